package signal;

/**
 * The WebSocket channel states as ints: 1 CLOSED, 2 CONNECTED, 3 RECONNECTING, 4 CONNECTING,
 * 5 RECONNECT_PENDING.
 */
public final class WebSocketStateNames {
    private static final String[] NAMES = {"CLOSED", "CONNECTED", "RECONNECTING", "CONNECTING", "RECONNECT_PENDING"};

    public static String toName(int state) {
        return state >= 1 && state <= NAMES.length ? NAMES[state - 1] : "null";
    }

    public static int ordinal(int state) {
        return state - 1;
    }
}
