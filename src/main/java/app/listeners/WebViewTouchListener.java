package app.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.wellelin.teligramweb.Activities.TelegramWebActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;

/**
 * Touch listener that records the last tap near the bottom and may show a keyboard hint. It never consumes the
 * event.
 */
public final class WebViewTouchListener implements View.OnTouchListener {
    public final TelegramWebActivity activity;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Time and x of the last recorded tap, read before the checks below.
        long lastTime = activity.pendingTime;
        float lastX = activity.scale;
        ViewGroup container = activity.rootLayout;
        // While the page blocks input, a touch near the bottom edge shows the keyboard hint.
        if (container.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS
                && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            float y = motionEvent.getY();
            WebView webview = activity.webview;
            // Only touches within 160 px of the web view's height count, measured in the listener
            // view's y.
            if (!(Math.abs(y - webview.getHeight()) >= 160.0F)) {
                // A gap of 1300 ms or more, or a move of 180 px or more in x, starts a new pair
                // instead of showing the hint.
                if (System.currentTimeMillis() - lastTime >= 1300L
                        || !(Math.abs(lastX - motionEvent.getX()) < 180.0F)) {
                    activity.pendingTime = System.currentTimeMillis();
                    activity.scale = motionEvent.getX();
                } else {
                    MyApplication.showSnackbar(activity, activity.coordinatorlayout,
                            activity.getString(R.string.keyboard_msg));
                    activity.pendingTime = 0L;
                }
            }
        }
        // Returning false lets the WebView still handle the touch.
        return false;
    }

    public WebViewTouchListener(TelegramWebActivity telegramWebActivity) {
        this.activity=telegramWebActivity;
    }
}
