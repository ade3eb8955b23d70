// Stand-in for the YouTube Android Player API, which is not served here: the upload is the YouTube
// app itself, reached through the package manager and a send intent.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class YouTubeIntents {
    static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    public static boolean canResolveUploadIntent(Context context) {
        try {
            context.getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Intent createUploadIntent(Context context, Uri videoUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(YOUTUBE_PACKAGE);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        return intent;
    }
}
