package com.android.store.model;

import com.android.store.model.ThemeInfo.Preview;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a theme's preview from the server's JSON, where it is the image's url, or an object with
 * its "url"; writes the url.
 */
final class PreviewJsonAdapter extends TypeAdapter<Preview> {
    @Override
    public void write(JsonWriter out, Preview preview) throws IOException {
        // A null preview is written as JSON null, not as an empty object.
        out.value(preview == null ? null : preview.mUrl);
    }

    @Override
    public Preview read(JsonReader in) throws IOException {
        // A bare string is the url itself.
        if (in.peek() == JsonToken.STRING) {
            return new Preview(in.nextString());
        }
        // Any other token must be an object: a JSON null or an array makes beginObject throw.
        Preview preview = new Preview();
        in.beginObject();
        while (in.hasNext()) {
            if ("url".equals(in.nextName())) {
                preview.mUrl = in.nextString();
            } else {
                // Other keys are skipped, so an object without "url" gives a Preview whose mUrl
                // stays unset.
                in.skipValue();
            }
        }
        in.endObject();
        return preview;
    }
}
