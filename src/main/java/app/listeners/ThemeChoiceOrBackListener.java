package app.listeners;

import android.content.DialogInterface;

import com.wellelin.teligramweb.Activities.SettingsActivity;
import com.wellelin.teligramweb.Activities.TelegramGalleryActivity;

import wb.b_2;
import wb.d_2;

/**
 * One dialog listener for two jobs chosen by type. The target is cast per type, so a mismatched
 * pair throws ClassCastException only when clicked.
 */
public final class ThemeChoiceOrBackListener implements DialogInterface.OnClickListener {

    public final int type;
    public final Object target;

    public ThemeChoiceOrBackListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                final d_2 checkedItem = (d_2) target;
                int defaultFlag = SettingsActivity.DEFAULT_FLAG;

                b_2.e(checkedItem, "$checkedItem");
                // Type 0 stores the picked index 0, 1 or 2 in field b; any other index leaves b as
                // it was.
                if (which != 0) {
                    if (which != 1) {
                        if (which != 2) {
                            return;
                        }
                        checkedItem.b = 2;
                        return;
                    }
                    checkedItem.b = 1;
                    return;
                }
                checkedItem.b = 0;
                break;
            }
            default: {
                // Every type other than 0 closes the gallery screen through its back handling.
                final TelegramGalleryActivity activity = (TelegramGalleryActivity) target;
                int defaultTab = TelegramGalleryActivity.defaultTab;

                b_2.e(activity, "this$0");
                activity.onBackPressed();
                break;
            }
        }
    }
}
