/*
 * Shows the customer's saved phone numbers in a list and lets the user rename or delete entries.
 * The list always comes from MyNumbersCache for the MSISDN of the customer held in HomeCache.
 * Every rename or delete writes to that cache and then rebuilds the adapter from it. A tap
 * normally opens a rename dialog and a long press asks to delete. Choosing the delete menu item
 * starts an action mode in which a tap also asks to delete, and ending the mode restores
 * rename-on-tap.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.app.Dialog;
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.cache.MyNumbersCache;
import br.com.bellalio.recarga.model.MyNumber;
import br.com.bellalio.recarga.ui.adapter.MyNumbersListAdapter;
import br.com.bellalio.recarga.ui.dialog.DefaultProgressDialog;
import br.com.bellalio.recarga.ui.dialog.SimpleConfirmationDialog;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

public class MyNumbersFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mCreditCardRecyclerView;

    /**
     * Kept in a field because the adapter's tap listener is swapped during action mode and set
     * back to this one afterwards.
     */
    private MyNumbersListAdapter.OnItemClickListener mEditNameClickListener;

    private DefaultProgressDialog mProgressDialog;

    /**
     * Non-null while the delete action mode is active; used to block a second mode and to end the
     * mode after a delete.
     */
    private ActionMode mActionMode;
    private MyNumbersListAdapter myNumbersListAdapter;

    public static MyNumbersFragment newInstance() {
        return new MyNumbersFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and adds the delete item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, view);

        // initializeListeners must run before refreshRecyclerView, which hands
        // mEditNameClickListener to the adapter.
        initializeListeners();
        initializeUi();
        refreshRecyclerView();
        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Limpa os menus visiveis
        menu.clear();
        //Adiciona o menu_delete que queremos mostrar
        inflater.inflate(R.menu.menu_delete, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case R.id.action_delete:
                // Returning false while a mode is active keeps the existing mode instead of
                // starting another.
                if (mActionMode != null) {
                    return false;
                }

                // Start the CAB using the ActionMode.Callback defined below
                mActionMode = getBaseActivity().startSupportActionMode(new ActionBarCallBack());
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initializeListeners() {
        mEditNameClickListener = (view, myNumber, position) -> showEditDialog(myNumber);
    }

    public Dialog showEditDialog(MyNumber myNumber) {
        final Dialog dialog = new Dialog(getActivity());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_my_number);

        TextView textView = (TextView) dialog.findViewById(R.id.dialog_change_my_number_number_textview);
        textView.setText(myNumber.getMsisdn());

        TextView carrierTextView = (TextView) dialog.findViewById(R.id.dialog_change_my_number_carrier_textview);
        carrierTextView.setText(myNumber.getCarrier());

        final EditText editTextName = (EditText) dialog.findViewById(R.id.dialog_change_my_number_name_edittext);
        editTextName.setText(myNumber.getName());

        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialog_change_my_number_btn_cancel);
        Button dialogButtonOk = (Button) dialog.findViewById(R.id.dialog_change_my_number_btn_ok);

        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new name is written into the current customer's list in the cache, and the
                // list is then rebuilt from the cache so the change shows.
                String msisdn = HomeCache.getInstance().get().getCustomer().getMsisdn();
                MyNumbersCache.getInstance().editNumberFromList(msisdn, myNumber, editTextName.getText().toString(), null);
                refreshRecyclerView();
                dialog.dismiss();
            }
        });

        dialog.show();

        return dialog;
    }

    private void initializeUi() {
        mProgressDialog = new DefaultProgressDialog(getContext());
    }

    private void refreshRecyclerView() {
        // Each call builds a new adapter over the cache's current list, replacing the one that
        // onPrepareActionMode and onDestroyActionMode reach through myNumbersListAdapter.
        mCreditCardRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mCreditCardRecyclerView.setHasFixedSize(false);
        mCreditCardRecyclerView.setNestedScrollingEnabled(false);

        String msisdn = HomeCache.getInstance().get().getCustomer().getMsisdn();

        myNumbersListAdapter = new MyNumbersListAdapter(MyNumbersCache.getInstance().get(msisdn).getMyNumbers());
        myNumbersListAdapter.setOnItemClickListener(mEditNameClickListener);

        myNumbersListAdapter.setOnLongClickListener((view, myNumber, position) -> {
            deleteNumber(myNumber);
            return false;
        });

        mCreditCardRecyclerView.setAdapter(myNumbersListAdapter);
    }

    private void deleteNumber(final MyNumber myNumber) {
        String title = getString(R.string.dialog_title_delete_my_number);
        String message = getString(R.string.dialog_message_delete_my_number);

        SimpleConfirmationDialog confirmationDialog = new SimpleConfirmationDialog(getContext());
        // Runs when the confirmation listener fires: it deletes the number from the cache,
        // rebuilds the list and ends any active action mode.
        confirmationDialog.show(title, message, (DialogInterface dialog, int which) -> {
            String msisdn = HomeCache.getInstance().get().getCustomer().getMsisdn();
            MyNumbersCache.getInstance().deleteNumberFromList(msisdn, myNumber);
            refreshRecyclerView();
            if (mActionMode != null) {
                mActionMode.finish();
            }
        });
    }

    private class ActionBarCallBack implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_confirm, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            // Returning false below tells the framework the menu was not changed, but the titles
            // and the swapped tap listener still take effect.
            mode.setTitle(R.string.my_numbers_delete_title);
            mode.setSubtitle(R.string.my_numbers_delete_desc);

            // While the mode is active, a tap asks to delete the tapped number instead of renaming
            // it.
            myNumbersListAdapter.setOnItemClickListener((view, myNumber, position) -> deleteNumber(myNumber));

            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            int id = item.getItemId();
            switch (id) {
                case R.id.action_confirm:
                    // The confirm item only ends the mode, because each delete has already
                    // happened through its own confirmation.
                    mActionMode.finish();
                    return true;

                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Restores rename-on-tap and clears the field, so the delete menu item can start a new
            // mode.
            myNumbersListAdapter.setOnItemClickListener(mEditNameClickListener);
            mActionMode.finish();
            mActionMode = null;
        }
    }

}
