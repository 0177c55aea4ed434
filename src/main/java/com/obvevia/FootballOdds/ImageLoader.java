/*
 * DisplayImage records which url each view last asked for. It answers from the in-memory map at
 * once when it can, and otherwise queues a download on a pool of three threads. The worker stores
 * the bitmap and posts a callback to the main looper, which sets the bitmap only if the view's
 * recorded url still matches. Both maps are synchronized because worker threads and the main
 * thread both use them.
 */
package com.obvevia.FootballOdds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches images by url off the main thread, keeps them in memory by url, and sets them on their
 * ImageView on the main thread. A view that was handed a newer url meanwhile keeps that one.
 */
public class ImageLoader {
	private static final String TAG = "FootballOdds";

	/**
	 * Keyed by url. Entries are only ever added, so a url fetched once is served from memory for
	 * the life of this loader.
	 */
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Weak keys let a view leave this map once nothing else refers to it. The value is the url the
	 * view was last given.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// This is recorded before the cache check, so a fetch still running for an older url sees
		// a mismatch and leaves the view alone.
		imageViews.put(imageView, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Two calls for the same uncached url made before either finishes both download it, and
		// the later put replaces the entry.
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap fetched = fetch(url);
				// A failed download caches nothing and leaves the view as it was, so a later call
				// tries again.
				if (fetched == null) {
					return;
				}
				cache.put(url, fetched);
				handler.post(new Runnable() {
					public void run() {
						// Example: a view given slow.png and then flag.png maps to flag.png, so
						// when slow.png arrives later it is cached but not shown.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(fetched);
						}
					}
				});
			}
		});
	}

	private Bitmap fetch(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream is = conn.getInputStream();
			try {
				// decodeStream gives null for data it cannot decode, which the caller treats like
				// a failed fetch.
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
				conn.disconnect();
			}
		} catch (IOException e) {
			Log.d(TAG, "IOException", e);
			return null;
		}
	}
}
