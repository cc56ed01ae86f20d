package app.install;

/**
 * The install state of an update: 11 downloaded, 4 installed.
 */
public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
