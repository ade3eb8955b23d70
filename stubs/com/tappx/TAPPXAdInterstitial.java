// Stand-in for the Tappx ad SDK, which is not rebuilt here: the fallback interstitial shows no ad.
package com.tappx;

import android.app.Activity;

public final class TAPPXAdInterstitial {
    public static void ConfigureAndShow(Activity activity, String key) {
    }
}
