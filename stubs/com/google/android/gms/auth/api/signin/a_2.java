// Stand-in for the sign-in library (not rebuilt): the sign-in screen is whatever answers the sign-in
// intent; an answer holding an account carries its server auth code as the "serverAuthCode" extra.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import common.tasks.SignInTask;

public final class a_2 {
    private static GoogleSignInAccount lastAccount;

    public static b_2 a(Activity activity, GoogleSignInOptions options) {
        return new b_2(options);
    }

    public static synchronized GoogleSignInAccount c(Context context) {
        return lastAccount;
    }

    // The task of a sign-in answer: failed without an answer, else holding its account or null.
    public static synchronized SignInTask<GoogleSignInAccount> d(Intent data) {
        if (data == null) {
            return new SignInTask<>(null, false);
        }
        String code = data.getStringExtra("serverAuthCode");
        if (code == null) {
            return new SignInTask<>(null, true);
        }
        lastAccount = new GoogleSignInAccount(code);
        return new SignInTask<>(lastAccount, true);
    }

    static synchronized void signOut() {
        lastAccount = null;
    }
}
