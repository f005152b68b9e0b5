/*
 * Activity that inflates the welcome layout and sends an analytics event labelled "SMS" when it is
 * created.
 */
package br.com.bellalio.recarga.ui.module.welcome;

import android.os.Bundle;
import android.support.annotation.Nullable;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.ui.activity.base.BaseActivity;

public class WelcomeActivity extends BaseActivity implements WelcomeContract.View {


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_welcome);
		// Sent after the content view is set and before the local init step runs.
		sendToAnalytics("SMS");

		init();
	}

	private void init() {

	}


	@Override
	public void setupPagerFragment() {

	}
}
