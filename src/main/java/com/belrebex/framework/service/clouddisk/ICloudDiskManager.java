/*
 * Declares the cloud-disk operations: listing and changing folder contents, share lists, uploads
 * and downloads, and access to running transfers. Most methods return nothing and hand their
 * result to an ApiCallback, so callers receive data later; only the two uploadFile overloads
 * return UploadInfoVo values directly. downloadFile is overloaded for four record types, each
 * yielding a File through its callback.
 */
package com.belrebex.framework.service.clouddisk;

import com.lidroid.xutils.http.HttpHandler;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.model.CreateDirModel;
import com.belrebex.framework.service.clouddisk.model.DiskOrgShareModel;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.framework.service.clouddisk.model.MyUDiskFile;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.framework.vo.im.DiskMessageVo;
import com.belrebex.qoffice.biz.clouddisk.file.TransferCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public interface ICloudDiskManager {

	/**
	 * 获取namespace
	 */
	public void getNamespace(final ApiCallback<String> callback);

	/**
	 * 获取某文件夹下文件
	 */
	public void getDirSubs(final String dirId,
			final ApiCallback<List<UploadInfoVo>> callback);

	/**
	 * 删除文件
	 */
	public void deleteFile(final UploadInfoVo file,
			final ApiCallback<Void> callback);

	/**
	 * 删除文件夹
	 */
	public void deleteDir(final UploadInfoVo file,
			final ApiCallback<Void> callback);

	/**
	 * 重命名文件
	 */
	public void renameFile(final UploadInfoVo file, final String newName,
			final ApiCallback<Void> callback);

	/**
	 * Takes only a callback and delivers a list of MyUDiskFile through it, like getShareToMe
	 * below.
	 */
	public void getIntroVideo(ApiCallback<List<MyUDiskFile>> callback);

	public void getShareToMe(ApiCallback<List<MyUDiskFile>> callback);

	/**
	 * Both this and getMyShare yield DiskUserShareModel lists with identical signatures, so which
	 * source each reads is set by the implementation.
	 */
	public void getMyShareFromNet(ApiCallback<List<DiskUserShareModel>> callback);

	public void getMyShare(ApiCallback<List<DiskUserShareModel>> callback);

	/**
	 * Unlike the other share lists, this one is narrowed by the oid string and yields
	 * DiskOrgShareModel entries.
	 */
	public void getOriShare(String oid, ApiCallback<List<DiskOrgShareModel>> callback);

	/**
	 * 上传文件
	 */
	public UploadInfoVo uploadFile(final String path, final String fileId, final String namespace, final String md5);

	/**
	 * 批量上传文件
	 */
	public List<UploadInfoVo> uploadFile(final String path, final String fileId, final String[] files);

	/**
	 * 下载文件
	 */
	public void downloadFile(final UploadInfoVo model, ApiCallback<File> callback);

	/**
	 * 下载文件
	 */
	public void downloadFile(final DiskMessageVo model, ApiCallback<File> callback);
	
	/**
	 * 下载文件
	 */
	public void downloadFile(final DiskUserShareModel model, ApiCallback<File> callback);
	
	/**
	 * 下载文件
	 */
	public void downloadFile(final DiskOrgShareModel model, ApiCallback<File> callback);


	/**
	 * Returns TransferCallback objects keyed by String, alongside gethttpHandlerHashMap, which
	 * keys HttpHandler<File> objects by String.
	 */
	public HashMap<String, TransferCallback> getCallbackHashMap();

	/**
	 * 创建云存储文件夹
	 */
	public void createDir(final String name, final String parentId, final String namespace ,
			final ApiCallback<CreateDirModel> callback);

	/**
	 * 重新上传已在发送消息列表的文件
	 */
	public void reUploadFile(final UploadInfoVo vo);

	/**
	 * 获取httphandlerhashmap
	 */
	public HashMap<String, HttpHandler<File>> gethttpHandlerHashMap();
	
	/**
	 * 停止所有
	 */
	public void stopAll();
}
