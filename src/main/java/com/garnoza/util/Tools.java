/*
 * Static helpers shared by the screens: toasts, server time, integer checks, date formatting, day
 * counting, comma-list conversion, hiding the keyboard and a progress dialog. Server time depends
 * on a difference stored in MemoryCache. Date helpers use fixed patterns with Locale.CHINA in the
 * device's time zone.
 */
package com.garnoza.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.garnoza.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * - @describe:常用工具
 */
public class Tools {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 服务器时间（秒）= 本地秒数 - ServerTimeParse保存的差值（秒），未同步时为本地时间
     */
    public static long getCurServerTime() {
        // The 0L default gives plain local time until a difference is stored. For example, local
        // 1000 s with a diff of 30 gives 970.
        long diff = (Long) MemoryCache.getInstance().getValue("locak_server_diff_key", 0L);
        return System.currentTimeMillis() / 1000 - diff;
    }

    /**
     * 是否为整数，null为false
     */
    public static boolean checkIsInteger(String str) {
        try {
            // Accepts only whole numbers in long range. "12" and "-3" pass, while "1.5", "" and
            // anything beyond Long.MAX_VALUE fail.
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 秒级时间戳格式化为yyyy-MM-dd HH:mm:ss
     */
    public static String getFormatDataToSeconds(long seconds) {
        // Seconds are multiplied into milliseconds for Date, and the result uses the device's
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * 保留一位小数，不是数字时原样返回
     */
    public static String formatDistance(String num) {
        try {
            // Any parse failure, including the NullPointerException from null, returns the input
            // unchanged. For example, "3.14159" gives "3.1" and "abc" stays "abc".
            return String.format(Locale.CHINA, "%.1f", Double.parseDouble(num));
        } catch (RuntimeException e) {
            return num;
        }
    }

    /**
     * 按","拆分，空串为null
     */
    public static ArrayList<String> str2List(String str) {
        // split drops trailing empty strings, so "a,b," gives [a, b] while ",a" gives ["", a].
        return TextUtils.isEmpty(str) ? null : new ArrayList<>(Arrays.asList(str.split(",")));
    }

    /**
     * 以","连接，str2List的逆操作
     */
    public static String listToString(ArrayList<String> list) {
        // An empty list gives an empty string.
        return TextUtils.join(",", list);
    }

    /**
     * 按选择器类型格式化，目前只有YEAR_MONTH_DAY：yyyy-MM-dd
     */
    public static String formatTime(Date date, TimePickerView.Type type) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 工期天数，含首尾两天：同一天为"1"
     */
    public static String getDayCount(Date start, Date end) {
        // Both dates are cut to local midnight, and rounding absorbs 23- or 25-hour days at
        // daylight-saving changes. For example, a start on the 3rd and an end on the 5th are 2
        // days apart, returned as "3".
        long days = Math.round((dayOf(end) - dayOf(start)) / (24 * 3600 * 1000.0));
        return (days + 1) + "";
    }

    private static long dayOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static void hideInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so it works whichever view has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 创建并显示等待框
     */
    public static ProgressDialog getWaittingDialog(Context context, String msg) {
        // The dialog is already showing when returned; the caller must dismiss it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.show();
        return dialog;
    }
}
