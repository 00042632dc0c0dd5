/*
 * Throwable subclass that carries only a message and extends Throwable directly, not Exception or
 * Error.
 */
package com.brironia.net.foundation.exception;

public final class NetError extends Throwable
{
    public NetError(final String s) {
        super(s);
    }
}
