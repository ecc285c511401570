/*
 * A click handler fixed to one position, which forwards each tap to the callback from the given
 * NotificationAdapter as onPositionChanged.
 */
package app.adapter;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final NotificationAdapter adapter;

    public final int position;

    public ItemClickListener(NotificationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.getCallback().onPositionChanged(position);
    }
}
