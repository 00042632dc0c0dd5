package com.zenlanor.elegant.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain blocking GET of a text reply; call it off the main thread. */
public final class HttpFetcher {

    /** Returns the reply body, or null when the server answers with an error status. */
    public static String fetch(String urlString) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
        // 15 s each for connecting and for reading; either timeout throws.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any status but 200, other 2xx codes included, gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Runs on every exit, including the null return and exceptions.
            connection.disconnect();
        }
    }
}
