// The start: runs the app from its launcher activity on the Robolectric host against the odds API
// stand-in, and prints the match list, the first match's odds tables and its head-to-head address.
package com.obvevia.FootballOdds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Drives the app through Host: opens the launcher activity, waits for Welcome to finish, runs
 * started services, prints every match row, clicks the first, prints its detail, then prints the
 * head-to-head URL.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Host.ready();
		Application app = RuntimeEnvironment.getApplication();
		Welcome welcome = Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		Host.waitFor(welcome::isFinishing);
		Matches matches = Host.next(welcome);
		Host.runStartedServices();
		ListView list = (ListView) matches.findViewById(R.id.lv_matches);
		Host.waitFor(() -> list.getAdapter() != null);
		StringBuilder out = new StringBuilder("== Matches: ");
		out.append(((TextView) matches.findViewById(R.id.matches_date)).getText()).append('\n');
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Host.print(list.getAdapter().getView(i, null, list), out.append("-- row ").append(i + 1).append('\n'));
		}
		list.performItemClick(null, 0, 0);
		MatchDetail detail = Host.next(matches);
		Host.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.linearLayout1)).getChildCount() > 0);
		Host.print(detail.findViewById(R.id.ll_match_detail), out.append("== MatchDetail\n"));
		detail.findViewById(R.id.btn_history).performClick();
		Head2head head2head = Host.next(detail);
		ShadowWebView web = shadowOf((WebView) head2head.findViewById(R.id.wv_head2head));
		Host.waitFor(() -> web.getLastLoadedUrl() != null);
		out.append("== Head2head: ").append(web.getLastLoadedUrl());
		System.out.println(out);
	}
}
