/*
 * A customer as returned by the home, card-delete and schedule calls, holding the number, carrier,
 * e-mail, limits, cards and scheduled recharges. The lists start empty, so a newly built Customer
 * gives non-null lists, though the setters can still put null there. Only the e-mail and the two
 * lists can be changed by the app.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;
import java.util.ArrayList;

public class Customer extends BaseModel {
    private String msisdn;
    private String carrier;
    private String email;
    private int topupAvailableBalance;
    private int monthLimit;
    private int confirmedRecharge;
    private ArrayList<CreditCard> creditCards = new ArrayList<>();
    private ArrayList<ScheduledRecharge> scheduledRecharges = new ArrayList<>();

    public Customer() {
        super();
    }

    public String getMsisdn() {
        return this.msisdn;
    }

    public String getCarrier() {
        return this.carrier;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getTopupAvailableBalance() {
        return this.topupAvailableBalance;
    }

    public int getMonthLimit() {
        return this.monthLimit;
    }

    public int getConfirmedRecharge() {
        return this.confirmedRecharge;
    }

    /**
     * Returns the list itself, not a copy, so adding or removing through it changes this Customer.
     */
    public ArrayList<CreditCard> getCreditCards() {
        return this.creditCards;
    }

    /**
     * Keeps the given list itself, so later changes to it show here.
     */
    public void setCreditCards(ArrayList<CreditCard> creditCards) {
        this.creditCards = creditCards;
    }

    public ArrayList<ScheduledRecharge> getScheduledRecharges() {
        return this.scheduledRecharges;
    }

    public void setScheduledRecharges(ArrayList<ScheduledRecharge> scheduledRecharges) {
        this.scheduledRecharges = scheduledRecharges;
    }
}
