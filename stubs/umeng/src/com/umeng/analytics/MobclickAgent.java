/*
 * Stand-in for the unserved Umeng analytics SDK (com.umeng.umsdk): takes the app's event
 * reports and sends nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** Reports a count-only event; this stand-in drops it. */
    public static void onEvent(Context context, String eventId) {
    }
}
