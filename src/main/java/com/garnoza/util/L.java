/*
 * Thin wrappers that pass warnings and errors straight to android.util.Log with the given tag.
 */
package com.garnoza.util;

import android.util.Log;

/**
 * - @describe:日志
 */
public class L {

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
