/*
 * Shows recharge history in a RecyclerView, one row per RechargeHistory, with a day header only at
 * the start of each run of same-day entries. onBindViewHolder passes each item together with the
 * item before it to ViewHolder.bind. bind fills the phone, value, card, time and receipt text, and
 * uses that pair of items to decide whether to show the header. The adapter keeps the caller's
 * list by reference and reads it on every count and bind.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.RechargeHistory;
import br.com.bellalio.recarga.util.DateUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Date;

public class RechargeHistoryListAdapter extends RecyclerView.Adapter<RechargeHistoryListAdapter.ViewHolder> {

    private ArrayList<RechargeHistory> mRechargeHistory;

    /**
     * Two entries count as the same day when their date strings, parsed and then formatted by
     * DateUtils.dateToDayAndMonth, give equal text. Both dateTime values are parsed again on every
     * call.
     */
    private static boolean isRechargeSameDay(RechargeHistory rh1, RechargeHistory rh2) {
        Date d1 = DateUtils.stringToDate(rh1.getDateTime());
        Date d2 = DateUtils.stringToDate(rh2.getDateTime());

        return DateUtils.dateToDayAndMonth(d1)
                .equals(DateUtils.dateToDayAndMonth(d2));
    }

    public RechargeHistoryListAdapter(ArrayList<RechargeHistory> rechargeHistory) {
        mRechargeHistory = rechargeHistory;
    }

    @Override
    public RechargeHistoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.list_item_recharge_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RechargeHistoryListAdapter.ViewHolder holder, int position) {
        // Position 0 has no predecessor, so previous is null and the first row always shows its
        // header. For later rows the grouping depends on list order, so same-day items separated
        // by another day each get their own header.
        RechargeHistory previous = position > 0 ? mRechargeHistory.get(position-1) : null;
        holder.bind(mRechargeHistory.get(position), previous);
    }

    @Override
    public int getItemCount() {
        return mRechargeHistory.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textview_phone_number)
        TextView phoneNumberTextView;
        @BindView(R.id.textview_recharge_value)
        TextView rechargeValueTextView;
        @BindView(R.id.textview_credit_card_label)
        TextView creditCardLabelTextView;
        @BindView(R.id.textview_recharge_date)
        TextView rechargeDateTextView;
        @BindView(R.id.textview_nsu)
        TextView rechargeNsuTextView;
        @BindView(R.id.timeline_date)
        TextView timelineDate;
        @BindView(R.id.timeline_date_container)
        LinearLayout timelineDateContainer;

        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        /**
         * Sets every field on each call, including visibilities and text color, because the holder
         * may be reused from a row with different state.
         */
        public void bind(RechargeHistory rechargeHistory, RechargeHistory previousRechargeHistory) {
            this.phoneNumberTextView.setText(
                    StringFormatUtils.toPhone(rechargeHistory.getMsisdn()));
            this.rechargeValueTextView.setText(itemView.getResources().getString(
                    R.string.label_money_value,
                    rechargeHistory.getRechargeValue().getValue()));
            this.creditCardLabelTextView.setText(
                    rechargeHistory.getCreditCard().getLabel()
                            + " "
                            + rechargeHistory.getCreditCard().getLast4Digits());

            Date rechargeDate = DateUtils.stringToDate(rechargeHistory.getDateTime());
            this.rechargeDateTextView.setText(
                    DateUtils.dateToHours(rechargeDate));

            // Show the day header only when the day changes from the previous item
            if (previousRechargeHistory != null && isRechargeSameDay(
                    rechargeHistory,
                    previousRechargeHistory)) {
                // Example: entries at 09:00 and 17:30 on the same day come in order, so the 17:30
                // row reaches here and hides its header.
                this.timelineDateContainer.setVisibility(View.GONE);
            } else {
                this.timelineDateContainer.setVisibility(View.VISIBLE);
                this.timelineDate.setText(DateUtils.dateToDayAndMonth(rechargeDate));
            }

            // Status is compared with a literal, so a null status or any value other than OK takes
            // the failure branch below. A successful entry with an empty or null NSU shows no
            // receipt line.
            if ("OK".equals(rechargeHistory.getStatus())) {
                if (!TextUtils.isEmpty(rechargeHistory.getNsu())) {
                    this.rechargeNsuTextView.setVisibility(View.VISIBLE);
                    this.rechargeNsuTextView.setText(
                            "Recibo Recarga(NSU) " + rechargeHistory.getNsu());
                    // The color is reset to black here because a recycled holder may still carry
                    // the red from a failed entry.
                    this.rechargeNsuTextView.setTextColor(
                            ContextCompat.getColor(itemView.getContext(), R.color.recarga_black));
                } else {
                    this.rechargeNsuTextView.setVisibility(View.GONE);
                }
            } else {
                this.rechargeNsuTextView.setVisibility(View.VISIBLE);
                this.rechargeNsuTextView.setText("Compra não realizada");
                this.rechargeNsuTextView.setTextColor(
                        ContextCompat.getColor(itemView.getContext(), R.color.recarga_red));
            }
        }
    }
}
