// Stand-in for the sign-in library (not rebuilt): the sign-in screen is whatever answers the sign-in
// intent; an answer holding an account carries its server auth code as the "serverAuthCode" extra.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    // The task of a sign-in answer: failed without an answer, else holding its account or null.
    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return new Task<>(null, false);
        }
        String code = data.getStringExtra("serverAuthCode");
        if (code == null) {
            return new Task<>(null, true);
        }
        lastAccount = new GoogleSignInAccount(code);
        return new Task<>(lastAccount, true);
    }

    static synchronized void signOut() {
        lastAccount = null;
    }
}
