package app.install;

/**
 * Hears the install state of an update started through app.update.AppUpdateManager.
 */
public interface InstallStateListener {
    void onStateUpdate(InstallState state);
}
