/*
 * Applies icon themes through ThemePaths over a running home and checks the result pixel by pixel.
 * shownIcon finds an app's icon among the workspace's views and draws it into a bitmap. One test
 * expects a themed app's own icon and the recorded theme id. The other applies a theme that holds
 * only a mask and expects an unthemed icon to be cut by it. Native graphics mode is needed so that
 * drawing yields real pixels to read.
 */
package com.brironia.theme;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.BrironiaLauncher;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.CellLayout;
import com.android.launcher3.ItemInfo;
import com.ioslauncher.newest.TestSupport;
import com.zenlanor.elegant.theme.helper.ThemeStatusHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconThemeTest {
    private Application app;
    private BrironiaLauncher launcher;

    @Before
    public void setUp() {
        // Each test gets a fresh app list and launcher, and the idle lets the launcher's posted
        // loading finish before icons are looked up.
        app = TestSupport.startWithApps();
        launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    /** The icon that the home shows for label, drawn at 100 x 100. */
    public static Bitmap shownIcon(ViewGroup parent, String label) {
        // The search is depth-first but descends only into CellLayouts, and the first match in
        // child order wins; null comes back when nothing matches. The top compound drawable (index
        // 1) is drawn after its bounds are set to the bitmap's 100 x 100, which changes the bounds
        // of the drawable the view holds.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof BubbleTextView && label.contentEquals(((ItemInfo) child.getTag()).title)) {
                Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                Drawable icon = ((BubbleTextView) child).getCompoundDrawables()[1];
                icon.setBounds(0, 0, 100, 100);
                icon.draw(new Canvas(bitmap));
                return bitmap;
            }
            if (child instanceof CellLayout) {
                Bitmap found = shownIcon((CellLayout) child, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void appliedThemeIconShowsOnTheHome() throws Exception {
        assertTrue(ThemePaths.applyExternalTheme(app, TestSupport.testTheme().getPath(), "t1"));
        // The new theme reaches the home through posted work, so the looper is drained before
        // reading icons.
        shadowOf(getMainLooper()).idle();
        assertEquals(Color.MAGENTA, shownIcon(launcher.getWorkspace(), "Calculator").getPixel(50, 50));
        assertEquals("t1", new ThemeStatusHelper(app).getAppliedThemeId());
    }

    @Test
    public void themeMaskCutsTheOtherIcons() throws Exception {
        // The 60 x 60 mask is opaque only in columns 0 to 29, and the rest stays transparent. The
        // checks read x 20 and x 80 of the 100-wide drawing, one point in each half.
        Bitmap leftHalf = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 60; y++) {
                leftHalf.setPixel(x, y, Color.WHITE);
            }
        }
        assertTrue(ThemePaths.applyExternalTheme(app, TestSupport.themeZip("mask",
                "customize_mat/drawable/default_customize_mask.png", leftHalf).getPath(), "t2"));
        shadowOf(getMainLooper()).idle();
        Bitmap settings = shownIcon(launcher.getWorkspace(), "Settings");
        assertEquals(Color.parseColor("#636366"), settings.getPixel(20, 50));
        assertEquals(0, Color.alpha(settings.getPixel(80, 50)));
    }
}
