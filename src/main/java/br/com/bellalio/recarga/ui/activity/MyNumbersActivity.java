package br.com.bellalio.recarga.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.ContainerActivity;
import br.com.bellalio.recarga.ui.fragment.MyNumbersFragment;

/**
 * Opens the saved-numbers screen as a container whose content is MyNumbersFragment; the activity
 * sends the analytics event and hands over the container.
 */
public class MyNumbersActivity extends ContainerActivity {

    /**
     * No flags are set, so it stacks on the current task and back returns to the caller.
     */
    public static void startInstance(@NonNull final Context context) {
        context.startActivity(new Intent(context, MyNumbersActivity.class));
    }

    @Override
    public void onCreateContainer() {
        sendToAnalytics("MY_NUMBERS");
        // The activity loads nothing itself, so the box's views are hidden before the fragment is
        // placed.
        getDynamicBox().hideAll();
        putFragment(getContainerLinearLayout(), MyNumbersFragment.newInstance());
    }

    @Override
    public int getToolbarTitle() {
        return R.string.label_my_numbers;
    }
}
