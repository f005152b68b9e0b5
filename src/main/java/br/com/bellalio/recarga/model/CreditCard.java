/*
 * A credit card as listed in Customer and as sent inside RechargeAggregation. Only number, month,
 * year and CVV have setters, so the app fills those when it builds a card, while label, last four
 * digits, expiry text and the expired flag come only from the server.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

public class CreditCard extends BaseModel {
    private String cardNumber;
    /**
     * Together with label, this is what CreditCardRest.delete sends to pick the card.
     */
    private String last4Digits;
    private String label;
    /**
     * Integer rather than int, so an absent month or year stays null instead of 0.
     */
    private Integer expirationMonth;
    private Integer expirationYear;
    /**
     * Server-formatted text, kept apart from the numeric month and year.
     */
    private String expirationDate;
    private String cvv;
    private boolean expired;
    /**
     * A count as sent by the server; 0 when absent.
     */
    private int impactedSchedules;

    public CreditCard() {
        super();
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getLast4Digits() {
        return this.last4Digits;
    }

    public String getLabel() {
        return this.label;
    }

    public Integer getExpirationMonth() {
        return this.expirationMonth;
    }

    public void setExpirationMonth(Integer expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public Integer getExpirationYear() {
        return this.expirationYear;
    }

    public void setExpirationYear(Integer expirationYear) {
        this.expirationYear = expirationYear;
    }

    public String getExpirationDate() {
        return this.expirationDate;
    }

    public String getCvv() {
        return this.cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public boolean getExpired() {
        return this.expired;
    }

    public int getImpactedSchedules() {
        return this.impactedSchedules;
    }
}
