/*
 * Exposes native Android features to pages in a WebView: each method annotated with
 * ActionAnnotation handles one action, which a page calls with a callbackId and a parameter string
 * that is usually JSON. Methods marked isAsyn = false either return their answer directly, as a
 * JSON string or a boolean, or only start an activity, dialog or toast. Methods marked isAsyn =
 * true reply later by passing callbackId and a payload to ResponeUtil.callJsNew on mWebview. Some
 * of them launch an activity for a result and return a CallbackHandler whose onCallback receives
 * that result and finishes the work. Both fields are set once in the constructor and shared by
 * every action; getSingleString formats single-string replies and isTokenHost decides whether
 * openurl may attach a web token.
 */
package com.belrebex.qoffice.biz.common.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.ImageUriUtils;
import com.belnevio.freeza.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.framework.common.SystemUtils;
import com.belrebex.framework.event.LocationEvent;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.async.task.BackgroundTaskRunner;
import com.belrebex.framework.vo.appcenter.AppInfo;
import com.belrebex.framework.vo.common.CompanyVo;
import com.belrebex.framework.vo.common.TextVo;
import com.belrebex.framework.vo.contacts.OrgAndBranchVO;
import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.framework.vo.im.AssistantVo;
import com.belrebex.framework.vo.im.ForwardMessageVo;
import com.belrebex.framework.vo.im.PictureVo;
import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.biz.common.LocationHelper;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.friends.MyFriendsActivity;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.setting.share.QqShareHelper;
import com.belrebex.qoffice.biz.setting.share.WeChatShareHelper;
import com.belrebex.qoffice.util.AppHelper;
import com.belrebex.qoffice.util.PictureLoader;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.qoffice.widget.dialog.FirstInDialog;
import com.belrebex.qoffice.widget.dialog.IntroDialog;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.qoffice.widget.dialog.OptionPickerDialog;
import com.belrebex.qoffice.widget.dialog.ShareDialog;
import com.belrebex.qoffice.widget.timepicker.DatePickerDialog;
import com.belrebex.qoffice.widget.timepicker.TimePickerListener;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemaController extends BaseController {

    /**
     * Activity used to build every dialog and toast and to start every activity launched here,
     * including the ones started for a result.
     */
    Activity mContext;
    /**
     * Target of every asynchronous reply; it also supplies the current page URL for sharing,
     * copying and opening in a browser.
     */
    WebView mWebview;

    public SchemaController(Activity context, WebView webview) {
        mContext = context;
        mWebview = webview;
    }

    /**
     * Synchronous: answers with a fixed version map, so the JSON reply is {"version":"1.0.0"}
     * whatever the parameters are.
     */
    @ActionAnnotation(isAsyn = false)
    public String getversion(final String callbackId, String param) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", "1.0.0");
        return AppHelper.toJson2(map);
    }

    /**
     * Lists the names of every action registered in the inherited actions map as a JSON array, in
     * the map's own key order.
     */
    @ActionAnnotation(isAsyn = false)
    public String getallmethod(String callbackId, String params) {
        List<String> list = new ArrayList<String>();
        for (String key : actions.keySet()) {
            list.add(key);
        }
        return AppHelper.toJson2((Object) list);
    }

    @ActionAnnotation(isAsyn = false)
    public boolean checkmethod(String callbackId, String params) {
        return actions.get(params) != null;
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler getlocation(final String callbackId, String params) {
        LocationHelper.getInstance().startLocating();
        return new CallbackHandler<LocationEvent>() {
            @Override
            public void onCallback(LocationEvent result) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("lat", String.valueOf(result.latitude));
                map.put("lng", String.valueOf(result.longitude));
                map.put("city", result.city);
                // The reply is skipped when there is no WebView to deliver it to.
                if (mWebview != null) {
                    ResponeUtil.callJsNew(mWebview, callbackId, AppHelper.toJson2(map));
                }
            }
        };
    }

    @ActionAnnotation(isAsyn = false)
    public void openurl(String callbackId, String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                // getString throws when "url" is missing, which the catch below swallows, so no
                // page is opened.
                String url = json.getString("url");
                // optInt yields 0 when the key is absent or not a number, so only an explicit
                // token of 1 turns the flag on; token 0 or 2 leaves it off.
                Integer token = json.optInt("token");
                String appId = json.optString("appid");
                boolean isToken;
                if (token != null && token == 1) {
                    isToken = true;
                } else {
                    isToken = false;
                }
                // Same rule as the token flag: only an explicit cookie of 1 sets isPrivateCookie.
                Integer privateCookie = json.optInt("cookie");
                boolean isPrivateCookie;
                if (privateCookie != null && privateCookie == 1) {
                    isPrivateCookie = true;
                } else {
                    isPrivateCookie = false;
                }

                String param = json.optString("param");
                // Any extra parameter text is appended to the URL before the token decision, so
                // url2 starts out with it too.
                if (!TextUtils.isEmpty(param)) {
                    url = AppHelper.appendQueryParam(url, "", param);
                }
                String url2 = url;

                // A token is added only when all three hold: token is 1, an appid was given, and
                // the URL's host belongs to the app's own servers or to that app's target;
                // otherwise url2 stays equal to url.
                if (isToken && !TextUtils.isEmpty(appId) && isTokenHost(url, appId)) {
                    url2 = AppHelper.appendQueryParam(url, "token",
                            AccountManager.getInstance().getWebToken(appId));
                }
                CommonWebViewActivity.startWithCookie(mContext, url2, isPrivateCookie);
            } catch (JSONException e) {
            }
        }
    }

    @ActionAnnotation(isAsyn = false)
    public void openapp(String callbackId, String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                String appId = json.optString("appid");
                String param = json.optString("param");
                AppInfo appItem = ServiceManager.getInstance().getAppCenterManager()
                        .getAppInfo(appId);
                if (appItem != null) {
                    AppHelper.openAppItem(mContext, appItem, param);
                }
            } catch (JSONException e) {
            }
        }
    }



    @ActionAnnotation(isAsyn = false)
    public void outershare(String callbackId, String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                // getInt throws when "type" is missing; the catch-all below then drops the
                // request, so nothing is shared.
                int type = json.getInt("type");
                String title = json.optString("title");
                String desc = json.optString("desc");
                String link = json.optString("link");
                String thumb = json.optString("pic");
                // With no link given, the page currently loaded in the WebView is shared instead.
                if (TextUtils.isEmpty(link)) {
                    link = mWebview.getUrl();
                }
                switch (type) {
                case 1:
                    WeChatShareHelper.getInstance().shareWebpageWithThumb(mContext, false, title,
                            desc, thumb, link);
                    break;
                case 2:
                    WeChatShareHelper.getInstance().shareWebpageWithThumb(mContext, true, title,
                            desc, thumb, link);
                    break;
                case 3:
                    // Forwarding packs the title as the message content and the link, description
                    // and picture into an AssistantVo, then lets the user choose a chat to send it
                    // to.
                    ForwardMessageVo message = new ForwardMessageVo();
                    message.setType(10);
                    message.setContent(title);
                    AssistantVo assistant = new AssistantVo();
                    assistant.setUrl(link);
                    assistant.setContent(desc);
                    assistant.setImage(thumb);
                    message.setAssistant(assistant);

                    SelectChatActivity.launchWithSend(mContext, message, true);
                    break;
                case 4:
                    QqShareHelper.getInstance().shareWebpage(mContext, title, desc, thumb, link);
                    break;
                // Any other type value is ignored without a reply.
                default:
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    @ActionAnnotation(isAsyn = false)
    public void pagestat(String callbackId, String params) {
        try {
            JSONObject json = new JSONObject(params);
            String eventId = json.optString("eventId");
            if (!TextUtils.isEmpty(eventId)) {
                MobclickAgent.onEvent(mContext, eventId);
            }
        } catch (Exception e) {
        }
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<List<UserVo>> msgshare(String callbackId, String params) {
        String desc = "";
        try {
            JSONObject json = new JSONObject(params);
            desc = json.optString("desc");
            String filter = json.optString("filter");
            // A filter of "unactived" starts the selector with 18 as its first numeric argument;
            // any other value, including none, uses 10. The other two arguments are the same in
            // both cases.
            if ("unactived".equals(filter)) {
                SelectPersonActivity.startForCountResult(mContext, 18,
                        20, 113);
            } else {
                SelectPersonActivity.startForCountResult(mContext, 10,
                        20, 113);
            }
        } catch (Exception e) {
        }

        // Copied into a final local so the anonymous handler can capture it; if parsing failed
        // above, this stays the empty string and no selector was started, yet a handler is still
        // returned.
        final String content = desc;

        return new CallbackHandler<List<UserVo>>() {
            @Override
            public void onCallback(List<UserVo> result) {
                AppHelper.sendSmsToUsers(mContext, result, content);
            }
        };
    }

    @ActionAnnotation(isAsyn = false)
    public String getorglist(String callbackId, String params) {
        try {
            List<OrgAndBranchVO> orgList = ServiceManager.getInstance().getContactManager()
                    .getMyOrg();
            List<Map<String, String>> bizList = new ArrayList<Map<String, String>>();
            if (orgList != null && orgList.size() > 0) {
                for (OrgAndBranchVO orgAndBranchVO : orgList) {
                    // Organisations without a VO or not authorised are skipped; for example two
                    // organisations, one unauthorised, give a one-entry list.
                    if (orgAndBranchVO.organizationVo != null
                            && orgAndBranchVO.organizationVo.isAuth) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("orgId", String.valueOf(orgAndBranchVO.organizationVo.id));
                        // Names are URL-encoded as UTF-8, so spaces and non-ASCII characters reach
                        // the page percent-encoded and the page must decode them.
                        map.put("orgName",
                                URLEncoder.encode(orgAndBranchVO.organizationVo.name, "UTF-8"));
                        // Only the first branch supplies deptName; with no branches it is an empty
                        // string rather than absent.
                        if (orgAndBranchVO.branchVos != null && orgAndBranchVO.branchVos.size() > 0) {
                            map.put("deptName",
                                    URLEncoder.encode(orgAndBranchVO.branchVos.get(0).name,
                                            "UTF-8"));
                        } else {
                            map.put("deptName", "");
                        }

                        bizList.add(map);

                    }
                }
            }

            // An empty list is reported as null rather than "[]".
            if (bizList.size() > 0) {
                return AppHelper.toJson2((Object) bizList);
            }

        } catch (Exception e) {
        }
        return null;
    }

    @ActionAnnotation(isAsyn = false)
    public String getoperator(String callbackId, String params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("service", String.valueOf(AccountManager.getInstance().getService()));
        map.put("code", AccountManager.getInstance().getAreaCode());
        return AppHelper.toJson2(map);
    }

    @ActionAnnotation(isAsyn = false)
    public void alert(String callbackId, String params) {
        try {
            JSONObject json = new JSONObject(params);
            String title = json.optString("title");
            String msg = json.optString("msg");

            CommonDialog dialog = new CommonDialog(mContext);
            dialog.setTitleAndDesc(title, msg);
            dialog.show();
        } catch (Exception e) {
        }
    }

    @ActionAnnotation(isAsyn = true)
    public void confirm(final String callbackId, String params) {
        try {
            JSONObject json = new JSONObject(params);
            String title = json.optString("title");
            String msg = json.optString("msg");
            String okText = json.optString("ok");
            String cancelText = json.optString("cancel");

            CommonDialog dialog = new CommonDialog(mContext,
                    new CommonDialog.CommonConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            ResponeUtil.callJsNew(mWebview, callbackId,
                                    getSingleString("ok"));
                        }
                    });

            dialog.setCancelCallback(new CommonDialog.CommonCancelCallback() {
                @Override
                public void onCancel() {
                    ResponeUtil.callJsNew(mWebview, callbackId,
                            getSingleString("cancel"));
                }
            });

            dialog.setTitleAndDesc(title, msg);
            // Custom button labels are applied only when non-empty; otherwise the dialog's default
            // labels stay.
            if (!TextUtils.isEmpty(okText)) {
                dialog.setConfirmText(okText);
            }

            if (!TextUtils.isEmpty(cancelText)) {
                dialog.setCancelText(cancelText);
            }

            dialog.show();
        } catch (Exception e) {
        }
    }

    @ActionAnnotation(isAsyn = true)
    public void prompt(final String callbackId, String params) {
        try {
            JSONObject json = new JSONObject(params);
            String title = json.optString("title");
            String msg = json.optString("msg");
            String placeholder = json.optString("placeholder");
            View contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_edit_text, null);
            // Held as final so the confirm callback can read what was typed when the button is
            // pressed, not when the dialog was built.
            final EditText editText = (EditText) contentView
                    .findViewById(R.id.editText);
            editText.setHint(placeholder);

            // Only a confirm callback is set, so cancelling the prompt sends no reply to the page.
            CommonDialog dialog = new CommonDialog(mContext,
                    new CommonDialog.CommonConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            String content = editText.getText().toString();

                            ResponeUtil.callJsNew(mWebview, callbackId,
                                    getSingleString(content));
                        }
                    });

            dialog.setTitleAndDesc(title, msg);
            dialog.setContent(contentView);

            dialog.show();
        } catch (Exception e) {
        }
    }

    @ActionAnnotation(isAsyn = false)
    public void toast(String callbackId, String params) {
        try {
            JSONObject json = new JSONObject(params);
            int time = json.optInt("time");
            String msg = json.optString("msg");
            if (time >= 1000) {
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }

    }

    @ActionAnnotation(isAsyn = true)
    public void actionsheet(final String callbackId, String params) {
        try {
            JSONObject json = new JSONObject(params);
            String title = json.optString("title");
            // optJSONArray returns null when "list" is missing, and the toString call then throws;
            // the catch prints the trace and no dialog appears.
            JSONArray redListJson = json.optJSONArray("list");
            Gson gson = new Gson();
            final List<TextVo> list = gson.fromJson(redListJson.toString(),
                    new TypeToken<List<TextVo>>() {
                    }.getType());

            // items is filled in the same order as list, so a clicked position indexes straight
            // back into list to find the entry to return.
            String[] items = new String[list.size()];
            int i = 0;
            for (TextVo textVo : list) {
                items[i] = textVo.getText();
                i++;
            }

            final ListDialog listDialog = new ListDialog(mContext, title, items);
            listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // The dialog is dismissed before replying, so one click produces one reply.
                    listDialog.dismiss();
                    TextVo textVo = list.get(position);
                    ResponeUtil.callJsNew(mWebview, callbackId,
                            AppHelper.toJson2(textVo));
                }
            });
            listDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @ActionAnnotation(isAsyn = true)
    public void modal(String callbackId, String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                String title = json.optString("title");
                String msg = json.optString("msg");
                final String link = json.optString("link");
                String img = json.optString("img");
                IntroDialog dialog = new IntroDialog(mContext,
                        new FirstInDialog.FirstInConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                CommonWebViewActivity.startUrl(mContext, link);
                            }
                        });
                dialog.setImageUri(img);
                dialog.setTitleText(title);
                dialog.setDetailText(msg);
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    @ActionAnnotation(isAsyn = true)
    public void share(final String callbackId, String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                final String title = json.optString("title");
                final String desc = json.optString("desc");
                final String link = json.optString("link");
                final String pic = json.optString("pic");

                ShareDialog shareDialog = new ShareDialog(mContext,
                        new ShareDialog.OnShareItemListener() {
                            @Override
                            public void onItemClick(ShareDialog.ShareItem item) {
                                // The reply is sent before the share itself runs, so "ok" means an
                                // item was picked, not that the share succeeded.
                                ResponeUtil.callJsNew(mWebview, callbackId,
                                        getSingleString("ok"));

                                switch (item.textRes) {
                                // These two items call the same web-page share with the flag set
                                // to true and to false, the opposite order from types 1 and 2 in
                                // outershare.
                                case R.string.share_wechat:
                                    WeChatShareHelper.getInstance()
                                            .shareWebpageWithThumb(mContext,
                                                    true, title, desc, pic,
                                                    link);
                                    break;
                                case R.string.share_moment:
                                    WeChatShareHelper.getInstance()
                                            .shareWebpageWithThumb(mContext,
                                                    false, title, desc, pic,
                                                    link);
                                    break;
                                case R.string.setting_share_QQ:
                                    QqShareHelper.getInstance().shareWebpage(
                                            mContext, title, desc, pic, link);
                                    break;

                                case R.string.business_contacts:
                                    ForwardMessageVo message = new ForwardMessageVo();
                                    message.setType(10);
                                    message.setContent(title);
                                    AssistantVo assistant = new AssistantVo();
                                    assistant.setUrl(link);
                                    assistant.setContent(desc);
                                    assistant.setImage(pic);
                                    message.setAssistant(assistant);

                                    SelectChatActivity.launchWithSend(mContext,
                                            message, true);
                                    break;

                                // Copy and browser use the WebView's current URL, not the link
                                // from the parameters.
                                case R.string.share_copy:
                                    SystemUtils.copyToClipboard(mWebview
                                            .getUrl());
                                    ToastUtils.showToast(mContext,
                                            R.string.copy_success);
                                    break;
                                case R.string.share_browser:
                                    Intent intent = new Intent(
                                            Intent.ACTION_VIEW, Uri
                                                    .parse(mWebview.getUrl()));
                                    mContext.startActivity(intent);
                                    break;
                                default:
                                    break;
                                }
                            }

                            @Override
                            public void onItemCancel() {
                                ResponeUtil.callJsNew(mWebview, callbackId,
                                        getSingleString("cancel"));
                            }
                        });
                shareDialog.show();
            } catch (Exception e) {
            }
        }
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<String[]> selectpic(final String callbackId,
            String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                // If max is missing or the JSON is bad, the selector is not launched but the
                // handler is still returned.
                int max = json.getInt("max");
                MultiPictureSelectorActivity.startForResult(
                        mContext, 0, 114, max);
            } catch (Exception e) {
            }
        }

        return new CallbackHandler<String[]>() {
            @Override
            public void onCallback(final String[] result) {
                // With a null or empty result the handler does nothing, so the page gets no reply
                // at all.
                if(result != null && result.length > 0) {
                    int count = result.length;
                    // Synchronised because the encoding tasks add to it from several background
                    // threads; entries appear in finishing order, which may differ from the
                    // selection order.
                    final List<String> list = Collections.synchronizedList(new ArrayList<String>());
                    // One count per picture; the waiting task below runs only after every encoding
                    // task has counted down once.
                    final CountDownLatch latch = new CountDownLatch(count);
                    // Waits until every picture has been encoded, then returns them all at once
                    BackgroundTaskRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                latch.await();
                                
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("localIds", list);
                                ResponeUtil.callJsNew(mWebview, callbackId, AppHelper.toJson2(map));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            
                        }
                    });
                    
                    // One background task per selected path, each capturing its own index.
                    for(int i = 0; i < count; i++) {
                        final int index = i;
                        BackgroundTaskRunner.execute(new Runnable() {
                            @Override
                            public void run() {
                                PictureVo vo = null;
                                // An empty path, a failed compression, an unreadable file or an
                                // empty encoding simply leaves that picture out; for example three
                                // paths with one empty give a latch of 3 and a list of 2.
                                if (!TextUtils.isEmpty(result[index])){
                                    vo = PictureLoader.compressPictureDefault(mContext, result[index]);
                                }
                                if(vo != null) {
                                    final String imagePath = vo.getPath();
                                    byte[] bytes = DiskCacheUtil.readBytes(
                                            new File(imagePath).getAbsolutePath());
                                    if(bytes != null) {
                                        // DEFAULT inserts line breaks into long output, unlike
                                        // photo, which uses NO_WRAP.
                                        String str = Base64.encodeToString(bytes, Base64.DEFAULT);
                                        if(!TextUtils.isEmpty(str)) {
                                            list.add(str);
                                        }
                                    }
                                }
                                // Counted down on every path that returns normally, skipped
                                // pictures included.
                                latch.countDown();
                            }
                        });
                    }
                   
                }
            }
        };

    }

    @ActionAnnotation(isAsyn = true)
    public void selectdate(final String callbackId, String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                String format = json.optString("format");

                DatePickerDialog datePicker = new DatePickerDialog(mContext,
                        new TimePickerListener() {
                            @Override
                            public void onTimeSelectChanged(String date) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("date", date);
                                ResponeUtil.callJsNew(mWebview, callbackId,
                                        AppHelper.toJson2(map));
                            }
                        });
                datePicker.setFormat(format);
                datePicker.show();
            } catch (Exception e) {
            }

        }
    }

    @ActionAnnotation(isAsyn = true)
    public void picker(final String callbackId, String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                String title = json.optString("title");
                JSONArray redListJson = json.optJSONArray("list");
                Gson gson = new Gson();
                final List<TextVo> list = gson.fromJson(redListJson.toString(),
                        new TypeToken<List<TextVo>>() {
                        }.getType());

                // items keeps the order of list, so the confirmed option index maps directly to
                // the entry returned.
                List<String> items = new ArrayList<String>();
                for (TextVo textVo : list) {
                    items.add(textVo.getText());
                }

                final OptionPickerDialog pickerDialog = new OptionPickerDialog(mContext,
                        items, new OptionPickerDialog.OnOptionConfirmListener() {

                            @Override
                            public void onConfirm(int option) {
                                TextVo textVo = list.get(option);
                                ResponeUtil.callJsNew(mWebview, callbackId,
                                        AppHelper.toJson2(textVo));
                            }

                        });
                pickerDialog.setTitle(title);
                pickerDialog.show();
            } catch (Exception e) {
            }
        }
    }

    @ActionAnnotation(isAsyn = false)
    public void chat(String callbackId, String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                int type = json.optInt("type");
                String id = json.optString("id");
                String name = json.optString("name");

                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                    // Only type 1 passes 1; any other value, including a missing type read as 0,
                    // passes 2.
                    if (type == 1){
                        ChatDetailActivity.start(mContext, id, name,
                                1);
                    } else {
                        ChatDetailActivity.start(mContext, id, name,
                                2);
                    }    
                }

            } catch (Exception e) {
            }
        }
    }

    @ActionAnnotation(isAsyn = true)
    public void selectcorp(final String callbackId, String params) {
        try {
            CompanyVo currentCompany = null;
            // Here params is a CompanyVo JSON object rather than a wrapper; it is used only to
            // preselect the row whose name matches its orgName.
            if (!TextUtils.isEmpty(params)) {
                Gson gson = new Gson();
                currentCompany = gson.fromJson(params, CompanyVo.class);
            }
            
            List<OrgAndBranchVO> orgList = ServiceManager.getInstance().getContactManager()
                    .getMyOrg();
            if (orgList != null && orgList.size() > 0) {
                // companies and names are filled together, so a clicked position in the name list
                // indexes the matching CompanyVo.
                final List<CompanyVo> companies = new ArrayList<CompanyVo>();
                List<String> names = new ArrayList<String>();
                for (OrgAndBranchVO orgAndBranchVO : orgList) {
                    if (orgAndBranchVO.organizationVo != null
                            && orgAndBranchVO.organizationVo.isAuth) {
                        CompanyVo companyVo = new CompanyVo();
                        companyVo.setOrgId(orgAndBranchVO.organizationVo.id);
                        companyVo.setOrgName(orgAndBranchVO.organizationVo.name);
                        companies.add(companyVo);
                        names.add(orgAndBranchVO.organizationVo.name);
                    }
                }
                // The dialog is only built when orgList is non-empty; if every organisation is
                // unauthorised it still opens, with no rows.
                final ListDialog listDialog = new ListDialog(mContext, names);
                if (currentCompany != null) {
                    listDialog.setSelectedText(currentCompany.getOrgName());
                }
                
                listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        listDialog.dismiss();
                        CompanyVo textVo = companies.get(position);
                        ResponeUtil.callJsNew(mWebview, callbackId,
                                AppHelper.toJson2(textVo));
                    }
                });
                listDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ActionAnnotation(isAsyn = true)
    public CallbackHandler<Void> photo(final String callbackId,
            String params) {
        final Uri uri = ImageUriUtils.takePhoto(mContext,
                115);
        
        return new CallbackHandler<Void>() {
            @Override
            public void onCallback(Void result) {
                // uri was captured when the camera was launched; if it was null, or compression or
                // reading fails, no reply is sent.
                if (uri != null) {
                    PictureVo vo = PictureLoader.compressUriDefault(mContext, uri);
                    if(vo != null) {
                        String imagePath = vo.getPath();
                        byte[] bytes = DiskCacheUtil.readBytes(
                                new File(imagePath).getAbsolutePath());
                        if(bytes != null) {
                            // NO_WRAP keeps the Base64 text on a single line before it is quoted.
                            String str = Base64.encodeToString(bytes, Base64.NO_WRAP);
                            ResponeUtil.callJsNew(mWebview, callbackId,
                                    getSingleString(str));
                        }
                    }
                }
            }
        };
    }

    @ActionAnnotation(isAsyn = false)
    public void findfriend(String callbackId, String params) {
        MyFriendsActivity.start(mContext);
    }


    /**
     * Whether url is on one of the app's own hosts (those of the server config) or on the host of
     * the web app appId: the only hosts that are handed a web token.
     */
    public static boolean isTokenHost(String url, String appId) {
        // The app's target is added as the last candidate when appId is known; otherwise that slot
        // is null and gets skipped.
        AppInfo app = ServiceManager.getInstance().getAppCenterManager().getAppInfo(appId);
        // The bare domain is given an http scheme so Uri.parse can pull a host out of it like the
        // full base URLs.
        String[] own = {UrlConfig.VOTE_API_BASE, UrlConfig.APPCENTER_API_BASE, UrlConfig.UDISK_API_BASE,
                UrlConfig.FILESYSTEM_API_BASE, UrlConfig.FILESYSTEM_HTTP_BASE, UrlConfig.ANALYSIS_API_BASE,
                UrlConfig.OCR_API_BASE, UrlConfig.LOADPAGE_API_BASE, UrlConfig.ANNOUNCE_VIEW_URL,
                UrlConfig.APPROVE_API_BASE, UrlConfig.MSIGN_URL, UrlConfig.SHARE_URL_PREFIX,
                UrlConfig.SHARE_UID_URL, "http://" + UrlConfig.DOMAIN, app == null ? null : app.getTarget()};
        String host = Uri.parse(url).getHost();
        // Hosts are compared ignoring case, and empty or unparsable entries are skipped; a URL
        // with no host, such as a relative path, never matches and gets no token.
        for (String address : own) {
            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(address)
                    && host.equalsIgnoreCase(Uri.parse(address).getHost())) {
                return true;
            }
        }
        return false;
    }

    // Wraps the value in double quotes so it is passed to JS as a string literal
    static String getSingleString(String str) {
        // quote also escapes inner quotes and backslashes, so the text a"b becomes "a\"b" and
        // reaches the page as one string value.
        return JSONObject.quote(str);
    }
}
