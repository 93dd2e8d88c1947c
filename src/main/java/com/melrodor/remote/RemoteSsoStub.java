/*
 * Service-side Binder base for RemoteSso: subclasses implement the two getters, and onTransact
 * maps incoming transaction codes onto them.
 */
package com.melrodor.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteSsoStub extends Binder implements RemoteSso {

	public RemoteSsoStub() {
		this.attachInterface(this, "com.sina.sso.RemoteSSO"); // 指定接口类
	}

	/**
	 * Returns null for a null binder, the local object itself when the binder is in this process
	 * and implements RemoteSso, and otherwise a RemoteSsoProxy wrapping it.
	 */
	public static RemoteSso asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface("com.sina.sso.RemoteSSO");
		if (iin != null && iin instanceof RemoteSso) {
			return (RemoteSso) iin;
		}
		return new RemoteSsoProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		String descriptor = "com.sina.sso.RemoteSSO";
		switch (code) {
		case IBinder.FIRST_CALL_TRANSACTION: {
			// enforceInterface checks the caller's interface token against the descriptor before
			// the getter runs.
			data.enforceInterface(descriptor);
			String packageName = this.getPackageName();
			reply.writeNoException();
			reply.writeString(packageName);
			return true;
		}
		case IBinder.FIRST_CALL_TRANSACTION + 1: {
			data.enforceInterface(descriptor);
			String activityName = this.getActivityName();
			reply.writeNoException();
			reply.writeString(activityName);
			return true;
		}
		case INTERFACE_TRANSACTION: {
			reply.writeString(descriptor);
			return true;
		}
		}
		// Unknown codes fall back to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
