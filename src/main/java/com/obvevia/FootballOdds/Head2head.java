/*
 * Shows head-to-head recent results for one match in a WebView, with a banner ad added below it.
 * onCreate reads the match id from the launching intent, adds the banner and calls startHead2head.
 * startHead2head checks connectivity and then either offers a retry dialog or shows a progress
 * dialog and loads the page. When the page finishes, a message goes to handler, which dismisses
 * that dialog. The reload and retry buttons both repeat startHead2head, and the options menu opens
 * AboutUs or asks to quit.
 */
package com.obvevia.FootballOdds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class Head2head extends Activity  {
	private static final String TAG = "FootballOdds";
	/**
	 * Empty when the launching intent or its extras are missing; otherwise it holds the extra
	 * stored under the key sMatchID.
	 */
	private String sMatchID;
	/**
	 * Replaced by a new dialog on each load and dismissed by handler or onDestroy.
	 */
	private ProgressDialog mProgressDialog;
	private Activity activity = this;
    /**
     * Assigned only in loadURL, so it stays null until a load reaches that point; onDestroy checks
     * for this.
     */
    GoogleAnalyticsTracker tracker;
    
    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.head2head);
        Button bBack = (Button) findViewById(R.id.btn_back);
		bBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		Button bReload = (Button) findViewById(R.id.btn_reload);
		bReload.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startHead2head();
			}
		});
		Intent intent = getIntent();
		sMatchID = "";
		if(intent!=null)
		{
			Bundle extras = intent.getExtras();
			if(extras!=null)
			{
				// The id is appended to the results URL as it is, without encoding.
				sMatchID = extras.getString("sMatchID");
			}
		}
		//create ad_view
      	adView = new AdView(this,AdSize.BANNER,getResources().getString(R.string.MY_AD_UNIT_ID));
      	LinearLayout ll_main = (LinearLayout)findViewById(R.id.ll_head2head);
      	ll_main.addView(adView);
      	
      	// The first load runs straight away, so the page and the banner both start as soon as the
      	// screen is built.
      	startHead2head();
		Log.d(TAG,"Finish");

    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (adView != null) adView.destroy();
    	// a page still loading must not leave its dialog on this destroyed screen
    	if (mProgressDialog != null) mProgressDialog.dismiss();
    	//Google Analytics
    	if (tracker != null) tracker.stop();
    }

	 //Handler stuff
    private Handler handler=new Handler() {
 	@Override
  	   public void handleMessage(Message msg) {
 	      	// The message content is ignored, and any message closes the current loading dialog.
 	      	mProgressDialog.dismiss();
 	   }
     };
    
    //show the loading dialog, then load the page on the UI thread, the only one WebView accepts
    public void startHead2head()
    {
    	if(!isOnline())
    	{
    		showConnectFail();
    	}
    	else
    	{
    		showLoading();
    		//start a thread that hands loadURL to the UI thread; the WebView downloads the html itself
    		Thread thread=new Thread(new Runnable() {
    			public void run() {
    				runOnUiThread(new Runnable() {
    					public void run() {
    						loadURL();
    					}
    				});
    			}
    		});  
    		thread.start();
    		// Every load attempt also requests a fresh banner for the same AdView.
    		adView.loadAd(new AdRequest());
    	}
    }
    //is online check
    public boolean isOnline() 
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A connection that is still being set up counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    // show a dialog when connection fail
    public AlertDialog showConnectFail() {
		return new AlertDialog.Builder(this).setIcon(
				android.R.drawable.ic_dialog_alert).setTitle(R.string.neterror)
				.setMessage(R.string.neterrmsg).setPositiveButton(
						R.string.networkset, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
								// Opens the system wireless settings screen by its intent action
								// string.
								startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
							}
						}).setNegativeButton(R.string.retry,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Retrying runs the full connectivity check again, so a device
								// that is still offline gets this dialog again.
								startHead2head();
							}
						}).show();
	}
    //webview stuff
    public void loadURL()
    {
		//Google Analytics
        tracker = GoogleAnalyticsTracker.getInstance();
        // Every page load calls start again on the shared tracker instance, with a dispatch period
        // of 5.
        tracker.start(getResources().getString(R.string.GA_ACCOUNT), 5, this);
        tracker.trackPageView("/android/head2head");
        
		WebView mWebView = (WebView)findViewById(R.id.wv_head2head);
		String url = getResources().getString(R.string.head2head_api);
		// For example, match id 123 gives
		// base?type=recentresults&matchid=123&showhtml=true&v=1.2&lang=chi.
		url+="?type=recentresults";
		url+="&matchid=";
		url+=sMatchID;
		url+="&showhtml=";
		url+="true";
		url+="&v=";
		url+="1.2";
		url+="&lang=";
		url+="chi";
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);		
		webSettings.setAllowFileAccess(true);	
		// Zoom controls stay on here, unlike in the ad WebView, so the results table can be
		// enlarged.
		webSettings.setBuiltInZoomControls(true);
		
		mWebView.loadUrl(url);
		// This client keeps links opened from the page inside this WebView and reports each
		// finished page.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps the navigation in this WebView
				// instead of handing it off.
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// Each finished page, including followed links, sends a message that dismisses the
				// loading dialog.
				handler.sendEmptyMessage(0);
				super.onPageFinished(view, url);
			}
		
	    });
    }
    //custom loading
    public void showLoading()
    {
    	// Indeterminate and not cancelable, so the user cannot close it; only handler or onDestroy
    	// dismisses it.
    	mProgressDialog = ProgressDialog.show(Head2head.this, "",getResources().getString(R.string.loading), true, false);
    }
    
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item ids 0 and 1 must match the cases in onOptionsItemSelected.
		menu.add(Menu.NONE, 0, 0, getResources().getString(R.string.menu_about)).setIcon(R.drawable.menu_icon_info);
		menu.add(Menu.NONE, 1, 1, getResources().getString(R.string.menu_quit)).setIcon(R.drawable.menu_icon_exit);
		return super.onCreateOptionsMenu(menu);
	}
	// the function for menu bar
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			Intent intent = new Intent(getApplicationContext(), AboutUs.class);
			startActivity(intent);
			break;
		case 1:
			// Confirming the dialog finishes only this activity.
			showQuitDialog();
			break;
		}

		return super.onOptionsItemSelected(item); 
	}
	private AlertDialog showQuitDialog() {
		return new AlertDialog.Builder(this).setIcon(
				android.R.drawable.ic_dialog_alert).setTitle(R.string.quit_title)
				.setMessage(R.string.quit_message).setPositiveButton(
						R.string.quit_yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).setNegativeButton(R.string.quit_no, null).show();
	}
	
	  //load the webview ad into the main layout
	public void loadAd()
	{
		LinearLayout ll_ad;//the layout in the xml
		WebView mWebView;// the webview in the xml
		
		//the main linear layout
		LinearLayout ll_main = (LinearLayout)findViewById(R.id.ll_head2head);

		//setup ll_ad
		LinearLayout ll_ad_old = (LinearLayout)ll_main.findViewById(R.id.ll_ad);
		// An ad layout that is already attached is reused, so repeated calls do not add a second
		// copy to the screen.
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
	    	mWebView = (WebView)ll_main.findViewById(R.id.wv_ad);//webview    		
		}

		
		//screen width height
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.d(TAG,"DM:"+dm.widthPixels+":"+dm.heightPixels);
		       
		String url = getResources().getString(R.string.adurl);
        Advertisement ad = new Advertisement();
        // The width chooses the container height inside Advertisement, and both screen sizes go
        // into the ad URL.
        ad.loadAd(dm.widthPixels, dm.heightPixels, ll_ad, mWebView, url);
        
	}
}
