/*
 * When the dialog button is clicked, saves the theme index held in a shared Ref.IntRef and
 * restarts the main screen.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.content.Intent;

import com.wellelin.teligramweb.Activities.MainActivity;
import com.wellelin.teligramweb.Activities.SettingsActivity;

import prefs.SharedPrefs;
import kotlin.jvm.internal.Ref;

public final class ThemeApplyClickListener implements DialogInterface.OnClickListener {

    /**
     * Read only when clicked, so the saved value is whatever the holder contains at that moment.
     * For example, ThemeChoiceOrBackListener type 0 writes element on the same kind of holder.
     */
    public final Ref.IntRef theme;
    public final SettingsActivity activity;

    public ThemeApplyClickListener(Ref.IntRef theme, SettingsActivity activity) {
        this.theme = theme;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(theme, "$checkedItem");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The theme is saved first. The main screen is then started with FLAG_ACTIVITY_CLEAR_TOP,
        // which finishes activities stacked above an existing main
        // screen instance.
        SharedPrefs.putInt("selectedtheme", theme.element);
        // No FLAG_ACTIVITY_NEW_TASK is needed, because startActivity is called on an activity
        // rather than on the application context.
        Intent launchIntent = new Intent(activity.getApplicationContext(), MainActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(launchIntent);
    }
}
