// Stand-in for play-services-ads' LoadAdError (no ad service here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
