/*
 * Shows the saved credit cards from CreditCardCache and lets the user delete one, by long-pressing
 * it or by tapping it while a delete action mode is open. Both paths go through deleteCreditCard,
 * which asks for confirmation; makeRequest then sends the delete call and CreditCardCallback
 * handles the reply. On success the returned customer goes into CustomerCache and the list is
 * rebuilt with a fresh adapter. mActionMode and mCreditCardListAdapter are shared between the
 * fragment, the callback and the action mode.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.CreditCardCache;
import br.com.bellalio.recarga.cache.CustomerCache;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.Customer;
import br.com.bellalio.recarga.network.RestCallback;
import br.com.bellalio.recarga.network.RestFactory;
import br.com.bellalio.recarga.ui.adapter.CreditCardListAdapter;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.dialog.SimpleConfirmationDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.RetrofitUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class CreditCardListFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mCreditCardRecyclerView;

    /**
     * The most recent delete call, replaced on each request and cancelled in onDestroy.
     */
    private Call<Customer> mCreditCardRest;
    /**
     * Non-null only while the delete action mode is open; onDestroyActionMode resets it.
     */
    private ActionMode mActionMode;
    private DefaultProgressDialog mProgressDialog;
    private CreditCardListAdapter mCreditCardListAdapter;

    public static BaseFragment newInstance() {
        return new CreditCardListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, view);
        initializeUi();
        refreshRecyclerView();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Existing items are removed first; the delete item is then added unless
        // CREDIT_CARD_DELETE_ENABLE equals "true", and an absent parameter reads as "false", so
        // the item shows.
        menu.clear();
        if (!ConfigurationCache.getInstance().get().getParameterValueByKey("CREDIT_CARD_DELETE_ENABLE", "false").equals("true")) {
            menuInflater.inflate(R.menu.menu_delete, menu);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_delete) {
            // Choosing delete while the mode is already open does nothing and reports the item as
            // unhandled.
            if (mActionMode != null) {
                return false;
            }
            mActionMode = getBaseActivity().startSupportActionMode(new ActionBarCallBack());
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void initializeUi() {
        mProgressDialog = new DefaultProgressDialog(getContext());
    }

    private void refreshRecyclerView() {
        ArrayList<CreditCard> creditCardList = CreditCardCache.getInstance().get();
        // Runs on creation and after each successful delete; each call builds a new adapter from
        // the current cache, so listeners set on the previous adapter are not carried over.
        mCreditCardRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mCreditCardRecyclerView.setHasFixedSize(false);
        mCreditCardRecyclerView.setNestedScrollingEnabled(false);
        mCreditCardListAdapter = new CreditCardListAdapter(creditCardList);
        // Long-press deletion follows the same parameter rule as the menu item; the listener
        // returns false, so the long press is reported as not consumed.
        if (!ConfigurationCache.getInstance().get().getParameterValueByKey("CREDIT_CARD_DELETE_ENABLE", "false").equals("true")) {
            mCreditCardListAdapter.setOnLongClickListener(new CreditCardListAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(View view, CreditCard creditCard, int position) {
                    CreditCardListFragment.this.deleteCreditCard(creditCard);
                    return false;
                }
            });
        }
        mCreditCardRecyclerView.setAdapter(mCreditCardListAdapter);
    }

    private void deleteCreditCard(final CreditCard creditCard) {
        final String title = getString(R.string.dialog_title_delete_credit_card);
        String message;
        // More than one and exactly one impacted schedule use messages that take the count; zero
        // or any other value uses the plain message.
        if (creditCard.getImpactedSchedules() > 1) {
            message = getString(R.string.dialog_message_delete_credit_card_with_multiples_impacted_schedules, creditCard.getImpactedSchedules());
        } else if (creditCard.getImpactedSchedules() == 1) {
            message = getString(R.string.dialog_message_delete_credit_card_with_one_impacted_schedules, creditCard.getImpactedSchedules());
        } else {
            message = getString(R.string.dialog_message_delete_credit_card_without_impacted_schedules);
        }
        new SimpleConfirmationDialog(getContext()).show(title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The progress dialog stays up until one of the callback methods dismisses it.
                CreditCardListFragment.this.mProgressDialog.show();
                CreditCardListFragment.this.makeRequest(creditCard);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RetrofitUtils.executeCancel(mCreditCardRest);
    }

    private void makeRequest(CreditCard creditCard) {
        // The server identifies the card by the cached customer's msisdn with the card label and
        // last four digits.
        mCreditCardRest = new RestFactory(getContext()).getCreditCardRest().delete(CustomerCache.getInstance().get().getMsisdn(), creditCard.getLabel(), creditCard.getLast4Digits());
        mCreditCardRest.enqueue(new CreditCardCallback());
    }

    private class CreditCardCallback extends RestCallback<Customer> {
        private CreditCardCallback() {
        }

        @Override
        public void onSuccess(Call<Customer> call, Response<Customer> response) {
            // The dialog is dismissed and the success toast shown even when the body is null; only
            // a non-null body updates the cache and the list.
            if (response.body() != null) {
                CustomerCache.getInstance().set(response.body());
                CreditCardListFragment.this.refreshRecyclerView();
                // The new adapter takes the tap-to-delete listener again while delete mode is on.
                if (mActionMode != null) {
                    mActionMode.invalidate();
                }
            }
            mProgressDialog.dismiss();
            Toast.makeText(CreditCardListFragment.this.getContext(), R.string.label_credit_card_successful_delete, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Call<Customer> call, Response<Customer> response) {
            mProgressDialog.dismiss();
            // Server errors show the error body in a dialog; transport failures below are only
            // logged, with the dialog dismissed and no message shown.
            AlertDialogUtils.showErrorMessageDialog(CreditCardListFragment.this.getContext(), response.errorBody());
        }

        @Override
        public void onFailure(Call<Customer> call, Throwable t) {
            Timber.e(t, "CreditCardCallback.onFailure");
            mProgressDialog.dismiss();
        }
    }

    private class ActionBarCallBack implements ActionMode.Callback {
        private ActionBarCallBack() {
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_confirm, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Runs when the mode starts and on each invalidate, installing tap-to-delete on
            // whichever adapter is current; returning false reports that the menu was not changed.
            mode.setTitle(R.string.label_header_delete_credit_card);
            mode.setSubtitle(R.string.label_description_delete_credit_card);
            CreditCardListFragment.this.mCreditCardListAdapter.setOnItemClickListener(new CreditCardListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, CreditCard creditCard, int position) {
                    CreditCardListFragment.this.deleteCreditCard(creditCard);
                }
            });
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.action_confirm) {
                // Confirming only closes the mode; each deletion already happened on its own tap.
                CreditCardListFragment.this.mActionMode.finish();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Removes tap-to-delete and clears mActionMode, so the delete item can start a new
            // mode.
            CreditCardListFragment.this.mCreditCardListAdapter.setOnItemClickListener(null);
            CreditCardListFragment.this.mActionMode = null;
        }
    }
}
