/*
 * Shows the stored chat messages for one user name, taken from the "UserName" intent extra, in a
 * list stacked from the bottom, and lets the user delete that whole conversation from a popup
 * menu. onCreate must run first: it registers a local broadcast receiver for the "NewMsg" action
 * and builds the Room database that loadMessages and onMenuItemClick read through. onDestroy later
 * unregisters the receiver and closes that database. loadMessages runs on every onResume and on
 * every "NewMsg" broadcast, querying on the main thread and installing a fresh adapter each time.
 * A banner ad is attached only while a shared preference still holds its default value; otherwise
 * the ad container is hidden.
 */
package com.wellelin.teligramweb.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.android.gms.ads.AdView;
import com.wellelin.teligramweb.Data.NotificationDatabase;
import com.wellelin.teligramweb.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.MessageAdapter;
import app.model.ChatMessage;
import dao.NotificationDao;
import kotlin.jvm.internal.Intrinsics;
import app.listeners.AdActivity;
import app.listeners.MessageOrSavedMediaMenuListener;
import app.listeners.SwitchClickListener;
import prefs.SharedPrefs;

/**
 * Implements the popup-menu click callback so that a menu raised from this screen can route the
 * chosen item to onMenuItemClick.
 */
public final class MessageListActivity extends AdActivity implements PopupMenu.OnMenuItemClickListener {
    /**
     * Passed as the int argument of both click listeners created in onCreate; what it selects is
     * decided inside those listener classes.
     */
    public static final int DEFAULT_INT = 0;

    /**
     * Latest query result, replaced wholesale on each reload; it stays null when no DAO is
     * returned.
     */
    public List<ChatMessage> messages;

    /**
     * Set in onCreate and closed in onDestroy; loadMessages and onMenuItemClick null-check it and
     * throw if they run before onCreate.
     */
    public NotificationDatabase database;

    /**
     * Reloads the full list from the database whenever a "NewMsg" local broadcast arrives, so
     * messages stored while the screen is open appear without leaving it.
     */
    public final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            loadMessages();
        }
    };

    /**
     * Queries the DAO by user name, stores the result in messages, and binds a new MessageAdapter
     * to the list; a null result hides the list and shows the no-history image instead.
     */
    public final void loadMessages() {
        NotificationDatabase notificationDatabase = this.database;
        Intrinsics.checkNotNull(notificationDatabase);
        NotificationDao notificationDao = notificationDatabase.getNotificationDao();
        List<ChatMessage> list = null;
        if (notificationDao != null) {
            // String.valueOf turns a missing extra into the text "null" instead of a null
            // reference, so the query always receives a non-null string.
            String userName = String.valueOf(getIntent().getStringExtra("UserName"));
            // Load all messages stored for this user name
            list = notificationDao.getMessageByUSerName(userName);
        }
        messages = list;
        if (list != null) {
            Intrinsics.checkNotNull(list);
            if (list.size() == 0) {
                ((RecyclerView) findViewById(R.id.recycled_view_message)).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.nochathistory)).setVisibility(View.VISIBLE);
            } else {
                ((RecyclerView) findViewById(R.id.recycled_view_message)).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.nochathistory)).setVisibility(View.GONE);
            }
            ((RecyclerView) findViewById(R.id.recycled_view_message)).setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycled_view_message);
            List<ChatMessage> messageList = this.messages;
            Intrinsics.checkNotNull(messageList);
            recyclerView.setAdapter(new MessageAdapter(this, messageList));
            ((RecyclerView) findViewById(R.id.recycled_view_message)).setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            // Stacking from the end anchors items to the bottom edge, so the list opens at its
            // last item and a short list sits at the bottom of the screen.
            linearLayoutManager.setStackFromEnd(true);
            ((RecyclerView) findViewById(R.id.recycled_view_message)).setLayoutManager(linearLayoutManager);
            // Returning here skips the fallback below, which is reached only when the query
            // produced no list.
            return;
        }
        ((RecyclerView) findViewById(R.id.recycled_view_message)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.nochathistory)).setVisibility(View.VISIBLE);
    }

    /**
     * The layout must be set before any findViewById, and the database must be built here because
     * onResume, which follows onCreate, calls loadMessages.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_message_list);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.messageReceiver, new IntentFilter("NewMsg"));
        ((TextView) findViewById(R.id.titleactionbar)).setText(getIntent().getStringExtra("UserName"));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarmsg);
        Intrinsics.checkNotNull(toolbar);
        // Installing the toolbar as the action bar makes getSupportActionBar non-null below; its
        // own title is blanked because the user name is shown in the custom title view.
        getDelegate().setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setTitle("");

        ImageButton backButton = (ImageButton) findViewById(R.id.msgbackbtn);
        Intrinsics.checkNotNull(backButton);
        backButton.setOnClickListener(new SwitchClickListener(MessageListActivity.this, DEFAULT_INT));

        RoomDatabase.Builder<NotificationDatabase> builder = Room.databaseBuilder(getApplicationContext(), NotificationDatabase.class, "NotificationDB");
        // Every DAO call in this class runs synchronously on the UI thread, which Room rejects
        // with an exception unless this is allowed.
        builder.allowMainThreadQueries();
        database = builder.build();

        ImageButton menuButton = (ImageButton) findViewById(R.id.optionmenumsg);
        Intrinsics.checkNotNull(menuButton);
        menuButton.setOnClickListener(new MessageOrSavedMediaMenuListener(this, DEFAULT_INT));
        // The banner is created only while the stored "rmb_bgn_id" value equals its own default;
        // any other stored value hides the ad container instead.
        if (SharedPrefs.getString("rmb_bgn_id", "get_don_id").equals("get_don_id")) {
            bannerView = new AdView(this);
            bannerView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container_msg);
            Intrinsics.checkNotNull(adContainer);
            adContainer.addView(bannerView);
            loadBanner();
            return;
        }
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container_msg);
        Intrinsics.checkNotNull(adContainer);
        adContainer.setVisibility(View.GONE);
    }

    /**
     * Any item other than delete falls through to the standard options handler; delete removes
     * this user's messages, then the user's own entry, and leaves the screen.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Intrinsics.checkNotNull(menuItem);
        if (menuItem.getItemId() != R.id.action_deletemsg) {
            return onOptionsItemSelected(menuItem);
        }
        Intrinsics.checkNotNull(database);
        NotificationDao notificationDao = database.getNotificationDao();
        String userName = String.valueOf(getIntent().getStringExtra("UserName"));
        // Both delete calls key on the same name string, derived exactly as in loadMessages, so
        // they target the records that screen displayed.
        notificationDao.deleteMessages(userName);

        Intrinsics.checkNotNull(database);
        notificationDao = database.getNotificationDao();
        userName = String.valueOf(getIntent().getStringExtra("UserName"));
        notificationDao.deleteUser(userName);
        // Going back right after deletion means the emptied list is never redrawn on this screen.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before the database is closed, so a late "NewMsg" broadcast
        // cannot trigger a reload against a closed database.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.messageReceiver);
        database.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared ad-suppression flag each time the screen returns to the front, then
        // reloads so messages stored while it was paused appear.
        SharedPrefs.suppressAds = true;
        loadMessages();
    }
}
