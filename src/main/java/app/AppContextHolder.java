/*
 * Holds one Context in a static field: initialize stores it and getInstance returns it.
 */
package app;

import android.content.Context;

public class AppContextHolder {
    private static Context context;

    public static void initialize(Context context) {
        AppContextHolder.context = context;
    }

    public static Context getInstance() {
        return context;
    }
}
