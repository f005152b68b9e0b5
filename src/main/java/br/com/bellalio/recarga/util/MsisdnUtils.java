/*
 * Builds digit strings by prefixing COUNTRY_CODE to a phone number stripped by
 * StringFormatUtils.unmaskPhoneNumber, optionally followed by a colon and a token.
 */
package br.com.bellalio.recarga.util;

/**
 * Helper class for manipulating MSISDNs.
 */
public class MsisdnUtils {

    private static final String COUNTRY_CODE = "55";

    private static final String TOKEN_SEPARATOR = ":";

    public static String createMsisdn(String DDD_Number) {
        StringBuilder strBuff = new StringBuilder();

        strBuff.append(COUNTRY_CODE);
        strBuff.append(StringFormatUtils.unmaskPhoneNumber(DDD_Number));

        return strBuff.toString();
    }

    /**
     * The result is COUNTRY_CODE, the number's digits, a colon and then the token as given; e.g.
     * token abc ends the string with :abc.
     */
    public static String createMsisdnToken(String DDD_Number, String token) {
        StringBuilder strBuff = new StringBuilder();

        strBuff.append(createMsisdn(DDD_Number));
        strBuff.append(TOKEN_SEPARATOR);
        strBuff.append(token);

        return strBuff.toString();
    }
}
