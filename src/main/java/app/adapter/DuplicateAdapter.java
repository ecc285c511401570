/*
 * Binds groups of duplicate files. Each row shows how many files the group holds, the group's
 * size, and a vertical list of its files from a DuplicateFileAdapter that is given the group
 * index. The row checkbox is hidden on every bind, so group rows offer no checkbox toggle here;
 * file-level events go through the shared GalleryEventListener passed to each child list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.grid.listeners.GalleryEventListener;

import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.DuplicateWrapper;

import java.util.List;

public class DuplicateAdapter extends RecyclerView.Adapter {
    public List<DuplicateWrapper> duplicates;
    public Context context;
    public GalleryEventListener listener;
    public int textColor;

    public DuplicateAdapter(Context context, List<DuplicateWrapper> duplicates, GalleryEventListener listener) {
        this.context = context;
        this.duplicates = duplicates;
        this.listener = listener;
        // The color is used for the size text; the title keeps the layout's color.
        this.textColor = context.getResources().getColor(R.color.color_image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_album, parent, false);
        DuplicateViewHolder holder = new DuplicateViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DuplicateViewHolder viewHolder = (DuplicateViewHolder) holder;
        DuplicateWrapper model = duplicates.get(position);
        // The title is the file count; for example, a group of 3 files gives "3 files". Caps are
        // turned off below, so the text shows as built.
        viewHolder.title.setText(model.getFilelist().size() + " files" );
        viewHolder.size.setText(MyApplication.formatFileSize(model.getFilessize()));
        viewHolder.size.setTextColor(textColor);
        viewHolder.title.setAllCaps(false);
        // Always GONE, so the OnTitleClick handler set up in the holder cannot be reached by
        // tapping while the checkbox stays hidden.
        viewHolder.checkbox.setVisibility(View.GONE);
        // A new child list is built on each bind from this group's files, with the group position
        // passed so that file events can name their group.
        DuplicateFileAdapter fileAdapter = new DuplicateFileAdapter(context, duplicates.get(position).getFilelist(), listener,position);
        // The files are stacked in a single vertical list rather than a grid.
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.recyclerView.setAdapter(fileAdapter);
    }

    @Override
    public int getItemCount() {
        return duplicates.size();
    }

    public class DuplicateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title, size;
        public ImageView checkbox;
        public RecyclerView recyclerView;

        public DuplicateViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.filtername);
            size = itemView.findViewById(R.id.filesize);
            checkbox = itemView.findViewById(R.id.checkboximg);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            checkbox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.OnTitleClick(getAdapterPosition());
        }
    }
}
