package cn.valsaria.tools.dialog.type;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.dialog.BaseUniversalDialog;

    public final class TutorialWebDialog extends BaseUniversalDialog<TutorialWebDialog> {
        private WebView webView;

        public TutorialWebDialog(Context context) {
            super(context);
            this.setTitle(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            this.setWidthRatio(0.92F);
            this.setMaxHeightRatio(0.88F);
            this.setUseMaxFrameWeight(true);
        }

        private final void destroyWebView() {
            try {
                WebView webView = this.webView;
                if (webView != null) webView.stopLoading();
                WebView webView1 = this.webView;
                if (webView1 != null) webView1.loadUrl(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                WebView webView2 = this.webView;
                if (webView2 != null) webView2.destroy();
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }

            this.webView = null;
        }

        public static kotlin.Unit dismissWithCallback(TutorialWebDialog dialog, kotlin.jvm.functions.Function0 callback) {
            return show$lambda$3(dialog, callback);
        }

        @Override
        public boolean isWrapInScrollView() {
            return false;
        }

        final boolean isAllowedTutorialUrl(String url) {

            return app.common.text.StringUtils.startsWith(url, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false) && app.common.text.StringUtils.contains(url, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false);
        }

        private static final kotlin.Unit show$lambda$3(TutorialWebDialog dialog, kotlin.jvm.functions.Function0 callback) {
            dialog.destroyWebView();
            if (callback != null) {
               callback.invoke();
            }

            return kotlin.Unit.INSTANCE;
        }

        @Override
        public View createContent(Context context, ViewGroup parent) {
            WebView view = new WebView(context);
            WebSettings settings = view.getSettings();
            settings.setJavaScriptEnabled(false);
            settings.setAllowFileAccess(true);
            settings.setAllowContentAccess(false);
            view.setWebViewClient(new TutorialWebViewClient(this));
            view.loadUrl(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            this.webView = view;
            FrameLayout container = new FrameLayout(context);
            container.addView(view, new FrameLayout.LayoutParams(-1, -1));
           return container;
        }

        @Override
        public void dismiss() {
            this.destroyWebView();
            super.dismiss();
        }

        @Override
        public void show() {
            final kotlin.jvm.functions.Function0 onDismiss = this.getOnDismiss();
            // Release the web view before running the original dismiss callback
            this.setOnDismiss(() -> show$lambda$3(this, onDismiss));
            super.show();
        }
    }
