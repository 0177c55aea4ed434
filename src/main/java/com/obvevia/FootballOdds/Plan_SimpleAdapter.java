/*
 * Overrides SimpleAdapter's string-to-ImageView binding so that every string value goes to one
 * ImageLoader owned by this adapter. The loader fetches the image in the background. When the list
 * recycles a row and rebinds it, only the newest url for that view is shown.
 */
package com.obvevia.FootballOdds;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Binds rows as SimpleAdapter does. A string bound to an ImageView is the url of an image (the
 * flag), loaded through ImageLoader; drawable ids are bound as usual.
 */
public class Plan_SimpleAdapter extends SimpleAdapter {
	private final ImageLoader imageLoader;

	public Plan_SimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
			String[] from, int[] to) {
		super(context, data, resource, from, to);
		imageLoader = new ImageLoader(context.getApplicationContext());
	}

	@Override
	public void setViewImage(ImageView v, String value) {
		imageLoader.DisplayImage(value, v);
	}
}
