package app.install;

/**
 * The update service answered with a nonzero error code.
 */
public class InstallErrorException extends Exception {
    private final int errorCode;

    public InstallErrorException(int errorCode) {
        super("Install error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
