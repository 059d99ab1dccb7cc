/*
 * Stand-in for Matisse's Filter: a rule that a picked file must pass.
 */
package com.zhihu.matisse.filter;

public abstract class Filter {
    public static final int K = 1024;

    /** Why the file at path is refused, or null when it passes. */
    public abstract String filter(String path);
}
