package br.com.bellalio.castamere.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Classe utilitária para encapsular a serialização e deserialização de objetos JSON com a Gson.
 */
public final class GsonUtils {

    /**
     * Throws so that no instance is ever created. All members are static.
     */
    public GsonUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Deserializador de Gson para uma classe.
     *
     * @param json     string json que será transformada em um objeto.
     * @param classOfT classe para converter o objeto JSON.
     * @param <T>      tipo genérico para a classe que será deserializada.
     * @return objeto de tipo {@link T}
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {

        // A new Gson is built on every call, so no configuration is shared. Gson returns null for
        // a null or empty string, which the caches rely on when nothing is stored.
        Gson gson = new Gson();
        return gson.fromJson(json, classOfT);
    }

    /**
     * Deserializador de Gson para um {@link Type}.
     *
     * @param json     string json que será transformada em um objeto.
     * @param typeOfT  tipo para converter o objeto JSON.
     * @param <T>      tipo genérico para a classe que será deserializada.
     * @return objeto de tipo {@link T}
     */
    public static <T> T fromJson(String json, Type typeOfT) {

        Gson gson = new Gson();
        return gson.fromJson(json, typeOfT);
    }

    /**
     * Serializador de Gson para uma classe. Efetua a serialização de objetos para strings JSON.
     *
     * @param object objeto de qualquer tipo para ser convertido em string JSON.
     * @param <T>    tipo genérico.
     * @return representação do objeto fornecido como string JSON.
     */
    public static <T> String toJson(T object) {

        // A null object is serialized as the text "null".
        Gson gson = new Gson();
        return gson.toJson(object);
    }

}
