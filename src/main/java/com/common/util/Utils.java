/*
 * Static helpers for the data layer: the app-wide preferences, null-safe string conversion, int
 * and byte array conversion, clamping, and moving a Calendar to midnight.
 */
package com.common.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selrolia.all.SelroliaApp;

import java.util.Calendar;

/**
 * Small helpers shared by the data layer.
 */
public final class Utils {

    /** The app's default SharedPreferences, the one store every screen reads and writes. */
    public static SharedPreferences getPreferences() {
        // Uses the SelroliaApp instance as the context, so it depends on that instance being set.
        return PreferenceManager.getDefaultSharedPreferences(SelroliaApp.getInstance());
    }

    /** The text without leading and trailing white space; null gives "". */
    public static String toCleanString(CharSequence text) {
        return text == null ? "" : text.toString().trim();
    }

    /** The text as it is; null gives "". */
    public static String asString(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    /** One byte per value. */
    public static byte[] toBytes(int[] values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low 8 bits: 200 becomes -56 and 256 becomes 0.
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    /** One value per byte, signed as stored. */
    public static int[] toInts(byte[] bytes) {
        int[] values = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Bytes are sign-extended, so toInts(toBytes({200})) gives -56, not 200.
            values[i] = bytes[i];
        }
        return values;
    }

    public static int clamp(int value, int min, int max) {
        // Tests min first: clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
        return value < min ? min : value > max ? max : value;
    }

    /** Moves the calendar to the start of its day. */
    public static void clearTime(Calendar calendar) {
        // The date and time zone are kept and only the four time fields are zeroed, so
        // 14:35:10.250 becomes 00:00:00.000 of the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
