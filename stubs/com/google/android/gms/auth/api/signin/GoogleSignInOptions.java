// Stand-in for the sign-in library's options (not rebuilt): server client id, offline access and scopes.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleSignInOptions {
    /**
     * This stub starts with no scopes, while the library's DEFAULT_SIGN_IN already requests the
     * user id and profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false, new ArrayList<>());

    final String serverClientId;
    final boolean offline;
    final List<Scope> scopes;

    private GoogleSignInOptions(String serverClientId, boolean offline, List<Scope> scopes) {
        this.serverClientId = serverClientId;
        this.offline = offline;
        this.scopes = scopes;
    }

    public static class Builder {
        private String serverClientId;
        private boolean offline;
        private final List<Scope> scopes;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            offline = options.offline;
            scopes = new ArrayList<>(options.scopes);
        }

        public Builder requestServerAuthCode(String serverClientId, boolean offline) {
            this.serverClientId = serverClientId;
            this.offline = offline;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope);
            // A list here keeps duplicate scopes, while the library holds scopes in a set.
            scopes.addAll(Arrays.asList(more));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, offline, scopes);
        }
    }
}
