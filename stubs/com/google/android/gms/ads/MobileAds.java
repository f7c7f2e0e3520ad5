// Stand-in for the Mobile Ads SDK, which is not served: it reaches no network and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
