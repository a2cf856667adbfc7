/*
 * Exposes one JavaScript method that records an analytics event, with an id and a label, through
 * Baidu Mobile Statistics.
 */
package com.zaldator;

import android.util.Log;

import com.baidu.mobstat.StatService;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class BaiduMtjModule extends ReactContextBaseJavaModule {
    private static final String TAG = "BaiduMtjModule";

    public BaiduMtjModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "BaiduMtjModule";
    }

    @ReactMethod
    public void baiduMtj(String event_id, String label) {
        Log.d(TAG, "baiduMtj: event_id=" + event_id + " label="+ label);
        // Each call counts as a single occurrence, which is what the final argument 1 gives.
        StatService.onEvent(getReactApplicationContext(), event_id, label, 1);
    }
}
