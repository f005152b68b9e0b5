/*
 * Screen listing the user's saved credit cards. When the container is created it logs to analytics
 * and checks CreditCardCache. With at least one card it hides the dynamic box and adds
 * CreditCardListFragment. With none, DynamicBoxUtils shows an empty-list view with a title and a
 * message.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.CreditCardCache;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.CreditCardListFragment;
import br.com.bellalio.recarga.util.DynamicBoxUtils;

import com.google.android.gms.ads.InterstitialAd;

public class CreditCardListActivity extends ContainerActivity {

    private InterstitialAd mInterstitialAd;

    public static void startInstance(@NonNull final Context context) {
        context.startActivity(new Intent(context, CreditCardListActivity.class));
    }


    @Override
    public void onCreateContainer() {
        sendToAnalytics("CREDIT_CARD_LIST");
        initializeUi();
    }

    /**
     * The choice is made once, from the cache contents at creation time. isEmpty is called
     * directly on the result of get(), so that result must not be null.
     */
    private void initializeUi() {
        // existem cartões ?
        if (!CreditCardCache.getInstance().get().isEmpty()) {
            getDynamicBox().hideAll();
            putFragment(getContainerLinearLayout(), CreditCardListFragment.newInstance());
        } else {
            // Empty List
            DynamicBoxUtils.showEmptyListView(
                    CreditCardListActivity.this,
                    getDynamicBox(),
                    R.string.label_credit_card_list_empty_title,
                    R.string.label_credit_card_list_empty_message);
        }
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_my_credit_cards;
    }
}
