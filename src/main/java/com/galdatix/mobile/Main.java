/*
 * Opens the start_url string resource in a full-screen WebView whose page events go to a
 * PageLoadClient holding this activity. onCreate hides the system bars through updateSystemUi
 * before the first load, and the registered visibility listener puts them back after the system
 * shows them.
 */
package com.galdatix.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * Launcher activity: the company's site full screen in a WebView.
 */
public final class Main extends Activity {
    /**
     * Package-private, so same-package code such as the tests can reach the dialog and the
     * WebView.
     */
    Dialog loadingDialog;
    WebView webView;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new Dialog(this);
        webView = new WebView(this);
        webView.setWebViewClient(new PageLoadClient(this));
        setContentView(webView);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));
        updateSystemUi();
        webView.loadUrl(getString(R.string.start_url));
    }

    final void updateSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
