/*
 * Supplies scheduled recharges to an AdapterView through BaseAdapter, one row per
 * ScheduledRecharge showing phone number, amount, payment day and an expired-card notice. getView
 * inflates a row only when no recycled view is offered and stores a ViewHolder in that view's tag.
 * On reuse it takes the holder back from the tag before binding. ViewHolder is an inner class so
 * bind can format strings through the adapter's context.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.ScheduledRecharge;
import br.com.bellalio.recarga.util.StringFormatUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class ScheduledRechargeListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ScheduledRecharge> mScheduledRecharges;

    public ScheduledRechargeListAdapter(Context context,
                                        ArrayList<ScheduledRecharge> scheduledRecharges) {
        mContext = context;
        mScheduledRecharges = scheduledRecharges;
    }

    @Override
    public int getCount() {
        return mScheduledRecharges.size();
    }

    @Override
    public Object getItem(int position) {
        return mScheduledRecharges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // convertView is null when there is no row to recycle; otherwise it is a row this method
        // made earlier, whose tag holds a ViewHolder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.list_item_scheduled_recharge,
                    parent,
                    false);
            holder = new ViewHolder(convertView);
            // The tag is the only place the holder is kept, so the else branch depends on it being
            // set here.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(mScheduledRecharges, position);

        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.textview_phone_number)
        TextView phoneNumberTextView;
        @BindView(R.id.textview_recharge_value)
        TextView rechargeValueTextView;
        @BindView(R.id.textview_scheduled_recharge_day)
        TextView scheduledRechargeDayTextView;
        @BindView(R.id.include_scheduled_recharge_credit_card_expired)
        View scheduledRechargeCreditCardExpired;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

        public void bind(
                ArrayList<ScheduledRecharge> scheduledRecharges,
                int position) {

            // position indexes the list passed in, which getView supplies as the adapter's own
            // list.
            ScheduledRecharge scheduledRecharge = scheduledRecharges.get(position);

            this.phoneNumberTextView.setText(
                    StringFormatUtils.toPhone(scheduledRecharge.getMsisdn()));
            this.rechargeValueTextView.setText(
                    mContext.getString(R.string.label_money_value,
                            scheduledRecharge.getRechargeValue().getValue()));
            this.scheduledRechargeDayTextView.setText(
                    mContext.getString(R.string.label_scheduled_recharge_payday,
                            scheduledRecharge.getDay()));

            // Both branches set visibility because a reused row may still show the notice from an
            // expired card.
            if (scheduledRecharge.getCreditCard().getExpired()) {
                this.scheduledRechargeCreditCardExpired.setVisibility(View.VISIBLE);
            } else {
                this.scheduledRechargeCreditCardExpired.setVisibility(View.GONE);
            }
        }
    }
}
