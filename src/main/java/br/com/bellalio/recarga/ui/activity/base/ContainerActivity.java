/*
 * Abstract screen built on a shared container layout with a toolbar, a content LinearLayout and an
 * ad slot; subclasses fill the content. onCreate binds the views, sets the toolbar title from
 * getToolbarTitle and shows a DynamicBox loading layout over the container. It then calls
 * onCreateContainer and requests a native ad. If that ad fails, a banner AdView takes its place,
 * and the banner's pause, resume and destroy follow the activity lifecycle. The Up arrow acts as
 * Back.
 */
package br.com.bellalio.recarga.ui.activity.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.util.AdsWrapper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import mehdi.sakout.dynamicbox.DynamicBox;

public abstract class ContainerActivity extends BaseActivity {

    @BindView(R.id.linearlayout_container)
    LinearLayout containerLinearLayout;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitleTextView;

    @BindView(R.id.native_adview)
    FrameLayout mNativeAdview;
    
    /**
     * Stays null unless the native ad fails to load, which is why each lifecycle callback checks
     * it before use.
     */
    AdView mAdView;

    private DynamicBox mDynamicBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        // Binding must come after setContentView and before the toolbar and DynamicBox setup,
        // which both read the bound views.
        ButterKnife.bind(this);

        initializeToolbar(R.id.toolbar, getToolbarTitle());

        initializeDynamicBox(containerLinearLayout);
        // Runs with the loading layout already showing. Subclasses reach the container and the
        // DynamicBox through the getters below.
        onCreateContainer();

        initAds();

    }


    /**
     * toolBarTitle is a string resource id. It is written, together with enabling the Up arrow,
     * only when the support action bar exists.
     */
    protected void initializeToolbar(int toolbarId, int toolBarTitle) {
        super.initializeToolbar(toolbarId);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            toolbarTitleTextView.setText(getString(toolBarTitle));
        }
    }

    private void initializeDynamicBox(LinearLayout container) {
        mDynamicBox = new DynamicBox(this, container);
        // The loading layout appears at once, before onCreateContainer runs.
        mDynamicBox.showLoadingLayout();
    }

    private void initAds() {
        AdsWrapper.loadNativeAdvanced(getString(R.string.container_banner_native_advanced_ad_id)
                , this
                , mNativeAdview
                , new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // On failure the native slot is hidden and the banner view from the layout
                        // takes its place. The banner is loaded with the mContext set in
                        // BaseActivity.onCreate.
                        mNativeAdview.setVisibility(View.GONE);
                        
                        mAdView = (AdView) findViewById(R.id.ad_view);
                        mAdView.setVisibility(View.VISIBLE);
                        AdsWrapper.loadBanner(mAdView, mContext, null);

                    }
                }
        , false);
    }

    public LinearLayout getContainerLinearLayout() {
        return containerLinearLayout;
    }

    public DynamicBox getDynamicBox() {
        return mDynamicBox;
    }

    public abstract int getToolbarTitle();

    public abstract void onCreateContainer();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow enabled in initializeToolbar arrives as android.R.id.home and is
            // handled like Back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called before the activity is no longer visible
     * to implement any final changes
     */
    @Override
    public void onPause() {
        // Pauses the banner before super.onPause. The null check covers the case where the native
        // ad loaded and no banner exists.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called when the activity starts interacting with the user
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }


    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

}
