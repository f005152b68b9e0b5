/*
 * A recharge amount with its validity and active flag, listed in the home and recharge-values
 * answers and sent back inside RechargeAggregation.
 */
package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

public class RechargeValue extends BaseModel {
    private String value;
    private String validity;
    private boolean active;

    public RechargeValue() {
        super();
    }

    public String getValue() {
        return this.value;
    }

    public String getValidity() {
        return this.validity;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Equal by value, so a value that went through an intent is found again in a list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RechargeValue)) {
            return false;
        }
        RechargeValue other = (RechargeValue) o;
        // Only value is compared: entries with the same value but different validity or active
        // flag are equal, and two entries whose value is null are equal too.
        return value == null ? other.value == null : value.equals(other.value);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal entries hash alike; a null value
        // gives 0.
        return value == null ? 0 : value.hashCode();
    }
}
