package app.update;

/**
 * The update type asked for (0 flexible, 1 immediate) and whether a stale update may be offered.
 */
public class AppUpdateOptions {
    private final int appUpdateType;
    private final boolean allowStaleUpdates;

    private AppUpdateOptions(int appUpdateType, boolean allowStaleUpdates) {
        this.appUpdateType = appUpdateType;
        this.allowStaleUpdates = allowStaleUpdates;
    }

    public static AppUpdateOptions defaultOptions(int appUpdateType) {
        return new AppUpdateOptions(appUpdateType, false);
    }

    public int appUpdateType() {
        return appUpdateType;
    }

    public boolean allowStaleUpdates() {
        return allowStaleUpdates;
    }
}
