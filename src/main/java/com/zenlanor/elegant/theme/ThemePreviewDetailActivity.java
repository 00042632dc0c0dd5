/*
 * Shows a single theme's detail page: an inline thumbnail gallery, a full-screen preview gallery,
 * text details, and a recommended-themes pager fed by a POST request. initState reads the theme
 * from the theme_info extra, and onCreate closes the activity if it is still null after base
 * setup. Confirming the remove dialog either launches an installed DIY theme or deletes the
 * theme's files and broadcasts the change. onDestroy releases the package-removal receiver
 * registered in onCreate, the network request and both image adapters.
 */
package com.zenlanor.elegant.theme;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.R;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.model.CountryModel;
import com.zenlanor.elegant.theme.adapter.PreviewImageAdapter;
import com.zenlanor.elegant.theme.adapter.ThemePreviewRecommendAdapter;
import com.zenlanor.elegant.util.ApiUrls;
import com.zenlanor.elegant.util.AppPrefs;
import com.zenlanor.elegant.util.DisplayUtils;
import com.zenlanor.elegant.widget.BaseDetailsActivity;
import com.zenlanor.elegant.widget.DialogButtonListener;
import com.zenlanor.elegant.widget.MessageDialog;
import com.zenlanor.elegant.widget.ThemeGallery;

import java.text.DecimalFormat;

public class ThemePreviewDetailActivity extends BaseDetailsActivity implements AdapterView.OnItemClickListener, DialogButtonListener {

    RelativeLayout recommendLayout;
    MessageDialog dialog;

    /**
     * previewGallery is the full-screen gallery over the same theme's images and gallery is the
     * inline one; onItemClick and exitFullscreenGallery swap which of the two is enabled.
     */
    ThemeGallery previewGallery;
    private ThemeGallery gallery;
    private PreviewImageAdapter previewAdapter;
    private PreviewImageAdapter galleryAdapter;
    ThemePreviewRecommendAdapter recommendAdapter;
    ScrollView scrollView;

    private PreviewPackageReceiver packageReceiver;
    private JsonObjectRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // check params
        if (themeInfo == null) {
            // finish() does not end onCreate by itself, so the return is needed before the lines
            // below dereference themeInfo.
            finish();
            return;
        }

        DisplayUtils.enableNotchCutoutMode(this);
        // resourcePath is the hash of fileKey; deleteTheme sends this same hash as the delete
        // broadcast's key.
        resourcePath = com.brironia.Md5Hasher.hash(themeInfo.fileKey);

        packageReceiver = new PreviewPackageReceiver(this);
        IntentFilter removedFilter = new IntentFilter();
        removedFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        removedFilter.addDataScheme("package");
        registerReceiver(packageReceiver, removedFilter);
    }

    @Override
    public final Uri getShareUri() {
        return ThemeDataManager.getInstance().getUri(this, false, 291);
    }

    @Override
    public final void onLocalThemesChanged() {
        // Theme types 2 and 5 are not reloaded; any other type reloads its resources when local
        // themes change.
        if (themeInfo.themeType != 2 && themeInfo.themeType != 5) {
            startResourceLoad();
        }
    }

    @Override
    public final void initContent() {
        super.initContent();
        // disable the preview action
        findViewById(R.id.download_preview).setVisibility(View.GONE);
    }

    @Override
    protected final void initData() {
        // gallery
        gallery = (ThemeGallery) findViewById(R.id.preview_gallery);
        galleryAdapter = new PreviewImageAdapter(this, themeInfo, false);
        gallery.setAdapter(galleryAdapter);
        gallery.setSpacing(64);
        gallery.setOnItemClickListener(this);
        gallery.setSelection(0);

        // preview gallery
        previewGallery = (ThemeGallery) findViewById(R.id.preview_gallery1);
        previewGallery.initGallery();
        previewGallery.setOnItemClickListener(this);

        // title
        TextView previewTitle = (TextView) findViewById(R.id.preview_title);
        previewTitle.setText(themeInfo.title);
        titleView.setText(themeInfo.title);

        // desc
        TextView previewDesc = (TextView) findViewById(R.id.preview_desc);
        if (TextUtils.isEmpty(themeInfo.description)) {
            previewDesc.setText(R.string.no_desc);
        } else {
            previewDesc.setText(themeInfo.description);
        }

        // size
        TextView sizeTxt = (TextView) findViewById(R.id.detail_size);
        String sizeInMb = null;
        // The size is a byte-count string: "3145728" gives 3145728 / 1024 / 1024 = 3.0 and shows
        // 3.0MB. A null or empty string leaves the view blank, and non-numeric text makes
        // parseDouble throw.
        if (themeInfo.sizeInBytes != null && themeInfo.sizeInBytes.length() != 0) {
            sizeInMb = new DecimalFormat("#0.0").format(Double.parseDouble(themeInfo.sizeInBytes) / 1024 / 1024)
                    + "MB";
        }
        sizeTxt.setText(sizeInMb);

        // author
        TextView authorTxt = (TextView) findViewById(R.id.detail_author);
        // Without an author, both the label and the value are hidden.
        if (TextUtils.isEmpty(themeInfo.author)) {
            findViewById(R.id.detail_author_title).setVisibility(View.GONE);
            authorTxt.setVisibility(View.GONE);
        } else {
            authorTxt.setText(themeInfo.author);
        }

        // recommend
        recommendLayout = (RelativeLayout) findViewById(R.id.favor_it_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.favor_it_viewpager);
        recommendAdapter = new ThemePreviewRecommendAdapter(this);
        viewPager.setAdapter(recommendAdapter);

        // Recommendations are requested by theme id, using the stored country's language and
        // country codes.
        CountryModel country = ThemeDataManager.getInstance().getCurrentCountry(getApplicationContext());
        String requestUrl = ApiUrls.getThemeListUrl(this, themeInfo.id, country.languageCode, country.countryCode);
        PreviewResponseListener listener = new PreviewResponseListener(this, requestUrl);
        request = new JsonObjectRequest(Request.Method.POST, requestUrl, null, listener, null);
        // forceToServer is true exactly when JsonUtils reports the cache as not valid.
        boolean forceToServer = !JsonUtils.isCacheValid(this);
        ThemeDataManager.getInstance().addRequest(this, request, -1, forceToServer);

        scrollView = (ScrollView) findViewById(R.id.preview_scrollView);
    }

    @Override
    protected final void initState() {
        // A missing extra leaves themeInfo null, which onCreate's check turns into finish().
        themeInfo = getIntent().getParcelableExtra("theme_info");
    }

    @Override
    protected final void applyTheme() {
        JsonUtils.applyTheme(this, themeInfo);
    }

    @Override
    public final void onPositiveButtonClick() {
        // on ok button
        String packageName = themeInfo.packageName;
        // Packages under the launcher.android prefix are used as they are; every other theme gets
        // the clauncher prefix, so 12 becomes com.zenlanor.cma.clauncher.theme.v12, the reverse of
        // the stripping in PackageRemovedReceiver.
        if (!themeInfo.packageName.startsWith("com.theme.launcher.android.")) {
            packageName = "com.zenlanor.cma.clauncher.theme.v" + themeInfo.packageName;
        }

        // if an installed DIY theme, launch it
        if (JsonUtils.isPackageInstalled(this, packageName) && TextUtils.equals(themeInfo.category, "DIY")) {
            JsonUtils.launchTheme(this, packageName);
        } else {
            // delete the theme
            deleteTheme();
        }
    }

    public final void deleteTheme() {
        Context context = getApplicationContext();

        // delete from package cache
        JsonUtils.deleteThemeFiles(context, themeInfo);

        // remove from bubble
        AppPrefs.removeThemeBubble(context, themeInfo.packageName);

        // update bubble
        sendBroadcast(new Intent("com.zenlanor.elegant.BubbleTheme"));

        // send delete broadcast
        Intent intent = new Intent("com.zenlanor.elegant.delete");
        intent.putExtra("key", com.brironia.Md5Hasher.hash(themeInfo.fileKey));
        sendBroadcast(intent);

        // The detail page closes once the delete has been announced.
        finish();
    }

    @Override
    public final void onNegativeButtonClick() {
    }

    @Override
    protected final void showRemoveDialog() {
        // prompt dialog
        if (dialog == null) {
            // The dialog is created once and reused; its listener, title and message are set again
            // on each call.
            dialog = new MessageDialog(this);
        }
        dialog.setButtonClickListener(this);
        dialog.setTitle(R.string.remove_theme);
        dialog.setMessage(R.string.remove_theme_message);
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // dismiss the dialog
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on an item that is not selected only selects it. A tap on the selected item
        // toggles full screen: on the inline gallery it enters full screen, and on the full-screen
        // gallery it exits.
        int index = parent.getSelectedItemPosition();
        if (index != position) {
            parent.setSelection(position);
        } else {
            if (parent.getId() == R.id.preview_gallery1) {
                exitFullscreenGallery();
            } else if (parent.getId() == R.id.preview_gallery) {
                gallery.setEnabled(false);
                previewGallery.setEnabled(true);

                contentView.setVisibility(View.INVISIBLE);
                scrollView.setVisibility(View.INVISIBLE);
                downloadBar.setVisibility(View.INVISIBLE);
                previewGallery.setVisibility(View.VISIBLE);

                // create adapter if needed
                if (previewAdapter == null || previewAdapter.isEmpty()) {
                    previewAdapter = new PreviewImageAdapter(this, themeInfo, true);
                    previewGallery.setAdapter(previewAdapter);
                }

                // Full screen opens on the image the inline gallery currently shows.
                int selection = gallery.getSelectedItemPosition();
                previewGallery.setSelection(selection);

                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    private void exitFullscreenGallery() {
        gallery.setEnabled(true);
        previewGallery.setEnabled(false);

        android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // FLAG_FULLSCREEN is cleared through the attributes and LAYOUT_NO_LIMITS directly; other
        // window flags are left unchanged.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // The normal views come back 50 ms later, after the window has left full screen; they stay
        // invisible until then.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                scrollView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);
                downloadBar.setVisibility(View.VISIBLE);
                previewGallery.setVisibility(View.GONE);
            }
        }, 50);

        // update recommend gallery index
        gallery.setSelection(previewGallery.getSelectedItemPosition());
    }

    @Override
    public void onBackPressed() {
        // Back exits full screen first while it is showing; a non-null previewAdapter shows that
        // full screen was opened at least once.
        if (previewGallery.getVisibility() == View.VISIBLE && previewAdapter != null) {
            exitFullscreenGallery();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (previewAdapter != null) {
            previewAdapter.recycle();
            previewAdapter = null;
        }

        if (galleryAdapter != null) {
            galleryAdapter.recycle();
            galleryAdapter = null;
        }

        if (recommendAdapter != null) {
            recommendAdapter = null;
        }

        if (request != null) {
            // Cancelling the Volley request keeps its response from being delivered to the
            // listener after destruction.
            request.cancel();
            request = null;
        }

        // packageReceiver is null when onCreate returned early for a missing theme, so nothing is
        // unregistered then.
        if (packageReceiver != null) {
            unregisterReceiver(packageReceiver);
        }
    }

}
