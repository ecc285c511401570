/*
 * Lists document files grouped into month-year albums, shows them in a RecyclerView through
 * AlbumAdapter, and lets the user open, select, share and delete them. onCreateView sets three
 * folder paths and starts BackgroundTask. On Android 11 and later the task reads a document tree
 * URI saved in SharedPrefs; on older versions it scans the three folders. It fills albumList off
 * the main thread, and onPostExecute then builds the adapter. albumList, albumAdapter and
 * selectionedStart are shared state: adapter callbacks flip isIsselected flags, and the public
 * select, clear, share and delete methods read them. Stored paths are content URI strings on
 * Android 11 and later and absolute file paths below, so each file action branches on the SDK
 * version in the same way.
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
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AlbumAdapter
import app.grid.listeners.GalleryEventListener
import com.wellelin.teligramweb.Activities.TelegramCleanerDetailsActivity
import com.wellelin.teligramweb.Application.MyApplication
import com.wellelin.teligramweb.R
import com.wellelin.teligramweb.Wrapper.AlbumWrapper
import com.wellelin.teligramweb.Wrapper.PhotoWrapper
import com.wellelin.teligramweb.Wrapper.StoryWrapper
import prefs.SharedPrefs
import intents.IntentUtils
import storage.StoragePaths
import java.io.File
import java.util.Arrays
import java.util.Collections
import comparators.FileComparator

/**
 * Implements GalleryEventListener so AlbumAdapter can report clicks on album titles and on child
 * items by group and child position.
 */
class DocumentFragment : Fragment(), GalleryEventListener {
    var progressbar: ProgressBar? = null
    var recyclerView: RecyclerView? = null
    var nostories: ImageView? = null
    var albumAdapter: AlbumAdapter? = null
    /**
     * Replaced by getDocumentsFromStorage and appended to by the background task; the group and
     * child positions from adapter callbacks index straight into this list and each album's
     * photoWrapperList.
     */
    var albumList: MutableList<AlbumWrapper>? = null
    /**
     * While true, a child tap toggles selection instead of opening the file; long click and both
     * enableselection methods set it, and clearList clears it.
     */
    var selectionedStart = false
    /**
     * Folders scanned below Android 11; they stay empty until onCreateView assigns them.
     */
    var path = ""
    var newpath = ""
    var morepath = ""

    /**
     * In selection mode this flips the tapped item's flag and redraws; otherwise it opens the file
     * with an ACTION_VIEW intent.
     */
    override fun OnChildImageClick(groupPosition: Int, childPosition: Int) {
        if (selectionedStart) {
            albumList!![groupPosition].photoWrapperList[childPosition].isIsselected =
                !albumList!![groupPosition].photoWrapperList[childPosition].isIsselected
            albumAdapter!!.notifyDataSetChanged()
        } else {
            val path = albumList!![groupPosition].photoWrapperList[childPosition].filePath
            var file = File(path)
            val intent = IntentUtils.createIntent(Intent.ACTION_VIEW)
            val photoURI =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    Uri.parse(albumList!![groupPosition].photoWrapperList[childPosition].filePath)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    FileProvider.getUriForFile(
                        requireActivity(),
                        "com.wellelin.teligramweb.provider", file
                    )
                } else {
                    Uri.fromFile(file)
                }
            intent.setDataAndType(photoURI, MyApplication.getMimeType(file.absolutePath))
            // If no app handles the type, startActivity throws and a toast is shown instead, so
            // the flag below is reset only after a successful start.
            try {
                startActivity(intent)
                SharedPrefs.suppressAds = false
            } catch (e: Exception) {
                Toast.makeText(activity, "No intent found", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Enters selection mode with the pressed item already selected and checkboxes shown. The cast
     * requires the host activity to be TelegramCleanerDetailsActivity; any other host throws
     * ClassCastException.
     */
    override fun OnChildImageLongClick(groupPosition: Int, childPosition: Int) {
        selectionedStart = true;
        albumList!![groupPosition].photoWrapperList[childPosition].isIsselected = true
        albumAdapter!!.showCheckboxes = true
        albumAdapter!!.notifyDataSetChanged()
        (activity as TelegramCleanerDetailsActivity).showButtonLayout()
    }

    /**
     * Clicks on album-level images are not used by this list.
     */
    override fun OnImageClick(position: Int) {
    }

    override fun OnImageLongClick(position: Int) {
    }

    /**
     * Toggles a whole album. The album's own flag decides the direction, and every child is set to
     * match, so an album whose flag is false but which has two of five children checked ends with
     * all five checked.
     */
    override fun OnTitleClick(position: Int) {
        if (!albumList!![position].isIsselected) {
            albumList!![position].isIsselected = true
            for (i in 0 until albumList!![position].photoWrapperList.size) {
                albumList!![position].photoWrapperList[i].isIsselected = true
            }
        } else {
            albumList!![position].isIsselected = false
            for (i in 0 until albumList!![position].photoWrapperList.size) {
                albumList!![position].photoWrapperList[i].isIsselected = false
            }
        }
        albumAdapter!!.notifyDataSetChanged()
    }

    /**
     * Does nothing unless selection mode is on. The adapter null check short-circuits, so
     * albumList is not dereferenced before loading has finished; any other exception is only
     * printed.
     */
    fun clearList() {
        try {
            if (selectionedStart) {
                selectionedStart = false;
                if (albumAdapter != null && albumList!!.size > 0) {
                    for (i in 0 until albumList!!.size) {
                        albumList!![i].isIsselected = false
                        for (j in 0 until albumList!![i].photoWrapperList.size) {
                            albumList!![i].photoWrapperList[j].isIsselected = false
                        }
                    }
                    albumAdapter!!.showCheckboxes = false
                    albumAdapter!!.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes every selected child from storage and from the list, then drops albums left empty
     * and switches to the empty view if nothing remains.
     */
    fun deleteFile() {
        for (i in 0 until albumList!!.size) {
            var j = 0
            while (j < albumList!![i].photoWrapperList.size) {
                if (albumList!![i].photoWrapperList[j].isIsselected) {
                    // The Android 11 and later paths are URI strings, so they are deleted through
                    // DocumentFile; older paths go through File.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val document = DocumentFile.fromSingleUri(requireActivity(), Uri.parse(albumList!![i].photoWrapperList[j].filePath))
                        if (document!!.exists()) {
                            document.delete()
                        }
                    } else {
                        var file = File(albumList!![i].photoWrapperList[j].filePath)
                        file.delete()
                    }
                    // After removeAt(j) the next item shifts into index j, so j is stepped back
                    // and the j++ below leaves it unchanged. With items 2 and 3 both selected,
                    // item 3 moves to index 2 and is checked next instead of being skipped.
                    albumList!![i].photoWrapperList.removeAt(j)
                    j -= 1;
                }
                j++
            }
        }
        // Same index step-back pattern, used here to remove albums that now have no children.
        var i = 0
        while (i < albumList!!.size) {
            if (albumList!![i].photoWrapperList.size == 0) {
                albumList!!.removeAt(i)
                i -= 1
            }
            i++
        }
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
     * Returns true as soon as any child is selected; album-level flags are not consulted, and an
     * empty list gives false.
     */
    fun EnabletoAction(): Boolean {
        for (i in 0 until albumList!!.size) {
            for (j in 0 until albumList!![i].photoWrapperList.size) {
                if (albumList!![i].photoWrapperList[j].isIsselected) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Shows checkboxes without selecting anything. selectionedStart is set even when the adapter
     * does not exist yet.
     */
    fun enableselection() {
        try {
            selectionedStart = true;
            if (albumAdapter != null) {
                albumAdapter!!.showCheckboxes = true
                albumAdapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Selects every album and child, but only once the adapter exists; before that only
     * selectionedStart changes.
     */
    fun enableselectionAll() {
        try {
            selectionedStart = true;
            if (albumAdapter != null) {
                albumAdapter!!.showCheckboxes = true
                for (i in 0 until albumList!!.size) {
                    albumList!![i].isIsselected = true
                    for (j in 0 until albumList!![i].photoWrapperList.size) {
                        albumList!![i].photoWrapperList[j].isIsselected = true
                    }
                }
                albumAdapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends all selected items in one ACTION_SEND_MULTIPLE intent with the share message and a
     * generic application type.
     */
    fun ShareDocument() {
        val shareIntent = IntentUtils.createIntent(Intent.ACTION_SEND_MULTIPLE)
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg))
        shareIntent.setType("application/*")
        // The URI getter must run before the enable check, because it is the getter that sets
        // enable.
        val uris = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getUrisForAndroid11()
        }else {
            getDocumentUris()
        }
        shareIntent.putParcelableArrayListExtra(
            Intent.EXTRA_STREAM, uris
        )
        // enable is false when nothing was selected, so no share intent starts for an empty
        // selection.
        if (enable)
            startActivity(shareIntent)
        SharedPrefs.suppressAds = false
    }

    /**
     * Written only by getDocumentUris and getUrisForAndroid11: false on entry, then true once a
     * selected item is found.
     */
    var enable = true
    /**
     * Builds URIs for the selected items on versions below Android 11. From Android 7 it uses
     * FileProvider, whose authority string must match a provider declared for the app, or
     * getUriForFile throws.
     */
    fun getDocumentUris(): ArrayList<Uri> {
        enable = false;
        val uriList = ArrayList<Uri>()
        for (i in 0 until albumList!!.size) {
            for (j in 0 until albumList!![i].photoWrapperList.size) {
                if (albumList!![i].photoWrapperList[j].isIsselected) {
                    enable = true;
                    var file = File(albumList!![i].photoWrapperList[j].filePath)
                    val uri =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            FileProvider.getUriForFile(
                                requireActivity(),
                                "com.wellelin.teligramweb.provider", file
                            )
                        } else {
                            Uri.fromFile(file)
                        }
                    uriList.add(uri)
                }
            }
        }
        return uriList
    }

    /**
     * Starts every load with a fresh empty list, so earlier results are dropped and the task only
     * appends.
     */
    fun getDocumentsFromStorage() {
        albumList = ArrayList<AlbumWrapper>()
        BackgroundTask().execute("")
    }

    /**
     * onPreExecute shows the progress bar on the main thread, doInBackground fills albumList on a
     * worker thread, and onPostExecute builds the adapter back on the main thread. The String
     * parameters and result are not used.
     */
    inner class BackgroundTask : AsyncTask<String, String, String>() {
        override fun doInBackground(vararg params: String?): String? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                getFileFromstorage11()
            } else {
                // Each call groups only its own folder, so the same month can appear as up to
                // three separate albums, one per folder that has files from that month.
                getFilesFromStorage(path)
                getFilesFromStorage(newpath)
                getFilesFromStorage(morepath)
            }
            return null
        }

        /**
         * A new layout manager and adapter are created on every run. Any exception, such as
         * resources being read after the fragment has detached, is swallowed, leaving the progress
         * bar as it was.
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
                    val layoutManager: RecyclerView.LayoutManager =
                        LinearLayoutManager(activity)
                    recyclerView!!.layoutManager = layoutManager
                    albumAdapter = AlbumAdapter(
                        activity,
                        albumList,
                        this@DocumentFragment,
                        1,
                        resources.getString(R.string.documents)
                    )
                    recyclerView!!.adapter = albumAdapter
                }
            } catch (e: Exception) {

            }
        }

        override fun onPreExecute() {
            super.onPreExecute()
            progressbar!!.visibility = View.VISIBLE
            recyclerView!!.visibility = View.GONE
        }
    }
    /**
     * Reads the tree URI saved under the "telegram_uri" key and lists its direct children. If a
     * child folder's name starts with the documents folder name, that folder's children are used
     * instead. Only files at that one level are taken. A missing key, lost permission or null name
     * throws, and the empty catch keeps whatever albums were added before the failure.
     */
    private fun getFileFromstorage11(){
        try {
            val myFileUri =  Uri.parse(SharedPrefs.getString("telegram_uri"))
            var files = DocumentFile.fromTreeUri(MyApplication.getInstance()!!, myFileUri)!!.listFiles().toList()
            // Descend into the documents folder when the granted tree contains it
            for (i in 0 until files.size) {
                if(files[i].isDirectory && files[i].name!!.startsWith("Telegram Documents")){
                    files = files[i].listFiles().toList()
                    break
                }
            }

            val albumnames = ArrayList<String>()
            val storywrapper = ArrayList<StoryWrapper>()
            for (file in files){
                if(!file.isDirectory) {
                    val story = StoryWrapper()
                    story.setFilePath(file.uri.toString())
                    // The name is the text after the last percent-encoded slash, with encoded
                    // spaces restored. For example, "...Telegram%20Documents%2Freport%20v2.pdf"
                    // gives "report v2.pdf".
                    // Other escapes such as %2C are decoded too.
                    story.fileName = Uri.decode(story.filePath.substring(story.filePath.lastIndexOf("%2F") + 3))
                    // Skips .nomedia entries and any whose encoded URI contains a folder segment
                    // starting with "Private".
                    if (!story.filePath.contains(".nomedia") && !story.filePath.contains("%2FPrivate")) {
                        // Collects each distinct month-year string once, in the order the files
                        // are listed.
                        if (!albumnames.contains(MyApplication.formatMonthYear(file.lastModified()))) {
                            albumnames.add(MyApplication.formatMonthYear(file.lastModified()))
                        }
                        story.filelenght = file.length().toDouble()
                        story.creationdate = file.lastModified()
                        storywrapper.add(story)
                    }
                }
            }
            // Newest first
            Collections.sort(storywrapper) { item1, item2 -> item2.creationdate.compareTo(item1.creationdate) }

            // For each month, moves every matching story out of storywrapper into a new album and
            // sums their lengths into filesize. Because matches are removed, later months scan
            // fewer items. Sorted stories dated January, February and January of one year give one
            // album with two entries and one with a single entry.
            for (i in 0 until albumnames.size) {
                val albumWrapper = AlbumWrapper()
                albumWrapper.title = albumnames[i]
                var list = ArrayList<PhotoWrapper>()
                var folderSize = 0.0
                var j = 0
                while (j < storywrapper.size) {
                    // Titles are compared case-insensitively against the same formatMonthYear
                    // output that produced them.
                    if (albumnames[i].equals(MyApplication.formatMonthYear(storywrapper[j].getCreationdate()), true)) {
                        val pw = PhotoWrapper()
                        pw.filePath = storywrapper[j].getFilePath()
                        pw.filename = storywrapper[j].getFileName()
                        folderSize+=storywrapper[j].getFilelenght()
                        list.add(pw)
                        storywrapper.removeAt(j)
                        j -= 1
                    }
                    j++
                }
                albumWrapper.filesize = folderSize
                albumWrapper.photoWrapperList = list
                albumList!!.add(albumWrapper)
            }
        }catch (e:Exception){}
    }
    /**
     * listFiles returns null when the folder is missing or unreadable, and then nothing is added.
     * Subfolders are expanded one level, adding their direct entries. These stories are not sorted
     * again by date, so entries keep the FileComparator order.
     */
    private fun getFilesFromStorage(path:String) {
        val files = File(path).listFiles()
        if(files!=null) {
            Arrays.sort(files, FileComparator.comparator)
            var albumnames = ArrayList<String>()
            var storywrapper = ArrayList<StoryWrapper>()
            files.forEach { file ->
                if (file.isDirectory) {
                    file.listFiles().forEach { singlefile ->
                        if(!singlefile.name.equals(".nomedia",true)) {
                            if (!albumnames.contains(MyApplication.formatMonthYear(singlefile.lastModified()))) {
                                albumnames.add(MyApplication.formatMonthYear(singlefile.lastModified()))
                            }
                            val story = StoryWrapper()
                            story.setFilePath(singlefile.absolutePath)
                            story.setFileName(singlefile.name)
                            story.filelenght = singlefile.length().toDouble()
                            story.creationdate = singlefile.lastModified()
                            storywrapper.add(story)
                        }
                    }
                } else {
                    if(!file.name.equals(".nomedia",true)) {
                        if (!albumnames.contains(MyApplication.formatMonthYear(file.lastModified()))) {
                            albumnames.add(MyApplication.formatMonthYear(file.lastModified()))
                        }
                        val story = StoryWrapper()
                        story.setFilePath(file.absolutePath)
                        story.setFileName(file.name)
                        story.filelenght = file.length().toDouble()
                        story.creationdate = file.lastModified()
                        storywrapper.add(story)
                    }
                }
            }

            // Same month grouping as getFileFromstorage11: matching stories are moved into each
            // album, and their sizes are summed.
            for (i in 0 until albumnames.size) {
                val albumWrapper = AlbumWrapper()
                albumWrapper.title = albumnames[i]
                var list = ArrayList<PhotoWrapper>()
                var folderSize = 0.0
                var j = 0
                while (j < storywrapper.size) {
                    if (albumnames[i].equals(MyApplication.formatMonthYear(storywrapper[j].getCreationdate()), true)) {
                        val pw = PhotoWrapper()
                        pw.filePath = storywrapper[j].getFilePath()
                        pw.filename = storywrapper[j].getFileName()
                        folderSize+=storywrapper[j].getFilelenght()
                        list.add(pw)
                        storywrapper.removeAt(j)
                        j -= 1
                    }
                    j++
                }
                albumWrapper.filesize = folderSize
                albumWrapper.photoWrapperList = list
                albumList!!.add(albumWrapper)
            }
        }
    }
    /**
     * On Android 11 and later the stored paths are already content URI strings, so they are parsed
     * directly without FileProvider.
     */
    fun getUrisForAndroid11(): ArrayList<Uri> {
        enable = false
        val uriList = ArrayList<Uri>()
        for (i in 0 until albumList!!.size) {
            for (j in 0 until albumList!![i].photoWrapperList.size) {
                if (albumList!![i].photoWrapperList[j].isIsselected) {
                    enable = true;
                    uriList.add(Uri.parse(albumList!![i].photoWrapperList[j].filePath))
                }
            }
        }
        return uriList
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_cleaner, container, false)
        recyclerView = root.findViewById(R.id.recyclerView)
        nostories = root.findViewById(R.id.nostories)
        progressbar = root.findViewById(R.id.progressbar)
        // The empty view stays visible until onPostExecute decides which view to show.
        nostories!!.visibility = View.VISIBLE
        recyclerView!!.visibility = View.GONE
        // The three paths must be set before getDocumentsFromStorage, because the background task
        // reads them.
        path = Environment.getExternalStorageDirectory()
            .toString() + "/Telegram/Telegram Documents/"
        newpath = StoragePaths.externalPath("/Android/media/org.telegram.messenger/Telegram/Telegram Documents/")
        morepath = StoragePaths.externalPath("/Android/data/org.telegram.messenger/Telegram/Telegram Documents/")
        // Runs whenever the view is created again, for example when the fragment returns from the
        // back stack, so storage is scanned afresh each time.
        getDocumentsFromStorage()
        return root
    }

}
