// Stand-in for the Box Android SDK's OAuthActivity (not on Maven Central): shows Box's
// authorize page in a WebView, catches the redirect with the code and trades it for tokens
// through the real boxjavalibv2 client. Result: extra "boxAndroidClient_oauth", or on failure
// RESULT_CANCELED with the reason in extra "exception".
package com.box.boxandroidlibv2.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.box.boxandroidlibv2.BoxAndroidClient;
import com.box.boxandroidlibv2.dao.BoxAndroidOAuthData;
import com.box.boxjavalibv2.IBoxConfig;
import com.box.boxjavalibv2.dao.BoxOAuthToken;

public class OAuthActivity extends Activity {
    public static final String REDIRECT_URL = "http://localhost/box_oauth";

    public static Intent createOAuthActivityIntent(Context context, String clientId, String clientSecret) {
        Intent intent = new Intent(context, OAuthActivity.class);
        intent.putExtra("client_id", clientId);
        intent.putExtra("client_secret", clientSecret);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String clientId = getIntent().getStringExtra("client_id");
        final String clientSecret = getIntent().getStringExtra("client_secret");
        IBoxConfig config = BoxAndroidClient.serverConfig();
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(REDIRECT_URL)) {
                    return false;
                }
                final String code = Uri.parse(url).getQueryParameter("code");
                new Thread(new Runnable() {
                    public void run() {
                        final Intent data = new Intent();
                        int result = RESULT_OK;
                        try {
                            BoxOAuthToken token = new BoxAndroidClient(clientId, clientSecret, null, null, null)
                                    .getOAuthManager().createOAuth(code, clientId, clientSecret, REDIRECT_URL);
                            data.putExtra("boxAndroidClient_oauth", new BoxAndroidOAuthData(token));
                        } catch (Exception e) {
                            data.putExtra("exception", String.valueOf(e.getMessage()));
                            result = RESULT_CANCELED;
                        }
                        final int resultCode = result;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                setResult(resultCode, data);
                                finish();
                            }
                        });
                    }
                }).start();
                return true;
            }
        });
        setContentView(webView);
        webView.loadUrl(config.getOAuthUrlScheme() + "://" + config.getOAuthUrlAuthority() + config.getOAuthWebUrlPath()
                + "?response_type=code&client_id=" + Uri.encode(clientId) + "&redirect_uri=" + Uri.encode(REDIRECT_URL));
    }
}
