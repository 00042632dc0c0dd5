package com.brironia.privacy;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one app cell (layout app_cell), kept as the cell's tag. */
public class ViewHolder {
    /**
     * Found once on inflation, then reused each time the cell is recycled.
     */
    ImageView iconView;
    TextView titleView;
    public ImageView checkView;
}
