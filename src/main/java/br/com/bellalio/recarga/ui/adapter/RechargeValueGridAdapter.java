/*
 * Feeds a grid of selectable recharge amounts to a RecyclerView and reports which amount the user
 * taps. Each cell shows one RechargeValue formatted as money. A tap hands the clicked view, that
 * RechargeValue and its position to the registered OnItemClickListener. ViewHolder is an inner
 * class so it can read the adapter's list, context and listener directly.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.RechargeValue;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class RechargeValueGridAdapter extends RecyclerView.Adapter<RechargeValueGridAdapter.ViewHolder> {

    private ArrayList<RechargeValue> mRechargeValues;
    private OnItemClickListener mItemClickListener;
    /**
     * Used only to format the money label in ViewHolder.bind; inflation uses the parent's context
     * instead.
     */
    private Context mContext;

    public RechargeValueGridAdapter(Context context, ArrayList<RechargeValue> rechargeValues)
    {
        mRechargeValues = rechargeValues;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mRechargeValues.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.grid_item_recharge_value,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        RechargeValue rechargeValue = mRechargeValues.get(position);
        holder.bind(rechargeValue);

    }

    public interface OnItemClickListener {
        void onItemClick(View view, RechargeValue rechargeValue, int position);
    }

    /**
     * The click handler reads this field at tap time, so a listener set after the holders exist
     * still receives later taps.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener)
    {
        this.mItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View view;

        @BindView(R.id.textview_value)
        TextView valueTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            view = itemView;

            ButterKnife.bind(this, itemView);

            // The listener is attached once per holder, not on each bind. getAdapterPosition gives
            // the item the holder currently shows, so a recycled holder reports its new item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();

                    mItemClickListener.onItemClick(v, mRechargeValues.get(position), position);
                }
            });
        }

        public void bind(RechargeValue rechargeValue) {
            valueTextView.setText(
                    mContext.getString(R.string.label_money_value, rechargeValue.getValue()));
        }
    }
}
