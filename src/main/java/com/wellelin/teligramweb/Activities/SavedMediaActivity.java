/*
 * Lists the files in one app-specific folder on external storage, grouped into albums by the
 * month-year of each file's last-modified time, each with the summed byte size of its files.
 * LoadMediaTask builds the shared albums list off the UI thread and then binds it to an
 * AlbumSizeAdapter, which reports taps back through the ChildClickListener callbacks here. A
 * normal tap opens a full-screen viewer for images and videos, or hands any other file to an
 * external app. A long tap starts selection mode, in which taps toggle items, title taps set a
 * whole album, and the bottom button bar shares or deletes the selection. Loading waits for the
 * storage permission on API 23 and up, and runs again after a viewer returns or after
 * MyApplication.mediaDeleted is set.
 */
package com.wellelin.teligramweb.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.AlbumWrapper;
import com.wellelin.teligramweb.Wrapper.PhotoWrapper;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import prefs.SharedPrefs;

import app.adapter.AlbumSizeAdapter;

import app.grid.listeners.ChildClickListener;

import app.listeners.AdActivity;
import app.listeners.DeleteDialogClickListener;
import app.listeners.DialogDismissListener;
import app.listeners.MessageOrSavedMediaMenuListener;
import app.listeners.PermissionErrorHandler;
import app.listeners.SavedMediaDeleteListener;

import intents.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import comparators.FileComparator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.google.android.gms.ads.AdView;

public final class SavedMediaActivity extends AdActivity implements ChildClickListener, View.OnClickListener {
    /**
     * Null until loadMedia runs, and replaced by a new empty list on every load. LoadMediaTask
     * appends to it from its background thread, and onPostExecute hands it to the adapter. The
     * click callbacks index into it with the adapter's positions and write selection flags on its
     * albums and photos.
     */
    public List<AlbumWrapper> albums;
    /**
     * Stays null until a load finishes with at least one album. Any callback that reaches a
     * checkNotNull on it before then throws a NullPointerException.
     */
    public AlbumSizeAdapter adapter;
    /**
     * Set by a long tap and cleared in onBackPressed. OnChildImageClick uses it to choose between
     * opening an item and toggling its selection.
     */
    public boolean selectionMode;
    /**
     * Empty from the constructor until onCreate sets it. It always ends with "/".
     */
    public String storagePath ;
    /**
     * Rebuilt from the tapped album each time an item is opened outside selection mode, so its
     * positions line up with that album's photo positions.
     */
    public List<StoryWrapper> stories = new ArrayList ();
    /**
     * Passed to AlertDialog.Builder as the starting theme for both dialogs in this
     * screen.
     */
    public static final int DEFAULT_THEME_ID = 0;

    /**
     * Runs in three steps. onPreExecute shows the progress bar and hides the list on the UI
     * thread. doInBackground fills albums. onPostExecute shows either the list or the empty
     * placeholder. The result is always null.
     */
    public final class LoadMediaTask extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String ... params) {
            // File.listFiles returns null when the path is not a readable directory. In that case
            // albums stays empty and onPostExecute shows the placeholder.
            File[] files = new File(storagePath).listFiles();
            if (files == null) {
                return null;
            }

            // The sort order fixes both the order of the album titles and the order of the files
            // inside each album, because both follow first-seen order below.
            Arrays.sort(files, FileComparator.comparator);
            ArrayList<String> titles = new ArrayList<String>();
            ArrayList<StoryWrapper> pendingStories = new ArrayList<StoryWrapper>();

            for (File file : files) {
                // Skips subdirectories, and skips any name that contains ".nomedia" in any letter
                // case; the third argument makes the match ignore case.
                if (!file.isDirectory() && !StringsKt.contains(file.getName(), ".nomedia", true)) {
                    // titles keeps each month-year title once, in first-seen order. Each title
                    // becomes exactly one album below.
                    if (!titles.contains(MyApplication.formatMonthYear(file.lastModified()))) {
                        String formatMonthYear = MyApplication.formatMonthYear(file.lastModified());
                        // Kotlin's checkNotNull throws a NullPointerException if formatMonthYear
                        // gives null, which fails the whole background scan.
                        Intrinsics.checkNotNull(formatMonthYear);
                        titles.add(formatMonthYear);
                    }
                    // StoryWrapper serves here only as a scratch record. The file's last-modified
                    // time is stored as its creation date, and that is what album matching reads
                    // later.
                    StoryWrapper story = new StoryWrapper();
                    story.setFilePath(file.getAbsolutePath());
                    story.setFileName(file.getName());
                    story.setFilelenght(file.length());
                    story.setCreationdate(file.lastModified());
                    pendingStories.add(story);
                }
            }
            // One album per date title; matching files are moved out of the pending list
            for (String title : titles) {
                AlbumWrapper albumWrapper = new AlbumWrapper();
                albumWrapper.setTitle(title);
                ArrayList<PhotoWrapper> photos = new ArrayList<PhotoWrapper> ();

                // albumSize sums the byte lengths of the files moved into this album. For example,
                // files of 1000 and 2500 bytes give a filesize of 3500.0.
                double albumSize = 0.0;
                int index = 0;
                // Matched entries are removed so each file lands in only the first album whose
                // title contains its month-year. The index-- cancels the index++ below, so the
                // element that shifts into slot index is tested next instead of being skipped.
                while (index < pendingStories.size()) {
                    // Matches with a case-insensitive contains, not equality. Every pending file's
                    // own title is in titles, so every file is placed by the end of the loop.
                    // Trace for pending [A(Jan), B(Jan), C(Feb)] and title Jan: A matches at index
                    // 0 and is removed, and index goes -1 then 0. B is now at 0, matches and is
                    // removed. C at 0 does not match, index becomes 1, and the loop ends with only
                    // C left.
                    if (StringsKt.contains(title, MyApplication.formatMonthYear(pendingStories.get(index).getCreationdate()), true)) {
                        PhotoWrapper photo = new PhotoWrapper();
                        photo.setFilePath(pendingStories.get(index).getFilePath());
                        photo.setFilename(pendingStories.get(index).getFileName());
                        photos.add(photo);
                        albumSize += (double) pendingStories.get(index).getFilelenght();
                        pendingStories.remove(index);
                        index--;
                    }
                    index++;
                }
                albumWrapper.setFilesize(albumSize);
                albumWrapper.setPhotoWrapperList(photos);
                // Appends to the activity's field from the worker thread. onPostExecute only reads
                // it after doInBackground has returned.
                List<AlbumWrapper> albumList = SavedMediaActivity.this.albums;
                Intrinsics.checkNotNull(albumList);
                albumList.add(albumWrapper);
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The whole body sits in a try block that swallows every exception. A missing view
                // or a failed adapter build leaves the screen in whatever state was reached before
                // the failure.
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.savedprogressbar);
                Intrinsics.checkNotNull(progressBar);
                progressBar.setVisibility(View.GONE);
                List<AlbumWrapper> albumList = SavedMediaActivity.this.albums;
                Intrinsics.checkNotNull(albumList);
                // When there are no albums, the placeholder is shown, the menu button and list are
                // hidden, and no new adapter is made. The adapter field keeps its earlier value,
                // or stays null.
                if (albumList.size() == 0) {
                    ImageView placeholder = (ImageView) findViewById(R.id.nostoriess);
                    Intrinsics.checkNotNull(placeholder);
                    placeholder.setVisibility(View.VISIBLE);
                    ImageButton menuButton = (ImageButton) findViewById(R.id.optionmenu);
                    Intrinsics.checkNotNull(menuButton);
                    menuButton.setVisibility(View.GONE);
                    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerViews);
                    Intrinsics.checkNotNull(recyclerView);
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                ImageView placeholder = (ImageView) findViewById(R.id.nostoriess);
                Intrinsics.checkNotNull(placeholder);
                placeholder.setVisibility(View.GONE);
                ImageButton menuButton = (ImageButton) findViewById(R.id.optionmenu);
                Intrinsics.checkNotNull(menuButton);
                menuButton.setVisibility(View.VISIBLE);
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerViews);
                Intrinsics.checkNotNull(recyclerView);
                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(SavedMediaActivity.this);
                recyclerView.setLayoutManager(layoutManager);
                // A new adapter is made on every load. This activity is passed both as the context
                // and as the click listener, so taps come back to the callbacks below with indexes
                // into albums.
                SavedMediaActivity.this.adapter = new AlbumSizeAdapter(SavedMediaActivity.this, SavedMediaActivity.this.albums, SavedMediaActivity.this, SavedMediaActivity.this.getResources().getString(R.string.videos));
                recyclerView.setAdapter(SavedMediaActivity.this.adapter);
            } catch (Exception e) {
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.savedprogressbar);
            Intrinsics.checkNotNull(progressBar);
            progressBar.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerViews);
            Intrinsics.checkNotNull(recyclerView);
            recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Fills storagePath with an empty string. onCreate replaces it before any load can run.
     */
    public SavedMediaActivity() {
        this.storagePath = "";
    }

    /**
     * photoIndex is the photo index inside album albumIndex. Outside selection mode a tap opens the
     * item; in selection mode it toggles that item's selection.
     */
    @Override
    public void OnChildImageClick(int albumIndex, int photoIndex) {
        // Opening path: rebuild stories, then choose a viewer by the lowercase file-name suffix:
        // images first, then videos, otherwise an external app.
        if (!this.selectionMode) {
            Intrinsics.checkNotNull(this.albums);
            // stories is filled afresh with every path of the tapped album. The list is then published
            // on the application instance before any viewer is launched.
            this.stories = new ArrayList<>();
            // lastIndex is -1 for an empty album, which skips the loop. Paths are copied in album
            // order, so photoIndex, sent below as "position", points at the same file in stories.
            int lastIndex = this.albums.get(albumIndex).getPhotoWrapperList().size() - 1;
            if (lastIndex >= 0) {
                int index = 0;
                while (true) {
                    int nextIndex = index + 1;
                    StoryWrapper story = new StoryWrapper();
                    Intrinsics.checkNotNull(this.albums);
                    story.setFilePath(this.albums.get(albumIndex).getPhotoWrapperList().get(index).getFilePath());
                    this.stories.add(story);
                    if (nextIndex > lastIndex) {
                        break;
                    }
                    index = nextIndex;
                }
            }
            MyApplication application = MyApplication.getInstance();
            Intrinsics.checkNotNull(application);
            application.stories = this.stories;

            Intrinsics.checkNotNull(this.albums);
            String filePath = this.albums.get(albumIndex).getPhotoWrapperList().get(photoIndex).getFilePath();
            File file = new File(filePath);
            // The loop index match doubles as a match flag: 1 when the lowercased name ends with an
            // image extension, 0 after all four are tried without a match.
            String[] imageExtensions = {"jpg", "png", "gif", "jpeg"};
            int match = 0;
            while (true) {
                if (match >= 4) {
                    match = 0;

                    break;
                }
                String extension = imageExtensions[match];
                match++;
                String name = file.getName();
                Intrinsics.checkNotNullExpressionValue(name, "file.name");
                String lowerCase = name.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");

                if (StringsKt.endsWith(lowerCase, extension, false)) {
                    match = 1;

                    break;
                }
            }

            if (match != 0) {
                // Request code 101. onActivityResult reloads for any request code, so the albums
                // are rebuilt when the viewer closes.
                startActivityForResult(new Intent(this, SavedFullScreenActivity.class).putExtra("title", "Images").putExtra("position", photoIndex).putExtra("type", 1),101);
                return;
            }
            Intrinsics.checkNotNull(this.albums);
            String filePath2 = this.albums.get(albumIndex).getPhotoWrapperList().get(photoIndex).getFilePath();
            File file2 = new File(filePath2);
            // Only reached when no image extension matched. match is set again here: 1 for mp4 or
            // 3gp, otherwise 0.
            String[] videoExtensions = {"mp4", "3gp"};
            int videoIndex = 0;
            while (true) {
                if (videoIndex >= 2) {
                    break;
                }
                String extension = videoExtensions[videoIndex];
                videoIndex++;
                String name = file2.getName();
                Intrinsics.checkNotNullExpressionValue(name, "file.name");
                String lowerCase = name.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
                if (StringsKt.endsWith(lowerCase, extension, false)) {
                    match = 1;
                    break;
                }
                // match is already 0 when this loop starts, so a miss leaves it 0. For "clip.mp4"
                // the first suffix matches and sets it to 1, which opens the viewer with type 2.
                match = 0;
            }
            if (match != 0) {
                startActivityForResult(new Intent(this, SavedFullScreenActivity.class).putExtra("title", "Videos").putExtra("position", photoIndex).putExtra("type", 2),101);
                return;
            }
            Intrinsics.checkNotNull(this.albums);
            String filePath3 = this.albums.get(albumIndex).getPhotoWrapperList().get(photoIndex).getFilePath();
            File file3 = new File(filePath3);
            // Any other suffix goes to an external app through ACTION_VIEW, with a MIME type from
            // MyApplication.getMimeType.
            Intent viewIntent = IntentUtils.createIntent("android.intent.action.VIEW");
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(this, "com.wellelin.teligramweb.provider", file3);
            } else {
                uri = Uri.fromFile(file3);
            }
            String absolutePath = file3.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "temp_file.absolutePath");
            viewIntent.setDataAndType(uri, MyApplication.getMimeType(absolutePath));
            try {
                startActivity(viewIntent);
                // Cleared only after the external app has started. onResume sets it back to true.
                SharedPrefs.suppressAds = false;
            } catch (Exception e) {
                // startActivity throws ActivityNotFoundException when no app handles the URI and
                // MIME type. Any exception here ends in this toast instead of a crash.
                Toast.makeText(this, "No intent found", Toast.LENGTH_SHORT).show();
            }
        } else {
            Intrinsics.checkNotNull(this.albums);
            // XOR with true flips the flag. The whole list is then redrawn so the adapter shows
            // the new state.
            PhotoWrapper photo = this.albums.get(albumIndex).getPhotoWrapperList().get(photoIndex);
            Intrinsics.checkNotNull(this.albums);
            photo.setIsselected(this.albums.get(albumIndex).getPhotoWrapperList().get(photoIndex).isIsselected() ^ true);
            Intrinsics.checkNotNull(this.adapter);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnChildImageLongClick(int albumIndex, int photoIndex) {
        this.selectionMode = true;
        Intrinsics.checkNotNull(this.albums);
        this.albums.get(albumIndex).getPhotoWrapperList().get(photoIndex).setIsselected(true);
        Intrinsics.checkNotNull(this.adapter);
        this.adapter.showSelection = true;
        Intrinsics.checkNotNull(this.adapter);
        this.adapter.notifyDataSetChanged();
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.buttonlayout);
        Intrinsics.checkNotNull(buttonLayout);
        if (buttonLayout.getVisibility() != View.VISIBLE) {
            MyApplication.slideInShow(buttonLayout);
        }
    }

    @Override
    public void OnTitleClick(int albumIndex) {
        Intrinsics.checkNotNull(this.albums);
        if (!this.albums.get(albumIndex).isIsselected()) {
            Intrinsics.checkNotNull(this.albums);
            this.albums.get(albumIndex).setIsselected(true);
            Intrinsics.checkNotNull(this.albums);
            int lastPhoto = this.albums.get(albumIndex).getPhotoWrapperList().size() - 1;
            if (lastPhoto >= 0) {
                int photoIndex = 0;
                while (true) {
                    int nextPhoto = photoIndex + 1;
                    Intrinsics.checkNotNull(this.albums);
                    this.albums.get(albumIndex).getPhotoWrapperList().get(photoIndex).setIsselected(true);
                    if (nextPhoto > lastPhoto) {
                        break;
                    }
                    photoIndex = nextPhoto;
                }
            }
        } else {
            Intrinsics.checkNotNull(this.albums);
            this.albums.get(albumIndex).setIsselected(false);
            Intrinsics.checkNotNull(this.albums);
            int lastPhoto = this.albums.get(albumIndex).getPhotoWrapperList().size() - 1;
            if (lastPhoto >= 0) {
                int photoIndex = 0;
                while (true) {
                    int nextPhoto = photoIndex + 1;
                    Intrinsics.checkNotNull(this.albums);
                    this.albums.get(albumIndex).getPhotoWrapperList().get(photoIndex).setIsselected(false);
                    if (nextPhoto > lastPhoto) {
                        break;
                    }
                    photoIndex = nextPhoto;
                }
            }
        }
        Intrinsics.checkNotNull(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.buttonlayout);
        Intrinsics.checkNotNull(buttonLayout);
        if (buttonLayout.getVisibility() == View.VISIBLE) {
            try {
                if (this.selectionMode) {
                    this.selectionMode = false;
                    if (this.adapter != null) {
                        Intrinsics.checkNotNull(this.albums);
                        if (this.albums.size() > 0) {
                            Intrinsics.checkNotNull(this.albums);
                            int lastAlbum = this.albums.size() - 1;
                            if (lastAlbum >= 0) {
                                int albumIndex = 0;
                                while (true) {
                                    int nextAlbum = albumIndex + 1;
                                    Intrinsics.checkNotNull(this.albums);
                                    // Clears the album flags as well as the photo flags, so the
                                    // next title tap on any album selects instead of deselects.
                                    this.albums.get(albumIndex).setIsselected(false);
                                    Intrinsics.checkNotNull(this.albums);
                                    int lastPhoto = this.albums.get(albumIndex).getPhotoWrapperList().size() - 1;
                                    if (lastPhoto >= 0) {
                                        int photoIndex = 0;
                                        while (true) {
                                            int nextPhoto = photoIndex + 1;
                                            Intrinsics.checkNotNull(this.albums);
                                            this.albums.get(albumIndex).getPhotoWrapperList().get(photoIndex).setIsselected(false);
                                            if (nextPhoto > lastPhoto) {
                                                break;
                                            }
                                            photoIndex = nextPhoto;
                                        }
                                    }
                                    if (nextAlbum > lastAlbum) {
                                        break;
                                    }
                                    albumIndex = nextAlbum;
                                }
                            }
                            Intrinsics.checkNotNull(this.adapter);
                            this.adapter.showSelection = false;
                            Intrinsics.checkNotNull(this.adapter);
                            this.adapter.notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyApplication.slideOutHide((LinearLayout) findViewById(R.id.buttonlayout));
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNull(view);
        int id = view.getId();
        if (id != R.id.backbtn) {
            if (id != R.id.gallerysaveordeletebtn) {
                if (id == R.id.savedsharebtn) {
                    ArrayList<Uri> uris;
                    // Sends every selected file from all albums in one SEND_MULTIPLE intent with a
                    // wildcard type. When nothing is selected, an empty stream list is still sent.
                    Intent intent = IntentUtils.createIntent("android.intent.action.SEND_MULTIPLE");
                    intent.putExtra("android.intent.extra.TEXT", getString(R.string.share_msg));
                    intent.setType("*/*");
                    // URIs are built the same way as for opening a single item: FileProvider or
                    // file URIs depending on the SDK.
                    {
                        uris = new ArrayList<Uri>();
                        Intrinsics.checkNotNull(this.albums);
                        int lastAlbum = this.albums.size() - 1;
                        if (lastAlbum >= 0) {
                            int albumIndex = 0;
                            while (true) {
                                int nextAlbum = albumIndex + 1;
                                Intrinsics.checkNotNull(this.albums);
                                int lastPhoto = this.albums.get(albumIndex).getPhotoWrapperList().size() - 1;
                                if (lastPhoto >= 0) {
                                    int photoIndex = 0;
                                    while (true) {
                                        int nextPhoto = photoIndex + 1;
                                        Intrinsics.checkNotNull(this.albums);
                                        if (this.albums.get(albumIndex).getPhotoWrapperList().get(photoIndex).isIsselected()) {
                                            Intrinsics.checkNotNull(this.albums);
                                            String filePath = this.albums.get(albumIndex).getPhotoWrapperList().get(photoIndex).getFilePath();
                                            File file = new File(filePath);
                                            uris.add(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "com.wellelin.teligramweb.provider", file) : Uri.fromFile(file));
                                        }
                                        if (nextPhoto > lastPhoto) {
                                            break;
                                        }
                                        photoIndex = nextPhoto;
                                    }
                                }
                                if (nextAlbum > lastAlbum) {
                                    break;
                                }
                                albumIndex = nextAlbum;
                            }
                        }
                    }
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                    // Must come after the URIs are collected, because onBackPressed clears every
                    // selection flag. It also hides the button bar before the share target opens.
                    onBackPressed();
                    startActivity(intent);
                    SharedPrefs.suppressAds = false;
                }
            } else {
                // Deletion runs only from the dialog's positive button through
                // SavedMediaDeleteListener. The negative button uses the shared saved-media
                // dismiss listener.
                SavedMediaDeleteListener savedMediaDeleteListener = new SavedMediaDeleteListener(this);
                DialogDismissListener dismissListener = DialogDismissListener.DISMISS_SAVED_MEDIA;
                AlertDialog alertDialog = new AlertDialog.Builder(this, DEFAULT_THEME_ID)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage(R.string.delete_anything)
                        .setPositiveButton(R.string.yes, savedMediaDeleteListener)
                        .setNegativeButton(R.string.no, dismissListener)
                        .create();
                alertDialog.show();
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_savedmedia);
        MyApplication.slideOutHide((LinearLayout) findViewById(R.id.buttonlayout));

        // For example, with external storage at /storage/emulated/0 this gives
        // /storage/emulated/0/Android/media/<package name>/<app name>/. The trailing slash lets
        // the path be used as a folder prefix.
        this.storagePath = Environment.getExternalStorageDirectory().toString() + "/Android/media/" + getPackageName() + "/" + getString(R.string.app_name) + "/";

        if (Build.VERSION.SDK_INT < 23) {
            loadMedia();
        } else {
            requestStoragePermission();

        }
        ImageButton menuButton = (ImageButton) findViewById(R.id.optionmenu);
        Intrinsics.checkNotNull(menuButton);
        menuButton.setOnClickListener(new MessageOrSavedMediaMenuListener(this, 1));
        ((ImageButton) findViewById(R.id.backbtn)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.gallerysaveordeletebtn)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.savedsharebtn)).setOnClickListener(this);
        if (SharedPrefs.getString("rmb_bgn_id", "get_don_id").equals("get_don_id")) {
            // bannerView and loadBanner come from AdActivity. The early return skips hiding the ad
            // container.
            this.bannerView = new AdView(this);
            this.bannerView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
            ((FrameLayout) findViewById(R.id.ad_view_container)).addView(this.bannerView);
            loadBanner();
            return;
        }
        ((FrameLayout) findViewById(R.id.ad_view_container)).setVisibility(View.GONE);
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through Dexter. If it is granted, the media loads. If it is
     * permanently denied, a dialog offers to enable it. A plain denial does nothing, so the list
     * never loads and the progress bar never appears.
     */
    public final void requestStoragePermission() {
        Dexter.withActivity(this).withPermissions("android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                Intrinsics.checkNotNullParameter(multiplePermissionsReport, "report");
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    loadMedia();
                } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                    SavedMediaActivity activity = SavedMediaActivity.this;
                    AlertDialog alertDialog = new AlertDialog.Builder(activity, DEFAULT_THEME_ID)
                            .setTitle(activity.getResources().getString(R.string.app_name))
                            .setMessage(activity.getResources().getString(R.string.permission_msg))
                            .setPositiveButton(R.string.enable, new DeleteDialogClickListener(activity, 0))
                            .setNegativeButton(R.string.cancel, DialogDismissListener.DISMISS_SAVED_MEDIA)
                            .create();
                    alertDialog.show();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                Intrinsics.checkNotNullParameter(list, "permissions");
                Intrinsics.checkNotNullParameter(permissionToken, "token");
                // Continues the request straight away, without showing any rationale first.
                permissionToken.continuePermissionRequest();
            }
        }).withErrorListener(PermissionErrorHandler.HANDLE_GALLERY).check();
    }

    /**
     * Replaces albums before the task starts, so the task appends to a fresh list instead of
     * adding duplicates to the previous load. The string argument is never read by the task.
     */
    public final void loadMedia() {
        this.albums = new ArrayList();
        new LoadMediaTask().execute(new String[]{""});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT < 23) {
            loadMedia();
        } else {
            requestStoragePermission();

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.menu_story, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPrefs.suppressAds = true;
        // A viewer deleted a file: rescan the folder.
        if (MyApplication.mediaDeleted) {
            MyApplication.mediaDeleted = false;
            loadMedia();
        }
    }
}
