/*
 * Checks the login screen against the stub server: a right password saves the login and closes the
 * screen, a wrong one shows the server's message, and blank fields are refused before any request
 * is made.
 */
package com.jalbedor.wyb2bclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalbedor.wyb2bclient.activity.LoginActivity;
import com.jalbedor.wyb2bclient.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LoginTest extends AppTestBase {

	@Test
	public void rightPasswordSavesTheLoginAndCloses() {
		List<String> urls = new ArrayList<>();
		MyApplication.getInstance().getRequestQueue().addRequestFinishedListener(r -> urls.add(r.getUrl()));
		LoginActivity activity = login("test", "123456");
		waitUntil("login saved", () -> loginBean() != null);
		// The login is the first request to finish, so its URL must use https.
		assertTrue("credentials go over https: " + urls, urls.get(0).startsWith("https://"));
		assertEquals("1", loginBean().getCompanyId());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		LoginActivity activity = login("test", "wrong");
		waitUntil("server's answer", () -> toast() != null);
		assertEquals("密码错误", toast());
		assertNull(loginBean());
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void emptyFieldsAskAndSendNothing() {
		// The check happens on the click itself, so the toast can be read without waiting; a
		// password of only a space is refused too.
		login("", "123456");
		assertEquals("请输入账号", toast());
		login("test", " ");
		assertEquals("请输入密码", toast());
		// No progress dialog was created, so neither click sent a request.
		assertNull(LoginActivity.dialog);
	}
}
