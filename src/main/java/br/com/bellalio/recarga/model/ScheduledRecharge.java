/*
 * Model for one scheduled recharge, with a number, a credit card, a recharge value and a day,
 * whose setters normalise some input.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;
import br.com.bellalio.recarga.util.PhoneMaskBuilder;

public class ScheduledRecharge extends BaseModel {
  private String id;
  private String msisdn;
  private CreditCard creditCard;
  private RechargeValue rechargeValue;
  private int day;

  public ScheduledRecharge() {
    super();
  }

  public String getId() {
    return this.id;
  }

  public void setId(String value) {
    this.id = value;
  }

  public String getMsisdn() {
    return this.msisdn;
  }

  public void setMsisdn(String value) {
    // Stores the result of PhoneMaskBuilder.unmask, so getMsisdn returns that form rather than the
    // raw input.
    this.msisdn = PhoneMaskBuilder.unmask(value);
  }

  public CreditCard getCreditCard() {
    return this.creditCard;
  }

  public void setCreditCard(CreditCard creditCard) {
    this.creditCard = creditCard;
  }

  public RechargeValue getRechargeValue() {
    return this.rechargeValue;
  }

  public void setRechargeValue(RechargeValue value) {
    this.rechargeValue = value;
  }

  public int getDay() {
    return this.day;
  }

  /**
   * The Integer is unboxed into the int field, so passing null throws NullPointerException; day
   * stays 0 until it is set.
   */
  public void setDay(Integer i) {
    this.day = i;
  }
}
