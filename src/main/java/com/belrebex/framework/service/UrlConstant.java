/*
 * Holds the relative request paths the service layer joins to a server base address. Some values
 * end with "/", "?" or "=" so that callers can append an id or query value directly.
 */
package com.belrebex.framework.service;

import com.belrebex.uban.UrlConfig;

public class UrlConstant {
	
	public static final String network_disk_getUserTopDirLists = "udisk/directories/topdirid";
	/**
	 * Begins with "/" unlike the other paths, so it is joined to its base differently.
	 */
	public static final String network_disk_ossauth = "/auth";
	public static final String network_disk_createdir = "udisk/directories";
	/**
	 * Several directory and file constants below hold the same string, so comparing by value
	 * cannot tell them apart; the name records the operation.
	 */
	public static final String network_disk_getDirSubs = "udisk/directories/";
	public static final String network_disk_mysharedlist = "udisk/psnshare/all";
	public static final String network_disk_moveDirToDir = "udisk/directories/";
	public static final String network_disk_renameFile = "udisk/directories/";
	public static final String network_disk_deletedir = "udisk/directories/";
	public static final String network_disk_getTrashDirectoryByNamespace = "udisk/directories/trash" ;
	public static final String network_disk_restoreDirInRecycle = "udisk/directories/";
	public static final String network_disk_createNewFile = "udisk/files/";
	public static final String network_disk_deleteFile = "udisk/files/";
	public static final String network_disk_moveFileToDir = "udisk/files/";
	public static final String network_disk_restoreFileInRecycle = "udisk/files/";
	public static final String network_disk_storage_files_ossdirect = "udisk/files/thirdstorage";
	public static final String network_disk_imShare = "udisk/imshare/files/";
	public static final String network_disk_IM_URL = "udisk/imshare/files/charge/signedurl";
	
	/**
	 * These end with "?" or "uid=", so callers append the query value straight after.
	 */
	public static final String UPLAOD_AVATAR="sfs/upload/avatar?";
	public static final String SHOW_ATATAR="sfs/avatar?uid=";
	public static final String PRE_SMILE = "sfs/expression?digest=";
	public static final String UPLOAD_FILE = "sfs/upload/file?uid=";
	public static final String UPLOAD_DATA = "sfs/upload/dotfile?uid=";
	
	
	/**
	 * Short path segments for card images: "/1/" for the head, "/2/" for the picture and "/0/" for
	 * the large picture.
	 */
	public static final String card_head="/1/";
	public static final String card_pic="/2/";
	public static final String card_big_pic="/0/";
	
	/**
	 * Built once when the class loads, by appending UrlConfig.APP_SOURCE to the query, so it keeps
	 * the value APP_SOURCE had at that moment.
	 */
	public static final String spalash_picture = "startpage/api/getPage?platformId="+UrlConfig.APP_SOURCE;
	
	public static final String path_getCard="card/getCard";	
	public static final String path_upload_head="card/uploadhead";
	
	public static final String path_save_resolve="card/resolve";	
	/**
	 * Differs from path_getCard only by the trailing "/", which lets a card id be appended.
	 */
	public static final String path_get_card="card/getCard/";
	public static final String path_card_getImg="getImg";	
	public static final String path_remove_card="card/removeCard";	
	public static final String path_save_card="card/saveCard";
	

	public static final String path_get_ssoauth_url="appCenter/auth/ssoAuth";
	public static final String path_get_hwapps_url="appCenter/query/subscibeApps";
	public static final String path_app_list_url="appCenter/query/appsList";
	public static final String path_add_or_url="appCenter/subscibe/addOrDel";
	
	public static final String path_cast_a_vote = "vote/api/myOption";
	/**
	 * Ends with "/" so a vote id can be appended.
	 */
	public static final String path_del_vote = "vote/api/";
	public static final String path_create_new_vote = "vote/api/new";
	public static final String path_get_vote_list = "vote/api/list";
}
