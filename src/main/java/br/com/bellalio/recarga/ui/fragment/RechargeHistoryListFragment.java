/*
 * Shows the recharge history as a vertical list. refreshRecyclerView takes the current list from
 * RechargeHistoryCache and installs a new LinearLayoutManager and a new RechargeHistoryListAdapter
 * over it. It runs when the view is created and again on each onResume, so entries added to the
 * cache while the fragment was hidden appear when it returns.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.RechargeHistoryCache;
import br.com.bellalio.recarga.model.RechargeHistory;
import br.com.bellalio.recarga.ui.adapter.RechargeHistoryListAdapter;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class RechargeHistoryListFragment extends BaseFragment{

    @BindView(R.id.recyclerview) RecyclerView mRechargeHistoryRecyclerView;

    /**
     * Declared to return BaseFragment, so a caller that needs the concrete type must cast.
     */
    public static BaseFragment newInstance() {

        return new RechargeHistoryListFragment();
    }

    public RechargeHistoryListFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, rootView);
        refreshRecyclerView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRecyclerView();
    }

    private void refreshRecyclerView() {

        ArrayList<RechargeHistory> rechargeHistoryArrayList = RechargeHistoryCache.getInstance().get();
        // Each call sets a new layout manager and a new adapter instead of updating the existing
        // adapter's data.
        mRechargeHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mRechargeHistoryRecyclerView.setAdapter(new RechargeHistoryListAdapter(rechargeHistoryArrayList));
    }
}
