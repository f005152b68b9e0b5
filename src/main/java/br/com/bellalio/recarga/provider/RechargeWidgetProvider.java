/*
 * Home-screen widget that offers one-tap recharge for the customer. On each update it redraws
 * every placed instance of this provider from HomeCache, MyNumbersCache and CreditCardCache. With
 * home data cached, it shows the customer's formatted number, the first recharge value, and the
 * name and carrier of the first saved number. A tap then opens the card-add screen or the recharge
 * summary, as chosen by createRechargeIntent. Without home data it shows the logged-out layout,
 * and a tap opens LaunchActivity.
 */
package br.com.bellalio.recarga.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.CreditCardCache;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.cache.MyNumbersCache;
import br.com.bellalio.recarga.model.CreditCard;
import br.com.bellalio.recarga.model.MyNumber;
import br.com.bellalio.recarga.model.RechargeValue;
import br.com.bellalio.recarga.ui.activity.CreditCardAddActivity;
import br.com.bellalio.recarga.ui.activity.LaunchActivity;
import br.com.bellalio.recarga.ui.activity.RechargeSummaryActivity;
import br.com.bellalio.recarga.util.StringFormatUtils;

import timber.log.Timber;

public class RechargeWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(final Context context, final AppWidgetManager widgetManager, final int[] appWidgetIds) {

        final ComponentName thisWidget = new ComponentName(context, RechargeWidgetProvider.class);

        Timber.d("Updating widgets");

        // The ids are queried again from the manager for this component instead of taken from
        // appWidgetIds, so every placed instance is refreshed, not only those named in the
        // broadcast.
        for (int widgetId : widgetManager.getAppWidgetIds(thisWidget)) {

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_recharge);

            // The widget treats a cached home aggregation as the logged-in state.
            if (HomeCache.getInstance().get() != null) {

                remoteViews.setViewVisibility(R.id.widget_recharge_layout, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.widget_recharge_logged_out, View.GONE);

                final String msisdn = HomeCache.getInstance().get().getCustomer().getMsisdn();

                remoteViews.setTextViewText(R.id.widget_recharge_phone_number, StringFormatUtils.toPhone(msisdn));

                final RechargeValue rechargeValue = HomeCache.getInstance().get().getRechargeValues().get(0);
                // The first recharge value is the one offered; a value of 20 shows as "R$ 20".
                remoteViews.setTextViewText(R.id.widget_recharge_value, String.format("R$ %s", rechargeValue.getValue()));

                // Saved numbers are looked up by the customer's msisdn, and the first entry fills
                // the label as "name | carrier".
                final MyNumber myNumber = MyNumbersCache.getInstance().get(HomeCache.getInstance().get().getCustomer().getMsisdn()).getMyNumbers().get(0);
                remoteViews.setTextViewText(R.id.widget_recharge_phone_label, String.format("%s | %s", myNumber.getName(), myNumber.getCarrier()));

                // FLAG_UPDATE_CURRENT puts the current number, value and card into an existing
                // matching PendingIntent.
                remoteViews.setOnClickPendingIntent(R.id.linearlayout_container, PendingIntent.getActivity(context, 0, createRechargeIntent(context, msisdn, rechargeValue), PendingIntent.FLAG_UPDATE_CURRENT));

            } else {

                remoteViews.setViewVisibility(R.id.widget_recharge_layout, View.GONE);
                remoteViews.setViewVisibility(R.id.widget_recharge_logged_out, View.VISIBLE);

                // Request code 0 is shared with the recharge PendingIntent. The target activities
                // differ, so the two intents don't match and don't replace each other.
                remoteViews.setOnClickPendingIntent(R.id.widget_recharge_logged_out, PendingIntent.getActivity(context, 0, new Intent(context, LaunchActivity.class), 0));

            }

            widgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    private Intent createRechargeIntent(Context context, String msisdn, RechargeValue rechargeValue) {

        Intent intent;
        Bundle bundle;

        // With no saved card the user is sent to add one first, and the number and value are
        // carried along so the recharge can continue.
        if (CreditCardCache.getInstance().get().isEmpty()) {

            intent = new Intent(context, CreditCardAddActivity.class);

            bundle = new Bundle();
            bundle.putString("ARGS_MSISDN", msisdn);
            bundle.putSerializable("ARGS_RECHARGE_VALUE", rechargeValue);
            intent.putExtras(bundle);

        } else {

            intent = new Intent(context, RechargeSummaryActivity.class);

            bundle = new Bundle();
            bundle.putString("ARGS_MSISDN", msisdn);
            bundle.putSerializable("ARGS_RECHARGE_VALUE", rechargeValue);

            // With cards saved, the first one is preselected for the summary screen.
            final CreditCard creditCard = CreditCardCache.getInstance().get().get(0);

            if (creditCard != null) {
                bundle.putSerializable("ARGS_CREDIT_CARD", creditCard);
            }

            // Sent as false because the card passed here comes from the cache, not from a new
            // entry.
            bundle.putBoolean("ARGS_NEW_CREDIT_CARD", false);
            intent.putExtras(bundle);
        }

        return intent;
    }
}
