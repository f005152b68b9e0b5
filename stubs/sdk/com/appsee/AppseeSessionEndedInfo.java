/* Stand-in for Appsee (vendor SDK, not served): logs what it is given, tag "Appsee"; a listener added while a screen is being created is asked once to name that screen. */
package com.appsee;

public class AppseeSessionEndedInfo {
}
