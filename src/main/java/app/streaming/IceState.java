package app.streaming;

/**
 * Names of the client's ICE states: 1 closed, 2 reconciling, 3 ready to reconcile, 4 connected,
 * 5 disconnected.
 */
public final class IceState {
    private static final String[] NAMES = {"IS_CLOSED", "IS_RECONCILING", "IS_READY_TO_RECONCILE", "IS_CONNECTED", "IS_DISCONNECTED"};

    public static String getName(int state) {
        return state >= 1 && state <= NAMES.length ? NAMES[state - 1] : "null";
    }
}
