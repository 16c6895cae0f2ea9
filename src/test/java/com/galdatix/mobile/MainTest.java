/*
 * Robolectric tests that build Main and drive its WebViewClient directly. They check the start URL
 * and that the hidden system bars come back after being cleared. They also cover the loading
 * dialog, dial handling of tel: links and the error page. failsWith holds the check shared by both
 * failure callbacks.
 */
package com.galdatix.mobile;

import static org.junit.Assert.*;
import static android.view.View.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a freshly set-up activity,
     * WebView and client.
     */
    Main main = Robolectric.setupActivity(Main.class);
    WebView web = main.webView;
    WebViewClient client = shadowOf(web).getWebViewClient();

    @Test
    public void startsOnSite() {
        assertEquals("https://galdatix.com/", shadowOf(web).getLastLoadedUrl());
        assertTrue(client instanceof PageLoadClient);
    }

    @Test
    public void keepsBarsHidden() {
        var decor = main.getWindow().getDecorView();
        int hidden = SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(hidden, decor.getSystemUiVisibility());
        // Clearing the flags and dispatching the change mimics the system revealing the bars, and
        // the listener must restore all three flags.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(hidden, decor.getSystemUiVisibility());
    }

    @Test
    public void showsDialogWhileLoading() {
        client.onPageStarted(web, "x", null);
        assertTrue(main.loadingDialog.isShowing());
        client.onPageFinished(web, "x");
        assertFalse(main.loadingDialog.isShowing());
    }

    @Test
    public void dialsPhoneLinks() {
        // A false return leaves ordinary web URLs to the WebView and starts no activity, while a
        // tel: URL is consumed and becomes a dial intent.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://x/"));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:123"));
        var dial = shadowOf(main).getNextStartedActivity();
        assertEquals("android.intent.action.DIAL", dial.getAction());
        assertEquals("tel:123", dial.getDataString());
    }

    @Test
    public void showsErrorPage() {
        failsWith(() -> client.onReceivedError(web, -2, "", "x"));
    }

    @Test
    public void showsErrorPageOnSslError() {
        failsWith(() -> client.onReceivedSslError(web, new SslErrorHandler(), null));
    }

    void failsWith(Runnable error) {
        client.onPageStarted(web, "x", null);
        error.run();
        assertFalse(main.loadingDialog.isShowing());
        // Only the text before the first '#' in the loaded page data is searched for the
        // load_error string.
        assertTrue(shadowOf(web).getLastLoadData().data.split("#")[0].contains(main.getString(R.string.load_error)));
    }
}
