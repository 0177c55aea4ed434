/*
 * Covers the match list screen against the local odds API, from the splash hand-off through
 * paging, sorting and the dialogs. Most tests start from Screens.matches, which returns once the
 * list has an adapter. They then poll the main looper with Host.waitFor for changes that arrive
 * after background loads. Robolectric only records started activities, so tests check the recorded
 * intent instead of a running screen.
 */
package com.obvevia.FootballOdds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MatchesTest {
	@Before
	public void setUp() throws Exception {
		Host.ready();
	}

	@Test
	public void splashOpensMatchesAndFinishes() throws Exception {
		// setup runs the splash through resume. The test then polls until the splash finishes
		// itself and checks that the activity it asked for next is the match list.
		final Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		Host.waitFor(welcome::isFinishing);
		assertEquals(Matches.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void listShowsTheDaysMatchesWithArrowsFromFirstAndLastOdds() throws Exception {
		Matches matches = Screens.matches();
		View screen = matches.findViewById(R.id.ll_matches);
		assertEquals("2026-12-19", Screens.text(screen, R.id.matches_date));
		assertEquals(2, Screens.list(matches).getAdapter().getCount());
		final View row = Screens.row(matches, 0);
		assertEquals("Sevilla", Screens.text(row, R.id.tv_hometeam));
		assertEquals("Kick-off: 2026-12-19 18:00", Screens.text(row, R.id.tv_match_time));
		assertEquals("2.35", Screens.text(row, R.id.tv_homeodds));
		// Screens.image gives the drawable's resource name, so these checks compare which arrow
		// resource each odds cell uses.
		assertEquals("arrow_odds_up", Screens.image(row, R.id.iv_updown01));
		assertEquals("space", Screens.image(row, R.id.iv_updown02));
		assertEquals("arrow_odds_down", Screens.image(row, R.id.iv_updown03));
		// The flag is fetched by url through the adapter's image loader, so it appears only after
		// a background download and a post to the main looper.
		Host.waitFor(() -> ((ImageView) row.findViewById(R.id.iv_flag_path)).getDrawable() != null);
	}

	@Test
	public void arrowsStepThroughTheDatesAndHideAtTheEnds() throws Exception {
		final Matches matches = Screens.matches();
		final View screen = matches.findViewById(R.id.ll_matches);
		View left = screen.findViewById(R.id.btn_left_arrow);
		View right = screen.findViewById(R.id.btn_right_arrow);
		// The expected visibilities imply two dates in the data: the left arrow is hidden on the
		// first date and the right arrow on the last.
		assertEquals(View.INVISIBLE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
		right.performClick();
		// The date text changes only after the new day's data arrives, so the test polls for it
		// instead of asserting right after the click.
		Host.waitFor(() -> Screens.text(screen, R.id.matches_date).equals("2026-12-20"));
		assertEquals("Juventus", Screens.text(Screens.row(matches, 0), R.id.tv_hometeam));
		assertEquals(View.VISIBLE, left.getVisibility());
		assertEquals(View.INVISIBLE, right.getVisibility());
		left.performClick();
		Host.waitFor(() -> Screens.text(screen, R.id.matches_date).equals("2026-12-19"));
		assertEquals(View.INVISIBLE, left.getVisibility());
	}

	@Test
	public void sortDialogSetsTheButtonAndRefetchesInOddsOrderAndItsCancelDoesNothing() throws Exception {
		final Matches matches = Screens.matches();
		Button sort = (Button) matches.findViewById(R.id.btn_sorting);
		sort.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 is expected to set the button text at once and to refetch the list, whose first
		// row then differs from the default order.
		shadowOf(dialog).clickOnItem(1);
		assertEquals("Odds time", sort.getText().toString());
		Host.waitFor(() -> Screens.text(Screens.row(matches, 0), R.id.tv_hometeam).equals("Arsenal"));

		sort.performClick();
		// The dialog reference is kept so the test can show below that choosing item 2 opens no
		// new dialog and leaves the button unchanged.
		Dialog shown = ShadowDialog.getLatestDialog();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// idle runs anything that item 2 posted before the test checks that nothing changed.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Odds time", sort.getText().toString());
		assertSame(shown, ShadowDialog.getLatestDialog());
	}

	@Test
	public void withNoNetworkTheErrorDialogShowsAndItsRetryLoads() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the screen shows its error dialog instead of loading. The
		// original NetworkInfo is kept so it can be restored before the retry.
		shadowOf(cm).setActiveNetworkInfo(null);
		final Matches matches = Robolectric.buildActivity(Matches.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Network error", shadowOf(dialog).getTitle().toString());

		shadowOf(cm).setActiveNetworkInfo(network);
		// The negative button acts as retry here, and the test passes once the list gets an
		// adapter.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.waitFor(() -> Screens.list(matches).getAdapter() != null);
	}

	@Test
	public void backOpensTheQuitDialogWhoseYesFinishes() throws Exception {
		final Matches matches = Screens.matches();
		// onKeyDown must report the back key as handled without finishing the activity. Finishing
		// waits for the positive button.
		assertTrue(matches.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(matches.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitFor(matches::isFinishing);
	}

	@Test
	public void optionsMenuAboutStartsAboutUs() throws Exception {
		Matches matches = Screens.matches();
		// RoboMenu is Robolectric's in-memory Menu, which the activity's own onCreateOptionsMenu
		// fills.
		RoboMenu menu = new RoboMenu(matches);
		matches.onCreateOptionsMenu(menu);
		assertEquals("About", menu.getItem(0).getTitle().toString());
		matches.onOptionsItemSelected(menu.getItem(0));
		assertEquals(AboutUs.class.getName(), shadowOf(matches).getNextStartedActivity().getComponent().getClassName());
	}
}
