/*
 * Checked exception that wraps a cause or nothing and holds an integer error code, which stays 0
 * until setErrorCode stores one.
 */
package com.brironia.net.foundation.exception;

public final class NetException extends Exception
{
    private int errorCode;
    
    public NetException() {
        super();
    }
    
    public NetException(final Throwable t) {
        super(t);
    }
    
    public final void setErrorCode(final int errorCode) {
        this.errorCode = errorCode;
    }
}
