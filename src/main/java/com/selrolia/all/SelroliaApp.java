/*
 * Application subclass that holds process-wide state and exposes it through a static instance set
 * in onCreate, so each static helper here needs onCreate to have run first. onCreate also creates
 * the main-thread Handler and installs a crash handler. It then restores a locale from the default
 * shared preferences under the key userlocale, which setUserLocale writes as language:country.
 * Crash reports are written to rotating files in the external cache directory before the process
 * is killed. The remaining members are lazily cached values (package info, version code, USB
 * connector), plain flags and the active user.
 */
package com.selrolia.all;

import android.app.Application;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.selrolia.all.db.UserRecord;
import com.selrolia.all.usb.UsbConnector;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Locale;

public class SelroliaApp extends Application{
	public boolean runScreenShown = false;
	public boolean measuring = false;
	public static boolean godMode = false;
	private static SelroliaApp instance;
	private Handler mainHandler;
	private boolean optionFlag;
	private boolean startupFlag;
	private UserRecord activeUser;
	private UsbConnector usbHelper;
	
	public static SelroliaApp getInstance() {
		return instance;
	}
	
	public static InputStream openAsset(String assetName) throws IOException{
		return instance.getAssets().open(assetName);
	}
	
	public static void postToMainThread(Runnable r){
		// mainHandler is created in onCreate on the main thread, so posted runnables run there.
		instance.mainHandler.post(r);
	}
	
	public static boolean checkCheatCode(String cheat, String value) {
		// Returns true only for the first matching call; godMode is a static field and lasts only
		// while the process lives.
		if (!"iddqd".equals(cheat))
			return false;
		if (!cheat.equals(value))
			return false;
		if (!godMode) {
			godMode = true;
			return true;
		} else
			return false;
	}
	
	public static ContentResolver getAppContentResolver(){
		return instance.getContentResolver();
	}
	
	public static void doNothing(){
		
	}
	
	public static void logDebug(String msg){
		Log.d("selrolia", msg);
	}

	// writes a crash report into the first free of 11 slots (or over the oldest one) and kills the process
	static void handleUncaughtException(SelroliaApp app, Thread thread, Throwable e) {
		Log.wtf("selrolia", "internal error @ " + thread.getName(), e);
		File cacheDir = app.getExternalCacheDir();
		int i = 0;
		File oldest = null;
		File target;
		while (true) {
			// Example: crd-0 to crd-3 exist and crd-4 does not, so crd-4 is written; with all
			// eleven present, the least recently modified one is reused.
			if (i >= 11) {
				target = oldest;
				break;
			}
			target = new File(cacheDir, "crd-" + i + ".txt");
			// A file that cannot be read counts as a free slot.
			if (!target.canRead())
				break;
			if (oldest == null || target.lastModified() < oldest.lastModified())
				oldest = target;
			i++;
		}
		// Any failure, including the RuntimeException from getAppPackageInfo, is swallowed, so the
		// process is still killed below.
		try {
			PackageInfo info = app.getAppPackageInfo();
			PrintStream out = new PrintStream(target);
			out.append(new Date().toString()).append("\n").append(Build.VERSION.RELEASE)
					.append(" API-" + Build.VERSION.SDK_INT).append("\n").append(Build.DISPLAY).append(" manuf=")
					.append(Build.MANUFACTURER).append(" model=").append(Build.MODEL).append(" prod=")
					.append(Build.PRODUCT).append(" cpu=").append(Build.CPU_ABI).append(" ").append(Build.CPU_ABI2)
					.append("\n").append(info.packageName).append(" ver=").append(info.versionName)
					.append(" #" + info.versionCode).append("\n").append("@ ").append(thread.getName()).append("\n\n");
			e.printStackTrace(out);
			out.close();
		} catch (Exception ignored) {
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public void onCreate() {
		// Set first, so the static helpers work from this point on.
		instance = this;
		super.onCreate();
		// new Handler() binds to the calling thread's looper, and onCreate runs on the main
		// thread.
		mainHandler = new Handler();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		startupFlag = false;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String locale = prefs.getString("userlocale", null);
		// The stored value is cleared when applySavedLocale finds it is no valid locale.
		if(!applySavedLocale(locale))
			if(locale!=null)prefs.edit().putString("userlocale", null).apply();
	}

	public final boolean setUserLocale(Locale l) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Stored as language:country; for example Locale("de","AT") gives "de:AT", the form
		// applySavedLocale parses on the next start.
		String lang = l.getLanguage() + ":" + l.getCountry();
		if (!lang.equals(prefs.getString("userlocale", null)))
			prefs.edit().putString("userlocale", lang).apply();
		// Returns true only when the default locale actually changed.
		return applyLocale(l);
	}

	/**
	 * A null value throws inside the try and yields false. Values shorter than 5 characters are
	 * skipped. A value must round-trip through Locale unchanged, so "EN:us" is rejected because
	 * Locale normalises the case. A valid value yields true, also when it is already the default.
	 */
	private boolean applySavedLocale(String lang) {
		boolean result = false;
		if (lang == null || lang.length() >= 5)
			try {
				String[] parts = lang.split(":");
				if (parts.length == 2) {
					Locale locale = new Locale(parts[0], parts[1]);
					if (parts[0].equals(locale.getLanguage()) && parts[1].equals(locale.getCountry())) {
						applyLocale(locale);
						result = true;
					}
				}
			} catch (Exception ignored) {
			}
		return result;
	}
	
	private boolean applyLocale(Locale l) {
		// When the locale already matches the default, nothing is touched and false tells the
		// caller so.
		if (!Locale.getDefault().toString().equals(l.toString())) {
			Locale.setDefault(l);
			Resources res = getResources();
			Configuration conf = res.getConfiguration();
			conf.setLocale(l);
			// Both the JVM default and the app resources are updated, so resource strings load for
			// the new locale.
			res.updateConfiguration(conf, res.getDisplayMetrics());
			return true;
		} else {
			return false;
		}
	}
	
	public final void setOptionFlag(boolean status){
		optionFlag = status;
	}
	
	public final void setStartupFlag(boolean status){
		startupFlag = status;
	}
	
	public final boolean isOptionFlag(){
		return optionFlag;
	}
	
	public final boolean isStartupFlag(){
		return startupFlag;
	}
	
	public final void setActiveUser(UserRecord user){
		activeUser = user;
		if(activeUser == null)logDebug("app.onUserLogin: LOGOUT");
		else logDebug("Active user: " + user);
	}
	
	public final UserRecord getActiveUser(){
		// Only logs a warning; null is still returned and callers must handle it.
		if(activeUser == null)
			Log.w("selrolia", "No active user");
		return activeUser;
	}
	
	public final UsbConnector getUsbHelper(){
		// The second check inside the lock makes two threads racing on the first call create only
		// one connector.
		if(usbHelper == null){
			synchronized (this) {
				if(usbHelper == null){
					usbHelper = new UsbConnector(this);
				}
			}
		}
		return usbHelper;
	}

	public final void logout() {
		setActiveUser(null);
	}
	
	private int versionCode = -1;
	private PackageInfo packageInfo;
	
    public final int getVersionCode(){
    	// -1 marks not yet loaded; a failed lookup stores 0, which later calls return without
    	// retrying.
    	if(versionCode < 0){
	    	try {
	    		this.versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
	    	} catch (NameNotFoundException e) {
	    		this.versionCode = 0;
	    	}
    	}
    	return versionCode;
    }
	
	final PackageInfo getAppPackageInfo(){
		// Cached after the first successful lookup; a missing package is turned into an unchecked
		// exception.
		if(packageInfo == null)
			try {
				this.packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch (NameNotFoundException e) {
				throw new RuntimeException("Could not get package info", e);
			}
		return packageInfo;
	}
}
