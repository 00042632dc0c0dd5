package com.zenlanor.elegant.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Shows on the My-themes badge how many downloaded themes are not seen yet: the entries of the
 * "downBubbleSet_theme" list (AppPrefs.addThemeBubble); more than 99 show "...".
 */
final class BubbleReceiver extends BroadcastReceiver {
    private final TextView bubbleText;

    BubbleReceiver(TextView bubbleText) {
        this.bubbleText = bubbleText;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String set = context.getSharedPreferences("downLoadBubble", Context.MODE_PRIVATE)
                .getString("downBubbleSet_theme", "");
        int count = 0;
        // Empty entries, from an empty preference or doubled commas, are not counted; "a,,b"
        // counts 2.
        for (String name : set.split(",")) {
            if (name.length() > 0) {
                count++;
            }
        }
        if (count == 0) {
            bubbleText.setVisibility(View.GONE);
        } else {
            bubbleText.setVisibility(View.VISIBLE);
            // 1 to 99 show the number; 100 and above show "...".
            bubbleText.setText(count <= 99 ? String.valueOf(count) : "...");
        }
    }
}
