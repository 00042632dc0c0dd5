/*
 * Enqueues message what=3 on GradeActivity's uiHandler with a 200 ms delay. The thread only posts
 * the message; the handler processes it on the thread that created uiHandler.
 */
package com.brironia.activity;

import android.os.Message;

final class DelayedMessageThread extends Thread {

	final GradeActivity activity;

	DelayedMessageThread(GradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message message = activity.uiHandler.obtainMessage();
		message.what = 3;
		activity.uiHandler.sendMessageDelayed(message, 200);
	}
}
