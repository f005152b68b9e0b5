/*
 * Formats and normalizes Brazilian phone and CPF numbers. It strips non-digits, removes or adds
 * the 55 country prefix, and splits numbers into area code and subscriber parts for Msisdn.
 */
package br.com.bellalio.recarga.util;

import android.text.TextUtils;

import br.com.bellalio.recarga.util.contact.Msisdn;

public class StringFormatUtils {

    public final static String PHONE_MASK = "(%s) %s-%s";
    public final static String CPF_MASK = "%s.%s.%s-%s";

    public final static String AREA_CODE_BRASIL = "55";

    private StringFormatUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Cuts phone by character position, so it expects the 11 digits alone: 11987654321 becomes
     * (11) 98765-4321. Input that isValidPhone rejects gives an empty string.
     */
    public static String toPhone(String phone) {
        String formattedPhone = "";
        if (PhoneUtils.isValidPhone(phone)) {
            if (phone.length() > 10) {
                formattedPhone = String.format(PHONE_MASK, phone.substring(0, 2), phone.substring(2, 7),
                        phone.substring(7));
            } else {
                formattedPhone = String.format(PHONE_MASK, phone.substring(0, 2), phone.substring(2, 6),
                        phone.substring(6));
            }
        }
        return formattedPhone;
    }

    /**
     * Expects 11 characters, so 12345678901 becomes 123.456.789-01; fewer than 9 throws
     * StringIndexOutOfBoundsException.
     */
    public static String toCpf(String cpf) {
        final String formattedCpf = String.format(CPF_MASK, cpf.substring(0, 3), cpf.substring(3, 6),
                cpf.substring(6, 9), cpf.substring(9));
        return formattedCpf;
    }

    public static String getOnlyNumbers(String value) {
        String onlyNumbers = "";
        if (value != null && !TextUtils.isEmpty(value)) {
            onlyNumbers = value.replaceAll("[^0-9]*", "");
        }
        return onlyNumbers;
    }

    public static String unmaskPhoneNumber(String value) {
        String onlyNumbers = getOnlyNumbers(value);

        // The 55 prefix is removed only when more than 11 digits remain, so 5511987654321 becomes
        // 11987654321 while the 11-digit 55987654321 is kept.
        if (onlyNumbers.startsWith(AREA_CODE_BRASIL) && onlyNumbers.length() > 11) {
            onlyNumbers = onlyNumbers.replaceFirst(AREA_CODE_BRASIL, "");
        }

        return onlyNumbers;
    }

    public static String getPhoneDdd(String phone) {
        final String phoneToFormat = unmaskPhoneNumber(phone);
        // Throws StringIndexOutOfBoundsException when fewer than two digits remain.
        return phoneToFormat.substring(0, 2);
    }

    public static String getPhoneNumberToSend(String phone) {
        return AREA_CODE_BRASIL + unmaskPhoneNumber(phone);
    }

    public static Msisdn getFormattedMsisdn(String numberToFormat) {
        Msisdn msisdn = new Msisdn();
        if (numberToFormat.startsWith("0")){
            numberToFormat = numberToFormat.substring(1);
        }

        final String onlyNumbers = unmaskPhoneNumber(numberToFormat);

        if (onlyNumbers.length() < 11) {
            msisdn =new Msisdn("", onlyNumbers);
        } else if (onlyNumbers.length() == 11){
            final String ddd = onlyNumbers.substring(0,2);
            final String number = onlyNumbers.substring(2);
            msisdn = new Msisdn(ddd, number);

        } else {

            if (onlyNumbers.startsWith(AREA_CODE_BRASIL)){
                msisdn = getFormattedMsisdn(onlyNumbers.substring(2));
            } else if (onlyNumbers.startsWith("0")){
                msisdn = getFormattedMsisdn(onlyNumbers.substring(1));
            }

            // This is always true in this branch, so the last 11 digits decide the result. For
            // example, 04111987654321 loses its leading 0, and its 13 digits reduce to
            // 11987654321, giving area code 11 and number 987654321.
            if (onlyNumbers.length() > 11){
                msisdn = getFormattedMsisdn(onlyNumbers.substring(onlyNumbers.length() - 11));
            }

        }

        return msisdn;
    }

}
