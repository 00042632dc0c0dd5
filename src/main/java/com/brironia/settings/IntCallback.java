/*
 * Callback that hands one changed integer value to its listener.
 */
package com.brironia.settings;

interface IntCallback {
    void onValueChanged(int val);
}
