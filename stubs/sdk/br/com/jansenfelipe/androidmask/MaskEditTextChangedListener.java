/*
 * Replacement for androidmask's MaskEditTextChangedListener (not served): as the user types, the
 * digits in the field are laid into the mask, where '#' takes one digit and any other character is
 * written as it stands while digits follow.
 */
package br.com.jansenfelipe.androidmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaskEditTextChangedListener implements TextWatcher {
    private final String mMask;
    private final EditText mEditText;
    private boolean mUpdating;

    public MaskEditTextChangedListener(String mask, EditText editText) {
        mMask = mask;
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mUpdating) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        StringBuilder masked = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mMask.length() && next < digits.length(); i++) {
            char m = mMask.charAt(i);
            masked.append(m == '#' ? digits.charAt(next++) : m);
        }
        mUpdating = true;
        mEditText.setText(masked);
        mEditText.setSelection(masked.length());
        mUpdating = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
