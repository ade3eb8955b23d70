// Stand-in for the Facebook SDK, which is not rebuilt here: the share dialog is the Facebook app
// itself, reached through the package manager and a send intent.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Imitates the SDK share dialog with a plain-text send intent to the Facebook app; unlike the SDK,
 * it ignores the requested features and only checks that the app is installed.
 */
public final class FacebookDialog {
    static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    public enum ShareDialogFeature {
        SHARE_DIALOG
    }

    private final Activity activity;
    private final Intent intent;

    private FacebookDialog(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void present() {
        activity.startActivity(intent);
    }

    public static class ShareDialogBuilder {
        private final Activity activity;
        private String description;

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareDialogBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public FacebookDialog build() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(FACEBOOK_PACKAGE);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, description);
            return new FacebookDialog(activity, intent);
        }
    }
}
