/*
 * Starts the app for viewing rather than for asserting anything. It starts ShopServer, builds
 * SplashActivity with native graphics, pumps the main looper 50 times with 10 ms pauses, then
 * draws the window into a PNG and writes the visible texts to a text file. The server is stopped
 * in finally even if building, drawing or writing fails.
 */
package com.dl.squirrelpersonal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelpersonal.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import shopserver.ShopServer;

/**
 * Not a test: starts the app as its users start it here. The stand-in shop server runs on this
 * machine, the launcher activity starts under Robolectric (the host) pointed at it, and what the
 * screen shows is written to target/start-screen.png (the window) and target/start-screen.txt
 * (the texts on screen). Run: mvn -B -o test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

	@Test
	public void start() throws Exception {
		ShopServer server = new ShopServer().start();
		try {
			Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
			// There is no condition to wait for, so a fixed 50 passes give roughly half a second
			// plus task time for replies and screen changes.
			for (int i = 0; i < 50; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			View window = activity.getWindow().getDecorView();
			// The bitmap matches the decor view's laid-out size. Native graphics mode is what lets
			// draw produce real pixels.
			Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(bitmap));
			// The directory is created first because opening a FileOutputStream fails when the
			// directory is missing.
			new File("target").mkdirs();
			// Try-with-resources closes both files even if compressing or walking the views
			// throws.
			try (OutputStream png = new FileOutputStream("target/start-screen.png");
					PrintWriter texts = new PrintWriter("target/start-screen.txt", "UTF-8")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
				writeTexts(window, texts);
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * Depth-first walk. Views that are not shown or have no visible rectangle are skipped along
	 * with all their children. Only non-empty texts are printed, one per line.
	 */
	private static void writeTexts(View view, PrintWriter out) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				writeTexts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
