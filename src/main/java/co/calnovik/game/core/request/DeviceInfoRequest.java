/*
 * Write-only: it has setters but no getters, so it is read by Gson alone, and the JSON keys are
 * the field names. Each field mirrors the RuntimeInfoManager getter of the same name. An unset
 * String stays null, and a default Gson such as JsonHelper's leaves null fields out of the JSON,
 * while an unset int is written as 0. So adId and imei, whose getters return null, do not appear
 * in JSON made by such a Gson.
 */
package co.calnovik.game.core.request;

import co.calnovik.game.core.NoProguard;

/**
 * The device facts sent, as Base64 JSON, in the X-DeviceInfo header.
 */
public class DeviceInfoRequest implements NoProguard {
    private String adId;
    private int androidSdkVersion;
    private String deviceBrand;
    private String deviceId;
    private String deviceModel;
    private String gameVersion;
    private int gameVersionCode;
    private String imei;
    private String osVersion;
    private String packageName;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAndroidSdkVersion(int androidSdkVersion) {
        this.androidSdkVersion = androidSdkVersion;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setGameVersionCode(int gameVersionCode) {
        this.gameVersionCode = gameVersionCode;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
