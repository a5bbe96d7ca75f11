package com.belnevio.freeza;

import android.app.Application;
import android.content.Context;

/**
 * Base of the app's Application: keeps the running instance and sets up the library's runtime.
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	public static BaseApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		// Throws NullPointerException when called before onCreate has set instance.
		return instance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the runtime's init, so getContext works during that init.
		instance = this;
		AppRuntime.getInstance().init(this);
	}
}
