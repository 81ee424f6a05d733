package app.streaming;

/**
 * Names of the client's room states: 1 idle, 2 left, 3 joined.
 */
public final class RoomState {
    private static final String[] NAMES = {"ROOM_STATE_IDLE", "ROOM_STATE_LEAVED", "ROOM_STATE_JOINED"};

    public static String getName(int state) {
        return state >= 1 && state <= NAMES.length ? NAMES[state - 1] : "null";
    }
}
