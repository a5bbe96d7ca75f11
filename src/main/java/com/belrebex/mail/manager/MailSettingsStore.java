/*
 * Reads and writes mail settings in two places. The static methods keep app-wide values (the
 * signature-for-all flag, the shared signature and the update frequency) in the PreferenceStore
 * singleton, and fall back to fixed values when it is null. The instance methods keep per-account
 * values (auto mode, replying and the two load modes) as key/value rows in that account's database
 * through greenDAO. Those values are stored as text, with booleans as "1" or "0", and they are
 * parsed back when read.
 */
package com.belrebex.mail.manager;

import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.mail.Account;
import com.belrebex.mail.db.generator.DaoMaster;
import com.belrebex.mail.db.generator.DaoSession;
import com.belrebex.mail.db.generator.MailSetting;
import com.belrebex.mail.db.generator.MailSettingDao;
import com.belrebex.mail.store.MailDbOpenHelper;
import com.belrebex.qoffice.YbApplication;
import com.belrebex.uban.R;

import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.query.Query;

public class MailSettingsStore {

	protected DaoMaster daoMaster;
	/**
	 * The session belongs to this instance, so each store reads and writes its own account's
	 * database.
	 */
	protected DaoSession daoSession;
	private Account account;

	/**
	 * The writable database is opened in the constructor, so building a store does database work
	 * on the calling thread.
	 */
	public MailSettingsStore(Account account) {
		this.account = account;
		MailDbOpenHelper helper = new MailDbOpenHelper(
				YbApplication.getInstance(), this.account.getUuid(), null);
		daoMaster = new DaoMaster(helper.getWritableDatabase());
		// No identity scope: another store of the same account may have changed a setting
		// since this one last read it.
		daoSession = daoMaster.newSession(IdentityScopeType.None);
	}

	public static final String SIGNATURE_IS_FOR_ALL = "SignatureIsForAll";

	/**
	 * An unset key gives true, and false is returned only when there is no PreferenceStore.
	 */
	public static boolean isSignatureForAll() {
		PreferenceStore preferenceStore = PreferenceStore.getInstance();
		if (preferenceStore != null) {
			return preferenceStore.getBoolean(SIGNATURE_IS_FOR_ALL, true);
		}
		return false;
	}

	/**
	 * Does nothing if there is no PreferenceStore.
	 */
	public static void setSignatureForAll(boolean signatureForAll) {
		PreferenceStore preferenceStore = PreferenceStore.getInstance();
		if (preferenceStore != null) {
			preferenceStore.setBoolean(SIGNATURE_IS_FOR_ALL, signatureForAll);
		}
	}
	
	public static final String KEY_ALL_ACCOUNT_SIGNATURE ="AllAccountSignature";
	
	/**
	 * An unset key gives the localized mail_from string, and a missing store gives null.
	 */
	public static String getAllAccountSignature() {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        if (preferenceStore != null) {
            return preferenceStore.getString(KEY_ALL_ACCOUNT_SIGNATURE,
                    BaseApplication.getInstance().getResources().getString(R.string.mail_from));
        }
        return null;
    }
    
    public static void setAllAccountSignature(String signature) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        if (preferenceStore != null) {
            preferenceStore.setString(KEY_ALL_ACCOUNT_SIGNATURE, signature);
        }
    }

	/**
	 * The value is stored as text, so 3 becomes "3". insertOrReplaceInTx writes it inside its own
	 * transaction.
	 */
	private void saveIntSetting(String key, int value) {
		MailSetting setting = new MailSetting();
		setting.setKey(key);
		setting.setValue("" + value);

		daoSession.getMailSettingDao().insertOrReplaceInTx(setting);
	}

	/**
	 * Booleans are stored as "1" or "0" so that getBooleanSetting can parse them as integers.
	 */
	private void saveBooleanSetting(String key, boolean value) {
		MailSetting setting = new MailSetting();
		setting.setKey(key);
		setting.setValue(value ? "1" : "0");

		daoSession.getMailSettingDao().insertOrReplaceInTx(setting);
	}

	/**
	 * The stored text is parsed as an integer and compared to 1, so "1" gives true and "0" gives
	 * false. Text that is not a number throws NumberFormatException.
	 */
	private boolean getBooleanSetting(String key, boolean defaultValue) {
		Query<MailSetting> query = daoSession.getMailSettingDao().queryBuilder()
				.where(MailSettingDao.Properties.Key.eq(key)).build();
		// list() runs the query, here twice, and only the first matching row is used.
		if (query != null && query.list().size() > 0) {
			return Integer.valueOf(query.list().get(0).getValue()) == 1;
		} else {
			return defaultValue;
		}
	}

	/**
	 * Parses the first matching row, so "2" gives 2. An unset key gives defaultValue, and text
	 * that is not a number throws NumberFormatException.
	 */
	private int getIntSetting(String key, int defaultValue) {
		Query<MailSetting> query = daoSession.getMailSettingDao().queryBuilder()
				.where(MailSettingDao.Properties.Key.eq(key)).build();
		if (query != null && query.list().size() > 0) {
			return Integer.valueOf(query.list().get(0).getValue());
		} else {
			return defaultValue;
		}
	}
	
	public static final String KEY_MAIL_UPDATE_FREQUENCY = "MailUpdateFrequency";
	
	/**
	 * An unset value defaults to 2, which MailPullScheduler turns into 30 minutes. A missing store
	 * gives 0, which turns pulling off.
	 */
	public static int getUpdateFrequency() {
		PreferenceStore preferenceStore = PreferenceStore.getInstance();
		if (preferenceStore != null) {
			return preferenceStore.getInt(KEY_MAIL_UPDATE_FREQUENCY, 2);
		}
		return 0;
	}

	public static void setUpdateFrequency(int updateFrequency) {
		PreferenceStore preferenceStore = PreferenceStore.getInstance();
		if (preferenceStore != null) {
			preferenceStore.setInt(KEY_MAIL_UPDATE_FREQUENCY, updateFrequency);
		}
	}

	private static final String KEY_AUTO_MODE = "mail_autoMode";

	/**
	 * Defaults to false when the account has no stored row.
	 */
	public boolean isAutoMode() {
		return this.getBooleanSetting(KEY_AUTO_MODE, false);
	}

	public void setAutoMode(boolean b) {
		this.saveBooleanSetting(KEY_AUTO_MODE, b);
	}

	private final static String KEY_REPLYING = "mail_replying";

	/**
	 * Defaults to true when the account has no stored row.
	 */
	public boolean isReplying() {
		return this.getBooleanSetting(KEY_REPLYING, true);
	}

	public void setReplying(boolean b) {
		this.saveBooleanSetting(KEY_REPLYING, b);
	}
	
	private static final String KEY_LOAD_MODE = "mail_load_mode";

	/**
	 * Defaults to 1 when unset.
	 */
	public int getLoadMode(){
		return getIntSetting(KEY_LOAD_MODE, 1);
	}	
	
	public void setLoadMode(int mode) {
		saveIntSetting(KEY_LOAD_MODE, mode);
	}
	
    private static final String KEY_IMG_LOAD_MODE = "mail_img_load_mode";

    /**
     * Defaults to 0 when unset.
     */
    public int getImgLoadMode(){
        return getIntSetting(KEY_IMG_LOAD_MODE, 0);
    }    
    
    public void setImgLoadMode(int mode) {
        saveIntSetting(KEY_IMG_LOAD_MODE, mode);
    }

}
