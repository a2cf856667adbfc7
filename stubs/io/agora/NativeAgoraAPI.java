// Agora signalling replacement: the callbacks.
package io.agora;

public class NativeAgoraAPI {
    /**
     * Only six callbacks, all empty. The SDK's class declares many more.
     */
    public static class CallBack {
        public void onLoginSuccess(int uid, int fd) {
        }

        public void onLoginFailed(int ecode) {
        }

        public void onChannelJoined(String channelID) {
        }

        public void onChannelUserLeaved(String account, int uid) {
        }

        public void onChannelQueryUserNumResult(String channelID, int ecode, int num) {
        }

        public void onInviteReceived(String channelID, String account, int uid, String extra) {
        }
    }
}
