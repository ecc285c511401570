/*
 * Shows groups of duplicate files, lets the user mark files in them and deletes the marked files
 * from storage. onCreate takes the application's shared duplicates list by reference, so every
 * selection change and removal made here edits that same list. Tapping a child image flips its
 * selected flag. The options menu can clear every flag or ask to delete all. The delete button
 * removes marked files from storage and from their groups, then drops groups left with at most one
 * file. Long-pressing a file opens it in a viewer picked by its type.
 */
package com.wellelin.teligramweb.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DuplicateAdapter;
import app.grid.listeners.GalleryEventListener;
import prefs.SharedPrefs;
import app.listeners.AdActivity;
import app.listeners.DialogActionListener;
import app.listeners.MenuClickListener;
import app.listeners.NoopDialogClickListener;
import intents.IntentUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.DuplicateWrapper;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import kotlin.text.StringsKt;

public final class DuplicateActivity extends AdActivity implements GalleryEventListener, PopupMenu.OnMenuItemClickListener {
    /**
     * Passed to MenuClickListener together with this activity when the options button is wired in
     * onCreate.
     */
    public static final int defaultCode = 0;
    public DuplicateAdapter adapter;

    @BindView(R.id.backbtn)
    public ImageButton backbtn;

    @BindView(R.id.coordinatorlayout)
    public CoordinatorLayout coordinatorlayout;
    /**
     * Same list object as MyApplication's duplicates; each group's getFilelist holds StoryWrapper
     * items, which are cast at every access.
     */
    public List<DuplicateWrapper> duplicateGroups;

    @BindView(R.id.noduplicatestxt)
    public ImageView noduplicatestxt;

    @BindView(R.id.optionmenu)
    public ImageButton optionmenu;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.saveordeletebtn)
    public ImageButton saveordeletebtn;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Group-level gallery events are ignored here; only the two child-image callbacks further down
     * act.
     */
    @Override
    public void OnImageClick(int index) {
    }

    @Override
    public void OnImageLongClick(int index) {
    }

    @Override
    public void OnTitleClick(int index) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate);
        ButterKnife.bind(this, getWindow().getDecorView());
        setSupportActionBar(this.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");
        MyApplication instance = MyApplication.getInstance();
        // Plain assignment keeps a reference, so removals and flag changes below also change the
        // application's list.
        this.duplicateGroups = instance.duplicates;
        // With no groups, the empty-state image replaces the list and the delete button is hidden;
        // the adapter stays null in that case.
        if (this.duplicateGroups.size() == 0) {
            noduplicatestxt.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            saveordeletebtn.setVisibility(View.GONE);
        } else {
            saveordeletebtn.setVisibility(View.VISIBLE);
            noduplicatestxt.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            this.adapter = new DuplicateAdapter(this, this.duplicateGroups, this);
            recyclerView.setAdapter(this.adapter);
        }
        optionmenu.setOnClickListener(new MenuClickListener(this, defaultCode));
    }

    /**
     * Handles the clear-selection and delete-all items, each only when groups exist; every item,
     * handled or not, still returns the result of onOptionsItemSelected.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_clearselection) {
            if (this.duplicateGroups.size() > 0) {
                // Unselect every file of every duplicate group
                for (int groupIndex = 0; groupIndex < this.duplicateGroups.size(); groupIndex++) {
                    // A raw List is read here, so each element is cast to StoryWrapper before its
                    // flag is reset.
                    List fileList = this.duplicateGroups.get(groupIndex).getFilelist();
                    for (int fileIndex = 0; fileIndex < fileList.size(); fileIndex++) {
                        ((StoryWrapper) this.duplicateGroups.get(groupIndex).getFilelist().get(fileIndex)).setIsslected(false);
                    }
                }
                // The adapter is built in onCreate only if groups existed then, so it is checked
                // before refreshing.
                DuplicateAdapter duplicateAdapter = this.adapter;
                if (duplicateAdapter != null) {
                    duplicateAdapter.notifyDataSetChanged();
                }
            }
        } else if (itemId == R.id.action_deleteall) {
            if (this.duplicateGroups.size() > 0) {
                // Only asks for confirmation; what "yes" does is left to DialogActionListener,
                // which is given this activity and code 0.
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.duplicate_files))
                        .setMessage(R.string.delete_duplicate_files)
                        .setPositiveButton(R.string.yes, new DialogActionListener(this, 0))
                        .setNegativeButton(R.string.no, NoopDialogClickListener.duplicateListener)
                        .show();
            }
        }
        return onOptionsItemSelected(item);
    }

    @OnClick
    public final void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.backbtn) {
            onBackPressed();
        } else if (id == R.id.saveordeletebtn) {
            // Delete the selected files of every group
            for (int groupIndex = 0; groupIndex < this.duplicateGroups.size(); groupIndex++) {
                for (int fileIndex = 0; fileIndex < this.duplicateGroups.get(groupIndex).getFilelist().size(); fileIndex++) {
                    StoryWrapper storyWrapper = (StoryWrapper) this.duplicateGroups.get(groupIndex).getFilelist().get(fileIndex);
                    if (storyWrapper.isIsslected()) {
                        // From API 30 the stored path is handled as a URI string and deleted
                        // through DocumentFile; on older versions it is a plain file path.
                        if (Build.VERSION.SDK_INT >= 30) {
                            DocumentFile documentFile = DocumentFile.fromSingleUri(this, Uri.parse(((StoryWrapper) this.duplicateGroups.get(groupIndex).getFilelist().get(fileIndex)).getFilePath()));
                            if (documentFile.exists()) {
                                documentFile.delete();
                            }
                        } else {
                            String filePath = ((StoryWrapper) this.duplicateGroups.get(groupIndex).getFilelist().get(fileIndex)).getFilePath();
                            new File(filePath).delete();
                        }
                        // Removing shifts later files down one place, so the index steps back to
                        // look at the same slot again. For example, removing index 2 of 5 moves
                        // the old index 3 to 2, which fileIndex-- then ++ visits next.
                        this.duplicateGroups.get(groupIndex).getFilelist().remove(fileIndex);
                        fileIndex--;
                    }
                }
            }
            // Drop groups that no longer hold duplicates
            for (int groupIndex = 0; groupIndex < this.duplicateGroups.size(); groupIndex++) {
                // A group with one file or none has nothing duplicated, so it is removed with the
                // same step-back. For example, groups of sizes [1, 3, 0] shrink to [3].
                if (this.duplicateGroups.get(groupIndex).getFilelist().size() <= 1) {
                    this.duplicateGroups.remove(groupIndex);
                    groupIndex--;
                }
            }
            // Static flag on MyApplication; it is set on every press, even when nothing was
            // marked.
            MyApplication.cleanerFilesDeleted = true;
            // The delete button is only visible when onCreate found groups, and that is the branch
            // that builds the adapter.
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Flips one file's selected flag, addressed by group index and index within that group, then
     * refreshes the whole list.
     */
    @Override
    public void OnChildImageClick(int groupIndex, int fileIndex) {
        StoryWrapper storyWrapper = (StoryWrapper) this.duplicateGroups.get(groupIndex).getFilelist().get(fileIndex);
        storyWrapper.setIsslected(!((StoryWrapper) this.duplicateGroups.get(groupIndex).getFilelist().get(fileIndex)).isIsslected());
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Images and videos open in RecentStoryFullActivity with the wrapper as a Serializable extra.
     * Audio and documents go to an external VIEW intent. Any other type does nothing. Types are
     * matched against string resources, ignoring case.
     */
    @Override
    public void OnChildImageLongClick(int groupIndex, int fileIndex) {
        StoryWrapper storyWrapper = (StoryWrapper) this.duplicateGroups.get(groupIndex).getFilelist().get(fileIndex);
        if (StringsKt.equals(storyWrapper.getType(), getResources().getString(R.string.images), true) || StringsKt.equals(storyWrapper.getType(), getResources().getString(R.string.videos), true)) {
            Intent intent = new Intent(this, RecentStoryFullActivity.class);
            intent.putExtra("fromduplicate", true);
            startActivity(intent.putExtra("recentstory", (Serializable) this.duplicateGroups.get(groupIndex).getFilelist().get(fileIndex)));
            return;
        }
        if (StringsKt.equals(storyWrapper.getType(), getResources().getString(R.string.audio), true) || StringsKt.equals(storyWrapper.getType(), getResources().getString(R.string.documents), true)) {
            File file = new File(storyWrapper.getFilePath());
            Intent viewIntent = IntentUtils.createIntent("android.intent.action.VIEW");
            int sdkInt = Build.VERSION.SDK_INT;
            Uri uriForFile;
            // From API 30 the stored path is already a URI string. On API 24–29 a FileProvider
            // content URI with a read grant is used, because file URIs can't be handed to other
            // apps there. Below 24 a plain file URI is used.
            if (sdkInt >= 30) {
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uriForFile = Uri.parse(storyWrapper.getFilePath());
            } else if (sdkInt >= 24) {
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uriForFile = FileProvider.getUriForFile(this, "com.wellelin.teligramweb.provider", file);
            } else {
                uriForFile = Uri.fromFile(file);
            }
            // The MIME type comes from the path text, which on API 30+ is the URI string itself.
            String absolutePath = file.getAbsolutePath();
            viewIntent.setDataAndType(uriForFile, MyApplication.getMimeType(absolutePath));
            try {
                startActivity(viewIntent);
                // Cleared only once the viewer has launched; onResume sets it back to true when
                // this screen returns.
                SharedPrefs.suppressAds = false;
            } catch (Exception e) {
                // startActivity throws when no app handles the type.
                Toast.makeText(this, "No intent found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume; OnChildImageLongClick sets it false after starting an
        // external viewer.
        SharedPrefs.suppressAds = true;
    }
}
