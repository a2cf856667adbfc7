/*
 * Bridges a signaling SDK and a native video-call screen to React Native JavaScript.
 * AgoraSignalLogin must run first: it stores the app id, logs in and registers the SDK callbacks.
 * Incoming invites go to a one-shot callback registered by AgoraInviteCallback, or to an "invite"
 * device event when none is pending. AgoraSignalInvite opens VideoChatViewActivity for result with
 * the stored app id, and the activity listener turns its result codes into "call" events. Every
 * JavaScript event goes through sendEvent on the module's context.
 */
package com.zaldator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import io.agora.AgoraAPIOnlySignal;
import io.agora.NativeAgoraAPI;

public class AgoraModule extends ReactContextBaseJavaModule {
    private static final String TAG = "AgoraModule";
    /**
     * Set once in the constructor and used for the SDK instance, intents and event emission.
     */
    private ReactContext mContext;
    /**
     * Null until AgoraSignalLogin runs; the invite-received and channel-joined handlers rely on
     * it.
     */
    private AgoraAPIOnlySignal mAgoraAPI;
    /**
     * Saved at login so AgoraSignalInvite can pass it to the video screen; it is null if login
     * never ran.
     */
    private String appId;
    /**
     * Pending one-shot JavaScript callback for the next invite, cleared after it is used.
     */
    private Callback mInviteCall;

    /**
     * Maps result codes of activities started for result to "call" events, each carrying a single
     * true boolean key: 1 gives endCall, 2 hangup, 3 remoteEndCall and 4 remotehangup. It checks
     * resultCode only, not the request code, and any other code emits nothing.
     */
    private final ActivityEventListener mEventListener = new ActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            Log.d(TAG, "onActivityResult: requestCode" + requestCode);
            switch (resultCode) {
                case 1:
                    Log.d(TAG, "onActivityResult: 挂断视频");
                    WritableMap endCall = Arguments.createMap();
                    endCall.putBoolean("endCall", true);
                    sendEvent(mContext, "call", endCall);
                    break;
                case 2:
                    WritableMap hangup = Arguments.createMap();
                    hangup.putBoolean("hangup", true);
                    sendEvent(mContext, "call", hangup);
                    break;
                case 3:
                    WritableMap remoteEndCall = Arguments.createMap();
                    remoteEndCall.putBoolean("remoteEndCall", true);
                    sendEvent(mContext, "call", remoteEndCall);
                    break;
                case 4:
                    WritableMap remotehangup = Arguments.createMap();
                    remotehangup.putBoolean("remotehangup", true);
                    sendEvent(mContext, "call", remotehangup);
                    break;
            }
        }

        @Override
        public void onNewIntent(Intent intent) {

        }
    };


    public AgoraModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        // Registering here lets the result of the activity launched by AgoraSignalInvite reach
        // mEventListener.
        reactContext.addActivityEventListener(mEventListener);
    }

    @Override
    public String getName() {
        return "AgoraModule";
    }

    @ReactMethod
    public void AgoraSignalLogin(String appID, String token, String account) {
        // Stored before login so that later invites reuse the same app id.
        appId = appID;
        // 获得AgoraAPIOnlySignal实例并登录
        mAgoraAPI = AgoraAPIOnlySignal.getInstance(mContext, appID);
        Log.d(TAG, "account=" + account);
        mAgoraAPI.login2(appID, account, token, 0, "", 30, 3);
        // Invoke this method after login to check if you are online.
        Log.d(TAG, "AgoraSignalLogin : isOnline = " + mAgoraAPI.isOnline());

        // Replaces the SDK callback set on each login; every handler calls super first, then logs
        // or forwards.
        mAgoraAPI.callbackSet(new NativeAgoraAPI.CallBack(){
            @Override
            public void onLoginSuccess(int uid, int fd) {
                super.onLoginSuccess(uid, fd);
                Log.d(TAG, "onLoginSuccess");
            }

            @Override
            public void onLoginFailed(int ecode) {
                super.onLoginFailed(ecode);
                Log.d(TAG, "onLoginFailed" + ecode);
            }

            @Override
            public void onChannelUserLeaved(String account, int uid) {
                super.onChannelUserLeaved(account, uid);
                Log.d(TAG, "离开频道" +account);
            }

            // a bridge callback runs once
            @Override
            public void onInviteReceived(
                    String channelID,
                    final String account,
                    int uid,
                    String extra) {
                super.onInviteReceived(channelID,account,uid,extra);
                Log.d(TAG, "onInviteReceived: " + channelID + "_" + account);
                // A pending callback takes precedence: after AgoraInviteCallback(cb), the first
                // invite calls cb(account, extra); the second finds mInviteCall null and is
                // emitted as an "invite" event with the same two fields.
                if (mInviteCall != null) {
                    mInviteCall.invoke(account,extra);
                    mInviteCall = null;
                } else {
                    WritableMap invite = Arguments.createMap();
                    invite.putString("account", account);
                    invite.putString("extra", extra);
                    sendEvent(mContext, "invite", invite);
                }
            }

            //加入频道后查询频道人数
            @Override
            public void onChannelJoined(String channelID) {
                super.onChannelJoined(channelID);
                // The count arrives later through onChannelQueryUserNumResult, which only logs it.
                mAgoraAPI.channelQueryUserNum(channelID);
            }

            @Override
            public void onChannelQueryUserNumResult(String channelID, int ecode, int num) {
                super.onChannelQueryUserNumResult(channelID, ecode, num);
                Log.d(TAG, "" + num);
            }
        });
    }

   @ReactMethod
    public void AgoraInviteCallback(final Callback getInviteCall) {
        // Overwrites any earlier pending callback, which is then never invoked.
        mInviteCall = getInviteCall;
    }

    private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        // Emits through the global device event emitter, so JavaScript listeners subscribe by
        // event name; params may be null.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }


    /*
    * 声网邀请回调
    * */
    @ReactMethod
    public void AgoraSignalInvite(String channelId, String account, String channelKey, String header,
                                  String remoteName, String postUrl, String netStatus) {
        Log.d(TAG, "AgoraSignalInvite: channelId");
        // The video screen reads these bundle keys; appID comes from the most recent login.
        Intent intent = new Intent();
        intent.setClass(mContext, VideoChatViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("channelID", channelId);
        bundle.putString("appID", appId);
        bundle.putString("account", account);//本地账户
        bundle.putString("header", header);
        bundle.putString("remoteName", remoteName);
        bundle.putString("channelKey", channelKey);
        bundle.putString("postUrl", postUrl);
        bundle.putString("netStatus", netStatus);
        intent.putExtras(bundle);
        Activity currentActivity = getCurrentActivity();
        // Without a foreground activity nothing is launched and no event is sent.
        if (currentActivity == null) {
            return;
        }
        // Launched for result so that its result code comes back through mEventListener.
        currentActivity.startActivityForResult(intent, 10010);
    }

}
