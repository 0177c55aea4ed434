/*
 * Shows the odds detail screen for one football match. onCreate copies the match header fields
 * from the intent extras into fixed views, appends a banner ad and calls startMatchDetail. That
 * method checks connectivity, shows a blocking progress dialog and runs loadURL on a worker
 * thread, which POSTs a form to the API and stores the first response line in payload. The worker
 * then messages the main-thread handler, which calls showData to turn the "jdata" array into one
 * titled odds table per entry, then dismisses the dialog. Reload reruns that path, History opens
 * Head2head with the match id, and the menu opens AboutUs or a quit dialog.
 */
package com.obvevia.FootballOdds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchDetail extends Activity {
	private static final String TAG           = "FootballOdds";
	/**
	 * Alias of this, used where an explicit Activity reference is wanted, such as for
	 * getLayoutInflater in the table builders and loadAd.
	 */
	private Activity            activity      = this;
	/**
	 * These header strings start empty but are overwritten from the extras in onCreate;
	 * Bundle.getString returns null for a key that is absent, so a caller must supply every key to
	 * keep them non-null.
	 */
	String                      sFlagPath     = "";
	String                      sProgramName  = "";
	String                      sWeekdayNo    = "";
	String                      sMatchDateTime= "";
	String                      sHomeTeam     = "";
	String                      sAwayTeam     = "";
	String                      sTV           = "";
	public ImageView            iv_flag_path;
	/**
	 * Written by loadURL on the worker thread and read by showData on the main thread only after
	 * the handler message, so the message orders the write before the read. It holds only the
	 * first line of the response, so the server's JSON must arrive on a single line; a failed
	 * request leaves the previous value (null before any success).
	 */
	private String              payload;
	/**
	 * Sent as the matchid form field in loadURL and forwarded to Head2head; it is not shown on
	 * screen.
	 */
	private String              sMatchID;
	/**
	 * Set by each showLoading call and closed by the handler or onDestroy; a reload replaces the
	 * reference with a new dialog.
	 */
	private ProgressDialog      mProgressDialog;
	public ImageLoader          imageLoader;
	private AdView	            adView;
	/**
	 * Assigned inside loadURL, so it stays null until the first load has started on the worker
	 * thread.
	 */
	GoogleAnalyticsTracker      tracker;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.match_detail);
        
        Button bBack = (Button) findViewById(R.id.btn_back);
        bBack.setOnClickListener(new Button.OnClickListener() {
        	@Override
        	public void onClick(View v) {
                finish();        		
        	}
        });

        Log.d(TAG, "start");
        Intent intent = getIntent();
        // Reset before reading extras so a launch without an intent or a bundle shows empty texts.
        sMatchID      = "";
        sFlagPath     = "";
        sProgramName  = "";
        sWeekdayNo    = "";
        sMatchDateTime= "";
        sHomeTeam     = "";
        sAwayTeam     = "";
        sTV           = "";

		if (intent != null) {
			Bundle bundle = intent.getExtras();
			
			if (bundle != null) {
				// Keys must match the names the launching screen put into the intent; each is read
				// as a String.
				sMatchID         = bundle.getString("sMatchID");
				sFlagPath        = bundle.getString("sFlagPath");
				sProgramName     = bundle.getString("sProgramName");
				sWeekdayNo       = bundle.getString("sWeekdayNo");
				sMatchDateTime   = bundle.getString("sMatchDateTime");
				sHomeTeam        = bundle.getString("sHomeTeam");
				sAwayTeam        = bundle.getString("sAwayTeam");
				sTV              = bundle.getString("sTV");
			}
		}
		
        // Reload reruns the full connectivity check, fetch, render and ad request; it does not
        // refresh the header views filled below.
        Button bReload = (Button) findViewById(R.id.btn_reload);
        bReload.setOnClickListener(new Button.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		startMatchDetail();
        	}
        });
        
        Button bHistory = (Button) findViewById(R.id.btn_history);
        bHistory.setOnClickListener(new Button.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		showCompetitionHistory();
        	}
        });

        // Header views are filled once from the extras and are never touched again by the load
        // path.
        iv_flag_path         = (ImageView) findViewById(R.id.iv_flag_path);
        TextView tv_hometeam = (TextView) findViewById(R.id.tv_hometeam);
        TextView tv_awayteam = (TextView) findViewById(R.id.tv_awayteam);
        TextView tv_program_name = (TextView) findViewById(R.id.tv_program_name);
        TextView tv_week     = (TextView) findViewById(R.id.tv_week);
        TextView tv_match_time = (TextView) findViewById(R.id.tv_match_time);
        TextView tv_tv       = (TextView) findViewById(R.id.tv_tv);
        
        imageLoader  = new ImageLoader(this.getApplicationContext());
        // The flag image path comes straight from the extras and is passed to ImageLoader together
        // with the target view.
        imageLoader.DisplayImage(sFlagPath, iv_flag_path);
        tv_hometeam.setText(sHomeTeam);
    	tv_awayteam.setText(sAwayTeam);
    	tv_program_name.setText(sProgramName);
    	tv_week.setText(sWeekdayNo);
    	// The resource prefix is concatenated directly with the raw datetime value, so any
    	// separating space must be part of the string resource.
    	tv_match_time.setText(getResources().getString(R.string.matches_datetime) + sMatchDateTime);
    	tv_tv.setText(sTV);
    	
    	// The banner is built with the ad unit id from resources and appended after the existing
    	// children of ll_match_detail; it requests no ad until startMatchDetail calls loadAd on
    	// it.
    	adView = new AdView(this, AdSize.BANNER, getResources().getString(R.string.MY_AD_UNIT_ID));

    	LinearLayout ll_main = (LinearLayout) findViewById(R.id.ll_match_detail);
		ll_main.addView(adView);
		
        // The first load starts as soon as the views are ready.
        startMatchDetail();
    }
    
    protected void onDestroy() {
    	super.onDestroy();
    	if (adView != null) {
    		adView.destroy();
    	}
    	// a load still running must not leave its dialog on this destroyed screen
    	if (mProgressDialog != null) {
    		mProgressDialog.dismiss();
    	}
    	// the tracker is only created once loadURL has run
    	if (tracker != null) {
    		tracker.stop();
    	}
   }
    
    /**
     * Starts one load. Offline, it only shows the connection dialog, whose retry button calls back
     * here, so the user can loop until a network appears. Online, showLoading must run before the
     * thread starts, because the handler dismisses mProgressDialog when the worker finishes.
     */
    public void startMatchDetail() {
		if (!isOnline()) {
			showConnectFail();
		} else {
			showLoading();
	    			
			// The worker does the blocking network call off the main thread. sendEmptyMessage runs
			// after loadURL returns whether or not the request succeeded, because loadURL catches
			// every exception, so the dialog is always closed and showData renders whatever
			// payload holds.
			new Thread(new Runnable(){
				public void run() {
					loadURL();
					handler.sendEmptyMessage(0);
			    }
			}).start();
			    		
			// The ad request is issued from the main thread in parallel with the odds fetch, not
			// after it.
			adView.loadAd(new AdRequest());
		}       	    	
    }

    // 偵測網路
    public boolean isOnline() {
	    // A network that is still connecting counts as online, so the check can pass while the
	    // request itself later fails with an IOException that loadURL only logs.
	    ConnectivityManager cm = (ConnectivityManager)getSystemService(Activity.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    
    // 載入中提示dialog
    public void showLoading(){
    	// Indeterminate and not cancelable: the user cannot dismiss it, and it is closed only by
    	// the handler or by onDestroy.
    	mProgressDialog = ProgressDialog.show(this,"", getResources().getString(R.string.loading), true, false);
    }
    
    // 連線失敗提示dialog
    public AlertDialog showConnectFail(){
	    // Returns the shown dialog, though no caller uses it. The settings button only opens the
	    // wireless settings and does not reload, so after coming back the user needs Reload; the
	    // retry button rechecks connectivity through startMatchDetail.
	    return new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.neterror).setMessage(R.string.neterrmsg)
	    .setPositiveButton(R.string.networkset, new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int whichButton){
	    		startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
	    	}
	    })
	    .setNegativeButton(R.string.retry, new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int whichButton){
	    		startMatchDetail();
	    	}
	    })
	    .show();
    }
    
    /**
     * Runs on the worker thread and touches no views. Each call starts the analytics tracker
     * obtained from getInstance and records one page view, then performs the odds request.
     */
    public void loadURL() {
        tracker = GoogleAnalyticsTracker.getInstance();
        // Start the tracker, dispatching every 5 seconds
        tracker.start(getResources().getString(R.string.GA_ACCOUNT), 5, this);
        tracker.trackPageView("/android/matchDetail");
        
        Log.d(TAG, "start");
    	// The try covers the whole request so no exception escapes the worker thread; every
    	// failure is only logged, payload keeps its old value and the caller still posts the
    	// message.
    	try{
    		Log.d(TAG, "sMatchID:" + sMatchID);
    		
    		// 電話管理物件
    		TelephonyManager mTelephonyMgr = (TelephonyManager)getSystemService(Activity.TELEPHONY_SERVICE);

    		// 取得IMEI
    		String deviceId  = mTelephonyMgr.getDeviceId();

    		// The endpoint comes from a string resource; the request is a form-encoded POST.
    		String httpUrl   = getResources().getString(R.string.apiurl);
    		URL url          = new URL(httpUrl);
    		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
    		// setDoOutput must be set before connect and getOutputStream, otherwise no request
    		// body can be written.
    		urlConn.setDoOutput(true);
    		urlConn.setDoInput(true);
    		urlConn.setRequestMethod("POST");
    		// Caching is disabled so each reload asks the server for fresh odds.
    		urlConn.setUseCaches(false);
    		urlConn.setInstanceFollowRedirects(true);
    		urlConn.connect();
    		DataOutputStream out = new DataOutputStream(urlConn.getOutputStream());
    		// Each value is URL-encoded with UTF-8 and joined with &. For match id 123 and device
    		// id abc the body is
    		// type=matchodds&matchid=123&device_type=android&v=1&device_UID=abc&lang=chi.
    		String content =  "type=" + URLEncoder.encode("matchodds", "UTF-8");
    		content += "&matchid=" + URLEncoder.encode(sMatchID, "UTF-8");
    		content += "&device_type=" + URLEncoder.encode("android", "UTF-8");
    		content += "&v=" + URLEncoder.encode("1", "UTF-8");
    		content += "&device_UID=" + URLEncoder.encode(deviceId == null ? "" : deviceId, "UTF-8");    // 手機IMEI, empty without telephony
    		content += "&lang=" + URLEncoder.encode("chi", "UTF-8");    //語言 chi:中文
    		// writeBytes keeps only the low byte of each char, which is enough here because the
    		// URL-encoded body contains only ASCII.
    		out.writeBytes(content);
    		out.flush();
    		// Closing the output stream completes the request body before the response is read.
    		out.close();
    		// The response is decoded with the platform default charset; readLine returns null for
    		// an empty body, which leaves payload null and showData then adds no tables.
    		BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
    		payload               = reader.readLine();
    		reader.close();
    		urlConn.disconnect();
    		
    		Log.d(TAG, "payload:" + payload);
    		Log.d(TAG, "finish");
    	}
    	catch (MalformedURLException e) {
    		Log.d(TAG, "MalformedURLException", e);
    	} 
    	catch (ClientProtocolException e) {
    		Log.d(TAG, "ClientProtocolException", e);
    	} 
    	catch (IOException e) {
    		Log.d(TAG, "IOException", e);
    	} 
    	catch (Exception e) {
    		Log.d(TAG, "Unknown Exception", e);
    	}
    }

    /**
     * Created as a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread where views may be changed. The message code sent by the
     * worker is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        	showData(); 
        	// The dialog is dismissed after showData so it stays up while the tables are being
        	// built.
        	mProgressDialog.dismiss();
        }
    };
	
    /**
     * Rebuilds the odds area from payload. Old tables are removed first so a reload does not
     * duplicate them. Each table gets full width, wrap-content height and pixel margins of 10
     * left, 20 top, 10 right and 10 bottom. Any parse failure, including a null payload, is caught
     * at the bottom: tables added before the failure remain, and the remaining entries are
     * skipped.
     */
    public void showData() {
    	LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout1);
    	ll.removeAllViews();
    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	layoutParams.setMargins(10, 20, 10, 10);
    	try {
    		JSONObject jsonObject = new JSONObject(payload);
    		JSONArray jsonResult  = jsonObject.getJSONArray("jdata");
    		JSONObject jData      = null;
    		String sType          = "";
    		String sName          = "";
    		JSONArray jsonOddsList = null;
    		// Every entry must have type, name and odds_list; getString and getJSONArray throw
    		// JSONException when a key is missing, which ends the loop for all later entries.
    		for (int i = 0; i < jsonResult.length(); i++) {
    			jData   = jsonResult.getJSONObject(i);
    			sType   = jData.getString("type");
    			sName   = jData.getString("name");
    			jsonOddsList= jData.getJSONArray("odds_list");
    			// The type checks are separate ifs, but since the strings differ at most one
    			// branch matches per entry; unknown types add nothing to the list.
    			if (sType.equals("had")) {
    				Log.d(TAG, "addView had");
    				ll.addView(getHad(sName, jsonOddsList), layoutParams); 
    			}
    			if (sType.equals("fha")) {
    				Log.d(TAG, "addView fha");
    				ll.addView(getFha(sName, jsonOddsList), layoutParams); 
    			}
    			if (sType.equals("hha")) {
    				Log.d(TAG, "addView hha");
    				ll.addView(getHha(sName, jsonOddsList), layoutParams); 
    			}
    			if (sType.equals("hdc")) {
    				Log.d(TAG, "addView hdc");
    				ll.addView(getHdc(sName, jsonOddsList), layoutParams); 
    			}
    			if (sType.equals("hil")) {
    				Log.d(TAG, "addView hil");
    				ll.addView(getHil(sName, jsonOddsList), layoutParams); 
    			}
    			// Entries of type fhi are built with getHil, giving the same goals/high/low layout
    			// as hil.
    			if (sType.equals("fhi")) {
    				Log.d(TAG, "addView fhi");
    				ll.addView(getHil(sName, jsonOddsList), layoutParams); 
    			}
    			if (sType.equals("ooe")) {
    				Log.d(TAG, "addView ooe");
    				ll.addView(getOoe(sName, jsonOddsList), layoutParams); 
    			}
    			if (sType.equals("fts")) {
    				Log.d(TAG, "addView fts");
    				ll.addView(getFts(sName, jsonOddsList), layoutParams); 
    			}
    			// The type is read again only for this log line.
    			Log.d(TAG, "i:"+i+" type:"+jData.getString("type"));
    		}
    		Log.d(TAG, "finish");
    	}
    	catch (Exception e) {
    		Log.d(TAG, "unknown error", e);
    	}
    }
    
    /**
     * Fills the in-layout web ad area. If ll_ad is not yet part of ll_match_detail it is inflated
     * from R.layout.ad and appended, otherwise the existing one is reused, so repeated calls do
     * not stack ad areas. It then passes the screen size and ad URL to Advertisement.loadAd.
     */
    public void loadAd() {
    	WebView mWebView;
    	LinearLayout ll_main = (LinearLayout) findViewById(R.id.ll_match_detail);
    	LinearLayout ll_ad_old = (LinearLayout) ll_main.findViewById(R.id.ll_ad);
    	LinearLayout ll_ad = null;
    	if (ll_ad_old == null) {
        	Log.d(TAG, "ll_ad=null");
        	// Inflated with a null parent, so the layout's root layout parameters are not applied
        	// until addView attaches it.
        	ll_ad = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.ad, null);
        	mWebView = (WebView) ll_ad.findViewById(R.id.wv_ad);
        	ll_main.addView(ll_ad);
    	} else {
    		Log.d(TAG, "ll_ad=not null");
    		ll_ad = ll_ad_old;
    		mWebView = (WebView) ll_main.findViewById(R.id.wv_ad);
    	}
    		
        // DisplayMetrics gives the display size in physical pixels, which is what Advertisement
        // receives.
        DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    Log.d(TAG, "DM:" + dm.widthPixels + ":" + dm.heightPixels);
	    String url = getResources().getString(R.string.adurl);
        Advertisement ad = new Advertisement();
        ad.loadAd(dm.widthPixels, dm.heightPixels, ll_ad, mWebView, url);
    }

    /**
     * Opens the head-to-head screen; only the match id is passed, under the same key name it
     * arrived with.
     */
    public void showCompetitionHistory() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), Head2head.class);
		intent.putExtra("sMatchID", sMatchID);
		startActivity(intent);
    }
    
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Item ids 0 and 1 are the values checked in onOptionsItemSelected; the order arguments
    	// place About before Quit.
    	menu.add(Menu.NONE, 0, 0, getResources().getString(R.string.menu_about)).setIcon(R.drawable.menu_icon_info);
	    menu.add(Menu.NONE, 1, 1, getResources().getString(R.string.menu_quit)).setIcon(R.drawable.menu_icon_exit);
	    return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Handles the two menu ids and then still returns the superclass result rather than true.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
        case 0:
	       Intent intent = new Intent();
	       intent.setClass(getApplicationContext(), AboutUs.class);
	       startActivity(intent);
	       
	       break;
	       
        case 1:
	       // Quitting only finishes this screen after confirmation; earlier activities in the back
	       // stack remain.
	       showQuitDialog();
	       break;
	       
        default:
	       break;
      }
      return super.onOptionsItemSelected(item);
    }

    /**
     * Confirming finishes this activity; the negative button has no listener, so it only closes
     * the dialog.
     */
    private AlertDialog showQuitDialog() {
      return new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.quit_title).setMessage(R.string.quit_message)
      .setPositiveButton(R.string.quit_yes, new DialogInterface.OnClickListener() {
    	 public void onClick(DialogInterface dialog, int whichButton) {
    	       finish();
    	    }
      })
      .setNegativeButton(R.string.quit_no, null).show();
    }
    
    /**
     * Downloads and decodes an image synchronously, so it must be called off the main thread. It
     * returns null when the connection fails or when BitmapFactory cannot decode the data. The
     * content length is only logged and is -1 when the server does not send it.
     */
    public Bitmap getBitmap(String url) {
        URL        myFileUrl = null;
        Bitmap     bmImg     = null;
        try {
        	Log.d(TAG, url);
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
    		Log.d(TAG, "MalformedURLException", e);
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            int    length = conn.getContentLength();
        	Log.d(TAG, "content_length:" + length);
            InputStream is = conn.getInputStream();
            bmImg          = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
        } catch (IOException e) {
    		Log.d(TAG, "IOException", e);
        }
        return bmImg;
    }

    /**
     * Builds one vertical table: a title, the 4-column header, then one row per odds entry with
     * datetime, homeodds, drawodds and awayodds. The "new" key is only logged, but getString
     * throws if it is missing, so each entry must contain it. For three entries the layout holds
     * title, header, row, separator, row, separator, row, seven children. On JSONException the
     * table built so far is returned.
     */
    public LinearLayout getHad(String name, JSONArray jsonArray) {
    	LinearLayout layout = new LinearLayout(this);
    	layout.setOrientation(LinearLayout.VERTICAL);
    	LayoutInflater inflater = activity.getLayoutInflater();
    	TextView tv = (TextView) inflater.inflate(R.layout.match_detail_title, null);
    	tv.setText(name);
    	RelativeLayout rl_header  = (RelativeLayout) inflater.inflate(R.layout.match_detail_header_4cols, null);
    	layout.addView(tv);
    	layout.addView(rl_header);
        try {
    		JSONObject jData      = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				jData                       = jsonArray.getJSONObject(i);
				Log.d(TAG, "new:" + jData.getString("new"));
				// A 1-pixel line in the main background colour is inserted before every row except
				// the first, so n rows get n-1 separators.
				if (i != 0) {
					View v                    = new View(this);
					v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
					v.setBackgroundColor(getResources().getColor(R.color.main_bg));
					layout.addView(v);
				}
				RelativeLayout rl_content   = (RelativeLayout) inflater.inflate(R.layout.match_detail_content_4cols, null);
				// Only the last row gets the odds_table_content background; with one entry that is
				// also the first row, and an empty array leaves just the title and header.
				if (i == (jsonArray.length()-1)) {
					rl_content.setBackgroundResource(R.drawable.odds_table_content);
				}
				TextView tvData1 = (TextView) rl_content.findViewById(R.id.tv_updatetime);
				TextView tvData2 = (TextView) rl_content.findViewById(R.id.tv_home);
				TextView tvData3 = (TextView) rl_content.findViewById(R.id.tv_draw);
				TextView tvData4 = (TextView) rl_content.findViewById(R.id.tv_away);
				tvData1.setText(jData.getString("datetime"));
				tvData2.setText(jData.getString("homeodds"));
				tvData3.setText(jData.getString("drawodds"));
				tvData4.setText(jData.getString("awayodds"));
				layout.addView(rl_content);
			}
			return layout;
    	}
        catch (JSONException e) {
    		Log.d(TAG, "JsonException", e);
    	}
    	return layout;
    }

    /**
     * Builds the same table as getHad, with identical layouts and keys; only the title text passed
     * in differs.
     */
    public LinearLayout getFha(String name, JSONArray jsonArray) {
    	LinearLayout layout = new LinearLayout(this);
    	layout.setOrientation(LinearLayout.VERTICAL);
    	LayoutInflater inflater = activity.getLayoutInflater();
    	TextView tv = (TextView) inflater.inflate(R.layout.match_detail_title, null);
    	tv.setText(name);
    	RelativeLayout rl_header  = (RelativeLayout) inflater.inflate(R.layout.match_detail_header_4cols, null);
    	layout.addView(tv);
    	layout.addView(rl_header);
        try {
    		JSONObject jData      = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				jData                       = jsonArray.getJSONObject(i);
				Log.d(TAG, "new:" + jData.getString("new"));
				if (i != 0) {
					View v                    = new View(this);
					v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
					v.setBackgroundColor(getResources().getColor(R.color.main_bg));
					layout.addView(v);
				}
				RelativeLayout rl_content   = (RelativeLayout) inflater.inflate(R.layout.match_detail_content_4cols, null);
				if (i == (jsonArray.length()-1)) {
					rl_content.setBackgroundResource(R.drawable.odds_table_content);
				}
				TextView tvData1 = (TextView) rl_content.findViewById(R.id.tv_updatetime);
				TextView tvData2 = (TextView) rl_content.findViewById(R.id.tv_home);
				TextView tvData3 = (TextView) rl_content.findViewById(R.id.tv_draw);
				TextView tvData4 = (TextView) rl_content.findViewById(R.id.tv_away);
				tvData1.setText(jData.getString("datetime"));
				tvData2.setText(jData.getString("homeodds"));
				tvData3.setText(jData.getString("drawodds"));
				tvData4.setText(jData.getString("awayodds"));
				layout.addView(rl_content);
			}
			return layout;
    	}
        catch (JSONException e) {
    		Log.d(TAG, "JsonException", e);
    	}
    	return layout;
    }

    /**
     * Same 4-column rows as getHad, but with the hha header, whose home and away labels carry the
     * handicaps of the first entry only. With homehandicap -1 the home label becomes the home
     * string followed by " (-1)"; handicaps in later entries are not shown.
     */
    public LinearLayout getHha(String name, JSONArray jsonArray) {
    	LinearLayout layout = new LinearLayout(this);
    	layout.setOrientation(LinearLayout.VERTICAL);
    	LayoutInflater inflater = activity.getLayoutInflater();
    	TextView tv = (TextView) inflater.inflate(R.layout.match_detail_title, null);
    	tv.setText(name);
    	RelativeLayout rl_header  = (RelativeLayout) inflater.inflate(R.layout.match_detail_header_hha, null);
    	TextView tv_home = (TextView) rl_header.findViewById(R.id.tv_home_handicap);
    	TextView tv_away = (TextView) rl_header.findViewById(R.id.tv_away_handicap);
    	layout.addView(tv);
    	layout.addView(rl_header);
        try {
    		JSONObject jData      = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				jData                       = jsonArray.getJSONObject(i);
				Log.d(TAG, "new:" + jData.getString("new"));
            	// This check runs before the separator logic, so the labels are set while the
            	// first row is built; an empty array leaves the header labels from the layout
            	// unchanged.
            	if (i == 0) {
            		tv_home.setText(getResources().getString(R.string.home) + " (" + jData.getString("homehandicap") + ")");
            		tv_away.setText(getResources().getString(R.string.away) + " (" + jData.getString("awayhandicap") + ")");
            	}
				if (i != 0) {
					View v                    = new View(this);
					v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
					v.setBackgroundColor(getResources().getColor(R.color.main_bg));
					layout.addView(v);
				}
				RelativeLayout rl_content   = (RelativeLayout) inflater.inflate(R.layout.match_detail_content_4cols, null);
				if (i == (jsonArray.length()-1)) {
					rl_content.setBackgroundResource(R.drawable.odds_table_content);
				}
				TextView tvData1 = (TextView) rl_content.findViewById(R.id.tv_updatetime);
				TextView tvData2 = (TextView) rl_content.findViewById(R.id.tv_home);
				TextView tvData3 = (TextView) rl_content.findViewById(R.id.tv_draw);
				TextView tvData4 = (TextView) rl_content.findViewById(R.id.tv_away);
				tvData1.setText(jData.getString("datetime"));
				tvData2.setText(jData.getString("homeodds"));
				tvData3.setText(jData.getString("drawodds"));
				tvData4.setText(jData.getString("awayodds"));
				layout.addView(rl_content);
			}
			return layout;
    	}
        catch (JSONException e) {
    		Log.d(TAG, "JsonException", e);
    	}
    	return layout;
    }

    /**
     * Uses the 5-column header and rows: datetime, homehandicap, awayhandicap, homeodds and
     * awayodds, with the same separators, closing background and partial return on error as
     * getHad.
     */
    public LinearLayout getHdc(String name, JSONArray jsonArray) {
    	LinearLayout layout = new LinearLayout(this);
    	layout.setOrientation(LinearLayout.VERTICAL);
    	LayoutInflater inflater = activity.getLayoutInflater();
    	TextView tv = (TextView) inflater.inflate(R.layout.match_detail_title, null);
    	tv.setText(name);
    	RelativeLayout rl_header  = (RelativeLayout) inflater.inflate(R.layout.match_detail_header_5cols, null);
    	layout.addView(tv);
    	layout.addView(rl_header);
        try {
    		JSONObject jData      = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				jData                       = jsonArray.getJSONObject(i);
				Log.d(TAG, "new:" + jData.getString("new"));
				if (i != 0) {
					View v                    = new View(this);
					v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
					v.setBackgroundColor(getResources().getColor(R.color.main_bg));
					layout.addView(v);
				}
				RelativeLayout rl_content   = (RelativeLayout) inflater.inflate(R.layout.match_detail_content_5cols, null);
				if (i == (jsonArray.length()-1)) {
					rl_content.setBackgroundResource(R.drawable.odds_table_content);
				}
				TextView tvData1 = (TextView) rl_content.findViewById(R.id.tv_updatetime);
				TextView tvData2 = (TextView) rl_content.findViewById(R.id.tv_home_handicap);
				TextView tvData3 = (TextView) rl_content.findViewById(R.id.tv_away_handicap);
				TextView tvData4 = (TextView) rl_content.findViewById(R.id.tv_home);
				TextView tvData5 = (TextView) rl_content.findViewById(R.id.tv_away);
				tvData1.setText(jData.getString("datetime"));
				tvData2.setText(jData.getString("homehandicap"));
				tvData3.setText(jData.getString("awayhandicap"));
				tvData4.setText(jData.getString("homeodds"));
				tvData5.setText(jData.getString("awayodds"));
				layout.addView(rl_content);
			}
			return layout;
    	}
        catch (JSONException e) {
    		Log.d(TAG, "JsonException", e);
    	}
    	return layout;
    }

    /**
     * Reuses the 4-column header, relabelling its home, draw and away columns as goals, high and
     * low. Each row then puts line, highodds and lowodds into those same three columns, next to
     * datetime.
     */
    public LinearLayout getHil(String name, JSONArray jsonArray) {
    	LinearLayout layout = new LinearLayout(this);
    	layout.setOrientation(LinearLayout.VERTICAL);
    	LayoutInflater inflater = activity.getLayoutInflater();
    	TextView tv = (TextView) inflater.inflate(R.layout.match_detail_title, null);
    	tv.setText(name);
    	RelativeLayout rl_header  = (RelativeLayout) inflater.inflate(R.layout.match_detail_header_4cols, null);
    	TextView tv_goals = (TextView) rl_header.findViewById(R.id.tv_home);
    	TextView tv_hi = (TextView) rl_header.findViewById(R.id.tv_draw);
    	TextView tv_lo = (TextView) rl_header.findViewById(R.id.tv_away);
    	tv_goals.setText(getResources().getString(R.string.goals));
    	tv_hi.setText(getResources().getString(R.string.hi));
    	tv_lo.setText(getResources().getString(R.string.lo));
    	layout.addView(tv);
    	layout.addView(rl_header);
        try {
    		JSONObject jData      = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				jData                       = jsonArray.getJSONObject(i);
				Log.d(TAG, "new:" + jData.getString("new"));
				if (i != 0) {
					View v                    = new View(this);
					v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
					v.setBackgroundColor(getResources().getColor(R.color.main_bg));
					layout.addView(v);
				}
				RelativeLayout rl_content   = (RelativeLayout) inflater.inflate(R.layout.match_detail_content_4cols, null);
				if (i == (jsonArray.length()-1)) {
					rl_content.setBackgroundResource(R.drawable.odds_table_content);
				}
				TextView tvData1 = (TextView) rl_content.findViewById(R.id.tv_updatetime);
				TextView tvData2 = (TextView) rl_content.findViewById(R.id.tv_home);
				TextView tvData3 = (TextView) rl_content.findViewById(R.id.tv_draw);
				TextView tvData4 = (TextView) rl_content.findViewById(R.id.tv_away);
				tvData1.setText(jData.getString("datetime"));
				tvData2.setText(jData.getString("line"));
				tvData3.setText(jData.getString("highodds"));
				tvData4.setText(jData.getString("lowodds"));
				layout.addView(rl_content);
			}
			return layout;
    	}
        catch (JSONException e) {
    		Log.d(TAG, "JsonException", e);
    	}
    	return layout;
    }

    /**
     * Produces the same table as getHil from the same keys and layouts: goals, high and low
     * labels, with line, highodds and lowodds in each row.
     */
    public LinearLayout getFhi(String name, JSONArray jsonArray) {
    	LinearLayout layout = new LinearLayout(this);
    	layout.setOrientation(LinearLayout.VERTICAL);
    	LayoutInflater inflater = activity.getLayoutInflater();
    	TextView tv = (TextView) inflater.inflate(R.layout.match_detail_title, null);
    	tv.setText(name);
    	RelativeLayout rl_header  = (RelativeLayout) inflater.inflate(R.layout.match_detail_header_4cols, null);
    	TextView tv_goals = (TextView) rl_header.findViewById(R.id.tv_home);
    	TextView tv_hi = (TextView) rl_header.findViewById(R.id.tv_draw);
    	TextView tv_lo = (TextView) rl_header.findViewById(R.id.tv_away);
    	tv_goals.setText(getResources().getString(R.string.goals));
    	tv_hi.setText(getResources().getString(R.string.hi));
    	tv_lo.setText(getResources().getString(R.string.lo));
    	layout.addView(tv);
    	layout.addView(rl_header);
        try {
    		JSONObject jData      = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				jData                       = jsonArray.getJSONObject(i);
				Log.d(TAG, "new:" + jData.getString("new"));
				if (i != 0) {
					View v                    = new View(this);
					v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
					v.setBackgroundColor(getResources().getColor(R.color.main_bg));
					layout.addView(v);
				}
				RelativeLayout rl_content   = (RelativeLayout) inflater.inflate(R.layout.match_detail_content_4cols, null);
				if (i == (jsonArray.length()-1)) {
					rl_content.setBackgroundResource(R.drawable.odds_table_content);
				}
				TextView tvData1 = (TextView) rl_content.findViewById(R.id.tv_updatetime);
				TextView tvData2 = (TextView) rl_content.findViewById(R.id.tv_home);
				TextView tvData3 = (TextView) rl_content.findViewById(R.id.tv_draw);
				TextView tvData4 = (TextView) rl_content.findViewById(R.id.tv_away);
				tvData1.setText(jData.getString("datetime"));
				tvData2.setText(jData.getString("line"));
				tvData3.setText(jData.getString("highodds"));
				tvData4.setText(jData.getString("lowodds"));
				layout.addView(rl_content);
			}
			return layout;
    	}
        catch (JSONException e) {
    		Log.d(TAG, "JsonException", e);
    	}
    	return layout;
    }

    /**
     * Uses the 3-column header and rows: datetime, oddodds in tv_odd and evenodds in tv_even; the
     * separator and closing-background rules match the other builders.
     */
    public LinearLayout getOoe(String name, JSONArray jsonArray) {
    	LinearLayout layout = new LinearLayout(this);
    	layout.setOrientation(LinearLayout.VERTICAL);
    	LayoutInflater inflater = activity.getLayoutInflater();
    	TextView tv = (TextView) inflater.inflate(R.layout.match_detail_title, null);
    	tv.setText(name);
    	RelativeLayout rl_header  = (RelativeLayout) inflater.inflate(R.layout.match_detail_header_3cols, null);
    	layout.addView(tv);
    	layout.addView(rl_header);
        try {
    		JSONObject jData      = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				jData                       = jsonArray.getJSONObject(i);
				Log.d(TAG, "new:" + jData.getString("new"));
				if (i != 0) {
					View v                    = new View(this);
					v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
					v.setBackgroundColor(getResources().getColor(R.color.main_bg));
					layout.addView(v);
				}
				RelativeLayout rl_content   = (RelativeLayout) inflater.inflate(R.layout.match_detail_content_3cols, null);
				if (i == (jsonArray.length()-1)) {
					rl_content.setBackgroundResource(R.drawable.odds_table_content);
				}
				TextView tvData1 = (TextView) rl_content.findViewById(R.id.tv_updatetime);
				TextView tvData2 = (TextView) rl_content.findViewById(R.id.tv_odd);
				TextView tvData3 = (TextView) rl_content.findViewById(R.id.tv_even);
				tvData1.setText(jData.getString("datetime"));
				tvData2.setText(jData.getString("oddodds"));
				tvData3.setText(jData.getString("evenodds"));
				layout.addView(rl_content);
			}
			return layout;
    	}
        catch (JSONException e) {
    		Log.d(TAG, "JsonException", e);
    	}
    	return layout;
    }

    /**
     * Pairs the fts header with the ordinary 4-column rows; nogoalodds fills the middle column
     * that holds drawodds in getHad, between homeodds and awayodds.
     */
    public LinearLayout getFts(String name, JSONArray jsonArray) {
    	LinearLayout layout = new LinearLayout(this);
    	layout.setOrientation(LinearLayout.VERTICAL);
    	LayoutInflater inflater = activity.getLayoutInflater();
    	TextView tv = (TextView) inflater.inflate(R.layout.match_detail_title, null);
    	tv.setText(name);
    	RelativeLayout rl_header  = (RelativeLayout) inflater.inflate(R.layout.match_detail_header_fts, null);
    	layout.addView(tv);
    	layout.addView(rl_header);
        try {
    		JSONObject jData      = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				jData                       = jsonArray.getJSONObject(i);
				Log.d(TAG, "new:" + jData.getString("new"));
				if (i != 0) {
					View v                    = new View(this);
					v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
					v.setBackgroundColor(getResources().getColor(R.color.main_bg));
					layout.addView(v);
				}
				RelativeLayout rl_content   = (RelativeLayout) inflater.inflate(R.layout.match_detail_content_4cols, null);
				if (i == (jsonArray.length()-1)) {
					rl_content.setBackgroundResource(R.drawable.odds_table_content);
				}
				TextView tvData1 = (TextView) rl_content.findViewById(R.id.tv_updatetime);
				TextView tvData2 = (TextView) rl_content.findViewById(R.id.tv_home);
				TextView tvData3 = (TextView) rl_content.findViewById(R.id.tv_draw);
				TextView tvData4 = (TextView) rl_content.findViewById(R.id.tv_away);
				tvData1.setText(jData.getString("datetime"));
				tvData2.setText(jData.getString("homeodds"));
				tvData3.setText(jData.getString("nogoalodds"));
				tvData4.setText(jData.getString("awayodds"));
				layout.addView(rl_content);
			}
			return layout;
    	}
        catch (JSONException e) {
    		Log.d(TAG, "JsonException", e);
    	}
    	return layout;
    }

}
