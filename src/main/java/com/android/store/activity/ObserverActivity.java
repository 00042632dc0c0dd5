/*
 * Base activity that registers itself with ThemeDataManager and ActivityCollector on create. When
 * a subclass returns a content URI, it also registers a content observer for it. onDestroy cancels
 * any pending request and unregisters the observer and the collector. Because onSaveInstanceState
 * always stores "restart", any recreated instance finishes at once and sets isRestarted for
 * subclasses to check.
 */
package com.android.store.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.toolbox.JsonObjectRequest;
import com.brironia.activity.ActivityCollector;
import com.zenlanor.elegant.ThemeDataManager;

public abstract class ObserverActivity extends FragmentActivity{
   
    public JsonObjectRequest request;

    public boolean isRestarted = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every later step here assumes the ThemeDataManager is set up first, since subclasses use it
        // during their own onCreate.
        super.onCreate(savedInstanceState);
        ThemeDataManager.getInstance().registerActivity(this);
        if (savedInstanceState != null) {
            // Set by onSaveInstanceState, so this is true for every restored instance.
            boolean restart = savedInstanceState.getBoolean("restart");
            if (restart) {
                this.finish();
                // Subclasses read this after super.onCreate to skip building their UI.
                isRestarted = true;
            }
        }
        
        if (getContentUri() != null) {
            observer = new ContentChangeObserver(this, new Handler());
            // The true flag also observes descendant URIs. The observer is still registered on a
            // finishing restart and is removed in onDestroy.
            getContentResolver().registerContentObserver(getContentUri(), true, observer);
        }
        ActivityCollector.register(this);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("restart", true);
        super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
        ActivityCollector.unregister(this);
        
    }
    
    public ContentChangeObserver observer = null;
    
    /**
     * The default null means no observer; subclasses override this to watch a URI.
     */
    public Uri getContentUri() {
        return null;
    }
    
    public void onContentUriChanged() {
        
    }
}
