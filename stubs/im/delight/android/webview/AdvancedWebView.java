package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Stand-in for AdvancedWebView: a WebView whose pages' file choosers get an activity's result. */
public class AdvancedWebView extends WebView {
    public static final int FILE_CHOOSER_REQUEST = 4201;
    private ValueCallback<Uri[]> fileCallback;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                fileCallback = callback;
                ((Activity) getContext()).startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
                return true;
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST && fileCallback != null) {
            boolean picked = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
            fileCallback.onReceiveValue(picked ? new Uri[]{data.getData()} : null);
            fileCallback = null;
        }
    }

    /**
     * Here this only destroys the view. AdvancedWebView's onDestroy first removes the view from
     * its parent and removes its child views.
     */
    public void onDestroy() {
        destroy();
    }
}
