/*
 * Shared lookups for the list screen. matches builds the activity and returns only once its list
 * has an adapter. row asks the adapter for a view with no convert view, so every call binds a
 * fresh row.
 */
package com.obvevia.FootballOdds;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Test helpers: the match list loaded, and what a view shows. */
final class Screens {
	private Screens() {
	}

	static Matches matches() throws InterruptedException {
		final Matches matches = Robolectric.buildActivity(Matches.class).setup().get();
		Host.waitFor(() -> list(matches).getAdapter() != null);
		return matches;
	}

	static ListView list(Matches matches) {
		return (ListView) matches.findViewById(R.id.lv_matches);
	}

	static View row(Matches matches, int position) {
		ListView list = list(matches);
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Gives the drawable's resource entry name, or null for a bitmap loaded from a url.
	 */
	static String image(View view, int id) {
		return Host.imageName((ImageView) view.findViewById(id));
	}
}
