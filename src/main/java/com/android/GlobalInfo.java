/*
 * Android-side ad placement IDs, save file name and level count for the game.
 */
package com.android;

public class GlobalInfo {
	public static String millenialInterestial="YOUR_MILLENNIAL_INTERSTITIAL_APID";
	public static String millenialBanner="YOUR_MILLENNIAL_BANNER_APID";
	public static String fileNameData = "Stractorc.dat";
	public static int countLevels = 18;
}
