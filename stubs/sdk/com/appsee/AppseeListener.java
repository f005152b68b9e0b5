/* Stand-in for Appsee (vendor SDK, not served): logs what it is given, tag "Appsee"; a listener added while a screen is being created is asked once to name that screen. */
package com.appsee;

public interface AppseeListener {
    void onAppseeSessionStarting(AppseeSessionStartingInfo info);

    void onAppseeSessionStarted(AppseeSessionStartedInfo info);

    void onAppseeSessionEnding(AppseeSessionEndingInfo info);

    void onAppseeSessionEnded(AppseeSessionEndedInfo info);

    void onAppseeScreenDetected(AppseeScreenDetectedInfo info);
}
