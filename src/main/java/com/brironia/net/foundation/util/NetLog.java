/*
 * Debug logging gated by DEBUG, which is read once from NetFlags when the class loads; log writes
 * under tag SL_NetFoundation only when that flag is set.
 */
package com.brironia.net.foundation.util;

import android.util.Log;

import com.brironia.net.foundation.config.NetFlags;

public final class NetLog
{
    public static final boolean DEBUG;
    
    public static void log(final String s) {
        if (NetLog.DEBUG) {
            Log.d("SL_NetFoundation", s);
        }
    }
    
    static {
        DEBUG = NetFlags.isDebugEnabled();
    }
}
