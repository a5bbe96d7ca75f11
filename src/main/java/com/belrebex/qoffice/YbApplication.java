/*
 * Runs application startup in a fixed order: the base application setup first, then Fresco with
 * the shared image pipeline config, then the server configuration picked from the stored
 * preference.
 */
package com.belrebex.qoffice;

import com.belnevio.freeza.BaseApplication;
import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.common.FrescoConfig;
import com.belrebex.framework.common.ServerConfigLoader;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * The app's Application: sets up the base library, the image pipeline and the server addresses.
 */
public class YbApplication extends BaseApplication {

	/**
	 * The setting that chooses the server config: ServerConfigLoader.TYPE_DAILY or TYPE_ONLINE.
	 */
	public static final String KEY_SERVER_CONFIG = "ServerConfig";

	public static YbApplication getInstance() {
		// The cast holds only while BaseApplication's stored instance is this class.
		return (YbApplication) BaseApplication.getInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Fresco.initialize(this, FrescoConfig.getImagePipelineConfig(this));
		// When the preference has never been set, the online configuration is loaded.
		ServerConfigLoader.loadConfig(PreferenceStore.getInstance().getInt(KEY_SERVER_CONFIG,
				ServerConfigLoader.TYPE_ONLINE));
	}
}
