package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.wellelin.teligramweb.Activities.MainActivity;
import com.wellelin.teligramweb.Activities.SettingsActivity;

import prefs.SharedPrefs;
import wb.b_2;
import wb.d_2;

public final class ThemeApplyClickListener implements DialogInterface.OnClickListener {

    public final d_2 theme;
    public final SettingsActivity activity;

    public ThemeApplyClickListener(d_2 theme, SettingsActivity activity) {
        this.theme = theme;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        d_2 theme = this.theme;
        Activity activity = this.activity;
        int defaultFlag = SettingsActivity.DEFAULT_FLAG;

        b_2.e(theme, "$checkedItem");
        b_2.e(activity, "this$0");
        // The theme is saved first. The main screen is then started with flag 67108864
        // (FLAG_ACTIVITY_CLEAR_TOP), which finishes activities stacked above an existing main
        // screen instance.
        SharedPrefs.putInt("selectedtheme", theme.b);
        Intent launchIntent = new Intent(activity.getApplicationContext(), MainActivity.class);
        launchIntent.addFlags(67108864);
        activity.startActivity(launchIntent);
    }
}
