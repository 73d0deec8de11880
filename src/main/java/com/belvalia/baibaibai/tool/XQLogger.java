/*
 * Sends debug messages to Android's Log.d under the given tag.
 */
package com.belvalia.baibaibai.tool;

import android.util.Log;

public class XQLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
