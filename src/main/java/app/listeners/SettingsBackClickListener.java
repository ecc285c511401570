/*
 * Click handler that makes a settings screen control act like the back key by sending it through
 * the activity's OnBackPressedDispatcher, so any enabled back callbacks are run.
 */
package app.listeners;

import android.view.View;

import com.wellelin.teligramweb.Activities.SettingsActivity;

public final class SettingsBackClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsBackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
