/*
 * Drives the match detail, head-to-head and about screens under Robolectric against the local odds
 * API. Screens load their data on background threads and post the results back, so tests poll the
 * main looper through Host.waitFor instead of asserting right away. setUp runs Host.ready first,
 * so the API is answering and the device has an id before any screen starts.
 */
package com.obvevia.FootballOdds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest {
	@Before
	public void setUp() throws Exception {
		Host.ready();
	}

	/**
	 * Clicks list position 1, the second match, and then launches the activity that Matches asked
	 * for, because Robolectric only records started activities. Returning before the odds tables
	 * have children would make callers' assertions race the load.
	 */
	private static MatchDetail openArsenalChelsea() throws Exception {
		Matches matches = Screens.matches();
		Screens.list(matches).performItemClick(null, 1, 1);
		final MatchDetail detail = Host.next(matches);
		Host.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.linearLayout1)).getChildCount() > 0);
		return detail;
	}

	@Test
	public void tappedMatchShowsItsHeaderAndATablePerOddsType() throws Exception {
		MatchDetail detail = openArsenalChelsea();
		View screen = detail.findViewById(R.id.ll_match_detail);
		assertEquals("Arsenal", Screens.text(screen, R.id.tv_hometeam));
		assertEquals("Kick-off: 2026-12-19 20:30", Screens.text(screen, R.id.tv_match_time));
		// The tables are expected in this fixed order, each with its title TextView as child 0.
		ViewGroup tables = (ViewGroup) detail.findViewById(R.id.linearLayout1);
		String[] names = {"Home/Draw/Away", "First Half HAD", "Handicap HAD", "Handicap", "Hi/Lo",
				"First Half Hi/Lo", "Odd/Even", "First Team to Score"};
		assertEquals(names.length, tables.getChildCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((TextView) ((ViewGroup) tables.getChildAt(i)).getChildAt(0)).getText().toString());
		}
		// In each table, child 1 is the header row and later children are data rows, so index 2 is
		// the handicap table with signed handicaps in its header.
		ViewGroup hha = (ViewGroup) tables.getChildAt(2);
		assertEquals("Home (-1)", Screens.text(hha.getChildAt(1), R.id.tv_home_handicap));
		assertEquals("Away (+1)", Screens.text(hha.getChildAt(1), R.id.tv_away_handicap));
		ViewGroup fhi = (ViewGroup) tables.getChildAt(5);
		assertEquals("Goals", Screens.text(fhi.getChildAt(1), R.id.tv_home));
		assertEquals("1.0", Screens.text(fhi.getChildAt(2), R.id.tv_home));
		assertEquals("1.80", Screens.text(fhi.getChildAt(2), R.id.tv_away));
		ViewGroup had = (ViewGroup) tables.getChildAt(0);
		// Seven children are expected, so index 6 is the last row of the first table.
		assertEquals(2 + 3 + 2, had.getChildCount());
		assertEquals("1.98", Screens.text(had.getChildAt(6), R.id.tv_home));
	}

	@Test
	public void withoutADeviceIdTheListAndTheOddsStillLoad() throws Exception {
		// With a null device id the test passes as long as the helper's wait for the odds tables
		// succeeds within its timeout.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId(null);
		openArsenalChelsea();
	}

	@Test
	public void rotatingWhileLoadingClosesTheOldScreensDialog() {
		for (Class<? extends Activity> screen : Arrays.asList(Matches.class, MatchDetail.class, Head2head.class)) {
			// Each load starts the analytics tracker first, so holding it keeps the load running.
			synchronized (GoogleAnalyticsTracker.getInstance()) {
				// The dialog read right after setup belongs to the first instance. recreate
				// destroys that instance and builds a new one, and the old dialog must then no
				// longer be showing.
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
				Dialog loading = ShadowDialog.getLatestDialog();
				controller.recreate();
				// The screen's name is the failure message, so a failure shows which of the three
				// screens kept its dialog open.
				assertFalse(screen.getSimpleName(), loading.isShowing());
			}
		}
	}

	/** Like a device's WebView, refuses to load from any thread but the main one. */
	@Implements(WebView.class)
	public static class MainThreadWebView extends ShadowWebView {
		@Implementation
		@Override
		protected void loadUrl(String url) {
			// Comparing loopers catches a call from any other thread, including pool threads,
			// where myLooper gives null.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				throw new RuntimeException("A WebView method was called on thread " + Thread.currentThread().getName());
			}
			super.loadUrl(url);
		}
	}

	@Test
	@Config(shadows = MainThreadWebView.class)
	public void historyOpensHead2headWhoseDialogClosesWhenThePageFinishes() throws Exception {
		MatchDetail detail = openArsenalChelsea();
		detail.findViewById(R.id.btn_history).performClick();
		Head2head head2head = Host.next(detail);
		final WebView web = (WebView) head2head.findViewById(R.id.wv_head2head);
		// The test waits until the screen has set its WebViewClient before it reads the last
		// loaded url.
		Host.waitFor(() -> shadowOf(web).getWebViewClient() != null);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(head2head.getString(R.string.head2head_api)
				+ "?type=recentresults&matchid=1001&showhtml=true&v=1.2&lang=chi", url);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The shadow WebView loads nothing, so the test calls the client's onPageFinished itself.
		// The dialog must close afterwards.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aboutCloseButtonFinishes() {
		AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
		about.findViewById(R.id.btn_close).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void loadAdAddsOneAdSizedByWidthAndLoadsTheAdPage() {
		AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
		// The second call checks that calling loadAd again does not add a second ad view.
		about.loadAd();
		about.loadAd();
		ViewGroup screen = (ViewGroup) about.findViewById(R.id.ll_aboutus);
		int ads = 0;
		for (int i = 0; i < screen.getChildCount(); i++) {
			ads += screen.getChildAt(i).getId() == R.id.ll_ad ? 1 : 0;
		}
		assertEquals(1, ads);
		DisplayMetrics dm = about.getResources().getDisplayMetrics();
		// The width is pinned at 320 pixels because the expected 50-pixel height and the w
		// parameter both depend on it.
		assertEquals(320, dm.widthPixels);
		assertEquals(50, screen.findViewById(R.id.ll_ad).getLayoutParams().height);
		assertEquals(about.getString(R.string.adurl) + "?device=android&adid=1&w=320&h=" + dm.heightPixels,
				shadowOf((WebView) screen.findViewById(R.id.wv_ad)).getLastLoadedUrl());
	}

	@Test
	public void adHeightSteps() {
		LinearLayout ad = new LinearLayout(RuntimeEnvironment.getApplication());
		WebView web = new WebView(RuntimeEnvironment.getApplication());
		// Worked cases on one reused layout: width 319 gives height 35, width 480 gives 75, and
		// the test above shows width 320 giving 50.
		new Advertisement().loadAd(319, 480, ad, web, "http://localhost/ad");
		assertEquals(35, ad.getLayoutParams().height);
		new Advertisement().loadAd(480, 800, ad, web, "http://localhost/ad");
		assertEquals(75, ad.getLayoutParams().height);
	}
}
