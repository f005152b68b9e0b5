/*
 * RecyclerView adapter for the saved card list. onCreateViewHolder inflates a row, and the holder
 * attaches its click and long-click handlers once. onBindViewHolder fills the row with the card's
 * label, short last-digit text, validity date, expired styling and brand icon, and hides the
 * divider on the last row. The handlers look up the card by the holder's current adapter position
 * when tapped. They pass it to the optional listeners set through the two setters.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.util.CreditCardBrandUtils;
import br.com.bellalio.recarga.util.ViewUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class CreditCardListAdapter extends RecyclerView.Adapter<CreditCardListAdapter.ViewHolder> {

    /**
     * The list is stored as given; getItemCount, binding and the click handlers all read it
     * directly.
     */
    private ArrayList<CreditCard> mCreditCards;

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    public CreditCardListAdapter(ArrayList<CreditCard> creditCards) {
        mCreditCards = creditCards;
    }

    @Override
    public CreditCardListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the layout params come from the
        // RecyclerView while it adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_credit_card, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The last-row flag is computed here from the current count, so the holder never needs the
        // list size.
        holder.bind(mCreditCards.get(position), ViewUtils.isListLastPosition(getItemCount(), position));
    }

    @Override
    public int getItemCount() {
        return mCreditCards.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview_credit_card_label)
        TextView creditCardLabelTextView;

        @BindView(R.id.textview_credit_card_last_4_digits)
        TextView creditCardLast4DigitsTextView;

        @BindView(R.id.textview_credit_card_validity)
        TextView creditCardValidityTextView;

        @BindView(R.id.view_credit_card_validity_alert)
        View creditCardValidityAlertView;

        @BindView(R.id.imageview_credit_card_brand)
        ImageView creditCardBrandImageView;

        @BindView(R.id.view_divider)
        View viewDivider;

        ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Set once per holder rather than in bind, so the position is read at tap time instead
            // of being captured at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when no listener is set. They are also ignored when the
                    // holder has no adapter position, which RecyclerView reports while the item is
                    // being removed or the data is being refreshed.
                    if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        int position = getAdapterPosition();
                        mItemClickListener.onItemClick(v, mCreditCards.get(position), position);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemLongClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        int position = getAdapterPosition();
                        // The listener's return value decides whether the long press is consumed.
                        return mItemLongClickListener.onItemLongClick(v, mCreditCards.get(position), position);
                    }

                    // Not consuming the long press lets the view also treat the touch as a regular
                    // click when it is released.
                    return false;
                }
            });
        }

        public void bind(CreditCard creditCard, boolean isLastPosition) {
            creditCardLabelTextView.setText(creditCard.getLabel());

            // The last four digits and the expiration date are slotted into their string templates
            // as they come from the card.
            String last4Digits = itemView.getResources().getString(R.string.label_credit_card_last_4_numbers_short, creditCard.getLast4Digits());
            creditCardLast4DigitsTextView.setText(last4Digits);

            String creditCardValidity = itemView.getResources().getString(R.string.label_valid_until, creditCard.getExpirationDate());
            creditCardValidityTextView.setText(creditCardValidity);

            // A true getExpired() gives the dimmed styling; false gives the normal one.
            setEnabled(itemView.getContext(), creditCard.getExpired());

            // Brand icon lookup and visibility are handed to CreditCardBrandUtils with the row's
            // context.
            CreditCardBrandUtils.updateCreditCardBrand(itemView.getContext(), creditCard, creditCardBrandImageView);

            viewDivider.setVisibility(isLastPosition ? View.GONE : View.VISIBLE);
        }

        /**
         * Both cases set the views, because holders are reused for other cards.
         */
        private void setEnabled(Context context, boolean disabled) {
            // Expired cards get faded text and a visible alert. Active cards get black text and a
            // hidden alert.
            if (disabled) {
                creditCardLabelTextView.setTextColor(ContextCompat.getColor(context, R.color.transparent_black_10));
                creditCardLast4DigitsTextView.setTextColor(ContextCompat.getColor(context, R.color.transparent_black_10));
                creditCardValidityTextView.setTextColor(ContextCompat.getColor(context, R.color.transparent_grey_25));

                creditCardValidityAlertView.setVisibility(View.VISIBLE);
            } else {
                creditCardLabelTextView.setTextColor(ContextCompat.getColor(context, R.color.recarga_black));
                creditCardLast4DigitsTextView.setTextColor(ContextCompat.getColor(context, R.color.recarga_black));
                creditCardValidityTextView.setTextColor(ContextCompat.getColor(context, R.color.recarga_black));

                creditCardValidityAlertView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Return true to consume the long press; false lets the touch fall through to a normal click.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, CreditCard card, int adapterPosition);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, CreditCard card, int adapterPosition);
    }
}
