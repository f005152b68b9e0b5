/*
 * Base activity that adds shared setup around each screen's lifecycle. It wraps the base context
 * with Calligraphy and runs the beforeOnCreate and afterOnCreate hooks around the platform
 * onCreate. Between onResume and onPause it keeps a notification receiver registered and reports
 * the foreground state to AndroidApplication. Subclasses use its helpers to install a toolbar
 * padded under the status bar and to fade fragments into containers. Other helpers show
 * notification dialogs, send analytics screen views and events, and resize a view when the soft
 * keyboard opens.
 */
package br.com.bellalio.recarga.ui.activity.base;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import br.com.bellalio.recarga.AndroidApplication;
import br.com.bellalio.recarga.receiver.NotificationBroadcastReceiver;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.AlertDialogUtils;
import br.com.bellalio.recarga.util.AnalyticsUtils;
import br.com.bellalio.recarga.util.ApptentiveWrapper;
import br.com.bellalio.recarga.util.ViewUtils;

import com.mikepenz.materialize.util.KeyboardUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {

	/**
	 * Created once per activity and bound to it. It is registered in onResume and unregistered in
	 * onPause, so it only receives broadcasts while the activity is in the foreground.
	 */
	private final NotificationBroadcastReceiver mNotificationBroadcastReceiver = new NotificationBroadcastReceiver(this);

	/**
	 * Set to this activity in onCreate, so it is null until onCreate runs. ContainerActivity reads
	 * it as the Context for its fallback banner.
	 */
	public Context mContext;

	/**
	 * Uses a scene transition only when fade is true and the device runs Lollipop or later, which
	 * makeSceneTransitionAnimation needs. Every other case falls back to a plain startActivity.
	 */
	protected static void startSupportActivity(Activity activity, Intent it, boolean fade) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (fade) {
				ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity);
				activity.startActivity(it, options.toBundle());
			} else {
				activity.startActivity(it);
			}
		} else {
			activity.startActivity(it);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AndroidApplication.activityResumed();
		// This registration pairs with the unregister in onPause, so the two calls must stay
		// balanced; unregisterReceiver throws for a receiver that is not registered.
		registerReceiver(mNotificationBroadcastReceiver, new IntentFilter("ACTION_EASY_GCM_LISTENER"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		AndroidApplication.activityPaused();
		unregisterReceiver(mNotificationBroadcastReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Passes every focus change, with the new focus state, on to the push notification setup.
		ApptentiveWrapper.setupPushNotification(this, hasFocus);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// beforeOnCreate runs before super.onCreate, while mContext is still null. afterOnCreate
		// runs only after mContext has been set.
		beforeOnCreate(savedInstanceState);
		super.onCreate(savedInstanceState);

		mContext = this;

		afterOnCreate(savedInstanceState);
	}

	/**
	 * Empty hook; override it to act before the platform onCreate and state restore.
	 */
	protected void beforeOnCreate(Bundle savedInstance){

	}

	protected void afterOnCreate(Bundle savedInstance){

	}


	public void showNotificationDialog(String title, String message) {
		// A null or empty message shows no dialog at all. The title is passed on as given.
		if (!TextUtils.isEmpty(message)) {
			AlertDialogUtils.showSimpleMessage(this, title, message);
		}
	}

	public void sendToAnalytics(String screenName) {
		AnalyticsUtils.sendScreenView(((AndroidApplication) this.getApplication()), screenName);
	}

	public void sendEvent(int resCategory, int resAction, int resLabel) {
		// Only the label is resolved to text here; category and action reach AnalyticsUtils as raw
		// resource ids.
		AnalyticsUtils.sendEvent(getAndroidApplication(), resCategory, resAction, getString(resLabel));
	}

	public AndroidApplication getAndroidApplication() {
		return (br.com.bellalio.recarga.AndroidApplication) getApplication();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context here lets Calligraphy apply its fonts to views inflated in
		// every subclass.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}


	/**
	 * Returns the status bar height
	 *
	 * @return The status bar height in pixels
	 */
	protected int getStatusBarHeight() {
		int result = 0;
		// getIdentifier returns 0 when the platform has no such dimension, which leaves the result
		// at 0 and makes the toolbar padding 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}

		return result;
	}

	protected void setToolbarPadding(Toolbar toolbar) {
		// Only on KitKat and later is the top padding set to the status bar height. Left, right
		// and bottom padding are set to 0 there, which overwrites any padding from the layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
		}
	}

	protected void addFragment(@IdRes int viewId, BaseFragment fragment) {
		// Skips the transaction once the activity is finishing. commitAllowingStateLoss lets it
		// commit even after state was saved, but the change may then be lost on recreation. It is
		// kept off the back stack, so Back does not undo it.
		if (!isFinishing()) {
			getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
					.add(viewId, fragment)
					.disallowAddToBackStack()
					.commitAllowingStateLoss();
		}
	}

	protected void replaceFragment(@IdRes int viewId, BaseFragment fragment) {
		replaceFragment(viewId, fragment, null);
	}

	/**
	 * Unlike addFragment, this puts the transaction on the back stack under tag, so Back returns
	 * to the previous fragment. The two-argument overload passes a null tag.
	 */
	protected void replaceFragment(@IdRes int viewId, BaseFragment fragment, String tag) {
		if (!isFinishing()) {
			getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
					.replace(viewId, fragment)
					.addToBackStack(tag)
					.commitAllowingStateLoss();
		}
	}

	protected void putFragment(LinearLayout parentLayout, BaseFragment fragment) {
		// A new frame with a generated id lets several fragments be stacked in parentLayout. The
		// transaction only runs after this method returns, so the frame is in the layout by the
		// time the fragment manager looks up its id.
		FrameLayout frameLayout = new FrameLayout(this);
		frameLayout.setId(ViewUtils.generateViewId());

		addFragment(frameLayout.getId(), fragment);

		parentLayout.addView(frameLayout);
	}


	protected void initializeToolbar(int viewId) {
		// Does nothing if the layout has no view with viewId. The built-in title is hidden;
		// ContainerActivity shows its title in a separate TextView instead.
		Toolbar toolbar = (Toolbar) findViewById(viewId);

		if (toolbar != null) {
			// define o padding incluindo a altura da StatusBar
			setSupportActionBar(toolbar);
			setToolbarPadding(toolbar);
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayShowTitleEnabled(false);
			}
		}
	}

	public void configKeyboardSize(View screenView) {
		// Alterar a altura da view ao abrir o teclado. (Se não for rolada a tela para
		// cima)
		// instancia passando o contexto e a View raiz da acitivity
		final KeyboardUtil keyboardUtil = new KeyboardUtil(BaseActivity.this, screenView);
		// enable() switches on KeyboardUtil's resizing of screenView for this activity.
		keyboardUtil.enable();
	}
}
