package com.dormeza.bean;

/**
 * A payment channel; check is the screen's own selection mark, not sent by the server.
 */
public class PaytypeBean {
	private String name;
	private int type;
	private int open;
	private String rate;
	private String fixed;
	private int inputCard;
	private String code;
	private boolean check;

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getOpen() {
		return open;
	}

	public String getRate() {
		return rate;
	}

	public String getFixed() {
		return fixed;
	}

	public int getInputCard() {
		return inputCard;
	}

	public String getCode() {
		return code;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
