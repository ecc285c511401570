/*
 * Binds a list of albums as rows, each with a title, a size in bytes, KB, MB or GB, a checkbox and
 * a nested four-column GalleryAdapter grid of the album's files. Colors and icons are fixed here;
 * the category string is only passed through to each child grid. The public showSelection flag,
 * read on every bind, both shows the row checkbox and sets the child grid's selectionMode.
 * Checkbox taps reach the shared ChildClickListener as OnTitleClick with the row index.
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

import app.grid.listeners.ChildClickListener;

import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.AlbumWrapper;

import java.text.DecimalFormat;
import java.util.List;

public class AlbumSizeAdapter extends RecyclerView.Adapter {
    public List<AlbumWrapper> albums;
    public Context context;
    public ChildClickListener listener;
    public int textColor;
    public int selectedIconRes;
    public String category;
    public boolean showSelection = false;

    public AlbumSizeAdapter(Context context, List<AlbumWrapper> albums, ChildClickListener listener, String category) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
        this.category = category;
        // Applied to the size text only; the title keeps the color from the layout.
        this.textColor = context.getResources().getColor(R.color.colortext);
        this.selectedIconRes = R.mipmap.selected_gallery;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_album, parent, false);
        AlbumSizeViewHolder holder = new AlbumSizeViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumSizeViewHolder viewHolder = (AlbumSizeViewHolder) holder;
        AlbumWrapper model = albums.get(position);
        viewHolder.title.setText(model.getTitle());
        double fileSizeInDouble = model.getFilesize();
        String fileSize;
        // The thresholds are powers of 1024, and DecimalFormat("##.##") keeps at most two
        // decimals. 500 gives "500 bytes", 1536 gives 1536/1024 = 1.5 and so "1.5 KB", and
        // 3,145,728 gives "3 MB".
        if (fileSizeInDouble < 1024) {
            fileSize = (new DecimalFormat("##.##").format(fileSizeInDouble) + " bytes");
        } else if (fileSizeInDouble >= 1024 && fileSizeInDouble < 1024 * 1024) {
            fileSize = (new DecimalFormat("##.##").format(fileSizeInDouble / 1024) + " KB");
        } else if (fileSizeInDouble >= 1024 * 1024 && fileSizeInDouble < 1024 * 1024 * 1024) {
            // 1024 * 1024 * 1024 is 1,073,741,824, which still fits in an int, so none of these
            // products overflow.
            fileSize = (new DecimalFormat("##.##").format(fileSizeInDouble / (1024 * 1024)) + " MB");
        } else {
            // Anything from 1 GB up lands here; for example 2,147,483,648 gives "2 GB".
            fileSize = (new DecimalFormat("##.##").format(fileSizeInDouble / (1024 * 1024 * 1024)) + " GB");
        }
        viewHolder.size.setText(fileSize);
        viewHolder.size.setTextColor(textColor);
        // A new child grid is built per bind and handed this row's index, so its clicks can name
        // the album.
        GalleryAdapter photoAdapter = new GalleryAdapter(context, model.getPhotoWrapperList(), listener, position, category);
        viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        viewHolder.recyclerView.setAdapter(photoAdapter);
        if (showSelection) {
            photoAdapter.selectionMode = true;
            viewHolder.checkbox.setVisibility(View.VISIBLE);
        } else {
            photoAdapter.selectionMode = false;
            // GONE removes the checkbox from the layout entirely while selection is off.
            viewHolder.checkbox.setVisibility(View.GONE);
        }
        if (model.isIsselected()) {
            viewHolder.checkbox.setImageResource(selectedIconRes);
        } else {
            // The unchecked icon is a fixed resource, not a field, so only the checked icon can be
            // changed after construction.
            viewHolder.checkbox.setImageResource(R.mipmap.not_selected_gallery);
        }


    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class AlbumSizeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title, size;
        public ImageView checkbox;
        public RecyclerView recyclerView;

        public AlbumSizeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.filtername);
            size = itemView.findViewById(R.id.filesize);
            checkbox = itemView.findViewById(R.id.checkboximg);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            checkbox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position can be NO_POSITION (-1) if the row is being removed or updates are
            // pending.
            listener.OnTitleClick(getAdapterPosition());
        }
    }
}
