/*
 * Writes debug and info lines to Logcat through the one shared instance held in Holder.
 */
package com.renteto.parents.common.util;

import android.util.Log;

public class LogUtils {

    public static class Holder {
        public static final LogUtils INSTANCE = new LogUtils();
    }

    public void debug(String tag, String format, Object... args) {
        // Formats only when arguments are given, so a message with a literal % and no args is
        // logged as is instead of throwing.
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }

    public void info(String tag, String format, Object... args) {
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }
}
