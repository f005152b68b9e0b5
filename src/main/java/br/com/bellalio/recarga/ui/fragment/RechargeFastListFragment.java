/*
 * Lists the saved fast recharges and opens the recharge summary screen for the one tapped.
 * refreshUi reads the list from FastRechargeCache, wraps it in a new adapter, sizes the ListView
 * and sets the click handler. It runs once when the view is created and again on every onResume,
 * so returning to the fragment shows changes made to the cache elsewhere. The click handler
 * indexes the same list that was handed to the adapter, so row positions match entries.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.FastRechargeCache;
import br.com.bellalio.recarga.model.FastRecharge;
import br.com.bellalio.recarga.ui.activity.RechargeSummaryActivity;
import br.com.bellalio.recarga.ui.adapter.FastRechargeListAdapter;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.ViewUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class RechargeFastListFragment extends BaseFragment {

    @BindView(R.id.listview_fast_recharge) ListView mFastRechargeListView;
    /**
     * Kept so the click handler can map a row position back to its entry. Each refresh replaces it
     * together with the adapter.
     */
    private ArrayList<FastRecharge> mFastRecharges;

    public static RechargeFastListFragment newInstance() {

        return new RechargeFastListFragment();
    }

    public RechargeFastListFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_recharge_fast_list, container, false);
        ButterKnife.bind(this, rootView);
        refreshUi();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
    }

    public void refreshUi() {

        mFastRecharges = FastRechargeCache.getInstance().get();
        mFastRechargeListView.setAdapter(new FastRechargeListAdapter(getContext(), mFastRecharges));
        // Runs after the new adapter is set, so it works on the rows of the current list.
        ViewUtils.setListViewHeightBasedOnChildren(mFastRechargeListView);

        mFastRechargeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the field at click time, so a tap after a refresh uses the list that the
                // current adapter shows.
                FastRecharge fastRecharge = mFastRecharges.get(position);

                // Only the number and the value come from the fast recharge. The remaining
                // arguments are fixed null and false constants.
                RechargeSummaryActivity.startInstance(
                        getBaseActivity(),
                        fastRecharge.getMsisdn(),
                        fastRecharge.getRechargeValue(),
                        null,
                        false,
                        false,
                        null);
            }
        });
    }
}
