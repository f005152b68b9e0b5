/*
 * Small view helpers: unique view ids on every API level, sizing a ListView to show all rows
 * without scrolling, refreshing the recharge home-screen widget by broadcast, and list position
 * checks.
 */
package br.com.bellalio.recarga.util;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.provider.RechargeWidgetProvider;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {

    private final static int MAX_VIEW_ID = 0x00ffffff;

    /**
     * Shared across threads; holds the next id to hand out on devices below API 17.
     */
    private final static AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int generateViewId() {
        int viewId;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            viewId = generateViewIdManually();
        } else {
            viewId = View.generateViewId();
        }
        return viewId;
    }

    private static int generateViewIdManually() {
        while (true) {
            // Compare-and-set retries when another thread has taken the same value, so each caller
            // gets a distinct id. After 0x00ffffff the counter restarts at 1.
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > MAX_VIEW_ID) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }


        // Each row is inflated and measured without constraints. The heights are added to the
        // padding, plus one divider between each pair of rows: three 40px rows, 8px top and bottom
        // padding and a 1px divider give 16 + 120 + 2 = 138.
        int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, null, listView);
            if (view instanceof ViewGroup) {
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        // The ListView must already have layout parameters, or this step fails.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

    public static void updateMyWidgets(Context context) {
        Intent intent = new Intent(context, RechargeWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int ids[] = {R.xml.app_widget_provider};
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);
    }

    public static boolean isListFirstPosition(final int position) {
        return position == 0;
    }

    /**
     * An empty list gives -1, so no valid position counts as last.
     */
    public static boolean isListLastPosition(final int listSize, final int position) {
        return (listSize - 1) == position;
    }

}
