/*
 * An Activity whose page is chosen once, in onCreate, from the intent that started it; ScreenTest
 * reads back the URL it loads.
 */
package com.mellano.Swordsman360;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Shows the page whose URL Wulin hands over in the "webUrl" extra. */
public class WebLayer extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		WebView webView = findViewById(R.id.WebView);
		webView.loadUrl(getIntent().getStringExtra("webUrl"));
	}
}
