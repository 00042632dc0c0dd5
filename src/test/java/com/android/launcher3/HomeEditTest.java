/*
 * Robolectric tests of editing the home screen: renaming an icon through its long-press dialog,
 * and adding apps through the app picker activity. Each result is checked on the views and in the
 * saved rows that the launcher's model writer loads.
 */
package com.android.launcher3;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brironia.activity.AddAppsActivity;
import com.brironia.privacy.AppListItem;
import com.ioslauncher.newest.R;
import com.ioslauncher.newest.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeEditTest {
    private BrironiaLauncher launcher;

    @Before
    public void setUp() {
        TestSupport.startWithApps();
        launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Counts saved shortcut rows whose title equals the text. Duplicates count separately, so 2
     * means two rows with that title.
     */
    private int itemsTitled(String title) {
        int n = 0;
        for (ShortcutInfo info : launcher.getModelWriter().loadItems()) {
            n += title.contentEquals(info.title) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void renamingAnIconChangesItsLabelOnTheHomeAndInTheDatabase() {
        BubbleTextView icon = BrironiaLauncherTest.findIcon(launcher.mWorkspace, "Calculator");
        // The long click must open a dialog, and the latest dialog is the one edited.
        icon.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dr)).setText("Sums");
        // The negative-button id saves the name here. The idle lets the posted relabel and
        // database write run.
        dialog.findViewById(R.id.dialogNegativeButton).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("Sums", icon.getText().toString());
        assertEquals(1, itemsTitled("Sums"));
        // No row keeps the old title, so the rename replaces the title rather than adding a row.
        assertEquals(0, itemsTitled("Calculator"));
    }

    @Test
    public void choosingTwoAppsPutsThemOnTheWorkspace() {
        AddAppsActivity add = Robolectric.buildActivity(AddAppsActivity.class).setup().get();
        GridView grid = add.findViewById(R.id.hr);
        // Picks each grid entry titled Clock or Camera, passing i as both position and id. The
        // grid's child at i must exist for this.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            CharSequence title = ((AppListItem) grid.getAdapter().getItem(i)).appInfo.title;
            if ("Clock".contentEquals(title) || "Camera".contentEquals(title)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        // The header counts the picks against 9, so two picks read 2/9.
        assertEquals("Add apps (2/9)", ((TextView) add.findViewById(R.id.jb)).getText().toString());
        add.findViewById(R.id.ah).performClick();

        // Each app already had one row, so adding it gives two.
        assertEquals(2, itemsTitled("Clock"));
        assertEquals(2, itemsTitled("Camera"));
        int icons = 0;
        // Counts Clock and Camera labels on every CellLayout page and skips other workspace
        // children. Each child of a page is cast to TextView.
        for (int page = 0; page < launcher.mWorkspace.getChildCount(); page++) {
            if (launcher.mWorkspace.getChildAt(page) instanceof CellLayout) {
                CellLayout cells = (CellLayout) launcher.mWorkspace.getChildAt(page);
                for (int i = 0; i < cells.getChildCount(); i++) {
                    TextView child = (TextView) cells.getChildAt(i);
                    icons += "Clock".contentEquals(child.getText()) || "Camera".contentEquals(child.getText()) ? 1 : 0;
                }
            }
        }
        assertEquals(3, icons); // two Clocks and the new Camera; the first Camera is in the hotseat
    }
}
