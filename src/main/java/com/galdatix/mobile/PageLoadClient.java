/*
 * Drives the activity's WebView through each page load: a loading dialog is shown when a page
 * starts and dismissed when it finishes or fails. Dial links are handed to the phone dialer, and
 * load or certificate errors replace the page with a centred message from the activity's
 * load_error string.
 */
package com.galdatix.mobile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

final class PageLoadClient extends WebViewClient {
    private Main activity;

    PageLoadClient(Main mainActivity) {
        this.activity = mainActivity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself, so only tel: links are taken over
        // here.
        boolean overridden = false;
        
        // Phone links open the dialer instead of loading in the WebView
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            overridden = true;
        }
        
        return overridden;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.loadingDialog.show();
        // A new ProgressBar becomes the dialog's content on every page start, so the dialog shows
        // only a spinner.
        activity.loadingDialog.setContentView(new ProgressBar(activity.getBaseContext()));
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadingDialog.dismiss();
    }
    
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.loadingDialog.dismiss();
        // loadData expects percent-encoded text, so %23 and %25 read as # and % once parsed: a
        // black background, white text, and a full-size table centring the message.
        activity.webView.loadData("<body style='background:%23000; color:%23FFFFFF'><table width='100%25' height='100%25'><tr><td valign='middle' align='center'>" + activity.getString(R.string.load_error) + "</td></tr></table></body>", "text/html; charset=utf-8", "utf-8");
    }
    
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // Certificate failures get the same dialog dismissal and error page as other load errors.
        activity.loadingDialog.dismiss();
        activity.webView.loadData("<body style='background:%23000; color:%23FFFFFF'><table width='100%25' height='100%25'><tr><td valign='middle' align='center'>" + activity.getString(R.string.load_error) + "</td></tr></table></body>", "text/html; charset=utf-8", "utf-8");
    }
}
