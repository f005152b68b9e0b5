/*
 * Thin static wrappers that create a new Gson per call to parse JSON into a class or Type and to
 * serialize objects back.
 */
package br.com.bellalio.recarga.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class GsonUtils {

    public GsonUtils() {
        throw new UnsupportedOperationException();
    }

    public static <T> T fromJson(String json, Class<T> classT) {
        return new Gson().fromJson(json, classT);
    }

    /**
     * Takes a Type for generic targets such as lists, where a Class would lose the element type.
     */
    public static <T> T fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    public static <T> String toJson(T argument) {
        return  new Gson().toJson(argument);
    }
}
