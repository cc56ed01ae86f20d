package app.update;

import app.install.InstallStateListener;

import java.util.HashSet;
import java.util.Set;

/**
 * The listeners that hear install states of a started update.
 */
final class InstallListenerRegistry {
    private final Set<InstallStateListener> listeners = new HashSet<>();

    synchronized void register(InstallStateListener listener) {
        listeners.add(listener);
    }

    synchronized void unregister(InstallStateListener listener) {
        listeners.remove(listener);
    }
}
