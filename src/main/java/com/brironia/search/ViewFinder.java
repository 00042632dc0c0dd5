package com.brironia.search;

import android.util.SparseArray;
import android.view.View;

final class ViewFinder {
  // Looked-up child views are cached in the parent's tag, keyed by view id.
  public static <T extends View> T findView (View parent, int viewId) {
    SparseArray<View> viewCache = (SparseArray<View>) parent.getTag();
    if (viewCache == null) {
      viewCache = new SparseArray<View>();
      parent.setTag(viewCache);
    }

    View child = viewCache.get(viewId);
    // A missing id is looked up again on every call, because the cache holds null.
    if (child == null) {
      child = parent.findViewById(viewId);
      viewCache.put(viewId, child);
    }

    // Unchecked cast; a wrong target type fails at the caller with ClassCastException.
    return (T) child;
  }
}
