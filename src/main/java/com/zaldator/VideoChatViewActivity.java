/*
 * Runs one video call screen from its intent extras: onCreate joins the signalling channel and the
 * RTC channel under the same channel ID and shows local video. The engine's handler adds the
 * remote view when remote video is first decoded, which sets connected, and finishes the screen
 * when the remote user goes offline. Each ending sets a result code from who ended the call and
 * whether video had connected. onDestroy leaves both channels.
 */
package com.zaldator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.agora.AgoraAPIOnlySignal;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public class VideoChatViewActivity extends Activity {
    private RtcEngine mRtcEngine;
    private AgoraAPIOnlySignal mAgoraAPI;
    private String channelID;
    private boolean connected;

    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            // Posted to the UI thread because setupRemoteVideo adds a view to the layout.
            runOnUiThread(() -> setupRemoteVideo(uid));
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // A remote departure gives 3 if remote video had arrived and 4 if it had not. The
            // local button gives 1 and 2 for the same cases.
            endCall(connected ? 3 : 4);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat_view);
        Bundle bundle = getIntent().getExtras();
        channelID = bundle.getString("channelID");
        String appID = bundle.getString("appID");
        ((TextView) findViewById(R.id.remote_name)).setText(bundle.getString("remoteName"));
        mAgoraAPI = AgoraAPIOnlySignal.getInstance(this, appID);
        mAgoraAPI.channelJoin(channelID);

        mRtcEngine = RtcEngine.create(this, appID, mRtcEventHandler);
        mRtcEngine.enableVideo();
        mRtcEngine.setupLocalVideo(addVideoView(R.id.local_video_view_container, 0));
        mRtcEngine.joinChannel(bundle.getString("channelKey"), channelID, null, 0);
    }

    private VideoCanvas addVideoView(int containerId, int uid) {
        View view = RtcEngine.CreateRendererView(this);
        ((FrameLayout) findViewById(containerId)).addView(view);
        return new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid);
    }

    private void setupRemoteVideo(int uid) {
        mRtcEngine.setupRemoteVideo(addVideoView(R.id.remote_video_view_container, uid));
        // Set only here, so connected means remote video was decoded at least once. It does not
        // mean the remote user joined.
        connected = true;
    }

    public void onEndCallClicked(View view) {
        endCall(connected ? 1 : 2);
    }

    private void endCall(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRtcEngine.leaveChannel();
        RtcEngine.destroy();
        mAgoraAPI.channelLeave(channelID);
    }
}
