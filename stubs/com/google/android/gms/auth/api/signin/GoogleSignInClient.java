// Stand-in for the sign-in library's client (not rebuilt).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import java.util.ArrayList;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    // The sign-in intent, carrying what is asked.
    public Intent getSignInIntent() {
        ArrayList<String> scopes = new ArrayList<>();
        for (Object scope : options.scopes) {
            scopes.add(scope.toString());
        }
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra("clientId", options.serverClientId)
                .putExtra("offline", options.offline)
                .putStringArrayListExtra("scopes", scopes);
    }

    /**
     * Returns nothing and clears the account at once, unlike the library, whose signOut returns a
     * Task<Void>.
     */
    public void signOut() {
        GoogleSignIn.signOut();
    }
}
