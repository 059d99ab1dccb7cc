package com.slh.library;

import android.app.Application;
import android.content.Context;

/**
 * Base application of the library. It keeps the application context for code that has no
 * activity at hand.
 */
public class LibraryApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
