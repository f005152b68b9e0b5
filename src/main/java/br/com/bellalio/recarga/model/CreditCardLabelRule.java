package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

/**
 * A card number whose first digits fall between from and to, with the given length, is of the brand label.
 */
public class CreditCardLabelRule extends BaseModel {
    private int priority;
    private int from;
    private int to;
    private int length;
    private String label;

    public CreditCardLabelRule() {
        super();
    }

    public int getPriority() {
        return this.priority;
    }

    public int getFrom() {
        return this.from;
    }

    public int getTo() {
        return this.to;
    }

    public int getLength() {
        return this.length;
    }

    public String getLabel() {
        return this.label;
    }
}
