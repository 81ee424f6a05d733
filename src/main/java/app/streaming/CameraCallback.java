package app.streaming;

import android.util.Log;

/**
 * Camera events for a track the phone asked for (1035): once the first frame is there, the call
 * is offered again so that the phone receives the new track.
 */
public final class CameraCallback {
    public final CStreamingClientImpl client;

    public CameraCallback(CStreamingClientImpl client) {
        this.client = client;
    }

    public void onFirstFrameAvailable() {
        Log.d("CStreamingClient", "onFirstFrameAvailable");
        if (client.mediaSession != null) {
            client.mediaSession.start();
        }
    }
}
