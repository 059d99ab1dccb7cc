/*
 * Stand-in for Qiniu's UploadOptions; the app passes none.
 */
package com.qiniu.android.storage;

public final class UploadOptions {
}
