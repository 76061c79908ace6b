package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost SDK's delegate, which the app hands to Chartboost.setDelegate; the
 * stand-in SDK calls none of it.
 */
public abstract class ChartboostDelegate {
}
