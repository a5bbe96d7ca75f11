/*
 * Declares the file operations of the service layer: avatar upload, check and delete, splash info,
 * generic and data uploads, attachment upload and downloads. Each reports through an ApiCallback;
 * downloadFile also returns the handler of its running transfer.
 */
package com.belrebex.framework.service.file;

import com.lidroid.xutils.http.HttpHandler;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.vo.data.SpalashVo;

import java.io.File;

public interface IFileManager {
    void uploadAvatar(String img, ApiCallback<Void> callback);

    void checkAvatar(String imgUrl, String img, ApiCallback<Boolean> callback);
    
    void getSpalashUrl(ApiCallback<SpalashVo> callback);

    void deleteAvatar(ApiCallback<Void> callback);

    void upload(String img, ApiCallback<String> callback);
    
    void download(String url, String path, ApiCallback<String> callback);
    
    void uploadData(String img, ApiCallback<Void> callback);
    
    void uploadAttach(String img, ApiCallback<String> callback);
    
    /**
     * Unlike download, hands back the xUtils handler of the running transfer along with the
     * callback.
     */
    HttpHandler<File> downloadFile(String url, String path, final ApiCallback<File> callback);
}
