// Stand-in for the Unity Ads SDK (not the real one): only what the Unity adapter calls.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Collects values such as consent; the stand-in shows the same ads whatever they are. */
public class MetaData {
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    public void commit() {
    }
}
