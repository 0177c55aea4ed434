/*
 * Checks that the first launch of the match list registers for push, stores the id and delivers it
 * to the local odds API. It also checks that a second launch sends the stored id again without
 * starting the registration service.
 */
package com.obvevia.FootballOdds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Before
	public void setUp() throws Exception {
		Host.ready();
	}

	/** How often the odds API stand-in received the token. */
	private static int received(String token) {
		try (InputStream in = new URL("http://localhost:" + Host.port() + "/api/tokens").openStream()) {
			// A split limit of -1 keeps trailing empty pieces, so the number of pieces minus one
			// is the number of occurrences. For example, two matches give three pieces and a count
			// of 2.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\"" + token + "\"", -1).length - 1;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Test
	public void firstStartStoresAndSendsTheRegistrationIdAndASecondStartSendsItAgain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(Matches.class).setup();
		// Robolectric only records started services, so the registration service runs here, and
		// its callback stores the id.
		Host.runStartedServices();
		final String regId = app.getSharedPreferences(Matches.PREFS_NAME, 0).getString("regId", null);
		assertNotNull(regId);
		assertEquals(GCMRegistrar.getRegistrationId(app), regId);
		Host.waitFor(() -> received(regId) == 1);

		// On the second launch the id is already stored, so no service may be started, yet the
		// received count must still reach 2.
		Robolectric.buildActivity(Matches.class).setup();
		assertNull(shadowOf(app).getNextStartedService());
		Host.waitFor(() -> received(regId) == 2);
	}
}
