/*
 * Client-side proxy that turns each LockScreenInterface call into a binder transaction, using
 * codes 1 to 4, which LockScreenStub.onTransact dispatches on. Every call writes the interface
 * token, transacts and waits, rethrows any exception the remote side reported through
 * readException, and recycles both parcels in finally even when the call throws.
 */
package com.zenlanor.lockscreen.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class LockScreenBinderProxy implements LockScreenInterface
{
  private IBinder remote;

  LockScreenBinderProxy(IBinder iBinder)
  {
    remote = iBinder;
  }

  public final IBinder asBinder()
  {
    return remote;
  }

  public final boolean isLocked() throws RemoteException
  {
	  // Any nonzero reply counts as locked, and only 0 gives false; for example, a reply of 1
	  // returns true.
	  boolean locked = true;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.zenlanor.cma.lockscreen.ILockScreen");
      // Flags of 0 make this a blocking two-way call, so reply is filled by the time transact
      // returns.
      remote.transact(1, data, reply, 0);
      reply.readException();
      if (reply.readInt() == 0)
        locked = false;
      return locked;
    }
    finally {
      reply.recycle();
      data.recycle();
    }
  }

  public final void lock() throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.zenlanor.cma.lockscreen.ILockScreen");
      remote.transact(2, data, reply, 0);
      reply.readException();
    }
    finally {
      reply.recycle();
      data.recycle();
    }
  }

  public final void unlock() throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.zenlanor.cma.lockscreen.ILockScreen");
      remote.transact(3, data, reply, 0);
      reply.readException();
    }
    finally {
      reply.recycle();
      data.recycle();
    }
  }

  public final void dismiss()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("com.zenlanor.cma.lockscreen.ILockScreen");
      remote.transact(4, data, reply, 0);
      reply.readException();
    }
    finally {
      reply.recycle();
      data.recycle();
    }
  }
}
