// Stand-in for the Facebook SDK, which is not rebuilt here: app events are not logged.
package com.facebook;

import android.content.Context;

public final class AppEventsLogger {
    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
