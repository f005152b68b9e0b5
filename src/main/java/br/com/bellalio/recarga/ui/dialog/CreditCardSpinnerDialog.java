/*
 * Shows a dialog listing credit cards to pick from, with an add-card row and a cancel button, and
 * passes every user action to one listener. show() inflates the layout, lets ButterKnife bind the
 * list view and the click handlers to this object, fills the list through an adapter, then wraps
 * the view in an AlertDialog. Item clicks reach the listener through the adapter, which also
 * receives this wrapper. dismiss() must only be called after show() has created the dialog.
 */
package br.com.bellalio.recarga.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.ui.adapter.CreditCardAddListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

public class CreditCardSpinnerDialog {

    /**
     * Each callback receives this wrapper so the handler can call dismiss() itself. The add and
     * cancel handlers here only forward the click and never close the dialog on their own.
     */
    public interface CreditCardSpinnerDialogListener {
        void onItemClick(CreditCardSpinnerDialog alertDialog, View view, int position,
                            CreditCard creditCard);

        void onClickAddCreditCard(CreditCardSpinnerDialog alertDialog, View view);

        void onClickCancelButton(CreditCardSpinnerDialog alertDialog, View view);
    }

    private Context mContext;

    private ArrayList<CreditCard> mCreditCard;
    private CreditCardSpinnerDialogListener mListener;

    /**
     * Set by show() and null until then.
     */
    private AlertDialog mAlertDialog;

    /**
     * Filled by ButterKnife.bind in initializeView, so it is null before show().
     */
    @BindView(R.id.listview_credit_cards)
    ListView creditCardsListView;

    public CreditCardSpinnerDialog(Context context, ArrayList<CreditCard> places,
                                   CreditCardSpinnerDialogListener listener) {
        mContext = context;
        mCreditCard = places;
        mListener = listener;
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
        View view = inflater.inflate(R.layout.dialog_credit_card_spinner, null);
        // Binding must come before initializeListView, which reads creditCardsListView.
        ButterKnife.bind(this, view);

        initializeListView();

        return view;
    }

    private void initializeListView() {
        CreditCardAddListAdapter adapter = new CreditCardAddListAdapter(mContext, mCreditCard);
        // The adapter receives both this wrapper and the listener, because no item click listener
        // is set on the ListView here.
        adapter.setDialog(this);
        adapter.setOnItemClickListener(mListener);
        creditCardsListView.setAdapter(adapter);
        // Single choice mode lets the list keep one row checked.
        creditCardsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    /**
     * A tap reaches this method only after ButterKnife has bound it in initializeView, and the
     * listener decides whether the dialog closes.
     */
    @OnClick(R.id.linearlayout_add_credit_card)
    public void onClickAddCreditCard(View view) {
        mListener.onClickAddCreditCard(this, view);
    }

    @OnClick(R.id.button_cancel)
    public void onClickCancelButton(View view) {
        mListener.onClickCancelButton(this, view);
    }


}
