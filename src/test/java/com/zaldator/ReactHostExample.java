/*
 * Robolectric test that calls the native modules the way JavaScript would and checks their effects
 * through shadows and the log. setUp makes a resumed MainActivity the React context's current
 * activity and takes the modules from ZaldatorPackage by index. The run test logs in, receives an
 * invite, opens the call screen, hangs up and checks the emitted call event, then checks the
 * statistics event and the posted notification. Signalling callbacks are posted to the main
 * looper, so idle() must run before their effects are checked.
 */
package com.zaldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import io.agora.AgoraAPIOnlySignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The start: each module called as from JS, printed and checked.
@RunWith(RobolectricTestRunner.class)
public class ReactHostExample {
    MainActivity mainActivity;
    ReactApplicationContext reactContext;
    List<NativeModule> modules;
    AgoraModule agora;

    @Before
    public void setUp() {
        // Prints the log to the console as well; ShadowLog still keeps the entries for
        // assertLogged.
        ShadowLog.stream = System.out;
        mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // openCall reads the started activity from mainActivity's shadow, so mainActivity must be
        // the current activity.
        reactContext.onHostResume(mainActivity);
        modules = new ZaldatorPackage().createNativeModules(reactContext);
        agora = (AgoraModule) modules.get(0);
    }

    static void idle() {
        // Runs every task queued on the main looper, which is where signalling callbacks are
        // delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertLogged(String tag, String msg) {
        // Needs an exact match of the whole message, and the message doubles as the failure text.
        assertTrue(msg, ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg)));
    }

    VideoChatViewActivity openCall(String channelID) {
        agora.AgoraSignalInvite(channelID, "account", "channelKey", "header", "remoteName", "postUrl", "netStatus");
        ShadowActivity.IntentForResult started = shadowOf(mainActivity).getNextStartedActivityForResult();
        // assertCallEvent passes this same request code back with the screen's result.
        assertEquals(10010, started.requestCode);
        assertEquals(VideoChatViewActivity.class.getName(), started.intent.getComponent().getClassName());
        VideoChatViewActivity screen = Robolectric.buildActivity(VideoChatViewActivity.class, started.intent).setup().get();
        idle();
        return screen;
    }

    void assertCallEvent(VideoChatViewActivity screen, String event) {
        // Replays the screen's result to the context's listeners. The test then expects a "call"
        // map whose only key is set to true.
        reactContext.onActivityResult(mainActivity, 10010, shadowOf(screen).getResultCode(), null);
        assertLogged("ReactNativeJS", "call {" + event + "=true}");
    }

    @Test
    public void run() {
        // login2 rejects an empty account with code 1, so this call is expected to log
        // onLoginFailed1 before alice's login succeeds.
        agora.AgoraSignalLogin("appID", "token", "");
        agora.AgoraSignalLogin("appID", "token", "alice");
        idle();
        assertLogged("AgoraModule", "onLoginFailed1");
        assertLogged("AgoraModule", "onLoginSuccess");
        assertLogged("AgoraModule", "AgoraSignalLogin : isOnline = true");

        List<Object> invites = new ArrayList<>();
        agora.AgoraInviteCallback(args -> invites.addAll(Arrays.asList(args)));
        // A second client acts as another device: bob logs in, invites alice with extra "1" and
        // joins the channel.
        AgoraAPIOnlySignal bob = new AgoraAPIOnlySignal();
        bob.login2("appID", "bob", "token", 0, "", 30, 3);
        bob.channelInviteUser2("channelID", "alice", "1");
        bob.channelJoin("channelID");
        idle();

        VideoChatViewActivity screen = openCall("channelID");
        Bundle extras = screen.getIntent().getExtras();
        assertEquals(8, extras.size());
        // Login used "appID", openCall passes "channelID", and every other argument is spelled
        // like its key, so each value must equal its key.
        for (String key : extras.keySet()) {
            assertEquals(key, extras.getString(key));
        }
        // At this point two clients are in channel "channelID": bob and the client that the call
        // screen joined.
        assertLogged("AgoraModule", "2");
        // A second invite during the call must surface only as an invite event. The callback list
        // still holds just bob and "1" from the first invite.
        bob.channelInviteUser2("channelID", "alice", "2");
        idle();
        assertLogged("ReactNativeJS", "invite {extra=2, account=bob}");
        assertEquals(Arrays.asList("bob", "1"), invites);
        // No remote RTC engine joined, so connected is false and the button finishes with result
        // 2. The test expects that result as the hangup event.
        screen.findViewById(R.id.end_call).performClick();
        assertCallEvent(screen, "hangup");

        ((BaiduMtjModule) modules.get(1)).baiduMtj("video_call", "bob");
        assertLogged("StatService", "onEvent: video_call label=bob acc=1");

        ((NotificationModule) modules.get(2)).sendNotification("Bob", "video");
        Notification posted = shadowOf(reactContext.getSystemService(NotificationManager.class)).getNotification(1);
        extras = posted.extras;
        System.out.println("Notification 1: " + extras);
        // The title is "Bob", and both the text and the big text are "video".
        assertEquals("Bob video video", extras.get(Notification.EXTRA_TITLE) + " "
                + extras.get(Notification.EXTRA_TEXT) + " " + extras.get(Notification.EXTRA_BIG_TEXT));
        assertEquals(R.mipmap.ic_launcher, posted.getSmallIcon().getResId());
        assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
