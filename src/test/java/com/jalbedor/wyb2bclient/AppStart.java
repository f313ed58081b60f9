/*
 * Boots the app once against a local StubServer and records what the first screen shows. The
 * server gets a free port, and the system property points MyApplication at it. MainActivity is
 * then built, and the main looper is run for a while so that answers from Volley's threads land.
 * Finally the decor view is drawn to a PNG and its visible texts are printed.
 */
package com.jalbedor.wyb2bclient;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jalbedor.wyb2bclient.activity.MainActivity;
import com.jalbedor.wyb2bclient.app.MyApplication;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Starts the app on its host, Robolectric: the server stand-in on 127.0.0.1, the setting pointed at it, and
 * MainActivity; writes target/main-activity.png and prints the texts on the first screen.
 * Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start(0);
		System.setProperty(MyApplication.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 100 rounds of idling, each followed by a 20 ms sleep, give the background requests about
		// two seconds to answer.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-activity.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("MainActivity started; picture: target/main-activity.png; texts shown:");
		for (String text : AppTestBase.texts(root)) {
			System.out.println("  " + text);
		}
		// The request queue is stopped before the server, so no new request goes out to it.
		MyApplication.getInstance().getRequestQueue().stop();
		server.stop();
	}
}
