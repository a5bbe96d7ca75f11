/*
 * Collects the literal key strings shared by code that stores and reads values under these names.
 * Each key is matched as an exact, case-sensitive string, so changing a literal means anything
 * saved under the old string is no longer reached through the constant.
 */
package com.belrebex.framework.common;

public class PreferenceKeys {

	/**
	 * The literal is spelled "indextFinishFlag", which does not follow from the constant name, and
	 * must be kept exactly as written.
	 */
	public static final String INDEX_FINISH_FLAG = "indextFinishFlag";
	/**
	 * PHONE_RECORD_OLD and PHONE_RECORD_NEW must remain different strings, or both constants would
	 * name the same entry.
	 */
	public static final String PHONE_RECORD_OLD = "phone_record_old";
	public static final String PHONE_RECORD_NEW = "phone_record_new";
    public static final String LATEST_ORG_VER_MAP = "latestorgvermap";
    /**
     * Keys mix snake_case, all-lowercase and camelCase literals, and each one is matched exactly
     * as written.
     */
    public static final String STEP_SENSOR_IS_NOTIFY = "step_sensor_is_notify";
	public static final String MAIN_TOP_MENU_IS_EXPAND = "main_top_menu_is_expand";
	/**
	 * 某一组织的有效的正式版本号
	 */
	public static final String ORG_ACTIVE_VER_MAP = "orgactivevermap";
	/**
	 * 某一组织的员工表版本号
	 */
	public static final String ORG_VERSION = "orgversion";
	/**
	 * 新版个人常用版本号
	 */
	public static final String FREQUENT_VERSION_NEW = "frequentversion_new";
	/**
	 * 联系人排序
	 */
	public static final String CONTACTS_SORT = "contactssort";
	/**
	 * 服务列表版本号
	 */
	public static final String SERVICE_VERSION = "serviceversion";
	/**
	 * 是否第一次同步成功
	 */
	public static final String FIRST_ASYNC_SUCCESS = "firstasyncsuccess";
	/**
	 * 是否自动同步通讯录
	 */
	public static final String AUTO_SYNC_CONTACTS = "autosynccontacts";
	/**
	 * WIFI情况下同步通讯录
	 */
	public static final String WIFI_SYNC_CONTACTS = "wifisynccontacts";
	/**
	 * 版本升级信息
	 */
	public static final String VERSION_UPGRADE_INFO = "versionupgradeinfo";
	/**
	 * 关闭升级
	 */
	public static final String CLOSE_UPGRADE_ON_VERSION = "closeUpgradeOnVersion";
	/**
	 * 应用列表信息
	 */
	public static final String APP_LIST_INFO = "applistinfo";
	/**
	 * The value is the constant name in lowercase with the underscores removed.
	 */
	public static final String OPEN_PHONE_VERSION = "openphoneversion";
	/**
	 * 计步器配置
	 */
	public static final String PEDOMETER_PROFILE = "pedometerprofile";
	/**
	 * 计步器是否停用
	 */
	public static final String PEDOMETER_PAUSE = "pedometerpause";
	/**
	 * 步数
	 */
	public static final String PEDOMETER_INC_STEP = "pedometerincstep";
	/**
	 * 历史步数
	 */
	public static final String PEDOMETER_HIS_STEP = "pedometerHisStep";
	/**
	 * 计步器组织ID
	 */
	public static final String PEDOMETER_ORG_ID = "pedometerorgid";
	/**
	 * 计步器部门ID
	 */
	public static final String PEDOMETER_DEPT_ID = "pedometerdeptid";
	/**
	 * As with the other version keys, the value is the constant name in lowercase without
	 * underscores.
	 */
	public static final String CDIRECT_VERSION_MAP = "cdirectversionmap";

	/**
	 * 虚拟码
	 */
	public static final String VIRTUAL_CODE_MAP = "virtualcodemap";

	/**
     * 某一组织的组织用户版本号
     */
	public static final String ORG_USER_VERSION = "orguserversion";

	/**
	 * 当前组织id,部门id的结构体
	 */
	public static final String MY_ORG_INFO = "myorginfo";

	/**
	 * 经常使用的部门
	 */
	public static final String MY_FREQ_DEPART = "myfreqdepart";

	/**
	 * 屏幕常亮key
	 */
	public static final String IS_ALWAYS_BRIGHT = "isAlwaysBright";

	/**
	 * 屏幕时效key
	 */
	public static final String SCREEN_TIME_OUT = "screenTimeOut";

	/**
	 * 屏幕亮度模式
	 */
	public static final String SCREEN_BRIGHT_MODEL = "screenBrightModel";

	/**
	 * 屏幕亮度值
	 */
	public static final String BRIGHT_VALUE = "brightValue";
}
