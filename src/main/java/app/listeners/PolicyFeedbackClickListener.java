/*
 * Handles clicks in one of two ways, chosen by kind. Kind 0 performs back navigation on a
 * PrivacyPolicyActivity through its OnBackPressedDispatcher. Any other kind starts a feedback
 * message from a SettingsActivity through a send chooser. The target is cast per kind, so it must
 * be the matching activity. Both feedback paths reset the shared SharedPrefs.suppressAds flag
 * after launching.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.wellelin.teligramweb.Activities.PrivacyPolicyActivity;
import com.wellelin.teligramweb.Activities.SettingsActivity;
import com.karumi.dexter.R;

import prefs.SharedPrefs;

public final class PolicyFeedbackClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public PolicyFeedbackClickListener(AdActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {

            case 0: {
                ComponentActivity policyActivity = (PrivacyPolicyActivity) target;
                Intrinsics.checkNotNullParameter(policyActivity, "this$0");
                // Going through the dispatcher lets any registered back callbacks run before the
                // default back behaviour.
                policyActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            }

            default: {
                SettingsActivity activity = (SettingsActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Send feedback through Gmail, falling back to the Email app.
                try {
                    // The CHOOSER action is replaced by SEND on the next line, so this is a plain
                    // send intent that createChooser wraps later.
                    Intent sendIntent = new Intent("android.intent.action.CHOOSER");
                    sendIntent.setAction("android.intent.action.SEND");
                    sendIntent.setPackage("com.google.android.gm");
                    sendIntent.putExtra("android.intent.extra.EMAIL", new String[] { "support@mail.example" });
                    // The subject comes from app_name in the com.karumi.dexter R class, while the
                    // body text and chooser title use the app's own R.
                    sendIntent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.app_name));
                    sendIntent.putExtra("android.intent.extra.TEXT", activity.getResources().getString(com.wellelin.teligramweb.R.string.feedback));
                    sendIntent.setType("text/html");
                    activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().getString(com.wellelin.teligramweb.R.string.send_bug_report_via)));
                    SharedPrefs.suppressAds = false;
                } catch (Exception unused) {
                    // This intent carries only an action and a target package, with no recipient,
                    // subject, text or MIME type.
                    Intent fallbackIntent = new Intent("android.intent.action.CHOOSER");
                    fallbackIntent.setAction("android.intent.action.SEND");
                    fallbackIntent.setPackage("com.google.android.email");
                    activity.startActivity(Intent.createChooser(fallbackIntent, activity.getResources().getString(com.wellelin.teligramweb.R.string.send_bug_report_via)));
                    SharedPrefs.suppressAds = false;
                }
                break;
            }
        }
    }
}
