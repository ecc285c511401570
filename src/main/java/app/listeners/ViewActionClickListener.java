/*
 * Handles clicks in one of two ways, chosen by kind. Kind 0 hides the titlenotification text view
 * of a NotificationUserListActivity. Any other kind pops up the story menu beside the clicked view
 * of a TelegramCleanerDetailsActivity, which handles the chosen items itself. The target's class
 * must match the kind for the cast in onClick to succeed.
 */
package app.listeners;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wellelin.teligramweb.Activities.NotificationUserListActivity;
import com.wellelin.teligramweb.Activities.TelegramCleanerDetailsActivity;
import com.wellelin.teligramweb.R;

import kotlin.jvm.internal.Intrinsics;

public final class ViewActionClickListener implements View.OnClickListener {

    public final int kind;

    // NotificationUserListActivity for kind 0, otherwise TelegramCleanerDetailsActivity.
    public final Object target;

    public ViewActionClickListener(AdActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {

            case 0: {
                AppCompatActivity activity = (NotificationUserListActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((TextView) activity.findViewById(R.id.titlenotification)).setVisibility(View.GONE);
                break;
            }

            default: {
                TelegramCleanerDetailsActivity activity = (TelegramCleanerDetailsActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PopupMenu popupMenu = new PopupMenu(activity, v);
                popupMenu.setOnMenuItemClickListener(activity);
                // menu_story is the same resource the saved-media popup inflates, but here item
                // clicks go straight to the activity.
                popupMenu.inflate(R.menu.menu_story);
                popupMenu.show();
                break;
            }
        }
    }
}
