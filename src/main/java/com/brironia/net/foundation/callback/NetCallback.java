/*
 * Callback contract: onResponse receives the response as a string, and onFailure reports a failure
 * without any details.
 */
package com.brironia.net.foundation.callback;

public interface NetCallback
{
    void onResponse(String s);
    
    void onFailure();
}
