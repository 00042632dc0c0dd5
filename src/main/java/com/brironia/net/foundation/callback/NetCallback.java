package com.brironia.net.foundation.callback;

/**
 * Reports the end of a network call: a failure message or completion.
 */
public interface NetCallback
{
    void onFailure(String s);
    
    void onComplete();
}
