/*
 * A key and value pair from the server, read-only; both are strings, so any conversion is left to
 * the caller.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

public class Parameter extends BaseModel {
    private String key;
    private String value;

    public Parameter() {
        super();
    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }
}
