/*
 * Stand-in for the Launcher3 base class that the app was built on (outside code, not served):
 * the plain Activity that the launcher's own screens extend.
 */
package com.android.launcher3;

import android.app.Activity;

public class BaseActivity extends Activity {
}
