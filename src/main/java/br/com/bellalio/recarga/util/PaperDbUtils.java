package br.com.bellalio.recarga.util;

import android.text.TextUtils;

import br.com.bellalio.recarga.AndroidApplication;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.util.List;

/**
 * Thin wrappers over Paper that always use the book named by the current application instance
 * name, looked up again on every call.
 */
public class PaperDbUtils {

    /**
     * A null or empty name selects Paper's default book, so an empty instance name reads and
     * writes the default book instead of a named one.
     */
    public static Book getBook(String bookName){
        Book book;
        if (TextUtils.isEmpty(bookName)){
            book = Paper.book();
        } else {
            book = Paper.book(bookName);
        }
        return book;
    }

    /**
     * Read with default value param
     * Can throw RuntimeException
     *
     * @param key:          key for data item
     * @param defaultValue: you can set default value rather than null if item was not found
     * @return restored data object or defaultValue if item wasn't found
     */
    public static <T> T read(String key, T defaultValue) {
        return getBook(AndroidApplication.getInstanceName()).read(key, defaultValue);
    }

    /**
     * Read default value set as null
     * Can throw RuntimeException
     *
     * @param key: key for data item
     * @return restored data object or null if item wasn't found
     */
    public static <T> T read(String key) {
        return getBook(AndroidApplication.getInstanceName()).read(key);
    }

    /**
     * Write any of standard types (classes with empty constructor) or custom data objects (POJO) to storage
     * Can throw RuntimeException
     *
     * @param key:   item name
     * @param value: value to write
     */
    public static <T> void write(String key, T value) {
        getBook(AndroidApplication.getInstanceName()).write(key, value);
    }

    public static void delete(String key) {
        getBook(AndroidApplication.getInstanceName()).delete(key);
    }

    public static boolean exists(String key) {
        return getBook(AndroidApplication.getInstanceName()).exist(key);
    }

    /**
     * Removes every key in the instance's book, not a single item.
     */
    public static void destroy() {
        getBook(AndroidApplication.getInstanceName()).destroy();
    }

    /**
     * True when the instance's book holds no keys at all.
     */
    public static boolean isEmpty() {
        return getBook(AndroidApplication.getInstanceName()).getAllKeys().isEmpty();
    }

    public static List<String> getAllKeys() {
        return getBook(AndroidApplication.getInstanceName()).getAllKeys();
    }

}
