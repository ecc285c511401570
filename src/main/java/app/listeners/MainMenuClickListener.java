package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.wellelin.teligramweb.Activities.DirectChatActivity;
import com.wellelin.teligramweb.Activities.MainActivity;
import com.wellelin.teligramweb.Activities.NotificationUserListActivity;
import com.wellelin.teligramweb.Activities.SettingsActivity;
import com.wellelin.teligramweb.Activities.TelegramCleanerActivity;
import com.wellelin.teligramweb.Activities.TelegramGalleryActivity;
import com.wellelin.teligramweb.Activities.TelegramWebActivity;
import com.wellelin.teligramweb.R;

import prefs.SharedPrefs;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MainMenuClickListener(BaseActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                wb.b_2.d(v, "v");
                Intent x;
                switch (v.getId()) {
                    case R.id.directmessage:
                        x = new Intent(activity, DirectChatActivity.class);
                        break;
                    case R.id.rateus:
                        Uri uri = Uri.parse(wb.b_2.k("market://details?id=", activity.getPackageName()));
                        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                        try {
                            activity.startActivity(goToMarket);
                            SharedPrefs.suppressAds = false;
                            return;
                        } catch (ActivityNotFoundException ignored) {
                            return;
                        }
                    case R.id.settingbtn:
                        x = new Intent(activity, SettingsActivity.class);
                        break;
                    case R.id.share:
                        Intent shareIntent = new Intent();
                        shareIntent.setAction("android.intent.action.SEND");
                        shareIntent.putExtra("android.intent.extra.TEXT", activity.getResources().getString(R.string.share_msg));
                        shareIntent.setType("text/plain");
                        activity.startActivity(shareIntent);
                        SharedPrefs.suppressAds = false;
                        return;
                    case R.id.telecleaner:
                        if (Build.VERSION.SDK_INT < 23) {
                            x = new Intent(activity, TelegramCleanerActivity.class);
                            break;
                        } else {
                            activity.requestStoragePermission(v);
                            return;
                        }
                    case R.id.telegallery:
                        if (Build.VERSION.SDK_INT < 23) {
                            x = new Intent(activity, TelegramGalleryActivity.class);
                            break;
                        } else {
                            activity.requestStoragePermission(v);
                            return;
                        }
                    case R.id.telerestoredeleted:
                        x = new Intent(activity, NotificationUserListActivity.class);
                        break;
                    case R.id.teleweb:
                        x = new Intent(activity, TelegramWebActivity.class);
                        break;
                    default:
                        return;
                }
                activity.startActivity(x);
                return;
            }
            default: {
                SettingsActivity activity = (SettingsActivity) this.target;
                int theme = f.f_2.c(activity, 0);
                Context context;
                AlertController.b_2 params = new AlertController.b_2(context = new ContextThemeWrapper(activity, f.f_2.c(activity, theme)));
                params.d = activity.getResources().getString(R.string.remove_ad_title);
                params.f = context.getText(R.string.remove_ad_msg);
                SettingsDialogClickListener payListener = new SettingsDialogClickListener(activity, 1);
                params.g = context.getText(R.string.pay);
                params.h = payListener;
                params.i = context.getText(R.string.later);
                params.j = LaterClickListener.INSTANCE;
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
        }
    }
}
