/*
 * Finds Telegram video files, groups them into one album per month label, and shows them in a
 * RecyclerView through AlbumAdapter, with support for selecting, deleting and sharing them.
 * onCreateView sets three legacy folder paths and calls getVideosFromStorage. That call starts
 * BackgroundTask, which reads either a granted document tree (Android 11 and later) or the three
 * folders, and then builds the adapter. Selection is kept in the isIsselected flags of
 * AlbumWrapper and PhotoWrapper, and selectionedStart decides whether a tap toggles a flag or
 * opens the viewer. ShareVideos depends on its URI helper setting enable before the launch check.
 */
package com.wellelin.teligramweb.Fragments

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wellelin.teligramweb.Activities.ClearFullScreenActivity
import com.wellelin.teligramweb.Activities.TelegramCleanerDetailsActivity
import com.wellelin.teligramweb.Application.MyApplication
import com.wellelin.teligramweb.R
import com.wellelin.teligramweb.Wrapper.AlbumWrapper
import com.wellelin.teligramweb.Wrapper.PhotoWrapper
import com.wellelin.teligramweb.Wrapper.StoryWrapper

import prefs.SharedPrefs

import app.adapter.AlbumAdapter
import app.grid.listeners.GalleryEventListener

import intents.IntentUtils

import storage.StoragePaths

import comparators.FileComparator

import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections

/**
 * Lists Telegram videos grouped into albums by the formatMonthYear string of each file's
 * lastModified, and handles selection, deletion and sharing. albumList stays null until
 * onCreateView calls getVideosFromStorage, so every method that uses it with !! throws before then.
 */
class VideoFragment : Fragment(), GalleryEventListener {
    var recyclerView: RecyclerView? = null
    var nostories: ImageView? = null
    var albumList: MutableList<AlbumWrapper>? = null
    /**
     * While true, tapping a video toggles its selection instead of opening the full-screen viewer.
     * A long press, enableselection or enableselectionAll sets it, and clearList resets it.
     */
    var selectionedStart: Boolean = false
    var progressbar: ProgressBar? = null
    var albumAdapter: AlbumAdapter? = null
    /**
     * The legacy shared-storage video folder. This path and the next two are set in onCreateView
     * and scanned in this order only below Android 11.
     */
    var path = ""
    var newpath = ""
    var morepath = ""
    /**
     * getUrisForAndroid11 and getVideoUris set this to whether anything was selected, and
     * ShareVideos reads it to decide whether to launch the chooser.
     */
    var enable = true
    /**
     * Returns true at the first selected video found. Only the per-video flags are checked, so an
     * album flag on its own does not count.
     */
    fun EnabletoAction(): Boolean {
        for (album in albumList!!) {
            for (video in album.photoWrapperList) {
                if (video.isIsselected) return true
            }
        }
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_cleaner, container, false)
        recyclerView = v.findViewById(R.id.recyclerView)
        nostories = v.findViewById(R.id.nostories)
        progressbar = v.findViewById(R.id.progressbar)
        // The empty-state image stays visible and the list stays hidden until onPostExecute
        // decides which to show.
        nostories!!.visibility = View.VISIBLE
        recyclerView!!.visibility = View.GONE
        path = Environment.getExternalStorageDirectory()
            .toString() + "/Telegram/Telegram Video/"
        newpath = StoragePaths.externalPath("/Android/data/org.telegram.messenger/Telegram/Telegram Video/")
        morepath = StoragePaths.externalPath("/Android/media/org.telegram.messenger/Telegram/Telegram Video/")
        // This must come after the views are bound, because execute runs onPreExecute at once on
        // this thread and that method uses progressbar and recyclerView.
        getVideosFromStorage()
        return v
    }

    // Reads the videos through the tree URI granted for the Telegram folder (Android 11 and later)
    private fun getFileFromstorage11() {
        try {
            // The tree URI is read from the "telegram_uri" preference. If anything in this method
            // throws, the catch at the end keeps whatever albums were already added, possibly
            // none.
            val docFile =
                DocumentFile.fromTreeUri(MyApplication.getInstance()!!, Uri.parse(SharedPrefs.getString("telegram_uri")))

            // The code descends into the first child directory named "Telegram Video". If there is
            // none, the top-level entries of the granted tree are used as they are.
            var files = docFile!!.listFiles().toList()
            for (i in files.indices){
                if (files[i].isDirectory  && files[i].name.equals("Telegram Video"))
                {
                    files = files[i].listFiles().toList()
                    break
                }
            }
            val headerList = java.util.ArrayList<String>()
            val listResults = java.util.ArrayList<StoryWrapper>()

            for (i in files.indices) {
                val file = files[i]
                // Only plain files at this one level are used, and subfolders are not walked.
                if (!file.isDirectory)
                {
                    val storyWrapper = StoryWrapper()
                    // On this path filePath holds a document URI string, not a filesystem path.
                    // This is why deleteFile and getUrisForAndroid11 parse it back with Uri.parse
                    // on Android 11 and later.
                    storyWrapper.filePath = file.uri.toString()
                    // Only the text after the last encoded slash is kept, and it is decoded.
                    var fileName = storyWrapper.filePath!!.substring(
                        storyWrapper.filePath!!.lastIndexOf("%2F") + 3
                    )
                    // Example: for a URI ending in "%2FTelegram%20Video%2Fa%20b.mp4", the
                    // substring starts 3 characters after the last "%2F" and gives "a%20b.mp4",
                    // which decodes to "a b.mp4".
                    fileName = Uri.decode(fileName)
                    storyWrapper.fileName = fileName
                    // Skips .nomedia entries and any URI containing an encoded path segment that
                    // starts with "Private".
                    if (!storyWrapper.filePath!!.contains(".nomedia") && !storyWrapper.filePath!!.contains(
                            "%2FPrivate"
                        )
                    ) {
                        // Each month label is kept once, in the order it first appears in the
                        // listing, and that order becomes the album order.
                        if (!headerList.contains(
                                MyApplication.formatMonthYear(
                                    file.lastModified()
                                )
                            )
                        ) {
                            headerList.add(MyApplication.formatMonthYear(file.lastModified()))
                        }
                        storyWrapper.filelenght = file.length().toDouble()
                        storyWrapper.creationdate = file.lastModified()
                        listResults.add(storyWrapper)
                    }
                }
            }
            // Sorts newest first by lastModified, so the videos inside each album come out newest
            // first.
            Collections.sort(
                listResults
            ) { wrapper1: StoryWrapper, wrapper2: StoryWrapper ->
                wrapper2.creationdate.compareTo(wrapper1.creationdate)
            }
            // For each month label, every remaining item with that label is moved into the album
            // and its bytes are added to filesize. Items already used are removed, so later labels
            // scan a shorter list.
            for (header in headerList) {
                val albumWrapper = AlbumWrapper()
                albumWrapper.title = header
                val videoWrapperList: MutableList<PhotoWrapper> =
                    ArrayList()
                var filesize = 0.0
                var i = 0
                while (i < listResults.size) {
                    if (header.equals(
                            MyApplication.formatMonthYear(listResults[i].creationdate),
                            ignoreCase = true
                        )
                    ) {
                        val videoWrapper = PhotoWrapper()
                        videoWrapper.filePath = listResults[i].filePath
                        videoWrapper.filename = listResults[i].fileName
                        videoWrapperList.add(videoWrapper)
                        filesize += listResults[i].filelenght
                        // Example: with [A(Mar), B(Feb), C(Mar)] and label Mar, A is removed at
                        // i=0 and i returns to 0. B does not match, so i becomes 1. C is removed,
                        // i returns to 1 and the loop ends with [B].
                        listResults.removeAt(i)
                        i--
                    }
                    i++
                }
                albumWrapper.filesize = filesize
                albumWrapper.photoWrapperList = videoWrapperList
                albumList!!.add(albumWrapper)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Does nothing in this fragment.
     */
    override fun OnImageClick(position: Int) {
    }

    override fun OnImageLongClick(position: Int, ) {
    }

    /**
     * Flips the album flag and copies the new value to every video in it. A partly selected album
     * whose flag is false therefore becomes fully selected. This does not check selectionedStart
     * or turn on checkboxes. A bad position or a null adapter is swallowed by the catch.
     */
    override fun OnTitleClick(position: Int) {
        try {
            if (!albumList!![position].isIsselected) {
                albumList!![position].isIsselected = true
                for (i in albumList!![position].photoWrapperList.indices) {
                    albumList!![position].photoWrapperList[i].isIsselected = true
                }
            } else {
                albumList!![position].isIsselected = false
                for (i in albumList!![position].photoWrapperList.indices) {
                    albumList!![position].photoWrapperList[i].isIsselected = false
                }
            }
            albumAdapter!!.notifyDataSetChanged()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Acts only in selection mode. If the adapter exists but albumList is empty, selectionedStart
     * is cleared but showCheckboxes is left as it was.
     */
    fun clearList() {
        try {
            if (selectionedStart) {
                selectionedStart = false
                if (albumAdapter != null) {
                    if (albumList!!.size > 0) {
                        for (i in albumList!!.indices) {
                            albumList!![i].isIsselected = false
                            for (ii in albumList!![i].photoWrapperList.indices) {
                                albumList!![i].photoWrapperList[ii].isIsselected = false
                            }
                        }
                        albumAdapter!!.showCheckboxes = false
                        albumAdapter!!.notifyDataSetChanged()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes every selected video from storage and from its album, then drops albums left empty
     * and updates the views. On Android 11 and later filePath is treated as a document URI, and
     * otherwise as a file path. The entry is removed from the list whether or not the delete call
     * succeeded.
     */
    fun deleteFile() {
        for (i in albumList!!.indices) {
            var ii = 0
            while (ii < albumList!![i].photoWrapperList.size) {
                if (albumList!![i].photoWrapperList[ii].isIsselected) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                        val document: DocumentFile? =
                            DocumentFile.fromSingleUri(
                                requireActivity(),
                                Uri.parse(albumList!![i].photoWrapperList[ii].filePath)
                            )

                        if (document!!.exists()) {
                            document.delete()
                        }
                    } else {
                        val file = File(
                            albumList!![i].photoWrapperList[ii].filePath
                        )

                        file.delete()
                    }

                    // removeAt(ii--) removes the item at ii and then decrements ii. The ii++ below
                    // brings it back to the same index, which now holds the next video.
                    albumList!![i].photoWrapperList.removeAt(ii--)
                }
                ii++
            }
        }
        // The album filesize is not recalculated for albums that survive this pass.
        var i = 0
        while (i < albumList!!.size) {
            if (albumList!![i].photoWrapperList.size == 0) {
                albumList!!.removeAt(i--)
            }
            i++
        }
        // The adapter is only notified when albums remain. If any album exists, onPostExecute
        // created the adapter.
        if (albumList!!.size == 0) {
            nostories!!.visibility = View.VISIBLE
            recyclerView!!.visibility = View.GONE
        } else {
            nostories!!.visibility = View.GONE
            recyclerView!!.visibility = View.VISIBLE
            albumAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * In selection mode the tap toggles one video. Otherwise the album's list is opened in
     * ClearFullScreenActivity at the tapped position, with type 2, the same type passed to
     * AlbumAdapter, and request code 111.
     */
    override fun OnChildImageClick(parentpos: Int, childpos: Int) {
        if (selectionedStart) {
            albumList!![parentpos].photoWrapperList[childpos].isIsselected =
                !albumList!![parentpos].photoWrapperList[childpos].isIsselected
            albumAdapter!!.notifyDataSetChanged()
        } else {
            startActivityForResult(
                Intent(activity, ClearFullScreenActivity::class.java)
                    .putExtra("title", resources.getString(R.string.videos))
                    .putExtra(
                        "list",
                        albumList!![parentpos].photoWrapperList as Serializable
                    )
                    .putExtra("position", childpos)
                    .putExtra(
                        "type",
                        2
                    )
                    , 111
            )
        }
    }


    /**
     * Enters selection mode with the pressed video selected. The cast needs the host to be
     * TelegramCleanerDetailsActivity, and any other host throws ClassCastException.
     */
    override fun OnChildImageLongClick(parentpos: Int, childpos: Int) {
        selectionedStart = true
        albumList!![parentpos].photoWrapperList[childpos].isIsselected = true
        albumAdapter!!.showCheckboxes = true
        albumAdapter!!.notifyDataSetChanged()
        (activity as TelegramCleanerDetailsActivity?)!!.showButtonLayout()
    }


    /**
     * Turns on selection mode without selecting anything. If the adapter is not built yet, only
     * the flag changes.
     */
    fun enableselection() {
        try {
            selectionedStart = true
            if (albumAdapter != null) {
                albumAdapter!!.showCheckboxes = true
                albumAdapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Selects every album and video, but only once the adapter exists. Before that, only
     * selectionedStart is set.
     */
    fun enableselectionAll() {
        try {
            selectionedStart = true
            if (albumAdapter != null) {
                albumAdapter!!.showCheckboxes = true
                for (i in albumList!!.indices) {
                    albumList!![i].isIsselected = true
                    for (ii in albumList!![i].photoWrapperList.indices) {
                        albumList!![i].photoWrapperList[ii].isIsselected = true
                    }
                }
                albumAdapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lists one folder with java.io.File, and a null listing skips the folder. Each call appends
     * its own albums, so a month that appears in two of the three folders becomes two separate
     * albums. The .nomedia check ignores case here, and there is no Private filter.
     */
    private fun getFilesFromStorage(path: String) {
        val files = File(
            path
        ).listFiles()
        if (files != null) {
            // Files are ordered by FileComparator before grouping, so both the month order and the
            // video order within an album follow that comparator.
            Arrays.sort(files, FileComparator.comparator)
            val headerList: MutableList<String> =
                ArrayList()
            val listResults: MutableList<StoryWrapper> =
                ArrayList()
            for (i in files.indices) {
                val file = files[i]
                val formatted =
                    MyApplication.formatMonthYear(file.lastModified())
                if (!file.isDirectory && !file.name.equals(".nomedia", ignoreCase = true)) {
                    if (!headerList.contains(
                            MyApplication.formatMonthYear(
                                file.lastModified()
                            )
                        )
                    ) {
                        headerList.add(formatted)
                    }
                    val storyWrapper = StoryWrapper()
                    storyWrapper.filePath = file.absolutePath
                    storyWrapper.fileName = file.name
                    storyWrapper.filelenght = file.length().toDouble()
                    storyWrapper.creationdate = file.lastModified()
                    listResults.add(storyWrapper)
                }
            }
            for (header in headerList) {
                val albumWrapper = AlbumWrapper()
                albumWrapper.title = header
                val videoWrapperList: MutableList<PhotoWrapper> = ArrayList()
                var filesize = 0.0
                var i = 0
                while (i < listResults.size) {
                    if (header.equals(
                            MyApplication.formatMonthYear(listResults[i].creationdate),
                            ignoreCase = true
                        )
                    ) {
                        val videoWrapper = PhotoWrapper()
                        videoWrapper.filePath = listResults[i].filePath
                        videoWrapper.filename = listResults[i].fileName
                        videoWrapperList.add(videoWrapper)
                        filesize += listResults[i].filelenght
                        listResults.removeAt(i--)
                    }
                    i++
                }
                albumWrapper.filesize = filesize
                albumWrapper.photoWrapperList = videoWrapperList
                albumList!!.add(albumWrapper)
            }
        }
    }

    /**
     * doInBackground fills albumList off the main thread. The pre- and post-execute hooks run
     * on the main thread and are the only places that touch views.
     */
    inner class BackgroundTask : AsyncTask<String?, String?, String?>() {
        /**
         * Android 11 (API 30) and later use the granted tree. Older releases scan the three
         * folders in a fixed order, so albums from path come first. albumList is filled here, off
         * the main thread, and read in onPostExecute.
         */
        override fun doInBackground(vararg strings: String?): String? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getFileFromstorage11()
        } else {
            getFilesFromStorage(path)
            getFilesFromStorage(newpath)
            getFilesFromStorage(morepath)
        }
            return null
        }

        /**
         * Builds a new layout manager and adapter on every run. Any exception is swallowed, for
         * example when resources is read after the fragment has detached.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            try {
                progressbar!!.visibility = View.GONE
                if (albumList!!.size == 0) {
                    nostories!!.visibility = View.VISIBLE
                    recyclerView!!.visibility = View.GONE
                } else {
                    nostories!!.visibility = View.GONE
                    recyclerView!!.visibility = View.VISIBLE
                    recyclerView!!.layoutManager = LinearLayoutManager(activity)
                    albumAdapter = AlbumAdapter(
                        activity,
                        albumList,
                        this@VideoFragment,
                        2, resources.getString(R.string.videos)
                    )
                    recyclerView!!.adapter = albumAdapter
                }
            } catch (ignored: Exception) {
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            progressbar!!.visibility = View.VISIBLE
            recyclerView!!.visibility = View.GONE
        }
    }

    /**
     * A fresh list replaces the old one, so repeated calls do not duplicate albums. A new task
     * object is needed each time because an AsyncTask instance can only execute once.
     */
    fun getVideosFromStorage() {
        albumList = ArrayList()
        BackgroundTask().execute("")
    }

    /**
     * The URI helper runs inside apply, before the enable check, and sets enable. The chooser
     * therefore only starts when at least one video is selected. suppressAds is reset either way.
     */
    fun ShareVideos() {
        val share: Intent =
            IntentUtils.createIntent(Intent.ACTION_SEND_MULTIPLE).apply {
                putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg))
                type = "video/*"
                putParcelableArrayListExtra(
                    Intent.EXTRA_STREAM, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) getUrisForAndroid11()
                    else getVideoUris()
                )
            }
        if (enable) {
            startActivity(share)
        }
        SharedPrefs.suppressAds = false

    }
    /**
     * Turns each stored document URI string back into a Uri. enable goes true at the first
     * selected video.
     */
    fun getUrisForAndroid11(): ArrayList<Uri?> {
        enable = false
        val uris: ArrayList<Uri?> = java.util.ArrayList()
        for (i in albumList!!.indices) {
            for (ii in albumList!![i].photoWrapperList.indices) {
                if (albumList!![i].photoWrapperList[ii].isIsselected) {
                    enable = true

                   uris.add(Uri.parse(albumList!![i].photoWrapperList[ii].filePath))

                }
            }
        }
        return uris
    }
    /**
     * On Android 7 and later, each path becomes a content URI through the FileProvider authority
     * shown. getUriForFile throws if the file is outside that provider's configured paths. Older
     * releases use a plain file URI.
     */
    fun getVideoUris(): ArrayList<Uri> {
        enable = false
        val uris = ArrayList<Uri>()
        for (i in albumList!!.indices) {
            for (ii in albumList!![i].photoWrapperList.indices) {
                if (albumList!![i].photoWrapperList[ii].isIsselected) {
                    enable = true

                    val videoFile =
                        File(albumList!![i].photoWrapperList[ii].filePath)
                    val videoURI: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(
                            requireActivity(),
                            "com.wellelin.teligramweb.provider",
                            videoFile
                        )
                    } else {
                        Uri.fromFile(videoFile)
                    }
                    uris.add(videoURI)

                }
            }
        }
        return uris
    }
}
