package com.brironia.net.foundation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class NetUtils
{
    /**
     * Returns "" on null input or read failure; an empty charset name means UTF-8.
     */
    public static String readStream(final InputStream inputStream, String s) {
        final String s2 = "";
        String convertToString = s2;
        if (inputStream != null) {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final byte[] array = new byte[1024];
            while (true) {
                try {
                    if (s.equals("")) {
                        s = "UTF-8";
                    }
                    int read;
                    // Stops on a zero-length read as well as end of stream.
                    while ((read = inputStream.read(array)) > 0) {
                        byteArrayOutputStream.write(array, 0, read);
                    }
                    // An unknown charset name throws an IOException subclass, so it also yields
                    // "".
                    convertToString = byteArrayOutputStream.toString(s);
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                    convertToString = s2;
                    return convertToString;
                }
                break;
            }
        }
        return convertToString;
    }
    
    /**
     * True if any listed network reports CONNECTED; false on no manager, a null list or any
     * exception.
     */
    public static boolean isNetworkConnected(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        final boolean b = false;
        boolean b2 = b;
        if (connectivityManager != null) {
            try {
                final NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                b2 = b;
                if (allNetworkInfo != null) {
                    for (int i = 0; i < allNetworkInfo.length; ++i) {
                        if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            b2 = true;
                            break;
                        }
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                b2 = b;
            }
        }
        return b2;
    }
}
