/*
 * Lets the customer change the email on record. The field starts with the email cached in
 * HomeCache, if any; saving posts the typed address for the cached customer's MSISDN while a
 * progress dialog shows. On success the new email is written back into the cached HomeAggregation
 * and the server's message is shown; on an error response the error body is parsed into an
 * ErrorMessage for an error dialog; on a network failure a no-internet dialog appears.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.model.ErrorMessage;
import br.com.bellalio.recarga.model.Message;
import br.com.bellalio.recarga.model.aggregation.HomeAggregation;
import br.com.bellalio.recarga.model.base.ChangeMail;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.DialogUtils;
import br.com.bellalio.recarga.util.GsonUtils;
import br.com.bellalio.recarga.util.RetrofitUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.InterstitialAd;
import com.mikepenz.materialdrawer.util.KeyboardUtil;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class ChangeMailFragment extends BaseFragment {

    @BindView(R.id.fragment_change_mail_edittext_email)
    EditText mEmailEditText;

    @BindView(R.id.linearlayout_continue)
    LinearLayout mLinearLayoutSave;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private DefaultProgressDialog mProgressDialog;

    /**
     * Held so onDestroy can cancel a request still pending.
     */
    private Call<Message> mRegisterMailCall;

    public static ChangeMailFragment newInstance() {
        return new ChangeMailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_change_mail, container, false);

        ButterKnife.bind(this, view);

        initializeUi();

        return view;
    }

    private void initializeUi() {
        // Created here so both saveBtnPressed and the callback can show and dismiss the same
        // dialog.
        mProgressDialog = new DefaultProgressDialog(getContext());

        // Each level is null-checked, so an empty cache or a customer without email leaves the
        // field blank.
        if ((HomeCache.getInstance().get() != null) && (HomeCache.getInstance().get().getCustomer() != null) && (!TextUtils.isEmpty(HomeCache.getInstance().get().getCustomer().getEmail()))) {
            mEmailEditText.setText(HomeCache.getInstance().get().getCustomer().getEmail());
        }
    }

    @OnClick(R.id.linearlayout_continue)
    public void saveBtnPressed() {
        ChangeMail changeMail = new ChangeMail();
        changeMail.setEmail(mEmailEditText.getText().toString());
        // Unlike initializeUi, this reads the cached customer without checks, so HomeCache must
        // hold one before saving.
        mRegisterMailCall = new RestFactory(getContext()).getChangeMailRest().postChangeMail(HomeCache.getInstance().get().getCustomer().getMsisdn(), changeMail);
        mRegisterMailCall.enqueue(new ChangeMailCallBack());
        KeyboardUtil.hideKeyboard(getActivity());
        mProgressDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RetrofitUtils.executeCancel(mRegisterMailCall);
    }

    private class ChangeMailCallBack extends RestCallback<Message> {
        @Override
        public void onSuccess(final Call<Message> call, final Response<Message> response) {
            HomeAggregation homeAggregation = HomeCache.getInstance().get();
            // The cached aggregation is updated in place and set back so the cache keeps the new
            // email.
            homeAggregation.getCustomer().setEmail(mEmailEditText.getText().toString());
            HomeCache.getInstance().set(homeAggregation);

            mProgressDialog.dismiss();

            // Title and text come from the response body's Message.
            DialogUtils.showAlertDialog(getActivity(), response.body().getTitle(), response.body().getText(), "Ok", true, null);
        }

        @Override
        public void onError(Call<Message> call, Response<Message> response) {
            mProgressDialog.dismiss();
            ErrorMessage errorMsg;
            try {
                // Any failure reading or parsing the error body, including a missing one, leaves
                // errorMsg null, which is still passed to the dialog helper.
                errorMsg = GsonUtils.fromJson(response.errorBody().string(), ErrorMessage.class);
            } catch (final Exception e) {
                Timber.e("showErrorMessageDialog.catch");
                errorMsg = null;
            }
            AlertDialogUtils.showErrorMessageObjDialog(getContext(), errorMsg);
        }

        @Override
        public void onFailure(Call<Message> call, Throwable t) {
            // A call cancelled by onDestroy also ends here; returning early avoids dismissing the
            // dialog or showing another for a fragment being destroyed.
            if (call.isCanceled()) {
                return;
            }
            mProgressDialog.dismiss();
            AlertDialogUtils.showNoInternetErrorDialog(getContext());
        }
    }
}
