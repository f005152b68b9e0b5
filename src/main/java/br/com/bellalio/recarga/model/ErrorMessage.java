package br.com.bellalio.recarga.model;

/**
 * The body of an error answer. showDialog asks for the text in a dialog on the screen as it is.
 */
public class ErrorMessage extends Message {
    private boolean showDialog;

    public ErrorMessage() {
        super();
    }

    public boolean isShowDialog() {
        return this.showDialog;
    }
}
