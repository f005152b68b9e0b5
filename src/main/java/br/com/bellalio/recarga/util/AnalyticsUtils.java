/*
 * Sends screen views and events through the application's default Analytics tracker, with category
 * and action given as string resource ids.
 */
package br.com.bellalio.recarga.util;

import br.com.bellalio.recarga.AndroidApplication;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsUtils {
	
	public static void sendScreenView(AndroidApplication application, String screenName) {
		Tracker t = application.getDefaultTracker();
        // The screen name is set on the shared tracker and stays there for hits sent after this
        // one.
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void sendEvent(AndroidApplication application, int category, int action, int label) {
		// Resolves the label resource to text and delegates.
		sendEvent(application, category, action, application.getString(label));
	}

	public static void sendEvent(AndroidApplication application, int category, int action, String label) {
		Tracker t = application.getDefaultTracker();
		
		t.send(new HitBuilders.EventBuilder()
		    .setCategory(application.getString(category))
		    .setAction(application.getString(action))
		    .setLabel(label)
		    .build());
	}
}
