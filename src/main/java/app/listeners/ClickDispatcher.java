/*
 * One click listener class whose kind chooses both the target type and the action. Kind 0 expects
 * a DirectChatActivity and opens the entered username in a messaging app. Kind 1 expects a
 * MainActivity, closes its rate dialog and stores a future time. Any other kind expects a
 * ConfirmDialog, closes it and calls its listener. A target of the wrong type throws
 * ClassCastException at the cast.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.wellelin.teligramweb.Activities.DirectChatActivity;
import com.wellelin.teligramweb.Activities.MainActivity;
import com.wellelin.teligramweb.R;

import dialogs.ConfirmDialog;
import prefs.SharedPrefs;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    // Open the entered Telegram username in the Telegram app.
                    DirectChatActivity activity = (DirectChatActivity) this.target;
                    // Empty input shows an error on the field and focuses it instead of launching
                    // anything.
                    if (!TextUtils.isEmpty(activity.phonenumberedttxt.getText().toString())) {
                        String username = activity.phonenumberedttxt.getText().toString();
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://t.me/" + username));
                            intent.putExtra("android.intent.extra.TEXT", activity.whatsappmsg.getText().toString());
                            // Limits the intent to one app package; if that app is not installed,
                            // startActivity throws, and the catch below shows a toast instead.
                            intent.setPackage("org.telegram.messenger");
                            activity.startActivity(intent);
                            // Cleared only after startActivity has returned without throwing.
                            SharedPrefs.suppressAds = false;
                        } catch (Exception e) {
                            Toast.makeText(activity, "t may be you don't have Telegram app", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        activity.phonenumberedttxt.setError(
                                activity.getResources().getString(R.string.enter_telegram_username));
                        activity.phonenumberedttxt.requestFocus();
                    }
                    return;
                }
            case 1:
                {
                    MainActivity activity = (MainActivity) this.target;
                    activity.rateDialog.dismiss();
                    // Stores the current time plus 129600000 ms under that preference key.
                    SharedPrefs.putLong("aavsd", System.currentTimeMillis() + 129600000);
                    return;
                }
            default:
                {
                    ConfirmDialog dialog = (ConfirmDialog) this.target;
                    // Dismissed before the callback, so the dialog is already closed when the
                    // listener's code runs.
                    dialog.dismiss();
                    dialog.listener.onConfirm();
                    return;
                }
        }
    }
}
