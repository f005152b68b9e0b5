/*
 * Shows three money amounts (available limit, monthly limit and confirmed recharge) with an OK
 * button that closes the dialog. The constructor only stores the values. show() inflates the
 * layout, binds the three text views and the button with ButterKnife, formats each amount through
 * the same string resource, and wraps the view in an AlertDialog. dismiss() works only after
 * show().
 */
package br.com.bellalio.recarga.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class RechargeMonthLimitDialog {

    private Context mContext;

    /**
     * These are whole-number amounts passed straight to the format string, with no conversion
     * here.
     */
    private int mLimitAvailableValue;
    private int mMonthLimitValue;
    private int mConfirmedRecharge;

    private AlertDialog mAlertDialog;

    /**
     * These text views stay null until ButterKnife.bind runs inside show().
     */
    @BindView(R.id.textview_limit_available_value)
    TextView  limitAvailableValueTextView;

    @BindView(R.id.textview_month_limit_value)
    TextView  monthLimitValueTextView;

    @BindView(R.id.textview_recharge_complete_value)
    TextView  rechargeCompleteValueTextView;

    public RechargeMonthLimitDialog(Context context,
                                    int limitAvailableValue,
                                    int monthLimitValue,
                                    int confirmedRecharge) {
        mContext = context;
        mLimitAvailableValue = limitAvailableValue;
        mMonthLimitValue = monthLimitValue;
        mConfirmedRecharge = confirmedRecharge;
    }

    public void show() {
        View view = initializeView();
        mAlertDialog = new AlertDialog.Builder(mContext)
                .setView(view)
                .create();
        mAlertDialog.show();
    }

    public void dismiss() {
        mAlertDialog.dismiss();
    }

    @SuppressLint("InflateParams")
    private View initializeView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_recharge_month_limit, null);
        // Must run before initializeUi, which writes to the bound text views.
        ButterKnife.bind(this, view);

        initializeUi();

        return view;
    }

    private void initializeUi() {
        // Each amount is the only format argument of R.string.label_money_value, so that
        // resource's placeholder decides how an int such as 150 appears.
        limitAvailableValueTextView.setText(mContext.getString(R.string.label_money_value, mLimitAvailableValue));
        monthLimitValueTextView.setText(mContext.getString(R.string.label_money_value, mMonthLimitValue));
        rechargeCompleteValueTextView.setText(mContext.getString(R.string.label_money_value, mConfirmedRecharge));
    }

    /**
     * Closes the dialog without notifying any caller, so there is no callback for OK.
     */
    @OnClick(R.id.button_ok)
    public void onClickCloseButton(View view) {
        dismiss();
    }


}
