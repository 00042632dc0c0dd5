/*
 * Clears the panel's animating flag. MenuAnimationListener posts this one millisecond after an
 * animation ends.
 */
package com.brironia.menu;

final class ClearFlagRunnable implements Runnable {
    final MenuAnimationListener listener;

    ClearFlagRunnable(final MenuAnimationListener listener1) {
        listener = listener1;
    }

    @Override
    public final void run() {
        listener.menu.animating = false;
    }
}
