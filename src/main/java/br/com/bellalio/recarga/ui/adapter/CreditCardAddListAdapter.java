/*
 * List adapter for the card picker dialog. Each row shows a card's last four digits, a brand icon
 * when one is found, and a divider unless ViewUtils.isListLastPosition reports the last row. Rows
 * are recycled through a ViewHolder kept in the view's tag. Each tap passes the dialog, the view,
 * the position and the card to the listener, so callers supply them through setOnItemClickListener
 * and setDialog before rows are tapped.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.ui.dialog.CreditCardSpinnerDialog;
import br.com.bellalio.recarga.util.CreditCardBrandUtils;
import br.com.bellalio.recarga.util.ViewUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class CreditCardAddListAdapter extends BaseAdapter {

    private ArrayList<CreditCard> mCreditCards;
    private Context mContext;
    private CreditCardSpinnerDialog.CreditCardSpinnerDialogListener mListener;
    private CreditCardSpinnerDialog mDialog;

    public CreditCardAddListAdapter(Context context, ArrayList<CreditCard> creditCards) {
        mContext = context;
        mCreditCards = creditCards;
    }

    @Override
    public int getCount() {
        return mCreditCards.size();
    }

    @Override
    public Object getItem(int position) {
        return mCreditCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;

        // A new row is inflated and tagged only when no recycled view is given; otherwise the
        // holder stored on the recycled view is reused.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_credit_card_add, parent,
                    false);

            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Rebinds on every call, since a recycled row still shows its previous card.
        holder.bind(mCreditCards, position);

        return view;
    }

    public void setOnItemClickListener(CreditCardSpinnerDialog.CreditCardSpinnerDialogListener listener) {
        mListener = listener;
    }

    public void setDialog(CreditCardSpinnerDialog spinnerDialog) {
        mDialog = spinnerDialog;
    }

    public class ViewHolder {
        @BindView(R.id.imageview_credit_card_brand)
        ImageView creditCardBrandImageView;

        @BindView(R.id.textview_credit_card_label)
        TextView creditCardLabelTextView;

        @BindView(R.id.linearlayout_credit_card_item)
        LinearLayout creditCardItemLinearLayout;

        @BindView(R.id.view_divider)
        View dividerView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(final ArrayList<CreditCard> creditCards, final int position) {
            final CreditCard card = creditCards.get(position);

            // The label is a formatted string resource that takes the card's last four digits as
            // its argument.
            creditCardLabelTextView.setText(mContext.getString(R.string.label_credit_card_last_4_numbers, card.getLast4Digits()));

            // getCount() here is the enclosing adapter's, so the check uses the adapter's whole
            // list size.
            dividerView.setVisibility(ViewUtils.isListLastPosition(getCount(), position) ? View.GONE : View.VISIBLE);

            // Each bind sets a new listener, so the captured position and card always match the
            // row's current card.
            creditCardItemLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mListener and mDialog are read when the row is tapped, so they need only be
                    // set before the first tap.
                    mListener.onItemClick(mDialog, view, position, card);
                }
            });

            updateCreditCardBrand(card);
        }

        private void updateCreditCardBrand(CreditCard creditCard) {
            // The icon is chosen from the card's label. The pair's second value is used as a
            // drawable resource id, and a null pair hides the icon so a recycled row does not keep
            // another card's brand.
            Pair pair = CreditCardBrandUtils.getCreditCardBrandImageRes(creditCard.getLabel());

            if (pair != null) {
                creditCardBrandImageView.setVisibility(View.VISIBLE);
                creditCardBrandImageView.setImageDrawable(ContextCompat.getDrawable(mContext, (Integer) pair.second));
            } else {
                creditCardBrandImageView.setVisibility(View.GONE);
            }
        }
    }
}
