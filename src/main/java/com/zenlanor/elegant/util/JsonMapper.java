package com.zenlanor.elegant.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;

/** Gson for the shop's replies; a reply that does not fit the type is reported as an IOException. */
public final class JsonMapper {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Type type) throws IOException {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            // A reply that Gson cannot parse into the type reaches callers as an IOException, with
            // the Gson error kept as its cause.
            throw new IOException(e);
        }
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
