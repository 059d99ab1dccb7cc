/*
 * Stand-in for the Matisse image picker (com.zhihu.android:matisse), which no registry here serves:
 * the picking is handed to the device's gallery, and the result's file paths are read back, at
 * most maxSelectable of them and none that a filter of the selection refuses.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    /** The rules of the selection that started the last pick. */
    static int maxSelectable = 1;
    static final List<Filter> filters = new ArrayList<>();

    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (paths.size() < maxSelectable && accepted(uri.getPath())) {
                paths.add(uri.getPath());
            }
        }
        return paths;
    }

    private static boolean accepted(String path) {
        for (Filter filter : filters) {
            if (filter.filter(path) != null) {
                return false;
            }
        }
        return true;
    }
}
