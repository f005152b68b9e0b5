/*
 * Wraps a single number string, storing it as returned by StringFormatUtils.getOnlyNumbers rather
 * than as given.
 */
package br.com.bellalio.recarga.model.aggregation;

import br.com.bellalio.recarga.util.StringFormatUtils;

public class MsisdnAggregation {
    private String msisdn;

    public String getMsisdn() {
        return this.msisdn;
    }

    public void setMsisdn(String value) {
        this.msisdn = StringFormatUtils.getOnlyNumbers(value);
    }
}
