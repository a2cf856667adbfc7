// React Native stand-in.
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext mReactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    protected ReactApplicationContext getReactApplicationContext() {
        // Returns the stored context even when it is null, whereas React Native asserts it is
        // non-null and throws otherwise.
        return mReactApplicationContext;
    }

    protected Activity getCurrentActivity() {
        return mReactApplicationContext.getCurrentActivity();
    }
}
