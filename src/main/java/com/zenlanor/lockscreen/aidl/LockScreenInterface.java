/*
 * Lock screen operations that LockScreenStub serves and LockScreenBinderProxy sends across a
 * binder.
 */
package com.zenlanor.lockscreen.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface LockScreenInterface extends IInterface
{

  boolean isLocked() throws RemoteException;

  void lock() throws RemoteException;

  void unlock() throws RemoteException;

  void dismiss() throws RemoteException;
}
