package com.dormeza.bean;

/**
 * A bound card: number is the masked form shown, realnumber the full one sent with an order, ping
 * the name of its bank icon.
 */
public class BankBean {
	private String number;
	private String name;
	private String bankName;
	private String ping;
	private String code;
	private String realnumber;

	public String getNumber() {
		return number;
	}

	public String getName() {
		return name;
	}

	public String getBankName() {
		return bankName;
	}

	public String getPing() {
		return ping;
	}

	public String getCode() {
		return code;
	}

	public String getRealnumber() {
		return realnumber;
	}
}
