/* Stand-in for Answers (Fabric; not served): writes every custom event to the log, tag "Answers". An instance exists once MCareAnalytics has started it. */
package com.crashlytics.android.answers;

public class CustomEvent {
    private final String mEventName;

    public CustomEvent(String eventName) {
        mEventName = eventName;
    }

    public String getEventName() {
        return mEventName;
    }
}
