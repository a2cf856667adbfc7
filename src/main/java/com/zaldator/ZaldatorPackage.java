/*
 * Hands React Native the AgoraModule, BaiduMtjModule and NotificationModule in that order. The
 * tests rely on this order when they take modules by index.
 */
package com.zaldator;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

public class ZaldatorPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.asList(new AgoraModule(reactContext), new BaiduMtjModule(reactContext),
                new NotificationModule(reactContext));
    }
}
