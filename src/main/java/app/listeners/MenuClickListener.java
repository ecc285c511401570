/*
 * Handles a view click in one of two ways chosen by type. Type 0 shows a popup menu on
 * DuplicateActivity, and any other type calls onBackPressed on NotificationUserListActivity.
 * target is cast on each click, so a mismatched class throws ClassCastException.
 */
package app.listeners;

import android.view.View;
import android.widget.PopupMenu;

import com.wellelin.teligramweb.Activities.DuplicateActivity;
import com.wellelin.teligramweb.Activities.NotificationUserListActivity;
import com.wellelin.teligramweb.R;

import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MenuClickListener(AdActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                final DuplicateActivity activity = (DuplicateActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The popup is anchored to the clicked view and the activity itself receives menu
                // item clicks, so DuplicateActivity must implement
                // PopupMenu.OnMenuItemClickListener. A new menu is built on every click.
                PopupMenu popupMenu = new PopupMenu(activity, v);
                popupMenu.setOnMenuItemClickListener(activity);
                popupMenu.inflate(R.menu.menu_duplicate);
                popupMenu.show();
                break;
            }
            default: {
                final NotificationUserListActivity activity = (NotificationUserListActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                break;
            }
        }
    }
}
