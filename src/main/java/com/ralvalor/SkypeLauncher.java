package com.ralvalor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

class SkypeLauncher {
    // Opens the skype: URL with the app that handles it; the context may be the application's.
    static void launch(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without this flag, starting an activity from a non-activity context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
