/*
 * Caches findViewById results per parent view in a SparseArray stored as that view's tag, so
 * repeated lookups skip the tree search; the parent's tag must hold nothing else, or the cast
 * fails.
 */
package com.brironia;

import android.util.SparseArray;
import android.view.View;

public final class ViewUtils {

    public static <T extends View> T findCachedViewById(View view, int id) {
        SparseArray<View> viewCache = (SparseArray<View>) view.getTag();
        if (viewCache == null) {
            viewCache = new SparseArray<>();
            view.setTag(viewCache);
        }
        View childView = viewCache.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewCache.put(id, childView);
        }
        return (T) childView;
    }
}
