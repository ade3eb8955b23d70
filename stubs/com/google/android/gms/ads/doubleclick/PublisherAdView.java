// Stand-in for Google Mobile Ads, which is not rebuilt here: a publisher banner that shows no ad.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.View;

public class PublisherAdView extends View {
    public PublisherAdView(Context context) {
        super(context);
    }
}
