/*
 * Lets the user pick the phone number to recharge, either from the customer's saved numbers listed
 * in the RecyclerView or by typing or picking from contacts in an expandable panel. The selection
 * paths wired here all end in startNextActivity, which shows the progress dialog, stores the
 * chosen number and the add-to-favorites flag in fields, and requests recharge values for that
 * number. RechargeValuesCallback reads those fields back when the reply arrives and opens
 * ChooseValueToRechargeActivity, or shows an error dialog. The panel's views (phoneNumberView, the
 * continue button and the checkbox) are inflated by showAddOtherNumber, so their fields stay null
 * until the panel is first opened.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.cache.MyNumbersCache;
import br.com.bellalio.recarga.model.MyNumber;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.aggregation.RechargeValuesAggregation;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.activity.ChooseValueToRechargeActivity;
import br.com.bellalio.recarga.ui.adapter.MyNumbersHomeListAdapter;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.ui.widget.phonenumberview.PhoneNumberView;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnContactPickedErrorListener;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnDoneActionListener;
import br.com.bellalio.recarga.ui.widget.phonenumberview.listener.OnTextChangedListener;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.MaskBuilder;
import br.com.bellalio.recarga.util.PhoneUtils;
import br.com.bellalio.recarga.util.RetrofitUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.contact.Msisdn;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mikepenz.materialdrawer.util.KeyboardUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

import static java.net.HttpURLConnection.HTTP_FORBIDDEN;

public class ChooseNumberToRechargeFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes the RechargeValue under and loadArguments reads it back
     * from.
     */
    private static final String ARGS_RECHARGE_VALUE = "ARGS_RECHARGE_VALUE";

    @BindView(R.id.fragment_choose_number_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_choose_number_floating_add_btn)
    FloatingActionButton mAddNumberFloatingActionButton;

    @BindView(R.id.linearlayout_other_numbers) LinearLayout otherNumbersLinearLayout;
    @BindView(R.id.linearlayout_other_numbers_container) LinearLayout otherNumbersContainerLinearLayout;
    @BindView(R.id.textview_other_numbers) TextView otherNumbersTextView;

    /**
     * Assigned by showAddOtherNumber from the inflated panel rather than by ButterKnife, so these
     * stay null until the panel has been shown once.
     */
    LinearLayout continueLinearLayout;
    TextView continueTextView;
    CheckBox mAddToMyNumbersCheckBox;

    PhoneNumberView phoneNumberView;

    private MyNumbersHomeListAdapter myNumbersListAdapter;

    private DefaultProgressDialog mProgressDialog;
    private RechargeValue mRechargeValue;

    /**
     * Set by startNextActivity and read by RechargeValuesCallback.onSuccess, which has no other
     * record of the number and flag the request was made for; a second request started before the
     * first replies overwrites them.
     */
    private boolean mAddRechargeNumberTofavorite;
    private String mMisdnToRecharge;

    /**
     * Held so onDestroy can cancel a request still in flight; only the latest call is kept.
     */
    private Call<RechargeValuesAggregation> mRechargeValuesCall;

    public ChooseNumberToRechargeFragment() {
    }

    /**
     * The value travels in the fragment's arguments as a Serializable, so it is still available
     * when the framework recreates the fragment through the empty constructor.
     */
    public static ChooseNumberToRechargeFragment newInstance(RechargeValue rechargeValue) {
        Bundle args = new Bundle();
        ChooseNumberToRechargeFragment fragment = new ChooseNumberToRechargeFragment();
        args.putSerializable(ARGS_RECHARGE_VALUE, rechargeValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Collapses an opened panel whose number field is empty and resets the label from black
        // back to the primary color; the null checks skip this when the panel was never inflated.
        // removeAllViews drops the panel, so the next tap inflates a fresh one.
        if (otherNumbersContainerLinearLayout != null && phoneNumberView != null && TextUtils.isEmpty(phoneNumberView.getMsisdnUnmasked())) {
            otherNumbersContainerLinearLayout.setVisibility(View.GONE);
            otherNumbersContainerLinearLayout.removeAllViews();
            otherNumbersTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.recarga_color_primary));
        }
        // The list is rebuilt on every resume, so changes to the numbers cache made while away
        // show up.
        refreshRecyclerView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choose_number_to_recharge, container, false);
        // Binding has to come before initializeUi, because refreshRecyclerView reads recyclerView.
        ButterKnife.bind(this, rootView);
        loadArguments();
        initializeUi();
        super.configKeyboardSize(rootView.getRootView());
        return rootView;
    }

    private void initializeUi() {
        mProgressDialog = new DefaultProgressDialog(getContext());
        refreshRecyclerView();
    }

    /**
     * Builds a new layout manager and adapter on each call from the MyNumbersCache entry keyed by
     * the customer's msisdn taken from HomeCache.
     */
    private void refreshRecyclerView() {
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getBaseActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        // Without a fixed size and with nested scrolling off, the list sizes itself to its items
        // and does not take part in nested scrolling with a parent.
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);

        ArrayList<MyNumber> myNumbers = new ArrayList<>();
        // Any exception in the lookup chain falls back to a one-item list holding the customer's
        // own number with id 1 and label "Meu número"; the fallback reads HomeCache again, so it
        // throws too if no customer is there.
        try {
            myNumbers = MyNumbersCache.getInstance().get(HomeCache.getInstance().get().getCustomer().getMsisdn()).getMyNumbers();
        } catch (Exception e) {
            myNumbers.add(new MyNumber(1L, HomeCache.getInstance().get().getCustomer().getMsisdn(), "Meu número", HomeCache.getInstance().get().getCustomer().getCarrier()));
        }

        myNumbersListAdapter = new MyNumbersHomeListAdapter(myNumbers, false);
        myNumbersListAdapter.setOnItemClickListener(new MyNumbersHomeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MyNumber obj, int position) {
                // The stored msisdn goes through unmaskPhoneNumber before the request, and picking
                // a saved number always passes false for adding to favorites.
                startNextActivity(StringFormatUtils.unmaskPhoneNumber(obj.getMsisdn()), false);
            }
        });
        recyclerView.setAdapter(myNumbersListAdapter);
    }

    /**
     * The dialog shown here is dismissed by every callback path except a failure on a cancelled
     * call; the request carries both the customer's own msisdn and the target number.
     */
    private void startNextActivity(String misdn, boolean addRechargeNumberTofavorite) {
        mProgressDialog.show();
        this.mMisdnToRecharge = misdn;
        this.mAddRechargeNumberTofavorite = addRechargeNumberTofavorite;
        mRechargeValuesCall = new RestFactory(getActivity()).getRechargeValuesRest().getRechargeValues(
                HomeCache.getInstance().get().getCustomer().getMsisdn(), misdn);
        mRechargeValuesCall.enqueue(new RechargeValuesCallback());
    }

    @OnClick(R.id.linearlayout_other_numbers)
    public void onClickOtherNumbersLinearLayout() {
        // Opens the panel only while the container is collapsed, so repeated taps do not inflate a
        // second panel into it.
        if (otherNumbersContainerLinearLayout.getVisibility() == View.GONE) {
            showAddOtherNumber();
            otherNumbersTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.recarga_black));
        }
    }

    @OnClick(R.id.fragment_choose_number_floating_add_btn)
    public void onClickAddNumberBtn() {
        // Acts only while both the header row and the container are hidden; it reveals the row,
        // opens the panel and hides the button itself.
        if (otherNumbersContainerLinearLayout.getVisibility() == View.GONE && otherNumbersLinearLayout.getVisibility() == View.GONE) {
            otherNumbersLinearLayout.setVisibility(View.VISIBLE);
            showAddOtherNumber();
            otherNumbersTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.recarga_black));
            mAddNumberFloatingActionButton.setVisibility(View.GONE);
        }
    }

    private void showOtherNumbers(ArrayList<String> misdnList) {
        otherNumbersContainerLinearLayout.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final String misdn : misdnList) {
            View convertView = inflater.inflate(R.layout.list_item_other_number, otherNumbersContainerLinearLayout, false);

            TextView textView = (TextView) convertView.findViewById(R.id.textview_phone_number);
            textView.setText(StringFormatUtils.toPhone(misdn));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startNextActivity(misdn, false);
                }
            });

            otherNumbersContainerLinearLayout.addView(convertView);
        }
    }

    /**
     * Each call inflates a new panel and repoints the panel fields at its views, so callers guard
     * on the container's visibility to avoid stacking panels.
     */
    private void showAddOtherNumber() {
        otherNumbersContainerLinearLayout.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View convertView = inflater.inflate(R.layout.include_add_other_number, otherNumbersContainerLinearLayout, false);

        mAddToMyNumbersCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox_add_to_my_numbers);

        phoneNumberView = (PhoneNumberView) convertView.findViewById(R.id.phone_number_view);
        // Passing the fragment routes the contact-pick result to this fragment's onActivityResult,
        // which hands it back to phoneNumberView.
        phoneNumberView.setupContacts(this);
        phoneNumberView.setOnDoneActionListener(new OnDoneActionListener() {
            @Override
            public void onDoneAction(Msisdn msisdn) {
                continueOnClick();
            }
        });
        phoneNumberView.setOnContactPickedErrorListener(new OnContactPickedErrorListener() {
            @Override
            public void onContactPickedError() {
                // The fragment's view can be gone by the time the error arrives, and Snackbar
                // needs a view to attach to.
                if (getView() != null)
                    Snackbar.make(getView(), getString(R.string.contact_number_not_valid), Snackbar.LENGTH_LONG).show();
            }
        });
        // The number listener and the DDD listener both validate the combined DDD-plus-number
        // value, so editing either part re-evaluates the continue button.
        phoneNumberView.setOnMsisdnTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(Msisdn msisdn) {
                enableContinueButton(PhoneUtils.isValidPhone(msisdn.getMsisdnWithDdd()));
            }
        });
        phoneNumberView.setOnDddTextChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(Msisdn msisdn) {
                enableContinueButton(PhoneUtils.isValidPhone(msisdn.getMsisdnWithDdd()));
            }
        });

        continueTextView = (TextView) convertView.findViewById(R.id.textview_continue);
        continueLinearLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_continue);
        // Starts in the disabled look until a valid number is entered.
        enableContinueButton(false);
        continueLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueOnClick();
            }
        });

        otherNumbersContainerLinearLayout.addView(convertView);
    }

    private void continueOnClick() {
        // The continue button is only styled as disabled and still takes clicks, so validity is
        // checked again here; invalid input does nothing.
        if (phoneNumberView.getMsisdn().isValidMsisdn()) {
            startNextActivity(phoneNumberView.getMsisdnUnmasked(), mAddToMyNumbersCheckBox.isChecked());
        }
    }

    /**
     * Changes appearance only, never the clickable state. Enabling also hides the keyboard and
     * plays a 1000 ms Tada animation, which repeats on each text change that still yields a valid
     * number.
     */
    private void enableContinueButton(boolean value) {
        View includeLinearLayout = continueLinearLayout.findViewById(R.id.linearlayout_continue_inner);

        if (value) {
            continueTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.recarga_color_primary));
            includeLinearLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_secondary_button_background));

            KeyboardUtil.hideKeyboard(getActivity());
            YoYo.with(Techniques.Tada).duration(1000).playOn(continueTextView);
        } else {
            continueTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.transparent_color_primary_25));
            includeLinearLayout.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_secondary_button_background_disabled));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A screen recreated while the contact picker was open has no number panel, and the pick
        // is dropped.
        if (phoneNumberView != null) {
            phoneNumberView.onContactsResult(this, resultCode, requestCode, data);
        }
    }

    private void loadArguments() {
        Bundle args = this.getArguments();
        if (args != null) {
            mRechargeValue = (RechargeValue) args.getSerializable(ARGS_RECHARGE_VALUE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling makes onFailure see a cancelled call and return early, so no dialog is shown
        // for a destroyed fragment.
        RetrofitUtils.executeCancel(mRechargeValuesCall);
    }

    /**
     * Inner, not static, so it reads the fragment's number and flag fields and its progress
     * dialog.
     */
    private class RechargeValuesCallback extends RestCallback<RechargeValuesAggregation> {

        @Override
        public void onSuccess(Call<RechargeValuesAggregation> call, Response<RechargeValuesAggregation> response) {
            // The number is passed through MaskBuilder.unmask once more, and the response body is
            // handed on unchanged.
            ChooseValueToRechargeActivity.startInstance(getContext(),
                    MaskBuilder.unmask(mMisdnToRecharge),
                    mAddRechargeNumberTofavorite,
                    response.body());
            mProgressDialog.dismiss();
        }

        @Override
        public void onError(Call<RechargeValuesAggregation> call, Response<RechargeValuesAggregation> response) {
            // The dialog is dismissed before any branch runs. A 403 shows the DDD-blocked dialog
            // built from the error body, other codes show a generic message from the error body,
            // and a null response shows the unexpected-error dialog.
            mProgressDialog.dismiss();
            if(response != null){
                if(response.code() == HTTP_FORBIDDEN){
                    PhoneUtils.showDddBlockedDialog(getContext(), response.errorBody());
                }else{
                    AlertDialogUtils.showErrorMessageDialog(getContext(), response.errorBody());
                }
            }else{
                AlertDialogUtils.showUnexpectedErrorDialog(getContext());
            }
        }

        @Override
        public void onFailure(Call<RechargeValuesAggregation> call, Throwable t) {
            // A cancelled call comes from onDestroy, so it leaves quietly without touching the
            // dialog; every other failure is logged and reported as a missing connection.
            if (call.isCanceled()) {
                return;
            }
            Timber.e(t, "RechargeValuesCallback.onFailure");
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }

    @OnClick(R.id.fragment_choose_number_title)
    public void onClickNumberTitle() {

    }
}
