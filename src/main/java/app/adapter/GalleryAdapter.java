/*
 * Binds PhotoWrapper items to a RecyclerView grid: .jpg and .mp4 files get a Glide thumbnail, and
 * other files get a type icon plus their name. Each bind also reflects the item's selected flag
 * through a check icon and a darker overlay. The selection layer is shown only while selectionMode
 * is true. Taps and long presses on the container go to the ChildClickListener with
 * selectedGroupId and the holder's adapter position.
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

import app.grid.listeners.ChildClickListener;

import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Utils.SquareImageView;
import com.wellelin.teligramweb.Wrapper.PhotoWrapper;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<PhotoWrapper> photos;
    public int selectedIconRes;
    /**
     * Set from the constructor's groupPosition and sent as the first argument of every listener
     * call.
     */
    public int selectedGroupId = 0;
    /**
     * Read on every bind, so a change appears only on items bound after it.
     */
    public boolean selectionMode = false;
    public ChildClickListener listener;

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView playIcon;
        public ImageView checkIcon;
        public SquareImageView thumbnail;
        public SquareImageView overlay;
        public RelativeLayout selectionLayout;
        public RelativeLayout container;
        public RelativeLayout fileNameLayout;
        public TextView fileName;

        public PhotoViewHolder(View view) {
            super(view);

            playIcon = view.findViewById(R.id.playimg);
            checkIcon = view.findViewById(R.id.checkboximg);
            thumbnail = view.findViewById(R.id.imageview);
            overlay = view.findViewById(R.id.squarelayout);
            selectionLayout = view.findViewById(R.id.selectionlayout);
            container = view.findViewById(R.id.containerlayout);
            fileNameLayout = view.findViewById(R.id.filenamelayout);
            fileName = view.findViewById(R.id.filename);


            container.setOnClickListener(this);
            container.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition may be NO_POSITION (-1) while a layout update is pending, and it
            // is passed on as is.
            listener.OnChildImageClick(selectedGroupId, getAdapterPosition());

        }

        @Override
        public boolean onLongClick(View view) {
            listener.OnChildImageLongClick(selectedGroupId, getAdapterPosition());
            // Returning true consumes the long press, so the container does not also report it as
            // a click.
            return true;
        }
    }

    public GalleryAdapter(Context context, List photos, ChildClickListener listener, int groupPosition, String selectionType) {
        this.context = context;
        this.photos = photos;
        this.selectedGroupId = groupPosition;
        this.listener = listener;
        // The selected check icon is fixed here, while the unselected one is set directly in
        // onBindViewHolder.
        selectedIconRes = R.mipmap.selected_gallery;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_story, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        if (photos.get(position).isIsselected()) {
            viewHolder.checkIcon.setImageResource(selectedIconRes);
            // These are ARGB colors. Alpha 0x70 is 112/255, about 44% black over a selected
            // thumbnail, against 0x10, which is 16/255 or about 6%, when not selected.
            viewHolder.overlay.setBackgroundColor(Color.parseColor("#70000000"));
        } else {
            viewHolder.checkIcon.setImageResource(R.mipmap.not_selected_gallery);
            viewHolder.overlay.setBackgroundColor(Color.parseColor("#10000000"));
        }
        if (selectionMode)
            viewHolder.selectionLayout.setVisibility(View.VISIBLE);
        else
            viewHolder.selectionLayout.setVisibility(View.GONE);

        // Matching is a substring test on the path, so any path containing .mp4 is treated as a
        // video.
        if (photos.get(position).getFilePath().contains(".mp4")) {
            viewHolder.playIcon.setVisibility(View.VISIBLE);
            viewHolder.playIcon.setImageResource(R.mipmap.play_button);
        } else
            viewHolder.playIcon.setVisibility(View.GONE);
        // Only .jpg and .mp4 paths get a thumbnail. A .png path, for example, falls to the else
        // branch and shows the folder icon with its file name.
        if (photos.get(position).getFilePath().contains(".jpg") || photos.get(position).getFilePath().contains(".mp4")) {

            com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> thumbnailRequest = com.bumptech.glide.Glide.with(context).asBitmap();
            thumbnailRequest = thumbnailRequest.load(photos.get(position).getFilePath());
            // false keeps Glide's memory cache in use for this request; centerCrop then fills the
            // square view and crops the overflow.
            thumbnailRequest = thumbnailRequest.skipMemoryCache(false);
            thumbnailRequest.centerCrop().into(viewHolder.thumbnail);
            viewHolder.fileNameLayout.setVisibility(View.GONE);

        } else {
            // Other files show a type icon and their name instead of a thumbnail
            com.bumptech.glide.Glide.with(context).clear(viewHolder.thumbnail);
            // Every branch here makes playIcon visible, overriding the GONE set above. .mp4 never
            // reaches this chain because the condition above catches it, and the first match in
            // order wins.
            if (photos.get(position).getFilePath().contains(".mp3")) {
                viewHolder.playIcon.setVisibility(View.VISIBLE);
                viewHolder.playIcon.setImageResource(R.mipmap.audio_icon);
            } else if (photos.get(position).getFilePath().contains(".pdf")) {
                viewHolder.playIcon.setVisibility(View.VISIBLE);
                viewHolder.playIcon.setImageResource(R.mipmap.pdf);
            } else if (photos.get(position).getFilePath().contains(".txt")) {
                viewHolder.playIcon.setVisibility(View.VISIBLE);
                viewHolder.playIcon.setImageResource(R.mipmap.txt);
            } else if (photos.get(position).getFilePath().contains(".rar")) {
                viewHolder.playIcon.setVisibility(View.VISIBLE);
                viewHolder.playIcon.setImageResource(R.mipmap.rar);
            } else if (photos.get(position).getFilePath().contains(".zip")) {
                viewHolder.playIcon.setVisibility(View.VISIBLE);
                viewHolder.playIcon.setImageResource(R.mipmap.zip);
            } else if (photos.get(position).getFilePath().contains(".apk")) {
                viewHolder.playIcon.setVisibility(View.VISIBLE);
                viewHolder.playIcon.setImageResource(R.mipmap.apk);
            } else {
                viewHolder.playIcon.setVisibility(View.VISIBLE);
                viewHolder.playIcon.setImageResource(R.mipmap.folder);
            }

            viewHolder.fileNameLayout.setVisibility(View.VISIBLE);
            // The shown name comes from getFilename, not from the path used for matching.
            viewHolder.fileName.setText(photos.get(position).getFilename());
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
