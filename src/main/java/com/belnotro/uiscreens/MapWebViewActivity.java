/*
 * Shows a map page in a WebView with JavaScript enabled. The default URL is the map prefix
 * followed by a fixed coordinate pair. It is replaced by the "mapUrl" extra only when that extra
 * parses with an http or https scheme.
 */
package com.belnotro.uiscreens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnotro.R;
import com.belnotro.settings.AppSettings;

public class MapWebViewActivity extends Activity {
    @SuppressLint("SetJavaScriptEnabled")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_webview);
         String lMapUrl = AppSettings.MAP_URL_PREFIX + "34.153611" + "," + "-118.340388";
        Bundle mapBundle = getIntent().getExtras();
        if (mapBundle != null ) {
        	String lRequestedUrl = mapBundle.getString("mapUrl");
        	if (isWebUrl(lRequestedUrl)) {
        		lMapUrl = lRequestedUrl;
        	}
        }

        WebView webview = (WebView) findViewById(R.id.googleMapWebView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(lMapUrl);
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        // The scheme comparison ignores case, and a URL with no scheme yields a null scheme, which
        // gives false.
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
    
}
