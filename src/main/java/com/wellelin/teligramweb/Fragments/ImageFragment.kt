/*
 * Lists Telegram image files grouped into month-year albums, and lets the user view, select, share
 * and delete them. onCreateView sets three directory paths and calls getImagesFromStorage, which
 * empties albumList and runs BackgroundTask. Its worker step fills albumList either from a saved
 * document tree (API 30+) or from plain directories, and onPostExecute then attaches an
 * AlbumAdapter. The adapter reports taps through the GalleryEventListener callbacks, and
 * selectionedStart decides whether a tap opens the viewer or toggles selection. filePath holds a
 * content URI string on API 30+ and an absolute path below that, so deleteFile and ShareImages
 * repeat the same SDK check.
 */
package com.wellelin.teligramweb.Fragments

import android.annotation.SuppressLint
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
import app.adapter.AlbumAdapter
import app.grid.listeners.GalleryEventListener
import prefs.SharedPrefs
import com.wellelin.teligramweb.Activities.ClearFullScreenActivity
import com.wellelin.teligramweb.Activities.TelegramCleanerDetailsActivity
import com.wellelin.teligramweb.Application.MyApplication
import com.wellelin.teligramweb.R
import com.wellelin.teligramweb.Wrapper.AlbumWrapper
import com.wellelin.teligramweb.Wrapper.PhotoWrapper
import com.wellelin.teligramweb.Wrapper.StoryWrapper
import intents.IntentUtils
import storage.StoragePaths
import comparators.FileComparator
import java.io.File
import java.util.Arrays

class ImageFragment : Fragment(), GalleryEventListener {

    /**
     * Legacy Telegram Images directory on shared storage. It is scanned only below API 30,
     * together with newpath and morepath.
     */
    var path = ""
    var newpath = ""
    var morepath = ""
    /**
     * While true, tapping an image toggles its selection instead of opening the full-screen
     * viewer.
     */
    var selectionedStart: Boolean = false
    /**
     * One AlbumWrapper per month-year label. It stays null until getImagesFromStorage runs, and
     * most methods dereference it with !!, so they throw if called before onCreateView.
     */
    var albumList: MutableList<AlbumWrapper>? = null
    var recyclerView: RecyclerView? = null
    var nostories: ImageView? = null
    var progressbar: ProgressBar? = null
    /**
     * Set by the URI builders: true only if they found at least one selected photo. ShareImages
     * reads it to decide whether to start the share activity.
     */
    var enable = true
    /**
     * Stays null until onPostExecute finds at least one album, which is why the selection methods
     * check it before use.
     */
    var albumAdapter: AlbumAdapter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_cleaner, container, false)
        recyclerView= rootView.findViewById(R.id.recyclerView)
        nostories = rootView.findViewById(R.id.nostories)
        progressbar= rootView.findViewById(R.id.progressbar)
        // The empty view shows first. BackgroundTask switches to the list only if albums are
        // found.
        nostories!!.visibility = View.VISIBLE
        recyclerView!!.visibility = View.GONE

        path = Environment.getExternalStorageDirectory().toString() + "/Telegram/Telegram Images/"
        newpath = StoragePaths.externalPath("/Android/data/org.telegram.messenger/Telegram/Telegram Images/")
        morepath = StoragePaths.externalPath("/Android/media/org.telegram.messenger/Telegram/Telegram Images/")

        // The scan runs on every view creation and finishes asynchronously, so albumList stays
        // empty until onPostExecute.
        getImagesFromStorage()

        return rootView
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun OnChildImageClick(groupPosition: Int, childPosition: Int) {
        // Only the single photo's flag flips here. The album's own isIsselected is left as it was.
        if (selectionedStart) {
            albumList!![groupPosition].photoWrapperList[childPosition].isIsselected =!albumList!![groupPosition].photoWrapperList[childPosition].isIsselected
            albumAdapter!!.notifyDataSetChanged()
        }
        else {
            val intent = Intent(activity , ClearFullScreenActivity::class.java).putExtra("title" , resources.getString(R.string.images))
            // Passes the whole album's photo list as Serializable, plus the tapped index, so the
            // viewer can page through that month.
            startActivityForResult(intent.putExtra("list" , albumList!![groupPosition].photoWrapperList as java.io.Serializable).putExtra("position" , childPosition).putExtra("type" , 1) , 111)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun OnChildImageLongClick(groupPosition: Int, childPosition: Int) {
        // A long press enters selection mode and selects the pressed photo. The !! cast throws if
        // the host activity is not a TelegramCleanerDetailsActivity.
        selectionedStart = true
        albumList!![groupPosition].photoWrapperList[childPosition].isIsselected = true
        albumAdapter!!.showCheckboxes = true
        albumAdapter!!.notifyDataSetChanged()
        (activity as TelegramCleanerDetailsActivity?)!!.showButtonLayout()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun OnTitleClick(position: Int) {
        // All children follow the album's own flag, not their current state. An album whose flag
        // is false but has some photos selected becomes fully selected. This does not turn on
        // selectionedStart.
        if (!albumList!![position].isIsselected) {
            albumList!![position].isIsselected = true
            for (i in albumList!![position].photoWrapperList.indices) {
                albumList!![position].photoWrapperList[i].isIsselected = true
            }
        }
        else {
            albumList!![position].isIsselected = false
            for (i in albumList!![position].photoWrapperList.indices) {
                albumList!![position].photoWrapperList[i].isIsselected = false
            }
        }
        albumAdapter!!.notifyDataSetChanged()
    }

    override fun OnImageClick(position: Int) {}

    override fun OnImageLongClick(position: Int) {}

    /**
     * Returns true at the first selected photo found. Album-level flags are ignored, so an album
     * flagged with no selected photos counts as nothing.
     */
    fun EnabletoAction(): Boolean {
        for (i in albumList!!.indices) {
            for (j in albumList!![i].photoWrapperList.indices) {
                if (albumList!![i].photoWrapperList[j].isIsselected)
                    return true
            }
        }
        return false
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearList() {
        try {
            // Acts only in selection mode. It resets every album and photo flag and hides the
            // checkboxes, and any exception is printed and swallowed.
            if (selectionedStart) {
                selectionedStart = false
                if (albumAdapter != null) {
                    if (albumList!!.size > 0) {
                        for (i in albumList!!.indices) {
                            albumList!![i].isIsselected = false
                            for (j in albumList!![i].photoWrapperList.indices)
                                albumList!![i].photoWrapperList[j].isIsselected = false
                        }
                        albumAdapter!!.showCheckboxes = false
                        albumAdapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun deleteFile() {
        // Each selected file is deleted: through DocumentFile on API 30+, where filePath is a
        // content URI, or through File below that. The list entry is removed whatever delete
        // returns. After removeAt, j-- followed by j++ keeps j on the element that shifted into
        // the freed slot. For example, with items 0 and 1 both selected, item 0 is removed and j
        // returns to 0, which now holds the old item 1.
        for (i in albumList!!.indices) {
            var j = 0
            while (j < albumList!![i].photoWrapperList.size) {
                val wrapper = albumList!![i].photoWrapperList[j]
                if (wrapper.isIsselected) {
                    if (Build.VERSION.SDK_INT >= 30) {
                        val file = DocumentFile.fromSingleUri(requireActivity() , Uri.parse(wrapper.filePath))!!
                        if (file.exists())
                            file.delete()
                    }
                    else {
                        val file = File(wrapper.filePath)
                        file.delete()
                    }
                    albumList!![i].photoWrapperList.removeAt(j)
                    j--
                }
                j++
            }
        }
        // Drops albums left with no photos, using the same step-back indexing as the loop above.
        var i = 0
        while (i < albumList!!.size) {
            if (albumList!![i].photoWrapperList.size == 0) {
                albumList!!.removeAt(i)
                i--
            }
            i++
        }
        // The empty view returns once the last album is gone. Otherwise the adapter redraws the
        // reduced list.
        if (albumList!!.size == 0) {
            nostories!!.visibility = View.VISIBLE
            recyclerView!!.visibility = View.GONE
        }
        else {
            nostories!!.visibility = View.GONE
            recyclerView!!.visibility = View.VISIBLE
            albumAdapter!!.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun enableselection() {
        try {
            // Turns on selection mode and checkboxes without selecting anything. selectionedStart
            // is set even when no adapter exists yet.
            selectionedStart = true
            if (albumAdapter != null) {
                albumAdapter!!.showCheckboxes = true
                albumAdapter!!.notifyDataSetChanged()
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun enableselectionAll() {
        try {
            // Selects every album and every photo, but only once an adapter exists. The
            // selection-mode flag is set either way.
            selectionedStart = true
            if (albumAdapter != null) {
                albumAdapter!!.showCheckboxes = true
                for (i in albumList!!.indices) {
                    albumList!![i].isIsselected = true
                    for (j in albumList!![i].photoWrapperList.indices) {
                        albumList!![i].photoWrapperList[j].isIsselected = true
                    }
                }
                albumAdapter!!.notifyDataSetChanged()
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun getImagesFromStorage() {
        // A fresh list comes before the task starts, because doInBackground only appends to
        // albumList.
        albumList = java.util.ArrayList()
        BackgroundTask().execute("")
    }

    @SuppressLint("StaticFieldLeak")
    inner class BackgroundTask : AsyncTask<String?, String?, String?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            progressbar!!.visibility = View.VISIBLE
            recyclerView!!.visibility = View.GONE
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            try {
                // resources throws if the fragment is no longer attached. Such exceptions are
                // swallowed, leaving the views as far as they had been updated.
                progressbar!!.visibility = View.GONE
                if (albumList!!.size == 0) {
                    nostories!!.visibility = View.VISIBLE
                    recyclerView!!.visibility = View.GONE
                }
                else {
                    nostories!!.visibility = View.GONE
                    recyclerView!!.visibility = View.VISIBLE
                    val mContext = activity
                    recyclerView!!.layoutManager = LinearLayoutManager(mContext)
                    // Creates a new adapter on each completed scan, with this fragment as the
                    // listener, type 1 and the images title.
                    albumAdapter = AlbumAdapter( mContext,  albumList,  this@ImageFragment,  1,  resources.getString(R.string.images))
                    recyclerView!!.adapter = albumAdapter
                }
            }
            catch (ignored: Exception) {

            }
        }

        override fun doInBackground(vararg strings: String?): String? {
            // Below API 30 the three directories are scanned one after another, and each call
            // appends its own albums. A month with files in two directories therefore shows up as
            // two albums.
            if (Build.VERSION.SDK_INT >= 30)
                getFileFromstorage11()
            else {
                getFilesFromStorage(path)
                getFilesFromStorage(newpath)
                getFilesFromStorage(morepath)
            }
            return null
        }
    }

    private fun getFileFromstorage11 () {
        try {
            // Reads the tree URI saved under "telegram_uri". If no "Telegram Images" subfolder is
            // found, the files at the root itself are listed. Any exception leaves albumList
            // with whatever was added so far, possibly nothing.
            var files: List<DocumentFile> = DocumentFile.fromTreeUri(MyApplication.getInstance()!! , Uri.parse(SharedPrefs.getString("telegram_uri")))!!.listFiles().toList()
            for (i in files.indices) {
                // Only the first child folder named exactly "Telegram Images" replaces the root
                // listing.
                if (files[i].isDirectory && files[i].name.equals("Telegram Images")) {
                    files = files[i].listFiles().toList()
                    break
                }
            }
            var filePath: String
            val monthYear = java.util.ArrayList<String>()
            val sortedImages = java.util.ArrayList<StoryWrapper>()
            for (i in files.indices) {
                if (!files[i].isDirectory) {
                    val storyWrapper = StoryWrapper()
                    storyWrapper.filePath = files[i].uri.toString()
                    filePath = storyWrapper.filePath
                    // Takes everything after the last "%2F" and turns "%20" into spaces. For
                    // example, "...x%2Fmy%20photo.jpg" gives "my photo.jpg".
                    // Other escapes are decoded too.
                    storyWrapper.fileName = Uri.decode(filePath.substring(filePath.lastIndexOf("%2F") + 3))
                    // Skips .nomedia entries and any URI containing an encoded "/Private" segment.
                    if (!filePath.contains(".nomedia") && !filePath.contains("%2FPrivate")){
                        // Labels are kept distinct in listing order, so albums appear in the order
                        // each month is first met, not by date.
                        if (!monthYear.contains(MyApplication.formatMonthYear(files[i].lastModified())))
                            monthYear.add(MyApplication.formatMonthYear(files[i].lastModified()))
                        storyWrapper.filelenght = files[i].length().toDouble()
                        storyWrapper.creationdate = files[i].lastModified()
                        sortedImages.add(storyWrapper)
                    }
                }
            }
            // newest first
            sortedImages.sortWith { wrapper1, wrapper2 -> wrapper2.creationdate.compareTo(wrapper1.creationdate) }
            // Each label collects its matching images and removes them from sortedImages, so every
            // image lands in exactly one album. filesize sums their lengths in bytes. For example,
            // with labels [A, B] and images a1, b1, a2, album A takes a1 and a2, leaving b1 for B.
            for (i in monthYear.indices) {
                val albumWrapper = AlbumWrapper()
                albumWrapper.title = monthYear[i]
                val photoWrapper : MutableList<PhotoWrapper> = java.util.ArrayList<PhotoWrapper>()
                var filesize = 0.0
                var j = 0
                while (j < sortedImages.size) {
                    if (monthYear[i].equals(MyApplication.formatMonthYear(sortedImages[j].creationdate), ignoreCase = true)) {
                        val wrapper = PhotoWrapper()
                        wrapper.filePath = sortedImages[j].filePath
                        wrapper.filename = sortedImages[j].fileName
                        photoWrapper.add(wrapper)
                        filesize += sortedImages[j].filelenght
                        sortedImages.removeAt(j)
                        j--
                    }
                    j++
                }
                albumWrapper.filesize = filesize
                albumWrapper.photoWrapperList = photoWrapper
                albumList!!.add(albumWrapper)
            }
        }
        catch (e: Exception) {
        }
    }

    private fun getFilesFromStorage(path: String?) {
        // listFiles returns null for a missing or unreadable directory, and then nothing is added.
        // Photos keep FileComparator's order here, because this path has no newest-first sort.
        val files : Array<File>?= File(path).listFiles()
        if (files != null) {
            Arrays.sort(files , FileComparator.comparator)
            val monthYear= java.util.ArrayList<String>()
            val sortedImages= java.util.ArrayList<StoryWrapper>()
            for(i in files.indices){
                // Skips subdirectories and .nomedia in any letter case.
                if (!files[i].isDirectory && !files[i].name.equals(".nomedia", ignoreCase = true)){
                    if (!monthYear.contains(MyApplication.formatMonthYear(files[i].lastModified())))
                        monthYear.add(MyApplication.formatMonthYear(files[i].lastModified()))

                    val storyWrapper = StoryWrapper()
                    storyWrapper.filePath = files[i].absolutePath
                    storyWrapper.fileName = files[i].name
                    storyWrapper.filelenght = files[i].length().toDouble()
                    storyWrapper.creationdate = files[i].lastModified()
                    sortedImages.add(storyWrapper)
                }
            }

            for (i in monthYear.indices) {
                val albumWrapper = AlbumWrapper()
                albumWrapper.title = monthYear[i]
                val photoWrapper: MutableList<PhotoWrapper> =java.util.ArrayList<PhotoWrapper>()
                var filesize = 0.0
                var j = 0
                while (j < sortedImages.size) {
                    if (monthYear[i].equals(MyApplication.formatMonthYear( sortedImages[j].creationdate), ignoreCase = true)) {
                        val wrapper = PhotoWrapper()
                        wrapper.filePath = sortedImages[j].filePath
                        wrapper.filename = sortedImages[j].fileName
                        photoWrapper.add(wrapper)
                        filesize += sortedImages[j].filelenght
                        sortedImages.removeAt(j)
                        j--
                    }
                    j++
                }
                albumWrapper.filesize = filesize
                albumWrapper.photoWrapperList = photoWrapper
                albumList!!.add(albumWrapper)
            }
        }
    }

    fun ShareImages() {
        val share = IntentUtils.createIntent(Intent.ACTION_SEND_MULTIPLE)
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg))
        share.type = "image/*"
        // The URI builder runs while this argument is evaluated and sets enable, so the check
        // below sees the current selection. With nothing selected, no activity starts.
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM,  if (Build.VERSION.SDK_INT >= 30) getUrisForAndroid11() else getImageUris())
        if (enable)
            startActivity(share)
        // suppressAds is cleared whether or not the share started.
        SharedPrefs.suppressAds = false
    }

    fun getImageUris(): java.util.ArrayList<Uri> {
        enable = false
        val uri = java.util.ArrayList<Uri>()
        for (i in albumList!!.indices) {
            for (j in albumList!![i].photoWrapperList.indices) {
                if (albumList!![i].photoWrapperList[j].isIsselected) {
                    enable = true
                    val file = File(albumList!![i].photoWrapperList[j].filePath)
                    uri.add( if (Build.VERSION.SDK_INT >= 24)
                        FileProvider.getUriForFile( requireActivity() , "com.wellelin.teligramweb.provider" , file) else Uri.fromFile(file))
                }
            }
        }
        return uri
    }

    fun getUrisForAndroid11 () : java.util.ArrayList<Uri> {
        // On API 30+ filePath already holds a content URI string, so it is only parsed back into a
        // Uri.
        enable = false
        val uri = java.util.ArrayList<Uri>()
        for (i in albumList!!.indices) {
            for (j in albumList!![i].photoWrapperList.indices) {
                if (albumList!![i].photoWrapperList[j].isIsselected) {
                    enable = true
                    uri.add(Uri.parse(albumList!![i].photoWrapperList[j].filePath))
                }
            }
        }
        return uri
    }

}
