// Stand-in for the store's in-app review library, which is not served.
package com.google.android.play.core.review;

public class ReviewInfo {
}
