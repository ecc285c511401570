package v3;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.wellelin.teligramweb.Activities.NotificationUserListActivity;
import com.wellelin.teligramweb.R;

/**
 * Shows the notification list's title again when its search view closes (the search click
 * listener, ViewActionClickListener kind 0, hides it).
 */
public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final NotificationUserListActivity activity;

    public SearchCloseListener(NotificationUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        activity.findViewById(R.id.titlenotification).setVisibility(View.VISIBLE);
        return false;
    }
}
