// Stand-in for the ad service's request (the ad service is not rebuilt): AndroidLauncher only hands it on.
package com.google.android.gms.ads;

public class AdRequest {
}
