/*
 * Client-side proxy that forwards both RemoteSso calls over an IBinder as transactions that
 * RemoteSsoStub decodes.
 */
package com.melrodor.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemoteSsoProxy implements RemoteSso {

	private IBinder binder;

	RemoteSsoProxy(IBinder binder) {
		this.binder = binder;
	}

	@Override
	public IBinder asBinder() {
		return this.binder;
	}

	/**
	 * Descriptor written as interface token on each call; it must match the one the stub enforces.
	 */
	public String getInterfaceDescriptor() {
		return "com.sina.sso.RemoteSSO";
	}

	@Override
	public String getPackageName() throws RemoteException {
		Parcel data = Parcel.obtain(); // 获得代表数据的Parcel类data
		Parcel reply = Parcel.obtain(); // 获得代表应答的Parcel类reply
		String result = null;
		try {
			data.writeInterfaceToken("com.sina.sso.RemoteSSO"); // 写如接口类名称
			// Code FIRST_CALL_TRANSACTION selects getPackageName in the stub; flags 0 makes the
			// call wait for the reply.
			this.binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0); // 调用方法
			// Rethrows any exception the remote side wrote before the string is read; the finally
			// block still recycles both parcels.
			reply.readException();
			result = reply.readString(); // 读取返回值
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public String getActivityName() throws RemoteException {
		Parcel data = Parcel.obtain(); // 获得代表数据的Parcel类data
		Parcel reply = Parcel.obtain(); // 获得代表应答的Parcel类reply
		String result = null;
		try {
			data.writeInterfaceToken("com.sina.sso.RemoteSSO"); // 写如接口类名称
			// FIRST_CALL_TRANSACTION + 1 selects getActivityName.
			this.binder.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, reply, 0); // 调用方法
			reply.readException();
			result = reply.readString(); // 读取返回值
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}
}
