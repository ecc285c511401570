/*
 * Click handler for two screens, with the screen chosen by an action code. Action 0 shows a theme
 * picker on the settings screen with three choices: system default, light and dark. It preselects
 * the index stored under selectedtheme, or 0 when none is stored. Any other code opens a popup
 * menu anchored to the clicked view on the gallery screen, with the activity handling item clicks.
 */
package app.listeners;

import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.wellelin.teligramweb.Activities.SettingsActivity;
import com.wellelin.teligramweb.Activities.TelegramGalleryActivity;
import com.wellelin.teligramweb.R;

import kotlin.jvm.internal.Ref;

import prefs.SharedPrefs;

public final class ThemeDialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ThemeDialogClickListener(AdActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0: {
                SettingsActivity activity = (SettingsActivity) this.target;
                String[] themeNames = {activity.getString(R.string.system_default), activity.getString(R.string.light),
                        activity.getString(R.string.dark)};
                // The choice listener and the apply listener receive the same IntRef, seeded with
                // the saved index. A pick in the list is therefore visible to the OK handler, and
                // OK without a new pick sees the saved value.
                Ref.IntRef selectedTheme = new Ref.IntRef();
                int checkedItem = selectedTheme.element = SharedPrefs.getInt("selectedtheme", 0);
                ThemeChoiceOrBackListener themeChoiceOrBackListener = new ThemeChoiceOrBackListener(selectedTheme, 0);
                ThemeApplyClickListener themeApplyClickListener = new ThemeApplyClickListener(selectedTheme, activity);
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.choose_theme))
                        .setSingleChoiceItems(themeNames, checkedItem, themeChoiceOrBackListener)
                        .setPositiveButton(activity.getText(android.R.string.ok), themeApplyClickListener)
                        .setNegativeButton(activity.getText(android.R.string.cancel), DialogDismissListener.DISMISS_SETTINGS)
                        .create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }
            default: {
                TelegramGalleryActivity activity = (TelegramGalleryActivity) this.target;
                PopupMenu menu = new PopupMenu(activity, it);
                // The activity itself must implement PopupMenu.OnMenuItemClickListener, since it
                // receives clicks on the menu_story items.
                menu.setOnMenuItemClickListener(activity);
                menu.inflate(R.menu.menu_story);
                menu.show();
                return;
            }
        }
    }
}
