// Agora signalling replacement: SDK and server, in-process.
package io.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class AgoraAPIOnlySignal {
    private static final Map<String, AgoraAPIOnlySignal> sOnline = new HashMap<>();
    private static final Map<String, Set<AgoraAPIOnlySignal>> sChannels = new HashMap<>();
    private static int sLastUid;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private NativeAgoraAPI.CallBack mCallBack = new NativeAgoraAPI.CallBack();
    private String mAccount;
    private int mUid;
    private static final AgoraAPIOnlySignal sInstance = new AgoraAPIOnlySignal();

    // this app's client; new ones are other devices
    public static AgoraAPIOnlySignal getInstance(Context context, String appId) {
        return sInstance;
    }

    public void callbackSet(NativeAgoraAPI.CallBack callBack) {
        mCallBack = callBack;
    }

    private void deliver(Consumer<NativeAgoraAPI.CallBack> event) {
        mHandler.post(() -> event.accept(mCallBack));
    }

    /**
     * retry_time_in_s, retry_count and deviceID are ignored here, so a failed login is never
     * retried.
     */
    public void login2(String appId, String account, String token, int uid, String deviceID,
                       int retry_time_in_s, int retry_count) {
        if (account.isEmpty() || token.isEmpty()) {
            deliver(callBack -> callBack.onLoginFailed(1));
            return;
        }
        mAccount = account;
        mUid = uid != 0 ? uid : ++sLastUid;
        sOnline.put(account, this);
        deliver(callBack -> callBack.onLoginSuccess(mUid, sOnline.size()));
    }

    public boolean isOnline() {
        return sOnline.get(mAccount) == this;
    }

    public void channelJoin(String channelID) {
        sChannels.computeIfAbsent(channelID, id -> new HashSet<>()).add(this);
        deliver(callBack -> callBack.onChannelJoined(channelID));
    }

    public void channelLeave(String channelID) {
        sChannels.get(channelID).remove(this);
        for (AgoraAPIOnlySignal member : sChannels.get(channelID)) {
            member.deliver(callBack -> callBack.onChannelUserLeaved(mAccount, mUid));
        }
    }

    public void channelQueryUserNum(String channelID) {
        int num = sChannels.get(channelID).size();
        deliver(callBack -> callBack.onChannelQueryUserNumResult(channelID, 0, num));
    }

    public void channelInviteUser2(String channelID, String account, String extra) {
        AgoraAPIOnlySignal invitee = sOnline.get(account);
        if (invitee != null) {
            invitee.deliver(callBack -> callBack.onInviteReceived(channelID, mAccount, mUid, extra));
        }
    }
}
