/*
 * Checks parts that need no odds API. First, resource ids looked up by name must agree with R's
 * constants. Second, the custom ad event must report to its listener in a fixed order, recorded
 * through a dynamic proxy. Third, ImageLoader runs against a local HTTP server on a free port.
 * That server returns a small image at once and a larger one after a delay, and it counts the
 * requests it answers.
 */
package com.obvevia.FootballOdds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource table, the mediation custom event and the image loader. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
	@Test
	public void everyResourceHasTheIdThatRGivesIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int found = 0;
		// Each nested class of R is a resource type, and its simple name is the type name that
		// getIdentifier expects.
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				int id = app.getResources().getIdentifier(field.getName(), type.getSimpleName(), app.getPackageName());
				// Zero means no resource was found under that name and type, so such fields are
				// skipped, not failed.
				if (id != 0) {
					assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
					found++;
				}
			}
		}
		// The lower bound keeps the test from passing after checking almost nothing.
		assertTrue(found > 100);
	}

	/**
	 * Every listener call is recorded as its method name, followed by its first argument when it
	 * has one. For example, onReceivedAd(view) adds "onReceivedAd" and then the view. The proxy
	 * returns null for every method.
	 */
	private static List<Object> calls(CustomAd ad, AdSize size) {
		final List<Object> calls = new ArrayList<Object>();
		CustomEventBannerListener listener = (CustomEventBannerListener) Proxy.newProxyInstance(
				PartsTest.class.getClassLoader(), new Class<?>[] {CustomEventBannerListener.class},
				(proxy, method, args) -> {
					calls.add(method.getName());
					if (args != null) {
						calls.add(args[0]);
					}
					return null;
				});
		// The activity is built but not set up, so it is only an object for the ad to use and none
		// of its lifecycle runs.
		ad.requestBannerAd(listener, Robolectric.buildActivity(AboutUs.class).get(), "house", "unit", size,
				new MediationAdRequest(), null);
		return calls;
	}

	@Test
	public void customAdForwardsTheAdViewItMadeAndTheScreenAsClickThenPresent() {
		CustomAd ad = new CustomAd();
		List<Object> calls = calls(ad, new AdSize(728, 90));
		assertEquals("onReceivedAd", calls.get(0));
		AdView adView = (AdView) calls.get(1);
		// The test expects onPresentScreen to produce onClick and then onPresentScreen on the
		// listener, in that order.
		ad.onPresentScreen(adView);
		assertEquals(List.of("onReceivedAd", adView, "onClick", "onPresentScreen"), calls);
		ad.destroy();
	}

	@Test
	public void customAdFailsWhenNoBannerFits() {
		CustomAd ad = new CustomAd();
		// A 300 by 40 request is expected to report only a failure, with no argument recorded.
		assertEquals(List.of("onFailedToReceiveAd"), calls(ad, new AdSize(300, 40)));
		ad.destroy();
	}

	private static HttpServer serve(final AtomicInteger hits) throws Exception {
		final byte[] big = Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png"));
		final byte[] small = Files.readAllBytes(Paths.get("src/main/res/drawable/menu_icon_info.png"));
		// Port 0 lets the system pick a free port, which the tests read back from getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			// slow.png waits 500 ms and returns the larger icon, and every other path returns the
			// small icon at once. The count rises only after the body is written and the exchange
			// closed.
			boolean slow = exchange.getRequestURI().getPath().equals("/slow.png");
			try {
				Thread.sleep(slow ? 500 : 0);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			byte[] body = slow ? big : small;
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			hits.incrementAndGet();
		});
		// A pooled executor lets the fast request be answered while the slow one is still
		// sleeping.
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
		return server;
	}

	private static int width(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void imageLoaderPutsTheImageFromAUrlIntoTheViewAndKeepsIt() throws Exception {
		AtomicInteger hits = new AtomicInteger();
		HttpServer server = serve(hits);
		String url = "http://localhost:" + server.getAddress().getPort() + "/flag.png";
		ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
		final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		loader.DisplayImage(url, view);
		Host.waitFor(() -> view.getDrawable() != null);
		// A width of 32 pixels is what identifies the small icon in these tests.
		assertEquals(32, width(view));
		ImageView again = new ImageView(RuntimeEnvironment.getApplication());
		// The second view is answered from the cache synchronously, so no wait is needed, and the
		// server still saw only one request.
		loader.DisplayImage(url, again);
		assertSame(((BitmapDrawable) view.getDrawable()).getBitmap(), ((BitmapDrawable) again.getDrawable()).getBitmap());
		assertEquals(1, hits.get());
		server.stop(0);
	}

	@Test
	public void imageLoaderKeepsTheNewerUrlOfAReusedView() throws Exception {
		final AtomicInteger hits = new AtomicInteger();
		HttpServer server = serve(hits);
		String base = "http://localhost:" + server.getAddress().getPort();
		ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
		final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// The slow url is asked for first but answers last. After both are served, the extra 300
		// ms and one more looper pass let any late post run before the check that the small image
		// stayed.
		loader.DisplayImage(base + "/slow.png", view);
		loader.DisplayImage(base + "/flag.png", view);
		Host.waitFor(() -> view.getDrawable() != null);
		Host.waitFor(() -> hits.get() == 2);
		Thread.sleep(300);
		Host.waitFor(() -> true);
		assertEquals(32, width(view));
		server.stop(0);
	}
}
