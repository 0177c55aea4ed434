// Stand-in for the old ad SDK (not served): what the app calls, nothing more.
package com.google.ads;

/** An ad's size in dp. */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** The largest of the given sizes that fits inside this one, or null when none fits. */
	public AdSize findBestSize(AdSize... options) {
		AdSize best = null;
		for (AdSize option : options) {
			if (option.width <= width && option.height <= height
					&& (best == null || option.width * option.height > best.width * best.height)) {
				best = option;
			}
		}
		return best;
	}
}
