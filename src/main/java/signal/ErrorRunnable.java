/*
 * Carries a WebSocket error string to the client when run: the channel's owner is cast to
 * SignalingSession, and its client, cast to CStreamingClientImpl, gets onChannelError with the
 * "WebSocket error: " prefixed text.
 */
package signal;

import android.util.Log;

import app.streaming.CStreamingClientImpl;

public final class ErrorRunnable implements Runnable {
    public final WebSocketChannel channel;
    public final String error;

    public ErrorRunnable(WebSocketChannel webSocketChannel, String error) {
        this.channel = webSocketChannel;
        this.error = error;
    }

    @Override
    public final void run() {
        SignalingSession signalingSession = (SignalingSession) this.channel.owner;
        String message = "WebSocket error: " + this.error;
        Log.e("SignalingChannel", message);
        ((CStreamingClientImpl) signalingSession.client).onChannelError(message);
    }
}
