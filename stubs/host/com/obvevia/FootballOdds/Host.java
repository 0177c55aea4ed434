// Stand-in for the device that hosts the app under Robolectric: it starts the odds API stand-in,
// gives the device an id, runs the main looper, and starts the activities and services the app asks for.
package com.obvevia.FootballOdds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class Host {
	private Host() {
	}

	/** The odds API's port, as the app's apiurl setting names it. */
	public static int port() {
		return URI.create(RuntimeEnvironment.getApplication().getString(R.string.apiurl)).getPort();
	}

	/** The host made ready: the odds API stand-in running and the device given an id. */
	public static void ready() throws Exception {
		startOddsApi();
		prepareDevice();
	}

	/** Starts stubs/oddsapi/server.py on that port unless something answers there already. */
	private static synchronized void startOddsApi() throws Exception {
		if (answers()) {
			return;
		}
		final Process server = new ProcessBuilder("python3", "stubs/oddsapi/server.py", String.valueOf(port()))
				.redirectErrorStream(true).redirectOutput(new File("target/oddsapi.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		long end = System.currentTimeMillis() + 10000;
		while (!answers()) {
			if (System.currentTimeMillis() > end) {
				throw new IllegalStateException("the odds API stand-in did not start, see target/oddsapi.log");
			}
			Thread.sleep(100);
		}
	}

	private static boolean answers() {
		try (Socket socket = new Socket("localhost", port())) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** A device with an id; Robolectric's default network is connected. */
	private static void prepareDevice() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
	}

	/** Runs the main looper until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Starts the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that the given one asked for last. */
	public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		return launch(shadowOf(from).getNextStartedActivity());
	}

	/** Runs each service that the app started, as the system would. */
	@SuppressWarnings("unchecked")
	public static void runStartedServices() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Class<Service> type = (Class<Service>) Class.forName(intent.getComponent().getClassName());
			Robolectric.buildService(type, intent).create().startCommand(0, 1);
		}
	}

	/** What a screen shows: one line per run of texts and images, images by their resource name. */
	public static void print(View view, StringBuilder out) {
		ViewGroup group = (ViewGroup) view;
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup) {
				flush(line, out);
				print(child, out);
			} else if (child instanceof TextView) {
				line.append(((TextView) child).getText()).append("  ");
			} else if (child instanceof ImageView && ((ImageView) child).getDrawable() != null) {
				String name = imageName((ImageView) child);
				line.append("[" + (name != null ? name : "image") + "]  ");
			}
		}
		flush(line, out);
	}

	/** The name of the drawable resource an ImageView shows, or null for an image from elsewhere. */
	public static String imageName(ImageView image) {
		int res = shadowOf(image.getDrawable()).getCreatedFromResId();
		return res > 0 ? image.getResources().getResourceEntryName(res) : null;
	}

	private static void flush(StringBuilder line, StringBuilder out) {
		if (line.length() > 0) {
			out.append(line.toString().trim()).append('\n');
			line.setLength(0);
		}
	}
}
