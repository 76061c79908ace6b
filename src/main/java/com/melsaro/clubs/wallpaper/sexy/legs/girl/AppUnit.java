package com.melsaro.clubs.wallpaper.sexy.legs.girl;

/**
 * One entry of the remote apps list; installed holds the button state the list last bound.
 */
public class AppUnit {
	public String appName = "";
	public String appPKGName = "";
	public String appIconURL = "";
	public String rank = "";
	/**
	 * Starts at 0; what each value means is set where the list binds it.
	 */
	public int installed = 0;
}
