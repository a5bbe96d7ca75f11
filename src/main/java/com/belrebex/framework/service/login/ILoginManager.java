/*
 * Declares the account operations of the login service: registration, login, check-code request
 * and verification, trusted-device listing and removal, login confirmation, and password or name
 * changes. Every method except openAppData reports its outcome through an ApiCallback. The
 * callback's type is the result value, such as a String for codes and tokens or a list for
 * organizations and devices. Void is used where only success or failure is reported.
 */
package com.belrebex.framework.service.login;

import com.belrebex.framework.service.ApiCallback;
import com.belrebex.login.DeviceInfo;
import com.belrebex.login.OrgInfo;

import java.util.ArrayList;

public interface ILoginManager {
    void register(String mobile, String password, String nickName, String uid, ApiCallback<Void> callback);

    /**
     * DeviceInfo describes the device logging in. The same type is returned by getGuardDevice.
     */
    void login(String account, String password,
               DeviceInfo deviceInfo, boolean canceledSts,
               ApiCallback<Void> callback);


    /**
     * 描述：获取验证码
     */
    void getCheckCode(String mobile, int type, ApiCallback<String> callback);

    /**
     * 描述：获取账户余额
     */
    void getAccountLeft(ApiCallback<Void> callback);

    /**
     * 描述:获取uid所允许登录的机构信息
     */
    void getUidOrgInfo(String mobile, ApiCallback<ArrayList<OrgInfo>> callback);

    /**
     * 描述：验证验证码; random is the id that getCheckCode returned.
     */
    void verifyCheckCode(String random, String checkCode, String name,
                         String password, DeviceInfo deviceInfo, ApiCallback<Void> callback);

    /**
     * 描述：验证验证码
     */
    void verifyLoginCheckCode(String account, String checkCode,
                              DeviceInfo deviceInfo, ApiCallback<Void> callback);


    /**
     * 描述:获取当前账户的设备信息
     */
    void getGuardDevice(ApiCallback<ArrayList<DeviceInfo>> callback);

    /**
     * 描述:删除当前账户的设备
     */
    void deleteGuardDevice(String deviceId, ApiCallback<Void> callback);

    /**
     * 描述:获取确认token
     */
    void getConfirmToken(String mobile, String code, ApiCallback<String> callback);

    /**
     * 描述:确认网络登录
     */
    void confirmNetLogin(String uid, String token, ApiCallback<Void> callback);

    /**
     * 描述 : 修改密码
     */
    void modifyPassword(String userId,
                        String oldPassword, String newPassword, ApiCallback<Void> callback);

    /**
     * 描述 : 修改用户名称
     */
    void modifyName(String name, ApiCallback<Void> callback);

    //打开app时更新数据
    void openAppData();
}
