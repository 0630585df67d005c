package com.dormeza.bean;

/**
 * A bill row: bank name, last digits of the card and the date.
 */
public class ZhangdanBean {
	private String bankName;
	private String end;
	private String time;

	public String getBankName() {
		return bankName;
	}

	public String getEnd() {
		return end;
	}

	public String getTime() {
		return time;
	}
}
