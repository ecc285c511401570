/*
 * Binds the files of one album into grid cells. Each cell has a selection checkbox and overlay, an
 * optional play or file-type icon, and either a loaded thumbnail or a filename label. The category
 * string decides what a cell shows: audio, documents and file cells get an icon and the file name,
 * and every other category gets a thumbnail. The parent sets showSelection and passes the album's
 * index, which every click and long-click reports to the GalleryEventListener along with the cell
 * index.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.grid.listeners.GalleryEventListener;

import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Utils.SquareImageView;
import com.wellelin.teligramweb.Wrapper.PhotoWrapper;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {
    public List<PhotoWrapper> photos;
    public Context context;
    public GalleryEventListener listener;
    /**
     * A value of 1 hides the play icon and any other value shows it. The audio, documents and file
     * categories show it regardless of mode.
     */
    public int mode = 0;
    public int albumPosition = 0;
    public int selectedIconRes, unselectedIconRes;
    public String category;
    /**
     * Set by the parent after construction and read on each bind to show or hide the selection
     * overlay.
     */
    public boolean showSelection = false;

    public PhotoAdapter(Context context, List<PhotoWrapper> photos, GalleryEventListener listener, int mode, int albumPosition, int selectedIconRes, int unselectedIconRes, String category) {
        this.context = context;
        this.photos = photos;
        this.mode = mode;
        this.unselectedIconRes = unselectedIconRes;
        this.albumPosition = albumPosition;
        this.listener = listener;
        this.selectedIconRes = selectedIconRes;
        this.category = category;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_story, parent, false);
        PhotoViewHolder holder = new PhotoViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

        // The checkbox icon and the overlay color are chosen together from the wrapper's selected
        // flag, so they always agree.
        if (photos.get(position).isIsselected()) {
            viewHolder.checkbox.setImageResource(selectedIconRes);
            viewHolder.squareLayout.setBackgroundColor(Color.parseColor("#70000000"));
        } else {
            viewHolder.checkbox.setImageResource(unselectedIconRes);
            viewHolder.squareLayout.setBackgroundColor(Color.parseColor("#10000000"));
        }
        if (showSelection) {
            viewHolder.selectionLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectionLayout.setVisibility(View.GONE);
        }
        if (mode == 1) {
            viewHolder.playIcon.setVisibility(View.GONE);
        } else {
            viewHolder.playIcon.setVisibility(View.VISIBLE);
        }

        // The audio check runs after the mode check and overrides it, showing the mp3 icon even
        // when mode is 1.
        if (category.equalsIgnoreCase(context.getResources().getString(R.string.audio))) {
            viewHolder.playIcon.setVisibility(View.VISIBLE);
            viewHolder.playIcon.setImageResource(R.mipmap.mp3);
        } else if (category.equalsIgnoreCase(context.getResources().getString(R.string.documents)) || category.equalsIgnoreCase(context.getResources().getString(R.string.file))) {
            viewHolder.playIcon.setVisibility(View.VISIBLE);
            int image = R.mipmap.folder;//for all other types of files
            // The checks use contains, not endsWith, and the first match wins. "notes.txt.zip"
            // gets the zip icon because zip is tested first, and "photo.jpg.txt" gets txt because
            // txt is tested before jpg. Names that match none keep the folder icon.
            if (photos.get(position).getFilename().contains(".zip")) {
                image = R.mipmap.zip;
            } else if (photos.get(position).getFilename().contains(".apk") || photos.get(position).getFilename().contains(".ppk")) {
                image = R.mipmap.apk;
            } else if (photos.get(position).getFilename().contains(".txt") || photos.get(position).getFilename().contains(".java")) {
                image = R.mipmap.txt;
            } else if (photos.get(position).getFilename().contains(".rar")) {
                image = R.mipmap.rar;
            } else if (photos.get(position).getFilename().contains(".jpg")) {
                image = R.mipmap.jpg;
            } else if (photos.get(position).getFilename().contains(".png")) {
                image = R.mipmap.pnh;
            } else if (photos.get(position).getFilename().contains(".mp3") || photos.get(position).getFilename().contains(".mp4") || photos.get(position).getFilename().contains(".gif")) {
                image = R.mipmap.mp3;
            } else if (photos.get(position).getFilename().contains(".pdf")) {
                image = R.mipmap.pdf;
            }
            viewHolder.playIcon.setImageResource(image);
        } else {

            // VERSION_CODES.R is API 30. From that level up, the path goes through loadUrl as a
            // string; below it, it goes through loadFile as a File.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                MyApplication.loadUrl(context, photos.get(position).getFilePath(), viewHolder.image);
            } else {
                MyApplication.loadFile(context, new File(photos.get(position).getFilePath()), viewHolder.image);
            }
            // Returning early here means thumbnail cells never reach the filename label code
            // below.
            return;
        }

        viewHolder.filenameLayout.setVisibility(View.VISIBLE);
        viewHolder.filenameText.setText(photos.get(position).getFilename());

    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public RelativeLayout containerLayout, selectionLayout, filenameLayout;
        public SquareImageView image, squareLayout;
        public ImageView playIcon, checkbox;
        public TextView filenameText;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            playIcon = itemView.findViewById(R.id.playimg);
            checkbox = itemView.findViewById(R.id.checkboximg);
            image = itemView.findViewById(R.id.imageview);
            squareLayout = itemView.findViewById(R.id.squarelayout);
            selectionLayout = itemView.findViewById(R.id.selectionlayout);
            containerLayout = itemView.findViewById(R.id.containerlayout);
            filenameLayout = itemView.findViewById(R.id.filenamelayout);
            filenameText = itemView.findViewById(R.id.filename);
            containerLayout.setOnClickListener(this);
            containerLayout.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the album index fixed at construction together with this cell's current
            // index, which can be NO_POSITION (-1) while updates are pending.
            listener.OnChildImageClick(albumPosition, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            listener.OnChildImageLongClick(albumPosition, getAdapterPosition());
            // Returning true consumes the long press, so no click is fired after it.
            return true;
        }
    }

}
