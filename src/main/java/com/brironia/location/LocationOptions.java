package com.brironia.location;

/**
 * How a {@link LocationTracker} looks for its fix.
 */
public class LocationOptions {
    /** How long a tracker waits for a fix before it reports failure. */
    public long timeoutMs = 30000;
}
