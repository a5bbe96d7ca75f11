/*
 * Client-side cloud-disk operations: listing directories and shares, creating, renaming and
 * deleting entries, uploading local files with the Qiniu UploadManager and downloading with xUtils
 * HttpUtils. Most reads first give the callback rows cached in DatabaseManager or DiskCacheUtil,
 * then send a Volley request through AppRuntime, so one callback can receive data twice. Uploads
 * run in stages: uploadFile stores a placeholder row, createNewFile registers the entry on the
 * server, realUpload sends the bytes and uploadFinish reports completion. Each stage's listener or
 * handler object is built with a reference to this manager. Downloads first obtain a signed URL
 * when none is known, then write into the download directory. Each started HttpHandler is kept in
 * httpHandlerHashMap so stopAll can cancel it.
 */
package com.belrebex.framework.service.clouddisk.impl;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevio.freeza.AppRuntime;
import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.DiskCacheUtil;
import com.belnevio.freeza.util.Logger;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.qiniu.android.http.ResponseInfo;
import com.belrebex.uban.UrlConfig;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.belrebex.framework.database.DBCallback;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.event.LoadingEvent;
import com.belrebex.framework.event.RefreshEvent;
import com.belrebex.framework.service.ApiCallback;
import com.belrebex.framework.service.clouddisk.ICloudDiskManager;
import com.belrebex.framework.service.clouddisk.model.CreateDirModel;
import com.belrebex.framework.service.clouddisk.model.DiskOrgShareModel;
import com.belrebex.framework.service.clouddisk.model.DiskUserShareModel;
import com.belrebex.framework.service.clouddisk.model.MyUDiskFile;
import com.belrebex.framework.service.clouddisk.model.NamespaceModel;
import com.belrebex.framework.service.clouddisk.model.ThirdStorageInfoModel;
import com.belrebex.framework.service.clouddisk.request.CompleteUploadRequest;
import com.belrebex.framework.service.clouddisk.request.CreateDirRequest;
import com.belrebex.framework.service.clouddisk.request.CreateFileRequest;
import com.belrebex.framework.service.clouddisk.request.DirDeleteRequest;
import com.belrebex.framework.service.clouddisk.request.DirRenameRequest;
import com.belrebex.framework.service.clouddisk.request.DiskTrashRequest;
import com.belrebex.framework.service.clouddisk.request.FileDeleteRequest;
import com.belrebex.framework.service.clouddisk.request.FileImUrlRequest;
import com.belrebex.framework.service.clouddisk.request.FileRenameRequest;
import com.belrebex.framework.service.clouddisk.request.FileSignatureRequest;
import com.belrebex.framework.service.clouddisk.request.IntroductionRequest;
import com.belrebex.framework.service.clouddisk.request.MyShareRequest;
import com.belrebex.framework.service.clouddisk.request.OrgFileSignatureRequest;
import com.belrebex.framework.service.clouddisk.request.OrgShareRequest;
import com.belrebex.framework.service.clouddisk.request.ShareToMeRequest;
import com.belrebex.framework.service.clouddisk.request.UserDirSubsRequest;
import com.belrebex.framework.service.clouddisk.request.UserTopDirRequest;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.clouddisk.UploadInfoVo;
import com.belrebex.framework.vo.im.DiskMessageVo;
import com.belrebex.qoffice.biz.clouddisk.file.TransferCallback;
import com.belrebex.qoffice.biz.clouddisk.file.FileSizeFormatter;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class CloudDiskManager implements ICloudDiskManager {
	/**
	 * Transfer callbacks keyed by file id, exposed through getCallbackHashMap so callers can
	 * register one per file. createNewFile uses it to reset the matching entry to zero progress.
	 * It is a plain HashMap with no locking.
	 */
	HashMap<String, TransferCallback> callbackHashMap = new HashMap<String, TransferCallback>();
	/**
	 * Active download handlers. The key is the file id, the org-share id or the share id,
	 * depending on which download method started the transfer. stopAll cancels every entry.
	 */
	HashMap<String, HttpHandler<File>> httpHandlerHashMap = new HashMap<String, HttpHandler<File>>();

	@Override
	public HashMap<String, TransferCallback> getCallbackHashMap() {
		return callbackHashMap;
	}

	@Override
	public HashMap<String, HttpHandler<File>> gethttpHandlerHashMap() {
		return httpHandlerHashMap;
	}

	/**
	 * Created lazily by getDirSubs or realUpload through getUploadManager. stopAll sets it back to
	 * null, so the next use builds a fresh manager.
	 */
	private UploadManager uploadManager;
	/**
	 * stopAll sets this to true and getUploadManager sets it back to false. It has package
	 * visibility, so the listener classes built here with this manager can reach it.
	 */
	boolean isCancle = false;

	/**
	 * Builds a record that holds only an id. The upload methods pass a random UUID here so a
	 * placeholder row can be stored before the server has seen the file.
	 */
	final UploadInfoVo getDiskData(String fileId) {
		UploadInfoVo diskData = new UploadInfoVo();
		diskData.setFileId(fileId);
		return diskData;
	}

	/**
	 * Turns a created directory into a record carrying only its id and name. All other fields keep
	 * their defaults.
	 */
	final UploadInfoVo getDiskData(CreateDirModel model) {
		UploadInfoVo diskData = new UploadInfoVo();
		diskData.setFileId(model.getDirId());
		diskData.setFileName(model.getDirName());
		return diskData;
	}

	@Override
	public void getDirSubs(final String dirId, final ApiCallback<List<UploadInfoVo>> callback) {
		// A null uploadManager marks the first listing since startup or since stopAll. In that
		// case updateAllFile runs on the cached file table before the upload manager is built.
		if (uploadManager == null) {
			DatabaseManager.getInstance().getCloudDiskManagerManager().updateAllFile();
			uploadManager = getUploadManager();
		}
		// An empty id means the top of the disk. The top directory is fetched first, and its
		// namespace name and id are saved to the account. Its children then come straight from the
		// network with the loading indicator shown, and the database cache is not read.
		if (TextUtils.isEmpty(dirId)) {
			AppRuntime
					.getInstance()
					.sendRequest(
							new UserTopDirRequest(new Response.Listener<NamespaceModel>() {
								@Override
								public void onResponse(NamespaceModel namespaceModel) {
									if (namespaceModel != null) {
										AccountManager.getInstance().saveDiskOrg(namespaceModel.getNamespaceName(), namespaceModel.getTopDirId());
										getDirSubsFromNet(namespaceModel.getTopDirId(), callback, false);
									} else {
										// A null top-directory model is reported with code 0.
										callback.onException(0, "get disk error");
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									callback.onException(0, error.getMessage());
								}
							}));
		} else {
			// A known directory goes through the cache-first path.
			realGetDirSub(dirId, callback);
		}
	}

	@Override
	public void getNamespace(final ApiCallback<String> callback) {
		// Only the namespace name is passed on. A null model triggers neither onDataReceived nor
		// onException.
		AppRuntime
				.getInstance()
				.sendRequest(
						new UserTopDirRequest(new Response.Listener<NamespaceModel>() {
							@Override
							public void onResponse(NamespaceModel namespaceModel) {
								if (namespaceModel != null) {
									callback.onDataReceived(namespaceModel.getNamespaceName());
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								callback.onException(0, error.getMessage());
							}
						}));
	}

	/**
	 * Replaces the cached children of dirId with the server list and then answers from the
	 * database. The loading indicator is shown only when no cached data was delivered first.
	 */
	final void getDirSubsFromNet(final String dirId, final ApiCallback<List<UploadInfoVo>> callback, boolean hasCacheData) {
		// When cached rows were already delivered, no loading event is posted, so existing data is
		// not covered by a spinner.
		if (!hasCacheData) {
			EventBus.getDefault().post(LoadingEvent.create(true));
		}
		// DiskFileListListener receives this manager, the directory id and the callback. The error
		// listener receives only the manager and the callback.
		AppRuntime
				.getInstance()
				.sendRequest(
						new UserDirSubsRequest(dirId, new DiskFileListListener(this, dirId, callback),
								new DiskFileListErrorListener(this, callback)));
	}

	private void realGetDirSub(final String dirId, final ApiCallback<List<UploadInfoVo>> callback) {
		// An empty id is rejected with code 100 and an empty message, and no request is sent.
		if (TextUtils.isEmpty(dirId)) {
			callback.onException(100, "");
			return;
		}
		List<UploadInfoVo> list = DatabaseManager.getInstance().getCloudDiskManagerManager().query(dirId);
		// A cache hit means at least one stored child row.
		boolean haveCache = list != null && list.size() > 0;
		if (haveCache) {
			for (UploadInfoVo uploadInfoVo : list) {
				// A row counts as downloaded when its local source path is set and a file exists
				// there. For example, a row whose local copy was deleted stays false. The flag is
				// set only on the returned objects and is not written back.
				if (!TextUtils.isEmpty(uploadInfoVo.getFilepathSource()) && new File(uploadInfoVo.getFilepathSource()).exists()) {
					uploadInfoVo.isDownLoad = true;
				}
			}
			if (callback != null)
				callback.onDataReceived(list);
		}
		// The request is sent whether or not the cache answered, so a cached directory reaches the
		// callback twice: once from the database, then after the server reply.
		getDirSubsFromNet(dirId, callback, haveCache);
	}

	@Override
	public void getIntroVideo(final ApiCallback<List<MyUDiskFile>> callback) {
		// A list cached under "intro_file" is delivered first when present. The shared-to-me list
		// is then fetched, and the file list of the first group whose directory name equals the
		// fixed name is passed on.
		List<MyUDiskFile> list = (List<MyUDiskFile>) DiskCacheUtil.get(BaseApplication.getInstance(), "intro_file");
		if (list != null) {
			if (callback != null)
				callback.onDataReceived(list);
		}
		getShareToMe(new ApiCallback<List<MyUDiskFile>>() {
			@Override
			public void onException(int errorCode, String errorInfo) {
				// Errors from the shared-to-me request are forwarded unchanged.
				callback.onException(errorCode, errorInfo);
			}

			@Override
			public void onProgress(Object object, int percent) {
			}

			@Override
			public void onDataReceived(List<MyUDiskFile> myUDiskFiles) {
				// If no group has the matching name, a successful reply delivers nothing. The
				// server result is not written back to the "intro_file" cache here.
				for (MyUDiskFile myUDiskFile : myUDiskFiles) {
					if (myUDiskFile.getDir().getName().equals("导览视频")) {
						callback.onDataReceived(myUDiskFile.getFileList());
						break;
					}
				}
			}
		});
	}

	@Override
	public void getMyShare(final ApiCallback<List<DiskUserShareModel>> callback) {
		// Stored shares are delivered whenever the query returns a non-null list, even an empty
		// one. The list is then reloaded from the server.
		List<DiskUserShareModel> list = DatabaseManager.getInstance().getDiskShareManagerManager().query();
		if (list != null && list.size() >= 0) {
			if (callback != null)
				callback.onDataReceived(list);
		}
		getMyShareFromNet(callback);
	}

	@Override
	public void getMyShareFromNet(final ApiCallback<List<DiskUserShareModel>> callback) {
		AppRuntime
				.getInstance()
				.sendRequest(
						new MyShareRequest(new Response.Listener<List<DiskUserShareModel>>() {
							@Override
							public void onResponse(final List<DiskUserShareModel> diskUserShareModel) {
								// The share table is emptied before the refresh, so shares gone
								// from the server disappear. The callback then receives what the
								// database holds after the refresh, not the raw response.
								DatabaseManager.getInstance().getDiskShareManagerManager().deleteAll();
								DatabaseManager.getInstance().getDiskShareManagerManager().refresh(diskUserShareModel, new DBCallback() {
									@Override
									public void onDataArrived(Object data) {
										List<DiskUserShareModel> list = DatabaseManager.getInstance().getDiskShareManagerManager().query();
										callback.onDataReceived(list);
									}
								});

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								callback.onException(0, error.getMessage());
							}
						}));
	}

	@Override
	public void getOriShare(String orgId, final ApiCallback<List<DiskOrgShareModel>> callback) {
		// An empty org id becomes "0". That key is used both for the cache query and for the
		// request.
		if (TextUtils.isEmpty(orgId)) {
			orgId = "0";
		}
		List<DiskOrgShareModel> list = DatabaseManager.getInstance().getDiskOrgShareManagerManager().query(orgId);
		// The cached list is delivered only when it is non-empty. The request is always sent.
		if (list != null && list.size() > 0) {
			if (callback != null)
				callback.onDataReceived(list);
		}
		realGetOrgShare(orgId, callback);
	}

	private void realGetOrgShare(final String orgId, final ApiCallback<List<DiskOrgShareModel>> callback) {
		AppRuntime.getInstance().sendRequest(
				new OrgShareRequest(orgId, new DiskOrgShareListener(this, orgId, callback),
						new DiskOrgShareErrorListener(this, callback)));
	}

	@Override
	public void createDir(String filePath, String dirName, final String superId, final ApiCallback<CreateDirModel> callback) {
		// The request path is the parent path plus "/" plus the new name; for example, "/docs" and
		// "plans" give "/docs/plans". superId goes only to CreateDirListener and is not part of
		// the request.
		filePath = filePath + "/" + dirName;
		AppRuntime.getInstance().sendRequest(new CreateDirRequest(filePath, new CreateDirListener(this, filePath, superId, callback),
				new CreateDirErrorListener(this, callback)));
	}

	@Override
	public void getShareToMe(final ApiCallback<List<MyUDiskFile>> callback) {
		// The server list is passed straight through with no caching.
		AppRuntime.getInstance().sendRequest(new ShareToMeRequest(new Response.Listener<List<MyUDiskFile>>() {
			@Override
			public void onResponse(List<MyUDiskFile> myUDiskFileList) {
				callback.onDataReceived(myUDiskFileList);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onException(0, error.getMessage());
			}
		}));
	}

	private void getTrashFromNet(String fileId, final ApiCallback<List<UploadInfoVo>> callback) {
		// Trash listing for fileId goes straight to the network. DiskFilesTrashListener receives
		// this manager and the callback.
		AppRuntime
				.getInstance()
				.sendRequest(
						new DiskTrashRequest(fileId, new DiskFilesTrashListener(this, callback),
								new DiskFilesTrashErrorListener(this, callback)));
	}

	@Override
	public void deleteDir(final UploadInfoVo uploadInfoVo, final ApiCallback<Void> callback) {
		// The listener is given the record being deleted as well as the callback.
		AppRuntime.getInstance().sendRequest(new DirDeleteRequest(uploadInfoVo.getFileId(), new TrashFolderListener(this, uploadInfoVo, callback),
				new TrashFolderErrorListener(this, callback)));
	}

	@Override
	public void deleteFile(final UploadInfoVo uploadInfoVo, final ApiCallback<Void> callback) {
		// Only the type "directory" goes through the directory delete request. Every other type
		// uses the file delete request.
		if ("directory".equals(uploadInfoVo.getType())) {
			deleteDir(uploadInfoVo, callback);
		} else {
			AppRuntime.getInstance()
					.sendRequest(new FileDeleteRequest(uploadInfoVo.getFileId(), new TrashFileListener(this, uploadInfoVo, callback),
							new TrashFileErrorListener(this, callback)));
		}
	}

	@Override
	public void renameFile(final UploadInfoVo uploadInfoVo, String fileName, final ApiCallback<Void> callback) {
		// files keep their original extension; a name without one is used as typed
		final String newName = uploadInfoVo.isDir() || uploadInfoVo.getFileName().lastIndexOf(".") < 0 ? fileName : fileName + uploadInfoVo.getFileName().substring(uploadInfoVo.getFileName().lastIndexOf("."));
		// For example, renaming "report.pdf" to "summary" sends "summary.pdf", while a directory,
		// or a file named "README", is sent exactly as typed. The final name is also handed to the
		// listener.
		if (uploadInfoVo.isDir()) {
			AppRuntime.getInstance().sendRequest(new DirRenameRequest(uploadInfoVo.getFileId(), newName, new RenameFolderListener(this, uploadInfoVo, newName, callback),
					new RenameFolderErrorListener(this, callback)));
		} else {
			AppRuntime.getInstance().sendRequest(new FileRenameRequest(uploadInfoVo.getFileId(), newName, new RenameFileListener(this, uploadInfoVo, newName, callback),
					new RenameFileErrorListener(this, callback)));
		}
	}

	@Override
	public void reUploadFile(UploadInfoVo uploadInfoVo) {
		// A retry starts again at the create-entry step, with isRefresh true, using the stored
		// record.
		createNewFile(uploadInfoVo, true);
	}

	/**
	 * Creates the server-side file entry and then uploads the bytes. The local placeholder row,
	 * keyed by a random id, is replaced with the server record. A failure to create the entry
	 * marks the placeholder failed.
	 */
	public void createNewFile(final UploadInfoVo uploadInfoVo, final boolean isRefresh) {
		// A callback registered for this id is reset to zero progress before the request goes out.
		if (callbackHashMap.get(uploadInfoVo.getFileId()) != null)
			callbackHashMap.get(uploadInfoVo.getFileId()).onProgress(0,0);
		// The server path is the record's path joined to its name with "/". The size is sent as a
		// decimal string, and the mime type as stored on the record.
		String fileName = uploadInfoVo.getFilePath() + "/" + uploadInfoVo.getFileName();
		AppRuntime.getInstance().sendRequest(
				new CreateFileRequest(
						fileName, String.valueOf(uploadInfoVo.getFileSize()), uploadInfoVo.getFileMimeType(),
						new CreateFileListener(this, uploadInfoVo, isRefresh),
						new CreateFileErrorListener(this, uploadInfoVo)));
	}

	@Override
	public UploadInfoVo uploadFile(String superDirId, String filePath, String fileName, String pathSource) {
		// If pathSource does not exist, the method returns null and nothing is stored or sent.
		// Otherwise a placeholder under a random UUID is stored at once, and then the server entry
		// is created.
		UploadInfoVo upload = getDiskData(UUID.randomUUID().toString());
		if (!new File(pathSource).exists()) {
			upload = null;
		} else {
			long fileLength = 0;
			String fileMimeType = DiskCacheUtil.getMimeType(pathSource);
			// The size is read with available() on a newly opened stream. If opening fails, the
			// exception is swallowed, the size stays 0, and the upload still proceeds.
			try {
				FileInputStream fis = new FileInputStream(new File(pathSource));
				fileLength = fis.available();
				fis.close();
			} catch (Exception e) {
			}
			upload.setFileName(fileName);
			upload.setFilePath(filePath);
			upload.setFileSize(fileLength);
			upload.setFileMimeType(fileMimeType);
			upload.setFilepathSource(pathSource);
			upload.setFileSuperDirId(superDirId);
			upload.setType("file");
			upload.setFileCreatedTime(System.currentTimeMillis());
			upload.setUpdatedTime(System.currentTimeMillis());
			DatabaseManager.getInstance().getCloudDiskManagerManager().refresh(upload);

			createNewFile(upload, false);
		}
		return upload;
	}

	@Override
	public List<UploadInfoVo> uploadFile(String filePath, String superFilePath, String[] pathSourceArray) {
		List<UploadInfoVo> uploadList = new ArrayList<UploadInfoVo>();
		if (pathSourceArray != null && pathSourceArray.length > 0) {
			for (String pathSource : pathSourceArray) {
				// Missing files are skipped without any report, so the returned list can be
				// shorter than the array.
				if (!new File(pathSource).exists())
					continue;
				long fileLength = 0;
				String fileMimeType = DiskCacheUtil.getMimeType(pathSource);
				try {
					FileInputStream fis = new FileInputStream(new File(pathSource));
					fileLength = fis.available();
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				UploadInfoVo upload = getDiskData(UUID.randomUUID().toString());
				// The name is the text after the last "/"; for example, "/sdcard/a/b.jpg" gives
				// "b.jpg". A path with no slash is used whole, because lastIndexOf returns -1 and
				// the substring starts at 0.
				upload.setFileName(pathSource.substring(pathSource.lastIndexOf("/") + 1, pathSource.length()));
				upload.setFilePath(superFilePath);
				upload.setFileSize(fileLength);
				upload.setFileMimeType(fileMimeType);
				upload.setFilepathSource(pathSource);
				upload.setFileSuperDirId(filePath);
				upload.setType("file");
				upload.setFileCreatedTime(System.currentTimeMillis());
				upload.setUpdatedTime(System.currentTimeMillis());
				uploadList.add(upload);
			}
			// All placeholders are stored in one refresh before any server request starts.
			DatabaseManager.getInstance().getCloudDiskManagerManager().refresh(uploadList);
		}
		for (UploadInfoVo upload : uploadList) {
			createNewFile(upload, false);
		}
		return uploadList;
	}

	private UploadManager getUploadManager() {
		// Building a new manager means transfers may run again, so the stop flag is cleared here.
		isCancle = false;
		String dirPath = FileSizeFormatter.getDownloadDir();
		FileRecorder fileRecorder = null;
		// If the recorder cannot be created, fileRecorder stays null and is still passed to the
		// builder.
		try {
			fileRecorder = new FileRecorder(dirPath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// resumable-upload records are keyed by upload key and local file name
		KeyGenerator keyGen = new KeyGenerator() {
			@Override
			public String gen(String key, File file) {
				// For example, key "abc" and file "movie.mp4" give the record name
				// "abc_._movie.mp4". The same file uploaded under a different key therefore gets a
				// separate progress record.
				String path = key + "_._" + file.getName();
				return path;
			}
		};
		Configuration.Builder builder = new Configuration.Builder().recorder(fileRecorder, keyGen);
		// Without a configured upload host, the SDK's default zone is kept. Otherwise the one host
		// is used as both addresses of the zone.
		if (!TextUtils.isEmpty(UrlConfig.UPLOAD_HOST)) {
			ServiceAddress upHost = new ServiceAddress(UrlConfig.UPLOAD_HOST);
			builder.zone(new Zone(upHost, upHost));
		}
		return new UploadManager(builder.build());
	}

	// upload
	final void realUpload(final UploadInfoVo uploadInfoVo) {
		// This timestamp starts the interval that getSpeed measures against.
		uploadInfoVo.setLastTime(System.currentTimeMillis());
		// The storage info, with its key and upload token, must already be set on the record, or
		// the next calls throw.
		ThirdStorageInfoModel storageInfoModel = uploadInfoVo.getThirdStorageInfo();
		String filePath = uploadInfoVo.getFilepathSource();
		String key = storageInfoModel.getKey();
		String token = storageInfoModel.getUploadToken();

		if (uploadManager == null) {
			uploadManager = getUploadManager();
		}

		// A record with no local path is marked state 2, saved and announced through a refresh
		// event, and no upload is attempted.
		if (TextUtils.isEmpty(filePath)) {
			uploadInfoVo.setState(2);
			DatabaseManager.getInstance().getCloudDiskManagerManager().refresh(uploadInfoVo);
			refresh();
			return;
		}

		// The options carry no extra params, no mime type and no CRC check. The progress listener
		// and cancellation checker both receive this manager and the record.
		uploadManager.put(filePath, key, token, new UploadCompleteHandler(this, uploadInfoVo),
				new UploadOptions(null, null, false, new UploadProgressListener(this, uploadInfoVo),
						new UploadCancellationChecker(this, uploadInfoVo)));
	}

	/**
	 * Returns bytes per second since the last sample and moves the sample at most once per second.
	 * For example, 1,000,000 bytes at the last sample and 3,000,000 bytes 2000 ms later give a
	 * speed of 1,000,000 and a new sample. If less than a second has passed, the record's stored
	 * speed is returned. If the size has not grown, the result is 0.
	 */
	final long getSpeed(UploadInfoVo uploadInfo, long currentSize) {
		long speed = 0;
		long time = uploadInfo.getLastTime();
		long currentTime = System.currentTimeMillis();
		long sizeSub = currentSize - uploadInfo.getLastFileLength();
		if (sizeSub > 0) {
			float timeSub = (currentTime - time) * 1.0f / 1000;
			if (timeSub < 1) {
				speed = uploadInfo.getSpeed();
			} else {
				uploadInfo.setLastTime(currentTime);
				uploadInfo.setLastFileLength(currentSize);
				speed = (long) (sizeSub * 1.0f / timeSub);
				// The formatted text is used only in the debug log.
				String str = FileSizeFormatter.formatSize(speed) + "/s";

				Logger.debug("===========", "str," + str + ",(long)speed" + speed + ",current" + currentSize + ",size" + sizeSub + ",time" + timeSub + ",uploadInfo.getLastFileLength()" + uploadInfo.getLastFileLength());
			}
		}
		return speed;
	}

	/**
	 * Uses the same one-second sampling for user-share downloads, but any change in size starts a
	 * measurement. A size smaller than the last sample therefore yields a negative value.
	 */
	final long getSpeed(DiskUserShareModel uploadInfo, long currentSize) {
		long speed = 0;
		long time = uploadInfo.getLastTime();
		long currentTime = System.currentTimeMillis();
		long sizeSub = currentSize - uploadInfo.getLastFileLength();
		if (sizeSub != 0) {
			float timeSub = (currentTime - time) * 1.0f / 1000;
			if (timeSub < 1) {
				speed = uploadInfo.getSpeed();
			} else {
				uploadInfo.setLastTime(currentTime);
				uploadInfo.setLastFileLength(currentSize);
				speed = (long) (sizeSub * 1.0f / timeSub);
				Logger.debug("===========", "(long)speed" + speed + ",current" + currentSize + ",size" + sizeSub + ",time" + timeSub + ",uploadInfo.getLastFileLength()" + uploadInfo.getLastFileLength());
			}
		}
		return speed;
	}

	/**
	 * Uses the same sampling as the user-share version, applied to the fields of an org-share
	 * record.
	 */
	final long getSpeed(DiskOrgShareModel uploadInfo, long currentSize) {
		long speed = 0;
		long time = uploadInfo.getLastTime();
		long currentTime = System.currentTimeMillis();
		long sizeSub = currentSize - uploadInfo.getLastFileLength();
		if (sizeSub != 0) {
			float timeSub = (currentTime - time) * 1.0f / 1000;
			if (timeSub < 1) {
				speed = uploadInfo.getSpeed();
			} else {
				uploadInfo.setLastTime(currentTime);
				uploadInfo.setLastFileLength(currentSize);
				speed = (long) (sizeSub * 1.0f / timeSub);
				Logger.debug("===========", "(long)speed" + speed + ",current" + currentSize + ",size" + sizeSub + ",time" + timeSub + ",uploadInfo.getLastFileLength()" + uploadInfo.getLastFileLength());
			}
		}
		return speed;
	}

	//finish
	final void uploadFinish(final UploadInfoVo uploadInfoVo) {
		// Tells the server that the bytes for this file id are uploaded. Both listeners receive
		// the record.
		AppRuntime.getInstance().sendRequest(
				new CompleteUploadRequest(uploadInfoVo.getFileId(), new CompleteUploadListener(this, uploadInfoVo),
						new CompleteUploadErrorListener(this, uploadInfoVo)));
	}

	//download to local, if having
	//already have download url
	@Override
	public void downloadFile(final UploadInfoVo uploadInfoVo, final ApiCallback<File> callback) {
		String downloadUrl = uploadInfoVo.getDownloadUrl();
		// State 3 is set before either branch runs.
		uploadInfoVo.setState(3);
		if (TextUtils.isEmpty(downloadUrl)) {
			//get seperate url from different network api
			if (!TextUtils.isEmpty(uploadInfoVo.getDigest()))
				getIntroductionSignature(uploadInfoVo, callback);
			else
				getCommonFileSignature(uploadInfoVo, callback);
		} else {
			realDownload(uploadInfoVo, callback);
		}
	}


	@Override
	public void downloadFile(final DiskUserShareModel uploadInfoVo, final ApiCallback<File> callback) {
		// User-share downloads always request a fresh signature, even when a URL is already known.
		getCommonFileSignature(uploadInfoVo, callback);
	}

	@Override
	public void downloadFile(DiskOrgShareModel model, ApiCallback<File> callback) {
		// Org-share downloads likewise always request a fresh signature.
		getOrgFileSignature(model, callback);
	}

	public void getOrgFileSignature(final DiskOrgShareModel uploadInfoVo, final ApiCallback<File> callback) {
		// The signature is requested by the org-share id.
		AppRuntime.getInstance().sendRequest(new OrgFileSignatureRequest(uploadInfoVo.getId(), new OrgFileSignatureListener(this, uploadInfoVo, callback),
				new OrgFileSignatureErrorListener(this, uploadInfoVo, callback)));
	}

	final void realDownload(final DiskOrgShareModel uploadInfoVo, final ApiCallback<File> callback) {
		uploadInfoVo.setLastTime(System.currentTimeMillis());
		HttpUtils httpUtils = new HttpUtils();
		uploadInfoVo.setState(3);
		// The target is the download directory plus the unique name. If the path resolves outside
		// that directory, for example through "../", the record is marked DOWNLOAD_FAIL and code
		// -2 is reported before any request.
		final String path = FileSizeFormatter.getDownloadDir() + uploadInfoVo.getUniqueName();
		if (!isInDownloadDir(path)) {
			uploadInfoVo.setState(UploadInfoVo.DOWNLOAD_FAIL);
			callback.onException(-2, "");
			return;
		}
		// The third argument asks xUtils to resume from an existing partial file at the target
		// path. The handler is stored under the org-share id.
		HttpHandler<File> fileHttpHandler = httpUtils.download(uploadInfoVo.getDownloadUrl(), path,
				true, new OrgShareDownloadCallback(this, uploadInfoVo, path, callback));
		httpHandlerHashMap.put(uploadInfoVo.getId(), fileHttpHandler);
	}

	public void getCommonFileSignature(final DiskUserShareModel uploadInfoVo, final ApiCallback<File> callback) {
		// The signature is requested by object id, but the handler below is stored under the share
		// id.
		AppRuntime.getInstance().sendRequest(new FileSignatureRequest(uploadInfoVo.getObjectId(), new UserShareSignatureListener(this, uploadInfoVo, callback),
				new UserShareSignatureErrorListener(this, uploadInfoVo, callback)));
	}

	final void realDownload(final DiskUserShareModel uploadInfoVo, final ApiCallback<File> callback) {
		uploadInfoVo.setLastTime(System.currentTimeMillis());
		HttpUtils httpUtils = new HttpUtils();
		uploadInfoVo.setState(3);
		final String path = FileSizeFormatter.getDownloadDir() + uploadInfoVo.getUniqueName();
		if (!isInDownloadDir(path)) {
			uploadInfoVo.setState(UploadInfoVo.DOWNLOAD_FAIL);
			callback.onException(-2, "");
			return;
		}
		HttpHandler<File> fileHttpHandler = httpUtils.download(uploadInfoVo.getDownloadUrl(), path,
				true, new UserShareDownloadCallback(this, uploadInfoVo, path, callback));
		httpHandlerHashMap.put(uploadInfoVo.getShareId(), fileHttpHandler);
	}

	final void realDownload(final UploadInfoVo uploadInfoVo, final ApiCallback<File> callback) {
		uploadInfoVo.setLastTime(System.currentTimeMillis());
		HttpUtils httpUtils = new HttpUtils();
		// This path sets state 0, where the other download methods set 3. The handler is keyed by
		// file id, so a later download of the same id replaces it in the map.
		uploadInfoVo.setState(0);
		final String path = FileSizeFormatter.getDownloadDir() + uploadInfoVo.getUniqueName();
		if (!isInDownloadDir(path)) {
			uploadInfoVo.setState(UploadInfoVo.DOWNLOAD_FAIL);
			callback.onException(-2, "");
			return;
		}
		HttpHandler<File> fileHttpHandler = httpUtils.download(uploadInfoVo.getDownloadUrl(), path,
				true, new CommonFileDownloadCallback(this, uploadInfoVo, path, callback));
		httpHandlerHashMap.put(uploadInfoVo.getFileId(), fileHttpHandler);
	}

	public void getCommonFileSignature(final UploadInfoVo uploadInfoVo, final ApiCallback<File> callback) {
		AppRuntime.getInstance().sendRequest(new FileSignatureRequest(uploadInfoVo.getFileId(), new CommonFileSignatureListener(this, uploadInfoVo, callback),
				new CommonFileSignatureErrorListener(this, uploadInfoVo, callback)));
	}

	//download message file
	@Override
	public void downloadFile(final DiskMessageVo msg, final ApiCallback<File> callback) {
		// A missing URL is fetched by file id and user id and stored on the message before the
		// download starts.
		if (TextUtils.isEmpty(msg.disk.getDownloadUrl())) {
			AppRuntime.getInstance().sendRequest(new FileImUrlRequest(msg.disk.getFileId(), msg.disk.getUserId(), new Response.Listener<String>() {
				@Override
				public void onResponse(String url) {
					msg.disk.setDownloadUrl(url);
					download(msg, callback);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					callback.onException(0, error.getMessage());
				}
			}));
		} else {
			download(msg, callback);
		}
	}

	final void download(final DiskMessageVo msg, final ApiCallback<File> callback) {
		HttpUtils httpUtils = new HttpUtils();
		// The local name is the file id plus the extension taken from the message content,
		// starting at its last dot. If the content has no dot, the file id is used without an
		// extension.
		String path = FileSizeFormatter.getDownloadDir() + msg.disk.getFileId() + (msg.content.lastIndexOf(".") < 0 ? "" : msg.content.substring(msg.content.lastIndexOf("."), msg.content.length()));
		// If the path resolves outside the download directory, code -2 is reported and no request
		// is made.
		if (!isInDownloadDir(path)) {
			callback.onException(-2, "");
			return;
		}
		// downloads into a temporary file that is renamed once complete
		final String tempPath = path + ".temp";
		final File file = new File(path);
		HttpHandler<File> fileHttpHandler = httpUtils.download(msg.disk.getDownloadUrl(), tempPath,
				true, new RequestCallBack<File>() {
					@Override
					public void onFailure(HttpException e, String message) {
						// Failures pass on the xUtils exception code and message.
						callback.onException(e.getExceptionCode(), message);
					}

					@Override
					public void onSuccess(com.lidroid.xutils.http.ResponseInfo<File> responseInfo) {
						// If the rename fails, code 0 is reported with an empty message and the
						// file is not delivered.
						if (!new File(tempPath).renameTo(file)) {
							callback.onException(0, "");
							return;
						}
						callback.onDataReceived(file);
					}
				});
		// This handler shares the file-id key space with ordinary file downloads.
		httpHandlerHashMap.put(msg.disk.getFileId(), fileHttpHandler);
	}

	//get real url for file(Introduction) to download
	public void getIntroductionSignature(final UploadInfoVo uploadInfoVo, final ApiCallback<File> callback) {
		// This request identifies the file by its digest, not its file id.
		AppRuntime.getInstance().sendRequest(new IntroductionRequest(uploadInfoVo.getDigest(), new DownloadSignatureListener(this, uploadInfoVo, callback),
				new DownloadSignatureErrorListener(this, uploadInfoVo, callback)));
	}

	final void realDownloadForIntroduction(final UploadInfoVo uploadInfoVo, final ApiCallback<File> callback) {
		uploadInfoVo.setLastTime(System.currentTimeMillis());
		HttpUtils httpUtils = new HttpUtils();
		uploadInfoVo.setState(3);
		// The file is written under a ".temp" suffix; FileDownloadCallback renames it on success.
		String path = FileSizeFormatter.getDownloadDir() + uploadInfoVo.getFileName() + ".temp";
		if (!isInDownloadDir(path)) {
			uploadInfoVo.setState(UploadInfoVo.DOWNLOAD_FAIL);
			callback.onException(-2, "");
			return;
		}
		HttpHandler<File> fileHttpHandler = httpUtils.download(uploadInfoVo.getDownloadUrl(), path,
				true, new FileDownloadCallback(this, uploadInfoVo, callback));
		// The handler is keyed by file id, like the ordinary file download.
		httpHandlerHashMap.put(uploadInfoVo.getFileId(), fileHttpHandler);
	}

	@Override
	public void stopAll() {
		// Every download handler is cancelled, but the entries stay in the map.
		for (String key : httpHandlerHashMap.keySet()) {
			httpHandlerHashMap.get(key).cancel();
		}
		// Uploads are stopped by raising the flag and dropping the manager. The next getDirSubs or
		// realUpload builds a new manager and clears the flag again.
		isCancle = true;
		uploadManager = null;
		DatabaseManager.getInstance().getCloudDiskManagerManager().updateAllFile();
	}

	final void refresh() {
		// Posts a RefreshEvent on the default EventBus for any subscribed view to reload.
		EventBus.getDefault().post(new RefreshEvent());
	}

	private static boolean isInDownloadDir(String path) {
		// Both paths are made canonical, so "..", "." and symbolic links are resolved before the
		// check. A trailing separator is added to the base, so "/dl2/x" does not count as inside
		// "/dl". A path equal to the directory itself fails. Any IOException counts as outside.
		try {
			String base = new File(FileSizeFormatter.getDownloadDir()).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
}
