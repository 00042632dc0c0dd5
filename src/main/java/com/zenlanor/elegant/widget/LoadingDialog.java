/*
 * A Dialog in the app's dialog style. Its content view is set in the constructor, so the message
 * view exists before setMessage is ever called.
 */
package com.zenlanor.elegant.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zenlanor.elegant.ColorIds;
import com.zenlanor.elegant.R;

/** A spinner with a message, shown while the shop works (applying, loading). */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context, ColorIds.dialogTheme);
        setContentView(R.layout.elegant_loading_dialog);
        // Looked up once; setMessage depends on the layout holding loading_message.
        messageView = (TextView) findViewById(R.id.loading_message);
    }

    public final void setMessage(String message) {
        messageView.setText(message);
    }
}
