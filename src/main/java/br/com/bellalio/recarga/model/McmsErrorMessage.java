/*
 * Error body holding a single text field; it extends nothing, so it is not Serializable.
 */
package br.com.bellalio.recarga.model;

public class McmsErrorMessage {
    private String texto;

    public McmsErrorMessage() {
        super();
    }

    public String getTexto() {
        return this.texto;
    }
}
