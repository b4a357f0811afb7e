package com.jirbo.adcolony;

/**
 * Stand-in for the AdColony SDK's ad, the base of its video ad.
 */
public class AdColonyAd {
}
