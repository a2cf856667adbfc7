/*
 * Adds the three remaining ways a call ends. Each case opens a call in its own channel, joins a
 * second RTC engine, and then either taps end call or lets the remote engine leave.
 */
package com.zaldator;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.junit.Test;

public class ZaldatorPackageTest extends ReactHostExample {

    private void assertRemoteEnds(String channelID, boolean remoteVideo, boolean remoteLeaves, String event) {
        VideoChatViewActivity screen = openCall(channelID);
        RtcEngine remote = RtcEngine.create(reactContext, "appID", new IRtcEngineEventHandler() {
        });
        if (remoteVideo) {
            remote.enableVideo();
        }
        remote.joinChannel("channelKey", channelID, null, 0);
        if (remoteLeaves) {
            remote.leaveChannel();
        } else {
            screen.findViewById(R.id.end_call).performClick();
        }
        assertCallEvent(screen, event);
    }

    @Test
    public void eachOtherEndingGivesItsCallEvent() {
        agora.AgoraSignalLogin("appID", "token", "dave");
        assertRemoteEnds("room1", true, false, "endCall");
        assertRemoteEnds("room2", true, true, "remoteEndCall");
        // With video, joining decodes remote video and connected becomes true, so a tap gives 1
        // and a remote leave gives 3. Without video, the leave gives 4. The room1 engine never
        // leaves, which is one reason each case needs its own channel.
        assertRemoteEnds("room3", false, true, "remotehangup");
    }
}
