/*
 * Binder interface with two remote string calls: package name and activity name.
 */
package com.melrodor.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteSso extends IInterface {

	String getPackageName() throws RemoteException;

	String getActivityName() throws RemoteException;
}
