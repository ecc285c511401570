/*
 * Binds a list of StoryWrapper items to a RecyclerView grid, showing for each one either a loaded
 * thumbnail or a type icon, plus its path and selection state. onCreateViewHolder inflates one
 * StoryViewHolder per row. onBindViewHolder reads the item's type, file path and selected flag to
 * set the play icon, thumbnail, check icon and path text. Clicks go back through the
 * GalleryEventListener together with listenerTag and the holder's adapter position.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.grid.listeners.GalleryEventListener;

import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Utils.SquareImageView;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import java.io.File;
import java.util.List;

public class DuplicateFileAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<StoryWrapper> stories;
    /**
     * Passed back unchanged as the first argument of every listener call; the default of 0 is
     * always overwritten by the constructor.
     */
    public int listenerTag = 0;
    public GalleryEventListener listener;

    /**
     * Holds the views of one row; both the container and the thumbnail route their clicks to
     * onClick.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView playIcon;
        public ImageView checkIcon;
        public SquareImageView thumbnail;
        public TextView filePath;
        public RelativeLayout container;

        public StoryViewHolder(View view) {
            super(view);

            container = view.findViewById(R.id.containerlayout);
            playIcon = view.findViewById(R.id.playimg);
            checkIcon = view.findViewById(R.id.checkboximg);
            thumbnail = view.findViewById(R.id.imageview);
            filePath = view.findViewById(R.id.filepathtxt);


            container.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the container id leads to OnChildImageClick; any other registered view, here
            // the thumbnail, leads to OnChildImageLongClick. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) while an update is pending, and it is passed on
            // unchecked.
            if (v.getId() == R.id.containerlayout) {
                listener.OnChildImageClick(listenerTag, getAdapterPosition());
            } else {
                listener.OnChildImageLongClick(listenerTag, getAdapterPosition());
            }


        }
    }

    public DuplicateFileAdapter(Context context, List<StoryWrapper> stories,
                         GalleryEventListener listener, int listenerTag) {
        this.context = context;
        // The list is kept by reference, not copied, so later changes to it show up in
        // getItemCount and in later binds.
        this.stories = stories;
        this.listenerTag = listenerTag;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_duplicate, parent, false);
        return new StoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoryViewHolder viewHolder = (StoryViewHolder) holder;
        // The type is compared case-insensitively with string resources, so the stored type must
        // match the resource text. Every branch sets playIcon's visibility and either loads or
        // clears the thumbnail, because a recycled holder still shows the previous item.
        if (stories.get(position).getType().equalsIgnoreCase(context.getResources().getString(R.string.images))) {
            viewHolder.playIcon.setVisibility(View.GONE);
            // Below API 30 (Android R) the path is loaded as a File; from R on it is passed as a
            // string, which matches the encoded-URI path handling at the end of this method.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                MyApplication.loadFile(context, new File(stories.get(position).getFilePath()), viewHolder.thumbnail);
            } else {
                MyApplication.loadUrl(context, stories.get(position).getFilePath(), viewHolder.thumbnail);
            }
        } else if (stories.get(position).getType().equalsIgnoreCase(context.getResources().getString(R.string.videos))) {
            viewHolder.playIcon.setVisibility(View.VISIBLE);
            viewHolder.playIcon.setImageResource(R.mipmap.play_button);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                MyApplication.loadFile(context, new File(stories.get(position).getFilePath()), viewHolder.thumbnail);
            } else {
                MyApplication.loadUrl(context, stories.get(position).getFilePath(), viewHolder.thumbnail);
            }

        } else if (stories.get(position).getType().equalsIgnoreCase(context.getResources().getString(R.string.audio))) {
            // Clearing cancels any pending load into a recycled holder, so no stale picture stays
            // under the icon.
            Glide.with(context).clear(viewHolder.thumbnail);
            viewHolder.playIcon.setVisibility(View.VISIBLE);
            viewHolder.playIcon.setImageResource(R.mipmap.mp3);
        } else if (stories.get(position).getType().equalsIgnoreCase(context.getResources().getString(R.string.documents))) {
            Glide.with(context).clear(viewHolder.thumbnail);
            viewHolder.playIcon.setVisibility(View.VISIBLE);
            viewHolder.playIcon.setImageResource(R.mipmap.document_icon);
            // These are substring checks taken in order, and the first hit wins: a.zip.txt shows
            // the zip icon, and a path matching none of them shows the folder icon.
            if (stories.get(position).getFilePath().contains(".zip")) {
                viewHolder.playIcon.setImageResource(R.mipmap.zip);

            } else if (stories.get(position).getFilePath().contains(".apk")) {
                viewHolder.playIcon.setImageResource(R.mipmap.apk);

            } else if (stories.get(position).getFilePath().contains(".txt")) {
                viewHolder.playIcon.setImageResource(R.mipmap.txt);

            } else if (stories.get(position).getFilePath().contains(".rar")) {
                viewHolder.playIcon.setImageResource(R.mipmap.rar);

            } else if (stories.get(position).getFilePath().contains(".jpg")) {
                viewHolder.playIcon.setImageResource(R.mipmap.jpg);
            } else if (stories.get(position).getFilePath().contains(".png")) {
                viewHolder.playIcon.setImageResource(R.mipmap.pnh);

            } else if (stories.get(position).getFilePath().contains(".mp3") || stories.get(position).getFilePath().contains(".mp4") || stories.get(position).getFilePath().contains(".gif")) {
                viewHolder.playIcon.setImageResource(R.mipmap.mp3);
            } else if (stories.get(position).getFilePath().contains(".pdf")) {
                viewHolder.playIcon.setImageResource(R.mipmap.pdf);
            } else {
                viewHolder.playIcon.setImageResource(R.mipmap.folder);
            }
        } else {
            // Unknown types load their path as a File on every API level, unlike the image and
            // video branches.
            viewHolder.playIcon.setVisibility(View.GONE);
            MyApplication.loadFile(context, new File(stories.get(position).getFilePath()), viewHolder.thumbnail);
        }
        // The check icon is set in both branches so a recycled holder never keeps the previous
        // item's state.
        if (stories.get(position).isIsslected())
            viewHolder.checkIcon.setImageResource(R.mipmap.selected_images);
        else
            viewHolder.checkIcon.setImageResource(R.mipmap.not_selected_i);

        // If the path has no %3A, lastIndexOf gives -1 and the substring starts at index 2,
        // dropping only the first two characters. For example, ...primary%3ADCIM%2Fa.jpg becomes
        // DCIM/a.jpg and is shown as //DCIM/a.jpg.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Show the part after the last encoded colon, with spaces and slashes decoded
            String dp = stories.get(position).getFilePath().substring(stories.get(position).getFilePath().lastIndexOf("%3A") + 3);
            // Other escapes such as %28 are decoded too.
            dp = Uri.decode(dp);
            viewHolder.filePath.setText("//" + dp);
        } else {
            // Below API 30 the raw stored path is shown as is.
            viewHolder.filePath.setText(stories.get(position).getFilePath());

        }
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }
}
