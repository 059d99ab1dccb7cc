/*
 * A Matisse picker filter that returns null to accept a file and a message to refuse it. Only
 * paths ending in .gif, in any letter case, are checked; any other file is accepted.
 */
package com.evvoto.evvoto.img;

import android.graphics.BitmapFactory;

import com.zhihu.matisse.filter.Filter;

import java.io.File;

/**
 * Refuses GIF images smaller than the given size or larger than the given number of bytes.
 */
public class GifSizeFilter extends Filter {
    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public String filter(String path) {
        if (!path.toLowerCase().endsWith(".gif")) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image bounds are decoded, so width and height are read without loading any
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For example, with limits 320, 320 and 5242880 bytes, a GIF 300 pixels wide is refused
        // even though it is small in bytes.
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight || new File(path).length() > mMaxSize) {
            return "GIF图片尺寸不符合要求";
        }
        return null;
    }
}
