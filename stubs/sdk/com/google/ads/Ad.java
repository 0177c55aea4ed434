// Stand-in for the old ad SDK (not served): what the app calls, nothing more.
package com.google.ads;

/** An ad that reports to an AdListener. */
public interface Ad {
}
