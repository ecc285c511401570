package cleaner;

import com.wellelin.teligramweb.Activities.TelegramWebActivity;

/**
 * Posted to the web view: runs the given script in the page.
 */
public final class WebPostRunnable implements Runnable {
    public final TelegramWebActivity activity;
    public final String script;

    public WebPostRunnable(TelegramWebActivity activity, String script, int kind) {
        // kind is not used: every caller's request goes the same way.
        this.activity = activity;
        this.script = script;
    }

    @Override
    public final void run() {
        activity.webview.evaluateJavascript(script, null);
    }
}
