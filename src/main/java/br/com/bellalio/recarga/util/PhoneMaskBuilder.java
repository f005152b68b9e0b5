/*
 * Reformats a phone field as the user types, using a TextWatcher that strips the text to digits,
 * picks a Brazilian-style mask by digit count and writes the masked text back. Writing back fires
 * onTextChanged again, so the watcher keeps an updating flag and the digits of the last rewrite.
 * These let it skip that echo and tell typing from deleting. An optional delegate watcher gets
 * every callback after masking, including the ones caused by the rewrite.
 */
package br.com.bellalio.recarga.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class PhoneMaskBuilder {

    private final static String mask8 = "####-####";
    private final static String mask9 = "#####-####";
    private final static String mask10 = "(##) ####-####";
    private final static String mask11 = "(##) #####-####";

    public static String unmask(String s) {
        return StringFormatUtils.getOnlyNumbers(s);
    }

    public static TextWatcher build(final EditText editText) {
        return build(editText, null);
    }

    public static TextWatcher build(final EditText editText, final TextWatcher textWatcher) {
        return new TextWatcher() {

            // isUpdating is true only between the setText below and the echo callback it causes;
            // old holds the digits the field showed after the last rewrite.
            boolean isUpdating;
            String old = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mask(s);
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }

            public void mask(CharSequence s) {
                String str = unmask(s.toString());
                // Fewer than 8 digits use the eight-digit mask and more than 11 use the
                // eleven-digit one; the switch covers 8 to 11. For example, 1134567890 becomes
                // (11) 3456-7890.
                String mask = getDefaultMask(str);

                switch (str.length()) {
                    case 8:
                        mask = mask8;
                        break;
                    case 9:
                        mask = mask9;
                        break;
                    case 10:
                        mask = mask10;
                        break;
                    case 11:
                        mask = mask11;
                        break;
                }

                // Skip the change triggered by our own setText call
                if (isUpdating) {
                    old = str;
                    isUpdating = false;
                    return;
                }

                String mascara = "";
                int i = 0;
                for (char m : mask.toCharArray()) {

                    // Typing forward, or erasing only a literal, inserts literals. When deleting, a
                    // literal that would follow the last digit is skipped so the user can erase past it.
                    if ((m != '#' && str.length() >= old.length())
                            || (m != '#' && str.length() < old.length() && str.length() != i)) {
                        mascara += m;
                        continue;
                    }

                    // Running out of digits ends the output. Typing 1199 against ####-#### gives
                    // 1199-, but deleting from 11998 to 1199 gives 1199, because the dash comes
                    // when i equals the digit count.
                    try {
                        mascara += str.charAt(i);
                        i++;
                    } catch (Exception e) {
                        break;
                    }
                }

                isUpdating = true;
                editText.setText(mascara);
                // Keeps the cursor at the end so the next typed digit is appended.
                editText.setSelection(mascara.length());
            }

        };
    }

    private static String getDefaultMask(String str) {
        String mask;
        if (str.length() > 11) {
            mask = mask11;
        } else {
            mask = mask8;
        }
        return mask;
    }

}
