package com.obvevia.FootballOdds;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * About screen with a banner ad. The analytics session opened in onCreate is stopped in onDestroy,
 * so the two stay paired for each instance.
 */
public class AboutUs extends Activity {

	private Activity activity = this;
	GoogleAnalyticsTracker tracker;

	private static final String TAG = "FootballOdds";
	private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Google Analytics
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start(getResources().getString(R.string.GA_ACCOUNT), 5, this);
		tracker.trackPageView("/android/aboutus");
		
		setContentView(R.layout.aboutus);
		
		//Back Button
		Button bBack = (Button) findViewById(R.id.btn_close);
		bBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
		//create ad_view
      	adView = new AdView(this,AdSize.BANNER,getResources().getString(R.string.MY_AD_UNIT_ID));
      	// The banner is appended after the children of ll_aboutus. setContentView must run first
      	// or this lookup returns null.
      	LinearLayout ll_main = (LinearLayout)findViewById(R.id.ll_aboutus);
      	ll_main.addView(adView);
		//Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());
	}
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The ad view is destroyed with the activity so it does not keep loading after the screen
    	// is gone.
    	if (adView != null) adView.destroy();
    	//Google Analytics
    	tracker.stop();
    }
    
    
  //load the webview ad into the main layout
	public void loadAd()
	{
		LinearLayout ll_ad;//the layout in the xml
		WebView mWebView;// the webview in the xml
		
		//the main linear layout
		LinearLayout ll_main = (LinearLayout)findViewById(R.id.ll_aboutus); 
		//setup ll_ad
		LinearLayout ll_ad_old = (LinearLayout)ll_main.findViewById(R.id.ll_ad);
		// An existing ll_ad is reused, so repeated calls never add a second ad layout to ll_main.
		if(ll_ad_old==null)
		{
			Log.d(TAG,"ll_ad=null");
			ll_ad = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.ad, null);
	    	mWebView = (WebView)ll_ad.findViewById(R.id.wv_ad);
	    	ll_main.addView(ll_ad);// add ll_ad to the main layout
		}
		else
		{
			Log.d(TAG,"ll_ad=not null");
			ll_ad = ll_ad_old;//layout
	    	// Searching from ll_main finds the wv_ad inside the ll_ad that is already there.
	    	mWebView = (WebView)ll_main.findViewById(R.id.wv_ad);//webview    		
		}

		
		//screen width height
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.d(TAG,"DM:"+dm.widthPixels+":"+dm.heightPixels);
		       
		String url = getResources().getString(R.string.adurl);
        Advertisement ad = new Advertisement();
        // Full screen pixels are passed; Advertisement derives the ad height from the width alone.
        ad.loadAd(dm.widthPixels, dm.heightPixels, ll_ad, mWebView, url);
        
	}
}
