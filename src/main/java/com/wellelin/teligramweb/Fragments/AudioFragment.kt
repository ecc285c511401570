/*
 * Lists audio files from a messaging app's audio folders, groups them into albums by the month and
 * year each file was last modified, and lets the user open, select, share and delete them.
 * onCreateView builds three folder paths and calls getAudioFromStorage, whose BackgroundTask fills
 * albumList off the main thread and then creates the AlbumAdapter. On Android 11+ the scan reads a
 * granted document tree; on older versions it scans plain File paths. Selection lives in the
 * isIsselected flags of each album and of its PhotoWrapper children, and selectionedStart decides
 * whether a tap opens a file or toggles it. The public selection, share and delete methods all
 * read albumList and need the scan to have filled it.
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
import prefs.SharedPrefs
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
import java.util.Collections

class AudioFragment : Fragment(), GalleryEventListener {
    var recyclerView: RecyclerView? = null
    var nostories: ImageView? = null
    var progressbar: ProgressBar? = null
    var albumAdapter: AlbumAdapter? = null
    /**
     * When true, a tap on a child toggles its selection instead of opening the file; a long click
     * or enableselection sets it, and clearList clears it.
     */
    var selectionedStart = false
    /**
     * One AlbumWrapper per month-year title, each holding that month's files; getAudioFromStorage
     * replaces it with an empty list and the background scan fills it.
     */
    var albumList: MutableList<AlbumWrapper>? = null
    /**
     * Folder paths scanned before Android 11; all three are set in onCreateView.
     */
    var path = ""
    var newpath = ""
    var morepath = ""
    /**
     * getAudioUris and getUrisForAndroid11 set this to whether any file was selected, and
     * ShareAudio starts its activity only when it is true.
     */
    var enable = true

    override fun OnImageClick(position: Int) {

    }

    override fun OnImageLongClick(position: Int) {

    }

    /**
     * Toggles a whole album: the album's own flag is flipped and every child is given that new
     * value. A partly selected album whose flag is false therefore becomes fully selected on the
     * first tap.
     */
    override fun OnTitleClick(position: Int) {
        if (!(albumList!![position].isIsselected)) {
            albumList!![position].isIsselected = true
            for (i in 0..albumList!![position].photoWrapperList.size - 1) {
                albumList!![position].photoWrapperList[i].isIsselected = true
            }
        } else {
            albumList!![position].isIsselected = false
            for (i in 0..albumList!![position].photoWrapperList.size - 1) {
                albumList!![position].photoWrapperList[i].isIsselected = false
            }
        }
        albumAdapter!!.notifyDataSetChanged()
    }

    /**
     * In selection mode a tap flips one file's flag; otherwise the file is opened with an
     * ACTION_VIEW intent.
     */
    override fun OnChildImageClick(parentposition: Int, position: Int) {
        if (selectionedStart) {
            albumList!![parentposition].photoWrapperList[position].isIsselected = !(albumList!![parentposition].photoWrapperList[position].isIsselected)
            albumAdapter!!.notifyDataSetChanged()
        } else {
            val file: File = File(albumList!![parentposition].photoWrapperList[position].filePath)
            val intent = IntentUtils.createIntent(Intent.ACTION_VIEW)
            var photoURI: Uri? = null
            // The same Build.VERSION_CODES.R check decides which storage scan filled filePath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On Android 11+ the stored path is already a content URI
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                photoURI = Uri.parse(albumList!![parentposition].photoWrapperList[position].filePath)
            } else {
                photoURI = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    FileProvider.getUriForFile(requireActivity(), "com.wellelin.teligramweb.provider", file)
                } else {
                    Uri.fromFile(file)
                }
            }
            var mimeType: String? = MyApplication.getMimeType(file.absolutePath)
            intent.setDataAndType(photoURI, mimeType)
            // If no app handles the intent, startActivity throws and a toast is shown instead.
            try {
                startActivity(intent)
                // Reached only when startActivity returned without throwing.
                SharedPrefs.suppressAds=false
            } catch (e: Exception) {
                Toast.makeText(getActivity(), "No intent found", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A long click enters selection mode, selects the pressed file, shows checkboxes and asks the
     * host to show its button layout; the host must be a TelegramCleanerDetailsActivity for the
     * cast to succeed.
     */
    override fun OnChildImageLongClick(parentposition: Int, position: Int) {
        selectionedStart = true
        albumList!![parentposition].photoWrapperList[position].isIsselected = true
        albumAdapter!!.showCheckboxes = selectionedStart
        albumAdapter!!.notifyDataSetChanged()
        (activity as TelegramCleanerDetailsActivity?)!!.showButtonLayout()
    }

    /**
     * Leaves selection mode and unchecks every album and file; does nothing if selection mode is
     * already off. Exceptions are printed, not rethrown.
     */
    fun clearList() {
        try {
            if (selectionedStart) {
                selectionedStart = false
                if (albumAdapter != null && albumList!!.size > 0) {
                    for (i in 0..albumList!!.size - 1) {
                        albumList!![i].isIsselected = false
                        for (j in 0..albumList!![i].photoWrapperList.size - 1) {
                            albumList!![i].photoWrapperList[j].isIsselected = false
                        }
                    }
                    albumAdapter!!.showCheckboxes = selectionedStart
                    albumAdapter!!.notifyDataSetChanged()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Deletes every selected file from storage and from albumList, drops albums left empty, then
     * switches between the list and the empty view. Android 11+ entries are content URIs deleted
     * through DocumentFile; older entries are file paths deleted with File.
     */
    fun deleteFile() {
        for (i in 0..albumList!!.size - 1) {
            var j = 0
            while (j < albumList!![i].photoWrapperList.size) {
                if (albumList!![i].photoWrapperList[j].isIsselected) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val document: DocumentFile = DocumentFile.fromSingleUri(requireActivity(), Uri.parse(albumList!![i].photoWrapperList[j].filePath))!!
                        if (document.exists()) {
                            document.delete()
                        }
                    } else {
                        val file: File = File(albumList!![i].photoWrapperList[j].filePath)
                        file.delete()
                    }
                    // Removing at j shifts the next item into slot j, so j is decremented before
                    // the j++ below. For example, with both items of [A, B] selected, A is removed
                    // at j = 0, B moves to 0 and is removed too, and the loop ends on an empty
                    // list.
                    albumList!![i].photoWrapperList.removeAt(j)
                    j--
                }
                j++
            }
        }
        // Drop albums left without any file
        run {
            var i = 0
            while (i < albumList!!.size) {
                if (albumList!![i].photoWrapperList.size == 0) {
                    albumList!!.removeAt(i)
                    i--
                }
                i++
            }
        }
        if (albumList!!.size == 0) {
            nostories!!.setVisibility(View.VISIBLE)
            recyclerView!!.setVisibility(View.GONE)
        } else {
            nostories!!.setVisibility(View.GONE)
            recyclerView!!.setVisibility(View.VISIBLE)
            albumAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Turns on selection mode and checkboxes without selecting anything; if the adapter doesn't
     * exist yet, only the flag is set.
     */
    fun enableselection() {
        try {
            selectionedStart = true
            if (albumAdapter != null) {
                albumAdapter!!.showCheckboxes = true
                albumAdapter!!.notifyDataSetChanged()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Selects every album and file, but only once the adapter exists. Before the scan has
     * finished, only selectionedStart changes.
     */
    fun enableselectionAll() {
        try {
            selectionedStart = true
            if (albumAdapter != null) {
                albumAdapter!!.showCheckboxes = true
                for (i in 0..albumList!!.size - 1) {
                    albumList!![i].isIsselected = true
                    for (j in 0..albumList!![i].photoWrapperList.size - 1) {
                        albumList!![i].photoWrapperList[j].isIsselected = true
                    }
                }
                albumAdapter!!.notifyDataSetChanged()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v: View = inflater.inflate(R.layout.fragment_cleaner, container, false)
        recyclerView = v.findViewById(R.id.recyclerView)
        nostories = v.findViewById(R.id.nostories)
        progressbar = v.findViewById(R.id.progressbar)
        // The empty view is shown first; BackgroundTask's onPostExecute decides the final
        // visibility.
        nostories!!.setVisibility(View.VISIBLE)
        recyclerView!!.setVisibility(View.GONE)
        // Three candidate audio folders: one at the root of external storage, and two under
        // Android/media and Android/data built by StoragePaths.externalPath.
        path = Environment.getExternalStorageDirectory().toString() + "/Telegram/Telegram Audio/"
        newpath = StoragePaths.externalPath("/Android/media/org.telegram.messenger/Telegram/Telegram Audio/")
        morepath = StoragePaths.externalPath("/Android/data/org.telegram.messenger/Telegram/Telegram Audio/")
        getAudioFromStorage()
        return v
    }

    /**
     * Returns true as soon as any file is selected; album flags are not consulted.
     */
    fun EnabletoAction(): Boolean {
        for (album in albumList!!) {
            for (photo in album.photoWrapperList) {
                if (photo.isIsselected) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Shares all selected files in one ACTION_SEND_MULTIPLE intent. The URI list is built first,
     * as an argument, and that call sets enable, so the check below reflects the current
     * selection. With nothing selected the list is empty, enable is false and no activity is
     * started.
     */
    fun ShareAudio() {
        val intent = IntentUtils.createIntent(Intent.ACTION_SEND_MULTIPLE)
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg))
        intent.type = "audio/*"
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) getUrisForAndroid11() else getAudioUris())
        if (enable)
            startActivity(intent)
        // Reset whether or not the share activity was started.
        SharedPrefs.suppressAds = false
    }

    /**
     * Share path before Android 11: each selected file path is wrapped in a FileProvider URI on
     * Android 7+, or in a file URI on older versions.
     */
    fun getAudioUris(): ArrayList<Uri> {
        enable = false
        val files: ArrayList<Uri> = ArrayList<Uri>()
        for (album in albumList!!) for (photo in album.photoWrapperList) {
            if (photo.isIsselected) {
                enable = true
                val file: File = File(photo.filePath)
                val photoURI: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileProvider.getUriForFile(requireActivity(), "com.wellelin.teligramweb.provider", file) else Uri.fromFile(file)
                files.add(photoURI)
            }
        }
        return files
    }

    /**
     * A fresh empty list is assigned before the scan starts, so a rescan does not append to the
     * old albums.
     */
    fun getAudioFromStorage() {
        albumList = ArrayList<AlbumWrapper>()
        BackgroundTask().execute("")
    }

    /**
     * doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the main
     * thread and switch between the progress bar and the list.
     */
    inner class BackgroundTask : AsyncTask<String?, String?, String?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            progressbar!!.setVisibility(View.VISIBLE)
            recyclerView!!.setVisibility(View.GONE)
        }

        /**
         * On earlier versions the three folders are scanned one after another and each adds its
         * own month albums, so the same month title can appear once per folder.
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
         * A new LinearLayoutManager and AlbumAdapter are built on every run, with this fragment as
         * the adapter's listener. Any exception here is swallowed, leaving the views as they were
         * set up to that point.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            try {
                progressbar!!.setVisibility(View.GONE)
                if (albumList!!.size == 0) {
                    nostories!!.setVisibility(View.VISIBLE)
                    recyclerView!!.setVisibility(View.GONE)
                } else {
                    nostories!!.setVisibility(View.GONE)
                    recyclerView!!.setVisibility(View.VISIBLE)
                    val mLayoutManager = LinearLayoutManager(activity)
                    recyclerView!!.setLayoutManager(mLayoutManager)
                    albumAdapter = AlbumAdapter(activity, albumList, this@AudioFragment, 1, resources.getString(R.string.audio))
                    recyclerView!!.setAdapter(albumAdapter)
                }
            } catch (ex: Exception) {
            }
        }
    }


    /**
     * Share path on Android 11+: filePath already holds a content URI string, so it is parsed
     * directly.
     */
    fun getUrisForAndroid11(): ArrayList<Uri> {
        enable = false
        var uris: ArrayList<Uri> = ArrayList<Uri>()
        for (album in albumList!!) for (photo in album.photoWrapperList) {
            if (photo.isIsselected) {
                enable = true
                uris.add(Uri.parse(photo.filePath))
            }
        }
        return uris
    }

    /**
     * Lists the tree URI saved under "telegram_uri" through DocumentFile. If no child is a
     * directory whose name starts with "Telegram Audio", the top-level entries themselves are
     * used. Any exception ends the scan silently and keeps whatever albums were already added.
     */
    private fun getFileFromstorage11() {

        try {
            val uri: Uri = Uri.parse(SharedPrefs.getString("telegram_uri"))
            var mainFolder: List<DocumentFile> = DocumentFile.fromTreeUri(MyApplication.getInstance()!!, uri)!!.listFiles().toList()
            // Descend into the audio folder when it is found in the granted tree
            var i = 0
            while (i < mainFolder.size) {
                if (mainFolder[i].isDirectory() && mainFolder[i].name!!.startsWith("Telegram Audio")) {
                    mainFolder = mainFolder[i].listFiles().toList()
                    break
                }
                i++
            }
            val dates: ArrayList<String> = ArrayList<String>()
            val storyWrapperList: ArrayList<StoryWrapper> = ArrayList<StoryWrapper>()
            for (file in mainFolder) {
                if (!file.isDirectory()) {
                    var wrapper: StoryWrapper = StoryWrapper()
                    wrapper.setFilePath(file.uri.toString())
                    // The name is whatever follows the last "%2F" in the encoded document URI,
                    // decoded ("%20" back into spaces). If "%2F" is absent, lastIndexOf gives -1, so
                    // the name starts at index 2.
                    wrapper.setFileName(Uri.decode(wrapper.getFilePath().substring(wrapper.getFilePath().lastIndexOf("%2F") + 3)))
                    // Files whose encoded URI contains ".nomedia" or an encoded "/Private" segment
                    // are skipped.
                    if (wrapper.getFilePath().contains(".nomedia") || wrapper.getFilePath().contains("%2FPrivate")) {
                        continue
                    } else {
                        // dates keeps month-year titles in folder listing order, because it is
                        // filled before the sort below, so albums follow first-seen order rather
                        // than newest first.
                        if (!dates.contains(MyApplication.formatMonthYear(file.lastModified()))) {
                            dates.add(MyApplication.formatMonthYear(file.lastModified()))
                        }

                        wrapper.setFilelenght(file.length().toDouble())
                        wrapper.setCreationdate(file.lastModified())
                        storyWrapperList.add(wrapper)
                    }
                }
            }
            // Newest files first
            Collections.sort<StoryWrapper>(storyWrapperList, object : Comparator<StoryWrapper> {
                override fun compare(o1: StoryWrapper?, o2: StoryWrapper?): Int {
                    return o2?.getCreationdate()?.compareTo((o1?.getCreationdate())!!)!!
                }
            })
            // For each title, the matching files are moved out of storyWrapperList into a new
            // album while their lengths are summed. Because each file is removed once it matches,
            // it lands in exactly one album, and its files keep the newest-first order of the
            // sorted list.
            for (d in dates) {
                val albumWrapper: AlbumWrapper = AlbumWrapper()
                albumWrapper.setTitle(d)
                val photoWrapperList: ArrayList<PhotoWrapper> = ArrayList<PhotoWrapper>()
                var folderSize: Double = 0.0
                var j: Int = 0
                while (j < storyWrapperList.size) {
                    if (d.equals(MyApplication.formatMonthYear(storyWrapperList.get(j).getCreationdate()), true)) {
                        var wrapper: PhotoWrapper = PhotoWrapper()
                        wrapper.setFilePath(storyWrapperList.get(j).getFilePath())
                        wrapper.setFilename(storyWrapperList.get(j).getFileName())
                        photoWrapperList.add(wrapper)
                        folderSize += (storyWrapperList.get(j).getFilelenght())
                        storyWrapperList.removeAt(j)
                        j--
                    }
                    j++
                }
                albumWrapper.setFilesize(folderSize)
                albumWrapper.setPhotoWrapperList(photoWrapperList)
                albumList!!.add(albumWrapper)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * listFiles returns null for a folder that is missing or can't be read, in which case this
     * path adds nothing.
     */
    private fun getFilesFromStorage(path: String?) {
        val files = File(path).listFiles()
        if (files != null) {
            // Sorting with FileComparator first sets both the order of the month titles and the
            // order of each album's files.
            Arrays.sort(files, FileComparator.comparator)
            val dates: ArrayList<String> = ArrayList<String>()
            val audioWrappers: ArrayList<StoryWrapper> = ArrayList<StoryWrapper>()
            for (file in files) {
                // ".nomedia" is matched ignoring case here, and subfolders are skipped, not
                // searched.
                if (!file.isDirectory && !file.name.equals(".nomedia", true)) {
                    if (!dates.contains(MyApplication.formatMonthYear(file.lastModified()))) {
                        dates.add(MyApplication.formatMonthYear(file.lastModified()))
                    }
                    var wrapper: StoryWrapper = StoryWrapper()
                    wrapper.setFilePath(file.absolutePath)
                    wrapper.setFileName(file.name)
                    wrapper.setFilelenght(file.length().toDouble())
                    wrapper.setCreationdate(file.lastModified())
                    audioWrappers.add(wrapper)
                }
            }


            // Same month grouping as getFileFromstorage11. folderSize sums byte lengths as a
            // Double; for example, files of 1000 and 2500 bytes in one month give 3500.0.
            for (d in dates) {
                val albumWrapper: AlbumWrapper = AlbumWrapper()
                albumWrapper.setTitle(d)
                val photoWrapperList: ArrayList<PhotoWrapper> = ArrayList<PhotoWrapper>()
                var folderSize: Double = 0.0
                var j: Int = 0
                while (j < audioWrappers.size) {
                    if (d.equals(MyApplication.formatMonthYear(audioWrappers.get(j).getCreationdate()), true)) {
                        var wrapper: PhotoWrapper = PhotoWrapper()
                        wrapper.setFilePath(audioWrappers.get(j).getFilePath())
                        wrapper.setFilename(audioWrappers.get(j).getFileName())
                        photoWrapperList.add(wrapper)
                        folderSize += (audioWrappers.get(j).getFilelenght())
                        audioWrappers.removeAt(j)
                        j--
                    }
                    j++
                }
                albumWrapper.setFilesize(folderSize)
                albumWrapper.setPhotoWrapperList(photoWrapperList)
                albumList!!.add(albumWrapper)
            }
        }
    }
}
