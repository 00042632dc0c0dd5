/*
 * Shows the wallpapers stored on the device in a list, filled by a loader that is restarted
 * whenever the observed content URI changes. editMode is the shared state: a long click turns it
 * on, and the back key, a single tap on the list, or any click other than a delete control turns
 * it off, each time pushing the flag to the adapter and refreshing it. In edit mode the corner
 * controls remove the wallpaper at their tagged position from the adapter and from local storage.
 * Outside edit mode, clicking an item opens WallpaperDetailActivity for a result, and that result
 * scrolls the list back to the returned position.
 */
package com.android.store.activity.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;

import com.android.store.R;
import com.android.store.activity.ObserverActivity;
import com.android.store.adapter.wallpaper.LocalWallpaperAdapter;
import com.android.store.data.LocalData;
import com.android.store.model.WallpaperInfo;
import com.android.store.task.WallpaperLoaderTask;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.util.DisplayUtils;

import java.util.List;

public class WallpaperLocalActivity extends ObserverActivity implements OnGestureListener, OnClickListener, OnLongClickListener, OnTouchListener, LoaderCallbacks {

    private ListView gridView;
    private LocalWallpaperAdapter adapter;
    /**
     * True while the adapter is in edit mode; every change is followed by adapter.setEditMode and
     * notifyDataSetChanged so the rows redraw.
     */
    private boolean editMode = false;
    private GestureDetector gestureDetector;

    @Override
    public void onLoadFinished(Loader loader, Object obj) {
        // The raw LoaderCallbacks interface hands the result over as Object; the cast holds
        // because onCreateLoader returns a WallpaperLoaderTask typed as
        // Loader<List<WallpaperInfo>>.
        List<WallpaperInfo> data = (List<WallpaperInfo>) obj;
        adapter.setData(data);
    }

    @Override
    public void onLoaderReset(Loader arg0) {        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wallpaper_local_activity);

        gridView = (ListView) findViewById(R.id.wallpaper_local_gridview);
        // onTouch returns whatever gestureDetector reports, so events that the gesture callbacks
        // decline still reach the list's own handling.
        gridView.setOnTouchListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView titleBar = (TextView) this.findViewById(R.id.tv_titlebar);
        titleBar.setText(getString(R.string.menu_wallpaper));
        gestureDetector = new GestureDetector(this.getApplicationContext(), this);
        adapter = new LocalWallpaperAdapter(this);
        gridView.setAdapter(adapter);
        
        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.content_container);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        // Only a positive status bar height replaces the top padding; the left, right and bottom
        // padding are kept as they are.
        if (statusBarHeight > 0) {
            contentLayout.setPadding(contentLayout.getPaddingLeft(), statusBarHeight, contentLayout.getPaddingRight(), contentLayout.getPaddingBottom());
        }

        // Loader id 785 must match the one restarted in onContentUriChanged, or a data change would
        // start a second loader.
        getSupportLoaderManager().initLoader(785, null, this);
    }

    @Override
    public final Uri getContentUri() {
        // Same arguments as WallpaperMainActivity.getContentUri, so both screens watch the same
        // URI.
        return ThemeDataManager.getInstance().getUri(this, true, 564);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first leaves edit mode and consumes the key; only a back press outside edit
            // mode reaches super.
            if (editMode) {
                editMode = false;
                adapter.setEditMode(editMode);
                adapter.notifyDataSetChanged();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 330 is the request code passed to startActivityForResult in onClick, and only result
        // code 331 is acted on.
        if (requestCode == 330 && resultCode == 331) {
            int pos = data.getIntExtra("position", -1);
            if (pos != -1) {
                // The returned position is divided by 3 before scrolling, so position 7 scrolls
                // the list to row 2 and position 2 to row 0.
                gridView.smoothScrollToPosition(pos/3);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            this.finish();
            return;
        }
        // The three corner views are the delete controls, and each carries its item position as an
        // Integer tag.
        if (v.getId() == R.id.right_corner || v.getId() == R.id.center_corner || v.getId() == R.id.left_corner) {
            int pos = (Integer) v.getTag();
            // Positions at or past the current item count are ignored, so a tag left over from
            // earlier removals deletes nothing.
            if (pos < adapter.getItems().size()) {
                WallpaperInfo info = adapter.getItems().get(pos);
                if (info != null) {
                    // The row is removed from the adapter before the stored wallpaper is deleted
                    // and the deletion is announced, so the list changes at once.
                    adapter.removeItem(pos);
                    LocalData.deleteWallpaper(this, info);
                    LocalData.notifyWallpaperDeleted(getApplicationContext(), info);
                    ThemeDataManager.getInstance().showToast(this, R.string.delete_successfully);
                }
            }
            return;
        }
        
        // A click on the list itself only leaves edit mode and never opens a wallpaper.
        if (v.getId() == R.id.wallpaper_local_gridview) {
            if (editMode) {
                editMode = false;
                adapter.setEditMode(editMode);
                adapter.notifyDataSetChanged();
            }
            return;
        }
        
        // Any other click while editing only leaves edit mode, so an item cannot be opened until
        // edit mode ends.
        if (editMode) {
            editMode = false;
            adapter.setEditMode(editMode);
            adapter.notifyDataSetChanged();
            return;
        }
        
        Object tag = v.getTag();
        // instanceof already rejects a null tag; only views tagged with a WallpaperInfo open the
        // detail screen.
        if (tag != null && tag instanceof WallpaperInfo) {
            Intent intent = new Intent();
            Bundle data = new Bundle();
            WallpaperInfo wallpaper = (WallpaperInfo)tag;
            data.putParcelable("single", wallpaper);
            // The whole adapter list goes along as "all", with type 4, and request code 330 routes
            // the result back to onActivityResult.
            data.putParcelableArrayList("all", adapter.getItems());
            data.putInt("type", 4);
            intent.putExtras(data);
            intent.setClass(this, WallpaperDetailActivity.class);
            startActivityForResult(intent, 330);
        }
    }
    
    @Override
    public boolean onLongClick(View v) {
        editMode = true;
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
        // Returning true consumes the long click, so the same press does not also reach onClick.
        return true;
    }

    @Override
    public final void onContentUriChanged() {
        // Uses the same loader id as onCreate, so the existing loader is restarted rather than a
        // second one being added.
        getSupportLoaderManager().restartLoader(785, null, this);
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap on the list outside edit mode changes nothing, but the tap is still reported as
        // handled.
        if (editMode) {
            editMode = false;
            adapter.setEditMode(editMode);
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public Loader<List<WallpaperInfo>> onCreateLoader(int id, Bundle arg1) {
        return new WallpaperLoaderTask(this);
    }
}
