/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this
 * app calls, doing no network work (see README).
 */
package com.google.ads.mediation.admob;

/**
 * Names the AdMob network for network extras.
 */
public class AdMobAdapter {
}
