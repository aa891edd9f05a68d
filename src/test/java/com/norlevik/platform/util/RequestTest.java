/*
 * Checks that the Request factory methods build the right id, address and fields, and that a POST
 * to an unreachable port ends with the error text loaded into the WebView.
 */
package com.norlevik.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    /**
     * Fields are compared through the list's toString, so both the names and the order of the
     * pairs must match, e.g. "[act=pay, order_id=o1]".
     */
    static void assertRequest(Request r, int id, String fields) {
        assertEquals(id, r.reqID);
        assertEquals(Constant.web_url, r.url);
        assertEquals(fields, r.nameValuePairs.toString());
    }

    @Test
    public void buildsUploadStatusAndPayParamsRequests() {
        assertRequest(Request.requestImg(7, "abc"), Request.REQUEST_IMG_STREAM,
                "[act=upload_img, user_id=7, photo_stream=abc]");
        assertRequest(Request.requestStatus("o1"), Request.REQUEST_PAY, "[act=pay, order_id=o1]");
        assertRequest(Request.requestPayParams("o2"), Request.REQUEST_PAY_PARAMS, "[act=pay_info, order_id=o2]");
    }

    /** Waits, idling the main looper, until the WebView has been given a page. */
    public static LoadDataWithBaseURL awaitLoad(WebView webView) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds, before the assertNotNull below fails;
        // idling lets tasks queued on the main looper run.
        for (int i = 0; i < 200 && shadowOf(webView).getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LoadDataWithBaseURL load = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertNotNull(load);
        return load;
    }

    @Test
    public void postToClosedPortLoadsTheError() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once leaves a port with nothing listening on
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + port + "/";
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        Request.requestPost(webView, url, Constant.cli_id);
        LoadDataWithBaseURL load = awaitLoad(webView);
        assertEquals(url, load.baseUrl);
        // The load data is passed as the failure message, so the actual page is shown when the
        // expected text is missing.
        assertTrue(load.data, load.data.contains("Connection refused"));
    }
}
