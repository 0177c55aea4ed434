/*
 * Keeps the push registration id and reports it to the odds API. onRegistered writes the id to
 * preferences before it calls sendToken, so the stored id does not depend on the post succeeding.
 * sendToken is static and package-private, so it needs only a Context and no service instance.
 */
package com.obvevia.FootballOdds;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Receives the registration id from the push service, keeps it under "regId" in the PREFS_NAME
 * preferences and sends it to the odds API.
 */
public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "FootballOdds";

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.v(TAG, "Registered: " + registrationId);
		SharedPreferences settings = context.getSharedPreferences(Matches.PREFS_NAME, Context.MODE_PRIVATE);
		// commit() writes the value synchronously, so the id is stored before the request below
		// starts.
		settings.edit().putString("regId", registrationId).commit();
		sendToken(context, registrationId);
	}

	/** Posts the token to the odds API; the response is only logged. */
	static void sendToken(Context context, String token) {
		// The form carries the token plus two fixed fields, type=saveToken and
		// device_type=android.
		RequestParams rp = new RequestParams();
		rp.put("token", token);
		rp.put("type", "saveToken");
		rp.put("device_type", "android");
		AsyncHttpClient client = new AsyncHttpClient();
		// The endpoint is the apiurl string resource, the same setting the tests read to find the
		// API's port.
		String apiurl = context.getResources().getString(R.string.apiurl);
        // The post is asynchronous, so the caller carries on without waiting and the response is
        // only logged.
        client.post(apiurl, rp, new AsyncHttpResponseHandler(){
			public void onSuccess(String response){             			
				//log the successful response
				Log.v(TAG, "Send & Server Response: "+ response);
			}
			public void onFailure(Throwable error,String content){				
				//log the failed response
				Log.v(TAG, "Send & Server Response Fail: "+ content);
			}
			// Nothing runs when the request ends, whether it succeeded or failed.
			public void onFinish(){				
			}
    	});
	}
}
