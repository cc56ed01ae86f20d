/*
 * Snapshot of an app's update status and up to four PendingIntents that start an update, all set
 * in the constructor except one launched flag. pendingIntentFor prefers the regular flexible or
 * immediate intent for the requested type. It falls back to the matching stale intent only when
 * the options allow stale updates and the staleness is within the limit. isUpdateTypeAllowed is
 * true exactly when that choice is non-null, and startUpdateFlow uses the launched flag to start
 * at most one flow per snapshot.
 */
package app.update;

import android.app.PendingIntent;

import java.util.Map;

/**
 * Update state of the app together with the pending intents that start an update.
 */
public class AppUpdateInfo {

    private final String packageName;

    private final int availableVersionCode;

    private final int installStatus;

    private final int updateAvailability;

    /**
     * A boxed Integer, so unlike the other counts it can hold null.
     */
    private final Integer clientVersionStalenessDays;

    private final int updatePriority;

    private final long bytesDownloaded;

    private final long totalBytesToDownload;

    /**
     * Compared with maxStalenessDays: stale intents are offered only while stalenessDays is less
     * than or equal to it.
     */
    private final long stalenessDays;

    private final long maxStalenessDays;

    private final PendingIntent flexibleIntent;

    private final PendingIntent immediateIntent;

    /**
     * The stale intents are fallbacks, returned only when the regular intent of the same type is
     * null and staleness is allowed.
     */
    private final PendingIntent flexibleStaleIntent;

    private final PendingIntent immediateStaleIntent;

    private final Map extras;

    /**
     * The only field that changes after construction. It starts false and markLaunched sets it,
     * with no way to clear it.
     */
    private boolean launched = false;

    public int getInstallStatus() {
        return this.installStatus;
    }

    public int getUpdateAvailability() {
        return this.updateAvailability;
    }

    /**
     * Returns true if the requested update type is currently allowed. Equivalent to checking
     * if the pending intent for the requested type is non-null.
     */
    public boolean isUpdateTypeAllowed(int updateType) {
        // Builds default options for the type and passes them to the options overload, so the
        // answer comes from the same selection logic.
        return isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(updateType));
    }

    /**
     * Returns true if the requested update type is currently allowed. Equivalent to checking
     * if the pending intent for the requested type is non-null.
     */
    public boolean isUpdateTypeAllowed(AppUpdateOptions appUpdateOptions) {
        return (pendingIntentFor(appUpdateOptions) != null);
    }

    // Type 0 uses the flexible intents, type 1 the immediate ones; the stale intent is the fallback.
    final PendingIntent pendingIntentFor(AppUpdateOptions appUpdateOptions) {
        // Worked case: type 0, flexibleIntent null, stale updates allowed, stalenessDays 3 and
        // maxStalenessDays 7 returns flexibleStaleIntent, which may itself be null.
        if (appUpdateOptions.appUpdateType() == 0) {
            if (flexibleIntent != null) {
                return flexibleIntent;
            }
            if (this.isStalenessAllowed(appUpdateOptions)) {
                return flexibleStaleIntent;
            }
        } else if (appUpdateOptions.appUpdateType() == 1) {
            if (immediateIntent != null) {
                return immediateIntent;
            }
            if (this.isStalenessAllowed(appUpdateOptions)) {
                return immediateStaleIntent;
            }
        }
        // Reached for any type other than 0 or 1, or when the regular intent is null and staleness
        // is not allowed.
        return null;
    }

    private final boolean isStalenessAllowed(AppUpdateOptions appUpdateOptions) {
        // Both conditions must hold. With stalenessDays 8 and a maximum of 7, the stale intent is
        // refused even when the options allow stale updates.
        return appUpdateOptions.allowStaleUpdates() && this.stalenessDays <= this.maxStalenessDays;
    }

    private AppUpdateInfo(
        String packageName,
        int availableVersionCode,
        int installStatus,
        int updateAvailability,
        Integer clientVersionStalenessDays,
        int updatePriority,
        long bytesDownloaded,
        long totalBytesToDownload,
        long stalenessDays,
        long maxStalenessDays,
        PendingIntent flexibleIntent,
        PendingIntent immediateIntent,
        PendingIntent flexibleStaleIntent,
        PendingIntent immediateStaleIntent,
        Map extras
) {
        this.packageName = packageName;
        this.availableVersionCode = availableVersionCode;
        this.installStatus = installStatus;
        this.updateAvailability = updateAvailability;
        this.clientVersionStalenessDays = clientVersionStalenessDays;
        this.updatePriority = updatePriority;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.stalenessDays = stalenessDays;
        this.maxStalenessDays = maxStalenessDays;
        this.flexibleIntent = flexibleIntent;
        this.immediateIntent = immediateIntent;
        this.flexibleStaleIntent = flexibleStaleIntent;
        this.immediateStaleIntent = immediateStaleIntent;
        this.extras = extras;
    }

    /**
     * Passes every argument to the private constructor unchanged. Nothing is checked, so any
     * intent and the extras may be null.
     */
    public static AppUpdateInfo create(
            String packageName,
            int availableVersionCode,
            int installStatus,
            int updateAvailability,
            Integer clientVersionStalenessDays,
            int updatePriority,
            long bytesDownloaded,
            long totalBytesToDownload,
            long stalenessDays,
            long maxStalenessDays,
            PendingIntent flexibleIntent,
            PendingIntent immediateIntent,
            PendingIntent flexibleStaleIntent,
            PendingIntent immediateStaleIntent,
            Map extras) {

        return new AppUpdateInfo(
                packageName,
                availableVersionCode,
                installStatus,
                updateAvailability,
                clientVersionStalenessDays,
                updatePriority,
                bytesDownloaded,
                totalBytesToDownload,
                stalenessDays,
                maxStalenessDays,
                flexibleIntent,
                immediateIntent,
                flexibleStaleIntent,
                immediateStaleIntent,
                extras
        );
    }


    /**
     * startUpdateFlow calls this before launching, so the snapshot counts as used even if the
     * launch then throws.
     */
    final void markLaunched() {
        this.launched = true;
    }

    final boolean isLaunched() {
        return this.launched;
    }
}
