/*
 * Parses a string as CSV one line at a time. The constructor reads ahead to the first non-blank
 * line, hasNext reports whether a line is waiting, and readRecord takes that line and reads ahead
 * again. Quote state starts fresh on each line, so a quoted field cannot span lines.
 */
package com.zenlanor.elegant.theme.search;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * Reads CSV text record by record: one record a line, fields split at commas; a field in double
 * quotes may hold commas, and "" inside it is one quote.
 */
public final class CsvReader {
    private final BufferedReader reader;
    /**
     * The line read ahead; null once the input is used up.
     */
    private String nextLine;

    public CsvReader(String content, Charset charset) throws IOException {
        reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(content.getBytes(charset)), charset));
        advance();
    }

    /**
     * Skips empty and whitespace-only lines, so they never become records.
     */
    private void advance() throws IOException {
        do {
            nextLine = reader.readLine();
        } while (nextLine != null && nextLine.trim().length() == 0);
    }

    public boolean hasNext() {
        return nextLine != null;
    }

    /**
     * Call only while hasNext is true, or line is null and line.length() throws. Example:
     * a,"b,""c""", d gives the three fields a, b,"c" and d.
     */
    public String[] readRecord() throws IOException {
        String line = nextLine;
        advance();
        ArrayList<String> fields = new ArrayList<String>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                // A doubled quote inside quotes is one literal quote; i++ skips its second half.
                if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    field.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    field.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                // Trimming also removes spaces at the edges of a quoted field's text.
                fields.add(field.toString().trim());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        // The last field is always added, so a line ending in a comma yields a trailing empty
        // field.
        fields.add(field.toString().trim());
        return fields.toArray(new String[fields.size()]);
    }

    public void close() {
        try {
            reader.close();
        } catch (IOException e) {
            // nothing left to release
        }
    }
}
