package com.brironia.net.foundation.config;

/**
 * Build flags of the net foundation.
 */
public final class NetFlags {

    /** Debug logging (NetLog) stays off in this build. */
    public static boolean isDebugEnabled() {
        return false;
    }
}
