/*
 * Fills a BaseAdapter-backed list with fast recharges, one row per item. getView reuses a recycled
 * row when it gets one; otherwise it inflates a new row and stores a ViewHolder on it as its tag.
 * In both cases the holder then fills the row from the item at that position. It shows the
 * formatted phone number and the recharge value, and hides the divider when
 * ViewUtils.isListLastPosition is true for the row.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.FastRecharge;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.ViewUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class FastRechargeListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list passed in is kept by reference, so getCount and getView always read its current
     * contents.
     */
    private ArrayList<FastRecharge> mFastRecharges;

    public FastRechargeListAdapter(Context context, ArrayList<FastRecharge> fastRecharges) {
        mContext = context;
        mFastRecharges = fastRecharges;
    }

    @Override
    public int getCount() {
        return mFastRecharges.size();
    }

    @Override
    public Object getItem(int position) {
        return mFastRecharges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means there is no recycled row. The tag set below lets later recycled
        // rows skip the view lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_fast_recharge, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Binding runs on both paths because a recycled row still shows its previous item.
        viewHolder.bind(mFastRecharges, position);

        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.textview_phone_number) TextView phoneNumberTextView;
        @BindView(R.id.textview_recharge_value) TextView rechargeValueTextView;
        @BindView(R.id.view_divider) View dividerView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Reads the adapter's own count through the enclosing instance, so items should be the
         * same list the adapter holds.
         */
        public void bind(ArrayList<FastRecharge> items, int position) {
            FastRecharge fastRecharge = items.get(position);

            phoneNumberTextView.setText(StringFormatUtils.toPhone(fastRecharge.getMsisdn()));

            // The value is formatted through the label_money_value string resource with the
            // current context.
            rechargeValueTextView.setText(mContext.getString(R.string.label_money_value, fastRecharge.getRechargeValue().getValue()));

            // The else branch matters because rows are reused: a row that once hid its divider
            // must show it again.
            if (ViewUtils.isListLastPosition(getCount(), position))
                dividerView.setVisibility(View.GONE);
            else
                dividerView.setVisibility(View.VISIBLE);
        }

    }

}
