// Agora RTC stand-in: an in-process channel.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    private static final Map<String, List<RtcEngine>> sChannels = new HashMap<>();
    private static int sLastUid;

    private IRtcEngineEventHandler mHandler;
    private boolean mVideoEnabled;
    private String mChannel;
    private int mUid;

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngine engine = new RtcEngine();
        engine.mHandler = handler;
        return engine;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static void destroy() {
    }

    public void enableVideo() {
        mVideoEnabled = true;
    }

    public void setupLocalVideo(VideoCanvas local) {
    }

    public void setupRemoteVideo(VideoCanvas remote) {
    }

    /**
     * Ignores the token and uid. Remote video is reported at once, with size zero, on the caller's
     * thread, whereas the SDK reports it later from its own thread.
     */
    public void joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        mChannel = channelName;
        mUid = ++sLastUid;
        List<RtcEngine> members = sChannels.computeIfAbsent(channelName, name -> new ArrayList<>());
        for (RtcEngine member : members) {
            if (member.mVideoEnabled) {
                mHandler.onFirstRemoteVideoDecoded(member.mUid, 0, 0, 0);
            }
            if (mVideoEnabled) {
                member.mHandler.onFirstRemoteVideoDecoded(mUid, 0, 0, 0);
            }
        }
        members.add(this);
    }

    public void leaveChannel() {
        sChannels.get(mChannel).remove(this);
        for (RtcEngine member : sChannels.get(mChannel)) {
            member.mHandler.onUserOffline(mUid, 0);
        }
    }
}
