/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.slh.library.utils;

import android.widget.Toast;

import com.slh.library.LibraryApplication;

public class ToastUtil {
    public static void showToast(String text) {
        Toast.makeText(LibraryApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
