// Stand-in for play-services-ads' AdError (no ad service here).
package com.google.android.gms.ads;

public class AdError {
}
