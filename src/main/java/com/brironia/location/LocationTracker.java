package com.brironia.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A single location fix from the LocationManager's enabled providers (network and GPS). The first
 * fix ends the search and goes to {@link #onLocationFound}; no enabled provider or no fix within
 * the options' timeout ends it with {@link #onLocationFailed}. Needs a location permission:
 * without it {@link #start} throws SecurityException.
 */
public abstract class LocationTracker {
    /**
     * Static, so every tracker shares it and it outlives them; only this class writes it.
     */
    private static Location lastKnownLocation;

    private final LocationManager manager;
    private final LocationOptions options;
    /**
     * The main looper runs both the timeout and the location callbacks, so running is read and
     * written on one thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> providers = new ArrayList<String>();
    private boolean running;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // An update still queued after stop is ignored.
            if (running) {
                lastKnownLocation = location;
                // Stopped before the callback, so the callback may call start again.
                stop();
                onLocationFound(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // A timeout already queued when stop ran is ignored.
            if (running) {
                stop();
                onLocationFailed();
            }
        }
    };

    public LocationTracker(Context context, LocationOptions options) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // null options mean the defaults, a 30000 ms timeout.
        this.options = options != null ? options : new LocationOptions();
    }

    public void start() {
        // Ends any earlier run's updates and timeout first, so start always restarts.
        stop();
        running = true;
        if (manager != null) {
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    Location known = manager.getLastKnownLocation(provider);
                    // Only a newer cached fix replaces the static one; cached fixes neither end
                    // the search nor reach onLocationFound.
                    if (known != null && (lastKnownLocation == null || known.getTime() > lastKnownLocation.getTime())) {
                        lastKnownLocation = known;
                    }
                    // 0 ms and 0 m take every update; the first ends the search.
                    manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
                    providers.add(provider);
                }
            }
        }
        // Without a provider there is nothing to wait for.
        handler.postDelayed(timeout, providers.isEmpty() ? 0 : options.timeoutMs);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(timeout);
        // An empty list means no updates were requested, and manager may then be null.
        if (!providers.isEmpty()) {
            manager.removeUpdates(listener);
            providers.clear();
        }
    }

    /** The newest fix any tracker has seen or found cached by the system; null if none. */
    public static Location getLastKnownLocation() {
        // null until some tracker has seen or cached a fix.
        return lastKnownLocation;
    }

    public abstract void onLocationFound(Location location);

    public abstract void onLocationFailed();
}
