// Stand-in for the old push SDK (not served): hands a new registration id to the app's handler.
package com.google.android.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class GCMBaseIntentService extends Service {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String EXTRA_REGISTRATION_ID = "registration_id";

	protected abstract void onRegistered(Context context, String registrationId);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only registration is handled, on the main thread, unlike the library's IntentService
		// worker.
		if (intent != null && ACTION_REGISTRATION.equals(intent.getAction())) {
			onRegistered(this, intent.getStringExtra(EXTRA_REGISTRATION_ID));
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
