/*
 * Registers a new file with the disk service through a PUT to the third-storage files endpoint.
 * The path, size, namespace and MIME type go as form fields next to the token header. The JSON
 * reply becomes a CreateFileModel, or null when it cannot be read.
 */
package com.belrebex.framework.service.clouddisk.request;

import com.android.volley.Response;
import com.belnevio.freeza.util.Logger;
import com.google.gson.Gson;
import com.belrebex.framework.service.BaseRequest;
import com.belrebex.framework.service.clouddisk.model.CreateFileModel;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.uban.UrlConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建文件 <br>
 * FileName: com.belrebex.framework.service.clouddisk.request.CreateFileRequest
 */
public class CreateFileRequest extends BaseRequest<CreateFileModel> {
    private String filePath;
    /**
     * Size is kept as a string and sent verbatim, so the caller decides its formatting.
     */
    private String fileSize;
    private String namespace;
    private String mimeType;

    /**
     * @param filePath      文件绝对路径
     * @param fileSize      文件大小
     */
    public CreateFileRequest(String filePath, String fileSize, String mimeType, Response.Listener<CreateFileModel> listener,
            Response.ErrorListener errorListener) {
        super(Method.PUT, UrlConfig.UDISK_API_BASE + "udisk/files/thirdstorage", listener,
                errorListener);
        this.filePath = filePath;
        this.fileSize = fileSize;
        // Namespace is captured at construction from the current account, so a later account
        // switch does not affect this request.
        this.namespace = AccountManager.getInstance().getNamespace();
        this.mimeType = mimeType;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
        headers.put("token", AccountManager.getInstance().getHttpJsonToken());
    }

    @Override
    protected Map<String, String> getPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("filePath", filePath);
        params.put("fileSize", fileSize);
        params.put("namespace", namespace);
        params.put("mimeType", mimeType);
        return params;
    }

    @Override
    protected CreateFileModel parseJson(String jsonString) {
        CreateFileModel fileModel = null;
        Gson gson = new Gson();
        try {
            // If the JSON is empty, Gson returns null and the toString in the log line throws. The
            // catch then returns null, the same result as a malformed reply.
            fileModel = gson.fromJson(jsonString, CreateFileModel.class);
            Logger.log("=======", fileModel.toString());
        } catch (Exception e) {
            e.printStackTrace();
            fileModel = null;
        }
        return fileModel;
    }
}
