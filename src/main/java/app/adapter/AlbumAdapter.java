/*
 * Binds a list of albums as rows, each showing a title, a formatted total size, a selection
 * checkbox and a nested four-column grid of the album's files, which a fresh PhotoAdapter drives.
 * The constructor picks the checked icon, the unchecked icon and the title color once, from the
 * category string. Every bind passes these, plus the selection mode and the row index, down to the
 * child grid. The public showCheckboxes flag is read only while binding, so a change shows only
 * after rows are rebound. Checkbox taps and child clicks all go to the one GalleryEventListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.grid.listeners.GalleryEventListener;

import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.AlbumWrapper;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {
    public List<AlbumWrapper> albums;
    public Context context;
    public GalleryEventListener listener;
    public int textColor;
    public int selectedIconRes, unselectedIconRes;
    public String category;
    /**
     * Passed unchanged to each child PhotoAdapter, where 1 hides the play icon and any other value
     * shows it.
     */
    public int selectionMode = 0;
    /**
     * When true, rows show their checkbox and child grids show their selection overlay.
     */
    public boolean showCheckboxes = false;

    public AlbumAdapter(Context context, List<AlbumWrapper> albums, GalleryEventListener listener, int mode, String category) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
        this.selectionMode = mode;
        this.category = category;
        // The category is compared, ignoring case, against localized resource strings. If it
        // matches none of the five, the two icon fields and textColor keep their default 0.
        // category must be non-null here.
        if (category.equalsIgnoreCase(context.getString(R.string.images))) {
            selectedIconRes = R.mipmap.selected_images;
            unselectedIconRes = R.mipmap.not_selected_i;
            textColor = context.getResources().getColor(R.color.color_cleaner_image);
        } else if (category.equalsIgnoreCase(context.getString(R.string.videos))) {
            selectedIconRes = R.mipmap.selected_videos;
            unselectedIconRes = R.mipmap.not_selected_v;
            textColor = context.getResources().getColor(R.color.color_cleaner_video);
        } else if (category.equalsIgnoreCase(context.getString(R.string.audio))) {
            selectedIconRes = R.mipmap.selected_audios;
            unselectedIconRes = R.mipmap.not_selected_a;
            textColor = context.getResources().getColor(R.color.color_cleaner_audio);
        } else if (category.equalsIgnoreCase(context.getString(R.string.documents))) {
            selectedIconRes = R.mipmap.selected_doc;
            unselectedIconRes = R.mipmap.not_selected_d;
            textColor = context.getResources().getColor(R.color.color_cleaner_document);
        } else if (category.equalsIgnoreCase(context.getString(R.string.file))) {
            selectedIconRes = R.mipmap.selected_files;
            unselectedIconRes = R.mipmap.not_selected_files;
            textColor = context.getResources().getColor(R.color.color_cleaner_file);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_album, parent, false);
        AlbumViewHolder holder = new AlbumViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        AlbumWrapper model = albums.get(position);
        viewHolder.title.setText(model.getTitle());
        viewHolder.size.setText(MyApplication.formatFileSize(model.getFilesize()));
        viewHolder.title.setTextColor(textColor);
        // A new child adapter is built on every bind. It holds this row's file list and this row's
        // index as albumPosition, so child clicks can report both the album and the file.
        PhotoAdapter photoAdapter = new PhotoAdapter(context, model.getPhotoWrapperList(), listener, selectionMode, position, selectedIconRes, unselectedIconRes, category);
        viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        viewHolder.recyclerView.setAdapter(photoAdapter);
        if (this.showCheckboxes) {
            photoAdapter.showSelection = true;
            // The child's showSelection is set here, so the child grid's overlay follows the same
            // flag as this row's checkbox.
            viewHolder.checkbox.setVisibility(View.VISIBLE);
        } else {
            photoAdapter.showSelection = false;
            // INVISIBLE rather than GONE keeps the space the checkbox takes in the row layout.
            viewHolder.checkbox.setVisibility(View.INVISIBLE);
        }
        // The icon comes from the album's own selected flag, whether or not the checkbox is
        // currently shown.
        if (model.isIsselected()) {
            viewHolder.checkbox.setImageResource(selectedIconRes);
        } else {
            viewHolder.checkbox.setImageResource(unselectedIconRes);
        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title, size;
        public ImageView checkbox;
        public RecyclerView recyclerView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.filtername);
            size = itemView.findViewById(R.id.filesize);
            checkbox = itemView.findViewById(R.id.checkboximg);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            checkbox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or updates are pending, so the listener can receive -1.
            listener.OnTitleClick(getAdapterPosition());
        }
    }
}
