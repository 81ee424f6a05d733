package media;

/**
 * Settings of the media engine beyond the codec; the client passes the defaults.
 */
public final class MediaEngineConfig {
}
