package app.listeners;

import android.app.Dialog;
import android.widget.RatingBar;

import com.wellelin.teligramweb.Activities.MainActivity;
import com.wellelin.teligramweb.R;

/**
 * Posted by MainActivity 2 s after start when the rating deadline has passed: shows the rating
 * dialog (layout dialog_rate) unless the activity is finishing. A rating goes to
 * RatingChangeListener, "later" to RateDialogDismissListener and "close" to ClickDispatcher kind 1;
 * the dialog is kept in activity.rateDialog so they can dismiss it.
 */
public final class RatingDialogRunnable implements Runnable {
    public final MainActivity activity;

    public RatingDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_rate);
        ((RatingBar) dialog.findViewById(R.id.rate_bar)).setOnRatingBarChangeListener(new RatingChangeListener(activity));
        dialog.findViewById(R.id.rate_later).setOnClickListener(new RateDialogDismissListener(activity));
        dialog.findViewById(R.id.rate_close).setOnClickListener(new ClickDispatcher(activity, 1));
        activity.rateDialog = dialog;
        dialog.show();
    }
}
