/*
 * Reformats a TextView's text as the user types so that it follows a pattern, where # takes the
 * next digit and any other character is a literal separator. The returned TextWatcher masks in
 * onTextChanged and forwards every callback to an optional base listener. Its updating flag skips
 * the change event caused by its own setText.
 */
package br.com.bellalio.recarga.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Helper class for masking a {@link TextView}.
 */
public abstract class MaskBuilder {

    /**
     * Patterns for build: each # consumes one digit from the input, and every other character is
     * inserted as written.
     */
    public static final String CPF_MASK              = "###.###.###-##";
    public static final String DATE_MASK             = "##/##/####";
    public static final String CREDIT_CARD_MASK      = "####.####.####.####";


    private MaskBuilder() {
        throw new UnsupportedOperationException();
    }

    /**
     * Public static method that retrieves only the digits of an input string.
     *
     * @param s the input to unmask (remove everything except the digits)
     * @return the input string without any non-digit character.
     */
    public static String unmask(String s) {
        return StringFormatUtils.getOnlyNumbers(s);
    }

    /**
     * Public static method to insert a mask on a {@link TextView} and return a {@link TextWatcher}.
     */
    public static TextWatcher build(final String mask, final TextView textView) {
        return build(mask, textView,null);
    }

    public static TextWatcher build(final String mask, final TextView textView, final TextWatcher baseListener) {

        return new TextWatcher() {

            // updating is true between this watcher's setText and the change event it triggers;
            // old holds the digits seen last, which is compared to tell growing input from
            // shrinking input.
            boolean updating;
            String old = "";

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (baseListener != null) {
                    baseListener.beforeTextChanged(s, start, count, after);
                }

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mask(s);
                if (baseListener != null) {
                    baseListener.onTextChanged(s,start, before, count);
                }
            }

            public void afterTextChanged(Editable s) {
                if(baseListener != null) {
                    baseListener.afterTextChanged(s);
                }

            }

            private void mask(final CharSequence s) {
                String phone = s.toString();
                String str = unmask(phone);
                String m = "";
                // This change came from the setText below, so the digits are recorded as the new
                // baseline and masking stops, which prevents an endless loop.
                if (updating) {
                    old = str;
                    updating = false;
                    return;
                }
                // Walks the mask: digits are taken in order, literals are added only while the
                // digit count has grown, and the loop ends when digits run out. E.g. with
                // DATE_MASK, old 1 and typed 12, the loop yields 12/; then typing 3 yields 12/3.
                int i = 0;
                for (char c : mask.toCharArray()) {
                    if (c != '#' && str.length() > old.length()) {
                        m += c;
                        continue;
                    }
                    try {
                        m += str.charAt(i);
                    } catch (Exception e) {
                        break;
                    }
                    i++;
                }
                // Set before setText because setText fires onTextChanged synchronously, and that
                // call must be recognized as this watcher's own change.
                updating = true;
                textView.setText(m);
                setSelection(textView, m.length());
            }
        };
    }

    private static void setSelection(TextView textView, int index) {
        // The cast requires the TextView to hold Editable text, as an EditText does.
        Selection.setSelection((Editable) textView.getText(), index);
    }
}
