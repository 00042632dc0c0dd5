/*
 * Service-side base class: a Binder that reads each incoming transaction, calls the matching
 * LockScreenInterface method that a subclass implements, and writes the reply in the layout
 * LockScreenBinderProxy reads. asInterface returns an object attached locally under the descriptor
 * when there is one, and otherwise a proxy.
 */
package com.zenlanor.lockscreen.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LockScreenStub extends Binder implements LockScreenInterface
{
  public static LockScreenInterface asInterface(IBinder iBinder)
  {
    if (iBinder == null) {
      return null;
    }
    IInterface localIInterface = iBinder.queryLocalInterface("com.zenlanor.cma.lockscreen.ILockScreen");
    // queryLocalInterface finds an object only when one was attached under this descriptor; in
    // every other case, calls go through the proxy.
    if ((localIInterface != null) && (localIInterface instanceof LockScreenInterface)) {
      return (LockScreenInterface) localIInterface;
    }
    return new LockScreenBinderProxy(iBinder);

  }

  public boolean onTransact(int requestCode, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (requestCode) {
    // Answers the standard descriptor query with the same token the proxy writes.
    case INTERFACE_TRANSACTION:
      reply.writeString("com.zenlanor.cma.lockscreen.ILockScreen");
      return true;
    case 1:
    {
      // A transaction carrying a different token is rejected with an exception before the method
      // runs.
      data.enforceInterface("com.zenlanor.cma.lockscreen.ILockScreen");
      boolean locked = isLocked();
      // The no-exception marker goes before the result, matching the proxy's readException
      // followed by readInt.
      reply.writeNoException();
      reply.writeInt(locked ? 1 :0 );
      return true;
    }
    case 2:
    {
      data.enforceInterface("com.zenlanor.cma.lockscreen.ILockScreen");
      lock();
      reply.writeNoException();
      return true;
    }

    case 3:
    {
      data.enforceInterface("com.zenlanor.cma.lockscreen.ILockScreen");
      unlock();
      reply.writeNoException();
      return true;
    }

    case 4:
    {
      data.enforceInterface("com.zenlanor.cma.lockscreen.ILockScreen");
      dismiss();
      reply.writeNoException();
      return true;
    }
    }

    // Any other code falls through to Binder's default handling.
    return super.onTransact(requestCode, data, reply, flags);
  }
}
