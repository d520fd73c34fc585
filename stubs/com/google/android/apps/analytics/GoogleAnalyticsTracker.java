// Plain stand-in for the old Google Analytics tracker (an analytics service, not rebuilt here).
// The code only declares fields of this type and calls none of its members.
package com.google.android.apps.analytics;

public class GoogleAnalyticsTracker {
}
