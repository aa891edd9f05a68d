/*
 * Runs MainActivity under Robolectric against a local HTTP server that echoes the decoded form
 * body back as the page, checking which address is opened and what was posted.
 */
package com.norlevik.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.norlevik.platform.util.Constant;
import com.norlevik.platform.util.RequestTest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Launches the activity with an ACTION_VIEW intent for url and runs it through setup() so
     * onCreate fires, then waits until its content WebView has been given a page.
     */
    static LoadDataWithBaseURL start(String url) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        return RequestTest.awaitLoad((WebView) shadowOf(activity).getContentView());
    }

    @Test
    public void opensAndShowsPageAnsweredToPostedClientId() throws Exception {
        // Stands in for the site: answers with a page that shows the form it was sent.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The decoded body becomes the page, so load.data shows exactly the form that was
            // posted.
            byte[] page = URLDecoder.decode(body, StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            // Port 0 above let the system pick a free port; the first assertion holds only if
            // app.example is the site host in Constant.web_url.
            String url = "http://app.example:" + server.getAddress().getPort() + "/android.php";
            LoadDataWithBaseURL load = start(url);
            assertEquals(url, load.baseUrl);
            assertEquals("jsons={\"cli_id\":\"YOUR_CLIENT_ID\"}", load.data);
            // An address off the site opens the login page instead.
            assertEquals(Constant.login_url, start(url.replace("app.example", "127.0.0.1")).baseUrl);
        } finally {
            // Stopping with no delay inside finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
