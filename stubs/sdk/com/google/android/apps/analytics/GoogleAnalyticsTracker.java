// Stand-in for the old analytics SDK (not served): page views of a started tracker go to the log.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private String account;

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public synchronized void start(String account, int dispatchPeriod, Context context) {
		// dispatchPeriod and context are ignored, and nothing is ever dispatched.
		this.account = account;
	}

	public synchronized void trackPageView(String page) {
		if (account != null) {
			Log.i("GoogleAnalyticsTracker", account + " " + page);
		}
	}

	public synchronized void stop() {
		account = null;
	}
}
