// Stand-in for the Tappx ad SDK, which is not rebuilt here: the fallback banner, which shows no ad.
package com.tappx;

import android.app.Activity;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

public final class TAPPXAdBanner {
    public static PublisherAdView ConfigureAndShowAtBottom(Activity activity, PublisherAdView adView, String key) {
        return adView != null ? adView : new PublisherAdView(activity);
    }

    public static void Pause(PublisherAdView adView) {
    }

    public static void Resume(PublisherAdView adView) {
    }

    public static void Destroy(PublisherAdView adView) {
    }
}
