package app.glitch.callback;

/** Told when a screen's state changes. */
public interface ActivityCallback {
    /**
     * Receives the state the screen has moved to.
     */
    void onStateChange(int newState);
}
