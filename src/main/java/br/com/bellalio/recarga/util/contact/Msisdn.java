package br.com.bellalio.recarga.util.contact;

import android.text.TextUtils;

import br.com.bellalio.recarga.util.PhoneUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;

/**
 * A phone number split into its area code (DDD) and the number itself.
 */
public class Msisdn {
    private String ddd;
    private String msisdn;

    public Msisdn() {
        this("", "");
    }

    public Msisdn(String ddd, String msisdn) {
        this.ddd = ddd;
        this.msisdn = msisdn;
    }

    public String getDdd() {
        return ddd;
    }

    public String getMsisdn() {
        return msisdn;
    }

    /**
     * DDD and number joined as they stand.
     */
    public String getMsisdnWithDdd() {
        return ddd + msisdn;
    }

    /**
     * "(21) 98765-4321" for a valid number; otherwise the number as it stands.
     */
    public String getMsisdnWithDddFormatted() {
        String formatted = StringFormatUtils.toPhone(getMsisdnWithDdd());
        return TextUtils.isEmpty(formatted) ? getMsisdnWithDdd() : formatted;
    }

    public boolean isValidMsisdn() {
        return PhoneUtils.isValidPhone(getMsisdnWithDdd());
    }
}
