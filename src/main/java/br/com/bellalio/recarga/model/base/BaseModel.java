package br.com.bellalio.recarga.model.base;

import java.io.Serializable;

/**
 * Base of the models that travel in intents and caches.
 */
public class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public BaseModel() {
        super();
    }
}
