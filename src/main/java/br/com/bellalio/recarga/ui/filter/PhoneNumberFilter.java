/*
 * Filters phone-number input: rejects non-numeric text, stops accepting characters once the field
 * holds ten, and inserts a dash after the fourth typed digit.
 */
package br.com.bellalio.recarga.ui.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class PhoneNumberFilter implements InputFilter {

    /**
     * Wraps the filter in the one-element array that setFilters expects.
     */
    public static InputFilter[] newInputFilter() {
        return new InputFilter[] { new PhoneNumberFilter() };
    }

    @Override
    public CharSequence filter(final CharSequence source, final int start, final int end,
            final Spanned dest, final int dstart, final int dend) {
        if (!"".equals(source)) {
            try {
                // Only input of length 9 or 10 skips the numeric check; anything else that fails
                // Long.parseLong is dropped by returning "".
                if (source == null || source.length() != 9) {
                    if (source.length() != 10) {
                        Long.parseLong(source.toString());
                    }
                }
            } catch (final NumberFormatException e) {
                return "";
            }
        }

        // With ten characters already present, each new input is replaced by nothing.
        if(dest.length() > 9) {
            return "";
        }

        // Example: typing '4' after '123' gives '1234-'; typing '5' right after '1234' gives
        // '1234-5'.
        if(start == 0 && end == 1 && dstart == 3 && dend == 3) {
            //ao digitar o quarto dígito, insere o traço depois dele
            return source + "-";
        } else if (start == 0 && end == 1 && dstart == 4 && dend == 4) {
            //ao digitar na posição do traço, insere o traço antes do dígito
            return "-" + source;
        }
        return null;
    }
}
