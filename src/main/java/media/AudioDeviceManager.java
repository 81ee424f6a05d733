package media;

import android.content.Context;
import android.media.AudioManager;

import java.util.EnumSet;

/**
 * Routes the call audio for a session: communication mode, on the loudspeaker unless the ear
 * piece was asked for. stop() gives the audio back.
 */
public final class AudioDeviceManager {
    private final AudioManager audioManager;
    private final AudioDevice selected;

    public AudioDeviceManager(Context context, boolean useEarPiece) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        selected = useEarPiece ? AudioDevice.EARPIECE : AudioDevice.SPEAKER_PHONE;
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(!useEarPiece);
    }

    public void setDeviceListener(AudioDeviceListener listener) {
        listener.onAudioDevicesChanged(selected, EnumSet.allOf(AudioDevice.class));
    }

    public void stop() {
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }
}
