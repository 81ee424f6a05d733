package media;

/**
 * Receives a text the phone sends on the data channel: its clipboard, pushed or asked for.
 */
public interface ClipboardListener {
    void onMessage(String text);
}
