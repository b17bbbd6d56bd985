/*
 * Adds identifying headers and a signature header to each outgoing request, but only once
 * runtimeInfoManager reports it is initialized. Until then requests pass through unchanged. a()
 * calls applyHeadersIfInitialized, which adds the common headers first and signs afterwards, so
 * any of them listed in SignedHeaderNames are covered by the signature. The signed string combines
 * the path, sorted query, selected headers and body. It is Base64-encoded, wrapped in the sign key
 * on both sides, hashed with SHA-256 and Base64-encoded again.
 */
package co.calnovik.game.core.http.interceptor;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import co.fentenex.ok.http.c0;
import co.fentenex.ok.http.d0;
import co.fentenex.ok.http.e0;
import co.fentenex.ok.http.w;
import co.fentenex.ok.io.c;
import co.calnovik.game.core.SignedHeaderNames;
import co.calnovik.game.core.helper.JsonHelper;
import co.calnovik.game.core.helper.Util;
import co.calnovik.game.core.manager.RuntimeInfoManager;
import co.calnovik.game.core.manager.ServerClock;
import co.calnovik.game.core.request.DeviceInfoRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Date;

public class RequestSigningInterceptor implements w {
    /**
     * Built on first use and kept for the life of this instance. A later setDeviceId on
     * runtimeInfoManager does not change the header already cached.
     */
    private String cachedDeviceInfo;
    private RuntimeInfoManager runtimeInfoManager;

    public RequestSigningInterceptor(RuntimeInfoManager runtimeInfoManager) {
        cachedDeviceInfo = null;
        this.runtimeInfoManager = runtimeInfoManager;
    }

    @NonNull
    private c0 signRequest(@NonNull c0 request) {
        c0.a builder = request.f();
        // The signature is computed from the request passed in, which already carries the common
        // headers.
        addHeader(builder, "DigitalSign", computeSignature(request));
        return builder.a();
    }


    private String buildDeviceInfoHeader() {
        DeviceInfoRequest request = new DeviceInfoRequest();
        request.setAdId(runtimeInfoManager.getAdId());
        request.setAndroidSdkVersion(runtimeInfoManager.getAndroidSdkVersion());
        request.setDeviceBrand(runtimeInfoManager.getDeviceBrand());
        request.setDeviceId(runtimeInfoManager.getDeviceId());
        request.setDeviceModel(runtimeInfoManager.getDeviceModel());
        request.setGameVersion(runtimeInfoManager.getGameVersion());
        request.setGameVersionCode(runtimeInfoManager.getGameVersionCode());
        request.setImei(runtimeInfoManager.getImei());
        request.setOsVersion(runtimeInfoManager.getOsVersion());
        request.setPackageName(runtimeInfoManager.getPackageName());

        String requestJson = JsonHelper.getGson().toJson(request);
        try {
            // NO_WRAP keeps the Base64 text on one line so it can serve as a header value.
            byte[] encode = Base64.encode(requestJson.getBytes("UTF-8"), Base64.NO_WRAP);
            return new String(encode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // A null result leaves the cache empty, so getDeviceInfoHeader builds it again on the
            // next request.
            return null;
        }
    }

    private String signBody(String body) {
        try {

            byte[] data = Base64.encode(body.getBytes("UTF-8"), Base64.NO_WRAP);
            String encodedBody = new String(data, "UTF-8");
            String signKey = runtimeInfoManager.getSignKey();
            log("SignKey: " + signKey);
            // For example, key "K" and encoded body "Ym9keQ==" give "KYm9keQ==K" before hashing.
            String strSign = signKey + encodedBody + signKey;

            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(strSign.getBytes("UTF-8"));
            byte[] digest = md.digest();

            String encodeSign = Base64.encodeToString(digest, Base64.NO_WRAP);

            log("encodeSign: " + encodeSign);
            return encodeSign;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void addHeader(c0.a builder, String key, String value) {
        // Null or empty values add no header at all rather than a blank one.
        if (Util.isEmpty(value)) {
            return;
        }
        log(String.format("Adding %s = %s", key, value));
        builder.a(key, value);
    }

    private void appendHeaders(StringBuilder builder, c0 request) {
        // The order of SignedHeaderNames.HEADERS sets the order in the string. Name and value are
        // joined with no separator, and headers missing from the request are skipped.
        for (String header : SignedHeaderNames.HEADERS) {
            if (request.a(header) != null) {
                builder.append(header);
                builder.append(request.a(header));
            }
        }
    }

    @NonNull
    private c0 addCommonHeaders(@NonNull c0 request) {
        Date serverTime = ServerClock.getInstance().getCurrentDate();
        c0.a builder = request.f();
        addHeader(builder, "X-PlayId", runtimeInfoManager.getPlayId());
        addHeader(builder, "X-ApiKey", runtimeInfoManager.getApiKey());
        addHeader(builder, "X-AppInstallId", runtimeInfoManager.getAppInstallId());
        addHeader(builder, "X-DataVersion", runtimeInfoManager.getDataVersion() + "");
        // The time comes from ServerClock, not the device clock, and is sent as epoch
        // milliseconds.
        addHeader(builder, "Time", serverTime.getTime() + "");
        addHeader(builder, "X-DeviceInfo", getDeviceInfoHeader());
        addHeader(builder, "X-SdkVersion", runtimeInfoManager.getSdkVersionCode() + "");
        return builder.a();
    }

    private String getDeviceInfoHeader() {
        if (Util.isEmpty(cachedDeviceInfo)) {
            cachedDeviceInfo = buildDeviceInfoHeader();
        }
        return cachedDeviceInfo;
    }

    private void log(String message){
    }

    private String computeSignature(c0 request) {
        return signBody(buildSignString(request));
    }

    private String buildSignString(c0 request) {
        StringBuilder builder = new StringBuilder();
        String body = readRequestBody(request);
        URI okUrl = request.h().u();
        String path = okUrl.getRawPath();
        String query = okUrl.getRawQuery();
        // Parameters are sorted as raw encoded strings, so "b=2&a=1" becomes "?a=1&b=2" and the
        // URL's parameter order does not change the signature.
        if (TextUtils.isEmpty(query)) {
            query = "";
        } else {
            String[] sorted = query.split("&");
            Arrays.sort(sorted);

            query = "?" + TextUtils.join("&", sorted);
        }
        builder.append("url: ").append(path).append(query);
        builder.append(",");
        builder.append("header: ");
        appendHeaders(builder, request);
        builder.append(",");
        builder.append("body: ").append(body);
        String calculateSignString = builder.toString();
        // Strips every space and newline, including those in labels, header values and the body.
        // For example, "url: /p,header: ,body: {\"a\": 1}" becomes
        // "url:/p,header:,body:{\"a\":1}".
        calculateSignString = calculateSignString.replaceAll(" ", "");
        calculateSignString = calculateSignString.replaceAll("\n", "");
        log("calculateSignString: " + calculateSignString);
        return calculateSignString;
    }

    private c0 applyHeadersIfInitialized(c0 request) {
        if (!runtimeInfoManager.isInitialized()) {
            return request;
        }
        c0 signed = addCommonHeaders(request);
        signed = signRequest(signed);
        return signed;
    }

    private String readRequestBody(c0 request) {
        d0 body = request.a();
        String bodyString;
        // When e() returns "GET" or there is no body, the body part of the signed string is empty.
        if (request.e().equals("GET") || body == null) {
            bodyString = "";
        } else {
            c buffer = new c();
            try {
                body.a(buffer);
            } catch (IOException e) {
                // On an IOException the trace is printed and whatever already reached the buffer
                // is still signed.
                e.printStackTrace();
            }
            bodyString = buffer.readUtf8();
        }
        return bodyString;
    }

    @Override
    public e0 a(w.a chain) throws IOException {
        c0 request = chain.b();
        request = applyHeadersIfInitialized(request);
        return chain.a(request);
    }
}
