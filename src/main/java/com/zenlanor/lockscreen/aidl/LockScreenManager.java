/*
 * Process-wide client for the locker plugin's lock screen service. showLockScreen starts the
 * plugin's activity and, 500 ms later, binds its service with this object as the
 * ServiceConnection. onServiceConnected then wraps the binder, watches it for death and replays a
 * call that was made while unbound. If the remote process dies, binderDied clears the service and
 * starts the show-and-bind sequence again. The queries and commands catch remote errors, so
 * callers never see a RemoteException.
 */
package com.zenlanor.lockscreen.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.zenlanor.elegant.JsonUtils;

public class LockScreenManager
  implements ServiceConnection, IBinder.DeathRecipient
{
  /**
   * Volatile so that the double-checked locking in getInstance never hands out a partly built
   * instance.
   */
  private static volatile LockScreenManager instance;
  final Context appContext;
  private LockScreenInterface lockScreenService;
  // The binder code (2 lock, 3 unlock, 4 dismiss) of a call made before the service was bound.
  private int pendingCall;

  private LockScreenManager(Context context)
  {
    // Only the application context is kept, so the singleton never holds on to an activity.
    appContext = context.getApplicationContext();
  }

  public static LockScreenManager getInstance(Context context)
  {
    if (context == null) {
      return null;
    }
    // Later calls ignore their context, because the first non-null one builds the singleton.
    if (instance == null) {
      synchronized (LockScreenManager.class) {
        if (instance == null) {
          instance = new LockScreenManager(context);
        }
      }
    }
    return instance;
  }

  public void onServiceConnected(ComponentName componentName, IBinder iBinder)
  {
    lockScreenService = LockScreenStub.asInterface(iBinder);
    try    {
      // The death link lets binderDied rebind if the plugin process dies; if the binder is already
      // dead, the exception is only printed.
      iBinder.linkToDeath(this, 0);
    } catch (RemoteException localRemoteException) {
      localRemoteException.printStackTrace();
    }
    // A call made while the bind was under way reaches the service now.
    int call = pendingCall;
    // Cleared before the replay, so the waiting call runs once.
    pendingCall = 0;
    if (call == 2) lock(); else if (call == 3) unlock(); else if (call == 4) dismiss();
  }

  public void onServiceDisconnected(ComponentName componentName)
  {
    lockScreenService = null;
  }

  public void binderDied() {
    if (lockScreenService != null) {
      lockScreenService.asBinder().unlinkToDeath(this, 0);
      lockScreenService = null;
      // Restarts the plugin and rebinds, so a crashed service comes back without any caller
      // asking.
      showLockScreen();
    }
  }
  
  // Starts the plugin's hidden activity, then binds its service shortly after.
  public final void showLockScreen() {
	// Nothing happens when the service is already bound or the plugin is missing. Each call made
	// while unbound starts the activity and posts another bind.
	if ((appContext != null) && (lockScreenService == null) && (isPluginInstalled())) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.ioslauncher.plugin.locker",
				"com.ioslauncher.plugin.locker.HideActivity"));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			appContext.startActivity(intent);
		} catch (Throwable t) {
			Log.e("LockScreenProxy", t.getMessage());
		}
		// The bind runs on the main looper 500 ms after the activity start instead of at once.
		new Handler(Looper.getMainLooper()).postDelayed(new BindLockScreenRunnable(this), 500L);
	}
  }

  public final boolean isBound() {
    return lockScreenService != null;
  }

  public final boolean isLocked() {
    // Reports false when the plugin is missing, when the service is not bound yet, or when the
    // remote call fails. An unbound call also starts binding, so later calls can get a real
    // answer.
    boolean locked = false;
    if (isPluginInstalled()) {
      if (lockScreenService != null)
        try
        {
          locked = lockScreenService.isLocked();
        } catch (RemoteException localRemoteException) {
          localRemoteException.printStackTrace();
        }
      else {
        showLockScreen();
      }
    }
    return locked;
  }

  /**
   * While the service is not bound, the last of lock, unlock and dismiss waits for the next
   * connection (showLockScreen starts one). Remote errors are only logged.
   */
  public final void lock()
  {
    // Example: calling lock and then unlock while unbound leaves pendingCall at 3, so only unlock
    // is sent when the connection comes up.
    if (lockScreenService != null)
      try {
        lockScreenService.lock();
      } catch (RemoteException localRemoteException) {
        localRemoteException.printStackTrace();
      }
    else
      pendingCall = 2;
  }

  public final void unlock()
  {
    if (lockScreenService != null)
      try {
        lockScreenService.unlock();
      } catch (RemoteException localRemoteException) {
        localRemoteException.printStackTrace();
      }
    else
      pendingCall = 3;
  }

  public final void dismiss()
  {
    if (lockScreenService != null)
      try {
        lockScreenService.dismiss();
      } catch (RemoteException localRemoteException) {
        localRemoteException.printStackTrace();
      }
    else
      pendingCall = 4;
  }

  public final boolean isPluginInstalled() {
    // False without a context; otherwise, whether JsonUtils.isPackageInstalled reports the plugin
    // package as installed.
    return appContext == null ? false : JsonUtils.isPackageInstalled(appContext, "com.ioslauncher.plugin.locker");
  }
}
