/*
 * Two static helpers that share no state. readStream drains an input stream into a string in a
 * chosen charset and returns an empty string on null input or a read failure. isNetworkConnected
 * reports whether any network known to the ConnectivityManager is in the CONNECTED state.
 */
package com.brironia.net.foundation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class NetUtils
{
    public static String readStream(final InputStream inputStream, String charsetName) {
        String convertToString = "";
        if (inputStream != null) {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final byte[] array = new byte[1024];
            while (true) {
                try {
                    // An empty charset name is replaced by UTF-8, so callers may pass "" to get
                    // the default.
                    if (charsetName.equals("")) {
                        charsetName = "UTF-8";
                    }
                    int read;
                    // Reads in 1024-byte chunks until read returns 0 or -1; e.g. a 2500-byte
                    // stream takes reads of 1024, 1024 and 452 bytes. The stream is left open for
                    // the caller to close.
                    while ((read = inputStream.read(array)) > 0) {
                        byteArrayOutputStream.write(array, 0, read);
                    }
                    convertToString = byteArrayOutputStream.toString(charsetName);
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                    convertToString = "";
                    // Any read or charset failure discards the partial data and yields an empty
                    // string.
                    return convertToString;
                }
                break;
            }
        }
        return convertToString;
    }
    
    public static boolean isNetworkConnected(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (connectivityManager != null) {
            try {
                final NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                connected = false;
                if (allNetworkInfo != null) {
                    for (int i = 0; i < allNetworkInfo.length; ++i) {
                        // One CONNECTED entry is enough; entries in any other state are skipped.
                        if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            connected = true;
                            break;
                        }
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // Any failure during the lookup is reported as not connected.
                connected = false;
            }
        }
        return connected;
    }
}
