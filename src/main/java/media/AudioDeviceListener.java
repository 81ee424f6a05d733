package media;

import java.util.Set;

/**
 * Told which audio device is in use and which are available.
 */
public interface AudioDeviceListener {
    void onAudioDevicesChanged(AudioDevice selected, Set<AudioDevice> available);
}
