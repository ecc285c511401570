/*
 * Opens one of two popup menus, chosen by kind. Kind 0 anchors the message-notification menu to
 * the clicked view and lets the MessageListActivity handle its items. Any other kind anchors the
 * story menu to the activity's optionmenu view and sends item clicks to a new
 * SavedMediaMenuListener. The target must be the activity that matches the kind, or the cast in
 * onClick throws.
 */
package app.listeners;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.wellelin.teligramweb.Activities.MessageListActivity;
import com.wellelin.teligramweb.Activities.SavedMediaActivity;
import com.wellelin.teligramweb.R;

import kotlin.jvm.internal.Intrinsics;

public final class MessageOrSavedMediaMenuListener implements View.OnClickListener {

    public final int kind;

    // MessageListActivity for kind 0, otherwise SavedMediaActivity.
    public final Object target;

    public MessageOrSavedMediaMenuListener(AdActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {

            case 0: {
                MessageListActivity activity = (MessageListActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                PopupMenu popupMenu = new PopupMenu(activity, v);
                // The activity itself must implement PopupMenu.OnMenuItemClickListener for this
                // call to compile.
                popupMenu.setOnMenuItemClickListener(activity);
                popupMenu.inflate(R.menu.menu_messagenotification);
                popupMenu.show();
                break;
            }

            default: {
                SavedMediaActivity activity = (SavedMediaActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Anchored to R.id.optionmenu rather than the clicked view, so the popup appears
                // at that view whichever control was tapped.
                PopupMenu optionPop = new PopupMenu(activity, activity.findViewById(R.id.optionmenu));
                MenuInflater inflater = optionPop.getMenuInflater();
                Intrinsics.checkNotNullExpressionValue(inflater, "popup.menuInflater");
                inflater.inflate(R.menu.menu_story, optionPop.getMenu());
                optionPop.setOnMenuItemClickListener(new SavedMediaMenuListener(activity));
                optionPop.show();
                break;
            }
        }
    }
}
