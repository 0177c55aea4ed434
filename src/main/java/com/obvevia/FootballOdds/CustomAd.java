/*
 * Mediation banner adapter that serves its banner by loading an AdView from the same ads SDK and
 * forwarding each AdView callback to the mediation listener. requestBannerAd has to run first. It
 * stores the listener that every callback uses and creates the view that destroy releases.
 */
package com.obvevia.FootballOdds;

import android.app.Activity;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

public class CustomAd implements CustomEventBanner, AdListener{

  private CustomEventBannerListener bannerListener;
  private AdView adView;

  public void requestBannerAd(final CustomEventBannerListener listener,final Activity activity,
      String label, String serverParameter, AdSize adSize, MediationAdRequest mediationAdRequest,
      Object extra) {
    bannerListener = listener;
    // If no size fits within a standard banner, the request fails at once and no view is created,
    // so later callbacks cannot occur.
    AdSize bestAdSize = adSize.findBestSize(AdSize.BANNER);
    if (bestAdSize == null) {
      listener.onFailedToReceiveAd();
    } else {
    	// The server parameter is passed as the ad unit id of the nested view.
    	adView = new AdView(activity, bestAdSize, serverParameter);
		adView.setAdListener(this);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
    }
  }

  /*
   * Called when the adapter is being cleaned up.
   */
  public void destroy() {
	  if (adView != null) {
          adView.destroy();
      }
  }
  @Override
  public void onDismissScreen(Ad ad) {
      bannerListener.onDismissScreen();
  }
  @Override
  public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
      bannerListener.onFailedToReceiveAd();
  }
  @Override
  public void onLeaveApplication(Ad ad) {
      bannerListener.onLeaveApplication();
  }
  @Override
  public void onPresentScreen(Ad ad) {
      // Opening a full-screen ad is reported as a click and then as a screen presentation.
      bannerListener.onClick();
      bannerListener.onPresentScreen();
  }
  @Override
  public void onReceiveAd(Ad ad) {
      // bannerListener.onReceivedAd() takes an Android view as its only
      // parameter.
      bannerListener.onReceivedAd(adView);
  }
}
