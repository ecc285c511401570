/*
 * Shows a three-column grid of story files and keeps a multi-selection over them. Outside
 * selection mode, a tap publishes the whole list to MyApplication's shared stories field and opens
 * the full-screen activity at the tapped index. Inside selection mode, a tap toggles that item's
 * selected flag. A long press, enableselection or enableselectionAll enter selection mode, and
 * clearList leaves it. saveFile, deleteFile and the two URI builders act only on items whose flag
 * is set. Every change to the flags is followed by notifyDataSetChanged so the grid redraws.
 */
package com.wellelin.teligramweb.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StoryAdapter;
import app.grid.listeners.GalleryEventListener;

import com.wellelin.teligramweb.Activities.GalleryFullScreenActivity;
import com.wellelin.teligramweb.Activities.TelegramGalleryActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment implements GalleryEventListener {

    /**
     * 1 opens the full-screen view titled Images and 2 the one titled Videos. Any other value
     * makes a normal tap do nothing.
     */
    public int type = 0;
    public StoryAdapter storyAdapter;
    public RecyclerView recyclerView;
    public ProgressBar progressbar;
    public ImageView nostories;
    public List<StoryWrapper> imagelist;
    /**
     * True while in selection mode. It decides whether a tap toggles selection or opens the
     * full-screen view.
     */
    public boolean selectionedStart = false;

    public GalleryFragment() {

    }

    /**
     * These values are not put into arguments. A fragment rebuilt through the no-arg constructor
     * therefore has a null imagelist, and onCreateView skips the adapter.
     */
    public GalleryFragment(int type, List<StoryWrapper> imagelist) {
        this.type = type;
        this.imagelist = imagelist;
    }

    @Override
    public void OnImageClick(int index) {


        try {
            if (selectionedStart) {
                // Flips the flag, so tapping an item twice returns it to unselected.
                imagelist.get(index).setIsslected(!imagelist.get(index).isIsslected());

                storyAdapter.notifyDataSetChanged();

            } else {

                Intent intent = null;
                // The list itself goes through this shared field. The intent carries only the
                // title, position and type.
                MyApplication.getInstance().stories = imagelist;

                if (type == 1) {
                    intent = new Intent(getActivity(), GalleryFullScreenActivity.class).putExtra("title", "Images").putExtra("position", index).putExtra("type", type);
                    // Request code 101 marks results coming back from the full-screen view.
                    startActivityForResult(intent, 101);

                } else if (type == 2) {
                    intent = new Intent(getActivity(), GalleryFullScreenActivity.class).putExtra("title", "Videos").putExtra("position", index).putExtra("type", type);
                    startActivityForResult(intent, 101);


                }


            }
        } catch (Exception e) {
        }

    }


    /**
     * A long press always sets the flag to true and never toggles it, and it also turns on the
     * adapter's checkboxes.
     */
    @Override
    public void OnImageLongClick(int index) {

        selectionedStart = true;

        imagelist.get(index).setIsslected(true);

        storyAdapter.showSelection = true;

        storyAdapter.notifyDataSetChanged();
        // The cast requires the host to be a TelegramGalleryActivity. The button bar slides in
        // only if it is not already visible, so repeated long presses do not replay the animation.
        final TelegramGalleryActivity activity = (TelegramGalleryActivity) getActivity();
        if (activity.buttonlayout.getVisibility() != View.VISIBLE) {
            MyApplication.slideInShow(activity.buttonlayout);


        }
    }

    @Override
    public void OnTitleClick(int index) {

    }

    @Override
    public void OnChildImageClick(int parentPosition, int childPosition) {

    }

    @Override
    public void OnChildImageLongClick(int parentPosition, int childPosition) {

    }

    /**
     * Leaves selection mode. Flags are cleared and the grid redrawn only when an adapter exists
     * and the list is non-empty.
     */
    public void clearList() {
        try {

            selectionedStart = false;
            if (storyAdapter != null) {

                if (imagelist.size() > 0) {
                    for (int i = 0; i < imagelist.size(); i++) {
                        imagelist.get(i).setIsslected(false);

                    }

                    storyAdapter.showSelection = false;
                    storyAdapter.notifyDataSetChanged();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enters selection mode without marking any item.
     */
    public void enableselection() {
        try {


            selectionedStart = true;
            if (storyAdapter != null) {
                storyAdapter.showSelection = true;

                storyAdapter.notifyDataSetChanged();

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks every item and shows the checkboxes. This is skipped if the adapter has not been
     * created yet.
     */
    public void enableselectionAll() {
        try {


            selectionedStart = true;
            if (storyAdapter != null) {
                storyAdapter.showSelection = true;

                for (int i = 0; i < imagelist.size(); i++) {
                    imagelist.get(i).setIsslected(true);

                }
                storyAdapter.notifyDataSetChanged();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true as soon as one selected item is found, and false for an empty list.
     */
    public boolean EnabletoAction() {
        for (StoryWrapper storyWrapper : imagelist) {
            if (storyWrapper.isIsslected())
                return true;

        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        nostories = view.findViewById(R.id.nostories);
        progressbar = view.findViewById(R.id.progressbar);


        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // With a null list no adapter is set and the empty-state image stays hidden.
        if (imagelist != null) {
            storyAdapter = new StoryAdapter(getActivity(), imagelist, this, type);
            recyclerView.setAdapter(storyAdapter);

            if (imagelist.size() == 0) {
                nostories.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                nostories.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Passes each selected item's path to MyApplication in list order.
     */
    public void saveFile() {
        for (StoryWrapper wrapper : imagelist) {
            if (wrapper.isIsslected()) {

                MyApplication.saveFileToGallery(getActivity(), wrapper.getFilePath());
            }
        }
    }

    public void deleteFile() {
        // After a removal, i-- makes the loop look at the item that moved into slot i. For
        // example, if items 2 and 3 are selected, item 2 is removed, i goes back to 1 and then up
        // to 2, which now holds the old item 3.
        for (int i = 0; i < imagelist.size(); i++) {
            try {
                if (imagelist.get(i).isIsslected()) {
                    // On Android 11+ the stored path is a document URI
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    {
                        // The path is parsed as a URI for DocumentFile. Removal from the list happens only
                        // if this block finishes without throwing.
                        DocumentFile storyFile = DocumentFile.fromSingleUri(getActivity(), Uri.parse(imagelist.get(i).getFilePath()));
                        if (storyFile.exists()) {
                            storyFile.delete();
                        }
                    }
                    else
                    {
                        File file = new File(imagelist.get(i).getFilePath());
                        file.delete();
                    }

                    imagelist.remove(i);
                    i--;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Runs once after the loop and switches to the empty-state image if every item was
        // deleted.
        storyAdapter.notifyDataSetChanged();
        if (imagelist.size() == 0) {
            nostories.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            nostories.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Builds share URIs from plain file paths. On Android 7 and later they go through
     * FileProvider, whose authority string must match a provider the app declares; before that,
     * plain file URIs are used.
     */
    public ArrayList<Uri> getStoryUris() {
        ArrayList<Uri> storyUris = new ArrayList<>();
        Uri fileUri;
        for (StoryWrapper storyWrapper : imagelist) {
            if (storyWrapper.isIsslected()) {
                File file = new File(storyWrapper.getFilePath());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(getActivity(), "com.wellelin.teligramweb.provider", file);
                } else {
                    fileUri = Uri.fromFile(file);
                }
                storyUris.add(fileUri);
            }
        }
        return storyUris;
    }

    /**
     * On Android 11 and later the stored paths are already URI strings, so they are parsed
     * directly without a File or provider.
     */
    public ArrayList<Uri> getStoryUrisForAndroid11() {
        ArrayList<Uri> storyUris = new ArrayList<>();
        for (StoryWrapper storyWrapper : imagelist) {
            if (storyWrapper.isIsslected()) {
                storyUris.add(Uri.parse(storyWrapper.getFilePath()));
            }
        }
        return storyUris;
    }
}
