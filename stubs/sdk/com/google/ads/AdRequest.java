// Stand-in for the old ad SDK (not served): what the app calls, nothing more.
package com.google.ads;

/** A generic ad request. */
public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}
}
