/*
 * Recharge history screen that is filled only from RechargeHistoryCache. A non-empty cached list
 * hides the dynamic box and puts the list fragment in the container. A null or empty list shows
 * the empty-history title and message instead.
 */
package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import java.util.ArrayList;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.RechargeHistoryCache;
import br.com.bellalio.recarga.model.RechargeHistory;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.RechargeHistoryListFragment;
import br.com.bellalio.recarga.util.DynamicBoxUtils;

public class RechargeHistoryActivity extends ContainerActivity {

    public static void startInstance(@NonNull final Context context) {
        // Unlike NotificationDetailActivity.createIntent, this sets no new-task flag, so the
        // context given must be an activity.
        context.startActivity(new Intent(context, RechargeHistoryActivity.class));
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("RECHARGE_HISTORY");
        ArrayList<RechargeHistory> rechargeHistory = RechargeHistoryCache.getInstance().get();
        // Null and empty both count as no history, so the fragment only opens when there is at
        // least one entry.
        if (rechargeHistory != null && !rechargeHistory.isEmpty()) {
            getDynamicBox().hideAll();
            putFragment(getContainerLinearLayout(), RechargeHistoryListFragment.newInstance());
        } else {
            DynamicBoxUtils.showEmptyListView(
                    RechargeHistoryActivity.this,
                    getDynamicBox(),
                    R.string.label_recharge_history_empty_title,
                    R.string.label_recharge_history_empty_message);
        }
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_recharge_history;
    }
}
