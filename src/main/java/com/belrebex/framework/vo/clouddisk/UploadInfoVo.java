/*
 * Describes one cloud-disk file or directory together with its upload or download state. An
 * instance is filled from a stored CloudDisk row by setDiskFromdb or from a server DiskFileModel
 * by setFromNet; both overwrite fields in place and return this for chaining, and getDiskDbModel
 * turns it back into a row. Transfer fields such as progress, speed, lastTime and lastFileLength
 * are only held here for callers to set and read, and are not written to the row. The is* methods
 * group the integer state codes.
 */
package com.belrebex.framework.vo.clouddisk;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrebex.framework.database.generator.CloudDisk;
import com.belrebex.framework.service.clouddisk.model.DiskFileModel;
import com.belrebex.framework.service.clouddisk.model.DiskUser;
import com.belrebex.framework.service.clouddisk.model.ThirdStorageInfoModel;
import com.belrebex.qoffice.util.DateUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class UploadInfoVo implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Codes for the state field; the checks near the end of the class group them, and the row
	 * stores the code as a decimal string.
	 */
	public static final int SUCCESS = 0;

	public static final int UPLOAD = 1;
	public static final int UPLOAD_START = 1;
	public static final int UPLOAD_FAIL = 2;

	public static final int DOWNLOAD = 2;
	public static final int DOWNLOAD_START = 3;
	public static final int DOWNLOAD_FAIL = 4;
	public static final int DOWNLOAD_CANCLE = 5;

	public static final String TYPE_MY_SHARE = "my_share";
	public static final String TYPE_ORI_SHARE = "ori_share";
	public static final String TYPE_FILE = "file";
	public static final String TYPE_DIR = "directory";
	public static final String TYPE_INTRO_VIDEO = "intro_video";

	public boolean isDownLoad;
	/**
	 * Starts as SUCCESS, which isUploadOrDownload reports as 0 and none of the state checks treat
	 * as active or failed.
	 */
	private int state = SUCCESS;
	private String type = TYPE_FILE;
	private long orgId;
	private String fileSuperDirId;// 所在的父路径的id 即父目录id
	private String fileId;// 文件id
	private String fileName;// 文件名称
	private String fileMimeType;// 文件的类型，用于区分文件的类型 mp3，png等等
	private String filePath;// 文件路径
	private String filepathSource;// 源文件路径
	private String fileNamespace;// 文件命名空间
	private long fileSize;// 文件大小
	private long fileCreatedTime;// 文件创建时间
	private long updatedTime; // 文件最后更新时间
	private long progress;
	private String objectId;
	private long speed=0;
	private boolean isCancelled=false;
	private long lastTime;
	private long lastFileLength;
	private String fromUserId;
	private String fromUserName;
	private String digest;
	private String downloadUrl;
	private String shareId;
	private boolean isOrgDir;
	private ThirdStorageInfoModel thirdStorageInfo;
	private List<DiskUser> toUser;
	private int fileLifecycle;
	private int dirTrash;
	/**
	 * Starts as an empty map, so getFileExtras returns a map callers can fill directly unless
	 * setFileExtras is given null.
	 */
	private HashMap<String, String> fileExtras = new HashMap<>();

	public static final int UPLOAD_STEPS_FAIL = 1;
	public static final int UPLOAD_STEPS_ID_SUCCESS = 2;
	public static final int UPLOAD_STEPS_FILE_SUCCESS = 3;
	public static final int UPLOAD_STEPS_SUCCESS = 4;
	/**
	 * Holds one of the UPLOAD_STEPS_* codes; it is saved to and restored from the CloudDisk row.
	 */
	public int uploadSteps;

	public boolean isCancelled() {
		return isCancelled;
	}
	public void setIsCancelled(boolean isCancelled) {
		this.isCancelled = isCancelled;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public void setLastFileLength(long lastFileLength) {
		this.lastFileLength = lastFileLength;
	}

	public long getLastFileLength() {
		return lastFileLength;
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public long getSpeed() {
		return speed;
	}

	public HashMap<String, String> getFileExtras() {
		return fileExtras;
	}

	public void setFileExtras(HashMap<String, String> fileExtras) {
		this.fileExtras = fileExtras;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public void setFileSuperDirId(String fileSuperDirId) {
		this.fileSuperDirId = fileSuperDirId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFilepathSource(String filepathSource) {
		this.filepathSource = filepathSource;
	}

	public void setFileNamespace(String fileNamespace) {
		this.fileNamespace = fileNamespace;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileMimeType(String fileMimeType) {
		this.fileMimeType = fileMimeType;
	}

	public void setFileCreatedTime(long fileCreatedTime) {
		this.fileCreatedTime = fileCreatedTime;
	}

	public String getFileSuperDirId() {
		return fileSuperDirId;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFilepathSource() {
		return filepathSource;
	}

	public String getFileNamespace() {
		return fileNamespace;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getFileMimeType() {
		return fileMimeType;
	}

	public long getFileCreatedTime() {
		return fileCreatedTime;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getDirTrash() {
		return dirTrash;
	}

	public void setDirTrash(int dirTrash) {
		this.dirTrash = dirTrash;
	}

	public int getFileLifecycle() {
		return fileLifecycle;
	}

	public void setFileLifecycle(int fileLifecycle) {
		this.fileLifecycle = fileLifecycle;
	}

	public long getUpdatedTime() {
		return updatedTime;
	}

	public void setUpdatedTime(long updatedTime) {
		this.updatedTime = updatedTime;
	}

	/**
	 * Copies the persisted columns from a row; fields this method does not set, such as
	 * thirdStorageInfo, toUser, fromUserId, shareId and dirTrash, keep their current values.
	 */
	public UploadInfoVo setDiskFromdb(CloudDisk disk) {
		fileSize = disk.getFileSize();
		fileId = disk.getDirId();
		fileCreatedTime = disk.getFileCreatedTime();
		fileMimeType = disk.getMimeType();
		fileName = disk.getFileName();
		fileNamespace = disk.getNamespace();
		filepathSource = disk.getFilePathSource();
		fileSize = disk.getFileSize();
		fileSuperDirId = disk.getParentDirId();
		orgId = disk.getOrgId();
		filePath = disk.getPath();
		objectId = disk.getObjectId();
		type = disk.getType();
		updatedTime = disk.getFileUpdateTime();
		uploadSteps = disk.getUploadSteps();
		downloadUrl = disk.getDownloadUrl();
		// An empty or null state column means SUCCESS; otherwise the text is parsed, e.g. "4"
		// gives DOWNLOAD_FAIL. Integer.valueOf throws NumberFormatException on non-numeric text,
		// so the column must hold only what getDiskDbModel writes.
		if (TextUtils.isEmpty(disk.getState())) {
			state = SUCCESS;
		} else {
			state = Integer.valueOf(disk.getState());
		}
		return this;
	}

	/**
	 * Builds a new row; unlike setDiskFromdb it also writes dirTrash, and transfer counters like
	 * progress and speed are not stored.
	 */
	public CloudDisk getDiskDbModel() {
		CloudDisk disk = new CloudDisk();
		disk.setOrgId(orgId);
		disk.setType(type);
		disk.setParentDirId(fileSuperDirId);
		disk.setFileCreatedTime(fileCreatedTime);
		disk.setDirId(fileId);
		disk.setDirTrash(dirTrash);
		disk.setMimeType(fileMimeType);
		disk.setFileSize(fileSize);
		disk.setFileName(fileName);
		disk.setNamespace(fileNamespace);
		disk.setFilePathSource(filepathSource);
		disk.setPath(filePath);
		disk.setObjectId(objectId);
		disk.setFileUpdateTime(updatedTime);
		disk.setUploadSteps(uploadSteps);
		disk.setDownloadUrl(downloadUrl);
		// Stores the code as text, e.g. 3 becomes "3", which setDiskFromdb parses back.
		disk.setState(state + "");
		return disk;
	}

	/**
	 * Overwrites only the fields the server model carries; orgId, objectId, downloadUrl, state and
	 * uploadSteps keep their current values, so a row loaded earlier can be refreshed without
	 * losing its transfer data.
	 */
	public UploadInfoVo setFromNet(DiskFileModel model) {
		type = model.getType();
		fileName = model.getName();
		fileId = model.getId();
		fileNamespace = model.getNamespace();
		fileSize = model.getFileSize();
		fileMimeType = model.getMimeType();
		fileSuperDirId = model.getParentDirId();
		filePath = model.getPath();
		fileLifecycle = model.getFileLifecycle();
		// Both server times arrive as strings and are parsed to longs by
		// DateUtils.parseSharedDateTime.
		fileCreatedTime = DateUtils.parseSharedDateTime(model.getCreatedTime());
		updatedTime = DateUtils.parseSharedDateTime(model.getUpdatedTime());
		return this;
	}


	public long getOrgId() {
		return orgId;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public ThirdStorageInfoModel getThirdStorageInfo() {
		return thirdStorageInfo;
	}

	public void setThirdStorageInfo(ThirdStorageInfoModel thirdStorageInfo) {
		this.thirdStorageInfo = thirdStorageInfo;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public boolean isDir() {
		// Calls equals on type, so type must not be null; it starts as TYPE_FILE but setType or a
		// loaded row can replace it.
		return getType().equals(UploadInfoVo.TYPE_DIR);
	}

	/**
	 * With a non-empty fileId the result is fileId followed by fileName, e.g. "12" and "a.txt"
	 * give "12a.txt"; otherwise it is fileName alone, which may be null.
	 */
	public String getUniqueName() {
		String unique = getFileName();
		if (!TextUtils.isEmpty(getFileId())) {
			unique = getFileId() + getFileName();
		}
		return unique;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public List<DiskUser> getToUser() {
		return toUser;
	}

	public String getToUserJson() {
		// Serializes the list with Gson; a null list gives null, while an empty list gives "[]".
		return toUser != null ? new Gson().toJson(toUser) : null;
	}

	public void setToUser(List<DiskUser> toUser) {
		this.toUser = toUser;
	}

	public boolean isOrgDir() {
		return isOrgDir;
	}

	public void setIsOrgDir(boolean isOrgDir) {
		this.isOrgDir = isOrgDir;
	}

	/**
	 * Returns 1 when fromUserId is non-empty, 2 when a toUser list is set, even an empty one, and
	 * 0 otherwise. fromUserId is checked first, so an entry with both set returns 1.
	 */
	public int isShareFile() {
		if (!TextUtils.isEmpty(fromUserId)) {
			return 1;
		} else if (toUser != null) {
			return 2;
		} else {
			return 0;
		}
	}

	/**
	 * True for codes 1 and 2, the values of UPLOAD and UPLOAD_FAIL.
	 */
	public boolean isUpload() {
		return state == UploadInfoVo.UPLOAD
				|| state == UploadInfoVo.UPLOAD_FAIL;
	}

	/**
	 * True for codes 2 and 4, the two failure codes.
	 */
	public boolean isFail() {
		return state == UploadInfoVo.UPLOAD_FAIL
				|| state == UploadInfoVo.DOWNLOAD_FAIL;
	}

	// 0 都不是 1上传2下载
	public int isUploadOrDownload() {
		if (state == UploadInfoVo.UPLOAD
				|| state == UploadInfoVo.UPLOAD_FAIL) {
			return 1;
		}

		// Download counts only codes 3 and 4; DOWNLOAD_CANCLE (5) and SUCCESS (0) fall through to
		// 0.
		if (state == UploadInfoVo.DOWNLOAD_START
				|| state == UploadInfoVo.DOWNLOAD_FAIL) {
			return 2;
		}

		return 0;
	}

	/**
	 * True only for the in-progress codes 1 and 3; failed, cancelled and finished states give
	 * false.
	 */
	public boolean isUpOrDownloading() {
		return state == UploadInfoVo.UPLOAD
				|| state == UploadInfoVo.DOWNLOAD_START;
	}

	public String getShareId() {
		return shareId;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

}
