/*
 * Exercises the loaders against a stub ad server. NativeAdLoader and NativeAssetLoader fetch
 * through one shared ResponseLoader and parse an ad array or a single ad, and BitmapLoader decodes
 * an image. Every failure must surface as a DownloadException carrying its NativeErrorCode. The
 * stub answers unit-1 with a generated ad with no setup, while answer fixes the status and body
 * for a chosen unit.
 */
package com.dallero.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.dallero.common.util.ConnectionManager;
import com.dallero.common.util.DownloadException;
import com.dallero.stubs.StubAdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
    private final StubAdServer server = new StubAdServer();
    private final ConnectionManager connectionManager = new ConnectionManager(RuntimeEnvironment.getApplication());
    private final ResponseLoader responseLoader = new ResponseLoader(connectionManager);

    public LoadersTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds the ad request URL for one unit on the stub server; the unit id chooses the stub's
     * answer.
     */
    private String adUrl(String adUnitId) {
        return server.getUrl() + StubAdServer.AD_HANDLER + "?ad_unit_id=" + adUnitId;
    }

    @Test
    public void loadsAndParsesAnAdAndItsImage() {
        // Only the first ad of the parsed array is checked.
        NativeAdData ad = new NativeAdLoader(responseLoader).load(adUrl("unit-1")).getAds().get(0);

        assertEquals("Ad 1 for unit-1", ad.getTitle());
        assertEquals("An app for ad unit unit-1", ad.getText());
        assertEquals("Install", ad.getCallToAction());
        assertEquals("Free", ad.getPromoText());
        assertEquals(4.5f, ad.getRating(), 0f);
        assertEquals("com.example.app1", ad.getAppId());
        assertEquals(server.getUrl() + "/click?ad_unit_id=unit-1&ad=1", ad.getClickDestinationUrl());
        assertEquals(server.getUrl() + "/track/impression?ad_unit_id=unit-1&ad=1", ad.getImpressionTracker());
        assertEquals(server.getUrl() + "/image.png", ad.getScreenshots()[0].getUrl());
        // The served JSON has no category key, so that field stays null.
        assertNull(ad.getCategory());

        // The icon URL points at the stub's image, which decodes to a 40 by 30 bitmap.
        Bitmap icon = new BitmapLoader(connectionManager).load(ad.getIconImageUrl());
        assertEquals(40, icon.getWidth());
        assertEquals(30, icon.getHeight());
    }

    @Test
    public void assetLoaderParsesOneAdAndSkipsUnknownKeys() {
        // Serves one object rather than an array, with a key that matches no parameter and no text
        // key, so the unknown key is skipped and text stays null.
        server.answer("asset", 200, "{\"title\":\"Solo\",\"rating\":3,\"unknown\":1}");

        NativeAdData ad = new NativeAssetLoader(responseLoader).load(adUrl("asset")).getNativeAdData();

        assertEquals("Solo", ad.getTitle());
        assertEquals(3f, ad.getRating(), 0f);
        assertNull(ad.getText());
    }

    @Test
    public void failuresEndInTheirErrorCodes() {
        // Truncated JSON, so both parsers must end in INVALID_JSON.
        server.answer("broken", 200, "[{\"title\":");
        server.answer("down", 503, "busy");

        assertError(NativeErrorCode.INVALID_JSON, () -> new NativeAdLoader(responseLoader).load(adUrl("broken")));
        assertError(NativeErrorCode.INVALID_JSON, () -> new NativeAssetLoader(responseLoader).load(adUrl("broken")));
        assertError(NativeErrorCode.SERVER_ERROR, () -> new NativeAdLoader(responseLoader).load(adUrl("down")));
        // Nothing is expected to listen on port 1 of the loopback address, so the connect fails
        // with CONNECTION_ERROR.
        assertError(NativeErrorCode.CONNECTION_ERROR, () -> new BitmapLoader(connectionManager).load("http://127.0.0.1:1/a.png"));
        // An empty ad URL and a null image URL both give null rather than an exception.
        assertNull(responseLoader.load(""));
        assertNull(new BitmapLoader(connectionManager).load(null));
    }

    /**
     * Passes only when the load throws a DownloadException with the expected code. fail throws an
     * AssertionError, which this catch does not take, so a load that returns normally also fails
     * the test.
     */
    private static void assertError(NativeErrorCode expected, Runnable load) {
        try {
            load.run();
            fail("expected " + expected);
        } catch (DownloadException exception) {
            assertEquals(expected, exception.getErrorCode());
        }
    }
}
