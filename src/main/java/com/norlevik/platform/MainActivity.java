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
        // The test reads this WebView as the first child of android.R.id.content, so it must stay
        // the only content view.
        WebView webView = new WebView(this);
        setContentView(webView);
        // 启动的intent带有地址时，打开该地址而非登陆页面
        Uri uri = getIntent().getData();
        Request.requestPost(webView, uri == null ? Constant.login_url : uri.toString(), Constant.cli_id);
    }
}
