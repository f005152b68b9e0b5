/*
 * Shows saved phone numbers in a RecyclerView. Each row has a "name | carrier" label, the
 * formatted number, an icon background that alternates by position, and a divider made invisible
 * on the row flagged last. Each holder installs its click and long-click handlers once, when it is
 * created. Those handlers read the current adapter position and pass the matching MyNumber to
 * whatever listeners the two setters stored. When mIsFromMyNumbersFragment is true, which is the
 * default, row 0 ignores both gestures.
 */
package br.com.bellalio.recarga.ui.adapter;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.MyNumber;
import br.com.bellalio.recarga.util.StringFormatUtils;
import br.com.bellalio.recarga.util.ViewUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class MyNumbersHomeListAdapter extends RecyclerView.Adapter<MyNumbersHomeListAdapter.ViewHolder> {

    /**
     * Held by reference; getItemCount, binding and the click handlers all read it directly.
     */
    private ArrayList<MyNumber> mMyNumbers;

    private OnItemClickListener mItemClickListener;

    private OnItemLongClickListener mItemLongClickListener;

    /**
     * True by default, so the one-argument constructor also blocks gestures on row 0. Passing
     * false to the two-argument constructor makes row 0 respond like any other row.
     */
    private boolean mIsFromMyNumbersFragment = true;

    public MyNumbersHomeListAdapter(ArrayList<MyNumber> myNumbers) {
        mMyNumbers = myNumbers;
    }

    public MyNumbersHomeListAdapter(ArrayList<MyNumber> myNumbers, boolean isFromMyNumbersFragment) {
        mMyNumbers = myNumbers;
        mIsFromMyNumbersFragment = isFromMyNumbersFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_my_numbers_home, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The raw position is passed as well because bind uses it to alternate the icon
        // background.
        holder.bind(mMyNumbers.get(position), ViewUtils.isListFirstPosition(position), ViewUtils.isListLastPosition(getItemCount(), position), position);
    }

    @Override
    public int getItemCount() {
        return mMyNumbers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row's root view, kept to supply a Context for the drawable lookups in bind.
         */
        View view;
        @BindView(R.id.my_numbers_label)
        TextView labelTextView;
        @BindView(R.id.my_numbers_number)
        TextView numberTextView;
        @BindView(R.id.home_number_list_icon_container)
        RelativeLayout iconBkg;
        @BindView(R.id.home_number_divider)
        View divider;

        ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so a reused
                    // holder reports its current row. It is NO_POSITION while the item is being
                    // removed or while the adapter has updates not yet laid out.
                    int itemPosition = getAdapterPosition();

                    // The first number is not clickable on the my-numbers screen
                    if (itemPosition == 0 && mIsFromMyNumbersFragment) {
                        // A click on row 0 does nothing.
                    } else if (mItemClickListener != null && itemPosition != RecyclerView.NO_POSITION) {
                        // The item is looked up with that same position, so the listener gets the
                        // MyNumber the row currently shows. With no listener set, taps do nothing.
                        mItemClickListener.onItemClick(v, mMyNumbers.get(itemPosition), itemPosition);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int itemPosition = getAdapterPosition();

                    // Returning false leaves the long press unconsumed on row 0 while the flag is
                    // set.
                    if (itemPosition == 0 && mIsFromMyNumbersFragment) {
                        return false;
                    } else if (mItemLongClickListener != null && itemPosition != RecyclerView.NO_POSITION) {
                        // The listener's return value decides whether the long press counts as
                        // handled.
                        return mItemLongClickListener.onItemLongClick(v, mMyNumbers.get(itemPosition), itemPosition);
                    }

                    // Reached when no long-click listener is set or the position is NO_POSITION.
                    return false;
                }
            });
        }

        /**
         * isFirstPosition is accepted but does not affect this row's appearance.
         */
        public void bind(MyNumber myNumber, boolean isFirstPosition, boolean isLastPosition, int position) {
            labelTextView.setText(String.format("%s | %s", myNumber.getName(), myNumber.getCarrier()));
            numberTextView.setText(StringFormatUtils.toPhone(myNumber.getMsisdn()));

            // Even positions get phone_background_1 and odd ones get phone_background_2. For
            // example, positions 0, 2 and 4 share one drawable, and 1 and 3 use the other.
            if (position % 2 == 0) {
                // setBackground exists only from API 16. Older devices get the same drawable
                // through setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    iconBkg.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.phone_background_1));
                } else {
                    iconBkg.setBackgroundDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.phone_background_1));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    iconBkg.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.phone_background_2));
                } else {
                    iconBkg.setBackgroundDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.phone_background_2));
                }
            }

            // Both branches set visibility because a recycled holder may still carry the last
            // row's hidden divider. INVISIBLE keeps the divider's space in the layout, unlike
            // GONE.
            if (isLastPosition) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, MyNumber myNumber, int position);
    }

    /**
     * Only one listener is held; a later call replaces it, and null turns item clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, MyNumber myNumber, int position);
    }

    /**
     * Stores the single item long-click listener, replacing any earlier one; null stops long
     * presses being handled.
     */
    public void setOnLongClickListener(OnItemLongClickListener itemLongClickListener) {
        mItemLongClickListener = itemLongClickListener;
    }

}
