/*
 * Shared base for theme resources. Subclasses keep the stream they open in inputStream, and
 * close() closes it, logging any failure rather than throwing it.
 */
package com.brironia.theme;

import java.io.InputStream;

public abstract class BaseThemeResource implements ThemeResource
{
    InputStream inputStream;
    
    @Override
    public final void close() {
        if (this.inputStream != null) {
            try {
                this.inputStream.close();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
