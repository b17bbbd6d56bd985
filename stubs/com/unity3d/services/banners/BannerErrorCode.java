// Stand-in for the Unity Ads SDK (not the real one): only what the Unity adapter calls.
package com.unity3d.services.banners;

/**
 * Unity Ads also has NATIVE_ERROR and WEBVIEW_ERROR.
 */
public enum BannerErrorCode {
    UNKNOWN,
    NO_FILL
}
