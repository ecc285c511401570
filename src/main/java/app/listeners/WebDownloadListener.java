/*
 * Handles WebView downloads by running a script in the page. The script fetches the download URL
 * as a blob with XMLHttpRequest, reads it as a data URL, and passes the result and the URL to
 * NativeInterface.saveImage. The script is posted to the WebView through WebPostRunnable with kind
 * 2. Only the URL argument is used, and nothing happens while the activity has no webview.
 */
package app.listeners;

import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.wellelin.teligramweb.Activities.TelegramWebActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cleaner.WebPostRunnable;

public final class WebDownloadListener implements DownloadListener {
    public final TelegramWebActivity activity;

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Fetch the blob in the page and hand its data URL to the native interface.
        Pattern pattern = Pattern.compile("bloblink");
        // Escapes backslashes first and then single quotes, so the URL stays one single-quoted
        // JavaScript string; for example, a'b becomes 'a\'b'. A null URL becomes the text "null".
        String escapedUrl = String.valueOf(url).replace("\\", "\\\\").replace("'", "\\'");
        // quoteReplacement keeps backslashes and any "$" in the URL literal when replaceAll
        // inserts it.
        String replacement = Matcher.quoteReplacement("'" + escapedUrl + "'");
        // replaceAll fills both placeholder uses: the URL passed to saveImage and the URL opened
        // by the request.
        String script = pattern.matcher("(function() {var reader = new window.FileReader();reader.onload = function() {NativeInterface.saveImage(reader.result, bloblink);};var xhr = new XMLHttpRequest();xhr.open('GET', bloblink, true);xhr.responseType = 'blob';xhr.onload = function(e) {if (this.status == 200 ) {var myBlob = this.response;reader.readAsDataURL(myBlob);}};xhr.send();})()")
                .replaceAll(replacement);
        WebView webview = activity.webview;
        if (webview != null) {
            // Posting queues the script on the view's message queue instead of running it inside
            // this callback.
            webview.post(new WebPostRunnable(activity, script, 2));
        }
    }

    public WebDownloadListener(TelegramWebActivity telegramWebActivity) {
        this.activity=telegramWebActivity;
    }
}
