// Stand-in for Google Mobile Ads (stubs/): shows no real ad.
package com.google.android.gms.ads;

public class AdError {
}
