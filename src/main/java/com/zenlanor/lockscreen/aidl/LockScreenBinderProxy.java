package com.zenlanor.lockscreen.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote side: each call writes the interface token, sends a fixed code and rethrows any exception
 * reported by the service.
 */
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
	  // Any nonzero reply counts as locked.
	  boolean bool = true;
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
      localParcel1.writeInterfaceToken("com.zenlanor.cma.lockscreen.ILockScreen");
      remote.transact(1, localParcel1, localParcel2, 0);
      // Rethrows an exception from the remote side before the result is read.
      localParcel2.readException();
      if (localParcel2.readInt() == 0)
        bool = false;
      return bool;
    }
    finally {
      // Both parcels are recycled even when transact or readException throws.
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final void lock() throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
      localParcel1.writeInterfaceToken("com.zenlanor.cma.lockscreen.ILockScreen");
      remote.transact(2, localParcel1, localParcel2, 0);
      localParcel2.readException();
    }
    finally {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final void unlock() throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
      localParcel1.writeInterfaceToken("com.zenlanor.cma.lockscreen.ILockScreen");
      remote.transact(3, localParcel1, localParcel2, 0);
      localParcel2.readException();
    }
    finally {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public final void dismiss()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try {
      localParcel1.writeInterfaceToken("com.zenlanor.cma.lockscreen.ILockScreen");
      remote.transact(4, localParcel1, localParcel2, 0);
      localParcel2.readException();
    }
    finally {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
