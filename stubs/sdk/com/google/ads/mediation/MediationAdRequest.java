// Stand-in for the old ad SDK (not served): what the app calls, nothing more.
package com.google.ads.mediation;

/** The mediation host's request, handed to a custom event. */
public class MediationAdRequest {
}
