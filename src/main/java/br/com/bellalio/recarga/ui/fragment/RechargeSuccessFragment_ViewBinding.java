/*
 * Connects the fragment's view fields and click handlers to the inflated layout. The constructor
 * looks up each required view by id, casts it and assigns it onto the fragment. Four views get
 * click listeners that forward to the fragment's handler methods. Each clicked view is kept in its
 * own field so unbind can detach its listener. unbind clears everything and may run only once.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RechargeSuccessFragment_ViewBinding implements Unbinder {

    /**
     * Held so unbind can clear the same fragment's fields; null once unbound.
     */
    private RechargeSuccessFragment target;

    private View view2131231021;
    private View view2131230999;
    private View view2131230973;

    @UiThread
    public RechargeSuccessFragment_ViewBinding(final RechargeSuccessFragment target, View source) {
        this.target = target;

        View view;
        // This view is both a field and a click target, so it is looked up once, cast for the
        // field, and given the listener.
        view = Utils.findRequiredView(source, R.id.linearlayout_add_scheduled_recharge, "field 'addScheduledRechargeLinearLayout' and method 'onClickCloseAddScheduledRecharge'");
        target.addScheduledRechargeLinearLayout = Utils.castView(view, R.id.linearlayout_add_scheduled_recharge, "field 'addScheduledRechargeLinearLayout'", Button.class);
        view2131231021 = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a double tap opens the scheduling screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloseAddScheduledRecharge(p0);
            }
        });

        // findRequiredViewAsType throws if the id is missing from the layout or has another type;
        // the quoted text names the field in that error.
        target.rechargeValueTextView = Utils.findRequiredViewAsType(source, R.id.textview_recharge_value, "field 'rechargeValueTextView'", TextView.class);
        target.msisdnSuccessTextView = Utils.findRequiredViewAsType(source, R.id.textview_success_msisdn, "field 'msisdnSuccessTextView'", TextView.class);
        target.msisdnErrorTextView = Utils.findRequiredViewAsType(source, R.id.textview_error_msisdn, "field 'msisdnErrorTextView'", TextView.class);
        target.successMessageTextView = Utils.findRequiredViewAsType(source, R.id.textview_success_message, "field 'successMessageTextView'", TextView.class);
        target.successTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_success_title_textview, "field 'successTitleTextView'", TextView.class);
        target.fragmentRechargeSuccessHeaderLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_fragment_recharge_success_header, "field 'fragmentRechargeSuccessHeaderLinearLayout'", LinearLayout.class);
        target.registerMailContainer = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_success_send_mail_container, "field 'registerMailContainer'", LinearLayout.class);
        target.changeSavedNameRegisteredContainer = Utils.findRequiredViewAsType(source, R.id.fragment_success_saved_number_container, "field 'changeSavedNameRegisteredContainer'", RelativeLayout.class);
        target.nsuContainer = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_success_nsu_container, "field 'nsuContainer'", RelativeLayout.class);
        target.mNsuTextView = Utils.findRequiredViewAsType(source, R.id.textview_nsu_value, "field 'mNsuTextView'", TextView.class);
        target.mSavedNumberNameTextView = Utils.findRequiredViewAsType(source, R.id.fragment_success_textview_number_name, "field 'mSavedNumberNameTextView'", TextView.class);
        target.mSavedNumberWarnTextView = Utils.findRequiredViewAsType(source, R.id.fragment_success_number_label_info, "field 'mSavedNumberWarnTextView'", TextView.class);
        target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_success_error_message, "field 'mErrorMessage'", TextView.class);
        target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_success_error_container, "field 'mErrorContainer'", CardView.class);
        target.mSuccessContainer = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_success_success_container, "field 'mSuccessContainer'", CardView.class);
        target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.fragment_recharge_success_edittext_email, "field 'mEmailEditText'", EditText.class);

        // Click-only bindings: these views are stored only here, never in the fragment.
        view = Utils.findRequiredView(source, R.id.imageview_close, "method 'onClickCloseImageView'");
        view2131230999 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloseImageView(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.fragment_success_linearlayout_change_name, "method 'changeSavedName'");
        view2131230973 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeSavedName(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.fragment_recharge_success_register_mail_btn, "method 'registerMail'");
        view2131230961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerMail(p0);
            }
        });
    }

    /**
     * Field order does not matter, since the constructor assigns it before unbind can read it.
     */
    private View view2131230961;

    @CallSuper
    @Override
    public void unbind() {
        // The field is nulled before the work starts, so a second unbind call hits the check and
        // throws instead of clearing twice.
        RechargeSuccessFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Releasing the view references stops the fragment from holding a destroyed view
        // hierarchy.
        target.addScheduledRechargeLinearLayout = null;
        target.rechargeValueTextView = null;
        target.msisdnSuccessTextView = null;
        target.msisdnErrorTextView = null;
        target.successMessageTextView = null;
        target.successTitleTextView = null;
        target.fragmentRechargeSuccessHeaderLinearLayout = null;
        target.registerMailContainer = null;
        target.changeSavedNameRegisteredContainer = null;
        target.nsuContainer = null;
        target.mNsuTextView = null;
        target.mSavedNumberNameTextView = null;
        target.mSavedNumberWarnTextView = null;
        target.mErrorMessage = null;
        target.mErrorContainer = null;
        target.mSuccessContainer = null;
        target.mEmailEditText = null;

        // Detaching each listener drops the reference from the view back to the fragment.
        view2131231021.setOnClickListener(null);
        view2131231021 = null;
        view2131230999.setOnClickListener(null);
        view2131230999 = null;
        view2131230973.setOnClickListener(null);
        view2131230973 = null;
        view2131230961.setOnClickListener(null);
        view2131230961 = null;
    }
}
