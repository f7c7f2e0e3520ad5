// Stand-in for the Mobile Ads SDK, which is not served.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
