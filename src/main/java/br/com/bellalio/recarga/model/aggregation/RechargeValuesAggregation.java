/*
 * Answer of the recharge-values call for a target number: the values offered and a carrier name.
 */
package br.com.bellalio.recarga.model.aggregation;

import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.base.BaseModel;
import java.util.ArrayList;

public class RechargeValuesAggregation extends BaseModel {
    /**
     * Starts empty, so a default-built answer has a non-null list.
     */
    private ArrayList<RechargeValue> rechargeValueList = new ArrayList<>();
    private String carrier;

    public RechargeValuesAggregation() {
        super();
    }

    public ArrayList<RechargeValue> getRechargeValueList() {
        return this.rechargeValueList;
    }

    public String getCarrier() {
        return this.carrier;
    }
}
