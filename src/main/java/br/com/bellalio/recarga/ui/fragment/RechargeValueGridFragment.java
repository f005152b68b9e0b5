/*
 * Shows a phone number with the list of recharge values offered for it and, when one is
 * configured, a promotion banner. newInstance packs the number, an add-to-my-numbers flag and a
 * RechargeValuesAggregation into the arguments. onCreateView binds the views, reads those
 * arguments and builds the screen, and onResume builds it again. Tapping an active value opens the
 * card-entry screen when no credit card is cached. Otherwise it opens the summary with the first
 * cached card, unless the number's DDD is on the configured blocked list.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.ConfigurationCache;
import br.com.bellalio.recarga.cache.CreditCardCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.model.aggregation.RechargeValuesAggregation;
import br.com.bellalio.recarga.ui.activity.CreditCardAddActivity;
import br.com.bellalio.recarga.ui.activity.RechargeSummaryActivity;
import br.com.bellalio.recarga.ui.adapter.RechargeValueGridAdapter;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.PhoneUtils;
import br.com.bellalio.recarga.util.StringFormatUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RechargeValueGridFragment extends BaseFragment {

    /**
     * Key for the aggregation; the other two argument keys are literals written in both
     * newInstance and loadArguments and must stay equal in both places.
     */
    private static final String ARG_RECHARGE_VALUES = "ARG_RECHARGE_VALUES";

    @BindView(R.id.fragment_recharge_values_msisdn)
    TextView mMsisdnTextView;

    @BindView(R.id.fragment_recharge_values_listview)
    RecyclerView mRechargeValueListView;

    @BindView(R.id.imageview_banner)
    ImageView bannerImageView;

    private String mMsisdn;
    private RechargeValuesAggregation mRechargeValuesAggregation;
    private ArrayList<RechargeValue> mRechargeValues;

    private boolean mAddNumberToMyNumbers;

    /**
     * The aggregation must not be null, because refreshUi reads its value list on every build.
     */
    public static RechargeValueGridFragment newInstance(String msisdn, boolean addNumberToMyNumbers, RechargeValuesAggregation rechargeValuesAggregation) {
        RechargeValueGridFragment fragment = new RechargeValueGridFragment();
        Bundle args = new Bundle();
        args.putString("ARGS_MSISDN", msisdn);
        args.putBoolean("ADD_TO_MY_NUMBERS", addNumberToMyNumbers);
        args.putSerializable(ARG_RECHARGE_VALUES, rechargeValuesAggregation);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadArguments() {
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: a null number and aggregation and a
        // false flag.
        if (args != null) {
            mMsisdn = args.getString("ARGS_MSISDN");
            mRechargeValuesAggregation = (RechargeValuesAggregation) args.getSerializable(ARG_RECHARGE_VALUES);
            mAddNumberToMyNumbers = args.getBoolean("ADD_TO_MY_NUMBERS");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_recharge_value_grid, container,
                false);

        // Binding and loading the arguments must come before refreshUi, which uses both the bound
        // views and mRechargeValuesAggregation.
        ButterKnife.bind(this, rootView);
        loadArguments();
        refreshUi();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding here picks up cache changes made on other screens, such as a newly saved
        // card; on first display refreshUi therefore runs twice, once from onCreateView and once
        // here.
        refreshUi();
    }

    private void refreshUi() {
        mMsisdnTextView.setText(StringFormatUtils.toPhone(mMsisdn));
        mRechargeValues = mRechargeValuesAggregation.getRechargeValueList();

        // Each call installs a fresh layout manager and adapter over the aggregation's current
        // list.
        mRechargeValueListView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        mRechargeValueListView.setHasFixedSize(false);
        mRechargeValueListView.setNestedScrollingEnabled(false);
        RechargeValueGridAdapter adapter = new RechargeValueGridAdapter(getContext(), mRechargeValues);

        adapter.setOnItemClickListener(new RechargeValueGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RechargeValue value, int position) {
                // Taps on inactive values do nothing.
                if (value.isActive()) {
                    String blockedDddsForRechargesForOthers = ConfigurationCache.getInstance().get().getParameterValueByKey("BLOCKED_DDDS_FOR_RECHARGE_FOR_OTHERS", "");
                    if (CreditCardCache.getInstance().get().isEmpty()) {
                        CreditCardAddActivity.startInstance(getContext(), mMsisdn, value, mAddNumberToMyNumbers, mRechargeValuesAggregation.getCarrier());
                    } else {
                        // When PhoneUtils.isDddBlocked reports the number against the configured
                        // list, the tap has no effect; the list defaults to an empty string when
                        // the parameter is absent.
                        if (!PhoneUtils.isDddBlocked(mMsisdn, blockedDddsForRechargesForOthers)) {
                            // The first cached card is preselected for payment.
                            RechargeSummaryActivity.startInstance(getBaseActivity(), mMsisdn, value, CreditCardCache.getInstance().get().get(0), false, mAddNumberToMyNumbers, mRechargeValuesAggregation.getCarrier());
                        }
                    }
                }
            }
        });

        mRechargeValueListView.setAdapter(adapter);
        loadBanner();
    }

    private void loadBanner() {
        final String url = HomeCache.getInstance().get().getPromotionBannerUrl();
        // With a null or empty URL, the banner's visibility is left as the layout sets it.
        if (!TextUtils.isEmpty(url)) {
            bannerImageView.setVisibility(View.VISIBLE);
            bannerImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Height is zero until the banner has been laid out; resize with width 0 lets
                    // Picasso scale the width to keep the image's aspect ratio at that height.
                    if (bannerImageView.getHeight() > 0) {
                        // Loaded once: the listener goes as soon as the height is known.
                        bannerImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Picasso.with(getContext()).load(url).resize(0, bannerImageView.getHeight()).into(bannerImageView);
                    }
                }
            });
        }
    }
}
