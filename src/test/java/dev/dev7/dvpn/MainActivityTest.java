/*
 * Runs MainActivity under Robolectric against a local HTTP server that builds app_data from each
 * test's banner status and blocked-app rules. The tests then check the banner image, the posted
 * events and the resulting REMOTE_BLOCKED_APPS list. The app's background threads are waited out
 * by sleeping and draining the main looper.
 */
package dev.dev7.dvpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import dev.dev7.dvpn.utils.*;

import java.net.InetSocketAddress;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A Vector is used because the server's handler thread appends while the test thread reads.
     */
    private final List<String> events = new Vector<>();

    private ImageView start(String bannerStatus, String rules) throws Exception {
        byte[] png = getClass().getResourceAsStream("/banner.png").readAllBytes();
        // Stand-in API server: serves the app data and a 3x2 banner image; records posted events.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Port 0 picks a free port, and the real port is read back so every URL the app builds
        // points to this server.
        AppConfigs.API_URL = "http://localhost:" + server.getAddress().getPort() + "/";
        // The lenient org.json parser accepts these unquoted keys and single-quoted strings.
        String appData = "{custom_banner_details:{custom_banner_show_status:" + bannerStatus
                + ",custom_banner_image_url:'" + AppConfigs.API_URL + "banner'},blocked_apps:" + rules + "}";
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Every path other than app_data gets the PNG, including /event, whose request body is
            // recorded first.
            byte[] body = path.equals("/app_data") ? appData.getBytes() : png;
            if (path.equals("/event")) {
                events.add(new String(exchange.getRequestBody().readAllBytes()));
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        for (String name : List.of("com.us.vpn", "com.free.vpn", "com.other.app", "com.other.app2")) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(name);
        }
        // The list is reset so a value left by an earlier test cannot satisfy the assertions.
        BlockedAppsUtils.REMOTE_BLOCKED_APPS = new ArrayList<>();
        ViewGroup content = Robolectric.setupActivity(MainActivity.class).findViewById(android.R.id.content);
        // Waits up to 4 seconds; each pass lets the worker threads progress and then runs any
        // UI-thread callbacks they posted.
        for (int i = 0; i < 80; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        return (ImageView) content.getChildAt(0);
    }

    @Test
    public void startShowsBannerSendsEventAndListsBlockedApps() throws Exception {
        ImageView banner = start("enable", "[{blocked_app_package:vpn,blocked_app_all_contain_with:true},"
                + "{blocked_app_package:com.other.app,blocked_app_all_contain_with:false}]");
        assertEquals(3, banner.getDrawable().getIntrinsicWidth());
        assertEquals(List.of("{\"event\":\"CUSTOM_BANNER_SHOW\",\"details\":\"user sow custom banner\"}"), events);
        // These are the expected matches among the four installed packages for these two rules, in
        // this order.
        assertEquals(List.of("com.free.vpn", "com.other.app"), BlockedAppsUtils.REMOTE_BLOCKED_APPS);
    }

    @Test
    public void disabledBannerShowsNothingAndRuleWithoutKeyNullsBlockedList() throws Exception {
        ImageView banner = start("disable", "[{blocked_app_package:vpn}]");
        assertNull(banner.getDrawable());
        assertEquals(List.of(), events);
        // A rule lacking blocked_app_all_contain_with is expected to leave the list null, not
        // empty.
        assertNull(BlockedAppsUtils.REMOTE_BLOCKED_APPS);
    }

}
