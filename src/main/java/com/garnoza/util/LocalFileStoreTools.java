/*
 * Reads and writes single typed values (String, int, boolean, long) in Android SharedPreferences
 * files, one static call per value. Every method picks the file the same way: it uses the first
 * trailing name argument if that name is non-empty, and otherwise the common file named by
 * COMMON_LOCAL_DATA; any later names are ignored. Writes go through an Editor and call commit()
 * before returning. Reads return the caller's default, or "" for the two-argument String read,
 * when the key is absent. A key must be read with the getter for the type it was written with,
 * because SharedPreferences throws ClassCastException on a type mismatch.
 */
package com.garnoza.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class LocalFileStoreTools {

    /**
     * File name used whenever no usable name is passed, so every such call shares this one file,
     * e.g. saveLocalData("k", 5, ctx) and saveLocalData("k", 5, ctx, "") both write here.
     */
    private final static String COMMON_LOCAL_DATA = "common_local_data";


    /**
     * Stores a long under iKey with commit() and drops its boolean result; putLong does the same
     * write but returns that result. An int argument selects the int overload instead of this one,
     * so a long such as 5 must be passed as 5L to land here and be read back with getLong.
     */
    @Deprecated
    public static void saveLocalData(String iKey, long iValue, Context context, String... sharedPreferenceName) {

        SharedPreferences preference;
        // A null varargs array, an empty one, or an empty first name all fall back to the shared
        // common file.
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0 || TextUtils.isEmpty(sharedPreferenceName[0])) {
            preference = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA, Context.MODE_PRIVATE);
        } else {
            preference = context.getApplicationContext().getSharedPreferences(
                    sharedPreferenceName[0], Context.MODE_PRIVATE);
        }
        if (preference != null) {
            //编辑存储
            SharedPreferences.Editor editor = preference.edit();
            editor.putLong(iKey, iValue);
            // commit() writes to disk on the calling thread and blocks until the write finishes;
            // its success flag is dropped here.
            editor.commit();
        }
    }

    /**
     * 保存数据
     *
     * @param iKey
     * @param iValue
     * @param context
     */
    public static void saveLocalData(String iKey, String iValue, Context context, String... sharedPreferenceName) {
        SharedPreferences preference;
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0 || TextUtils.isEmpty(sharedPreferenceName[0])) {
            preference = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA, Context.MODE_PRIVATE);
        } else {
            preference = context.getApplicationContext().getSharedPreferences(
                    sharedPreferenceName[0], Context.MODE_PRIVATE);
        }
        if (preference != null) {
            //编辑存储
            SharedPreferences.Editor editor = preference.edit();
            // A null iValue is accepted, and SharedPreferences treats putString with null as
            // removing the key, so a later read returns the default.
            editor.putString(iKey, iValue);
            //保存
            editor.commit();
        }
    }

    /**
     * 保存int数据
     *
     * @param iKey
     * @param iValue
     * @param context
     */
    public static void saveLocalData(String iKey, int iValue, Context context, String... sharedPreferenceName) {
        SharedPreferences preference;
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0 || TextUtils.isEmpty(sharedPreferenceName[0])) {
            preference = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA, Context.MODE_PRIVATE);
        } else {
            preference = context.getApplicationContext().getSharedPreferences(
                    sharedPreferenceName[0], Context.MODE_PRIVATE);
        }
        if (preference != null) {
            //编辑存储
            SharedPreferences.Editor editor = preference.edit();
            // After this int write, the key can only be read through the int-default getLocalData;
            // the boolean and long readers would throw ClassCastException on it.
            editor.putInt(iKey, iValue);
            //保存
            editor.commit();
        }
    }

    /**
     * 保存bool数据
     *
     * @param iKey
     * @param iValue
     * @param context
     */
    public static void saveLocalData(String iKey, boolean iValue, Context context, String... sharedPreferenceName) {
        SharedPreferences preference;
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0 || TextUtils.isEmpty(sharedPreferenceName[0])) {
            preference = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA, Context.MODE_PRIVATE);
        } else {
            preference = context.getApplicationContext().getSharedPreferences(
                    sharedPreferenceName[0], Context.MODE_PRIVATE);
        }
        if (preference != null) {
            //编辑存储
            SharedPreferences.Editor editor = preference.edit();
            editor.putBoolean(iKey, iValue);
            //保存
            editor.commit();
        }
    }

    /**
     * 获取String
     *
     * @param iKey
     * @param context
     * @return
     */
    public static String getLocalData(String iKey, Context context, String... sharedPreferenceName) {

        SharedPreferences preference;
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0 || TextUtils.isEmpty(sharedPreferenceName[0])) {
            preference = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA, Context.MODE_PRIVATE);
        } else {
            preference = context.getApplicationContext().getSharedPreferences(
                    sharedPreferenceName[0], Context.MODE_PRIVATE);
        }
        // A missing key gives "" rather than null, so callers get a non-null string whether or not
        // the key was ever written.
        return preference != null ? preference.getString(iKey, "") : "";
    }

    /**
     * 获取String
     *
     * @param iKey
     * @param context
     * @return
     */
    public static String getLocalData(String iKey, String defValue, Context context, String... sharedPreferenceName) {
        SharedPreferences preference;
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0 || TextUtils.isEmpty(sharedPreferenceName[0])) {
            preference = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA, Context.MODE_PRIVATE);
        } else {
            preference = context.getApplicationContext().getSharedPreferences(
                    sharedPreferenceName[0], Context.MODE_PRIVATE);
        }
        // Same lookup as the method above but with the caller's default, e.g. getLocalData("k",
        // "none", ctx) returns "none" when k was never written.
        return preference != null ? preference.getString(iKey, defValue) : defValue;
    }

    /**
     * 获取Boolean
     *
     * @param iKey
     * @param defValue
     * @param context
     * @return
     */
    public static boolean getLocalData(String iKey, boolean defValue, Context context, String... sharedPreferenceName) {
        SharedPreferences preference;
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0 || TextUtils.isEmpty(sharedPreferenceName[0])) {
            preference = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA, Context.MODE_PRIVATE);
        } else {
            preference = context.getApplicationContext().getSharedPreferences(
                    sharedPreferenceName[0], Context.MODE_PRIVATE);
        }
        // defValue is returned only when the key is absent; a key written with another type throws
        // instead of falling back.
        return preference != null ? preference.getBoolean(iKey, defValue) : defValue;
    }

    /**
     * 获取int数据
     *
     * @param iKey
     * @param defValue
     * @param context
     * @return
     */
    public static int getLocalData(String iKey, int defValue, Context context, String... sharedPreferenceName) {
        SharedPreferences preference;
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0 || TextUtils.isEmpty(sharedPreferenceName[0])) {
            preference = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA, Context.MODE_PRIVATE);
        } else {
            preference = context.getApplicationContext().getSharedPreferences(
                    sharedPreferenceName[0], Context.MODE_PRIVATE);
        }
        return preference != null ? preference.getInt(iKey, defValue) : defValue;
    }


    public static boolean putLong(String key, long value, Context context, String... sharedPreferenceName) {
        SharedPreferences preference;
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0 || TextUtils.isEmpty(sharedPreferenceName[0])) {
            preference = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA, Context.MODE_PRIVATE);
        } else {
            preference = context.getApplicationContext().getSharedPreferences(
                    sharedPreferenceName[0], Context.MODE_PRIVATE);
        }
        // Stays false when no preferences object is available; otherwise it takes commit()'s
        // result, so the caller can detect a failed disk write.
        boolean flag = false;
        if (preference != null) {
            //编辑存储
            SharedPreferences.Editor editor = preference.edit();
            editor.putLong(key, value);
            //保存
            flag = editor.commit();
        }
        return flag;
    }

    public static long getLong(String key, long defValue, Context context, String... sharedPreferenceName) {
        SharedPreferences preference;
        if (sharedPreferenceName == null || sharedPreferenceName.length <= 0 || TextUtils.isEmpty(sharedPreferenceName[0])) {
            preference = context.getApplicationContext().getSharedPreferences(COMMON_LOCAL_DATA, Context.MODE_PRIVATE);
        } else {
            preference = context.getApplicationContext().getSharedPreferences(
                    sharedPreferenceName[0], Context.MODE_PRIVATE);
        }
        // Reads a value stored by putLong or by the deprecated long saveLocalData; a key written
        // through the int overload throws ClassCastException here rather than being widened.
        return preference != null ? preference.getLong(key, defValue) : defValue;
    }

}
