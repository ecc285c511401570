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

/**
 * Lists the files saved under storagePath, grouped into one album per month-year title. A long
 * press enters selection mode, where items can be shared or deleted as a batch. Outside selection
 * mode a tap opens the item.
 */
public final class SavedMediaActivity extends AdActivity implements ChildClickListener, View.OnClickListener {
    public List<AlbumWrapper> albums;
    public AlbumSizeAdapter adapter;
    public boolean selectionMode;
    public String storagePath ;
    /**
     * Paths gathered here are handed to the MyApplication instance just before the full-screen
     * viewer is started.
     */
    public List<StoryWrapper> stories = new ArrayList ();
    /**
     * Passed to AlertDialog.Builder as the starting theme for both dialogs in this
     * screen.
     */
    public static final int DEFAULT_THEME_ID = 0;

    /**
     * Scans storagePath off the UI thread and fills albums. onPreExecute and onPostExecute switch
     * the visible views on the UI thread around the scan.
     */
    public final class LoadMediaTask extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String ... params) {
            // listFiles returns null when the path is missing, not a directory or unreadable. In
            // that case no album is added, so onPostExecute shows the empty placeholder.
            File[] listfilepath = new File(storagePath).listFiles();
            if (listfilepath == null) {
                return null;
            }

            // Sorting first fixes two orders: the order in which month-year titles are first seen,
            // and the order of photos inside each album, both in FileComparator order.
            Arrays.sort(listfilepath, FileComparator.comparator);
            ArrayList<String> arrayList = new ArrayList<String>();
            ArrayList<StoryWrapper> arrayList2 = new ArrayList<StoryWrapper>();

            for (File file2 : listfilepath) {
                // Directories and any name containing ".nomedia" are skipped, so they never become
                // album entries.
                if (!file2.isDirectory() && !StringsKt.contains(file2.getName(), (CharSequence) ".nomedia", true)) {
                    // arrayList keeps each month-year title once, in first-seen order. Each title
                    // becomes exactly one album below.
                    if (!arrayList.contains(MyApplication.formatMonthYear(file2.lastModified()))) {
                        String formatMonthYear = MyApplication.formatMonthYear(file2.lastModified());
                        Intrinsics.checkNotNull(formatMonthYear);
                        arrayList.add(formatMonthYear);
                    }
                    StoryWrapper pojoSavedinfo = new StoryWrapper();
                    pojoSavedinfo.setFilePath(file2.getAbsolutePath());
                    pojoSavedinfo.setFileName(file2.getName());
                    pojoSavedinfo.setFilelenght(file2.length());
                    pojoSavedinfo.setCreationdate(file2.lastModified());
                    arrayList2.add(pojoSavedinfo);
                }
            }
            // One album per date title; matching files are moved out of the pending list
            for (String str2 : arrayList) {
                AlbumWrapper albumWrapper = new AlbumWrapper();
                albumWrapper.setTitle(str2);
                ArrayList<PhotoWrapper> arrayList3 = new ArrayList<PhotoWrapper> ();

                // d sums the byte lengths of the files moved into this album. For example, files
                // of 1000 and 2500 bytes give a filesize of 3500.0.
                double d = 0.0;
                int i = 0;
                // Matched entries are removed so each file lands in only the first album whose
                // title contains its month-year. The i-- cancels the i++ below, so the element
                // that shifts into slot i is tested next instead of being skipped.
                while (i < arrayList2.size()) {
                    if (StringsKt.contains(str2, MyApplication.formatMonthYear(arrayList2.get(i).getCreationdate()), true)) {
                        PhotoWrapper photoWrapperAlbum = new PhotoWrapper();
                        photoWrapperAlbum.setFilePath(arrayList2.get(i).getFilePath());
                        photoWrapperAlbum.setFilename(arrayList2.get(i).getFileName());
                        arrayList3.add(photoWrapperAlbum);
                        d += (double) arrayList2.get(i).getFilelenght();
                        arrayList2.remove(i);
                        i--;
                    }
                    i++;
                }
                albumWrapper.setFilesize(d);
                albumWrapper.setPhotoWrapperList(arrayList3);
                // Albums are appended to the list that loadMedia created just before starting this
                // task.
                List<AlbumWrapper> albumList = SavedMediaActivity.this.albums;
                Intrinsics.checkNotNull((Object) albumList);
                albumList.add(albumWrapper);
            }
            return null;
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            try {
                ProgressBar ProgressBar = (ProgressBar) findViewById(R.id.savedprogressbar);
                Intrinsics.checkNotNull((Object) ProgressBar);
                // Visibility 8 is View.GONE and 0 is View.VISIBLE, here and throughout this class.
                ProgressBar.setVisibility(8);
                List<AlbumWrapper> albumList = SavedMediaActivity.this.albums;
                Intrinsics.checkNotNull((Object) albumList);
                // With no albums, only the placeholder image stays visible. The option menu and
                // the list are hidden so there is nothing to act on.
                if (albumList.size() == 0) {
                    ImageView ImageView = (ImageView) findViewById(R.id.nostoriess);
                    Intrinsics.checkNotNull((Object) ImageView);
                    ImageView.setVisibility(0);
                    ImageButton ImageButton = (ImageButton) findViewById(R.id.optionmenu);
                    Intrinsics.checkNotNull((Object) ImageButton);
                    ImageButton.setVisibility(8);
                    RecyclerView RecyclerView = (RecyclerView) findViewById(R.id.recyclerViews);
                    Intrinsics.checkNotNull((Object) RecyclerView);
                    RecyclerView.setVisibility(8);
                    return;
                }
                ImageView ImageView2 = (ImageView) findViewById(R.id.nostoriess);
                Intrinsics.checkNotNull((Object) ImageView2);
                ImageView2.setVisibility(8);
                ImageButton ImageButton2 = (ImageButton) findViewById(R.id.optionmenu);
                Intrinsics.checkNotNull((Object) ImageButton2);
                ImageButton2.setVisibility(0);
                RecyclerView RecyclerView2 = (RecyclerView) findViewById(R.id.recyclerViews);
                Intrinsics.checkNotNull((Object) RecyclerView2);
                RecyclerView2.setVisibility(0);
                // A new adapter is built on every completed scan, replacing any earlier one.
                LinearLayoutManager LinearLayoutManager = new LinearLayoutManager(SavedMediaActivity.this);
                RecyclerView RecyclerView3 = (RecyclerView) findViewById(R.id.recyclerViews);
                Intrinsics.checkNotNull((Object) RecyclerView3);
                RecyclerView3.setLayoutManager(LinearLayoutManager);
                SavedMediaActivity.this.adapter = new AlbumSizeAdapter(SavedMediaActivity.this, SavedMediaActivity.this.albums, SavedMediaActivity.this, SavedMediaActivity.this.getResources().getString(R.string.videos));
                RecyclerView RecyclerView4 = (RecyclerView) findViewById(R.id.recyclerViews);
                Intrinsics.checkNotNull((Object) RecyclerView4);
                RecyclerView4.setAdapter(SavedMediaActivity.this.adapter);
            } catch (Exception e) {
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ProgressBar ProgressBar = (ProgressBar) findViewById(R.id.savedprogressbar);
            Intrinsics.checkNotNull((Object) ProgressBar);
            ProgressBar.setVisibility(0);
            RecyclerView RecyclerView = (RecyclerView) findViewById(R.id.recyclerViews);
            Intrinsics.checkNotNull((Object) RecyclerView);
            RecyclerView.setVisibility(8);
        }
    }


    /**
     * storagePath stays empty until onCreate builds the real path, which happens before any load
     * starts.
     */
    public SavedMediaActivity() {
        this.storagePath = "";
    }

    /**
     * i is the album index and i2 the photo index inside that album. Outside selection mode a tap
     * opens the item; in selection mode it toggles that item's selection.
     */
    @Override
    public void OnChildImageClick(int i, int i2) {
        if (!this.selectionMode) {
            List<AlbumWrapper> list = this.albums;
            Intrinsics.checkNotNull((Object) list);
            // stories is filled afresh with every path of album i. The list is then published on the
            // application instance before any viewer is launched.
            this.stories = new ArrayList<>();
            int size = list.get(i).getPhotoWrapperList().size() - 1;
            if (size >= 0) {
                int i3 = 0;
                while (true) {
                    int i4 = i3 + 1;
                    StoryWrapper obj = new StoryWrapper();
                    List<AlbumWrapper> list2 = this.albums;
                    Intrinsics.checkNotNull((Object) list2);
                    obj.setFilePath(list2.get(i).getPhotoWrapperList().get(i3).getFilePath());
                    this.stories.add(obj);
                    if (i4 > size) {
                        break;
                    }
                    i3 = i4;
                }
            }
            MyApplication companion2 = MyApplication.getInstance();
            Intrinsics.checkNotNull((Object) companion2);
            companion2.stories = this.stories;

            List<AlbumWrapper> list3 = this.albums;
            Intrinsics.checkNotNull((Object) list3);
            String filePath = list3.get(i).getPhotoWrapperList().get(i2).getFilePath();
            File file = new File(filePath);
            // i5 doubles as a match flag: 1 when the lowercased name ends with an image extension,
            // 0 after all four are tried without a match.
            String[] strArr = {"jpg", "png", "gif", "jpeg"};
            int i5 = 0;
            while (true) {
                if (i5 >= 4) {
                    i5 = 0;

                    break;
                }
                String str = strArr[i5];
                i5++;
                String name = file.getName();
                Intrinsics.checkNotNullExpressionValue(name, "file.name");
                String lowerCase = name.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");

                if (StringsKt.endsWith(lowerCase, str, false)) {
                    i5 = 1;

                    break;
                }
            }

            if (i5 != 0) {
                // Images open in SavedFullScreenActivity with type 1 and request code 101.
                // onActivityResult rescans the folder when that activity returns.
                startActivityForResult(new Intent(this, SavedFullScreenActivity.class).putExtra("title", "Images").putExtra("position", i2).putExtra("type", 1),101);
                return;
            }
            List<AlbumWrapper> list4 = this.albums;
            Intrinsics.checkNotNull((Object) list4);
            String filePath2 = list4.get(i).getPhotoWrapperList().get(i2).getFilePath();
            File file2 = new File(filePath2);
            // Only reached when no image extension matched. i5 is set again here: 1 for mp4 or
            // 3gp, otherwise 0.
            String[] strArr2 = {"mp4", "3gp"};
            int i6 = 0;
            while (true) {
                if (i6 >= 2) {
                    break;
                }
                String str2 = strArr2[i6];
                i6++;
                String name2 = file2.getName();
                Intrinsics.checkNotNullExpressionValue(name2, "file.name");
                String lowerCase2 = name2.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "(this as java.lang.String).toLowerCase()");
                if (StringsKt.endsWith(lowerCase2, str2, false)) {
                    i5 = 1;
                    break;
                }
                i5 = 0;
            }
            if (i5 != 0) {
                // Videos use the same viewer with type 2. Any other extension falls through to a
                // system VIEW intent.
                startActivityForResult(new Intent(this, SavedFullScreenActivity.class).putExtra("title", "Videos").putExtra("position", i2).putExtra("type", 2),101);
                return;
            }
            List<AlbumWrapper> list5 = this.albums;
            Intrinsics.checkNotNull((Object) list5);
            String filePath3 = list5.get(i).getPhotoWrapperList().get(i2).getFilePath();
            File file3 = new File(filePath3);
            Intent createIntent = IntentUtils.createIntent("android.intent.action.VIEW");
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                createIntent.addFlags(1);
                uri = FileProvider.getUriForFile(this, "com.wellelin.teligramweb.provider", file3);
            } else {
                uri = Uri.fromFile(file3);
            }
            String absolutePath = file3.getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "temp_file.absolutePath");
            createIntent.setDataAndType(uri, MyApplication.getMimeType(absolutePath));
            try {
                startActivity(createIntent);
                // onResume sets this flag back to true when the user returns.
                SharedPrefs.suppressAds = false;
            } catch (Exception e) {
                // startActivity throws when no installed app handles this MIME type. The user gets
                // a toast instead of a crash.
                Toast.makeText(this, "No intent found", Toast.LENGTH_SHORT).show();
            }
        } else {
            List<AlbumWrapper> list7 = this.albums;
            Intrinsics.checkNotNull((Object) list7);
            PhotoWrapper photoWrapperAlbum = list7.get(i).getPhotoWrapperList().get(i2);
            List<AlbumWrapper> list8 = this.albums;
            Intrinsics.checkNotNull((Object) list8);
            // Flips this item's selection, then redraws the whole list.
            photoWrapperAlbum.setIsselected(list8.get(i).getPhotoWrapperList().get(i2).isIsselected() ^ true);
            RecyclerView.Adapter adapter2 = this.adapter;
            Intrinsics.checkNotNull((Object) adapter2);
            adapter2.notifyDataSetChanged();
        }
    }

    /**
     * A long press turns on selection mode, selects the pressed item and switches the adapter into
     * selection display. The button bar slides in only if it is not already visible, so repeated
     * long presses do not replay the animation.
     */
    @Override
    public void OnChildImageLongClick(int i, int i2) {
        this.selectionMode = true;
        List<AlbumWrapper> list = this.albums;
        Intrinsics.checkNotNull((Object) list);
        list.get(i).getPhotoWrapperList().get(i2).setIsselected(true);
        AlbumSizeAdapter adapter2 = this.adapter;
        Intrinsics.checkNotNull((Object) adapter2);
        adapter2.showSelection = true;
        RecyclerView.Adapter adapter3 = this.adapter;
        Intrinsics.checkNotNull((Object) adapter3);
        adapter3.notifyDataSetChanged();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.buttonlayout);
        Intrinsics.checkNotNull((Object) linearLayout);
        if (linearLayout.getVisibility() != 0) {
            LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.buttonlayout);
            Intrinsics.checkNotNull((Object) linearLayout2);
            MyApplication.slideInShow(linearLayout2);
        }
    }

    /**
     * Toggles a whole album. The album flag and every one of its items are set to the same new
     * state. Items toggled one by one never change the album flag, so its state decides which way
     * this goes.
     */
    @Override
    public void OnTitleClick(int i) {
        List<AlbumWrapper> list = this.albums;
        Intrinsics.checkNotNull((Object) list);
        if (!list.get(i).isIsselected()) {
            List<AlbumWrapper> list2 = this.albums;
            Intrinsics.checkNotNull((Object) list2);
            list2.get(i).setIsselected(true);
            List<AlbumWrapper> list3 = this.albums;
            Intrinsics.checkNotNull((Object) list3);
            int size = list3.get(i).getPhotoWrapperList().size() - 1;
            if (size >= 0) {
                int i3 = 0;
                while (true) {
                    int i4 = i3 + 1;
                    List<AlbumWrapper> list4 = this.albums;
                    Intrinsics.checkNotNull((Object) list4);
                    list4.get(i).getPhotoWrapperList().get(i3).setIsselected(true);
                    if (i4 > size) {
                        break;
                    }
                    i3 = i4;
                }
            }
        } else {
            List<AlbumWrapper> list5 = this.albums;
            Intrinsics.checkNotNull((Object) list5);
            list5.get(i).setIsselected(false);
            List<AlbumWrapper> list6 = this.albums;
            Intrinsics.checkNotNull((Object) list6);
            int size2 = list6.get(i).getPhotoWrapperList().size() - 1;
            if (size2 >= 0) {
                int i5 = 0;
                while (true) {
                    int i6 = i5 + 1;
                    List<AlbumWrapper> list7 = this.albums;
                    Intrinsics.checkNotNull((Object) list7);
                    list7.get(i).getPhotoWrapperList().get(i5).setIsselected(false);
                    if (i6 > size2) {
                        break;
                    }
                    i5 = i6;
                }
            }
        }
        RecyclerView.Adapter adapter2 = this.adapter;
        Intrinsics.checkNotNull((Object) adapter2);
        adapter2.notifyDataSetChanged();
    }

    /**
     * While the button bar is visible, back leaves selection mode instead of closing the screen.
     * It clears the album and item flags, turns off selection display and slides the bar out. The
     * bar is hidden even if clearing throws.
     */
    @Override
    public void onBackPressed() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.buttonlayout);
        Intrinsics.checkNotNull((Object) linearLayout);
        if (linearLayout.getVisibility() == 0) {
            try {
                if (this.selectionMode) {
                    this.selectionMode = false;
                    if (this.adapter != null) {
                        List<AlbumWrapper> list = this.albums;
                        Intrinsics.checkNotNull((Object) list);
                        if (list.size() > 0) {
                            List<AlbumWrapper> list2 = this.albums;
                            Intrinsics.checkNotNull((Object) list2);
                            // Every album and every item is unselected, not just those that were
                            // selected, so no flag survives into the next selection.
                            int size = list2.size() - 1;
                            if (size >= 0) {
                                int i = 0;
                                while (true) {
                                    int i2 = i + 1;
                                    List<AlbumWrapper> list3 = this.albums;
                                    Intrinsics.checkNotNull((Object) list3);
                                    list3.get(i).setIsselected(false);
                                    List<AlbumWrapper> list4 = this.albums;
                                    Intrinsics.checkNotNull((Object) list4);
                                    int size2 = list4.get(i).getPhotoWrapperList().size() - 1;
                                    if (size2 >= 0) {
                                        int i3 = 0;
                                        while (true) {
                                            int i4 = i3 + 1;
                                            List<AlbumWrapper> list5 = this.albums;
                                            Intrinsics.checkNotNull((Object) list5);
                                            list5.get(i).getPhotoWrapperList().get(i3).setIsselected(false);
                                            if (i4 > size2) {
                                                break;
                                            }
                                            i3 = i4;
                                        }
                                    }
                                    if (i2 > size) {
                                        break;
                                    }
                                    i = i2;
                                }
                            }
                            AlbumSizeAdapter adapter2 = this.adapter;
                            Intrinsics.checkNotNull((Object) adapter2);
                            adapter2.showSelection = false;
                            RecyclerView.Adapter adapter3 = this.adapter;
                            Intrinsics.checkNotNull((Object) adapter3);
                            adapter3.notifyDataSetChanged();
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

    /**
     * Routes the back, delete and share buttons. Any other view id does nothing.
     */
    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNull((Object) view);
        int id = view.getId();
        if (id != R.id.backbtn) {
            if (id != R.id.gallerysaveordeletebtn) {
                if (id == R.id.savedsharebtn) {
                    ArrayList<Uri> arrayList;
                    Intent intent = IntentUtils.createIntent("android.intent.action.SEND_MULTIPLE");
                    intent.putExtra("android.intent.extra.TEXT", getString(R.string.share_msg));
                    intent.setType("*/*");
                    // URIs are built the same way as for opening a single item: FileProvider or
                    // file URIs depending on the SDK.
                    {
                        arrayList = new ArrayList<Uri>();
                        List<AlbumWrapper> list = this.albums;
                        Intrinsics.checkNotNull((Object) list);
                        int size = list.size() - 1;
                        if (size >= 0) {
                            int i = 0;
                            while (true) {
                                int i2 = i + 1;
                                List<AlbumWrapper> list2 = this.albums;
                                Intrinsics.checkNotNull((Object) list2);
                                int size2 = list2.get(i).getPhotoWrapperList().size() - 1;
                                if (size2 >= 0) {
                                    int i3 = 0;
                                    while (true) {
                                        int i4 = i3 + 1;
                                        List<AlbumWrapper> list3 = this.albums;
                                        Intrinsics.checkNotNull((Object) list3);
                                        if (list3.get(i).getPhotoWrapperList().get(i3).isIsselected()) {
                                            List<AlbumWrapper> list4 = this.albums;
                                            Intrinsics.checkNotNull((Object) list4);
                                            String filePath = list4.get(i).getPhotoWrapperList().get(i3).getFilePath();
                                            File file = new File(filePath);
                                            arrayList.add(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "com.wellelin.teligramweb.provider", file) : Uri.fromFile(file));
                                        }
                                        if (i4 > size2) {
                                            break;
                                        }
                                        i3 = i4;
                                    }
                                }
                                if (i2 > size) {
                                    break;
                                }
                                i = i2;
                            }
                        }
                    }
                    // The URIs are collected before onBackPressed, because that call clears every
                    // selection flag and hides the button bar. The chooser is started after the
                    // selection is reset.
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
                    onBackPressed();
                    startActivity(intent);
                    SharedPrefs.suppressAds = false;
                }
            } else {
                // Yes runs SavedMediaDeleteListener with this activity; No dismisses the dialog.
                // No cancel or dismiss callback is attached.
                SavedMediaDeleteListener savedMediaDeleteListener = new SavedMediaDeleteListener(this);
                DialogDismissListener dialogDismissListener2 = DialogDismissListener.DISMISS_SAVED_MEDIA;
                AlertDialog alertDialog = new AlertDialog.Builder(this, DEFAULT_THEME_ID)
                        .setTitle(getResources().getString(R.string.app_name))
                        .setMessage(R.string.delete_anything)
                        .setPositiveButton(R.string.yes, savedMediaDeleteListener)
                        .setNegativeButton(R.string.no, dialogDismissListener2)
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
        setContentView((int) R.layout.activity_savedmedia);
        // The button bar starts hidden. It only appears once selection mode begins.
        MyApplication.slideOutHide((LinearLayout) findViewById(R.id.buttonlayout));

        // Built as <external storage root>/Android/media/<package name>/<app name>/. The trailing
        // slash is part of the path LoadMediaTask lists.
        this.storagePath = Environment.getExternalStorageDirectory().toString() + "/Android/media/" + getPackageName() + "/" + getString(R.string.app_name) + "/";

        // Below API 23 storage permission is granted at install, so the scan starts at once.
        // Otherwise the scan waits for the Dexter result.
        if (Build.VERSION.SDK_INT < 23) {
            loadMedia();
        } else {
            requestStoragePermission();

        }
        ImageButton ImageButton = (ImageButton) findViewById(R.id.optionmenu);
        Intrinsics.checkNotNull((Object) ImageButton);
        ImageButton.setOnClickListener(new MessageOrSavedMediaMenuListener(this, 1));
        ((ImageButton) findViewById(R.id.backbtn)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.gallerysaveordeletebtn)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.savedsharebtn)).setOnClickListener(this);
        // The banner is created and loaded only while this preference reads "get_don_id". For any
        // other value the ad container is hidden.
        if (SharedPrefs.getString("rmb_bgn_id", "get_don_id").equals("get_don_id")) {
            this.bannerView = new AdView(this);
            this.bannerView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
            ((FrameLayout) findViewById(R.id.ad_view_container)).addView(this.bannerView);
            loadBanner();
            return;
        }
        ((FrameLayout) findViewById(R.id.ad_view_container)).setVisibility(8);
    }

    /**
     * Loads media only once write storage permission is granted. If it is permanently denied, a
     * dialog offers to open settings. On an ordinary denial nothing is shown and the list stays
     * unloaded until the next request.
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
                    int themedAlertDialogTheme = SavedMediaActivity.DEFAULT_THEME_ID;
                    AlertDialog alertDialog = new AlertDialog.Builder(activity, themedAlertDialogTheme)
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
                permissionToken.continuePermissionRequest();
            }
        }).withErrorListener(PermissionErrorHandler.HANDLE_GALLERY).check();
    }

    /**
     * A fresh albums list replaces the old one before the task starts, so a rescan does not append
     * to earlier results. The "" argument is never read by doInBackground, which uses storagePath.
     */
    public final void loadMedia() {
        this.albums = new ArrayList();
        new LoadMediaTask().execute(new String[]{""});
    }

    /**
     * Whatever the request or result code, returning here rescans the folder, going through the
     * permission check again on API 23 and above.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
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
        // Set on every resume. Launching the viewer, an external app or the share chooser resets
        // it to false.
        SharedPrefs.suppressAds = true;
        // A viewer deleted a file: rescan the folder.
        if (MyApplication.mediaDeleted) {
            MyApplication.mediaDeleted = false;
            loadMedia();
        }
    }
}
