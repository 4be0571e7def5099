package cn.valsaria.tools.dialog.type;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the tutorial page on its own pages: other links are not followed. */
public final class TutorialWebViewClient extends WebViewClient {
    private final TutorialWebDialog dialog;

    public TutorialWebViewClient(TutorialWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return !dialog.isAllowedTutorialUrl(request.getUrl().toString());
    }
}
