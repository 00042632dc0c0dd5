/*
 * Single-method interface that hands a Runnable task to updateUI.
 */
package com.brironia.theme;

public interface UiUpdater
{
    void updateUI(final Runnable task);
}
