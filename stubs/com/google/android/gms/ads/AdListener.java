/*
 * Stand-in for the ads SDK's AdListener: ads are not rebuilt here. The events the studio hears.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}

    public void onAdFailedToLoad(int errorCode) {}
}
