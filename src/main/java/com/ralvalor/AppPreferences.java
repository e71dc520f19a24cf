/*
 * Static holder of a Context that hands out the app's private preferences file. getPreferences
 * returns null until initialize has run, and each initialize call replaces the held context.
 */
package com.ralvalor;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    private static AppPreferences instance;

    private Context context;

    private AppPreferences(Context context) {
        this.context = context;
    }
    public static  void initialize(Context context) {
        instance = new AppPreferences(context);
    }

    public static SharedPreferences getPreferences() {
        if(instance == null) {
            return null;
        }

        return instance.context.getSharedPreferences(
                "com.ralvalor.configui", Context.MODE_PRIVATE);
    }
}
