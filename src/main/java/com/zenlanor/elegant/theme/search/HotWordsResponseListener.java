package com.zenlanor.elegant.theme.search;

import android.content.Context;

import com.android.volley.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Keeps the day's hot words: saves the CSV reply as a file (named with its time in the
 * "hwd_record" prefs, so it is reused for a day) and shows a random pick of them.
 */
final class HotWordsResponseListener implements Response.Listener<String> {
    private final ThemeSearchActivity activity;

    HotWordsResponseListener(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ArrayList<String> words = new ArrayList<String>();
        for (SearchWord word : activity.parseSearchWords(response)) {
            words.add(word.word);
        }
        // The words are set before saving, so they are shown even if writing the file fails.
        activity.hotWords = words;
        File file = new File(activity.getFilesDir(), "hotwords.csv");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // This is UTF-8, the encoding SearchWordUtils.loadWords reads it back with.
            out.write(response.getBytes("UTF-8"));
            out.close();
            // The prefs change only after a successful write; on an IOException they keep their
            // earlier values.
            activity.getSharedPreferences("hwd_record", Context.MODE_PRIVATE).edit()
                    .putString("hwd_file_name", file.getAbsolutePath())
                    .putLong("hwd_file_time", System.currentTimeMillis()).apply();
        } catch (IOException e) {
            // the words are shown anyway and asked for again next time
        }
        // This runs after hotWords is set, whether or not saving succeeded.
        activity.refreshHotWords();
    }
}
