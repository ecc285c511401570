/*
 * Lists the stored notifications and lets the user open, search and clear them. onCreate builds a
 * Room database that allows queries on the main thread, so every list load runs synchronously on
 * the UI thread. onResume checks whether this app is an enabled notification listener: if not, it
 * shows the permission layout; if so, it loads the list. A local "NewMsg" broadcast and the delete
 * action both reload the list, and every reload rebuilds the options menu. Search text from the
 * menu's SearchView is trimmed and sent to the DAO, and tapping a row opens MessageListActivity
 * for that row's user name.
 */
package com.wellelin.teligramweb.Activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.NotificationAdapter
import app.grid.listeners.PositionListener
import app.listeners.AdActivity
import app.listeners.MenuClickListener
import app.listeners.NotificationSettingsClickListener
import app.listeners.ViewActionClickListener

import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.wellelin.teligramweb.Data.NotificationDatabase
import com.wellelin.teligramweb.R

import androidx.room.Room

import v3.SearchCloseListener

import app.model.NotificationEntity

import com.google.android.gms.ads.AdView

import prefs.SharedPrefs

class NotificationUserListActivity : AdActivity(), PositionListener {
    /**
     * Holds the list now on screen. Both loadNotifications and the search listener replace it, and
     * it becomes null when the DAO is null. onPositionChanged indexes into it, so taps match the
     * filtered results after a search.
     */
    var notifications: List<NotificationEntity>? = null
    /**
     * Built in onCreate and closed in onDestroy. Every method that reads it with !! relies on
     * onCreate having run first.
     */
    var database: NotificationDatabase? = null
    /**
     * Set only in onCreateOptionsMenu, so onBackPressed needs the menu to have been created.
     */
    var searchView: SearchView? = null


    /**
     * Registered with LocalBroadcastManager in onCreate for the "NewMsg" action, so only
     * broadcasts sent inside this process reach it. It is unregistered in onDestroy.
     */
    val updateReceiver = object : BroadcastReceiver() {
        // Define the function to be executed when you receive an intent
        override fun onReceive(context: Context, intent: Intent) {
            loadNotifications()
        }
    }

    /**
     * Fills the RecyclerView from dao.getAll(). A null or empty result hides the list and shows
     * the nochathistory image instead.
     */
    fun loadNotifications() {
        // Read all stored notifications, newest first
        val dao = database!!.getNotificationDao()
        var list: List<NotificationEntity>? = null
        if (dao != null) {
            list = dao.getAll()
        }
        notifications = list

        if (notifications != null) {
            if (notifications!!.size == 0) {
                findViewById<RecyclerView>(R.id.recycled_view).visibility = View.GONE
                findViewById<ImageView>(R.id.nochathistory).visibility = View.VISIBLE
            } else {
                findViewById<RecyclerView>(R.id.recycled_view).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.nochathistory).visibility = View.GONE
            }
            // A new adapter and layout manager are built on every call instead of updating the old
            // adapter. The activity is passed twice, once as context and once as the
            // PositionListener that receives row taps.
            findViewById<RecyclerView>(R.id.recycled_view).adapter = NotificationAdapter(this, this, notifications!!)
            findViewById<RecyclerView>(R.id.recycled_view).layoutManager = LinearLayoutManager(
                this, RecyclerView.VERTICAL, false
            )
            findViewById<RecyclerView>(R.id.recycled_view).setHasFixedSize(true)

        } else {
            findViewById<RecyclerView>(R.id.recycled_view).visibility = View.GONE
            findViewById<ImageView>(R.id.nochathistory).visibility = View.VISIBLE
        }

        // Rebuilding the menu makes onCreateOptionsMenu run again, so the search and delete items
        // hide or show to match the list just loaded.
        invalidateOptionsMenu()
    }

    override fun onBackPressed() {
        if (!searchView!!.isIconified) {
            searchView!!.isIconified = true
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_notificationuserlist)

        LocalBroadcastManager.getInstance(this).registerReceiver(
            updateReceiver, IntentFilter("NewMsg")
        )
        // setup toolbar
        setSupportActionBar(findViewById(R.id.toolbar))
        // An empty title leaves the toolbar free for the layout's own title view.
        supportActionBar!!.setTitle("")


        val builder = Room.databaseBuilder(
            applicationContext,
            NotificationDatabase::class.java,
            "NotificationDB"
        )
        // Without this, Room would reject the synchronous getAll, searchByName and delete calls
        // made from UI callbacks.
        builder.allowMainThreadQueries()
        database = builder.build()
        findViewById<LinearLayout>(R.id.permissionenablebtn).setOnClickListener(
            NotificationSettingsClickListener(
                this
            )
        )
        findViewById<ImageButton>(R.id.backbtn).setOnClickListener(
            MenuClickListener(
                this, 1
            )
        )

        // The banner is created only when the stored value equals the default passed here, either
        // because the key is missing or because that exact value was saved. Otherwise the ad
        // container is hidden.
        if (SharedPrefs.getString("rmb_bgn_id", "get_don_id") == "get_don_id") {
            bannerView = AdView(this)
            bannerView!!.adUnitId = getString(R.string.adaptive_banner_ad_unit_id)
            val adContainer: FrameLayout = findViewById(R.id.ad_view_container)
            adContainer.addView(bannerView)
            loadBanner()
        } else {
            val adContainer: FrameLayout = findViewById(R.id.ad_view_container)
            adContainer.visibility = View.GONE
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_notificationuser, menu)


        val searchItem = menu.findItem(R.id.menu_search)
        val deleteItem = menu.findItem(R.id.action_delete)
        // Search and delete are offered only when at least one notification is loaded.
        if (notifications == null) {
            searchItem.isVisible = false
            deleteItem.isVisible = false
        } else if (notifications!!.size == 0) {
            searchItem.isVisible = false
            deleteItem.isVisible = false
        } else {
            searchItem.isVisible = true
            deleteItem.isVisible = true
        }
        // Each menu rebuild creates a new SearchView, so the field and all three listeners are
        // attached again here.
        val menuSearchView = searchItem.actionView as SearchView

        searchView = menuSearchView
        menuSearchView.setOnSearchClickListener(ViewActionClickListener(this, 0))
        menuSearchView.setOnCloseListener(SearchCloseListener(this))
        menuSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchView!!.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Apostrophes are removed before the text is used in the search pattern. The loop
                // below then trims characters at or below ' ' from both ends. Example "  ab ":
                // start moves from 0 to 2, 'a' sets found, end drops from 4 to 3 and stops at 'b',
                // giving "ab". Empty text makes end -1, so the loop is skipped and the query is
                // "".
                var query: String = newText.replace("'", "")
                val length = query.length - 1

                // Index to start the trimmed substring
                var start = 0

                // Index to end the trimmed substring
                var end = length

                // Flag to indicate whether non-space character is found
                var found = false

                // Iterate from the start of the string
                while (start <= end) {
                    // Check if starting character is space
                    var isSpace = query[if (found) end else start] <= ' '

                    // If False, then the trimmed string is found
                    if (!found) {
                        if (!isSpace) {
                            found = true
                        } else start++

                        // If True then iterate forward
                    } else if (isSpace) {
                        end--

                        // Non-space character is found
                        // Stop the loop
                    } else {
                        break
                    }
                }
                // end is inclusive, so the substring needs end + 1.
                query = query.subSequence(start, end + 1).toString()


                // Look up notifications whose user name contains the search text
                val pattern = "%$query%"
                val dao = database!!.getNotificationDao()
                var list: List<NotificationEntity>? = null
                if (dao != null) {
                    list = dao.searchByName(pattern)
                }
                notifications = list
                if (notifications != null) {
                    if (notifications!!.size == 0) {
                        findViewById<RecyclerView>(R.id.recycled_view).visibility = View.GONE
                        findViewById<ImageView>(R.id.nochathistory).visibility = View.VISIBLE
                    } else {
                        findViewById<RecyclerView>(R.id.recycled_view).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.nochathistory).visibility = View.GONE
                    }
                    // The results are shown the same way as in loadNotifications, but the menu is
                    // not rebuilt here, so the search item stays visible while the user types.
                    val notificationAdapter = NotificationAdapter(
                        this@NotificationUserListActivity,
                        this@NotificationUserListActivity,
                        notifications!!
                    )
                    findViewById<RecyclerView>(R.id.recycled_view).adapter = notificationAdapter
                    findViewById<RecyclerView>(R.id.recycled_view).layoutManager = LinearLayoutManager(
                        this@NotificationUserListActivity,
                        RecyclerView.VERTICAL, false
                    )
                    findViewById<RecyclerView>(R.id.recycled_view).setHasFixedSize(true)
                } else {
                    findViewById<RecyclerView>(R.id.recycled_view).visibility = View.GONE
                    findViewById<ImageView>(R.id.nochathistory).visibility = View.VISIBLE
                }
                // Returning false leaves any further handling of the text change to SearchView
                // itself.
                return false
            }
        })

        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            val listenerEnabled = NotificationManagerCompat.getEnabledListenerPackages(
                applicationContext
            ).contains(applicationContext.packageName)
            // Clearing only happens while notification access is granted. Without it the tap is
            // still consumed and nothing happens.
            if (listenerEnabled) {
                val dao = database!!.getNotificationDao()
                dao.deleteAll()
                dao.delete()
                // The reload shows the empty state and, through the menu rebuild, hides search and
                // delete.
                loadNotifications()
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPositionChanged(position: Int) {
        val intent = Intent(
            this, MessageListActivity::class.java
        )
        // The position refers to the current list, which may be filtered by search, since the
        // adapter was built from the same list.
        intent.putExtra("UserName", notifications!![position].userName)
        startActivity(intent)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregister the receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver)
        database?.close()
    }

    override fun onResume() {
        super.onResume()
        SharedPrefs.suppressAds = true
        val listenerEnabled = NotificationManagerCompat.getEnabledListenerPackages(
            applicationContext
        ).contains(applicationContext.packageName)

        // Without listener access the permission prompt replaces the empty-state image, and the
        // list is not reloaded.
        if (!listenerEnabled) {
            findViewById<LinearLayout>(R.id.nopermissionlayout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.nochathistory).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.nopermissionlayout).visibility = View.GONE
            loadNotifications()
        }
        // The title view is made visible on every resume, whatever the permission state.
        findViewById<TextView>(R.id.titlenotification).visibility = View.VISIBLE

    }

    companion object {
        const val NONE = 0
    }

}
