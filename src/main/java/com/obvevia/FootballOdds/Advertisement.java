/*
 * Sizes an ad container to the screen width and points a WebView at an ad URL that carries the
 * device, width and height as query parameters. The caller passes in a layout and WebView it has
 * already found or inflated, and this method only configures and loads them.
 */
package com.obvevia.FootballOdds;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class Advertisement {
	private static final String TAG = "FootballOdds";

	public void loadAd(int w,int h,LinearLayout ll_ad,WebView mWebView,String url)
	{
		//calculate the ad height
		int ad_height = 35;
		// Widths under 320 keep 35, 320 to 479 give 50, and 480 or more give 75; for example, a
		// width of 400 gives 50.
		if(w>=320)ad_height = 50;
		if(w>=480)ad_height = 75;
		Log.d(TAG,"ad_height:"+ad_height);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ad_height);
		ll_ad.setLayoutParams(layoutParams);
		
		//webview
        url += "?device=android";
        url += "&adid=";
        url += "1";
        url += "&w=";
        url += w;
        url += "&h=";
        url += h;

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);		
		webSettings.setAllowFileAccess(true);	
		webSettings.setBuiltInZoomControls(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setInitialScale(100);
		//disable the scorlling
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				// Only move events are consumed, which stops the page scrolling while taps still
				// reach it.
				if(event.getAction() == MotionEvent.ACTION_MOVE)
				{
					return true;
				}
				else 
				{
					return false;
				}
			}
		});
		
		mWebView.loadUrl(url);

	}
}
