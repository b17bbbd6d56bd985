/*
 * Gathers, once per start, the values that requests carry and hands them out through getters. init
 * reads the package name, versions and keys from PackageManager and makes a fresh play id. It then
 * loads or creates the app-install id in private preferences and sets initialized last. The Build
 * getters read the platform on every call. The device id is set later and is volatile. The data
 * version is read from ConfigManager's current config, so it follows each applied answer.
 */
package co.calnovik.game.core.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import co.calnovik.game.core.helper.LogHelper;
import co.fentenex.game.ad.BuildConfig;

import java.util.UUID;

/**
 * The facts that every request carries. Device and app facts come from Android, the keys from
 * the manifest's meta-data, the device id from the server's answers.
 */
public class RuntimeInfoManager {
    private static final String TAG = "RuntimeInfoManager";
    private static final String API_KEY = "co.fentenex.ApiKey";
    private static final String SIGN_KEY = "co.fentenex.SignKey";
    private static final String PREFERENCES = "co.fentenex.core";
    private static final String APP_INSTALL_ID = "appInstallId";

    private final ConfigManager configManager = new ConfigManager();
    private String packageName;
    private String gameVersion;
    private int gameVersionCode;
    private String apiKey;
    private String signKey;
    private String playId;
    private String appInstallId;
    /**
     * volatile, so a value set on one thread is seen by reads on any other thread.
     */
    private volatile String deviceId;
    /**
     * Written last in init, after every other field. Because it is volatile, a thread that sees
     * true also sees every value init wrote before it.
     */
    private volatile boolean initialized;

    /**
     * The play id is new for each start; the app-install id is made once and kept.
     */
    void init(Context context) {
        packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            gameVersion = packageInfo.versionName;
            gameVersionCode = packageInfo.versionCode;
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            // metaData is null when the manifest's application element has no meta-data; both keys
            // then stay null.
            if (metaData != null) {
                apiKey = metaData.getString(API_KEY);
                signKey = metaData.getString(SIGN_KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the package is not found, the versions and keys keep their defaults of null and
            // 0, and init still goes on to set the ids.
            LogHelper.e(TAG, "Package info not found", e);
        }
        playId = UUID.randomUUID().toString();
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // The first start finds nothing, makes a random UUID and saves it, and later starts read
        // that same value back until the app's data is cleared. apply writes asynchronously, but
        // the in-memory value is used right away.
        appInstallId = preferences.getString(APP_INSTALL_ID, null);
        if (appInstallId == null) {
            appInstallId = UUID.randomUUID().toString();
            preferences.edit().putString(APP_INSTALL_ID, appInstallId).apply();
        }
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    /**
     * null: the advertising id needs Google Play services.
     */
    public String getAdId() {
        return null;
    }

    /**
     * null: the IMEI needs a permission and telephony that this SDK does not use.
     */
    public String getImei() {
        return null;
    }

    public int getAndroidSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public int getGameVersionCode() {
        return gameVersionCode;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getPlayId() {
        return playId;
    }

    public String getAppInstallId() {
        return appInstallId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDataVersion() {
        // Read through ConfigManager on every call. It stays 0 until an applied config carries a
        // data version, because the empty ConfigResponse that ConfigManager starts with holds 0.
        return configManager.getConfig().getDataVersion();
    }

    public int getSdkVersionCode() {
        // This is the BuildConfig of the co.fentenex.game.ad module, not of the host app.
        return BuildConfig.VERSION_CODE;
    }
}
