/*
 * Base for the app tests that talk to ShopServer. Before each test it resets the session and
 * progress-dialog singletons by reflection and starts a fresh server; after each test it stops the
 * server. await pumps the paused main looper so Volley replies get delivered. failOnce and hold
 * wrap the server's current route, which route reads by reflection. login signs in the seed user
 * and stores the session as the login screen does.
 */
package com.dl.squirrelpersonal;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dl.squirrelpersonal.account.SessionManager;
import com.dl.squirrelpersonal.bean.PersonalUserResultInfo;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.netservice.LoginService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.fragment.ProgressFragment;
import com.dl.squirrelpersonal.util.CacheUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Starts the stand-in shop server for each test, with fresh state, and waits for the app's
 * replies, which Volley delivers on the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		// The app's singletons outlive a test in Robolectric's sandbox: start each test logged out,
		// with no city, as a fresh install does.
		SessionManager.getInstance().clearUser();
		// The session's city field is private and cannot be cleared through the API, so it is
		// nulled through reflection.
		java.lang.reflect.Field city = SessionManager.class.getDeclaredField("city");
		city.setAccessible(true);
		city.set(SessionManager.getInstance(), null);
		// A fresh static ProgressFragment with the showing flag false means a dialog left by an
		// earlier test cannot block or confuse this one.
		java.lang.reflect.Field progress = ProgressFragment.class.getDeclaredField("instance");
		progress.setAccessible(true);
		progress.set(null, new ProgressFragment());
		java.lang.reflect.Field showing = ProgressFragment.class.getDeclaredField("showing");
		showing.setAccessible(true);
		showing.set(null, false);
		// The server starts last, after every singleton is back to its fresh-install state.
		server = new ShopServer().start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10_000;
		// The condition is checked before the looper runs, so a condition that already holds
		// returns at once. Otherwise each pass runs the due main-looper tasks and sleeps 10 ms so
		// network threads can post replies.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Makes the app's next call to the path fail once; later calls are answered as before. */
	protected void failOnce(String path) throws Exception {
		ShopServer.Route real = route(path);
		server.route(path, req -> {
			// The real route is restored before throwing, so only the first call fails with code
			// 9999 and the toast text "boom".
			server.route(path, real);
			throw new ShopServer.Failure(9999, "boom");
		});
	}

	/** Makes the path's replies wait until the returned latch is released. */
	protected CountDownLatch hold(String path) throws Exception {
		CountDownLatch release = new CountDownLatch(1);
		ShopServer.Route real = route(path);
		server.route(path, req -> {
			// This blocks the server thread handling the request. If the latch is never counted
			// down, the app's request never completes and the test's await times out.
			release.await();
			return real.handle(req);
		});
		return release;
	}

	/** The server's route for the path, as it stands. */
	@SuppressWarnings("unchecked")
	protected ShopServer.Route route(String path) throws Exception {
		// The server keeps its routes in a private map, so reflection reads it. The result is null
		// for a path with no route.
		java.lang.reflect.Field routes = ShopServer.class.getDeclaredField("routes");
		routes.setAccessible(true);
		return ((java.util.Map<String, ShopServer.Route>) routes.get(server)).get(path);
	}

	/**
	 * Logs the seed user (13800000000 / 123456) in as LoginFragment does: LoginService, then the
	 * user into SessionManager and the token into CacheUtil.
	 */
	protected void login() {
		// The reference is filled by the listener on the main looper while await pumps that looper
		// from the test thread.
		final AtomicReference<PersonalUserResultInfo> reply = new AtomicReference<>();
		LoginService.getInstance().personalLogin("13800000000", "123456",
				new BaseNetService.NetServiceListener<PersonalUserResultInfo>() {
					@Override
					public void successListener(PersonalUserResultInfo object) {
						reply.set(object);
					}

					@Override
					public void errorListener(RespError respError) {
						// The failure is thrown inside a looper task during await's idle, which
						// ends the test.
						fail("login: " + respError.getMessage());
					}
				});
		try {
			// The interruption is rethrown unchecked so login can be called without a throws
			// clause, including from @Before methods.
			await(() -> reply.get() != null);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		// The user and token are stored only after a non-null reply, in the order the app uses.
		SessionManager.getInstance().setUser(reply.get().getUserInfo());
		CacheUtil.saveToken(reply.get().getToken());
	}
}
