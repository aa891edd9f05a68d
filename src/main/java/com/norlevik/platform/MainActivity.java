/*
 * Shows one WebView and posts the client id into it, either at the address the app was launched
 * with or at the login page.
 */
package com.norlevik.platform;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.norlevik.platform.util.Constant;
import com.norlevik.platform.util.Request;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // 启动的intent带有本站地址时，打开该地址而非登陆页面
        Uri uri = getIntent().getData();
        // Only hosts are compared, so a different scheme or port still counts as the site; a null
        // host makes equals false.
        boolean site = uri != null && Uri.parse(Constant.web_url).getHost().equals(uri.getHost());
        Request.requestPost(webView, site ? uri.toString() : Constant.login_url, Constant.cli_id);
    }
}
