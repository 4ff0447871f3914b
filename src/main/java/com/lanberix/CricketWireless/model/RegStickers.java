/*
 * DbUtil fills these fields from RegStickers columns of the same names. asset_path exists as a
 * column, but onCreate never fills it, so it stays null until setAsset_path, the only setter,
 * stores a path.
 */
package com.lanberix.CricketWireless.model;

/** A row of RegStickers. */
public class RegStickers {

	private String assetId;
	private String assetType;
	private String assetFile;
	private String pack_id;
	private String pack_name;
	private String asset_path;

	public String getAssetId() {
		return assetId;
	}

	public String getAssetType() {
		return assetType;
	}

	public String getAssetFile() {
		return assetFile;
	}

	public String getPack_id() {
		return pack_id;
	}

	public String getPack_name() {
		return pack_name;
	}

	public String getAsset_path() {
		return asset_path;
	}

	public void setAsset_path(String asset_path) {
		this.asset_path = asset_path;
	}
}
