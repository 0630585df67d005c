/*
 * Read-only holder of one collection type. It has no setters and no constructor arguments, so its
 * fields stay null or 0 unless something sets them by reflection.
 */
package com.dormeza.bean;

/**
 * A collection type as the server lists it; open 1 marks an enabled type.
 */
public class ShouKuanBean {
	private String name;
	private int type;
	private int open;
	private int drawtype;
	private String img;
	private String bgImg;
	private String notice;
	private String rate;
	private String code;

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getOpen() {
		return open;
	}

	public int getDrawtype() {
		return drawtype;
	}

	public String getImg() {
		return img;
	}

	public String getBgImg() {
		return bgImg;
	}

	public String getNotice() {
		return notice;
	}

	public String getRate() {
		return rate;
	}

	public String getCode() {
		return code;
	}
}
