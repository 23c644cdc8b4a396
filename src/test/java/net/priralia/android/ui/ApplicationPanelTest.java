/*
 * Tests the static resolution helpers of ApplicationPanel under Robolectric. They cover picking a
 * tier from screen size and support flags, picking a resolution profile and scaling values by it,
 * rotating bitmaps, and fetching remote XML from a loopback HTTP server.
 * determineResolutionProfile sets shared static state that getResolution and getValue read
 * afterwards. The asserts in the profile test therefore depend on the order of the calls.
 */
package net.priralia.android.ui;

import static net.priralia.android.ui.ApplicationPanel.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.View;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import net.priralia.android.ui.resprofile.HdpiResolutionProfile;
import net.priralia.android.ui.resprofile.HtcOneResolutionProfile;
import net.priralia.android.ui.resprofile.MdpiResolutionProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ApplicationPanelTest {

    /**
     * One support flag is passed to all four flag parameters, with null for the measurer, so each
     * case turns every flagged tier on or off together.
     */
    private static int tier(int width, int height, boolean supported, boolean tv) {
        return determineResolutionStatic(width, height, supported, supported, supported, supported, null, tv);
    }

    @Test
    public void tiersFollowTheScreenSizeAndSkipTheFlaggedOnesWithoutTheirFlag() {
        // Only with the last argument true does 1080x1920 map to AMAZON_TV_1080; with it true,
        // 720x1280 still drops to XHDPI.
        assertEquals(AMAZON_TV_1080, tier(1080, 1920, false, true));
        assertEquals(XHDPI, tier(720, 1280, false, true));
        assertEquals(HTC_ONE_DPI, tier(1080, 1920, false, false));
        // The order of width and height does not matter: landscape 2560x1600 still reaches
        // NEXUS_10_DPI, and it needs no flag.
        assertEquals(NEXUS_10_DPI, tier(2560, 1600, false, false));
        // 1440x2560 gets QUAD_HD_DPI only with the flags set. Without them it falls to
        // HTC_ONE_DPI, the next tier that needs no flag, just as 900x1440 falls to XHDPI and
        // 600x1024 to HDPI.
        assertEquals(QUAD_HD_DPI, tier(1440, 2560, true, false));
        assertEquals(HTC_ONE_DPI, tier(1440, 2560, false, false));
        assertEquals(TABLET_1200, tier(1200, 1920, true, false));
        assertEquals(TABLET_SCALED_900, tier(900, 1440, true, false));
        assertEquals(XHDPI, tier(900, 1440, false, false));
        assertEquals(AMAZON_FIRE_600, tier(600, 1024, true, false));
        assertEquals(HDPI, tier(600, 1024, false, false));
        assertEquals(MDPI, tier(480, 600, false, false));
        assertEquals(LDPI, tier(240, 320, false, false));
        // A screen below the LDPI case, 200x300, is expected to be HDPI rather than a smaller
        // tier.
        assertEquals(HDPI, tier(200, 300, false, false));
    }

    @Test
    public void aPanelUsesItsOwnSupportFlagsAndTheStaticCallAllOfThem() {
        ApplicationPanel panel = new ApplicationPanel(new View(RuntimeEnvironment.getApplication()), null) {
            @Override
            protected String getGameName() {
                return "test";
            }
        };
        // 1233 x 2673: the 1200 tier needs its flag
        assertEquals(HTC_ONE_DPI, panel.determineResolutionNew());
        assertEquals(TABLET_1200, determineResolutionStatic(RuntimeEnvironment.getApplication(), panel, false));
    }

    @Test
    public void profileIsTheLargestThatFitsOrHdpiAndGetValueScalesByIt() {
        Vector<ResolutionProfile> profiles = getDefaultResolutionProfiles();
        // With the fourth argument true, 1920x1080 picks the HTC One profile and also sets the
        // shared resolution. With that argument false, the same size later falls back to HDPI.
        assertSame(HtcOneResolutionProfile.getInstance(), determineResolutionProfile(1920, 1080, false, true, profiles));
        assertEquals(HTC_ONE_DPI, getResolution());
        // getValue scales the first entry by the chosen profile, so 100 becomes 225. Negative
        // later entries are ignored, but a non-negative fifth entry, 300, is returned as given.
        assertEquals(225, getValue(new int[] { 100 }));
        assertEquals(225, getValue(new int[] { 100, -100, -100, -100, -100 }));
        assertEquals(300, getValue(new int[] { 100, -100, -100, -100, 300 }));

        assertSame(HdpiResolutionProfile.getInstance(), determineResolutionProfile(1920, 1080, false, false, profiles));
        assertSame(MdpiResolutionProfile.getInstance(), determineResolutionProfile(400, 600, false, true, profiles));
        // Once MDPI is chosen, 100 scales down to 66.
        assertEquals(66, getValue(new int[] { 100 }));

        // A 100x100 screen fits no profile and gets HDPI. That fallback leaves the shared
        // resolution from the earlier MDPI pick in place, as the last assert shows.
        assertSame(HdpiResolutionProfile.getInstance(), determineResolutionProfile(100, 100, false, true, profiles));
        assertSame(HdpiResolutionProfile.getInstance(), determineResolutionProfile(1080, 1920, true, true, profiles));
        assertEquals(MDPI, getResolution());
    }

    @Test
    public void rotatedBitmapTurnsByTheGivenAngle() {
        Bitmap wide = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        // A 2x1 bitmap turned 90 degrees becomes 1 pixel wide; turned 180 degrees it keeps its
        // width of 2.
        assertEquals(1, getRotatedBitmap(wide, 90).getWidth());
        assertEquals(2, getRotatedBitmap(wide, 180).getWidth());
    }

    /**
     * The exact byte length is sent as the content length before the body, and closing the
     * exchange ends the response.
     */
    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    @Test
    public void remoteXmlReturnsTheBodyOfAPostOrGetNullForNoContentAndThrowsAServerError() throws Exception {
        // Port 0 lets the system choose a free loopback port, which is read back through
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The echo joins the method, the body and the Cookie header with spaces, so one string
        // checks every argument of getRemoteXML.
        server.createContext("/echo", exchange -> reply(exchange, 200, exchange.getRequestMethod() + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + " "
                + exchange.getRequestHeaders().getFirst("Cookie")));
        server.createContext("/empty", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.createContext("/fail", exchange -> reply(exchange, 500, "no such puzzle"));
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // With a body the request is a POST: the second argument arrives as the Cookie header
            // and the third as the body.
            assertEquals("POST level=2 session=7", getRemoteXML(base + "/echo", "session=7", "level=2"));
            // With a null body and false, the request is a GET with an empty body, and the blank
            // cookie sends no header. That gives the two spaces followed by null.
            assertEquals("GET  null", getRemoteXML(base + "/echo", " ", null, false));
            // A 204 response with no content yields null rather than an empty string.
            assertNull(getRemoteXML(base + "/empty", null, "level=2"));
            try {
                // A 500 status makes getRemoteXML throw, with the response body as the exception
                // message.
                getRemoteXML(base + "/fail", null, "level=2");
                fail();
            } catch (Exception e) {
                assertEquals("no such puzzle", e.getMessage());
            }
        } finally {
            // Stopping in finally frees the port even when an assert fails.
            server.stop(0);
        }
    }
}
