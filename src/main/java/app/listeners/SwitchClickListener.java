/*
 * Handles clicks in one of two ways, chosen by kind. Kind 0 performs back navigation on a
 * MessageListActivity. Any other kind dismisses a ConfirmDialog and then reports cancellation to
 * that dialog's listener. The constructor accepts any Object, so nothing checks the target until
 * the cast in onClick.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.wellelin.teligramweb.Activities.MessageListActivity;

import dialogs.ConfirmDialog;

public final class SwitchClickListener implements View.OnClickListener {

    public final int kind;

    // MessageListActivity for kind 0, otherwise the ConfirmDialog.
    public final Object target;

    public SwitchClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {

            case 0: {
                MessageListActivity messageListActivity = (MessageListActivity) target;
                Intrinsics.checkNotNullParameter(messageListActivity, "this$0");
                messageListActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            }

            default: {
                ConfirmDialog confirmDialog = (ConfirmDialog) target;
                Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
                // The dialog is dismissed before the callback, so onCancel runs with it already
                // closed, and a null listener throws only after the dismissal.
                confirmDialog.dismiss();
                ConfirmDialog.ConfirmListener listener = confirmDialog.listener;
                Intrinsics.checkNotNull(listener);
                listener.onCancel();
                break;
            }
        }
    }
}
