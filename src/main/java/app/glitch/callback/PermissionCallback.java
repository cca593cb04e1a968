package app.glitch.callback;

/** Told when the user refuses a permission that a screen asked for. */
public interface PermissionCallback {
    /**
     * Takes no arguments, so which permission was refused is not passed.
     */
    void onPermissionsDenied();
}
