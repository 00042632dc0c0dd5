package com.zenlanor.elegant.theme.search;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The search screen's word lists: the saved hot-word file, the history, random picks. */
public final class SearchWordUtils {
    private static final int PICK_COUNT = 10;

    /** The words (first column) of a saved hot-word CSV file; empty when it can't be read. */
    public static ArrayList<String> loadWords(File file) {
        ArrayList<String> words = new ArrayList<String>();
        try {
            // A missing file has length 0, and opening it throws, giving the empty list.
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            int read = 0;
            // A single read may return fewer bytes, so this loops. It stops early at end of file
            // and decodes only the bytes read.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            in.close();
            CsvReader reader = new CsvReader(new String(bytes, 0, read, "UTF-8"), Charset.forName("UTF-8"));
            while (reader.hasNext()) {
                String[] record = reader.readRecord();
                // Rows with an empty first field are skipped.
                if (record.length > 0 && record[0].length() > 0) {
                    words.add(record[0]);
                }
            }
            reader.close();
        } catch (IOException e) {
            // no saved words
        }
        return words;
    }

    /** Stores the history (keyword to time of its last search) as the "search_history" prefs. */
    public static void saveHistory(Context context, HashMap<String, Long> history) {
        SharedPreferences.Editor editor = context.getSharedPreferences("search_history", Context.MODE_PRIVATE).edit();
        // Clearing first drops keywords no longer in the map; these prefs hold nothing but
        // history.
        editor.clear();
        for (Map.Entry<String, Long> entry : history.entrySet()) {
            editor.putLong(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /** Up to ten distinct random indexes below size. */
    public static ArrayList<Integer> pickRandomIndexes(int size) {
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        for (int i = 0; i < size; i++) {
            indexes.add(i);
        }
        Collections.shuffle(indexes);
        // Copied so the result does not view the full list. For example, size 25 gives 10 indexes,
        // 4 gives all 4 shuffled, and 0 gives none.
        return new ArrayList<Integer>(indexes.subList(0, Math.min(PICK_COUNT, size)));
    }

    public static ArrayList<String> pickWords(ArrayList<String> words, ArrayList<Integer> indexes) {
        ArrayList<String> picked = new ArrayList<String>();
        for (Integer index : indexes) {
            // Every index must be below words.size().
            picked.add(words.get(index));
        }
        return picked;
    }
}
