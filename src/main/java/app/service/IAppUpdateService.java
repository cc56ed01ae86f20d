package app.service;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * The Play Store's in-app update service as the client calls it. Each call names the calling package and answers
 * through the callback.
 */
public interface IAppUpdateService {

    void requestUpdateInfo(String packageName, Bundle extras, UpdateServiceCallback callback) throws RemoteException;

    void completeUpdate(String packageName, Bundle extras, UpdateServiceCallback callback) throws RemoteException;
}
