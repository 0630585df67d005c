/*
 * Holds the fields of one payment request as a mutable bean, with a getter and a setter per field
 * and no other logic. It implements Serializable and holds only String and int fields, so default
 * Java serialization covers the whole object.
 */
package com.dormeza.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so instances start empty through the implicit no-argument
 * constructor and are filled field by field through the setters.
 */
public class PayBean implements Serializable {
	/**
	 * The two int fields, type and newCard, read 0 until set; every String field reads null until
	 * set.
	 */
	private int type;
	private String end;
	private String orderid;
	private String bkc_name;
	private String bkc_bank;
	private int newCard;
	private String realnumber;
	private String uname;
	private String ucardNum;
	private String ucardPhone;
	private String ping;
	private String url;
	


	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getBkc_name() {
		return bkc_name;
	}

	public void setBkc_name(String bkc_name) {
		this.bkc_name = bkc_name;
	}

	public String getBkc_bank() {
		return bkc_bank;
	}

	public void setBkc_bank(String bkc_bank) {
		this.bkc_bank = bkc_bank;
	}

	public int getNewCard() {
		return newCard;
	}

	public void setNewCard(int newCard) {
		this.newCard = newCard;
	}

	public String getRealnumber() {
		return realnumber;
	}

	public void setRealnumber(String realnumber) {
		this.realnumber = realnumber;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUcardNum() {
		return ucardNum;
	}

	public void setUcardNum(String ucardNum) {
		this.ucardNum = ucardNum;
	}

	public String getUcardPhone() {
		return ucardPhone;
	}

	public void setUcardPhone(String ucardPhone) {
		this.ucardPhone = ucardPhone;
	}

	public String getPing() {
		return ping;
	}

	public void setPing(String ping) {
		this.ping = ping;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
