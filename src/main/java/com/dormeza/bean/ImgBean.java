/*
 * Holds fifteen strings, nine named p1 to p9 and six named lp1 to lp6, each with a getter and a
 * setter. The setters store the value unchanged and the getters return it unchanged, with no check
 * on format or emptiness. A field that is never set reads as null, so callers must handle null for
 * any slot the row leaves empty.
 */
package com.dormeza.bean;

/**
 * The img row of person.db: image addresses p1 to p9 and lp1 to lp6.
 */
public class ImgBean {
	/**
	 * Each field starts as null and changes only through its setter or through reflection.
	 */
	private String p1;
	private String p2;
	private String p3;
	private String p4;
	private String p5;
	private String p6;
	private String p7;
	private String p8;
	private String p9;
	private String lp1;
	private String lp2;
	private String lp3;
	private String lp4;
	private String lp5;
	private String lp6;

	/**
	 * The value comes back exactly as stored, with no default put in place of null.
	 */
	public String getP1() {
		return p1;
	}

	public void setP1(String p1) {
		this.p1 = p1;
	}

	public String getP2() {
		return p2;
	}

	public void setP2(String p2) {
		this.p2 = p2;
	}

	public String getP3() {
		return p3;
	}

	public void setP3(String p3) {
		this.p3 = p3;
	}

	public String getP4() {
		return p4;
	}

	public void setP4(String p4) {
		this.p4 = p4;
	}

	public String getP5() {
		return p5;
	}

	public void setP5(String p5) {
		this.p5 = p5;
	}

	public String getP6() {
		return p6;
	}

	public void setP6(String p6) {
		this.p6 = p6;
	}

	public String getP7() {
		return p7;
	}

	public void setP7(String p7) {
		this.p7 = p7;
	}

	public String getP8() {
		return p8;
	}

	public void setP8(String p8) {
		this.p8 = p8;
	}

	public String getP9() {
		return p9;
	}

	public void setP9(String p9) {
		this.p9 = p9;
	}

	public String getLp1() {
		return lp1;
	}

	public void setLp1(String lp1) {
		this.lp1 = lp1;
	}

	public String getLp2() {
		return lp2;
	}

	public void setLp2(String lp2) {
		this.lp2 = lp2;
	}

	public String getLp3() {
		return lp3;
	}

	public void setLp3(String lp3) {
		this.lp3 = lp3;
	}

	public String getLp4() {
		return lp4;
	}

	public void setLp4(String lp4) {
		this.lp4 = lp4;
	}

	public String getLp5() {
		return lp5;
	}

	public void setLp5(String lp5) {
		this.lp5 = lp5;
	}

	public String getLp6() {
		return lp6;
	}

	public void setLp6(String lp6) {
		this.lp6 = lp6;
	}
}
