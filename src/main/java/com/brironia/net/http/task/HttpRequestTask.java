/*
 * Fetches one URL off the main thread and reports its body to a callback. doInBackground returns
 * null for every failure, whether no connectivity, a non-2xx status or any exception, and
 * onPostExecute turns null or an empty string into onFailure and anything else into onResponse.
 * Only the first URL given to execute is used.
 */
package com.brironia.net.http.task;

import android.content.Context;
import android.os.AsyncTask;

import com.brironia.net.foundation.callback.NetCallback;
import com.brironia.net.foundation.util.NetLog;
import com.brironia.net.foundation.util.NetUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One asynchronous GET. As all its callers expect, a non-empty body of a successful reply goes to
 * {@link NetCallback#onResponse(String)} and any failure (no network, an error status, an empty
 * body) is signalled by {@link NetCallback#onFailure()}, both on the main thread.
 */
public class HttpRequestTask extends AsyncTask<String, Void, String> {
    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private final NetCallback callback;

    public HttpRequestTask(Context context, NetCallback callback) {
        // The application context is kept so that a task outliving its activity does not hold on
        // to that activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... urls) {
        if (!NetUtils.isNetworkConnected(context)) {
            NetLog.log("no network: " + urls[0]);
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            NetLog.log(status + " " + urls[0]);
            // Integer division keeps only the status class: 200 and 204 give 2 and pass, while 304
            // gives 3 and 404 gives 4, and both are returned as failure.
            if (status / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return NetUtils.readStream(in, "");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            NetLog.log(e + " " + urls[0]);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String body) {
        if (callback == null) {
            return;
        }
        if (body == null || body.length() == 0) {
            callback.onFailure();
        } else {
            callback.onResponse(body);
        }
    }
}
