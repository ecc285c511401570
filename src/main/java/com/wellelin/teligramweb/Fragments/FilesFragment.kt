/*
 * Lists the files the messaging app keeps on shared storage, groups them into albums by the month
 * and year of their last-modified time, and lets the user open, select, share or delete them.
 * onCreateView fills the storage roots and calls getAllFilesFromStorage. That method resets
 * albumList and runs BackgroundTask. The task fills albumList off the main thread, then builds the
 * AlbumAdapter over it. From API 30 up, each entry's filePath holds a content URI string, and
 * below that it holds an absolute path, so opening, sharing and deleting each branch on the SDK
 * level. Selection state lives in selectionedStart and in the isIsselected flags of the wrappers,
 * which the adapter callbacks, the share methods and deleteFile all read.
 */
package com.wellelin.teligramweb.Fragments

import android.content.Context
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
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wellelin.teligramweb.Activities.TelegramCleanerDetailsActivity
import com.wellelin.teligramweb.Application.MyApplication
import com.wellelin.teligramweb.R
import com.wellelin.teligramweb.Wrapper.AlbumWrapper
import com.wellelin.teligramweb.Wrapper.PhotoWrapper
import com.wellelin.teligramweb.Wrapper.StoryWrapper

import app.adapter.AlbumAdapter
import app.grid.listeners.GalleryEventListener

import intents.IntentUtils

import storage.StoragePaths

import comparators.FileComparator

import prefs.SharedPrefs

import java.io.File
import java.util.Arrays

/**
 * Acts as the adapter's GalleryEventListener, so taps arrive as an album position plus a child
 * position within that album's photoWrapperList.
 */
class FilesFragment : Fragment(), GalleryEventListener {
    var recyclerView: RecyclerView? = null
    var nostories: ImageView? = null
    /**
     * Holds one AlbumWrapper per month group. It is replaced by getAllFilesFromStorage, appended
     * to on the worker thread, and then read on the main thread by the adapter and the selection
     * methods.
     */
    var albumList: MutableList<AlbumWrapper>? = null
    var albumAdapter: AlbumAdapter? = null
    /**
     * While true, child taps toggle selection instead of opening the file.
     */
    var selectionedStart = false
    var progressbar: ProgressBar? = null
    /**
     * path, newpath and morepath are set in onCreateView and scanned only below API 30.
     */
    var path: String = ""
    var newpath: String = ""
    var morepath: String = ""
    /**
     * Written by getFilesUris and getUrisForAndroid11 to say whether anything was selected;
     * ShareFiles starts the chooser only when it is true.
     */
    var enable = true


    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs on a worker
     * thread. The result is always null; the task's real output is what it appends to albumList.
     */
    inner class BackgroundTask : AsyncTask<String?, String?, String?>() {
        override fun doInBackground(vararg strings: String?): String? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                getFileFromstorage11()
            } else {
                // Each root is grouped on its own, so a month that appears under two roots yields
                // two albums with the same title. A root that cannot be listed adds nothing.
                getFilesFromStorage(path)
                getFilesFromStorage(newpath)
                getFilesFromStorage(morepath)
            }
            return null
        }


        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            try {
                progressbar!!.visibility = View.GONE
                // An empty result shows the placeholder image instead of the list.
                if(albumList!!.size==0) {
                    nostories!!.visibility = View.VISIBLE
                    recyclerView!!.visibility = View.GONE
                }else{
                    nostories!!.visibility = View.GONE
                    recyclerView!!.visibility = View.VISIBLE
                    // Any exception in this block, for example from a view that is no longer
                    // there, is caught and ignored, which leaves the progress state as it was at
                    // that point.
                    val context: Context? = activity
                    recyclerView!!.layoutManager = LinearLayoutManager(context)


                    // A new adapter is built on every load over the same albumList instance, so
                    // later changes to that list need only notifyDataSetChanged.
                    albumAdapter = AlbumAdapter(
                        context,
                        albumList,
                        this@FilesFragment,
                        1,
                        this@FilesFragment.resources.getString(R.string.file)
                    )
                    recyclerView!!.adapter = albumAdapter
                }
            } catch (e: Exception) {
            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            progressbar!!.setVisibility(View.VISIBLE)
            recyclerView!!.setVisibility(View.GONE)
        }

    }

    /**
     * Leaves selection mode. It does nothing if selection mode is off; otherwise it clears every
     * album and child flag and hides the checkboxes.
     */
    fun clearList() {
        try {
            if (!selectionedStart) {
                return
            }
            selectionedStart = false
            // With no adapter yet, or no albums, only the mode flag is reset.
            if (albumAdapter == null || albumList!!.size <= 0) {
                return
            }
            for (albumWrapper in albumList!!) {
                albumWrapper.isIsselected = false
                for (photoWrapper in albumWrapper.photoWrapperList) {
                    photoWrapper.setIsselected(false)
                }
            }
            albumAdapter!!.showCheckboxes = false
            albumAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If the scan has not finished, no adapter exists yet, so only the flag is set.
     */
    fun enableselection() {
        try {
            selectionedStart = true
            if (albumAdapter == null) {
                return
            }
            albumAdapter!!.showCheckboxes = true
            albumAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks every album and every child as selected, which is what share and delete will then act
     * on.
     */
    fun enableselectionAll() {
        try {
            selectionedStart = true
            if (albumAdapter == null) {
                return
            }
            albumAdapter!!.showCheckboxes = true
            for (albumWrapper in albumList!!) {
                albumWrapper.isIsselected = true
                for (photoWrapper in albumWrapper.photoWrapperList) {
                    photoWrapper.setIsselected(true)
                }
            }
            albumAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Album-level taps and long taps are ignored here; title taps are handled by OnTitleClick.
     */
    override fun OnImageClick(position: Int) {

    }

    override fun OnImageLongClick(position: Int) {

    }

    /**
     * In selection mode only the child's own flag is flipped, and the album's flag is left
     * unchanged.
     */
    override fun OnChildImageClick(position: Int, child_position: Int) {
        if (selectionedStart) {
            val photoWrapper= albumList!![position].photoWrapperList[child_position]
            photoWrapper.setIsselected(!albumList!![position].photoWrapperList[child_position].isIsselected)
            albumAdapter!!.notifyDataSetChanged()
        } else {
            val intent: Intent

            // From API 30 the stored string is already a content URI, so it is parsed as is. The
            // MIME type is still looked up from that string taken as a path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = IntentUtils.createIntent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val file =
                File(albumList!![position].photoWrapperList[child_position].filePath)
            val uri = Uri.parse(albumList!![position].photoWrapperList[child_position].filePath)

            val mimeType = MyApplication.getMimeType(file.absolutePath)

            intent.setDataAndType(uri, mimeType)

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = IntentUtils.createIntent(Intent.ACTION_VIEW)
            val file =
                File(albumList!![position].photoWrapperList[child_position].filePath)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val contentUri: Uri = FileProvider.getUriForFile(
                requireActivity(),
                "com.wellelin.teligramweb.provider",
                file
            )

            val mimeType = MyApplication.getMimeType(file.absolutePath)

            intent.setDataAndType(contentUri, mimeType)}
             else {
            intent = IntentUtils.createIntent(Intent.ACTION_VIEW)
            val file =
                File(albumList!![position].photoWrapperList[child_position].filePath)

            val contentUri: Uri = Uri.fromFile(file)

            val mimeType = MyApplication.getMimeType(file.absolutePath)

            intent.setDataAndType(contentUri, mimeType)
        }

            // startActivity throws when no app can handle the type; the toast reports that, and
            // suppressAds is cleared only after a successful launch.
            try {
                startActivity(intent)
                SharedPrefs.suppressAds = false
            } catch (e: Exception) {
                Toast.makeText(activity, "No intent found", Toast.LENGTH_SHORT).show()
            }
        }
    }



    /**
     * A long press enters selection mode with this child already selected. The host must be a
     * TelegramCleanerDetailsActivity, because the cast and the !! throw for any other host or for
     * a null one.
     */
    override fun OnChildImageLongClick(position: Int, child_position: Int) {
    selectionedStart = true
     albumList!![position].photoWrapperList[child_position].setIsselected(true)
        albumAdapter!!.showCheckboxes = true
        albumAdapter!!.notifyDataSetChanged()
        (activity as TelegramCleanerDetailsActivity?)!!.showButtonLayout()
    }

    /**
     * Toggles the whole album and forces every child to the album's new state, whether or not
     * selection mode is on.
     */
    override fun OnTitleClick(position: Int) {
        if (!albumList!![position].isIsselected) {
            albumList!![position].isIsselected = true
            albumList!![position].photoWrapperList.forEach {
                it.setIsselected(true)
            }

        } else {
            albumList!![position].isIsselected = false
            albumList!![position].photoWrapperList.forEach {
                it.setIsselected(false)
            }
        }
        albumAdapter!!.notifyDataSetChanged()
    }
    fun getAllFilesFromStorage(){
        // Starting from a fresh list keeps a reload from appending to the previous results.
        albumList = ArrayList()

        BackgroundTask().execute("")
    }
    /**
     * Sends every selected file in one ACTION_SEND_MULTIPLE intent. The URI builders run before
     * the enable check and set it, so with nothing selected no activity is started, but
     * suppressAds is still cleared.
     */
    fun ShareFiles() {
        val intent = IntentUtils.createIntent(Intent.ACTION_SEND_MULTIPLE)
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg))
        intent.type = "application/*"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, getUrisForAndroid11())
        } else {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, getFilesUris())
        }
        if (enable) startActivity(intent)
        SharedPrefs.suppressAds = false
    }



    /**
     * Builds share URIs from absolute paths: FileProvider URIs from API 24 and plain file URIs
     * below that. enable becomes true on the first selected child found.
     */
    fun getFilesUris(): ArrayList<Uri> {
        enable =false
        val mArrayUri = ArrayList<Uri>()
        for (albumWrapper in albumList!!) {
            for (photoWrapper in albumWrapper.photoWrapperList) {
                if (photoWrapper.isIsselected) {
                    enable=true
                    var imageUri: Uri? = null
                    val imgFile =
                        File(photoWrapper.filePath)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(
                            requireActivity(),
                            "com.wellelin.teligramweb.provider",
                            imgFile
                        )
                    } else {
                        imageUri = Uri.fromFile(imgFile)
                    }
                    mArrayUri.add(imageUri)
                }
            }
        }
        return mArrayUri
    }

    /**
     * Removes every selected child from storage and from its album, then drops albums left empty
     * and refreshes the view.
     */
    fun deleteFile() {
        for (i in albumList!!.indices) {
            var j = 0
            // After removeAt the next item shifts into index j, so j steps back first. For
            // example, with items 0 and 1 both selected, item 0 is removed, j goes to -1 and then
            // back to 0, which is the former item 1.
            while (j < albumList!![i].photoWrapperList.size) {
                if (albumList!![i].photoWrapperList[j].isIsselected) {
                    // From API 30 the path is a document URI, so deletion goes through
                    // DocumentFile; below that it goes through java.io.File.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                        val fullPath = albumList!![i].photoWrapperList[j].filePath
                        val sourceUri: Uri = Uri.parse(fullPath)
                        val sourceFile = DocumentFile.fromSingleUri(requireActivity(),sourceUri)!!

                        if(sourceFile.exists()){
                            sourceFile.delete()
                        }
                    } else{

                        val newfile =
                            File(albumList!![i].photoWrapperList[j].filePath)
                        newfile.delete()
                    }
                    // The list entry is removed whatever the delete call returned.
                    albumList!![i].photoWrapperList.removeAt(j)
                    j--
                }
                j++
            }
        }
        // Uses the same step-back pattern as the child loop to remove albums whose lists became
        // empty.
        var k = 0
        while (k < albumList!!.size) {
            if (albumList!![k].photoWrapperList.size == 0) {
                albumList!!.removeAt(k)
                k--
            }
            k++
        }
    // The adapter is notified only when albums remain; otherwise the placeholder replaces the
    // list.
    if (albumList!!.size==0){
        nostories!!.visibility=View.VISIBLE
        recyclerView!!.visibility=View.GONE
    }else{
        nostories!!.visibility=View.GONE
        recyclerView!!.visibility=View.VISIBLE
        albumAdapter!!.notifyDataSetChanged()
    }
    }

    /**
     * Returns true as soon as any child is selected. Album flags alone do not count.
     */
    fun EnabletoAction(): Boolean {
        for (albumWrapper in albumList!!) {
            for (photoWrapper in albumWrapper.photoWrapperList) {
                if (photoWrapper.isIsselected) {
                    return true
                }
            }
        }
        return false
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)



    }
    /**
     * Selected entries are already content URI strings. Like getFilesUris, it sets enable to
     * whether anything is selected.
     */
    fun getUrisForAndroid11(): ArrayList<Uri> {
        enable = false
        val mArrayUri = ArrayList<Uri>()
        for (albumWrapper in albumList!!) {
            for (photoWrapper in albumWrapper.photoWrapperList) {
                if (photoWrapper.isIsselected) {
                    enable=true
                    val imageUri: Uri = Uri.parse(photoWrapper.filePath)
                    mArrayUri.add(imageUri)
                }
            }
        }
        return mArrayUri
    }
    /**
     * Reads the document tree whose URI was saved under "telegram_uri". If that tree has a
     * directory whose name starts with the shown prefix, its direct children are listed in place
     * of the top-level ones, and only the first such directory is used.
     */
    private fun getFileFromstorage11() {
        try {
            val treeuri: Uri = Uri.parse(SharedPrefs.getString("telegram_uri"))

            val dir = DocumentFile.fromTreeUri(MyApplication.getInstance()!!, treeuri)
            // A null tree throws here. The catch below then leaves albumList empty, or partly
            // filled if the failure comes later.
            val files = dir!!.listFiles()

            var fileslist = listOf(*files)

            for (item in fileslist) {
                if (item.isDirectory && item.name!!.startsWith("Telegram Files")) {
                    fileslist = listOf(*item.listFiles())
                    break
                }
            }

            val monthTitles: MutableList<String> = ArrayList() //month titles used to group the files
            val storyWrappers: MutableList<StoryWrapper> = ArrayList() //found files, sorted newest first below
            var storyWrapper: StoryWrapper
            for (fileitem in fileslist) {
                // Only plain files at that single level are kept; subdirectories are skipped.
                if (!fileitem.isDirectory) {
                    storyWrapper = StoryWrapper()
                    storyWrapper.filePath = fileitem.uri.toString()
                    // The display name is the text after the last "%2F" (an encoded slash) in the
                    // document URI, with "%20" turned back into spaces. For example,
                    // "...Telegram%20Files%2Freport%20v2.pdf" gives "report v2.pdf". Other escapes
                    // are decoded too.
                    val encodedName = storyWrapper.filePath.substring(storyWrapper.filePath.lastIndexOf("%2F") + 3)
                   storyWrapper.fileName = Uri.decode(encodedName)

                    // Skips .nomedia entries and any entry whose URI contains the encoded segment
                    // "/Private".
                    if (!storyWrapper.filePath.contains(".nomedia") && !storyWrapper.filePath.contains(
                            "%2FPrivate"
                        )
                    ) {
                        // Month titles are recorded in the order they are first met in the
                        // listing, and that order becomes the album order.
                        if (!monthTitles.contains(MyApplication.formatMonthYear(fileitem.lastModified()))) {
                            monthTitles.add(
                                MyApplication.formatMonthYear(
                                    fileitem.lastModified()
                                )
                            )
                        }
                        storyWrapper.filelenght = fileitem.length().toDouble()
                        storyWrapper.creationdate = fileitem.lastModified()
                        storyWrappers.add(storyWrapper)
                    }
                }
            }
            // Sorted newest first, so the children inside each album come out newest first.
            storyWrappers.sortWith { wrapper1: StoryWrapper, wrapper2: StoryWrapper -> wrapper2.creationdate.compareTo(wrapper1.creationdate) }
            // Each matching wrapper is moved out of storyWrappers, so every file lands in exactly
            // one album. For example, two files of 100 and 250 bytes in one month give that album
            // a filesize of 350.0.
            for (month in monthTitles) {
                val albumWrapper = AlbumWrapper()
                albumWrapper.title = month
                val photoWrapperList: MutableList<PhotoWrapper> =
                    ArrayList()
                var photoWrapper: PhotoWrapper? = null

                var folderlength = 0.0
                run {
                    var i = 0
                    while (i < storyWrappers.size) {
                        if (month.equals(
                                MyApplication.formatMonthYear(
                                    storyWrappers[i].creationdate
                                ), ignoreCase = true
                            )
                        ) {
                            photoWrapper = PhotoWrapper()
                            photoWrapper.filePath = storyWrappers[i].filePath
                            photoWrapper.filename = storyWrappers[i].fileName
                            photoWrapperList.add(photoWrapper)
                            folderlength += storyWrappers[i].filelenght
                            storyWrappers.removeAt(i)
                            i--
                        }
                        i++
                    }
                }
                albumWrapper.filesize = folderlength
                albumWrapper.photoWrapperList = photoWrapperList
                albumList!!.add(albumWrapper)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * listFiles returns null for a missing or unreadable directory, and then this root adds
     * nothing.
     */
    private fun getFilesFromStorage(path: String) {
        val files = File(path).listFiles()
        if (files == null) return
        Arrays.sort(files, FileComparator.comparator)

        val monthTitles: MutableList<String> = ArrayList() //month titles used to group the files
        val storyWrappers: MutableList<StoryWrapper> = ArrayList() //found files
        var storyWrapper: StoryWrapper
        // Goes one level deep: the entries of a top-level directory are added as files of their
        // own. Names equal to .nomedia in any letter case are skipped at both levels.
        files.forEachIndexed { index, item ->
            if (item.isDirectory) {
                item.listFiles().forEachIndexed { childIndex, child ->
                    if(!child.name.equals(".nomedia", true)) {
                        if (!monthTitles.contains(MyApplication.formatMonthYear(child.lastModified()))) {
                            monthTitles.add(
                                MyApplication.formatMonthYear(
                                    child.lastModified()
                                )
                            )
                        }
                    storyWrapper = StoryWrapper()
                        storyWrapper.filePath = child.absolutePath
                        storyWrapper.fileName = child.name
                        storyWrapper.filelenght = child.length().toDouble()
                        storyWrapper.creationdate = child.lastModified()
                        storyWrappers.add(storyWrapper)
                    }
                }
            } else {
                if(!item.name.equals(".nomedia", true)) {
                    if (!monthTitles.contains(MyApplication.formatMonthYear(item.lastModified()))) {
                        monthTitles.add(
                            MyApplication.formatMonthYear(
                                item.lastModified()
                            )
                        )
                    }
                val storyWrapper = StoryWrapper()
                storyWrapper.filePath = item.absolutePath
                storyWrapper.fileName = item.name
                storyWrapper.filelenght = item.length().toDouble()
                storyWrapper.creationdate = item.lastModified()
                storyWrappers.add(storyWrapper)
                }
            }
        }
        // Uses the same month grouping as the API 30 path, but with no newest-first sort, so order
        // within an album follows the comparator-sorted top-level listing, with each
        // subdirectory's entries in their listFiles order.
        for (month in monthTitles) {
            val albumWrapper = AlbumWrapper()
            albumWrapper.title = month
            val photoWrapperList: MutableList<PhotoWrapper> =
                ArrayList()
            var photoWrapper: PhotoWrapper? = null

            var folderlength = 0.0
            var i = 0
            while (i < storyWrappers.size) {
                if (month.equals(
                        MyApplication.formatMonthYear(
                            storyWrappers[i].creationdate
                        ), ignoreCase = true
                    )
                ) {
                    photoWrapper = PhotoWrapper()
                    photoWrapper.filePath = storyWrappers[i].filePath
                    photoWrapper.filename = storyWrappers[i].fileName
                    photoWrapperList.add(photoWrapper)
                    folderlength += storyWrappers[i].filelenght
                    storyWrappers.removeAt(i)
                    i--
                }
                i++
            }
            albumWrapper.filesize = folderlength
            albumWrapper.photoWrapperList = photoWrapperList
            albumList!!.add(albumWrapper)
        }
       }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_cleaner, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        nostories = view.findViewById(R.id.nostories)
        progressbar = view.findViewById(R.id.progressbar)
        // The placeholder stays visible until BackgroundTask's onPreExecute switches to the
        // progress bar.
        nostories!!.visibility = View.VISIBLE
        recyclerView!!.visibility = View.GONE

        // The legacy shared-storage root. The two roots below are passed through
        // StoragePaths.externalPath.
        path = Environment.getExternalStorageDirectory()
            .toString() + "/Telegram/Telegram Files/"

        newpath = StoragePaths.externalPath("/Android/media/org.telegram.messenger/Telegram/Telegram Files/")
        morepath = StoragePaths.externalPath("/Android/data/org.telegram.messenger/Telegram/Telegram Files/")
        // Every new view starts a fresh scan, which replaces albumList.
        getAllFilesFromStorage()
        return view
    }
}
