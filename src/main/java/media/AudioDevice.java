package media;

/**
 * Where the phone's sound plays.
 */
public enum AudioDevice {
    SPEAKER_PHONE,
    EARPIECE
}
