/*
 * Holds cache key names; CACHE_ACCEPT_TERMS is public and is read by RestInterceptor as a boolean
 * preference key.
 */
package br.com.bellalio.recarga.cache.base;

public class BaseCache {
    protected static final String CACHE_CONFIGS = "CACHE_CONFIGS";

    protected static final String CACHE_ENTITY = "CACHE_ENTITY";

    protected static final String CACHE_MY_NUMBERS = "CACHE_MY_NUMBERS";

    public static final String CACHE_ACCEPT_TERMS = "CACHE_ACCEPT_TERMS";
}
