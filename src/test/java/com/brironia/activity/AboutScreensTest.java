/*
 * Builds the About activity over the app list that TestSupport sets up, and checks its title and
 * version text. It then clicks the link and builds the privacy activity from the intent that the
 * click recorded. The privacy page is expected to load a bundled asset into its WebView and to
 * finish when another of its views is clicked.
 */
package com.brironia.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ioslauncher.newest.R;
import com.ioslauncher.newest.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's About screen and the privacy page its link opens. */
@RunWith(RobolectricTestRunner.class)
public class AboutScreensTest {

    @Test
    public void aboutShowsTheVersionAndItsLinkOpensThePolicy() {
        TestSupport.startWithApps();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("About", ((TextView) about.findViewById(R.id.z)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.ae)).getText().toString());

        about.findViewById(R.id.af).performClick();
        // getNextStartedActivity returns the intent the click asked for, but nothing is actually
        // started, so the privacy screen is built from that intent.
        Intent started = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, started).setup().get();
        WebView policy = (WebView) privacy.findViewById(R.id.ge);
        assertEquals("file:///android_asset/web/privacypolicy.htm", shadowOf(policy).getLastLoadedUrl());
        assertEquals("Privacy Policy", ((TextView) privacy.findViewById(R.id.jb)).getText().toString());
        privacy.findViewById(R.id.ay).performClick();
        assertTrue(privacy.isFinishing());
    }
}
