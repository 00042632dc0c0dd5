/*
 * Binds the lock screen manager, acting as the ServiceConnection, to the locker plugin's service;
 * a failed bind is logged instead of thrown.
 */
package com.zenlanor.lockscreen.aidl;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

final class BindLockScreenRunnable
  implements Runnable
{
  final LockScreenManager owner;

  BindLockScreenRunnable(LockScreenManager lockScreenManager)
  {
    this.owner = lockScreenManager;
  }

  public final void run()
  {
    Intent intent = new Intent();
    intent.setComponent(new ComponentName("com.ioslauncher.plugin.locker", "com.ioslauncher.plugin.locker.LockScreenService"));
    try
    {
      // Flags of 0 leave out BIND_AUTO_CREATE, so the connection comes up only once the plugin's
      // service is running.
      owner.appContext.bindService(intent, owner, 0);
    } catch (Throwable localThrowable) {
      Log.e("LockScreenProxy", localThrowable.getMessage());
    }
  }
}
