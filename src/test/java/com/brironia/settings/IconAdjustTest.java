/*
 * Opens the icon size page on top of a launcher that has already loaded its apps. The launcher's
 * measured icon size is the base. Moving the slider to step 4 must rescale the preview icon by the
 * factor LauncherUtils gives for 4. Confirming through the dialog must then store 4 and kill the
 * app's process.
 */
package com.brironia.settings;

import android.os.Process;
import android.widget.TextView;

import com.android.launcher3.BrironiaLauncher;
import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.ioslauncher.newest.R;
import com.ioslauncher.newest.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's icon size screen, over the running home. */
@RunWith(RobolectricTestRunner.class)
public class IconAdjustTest {

    @Test
    public void sliderResizesThePreviewAndConfirmStoresTheFactor() {
        TestSupport.startWithApps();
        BrironiaLauncher launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        // Posted loading work runs out here, so the device profile read next is the one the home
        // settled on.
        shadowOf(getMainLooper()).idle();
        int base = launcher.getDeviceProfile().iconSizePx;
        IconAdjustActivity page = Robolectric.buildActivity(IconAdjustActivity.class).setup().get();
        assertEquals("Icon size", ((TextView) page.findViewById(R.id.jb)).getText().toString());
        assertEquals("Browser", ((TextView) page.findViewById(R.id.c2).findViewById(R.id.cx)).getText().toString());

        ScaleSeekBar bar = page.findViewById(R.id.c_);
        bar.setProgress(4);
        // The callback is invoked by hand with fromUser true, as a drag would report the change.
        bar.onProgressChanged(bar, 4, true);
        // The cast truncates the scaled size toward zero before it is compared with the preview's
        // width.
        assertEquals((int) (base * LauncherUtils.iconScaleForFactor(4)),
                page.findViewById(R.id.c2).findViewById(R.id.cw).getLayoutParams().width);

        page.findViewById(R.id.cb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogNegativeButton).performClick();
        assertEquals(4, LauncherPreferences.getInstance().getAppIconSizeFactor());
        // ShadowProcess only records the kill, so the JVM keeps running after this.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
