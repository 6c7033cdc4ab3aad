/*
 * Calls BaseConfigureService directly with a Reply listener that records whichever callback fires,
 * covering a refusal carried in the server's answer and a device with no active network.
 * Reply.done is the condition each await polls.
 */
package com.dl.squirrelpersonal.netservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ServerTestBase;
import com.dl.squirrelpersonal.bean.CityResultInfo;
import com.dl.squirrelpersonal.bean.VersionResultInfo;
import com.dl.squirrelpersonal.network.NetworkConst;
import com.dl.squirrelpersonal.network.RespError;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's network layer against the stand-in server: the two error paths every screen relies on.
 */
public class BaseConfigureServiceTest extends ServerTestBase {

	/** Collects the one answer a service call gives. */
	static class Reply<T> implements BaseNetService.NetServiceListener<T> {
		/**
		 * AtomicReference makes a value set in a callback visible to the test thread that polls
		 * done.
		 */
		final AtomicReference<T> result = new AtomicReference<>();
		final AtomicReference<RespError> error = new AtomicReference<>();

		@Override
		public void successListener(T object) {
			result.set(object);
		}

		@Override
		public void errorListener(RespError respError) {
			error.set(respError);
		}

		/**
		 * True once either callback has run; a success that delivered null would never count as
		 * done.
		 */
		boolean done() {
			return result.get() != null || error.get() != null;
		}
	}

	@Test
	public void refusedCallReachesErrorListenerWithServerMessage() throws Exception {
		Reply<VersionResultInfo> reply = new Reply<>();
		// App type 9 is one the server refuses, so the answer arrives through errorListener with
		// the server's code 1003 and message.
		BaseConfigureService.getInstance().getAppVersion("1.0.0", 9, reply);
		await(reply::done);

		assertNull(reply.result.get());
		assertEquals("不支持的应用类型", reply.error.get().getMessage());
		assertEquals(1003, reply.error.get().getCode());
	}

	@Test
	public void offlineDeviceGetsNetworkError() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);

		// Answered at once, on the calling thread, without a request.
		Reply<CityResultInfo> reply = new Reply<>();
		BaseConfigureService.getInstance().getSupportCities(0, reply);

		assertEquals(NetworkConst.NETWORK_ERROR_CODE, reply.error.get().getCode());
		assertEquals(app.getString(R.string.network_err), reply.error.get().getMessage());
	}
}
