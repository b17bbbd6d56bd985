// Stand-in for the AdMob SDK (not the real one): only what the AdMob adapter calls.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    /** Each mediation adapter's class name with its status. */
    Map<String, AdapterStatus> getAdapterStatusMap();
}
