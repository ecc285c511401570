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
import androidx.databinding.a_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapter.NotificationAdapter
import app.grid.listeners.PositionListener
import app.listeners.AdActivity
import app.listeners.MenuClickListener
import app.listeners.NotificationSettingsClickListener
import app.listeners.ViewActionClickListener

import b0.NotificationManagerCompat
import b1.LocalBroadcastManager

import com.wellelin.teligramweb.Data.NotificationDatabase
import com.wellelin.teligramweb.R

import e1.Room
import e1.RoomSQLiteQuery

import g1.DBUtil

import v3.SearchCloseListener

import x9.NotificationDaoImpl
import x9.NotificationEntity

import z3.AdBannerView

import aa.SharedPrefs

class NotificationUserListActivity : AdActivity(), PositionListener {
    var notifications: List<NotificationEntity>? = null
    var database: NotificationDatabase? = null
    var searchView: SearchView? = null


    /**
     * Any "NewMsg" local broadcast reloads the full list, even while a search filter is showing.
     */
    val updateReceiver = object : BroadcastReceiver() {
        // Define the function to be executed when you receive an intent
        override fun onReceive(context: Context, intent: Intent) {
            loadNotifications()
        }
    }

    /**
     * This reloads every stored row, newest first, then rebuilds the adapter and switches between
     * the list and the empty-history image.
     */
    fun loadNotifications() {
        // Read all stored notifications, newest first
        val dao = database!!.getNotificationDao()
        var list: List<NotificationEntity>? = null
        if (dao != null) {
            val daoImpl = dao as NotificationDaoImpl
            val query = RoomSQLiteQuery.acquire("SELECT * from notification ORDER BY Post_Time DESC", 0)
            daoImpl.db.b()
            val cursor = DBUtil.query(daoImpl.db, query, false, null)
            // The finally block closes the cursor and releases the query even if reading a row
            // throws.
            list = try {
                val idIndex = a_2.g(cursor, "id")
                val userNameIndex = a_2.g(cursor, "UserName")
                val lastMessageIndex = a_2.g(cursor, "LastMessage")
                val postTimeIndex = a_2.g(cursor, "Post_Time")
                val rows = ArrayList<NotificationEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    rows.add(
                        NotificationEntity(
                            cursor.getInt(idIndex),
                            cursor.getString(userNameIndex),
                            cursor.getString(lastMessageIndex),
                            cursor.getLong(postTimeIndex)
                        )
                    )
                }
                rows
            } finally {
                cursor.close()
                query.S()
            }
        }
        // notifications stays null when no DAO is returned. That shows the same empty state as
        // zero rows.
        notifications = list

        if (notifications != null) {
            if (notifications!!.size == 0) {
                findViewById<RecyclerView>(R.id.recycled_view).visibility = View.GONE
                findViewById<ImageView>(R.id.nochathistory).visibility = View.VISIBLE
            } else {
                findViewById<RecyclerView>(R.id.recycled_view).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.nochathistory).visibility = View.GONE
            }
            // The activity is passed as the PositionListener, so taps reach onPositionChanged with
            // positions into this list.
            findViewById<RecyclerView>(R.id.recycled_view).adapter = NotificationAdapter(this, this, notifications!!)
            findViewById<RecyclerView>(R.id.recycled_view).layoutManager = LinearLayoutManager(
                this, RecyclerView.VERTICAL, false
            )
            findViewById<RecyclerView>(R.id.recycled_view).setHasFixedSize(true)

        } else {
            findViewById<RecyclerView>(R.id.recycled_view).visibility = View.GONE
            findViewById<ImageView>(R.id.nochathistory).visibility = View.VISIBLE
        }

        // This rebuilds the options menu, so the search and delete items follow the new list and
        // searchView is replaced.
        invalidateOptionsMenu()
    }

    /**
     * This needs searchView, which is only set once onCreateOptionsMenu has run.
     */
    override fun onBackPressed() {
        if (!searchView!!.j0) {
            searchView!!.isIconified = true
        } else {
            v.b()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_notificationuserlist)

        // This is registered here and unregistered in onDestroy, so updates also arrive while the
        // activity is stopped.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            updateReceiver, IntentFilter("NewMsg")
        )
        // setup toolbar
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.n("")


        val builder = Room.databaseBuilder(
            applicationContext,
            NotificationDatabase::class.java,
            "NotificationDB"
        )
        builder.h = true
        database = builder.b() as NotificationDatabase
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

        // The banner is built only when "rmb_bgn_id" is unset or still holds its default
        // "get_don_id". Otherwise the ad container is hidden.
        if (SharedPrefs.getString("rmb_bgn_id", "get_don_id") == "get_don_id") {
            bannerView = AdBannerView(this)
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
        val menuInflater = this.menuInflater
        menuInflater.inflate(R.menu.menu_notificationuser, menu)


        val mSearch = menu.findItem(R.id.menu_search)
        val mDelete = menu.findItem(R.id.action_delete)
        // Search and delete are hidden whenever there is nothing to show, whether the list is null
        // or empty.
        if (notifications == null) {
            mSearch.isVisible = false
            mDelete.isVisible = false
        } else if (notifications!!.size == 0) {
            mSearch.isVisible = false
            mDelete.isVisible = false
        } else {
            mSearch.isVisible = true
            mDelete.isVisible = true
        }
        val searchManager = mSearch.actionView as SearchView

        // Replaced on every menu rebuild, so onBackPressed and the query listener act on the
        // current menu's view.
        searchView = searchManager
        searchManager.setOnSearchClickListener(ViewActionClickListener(this, 0))
        searchManager.setOnCloseListener(SearchCloseListener(this))
        searchManager.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting only drops focus, because filtering already happens on each text change.
            override fun b(query: String): Boolean {
                searchView!!.clearFocus()
                return true
            }

            override fun a(newText: String): Boolean {
                // Single quotes are stripped, then characters up to and including the space are
                // trimmed from both ends: "  o'b  " becomes "ob". Input that is empty or all
                // whitespace ends with start one past end and yields "".
                var str: String = newText.replace("'", "")
                val length = str.length - 1

                // Index to start the trimmed substring
                var start = 0

                // Index to end the trimmed substring
                var end = length

                // Flag to indicate whether non-space character is found
                var found = false

                // Iterate from the start of the string
                while (start <= end) {
                    // Check if starting character is space
                    var isSpace = str[if (found) end else start] <= ' '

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
                str = str.subSequence(start, end + 1).toString()


                // Look up notifications whose user name contains the search text
                val pattern = "%$str%"
                val dao = database!!.getNotificationDao()
                var list: List<NotificationEntity>? = null
                if (dao != null) {
                    val daoImpl = dao as NotificationDaoImpl
                    val query = RoomSQLiteQuery.acquire(
                        "SELECT * from notification WHERE UserName LIKE ? ORDER BY Post_Time DESC", 1
                    )
                    if (pattern == null) {
                        query.bindNull(1)
                    } else {
                        query.bindString(1, pattern)
                    }
                    daoImpl.db.b()
                    val cursor = DBUtil.query(daoImpl.db, query, false, null)
                    list = try {
                        val idIndex = a_2.g(cursor, "id")
                        val userNameIndex = a_2.g(cursor, "UserName")
                        val lastMessageIndex = a_2.g(cursor, "LastMessage")
                        val postTimeIndex = a_2.g(cursor, "Post_Time")
                        val rows = ArrayList<NotificationEntity>(cursor.count)
                        while (cursor.moveToNext()) {
                            rows.add(
                                NotificationEntity(
                                    cursor.getInt(idIndex),
                                    cursor.getString(userNameIndex),
                                    cursor.getString(lastMessageIndex),
                                    cursor.getLong(postTimeIndex)
                                )
                            )
                        }
                        rows
                    } finally {
                        cursor.close()
                        query.S()
                    }
                }
                // From here on, notifications holds the filtered rows. onPositionChanged indexes
                // into this list, so it must stay the list the current adapter was built from.
                notifications = list
                if (notifications != null) {
                    if (notifications!!.size == 0) {
                        findViewById<RecyclerView>(R.id.recycled_view).visibility = View.GONE
                        findViewById<ImageView>(R.id.nochathistory).visibility = View.VISIBLE
                    } else {
                        findViewById<RecyclerView>(R.id.recycled_view).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.nochathistory).visibility = View.GONE
                    }
                    val IndexViewAdapter = NotificationAdapter(
                        this@NotificationUserListActivity,
                        this@NotificationUserListActivity,
                        notifications!!
                    )
                    findViewById<RecyclerView>(R.id.recycled_view).adapter = IndexViewAdapter
                    findViewById<RecyclerView>(R.id.recycled_view).layoutManager = LinearLayoutManager(
                        this@NotificationUserListActivity,
                        RecyclerView.VERTICAL, false
                    )
                    findViewById<RecyclerView>(R.id.recycled_view).setHasFixedSize(true)
                } else {
                    findViewById<RecyclerView>(R.id.recycled_view).visibility = View.GONE
                    findViewById<ImageView>(R.id.nochathistory).visibility = View.VISIBLE
                }
                return false
            }
        })

        return true
    }


    /**
     * Rows are only deleted while this app holds notification listener access. Without it, the tap
     * is still consumed and nothing changes.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete) {
            val enableNotificationListenerAlertDialog = NotificationManagerCompat.getEnabledListenerPackages(
                applicationContext
            ).contains(applicationContext.packageName)
            if (enableNotificationListenerAlertDialog) {
                // Each delete pass releases its statement and rethrows if the statement fails, so
                // the second pass never runs after a failed first one.
                val dao = database!!.getNotificationDao() as NotificationDaoImpl
                dao.db.b()
                val statement = dao.deleteAllStatement.acquire()
                dao.db.c()
                try {
                    statement.c()
                    dao.db.l()
                } catch (e: Throwable) {
                    dao.db.g()
                    dao.deleteAllStatement.release(statement)
                    throw e
                }
                dao.db.g()
                val deleteAllStatement = dao.deleteAllStatement
                // Give the shared statement back for reuse
                if (statement === deleteAllStatement.c) {
                    deleteAllStatement.a.set(false)
                }

                // The second pass runs deleteStatement after deleteAllStatement. The list is then
                // reloaded so the empty state and the hidden menu items show.
                val dao2 = database!!.getNotificationDao() as NotificationDaoImpl
                dao2.db.b()
                val statement2 = dao2.deleteStatement.acquire()
                dao2.db.c()
                try {
                    statement2.c()
                    dao2.db.l()
                } catch (e: Throwable) {
                    dao2.db.g()
                    dao2.deleteStatement.release(statement2)
                    throw e
                }
                dao2.db.g()
                val deleteStatement = dao2.deleteStatement
                if (statement2 === deleteStatement.c) {
                    deleteStatement.a.set(false)
                }
                loadNotifications()
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The position comes from the adapter and indexes the current notifications list, which may be
     * search results. Only the UserName of that row is passed to MessageListActivity.
     */
    override fun onPositionChanged(position: Int) {
        val intent = Intent(
            this, MessageListActivity::class.java
        )
        intent.putExtra("UserName", notifications!![position].userName)
        startActivity(intent)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregister the receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver)
    }

    /**
     * This reloads on every resume while listener access is granted. Without access, the
     * permission prompt replaces the list and nothing is read.
     */
    override fun onResume() {
        super.onResume()
        SharedPrefs.suppressAds = true
        val enableNotificationListenerAlertDialog = NotificationManagerCompat.getEnabledListenerPackages(
            applicationContext
        ).contains(applicationContext.packageName)

        if (!enableNotificationListenerAlertDialog) {
            findViewById<LinearLayout>(R.id.nopermissionlayout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.nochathistory).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.nopermissionlayout).visibility = View.GONE
            loadNotifications()
        }
        findViewById<TextView>(R.id.titlenotification).visibility = View.VISIBLE

    }

    companion object {
        const val NONE = 0
    }

}
