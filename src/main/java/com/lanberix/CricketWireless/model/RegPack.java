/*
 * Field names match regPack's columns so that DbUtil can fill them by reflection. All are Strings,
 * and favorite holds "1" or "0".
 */
package com.lanberix.CricketWireless.model;

/** A row of regPack. */
public class RegPack {

	private String packID;
	private String packname;
	private String favorite;

	public String getPackID() {
		return packID;
	}

	public String getPackname() {
		return packname;
	}

	public String getFavorite() {
		return favorite;
	}

	/** The name that the pack list shows. */
	@Override
	public String toString() {
		return packname;
	}
}
