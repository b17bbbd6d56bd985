/*
 * Seven header names kept in one array whose index order is the signing order.
 */
package co.calnovik.game.core;

/**
 * The common headers that a request's DigitalSign covers, in the order they are signed.
 */
public class SignedHeaderNames {
    public static final String[] HEADERS = {
            "X-PlayId",
            "X-ApiKey",
            "X-AppInstallId",
            "X-DataVersion",
            "Time",
            "X-DeviceInfo",
            "X-SdkVersion"
    };
}
