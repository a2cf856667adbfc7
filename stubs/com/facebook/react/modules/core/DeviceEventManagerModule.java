// React Native stand-in: events go to the log.
package com.facebook.react.modules.core;

import android.util.Log;

public class DeviceEventManagerModule {
    public static class RCTDeviceEventEmitter {
        public void emit(String eventName, Object data) {
            Log.d("ReactNativeJS", eventName + " " + data);
        }
    }
}
