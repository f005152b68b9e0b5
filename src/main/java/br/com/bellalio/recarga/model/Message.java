/*
 * Title and text pair, returned by ChangeMailRest and extended by ErrorMessage; neither field has
 * a setter.
 */
package br.com.bellalio.recarga.model;

public class Message {
    private String title;
    private String text;

    public Message() {
        super();
    }

    public String getTitle() {
        return this.title;
    }

    public String getText() {
        return this.text;
    }
}
