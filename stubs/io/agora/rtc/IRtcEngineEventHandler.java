// Agora RTC stand-in.
package io.agora.rtc;

/**
 * Only two of the SDK handler's many callbacks.
 */
public abstract class IRtcEngineEventHandler {
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
