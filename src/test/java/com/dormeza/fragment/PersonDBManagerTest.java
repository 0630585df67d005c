/*
 * Checks the two single-row tables of PersonDBManager. A second login add replaces the stored
 * login instead of adding a row, and the picture row likewise ends up holding the fields of the
 * last bean added.
 */
package com.dormeza.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormeza.bean.ImgBean;
import com.dormeza.bean.LoginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonDBManagerTest {
	private final PersonDBManager manager = new PersonDBManager(RuntimeEnvironment.getApplication());

	@Test
	public void loginAndImgTablesKeepOneRowEach() {
		// A fresh Robolectric database holds no login, so findLogin gives null.
		assertNull(manager.findLogin());
		manager.addLoginData(new LoginData("s1", "1001", "13800000001", 1, 1));
		manager.addLoginData(new LoginData("s2", "1002", "13900000002", 0, 2));
		LoginData login = manager.findLogin();
		assertEquals("s2", login.getPlum_session_api());
		assertEquals("13900000002", login.getMobile());
		assertEquals(2, login.getDbu_id());

		// Before any add, findImg reports false and findImgg gives null.
		assertFalse(manager.findImg());
		assertNull(manager.findImgg());
		ImgBean img = new ImgBean();
		img.setP1("/img/p1.png");
		img.setLp6("/img/lp6.png");
		manager.addImg(img);
		// The same bean is added twice with only p1 changed. Reading back the new p1 and the
		// untouched lp6 shows that the second add replaced the row.
		img.setP1("/img/p1-new.png");
		manager.addImg(img);
		assertTrue(manager.findImg());
		assertEquals("/img/p1-new.png", manager.findImgg().getP1());
		assertEquals("/img/lp6.png", manager.findImgg().getLp6());
	}
}
