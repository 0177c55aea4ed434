/*
 * Shows a day-by-day list of football matches and their odds, fetched from a server as one JSON
 * line. onCreate registers the device for GCM push (or resends the saved token), wires the
 * buttons, adds a banner ad and starts the first load. startMatch shows a loading dialog and runs
 * loadURL on a worker thread; loadURL POSTs the device and sorting choice and stores the reply in
 * payload, and the thread then messages handler, which calls showData on the UI thread and
 * dismisses the dialog. showData parses payload, clamps match_date into the day array, builds the
 * list rows and opens MatchDetail when a row is tapped. The arrow buttons only change match_date
 * and re-render the stored payload without a new request.
 */
package com.obvevia.FootballOdds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONObject;

public class Matches extends Activity {
	private static final String TAG = "FootballOdds";
	public static final String PREFS_NAME = "FootballOdds";
	
	/**
	 * Positions of the items in the sorting dialog; the chosen position is stored in sorting and
	 * sent to the server as is, and position SORT_CANCEL leaves sorting and the list unchanged.
	 */
	private static final int SORT_MATCH_TIME = 0;
	private static final int SORT_ODDS_TIME = 1;
	private static final int SORT_CANCEL = 2;
	
	/**
	 * Row maps for the list adapter, rebuilt on each showData call; their keys must match the
	 * adapter's from-array.
	 */
	private ArrayList<HashMap<String, Object>> mylist;
	/**
	 * First line of the last server reply, written by loadURL on a worker thread and read by
	 * showData on the UI thread; a request that fails before the read leaves the previous reply in
	 * place.
	 */
	private String payload;
	/**
	 * The latest loading dialog; showLoading replaces it and the handler dismisses it.
	 */
	private ProgressDialog mProgressDialog; 
	private Activity activity = this;
	private AdView adView;
    /**
     * Half the screen width in landscape, the full width in portrait, measured once in onCreate.
     */
    private int width;
	private int sorting = SORT_MATCH_TIME; //0-Time Order, 1-Odds Order
	/**
	 * Index into the server's array of days; the arrows may push it out of range, but showData
	 * clamps it to 0..length-1 before using it.
	 */
	private int match_date = 0;
	/**
	 * Set on each loadURL call.
	 */
	GoogleAnalyticsTracker tracker;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(this);

		// Make sure the manifest was properly set.
		GCMRegistrar.checkManifest(this);
		
		// A blank id means the device has no GCM registration yet, so it registers; otherwise the
		// token saved in preferences is sent to the server again.
		final String regId = GCMRegistrar.getRegistrationId(this);
		if (regId.equals("")) {
		  // Automatically registers application on startup.
		  GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			// Device is already registered on GCM
			Log.v(TAG, "Already registered: "+ regId);
			
			//Get old token
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			// When the preferences hold no regId, the literal "no token" is what gets sent.
			String token = settings.getString("regId", "no token");
    		
			//Send token to server again
			GCMIntentService.sendToken(this, token);
		}

		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.main);
		
		//Sorting button
		Button bSorting = (Button) findViewById(R.id.btn_sorting);
		bSorting.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// onCreateDialog ignores the id and always builds the sorting dialog; the Activity
				// keeps that dialog after creating it the first time.
				showDialog(1); 
			}
		});

		//Reload button
		Button bReload = (Button) findViewById(R.id.btn_reload);
		bReload.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {				
				// Fetches again with the current sorting value and day index.
				startMatch();
			}
		});
		
		//Left button
		Button bLeft = (Button) findViewById(R.id.btn_left_arrow);
		bLeft.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				
				// Steps back one day on a worker thread, then messages handler; no request is
				// made, because showData re-parses the stored payload and clamps the index.
				showLoading();
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						match_date--;
						handler.sendEmptyMessage(0);
					}
				});
				t.start();
			}
		});		
		
		//Right button
		Button bRight = (Button) findViewById(R.id.btn_right_arrow);
		bRight.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				
				showLoading();
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						// Same as the left arrow, one day forward.
						match_date++;
						handler.sendEmptyMessage(0);
					}
				});
				t.start();
			}
		});
		
		// Create the adView
		adView = new AdView(this, AdSize.BANNER, getResources().getString(R.string.MY_AD_UNIT_ID));		
		// Look up the main LinearLayout
		LinearLayout ll_main = (LinearLayout)findViewById(R.id.ll_matches);
		// Add the adView to it
		ll_main.addView(adView);
		
		DisplayMetrics displaysize = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaysize);
		// Landscape is detected by width exceeding height.
		if (displaysize.widthPixels>displaysize.heightPixels) {
			width = displaysize.widthPixels/2;
		} else {
			width = displaysize.widthPixels;
		}
		
        // First load when the activity opens.
        startMatch();
        
	}
	
	@Override
	  protected void onDestroy() {
	    super.onDestroy();
	    
	    // The AdView is destroyed together with the activity.
	    if (adView!=null){
	    	adView.destroy();
	    }
	    // a load still running must not leave its dialog on this destroyed screen
	    if (mProgressDialog != null) {
	    	mProgressDialog.dismiss();
	    }
	    // tracker is only set once loadURL() has run
	    if (tracker != null) {
	    	tracker.stop();
	    }
	}

	
	/**
	 * Offline, the network dialog is shown instead, and its Retry button calls back here; the ad
	 * is requested only when online.
	 */
	private void startMatch(){

		//no network
		if (!isOnline()) {	
			showConnectFail();
		} else {//online
			
			showLoading();       
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					// loadURL does blocking network I/O, so it runs off the UI thread; the handler
					// is messaged even when loadURL fails, and showData's catch-all then logs any
					// parse failure.
					loadURL();
					handler.sendEmptyMessage(0);
				}
			});
			t.start();
			
			adView.loadAd(new AdRequest());
		}
	}
	
	
	/**
	 * Counts a connecting network as online; a null active network means no connection.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager) 
	      getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	      return true;
	    }
	    return false;
	}
	
	/** Create a dialog to sort */
	@Override
	protected Dialog onCreateDialog(int id) {
			// Built from a string array whose item positions line up with the SORT_ constants.
			return new AlertDialog.Builder(Matches.this)
				.setTitle(R.string.sorting_dialog_title)
				.setItems(R.array.sorting_dialog_items,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {

							// Do something with the selection
							Log.d(TAG, "which:"+which);
							// which is the tapped item's position; for example, choosing position
							// 1 relabels the button, sets sorting to 1 and reloads so the server
							// returns the list in odds-time order.
							if (which != SORT_CANCEL) {
								Button btnSort = (Button)findViewById(R.id.btn_sorting);
								if (which == SORT_MATCH_TIME) {
									btnSort.setText(getResources().getString(R.string.sort_match_time));
								}
								
								if (which == SORT_ODDS_TIME) {
									btnSort.setText(getResources().getString(R.string.sort_odds_time));
								}
							
								sorting = which;
								startMatch();
							}
						}
					}).create();
	}

	
	/**
	 * Blocking; it must run off the UI thread. Every failure is logged and swallowed, so callers
	 * cannot tell success from failure except through payload.
	 */
	public void loadURL(){
		
        tracker = GoogleAnalyticsTracker.getInstance();
        // Starts the tracker on each load with a dispatch period of 5 and records one page view.
        tracker.start(getResources().getString(R.string.GA_ACCOUNT), 5,this);
        tracker.trackPageView("/android/matches");

		try {
			Log.d(TAG, "start");

			TelephonyManager mTelephonyMgr = (TelephonyManager)
				this.getSystemService(Context.TELEPHONY_SERVICE); 
			
			// Sent as device_UID, empty on a device without telephony, whose id is null.
			String imei = mTelephonyMgr.getDeviceId();
		
			String httpUrl = getResources().getString(R.string.apiurl); 
			URL url = new URL(httpUrl);
			// 取得connection
			HttpURLConnection urlConn = (HttpURLConnection) url
                    .openConnection();
			// 設置允許輸出
			urlConn.setDoOutput(true);
			// 設置允許輸入
			urlConn.setDoInput(true);
			// 輸出POST
			urlConn.setRequestMethod("POST");
			// 取消快取
			urlConn.setUseCaches(false);
			// 表示是一個可以自動redirect重新導向and 的情況
			urlConn.setInstanceFollowRedirects(true);
			// 已經設置完輸入、輸出、取cache及RequestMethod等等資訊
			urlConn.connect();
			// The request body is written as a form-encoded string through the connection's output
			// stream.
			DataOutputStream out = new DataOutputStream(urlConn.getOutputStream());
			
			// For a device with no id and odds-time sorting, the body is
			// type=match&device_type=android&v=1&device_UID=&lang=chi&sorting=1.
			String content = "type=" + URLEncoder.encode("match", "UTF-8");
			content += "&device_type=" + URLEncoder.encode("android", "UTF-8");
			content += "&v=" + URLEncoder.encode("1", "UTF-8");
			content += "&device_UID=" + URLEncoder.encode(imei == null ? "" : imei, "UTF-8");
			content += "&lang=" + URLEncoder.encode("chi", "UTF-8");
			content += "&sorting=" + URLEncoder.encode(String.valueOf(this.sorting), "UTF-8");
			
            // 寫出,發送請求
            out.writeBytes(content); 
            out.flush();
            out.close();
            
            // 由 HttpURLConnection 取得 inputStream 再以BufferedReader讀出
            BufferedReader in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()),8192*100); 

            // Only the first line of the reply is kept, so the JSON must arrive on one line; the
            // reader buffers 8192*100 = 819200 chars.
            payload = in.readLine();
            in.close();
            // 判斷http狀態碼
            if (urlConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // payload is already assigned when this status check throws; the generic catch
                // below logs it and the disconnect is skipped.
                throw new RuntimeException("connection failure");
            }
            // 清除urlConn
            urlConn.disconnect();

			Log.d(TAG, "payload:"+payload);
			Log.d(TAG, "finish");
		} catch (MalformedURLException e) {
			Log.d(TAG, "MalformedURLException", e);
		} catch (ClientProtocolException e) {
			Log.d(TAG, "ClientProtocolException", e);
		} catch (IOException e) {
			Log.d(TAG, "IOException", e);
		} catch (Exception e) {
			Log.d(TAG, "Unknown Exception", e);
		}

	}
	
	
	/**
	 * Touches views, so it must run on the UI thread; the handler calls it. payload is expected as
	 * {"jdata":[{"date":..., "matches_list":[...]}, ...]}, one entry per day.
	 */
	public void showData(){

		Button bLeft = (Button) findViewById(R.id.btn_left_arrow);
		Button bRight = (Button) findViewById(R.id.btn_right_arrow);
		
		
		//Set Arraylist for click event -> detail
		final ArrayList<String> sMatchID = new ArrayList<String>();
		final ArrayList<String> sFlagPath = new ArrayList<String>();
		final ArrayList<String> sProgramName = new ArrayList<String>();
		final ArrayList<String> sWeekdayNo = new ArrayList<String>();
		final ArrayList<String> sMatchDateTime = new ArrayList<String>();
		final ArrayList<String> sHomeTeam = new ArrayList<String>();
		final ArrayList<String> sAwayTeam = new ArrayList<String>();
		final ArrayList<String> sTV = new ArrayList<String>();
		
		
		try{
		
		JSONObject jsonObject = new JSONObject(payload);
		JSONArray jsonResult = jsonObject.getJSONArray("jdata");
		
        // A fresh list on every call, so rows from a previous day or sort do not build up.
        mylist = new ArrayList<HashMap<String, Object>>();
        
        // With 4 days, match_date 4 becomes 3; with an empty array it becomes -1 and then 0 below,
        // and the later getJSONObject(0) throws into the catch, leaving the list as it was.
        if (match_date>=jsonResult.length()) {
        	match_date = jsonResult.length() - 1;
        }
        
        if (match_date<0 ) {
        	match_date = 0;
        }
        
        //Right Arrow button
        if (match_date>=(jsonResult.length() - 1)) {
        	bRight.setVisibility(View.INVISIBLE);
        } else {
        	bRight.setVisibility(View.VISIBLE);
        }
        
        //Left Arrow button
        if (match_date<=0 ) {
        	bLeft.setVisibility(View.INVISIBLE);
        } else {
        	bLeft.setVisibility(View.VISIBLE);
        }
        
        Log.d(TAG, "md:"+match_date);
    
        JSONObject jsonDate = jsonResult.getJSONObject(match_date);
        JSONArray jsonMatchesList = jsonDate.getJSONArray("matches_list");
        
        String sMatchesDate = jsonDate.getString("date");
        
        TextView tvMatchDate = (TextView)findViewById(R.id.matches_date);
        tvMatchDate.setText(sMatchesDate);
        
        Log.d(TAG, "sMatchesDate:"+sMatchesDate);
        
        for (int x = 0; x < jsonMatchesList.length() ; x++) {             
            JSONObject jsonMatch = jsonMatchesList.getJSONObject(x);
            HashMap<String, Object> map = new HashMap<String, Object>();
                
            // Odds are parsed only to be compared; the list shows the server's own strings. A
            // non-numeric value throws and the catch abandons the whole render.
            double dLastHomeodds = Double.parseDouble(jsonMatch.getString("last_homeodds"));
            double dLastDrawodds = Double.parseDouble(jsonMatch.getString("last_drawodds"));
            double dLastAwayodds = Double.parseDouble(jsonMatch.getString("last_awayodds"));
            
            double dFirstHomeodds = Double.parseDouble(jsonMatch.getString("first_homeodds"));
            double dFirstDrawodds = Double.parseDouble(jsonMatch.getString("first_drawodds"));
            double dFirstAwayodds = Double.parseDouble(jsonMatch.getString("first_awayodds"));
           
            map.put("iv_flag_path", jsonMatch.getString("flag_path"));
            map.put("tv_program_name", jsonMatch.getString("program_name"));
            map.put("tv_week", jsonMatch.getString("weekday_no"));
            // Times are shown after a label prefix taken from resources.
            map.put("tv_match_time", getResources().getString(R.string.matches_datetime) + jsonMatch.getString("matchdatetime"));
            map.put("tv_hometeam", jsonMatch.getString("hometeam"));
            map.put("tv_awayteam", jsonMatch.getString("awayteam"));
            map.put("tv_odds_time", getResources().getString(R.string.odds_datetime) + jsonMatch.getString("lastoddsdateline"));
            map.put("tv_tv", jsonMatch.getString("tv"));
            
            /* odds info*/     
            map.put("tv_homeodds", jsonMatch.getString("last_homeodds"));
            // The arrow shows how the odds moved from first to last quote; first 2.10 and last
            // 2.30 gives up, and equal values give the blank space drawable.
            if (dLastHomeodds > dFirstHomeodds) {
            	map.put("iv_updown01",R.drawable.arrow_odds_up);
            } else if (dLastHomeodds < dFirstHomeodds) {
            	map.put("iv_updown01",R.drawable.arrow_odds_down);
            } else {
            	map.put("iv_updown01",R.drawable.space);
            }
            
            map.put("tv_drawodds", jsonMatch.getString("last_drawodds"));
            if (dLastDrawodds > dFirstDrawodds) {
            	map.put("iv_updown02",R.drawable.arrow_odds_up);
            } else if (dLastDrawodds < dFirstDrawodds){
            	map.put("iv_updown02",R.drawable.arrow_odds_down);
            } else {
            	map.put("iv_updown02",R.drawable.space);
            }
            
            map.put("tv_awayodds", jsonMatch.getString("last_awayodds"));
            if (dLastAwayodds > dFirstAwayodds) {
            	map.put("iv_updown03",R.drawable.arrow_odds_up);
            } else if (dLastAwayodds < dFirstAwayodds) {
            	map.put("iv_updown03",R.drawable.arrow_odds_down);
            } else {
            	map.put("iv_updown03",R.drawable.space);
            }
            

            mylist.add(map);
            sMatchID.add(jsonMatch.getString("match_id"));
            sFlagPath.add(jsonMatch.getString("flag_path"));
            sProgramName.add(jsonMatch.getString("program_name"));
            sWeekdayNo.add(jsonMatch.getString("weekday_no"));
            sMatchDateTime.add(jsonMatch.getString("matchdatetime"));
            sHomeTeam.add(jsonMatch.getString("hometeam"));
            sAwayTeam.add(jsonMatch.getString("awayteam"));
            sTV.add(jsonMatch.getString("tv"));
            
     }

        // The from-array keys and to-array view ids pair up by position, so both arrays must keep
        // the same order and length.
        Plan_SimpleAdapter mSchedule = new Plan_SimpleAdapter(
        			this,   
        			mylist,                                                
                    R.layout.my_listitem,
                    new String[] {"iv_flag_path","tv_program_name", "tv_week", "tv_match_time", "tv_hometeam", "tv_awayteam", "tv_odds_time", "tv_tv", "tv_homeodds", "iv_updown01", "tv_drawodds", "iv_updown02", "tv_awayodds", "iv_updown03"},                
                    new int[] {R.id.iv_flag_path, R.id.tv_program_name, R.id.tv_week, R.id.tv_match_time, R.id.tv_hometeam, R.id.tv_awayteam, R.id.tv_odds_time, R.id.tv_tv, R.id.tv_homeodds, R.id.iv_updown01, R.id.tv_drawodds, R.id.iv_updown02, R.id.tv_awayodds, R.id.iv_updown03}
            		);
        
        ListView list = (ListView)findViewById(R.id.lv_matches);
        list.setAdapter(mSchedule); 
        
        // Each render sets a new listener whose position indexes the lists built in this call.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					
					Intent intent = new Intent(getApplicationContext(), MatchDetail.class);
                    intent.putExtra("sMatchID", sMatchID.get(position));
                    intent.putExtra("sFlagPath", sFlagPath.get(position));
                    intent.putExtra("sProgramName", sProgramName.get(position));
                    intent.putExtra("sWeekdayNo", sWeekdayNo.get(position));
                    intent.putExtra("sMatchDateTime", sMatchDateTime.get(position));
                    intent.putExtra("sHomeTeam", sHomeTeam.get(position));
                    intent.putExtra("sAwayTeam", sAwayTeam.get(position));
                    intent.putExtra("sTV", sTV.get(position));
                    startActivity(intent);
                    
                    Log.d(TAG,"onItemClick");
			}
        });
		
		}catch(Exception e){
			Log.d(TAG, "Exception...",e);
		}
	}
	
	/**
	 * Shows a new indeterminate dialog that cannot be cancelled and overwrites the field, so only
	 * the latest dialog is dismissed later.
	 */
	public void showLoading(){
        mProgressDialog =  ProgressDialog.show(this, "", 
                getResources().getString(R.string.loading), true, false);
	}
	
	/**
	 * Created with the activity on the UI thread, so messages sent from worker threads run
	 * handleMessage there; the message contents are ignored.
	 */
	private Handler handler = new Handler()
	{
	    @Override
	    public void handleMessage(Message msg)
	    {    
	    	showData();
	    	// The dialog is dismissed only after the list has been rebuilt.
	    	mProgressDialog.dismiss();	
	    }
	};

	
	/**
	 * Builds and shows the dialog at once, returning the shown dialog.
	 */
	public AlertDialog showConnectFail(){
		return new AlertDialog.Builder(Matches.this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(R.string.neterror)
		.setMessage(R.string.neterrmsg
		)
		.setPositiveButton(R.string.networkset, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Opens the system wireless settings; nothing reloads on return until the user
				// taps Retry or Reload.
				startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
			}
		})
		.setNegativeButton(R.string.retry, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				startMatch();
				
			}
		})
		.show();
	}

	
	/**
	 * Reuses the ad layout if it is already inside ll_matches, otherwise inflates it and appends
	 * it, then hands the full screen size, the layout and its WebView to Advertisement.loadAd.
	 */
	public void loadAd(){
		LinearLayout ll_main = (LinearLayout)findViewById(R.id.ll_matches);
        LinearLayout ll_ad = (LinearLayout)ll_main.findViewById(R.id.ll_ad);
		WebView mWebView;
		
        if (ll_ad == null) {
        	Log.d(TAG,"ll_ad=null");
        	
        	ll_ad = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.ad, null);
        	mWebView = (WebView)ll_ad.findViewById(R.id.wv_ad);
        	
        	//add ll_ad to main layout
        	ll_main.addView(ll_ad);
            
        } else {
        	Log.d(TAG,"ll_ad=not null");
        	mWebView = (WebView)ll_main.findViewById(R.id.wv_ad);
        }		
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.d(TAG,"DM:" + dm.widthPixels+":"+dm.heightPixels);

		//**Advertisement***
		String url = getResources().getString(R.string.adurl);
        Advertisement ad = new Advertisement();
        ad.loadAd(dm.widthPixels,dm.heightPixels,ll_ad, mWebView, url);	
	}

	
	/**
	 * Back opens the quit confirmation and returns true to consume the key, so the activity closes
	 * only through that dialog.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean isQuit = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showQuitDialog();
			isQuit = true;
		} else {
			isQuit = super.onKeyDown(keyCode, event);
		}
		
		return isQuit;
		
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 and 1 are the cases handled in onOptionsItemSelected.
		menu.add(Menu.NONE, 0, 0, getResources().getString(R.string.menu_about)).setIcon(R.drawable.menu_icon_info);
		menu.add(Menu.NONE, 1, 1, getResources().getString(R.string.menu_quit)).setIcon(R.drawable.menu_icon_exit);
		return super.onCreateOptionsMenu(menu);
	}
	
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 0:
				Intent intent = new Intent(getApplicationContext(), AboutUs.class);
				startActivity(intent);
				break;
			case 1:
				showQuitDialog();
				break;
			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	
	
	/**
	 * Yes finishes the activity; No has a null listener, so it only closes the dialog.
	 */
	private AlertDialog showQuitDialog() {
		return new AlertDialog.Builder(Matches.this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(R.string.quit_title)
		.setMessage(R.string.quit_message)
		.setPositiveButton(R.string.quit_yes,	new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Matches.this.finish();
			}
		})
		.setNegativeButton(R.string.quit_no, null)
		.show();
	}

}
