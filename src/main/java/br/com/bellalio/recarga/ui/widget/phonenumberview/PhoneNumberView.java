/*
 * Phone-number input made of a DDD field, a number field masked as #####-####, and a contacts
 * button that stays hidden until setupContacts is called. Construction inflates the layout, binds
 * the three views into a ViewHolder and attaches the text and editor listeners. Callers then
 * register optional callbacks through the setters; each is held in one field and checked for null
 * before use. Picking a contact takes two steps: the button launches the picker through
 * ContactUtils, and the host must forward its activity result to onContactsResult, which validates
 * the picked number and fills both fields.
 */
package br.com.bellalio.recarga.ui.widget.phonenumberview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import br.com.jansenfelipe.androidmask.MaskEditTextChangedListener;
import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.ui.widget.base.CustomFrameLayout;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnContactClickedListener;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnContactPickedErrorListener;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnContactPickedListener;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnDoneActionListener;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnTextChangedListener;
import br.com.bellalio.recarga.util.PhoneMaskBuilder;
import br.com.bellalio.recarga.util.contact.ContactUtils;
import br.com.bellalio.recarga.util.contact.Msisdn;

public class PhoneNumberView extends CustomFrameLayout {

    /**
     * Assigned in onCreateView during construction; every public method dereferences it.
     */
    private ViewHolder holder;

    private OnContactClickedListener onContactClickedListener;

    private OnContactPickedListener onContactPickedListener;

    private OnContactPickedErrorListener onContactPickedErrorListener;

    private OnTextChangedListener onMsisdnTextChangedListener;

    private OnTextChangedListener onDddTextChangedListener;

    private OnDoneActionListener onDoneActionListener;

    public PhoneNumberView(Context context) {
        super(context);
    }

    public PhoneNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs, int defStyleAttr) {
        View contentView = setContentView(context, R.layout.view_phone_number);
        holder = new ViewHolder(context, contentView);
        init();
    }

    private void init() {
        // The contacts button starts hidden, and only setupContacts shows it.
        hideContactButton();
        setListeners();
    }

    private void setListeners() {
        holder.msisdn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is consumed only when a listener is set; otherwise this returns false
                // so the editor's default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (onDoneActionListener != null) {
                        onDoneActionListener.onDoneAction(getMsisdn());
                        return true;
                    }
                }
                return false;
            }
        });

        TextWatcher msisdnTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onMsisdnTextChangedListener != null) {
                    // Pairs the current DDD text with the new number text, which may include the
                    // mask's hyphen.
                    onMsisdnTextChangedListener.onTextChanged(new Msisdn(holder.ddd.getText().toString(), s.toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.msisdn.addTextChangedListener(msisdnTextWatcher);
        // Watchers run in the order added, so the callback watcher above sees each change before
        // this mask listener does.
        holder.msisdn.addTextChangedListener(new MaskEditTextChangedListener("#####-####", holder.msisdn));

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Focus moves to the number field when the DDD reaches two characters, unless two
                // characters were replaced. For example, typing the second digit gives before=0
                // and length 2, so focus moves; selecting "11" and pasting "21" gives before=2, so
                // it stays.
                if (before != 2) {
                    if (s.length() == 2) {
                        holder.msisdn.requestFocus();
                    }
                }

                if (onDddTextChangedListener != null) {
                    // Pairs the new DDD with the current number text.
                    onDddTextChangedListener.onTextChanged(new Msisdn(s.toString(), holder.msisdn.getText().toString()));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.ddd.addTextChangedListener(textWatcher);
    }

    private void populatedPhoneNumber(Msisdn msisdn) {
        // Skips null input, an empty getMsisdnWithDdd(), or unbound fields, so both fields keep
        // their text in those cases.
        if (msisdn != null && !TextUtils.isEmpty(msisdn.getMsisdnWithDdd()) && holder.ddd != null && holder.msisdn != null) {
            holder.ddd.setText(msisdn.getDdd());
            holder.msisdn.setText(msisdn.getMsisdn());
        }
    }

    /**
     * A click first notifies onContactClickedListener, then opens the picker from the fragment.
     * The host must pass the result to the matching onContactsResult.
     */
    public void setupContacts(final BaseFragment fragment) {
        showContactButton();
        holder.contacts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContactClickedListener != null) {
                    onContactClickedListener.onContactClicked();
                }
                ContactUtils.startContacts(fragment);
            }
        });
    }

    /**
     * Same as the fragment overload, but launches the picker from an activity.
     */
    public void setupContacts(final Activity activity) {
        showContactButton();
        holder.contacts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContactClickedListener != null) {
                    onContactClickedListener.onContactClicked();
                }
                ContactUtils.startContacts(activity);
            }
        });
    }

    /**
     * ContactUtils handles requestCode and resultCode and calls back with the picked Msisdn.
     */
    public void onContactsResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ContactUtils.onActivityResult(activity, requestCode, resultCode, data, new ContactUtils.OnContactPickedListener() {
            @Override
            public void onContactPicked(Msisdn msisdn) {
                // The picked-listener runs before populatedPhoneNumber, so getMsisdn called inside
                // it still returns the previous field text. If either part is empty, only the
                // error callback fires and the fields are left untouched.
                if (!TextUtils.isEmpty(msisdn.getDdd()) && !TextUtils.isEmpty(msisdn.getMsisdn())) {
                    if (onContactPickedListener != null) {
                        onContactPickedListener.onContactPicked(msisdn);
                    }
                    populatedPhoneNumber(msisdn);
                } else {
                    if (onContactPickedErrorListener != null) {
                        onContactPickedErrorListener.onContactPickedError();
                    }
                }
            }
        });
    }

    public void onContactsResult(BaseFragment baseFragment, int requestCode, int resultCode, Intent data) {
        // Uses the fragment's base activity to resolve the picked contact.
        ContactUtils.onActivityResult(baseFragment.getBaseActivity(), requestCode, resultCode, data, new ContactUtils.OnContactPickedListener() {
            @Override
            public void onContactPicked(Msisdn msisdn) {
                // As in the Activity overload, both DDD and number must be non-empty.
                if (!TextUtils.isEmpty(msisdn.getDdd()) && !TextUtils.isEmpty(msisdn.getMsisdn())) {
                    if (onContactPickedListener != null) {
                        onContactPickedListener.onContactPicked(msisdn);
                    }
                    populatedPhoneNumber(msisdn);
                } else {
                    if (onContactPickedErrorListener != null) {
                        onContactPickedErrorListener.onContactPickedError();
                    }
                }
            }
        });
    }

    /**
     * Exposes the bound views so callers can reach the fields directly.
     */
    public ViewHolder getViewHolder() {
        return holder;
    }

    /**
     * Returns the text as displayed, mask included; for example DDD "11" and number "91234-5678".
     */
    public Msisdn getMsisdn() {
        String ddd = holder.ddd.getText().toString();
        String msisdn = holder.msisdn.getText().toString();
        return new Msisdn(ddd, msisdn);
    }

    /**
     * A null argument throws NullPointerException. Both setText calls fire the watchers, so the
     * callbacks and the DDD focus jump run as if the user had typed.
     */
    public void setMsisdn(Msisdn msisdn) {
        holder.ddd.setText(msisdn.getDdd());
        holder.msisdn.setText(msisdn.getMsisdn());
    }

    /**
     * Passes the combined DDD and number text through PhoneMaskBuilder.unmask.
     */
    public String getMsisdnUnmasked() {
        return PhoneMaskBuilder.unmask(getMsisdn().getMsisdnWithDdd());
    }

    /**
     * Fires the watchers like setMsisdn(Msisdn); a two-character DDD moves focus to the number
     * field.
     */
    public void setMsisdn(String ddd, String phone) {
        holder.ddd.setText(ddd);
        holder.msisdn.setText(phone);
    }

    public void clearMsisdn() {
        // The DDD is cleared first, so the number callback fired by the next line sees an empty
        // DDD.
        holder.ddd.setText("");
        holder.msisdn.setText("");
    }

    public void hideContactButton() {
        holder.contacts.setVisibility(View.GONE);
    }

    public void showContactButton() {
        holder.contacts.setVisibility(View.VISIBLE);
    }

    /**
     * Each setter replaces the single stored listener, and passing null removes it.
     */
    public void setOnContactClickedListener(OnContactClickedListener onContactClickedListener) {
        this.onContactClickedListener = onContactClickedListener;
    }

    public void setOnContactPickedListener(OnContactPickedListener onContactPickedListener) {
        this.onContactPickedListener = onContactPickedListener;
    }

    public void setOnContactPickedErrorListener(OnContactPickedErrorListener onContactPickedErrorListener) {
        this.onContactPickedErrorListener = onContactPickedErrorListener;
    }

    public void setOnMsisdnTextChangedListener(OnTextChangedListener onMsisdnTextChangedListener) {
        this.onMsisdnTextChangedListener = onMsisdnTextChangedListener;
    }

    public void setOnDddTextChangedListener(OnTextChangedListener onDddTextChangedListener) {
        this.onDddTextChangedListener = onDddTextChangedListener;
    }

    public void setOnDoneActionListener(OnDoneActionListener onDoneActionListener) {
        this.onDoneActionListener = onDoneActionListener;
    }
}
