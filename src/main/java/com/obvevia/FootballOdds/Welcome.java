/*
 * Shows the welcome layout, and a background thread waits one second, then opens the Matches
 * screen and finishes this activity; onDestroy interrupts that thread, so leaving early skips the
 * next screen.
 */
package com.obvevia.FootballOdds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Welcome extends Activity {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.welcome);

		final Welcome welcome = this;
		mSplashThread = new Thread() {
			@Override
			public void run() {
				try {
					// Here this is the thread itself, whose monitor must be held to call wait.
					synchronized (this) {
						// Wait given period of time
						wait(1000);
					}
				} catch (InterruptedException ex) {
					// the splash was left, so no next screen
					return;
				}

				// Run next activity
				Intent intent = new Intent();
				intent.setClass(welcome, Matches.class);
				startActivity(intent);
				Thread.currentThread().interrupt();
				finish();
			}
		};
		mSplashThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSplashThread.interrupt();
	}

	private Thread mSplashThread;

}
