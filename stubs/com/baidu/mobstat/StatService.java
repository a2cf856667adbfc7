// Baidu statistics stand-in: logs each event.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static final String TAG = "StatService";

    /**
     * Only logs the event, whereas Baidu's service records it for its statistics.
     */
    public static void onEvent(Context context, String eventId, String label, int acc) {
        Log.d(TAG, "onEvent: " + eventId + " label=" + label + " acc=" + acc);
    }
}
