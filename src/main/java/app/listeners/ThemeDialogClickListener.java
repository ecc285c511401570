package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertController;

import com.wellelin.teligramweb.Activities.SettingsActivity;
import com.wellelin.teligramweb.Activities.TelegramGalleryActivity;
import com.wellelin.teligramweb.R;

import prefs.SharedPrefs;

public final class ThemeDialogClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ThemeDialogClickListener(BaseActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0: {
                SettingsActivity activity = (SettingsActivity) this.target;
                int theme = f.f_2.c(activity, 0);
                Context context;
                AlertController.b_2 params = new AlertController.b_2(context = new ContextThemeWrapper(activity, f.f_2.c(activity, theme)));
                params.d = activity.getString(R.string.choose_theme);
                String[] themeNames = {activity.getString(R.string.system_default), activity.getString(R.string.light),
                        activity.getString(R.string.dark)};
                wb.d_2 selectedTheme = new wb.d_2();
                int checkedItem = selectedTheme.b = SharedPrefs.getInt("selectedtheme", 0);
                ThemeChoiceOrBackListener themeChoiceOrBackListener = new ThemeChoiceOrBackListener(selectedTheme, 0);
                params.m = themeNames;
                params.o = themeChoiceOrBackListener;
                params.q = checkedItem;
                params.p = true;
                ThemeApplyClickListener themeApplyClickListener = new ThemeApplyClickListener(selectedTheme, activity);
                params.g = context.getText(android.R.string.ok);
                params.h = themeApplyClickListener;
                params.i = context.getText(android.R.string.cancel);
                params.j = DialogDismissListener.DISMISS_SETTINGS;
                f.f_2 dialog = new f.f_2(context, theme);
                params.a(dialog.s);
                dialog.setCancelable(params.k);
                if (params.k) {
                    dialog.setCanceledOnTouchOutside(true);
                }
                dialog.setOnCancelListener(null);
                dialog.setOnDismissListener(null);
                DialogInterface.OnKeyListener keyListener = params.l;
                if (keyListener != null) {
                    dialog.setOnKeyListener(keyListener);
                }
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                return;
            }
            default: {
                TelegramGalleryActivity activity = (TelegramGalleryActivity) this.target;
                PopupMenu menu = new PopupMenu(activity, it);
                menu.setOnMenuItemClickListener(activity);
                menu.inflate(R.menu.menu_story);
                menu.show();
                return;
            }
        }
    }
}
