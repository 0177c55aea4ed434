// Stand-in for the old ad SDK (not served): what the app calls, nothing more.
package com.google.ads.mediation.customevent;

import android.view.View;

/** The mediation host's side of a custom banner. */
public interface CustomEventBannerListener {
	void onReceivedAd(View view);

	void onFailedToReceiveAd();

	void onClick();

	void onPresentScreen();

	void onDismissScreen();

	void onLeaveApplication();
}
