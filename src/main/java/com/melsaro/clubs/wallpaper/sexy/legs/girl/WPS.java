/*
 * Plain record mirroring the wps table's columns, except icheck, with empty-string defaults.
 */
package com.melsaro.clubs.wallpaper.sexy.legs.girl;

public class WPS {
	public int _id = 0;
	public String filename = "";
	public String title = "";
	public String downloads = "";
	public String ratings = "";
	public String category = "";
	public String favorite = "";
}
