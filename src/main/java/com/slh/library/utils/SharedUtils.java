/*
 * Wraps one static SharedPreferences set by init; the puts write asynchronously through apply().
 */
package com.slh.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the preferences file picked by the last init(Context, String).
 */
public class SharedUtils {
    /**
     * Null until init runs, so any put or getString before it throws NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static String getString(String key) {
        // An absent key reads as null.
        return preferences.getString(key, null);
    }
}
