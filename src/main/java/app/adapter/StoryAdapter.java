/*
 * Binds a list of stories into grid cells. Each cell always loads a thumbnail, shows a play icon
 * controlled by mode, and has a selection checkbox and overlay. The public showSelection flag,
 * read on each bind, shows or hides the selection overlay, while the selection state itself comes
 * from each StoryWrapper. Taps and long presses report only the cell index to the
 * GalleryEventListener, with no album index.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.grid.listeners.GalleryEventListener;

import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Utils.SquareImageView;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import java.io.File;
import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter {
    public List<StoryWrapper> stories;
    public Context context;
    /**
     * A value of 1 hides the play icon; any other value shows it.
     */
    public int mode = 0;
    /**
     * Set by the caller after construction; a change shows only when cells are rebound.
     */
    public boolean showSelection = false;
    public GalleryEventListener listener;

    public StoryAdapter(Context context, List<StoryWrapper> stories, GalleryEventListener listener, int mode) {
        this.context = context;
        this.stories = stories;
        this.mode = mode;
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_story, parent, false);
        StoryViewHolder holder = new StoryViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoryViewHolder viewHolder = (StoryViewHolder) holder;
        // From API 30 (VERSION_CODES.R) up, the path is loaded through loadUrl; below that,
        // through loadFile with a File.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            MyApplication.loadUrl(context, stories.get(position).getFilePath(), viewHolder.image);
        } else {
            MyApplication.loadFile(context, new File(stories.get(position).getFilePath()), viewHolder.image);
        }
        if (mode == 1) {
            viewHolder.playIcon.setVisibility(View.GONE);
        } else {
            viewHolder.playIcon.setVisibility(View.VISIBLE);
        }
        // The checked and unchecked icons are fixed resources here. The overlay color changes
        // together with the icon, so both always match the wrapper's flag.
        if (stories.get(position).isIsslected()) {
            viewHolder.checkbox.setImageResource(R.mipmap.selected_gallery);
            viewHolder.squareLayout.setBackgroundColor(Color.parseColor("#70000000"));
        } else {
            viewHolder.checkbox.setImageResource(R.mipmap.not_selected_gallery);
            viewHolder.squareLayout.setBackgroundColor(Color.parseColor("#10000000"));
        }
        if (showSelection) {
            viewHolder.selectionLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectionLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    public class StoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public RelativeLayout containerLayout, selectionLayout;
        public SquareImageView image, squareLayout;
        public ImageView playIcon, checkbox;

        public StoryViewHolder(View itemView) {
            super(itemView);
            playIcon = itemView.findViewById(R.id.playimg);
            checkbox = itemView.findViewById(R.id.checkboximg);
            image = itemView.findViewById(R.id.imageview);
            squareLayout = itemView.findViewById(R.id.squarelayout);
            selectionLayout = itemView.findViewById(R.id.selectionlayout);
            containerLayout = itemView.findViewById(R.id.containerlayout);
            containerLayout.setOnClickListener(this);
            containerLayout.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return NO_POSITION (-1) if the cell is being removed or
            // updates are pending.
            listener.OnImageClick(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            listener.OnImageLongClick(getAdapterPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
