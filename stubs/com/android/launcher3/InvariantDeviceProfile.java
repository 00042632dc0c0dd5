/*
 * Stand-in for Launcher3's InvariantDeviceProfile (outside code, not served): the grid of the
 * home screen.
 */
package com.android.launcher3;

import android.content.Context;

public class InvariantDeviceProfile {
    /**
     * Fixed, unlike Launcher3's per-display grid.
     */
    public int numRows = 6;
    public int numColumns = 4;
    public int numHotseatIcons = 4;

    private DeviceProfile mDeviceProfile;

    public DeviceProfile getDeviceProfile(Context context) {
        if (mDeviceProfile == null) {
            mDeviceProfile = new DeviceProfile(context, this);
        }
        return mDeviceProfile;
    }
}
