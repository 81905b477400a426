/*
 * Routes every JSON conversion through one shared default Gson instance; the Type overload handles
 * generic targets such as lists, which a Class cannot describe.
 */
package com.hybrid.bridge.util;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

public class JsonSerializer2 {

    public static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(Reader json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
