/*
 * Lists frame thumbnails from an array of drawable resource ids, loaded through Glide, and
 * highlights one selected item. selected_position starts at 0, and a tap calls notifyItemChanged
 * for the old and new positions so both rows rebind and repaint their backgrounds. Within this
 * adapter a tap changes only the highlight.
 */
package photo.frames.romantic.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import photo.frames.romantic.ImageEditorActivity;
import photo.frames.romantic.R;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {


    ImageEditorActivity imageEditorActivity;

    Integer frameImage[];

    public FrameAdapter(ImageEditorActivity imageEditorActivity, Integer[] frameImage) {
        this.imageEditorActivity = imageEditorActivity;

        this.frameImage = frameImage;

    }

    private int selected_position = 0;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // Glide is tied to the activity's lifecycle and decodes each frame at 130 by 100 pixels,
        // so large frame drawables are not loaded at full size into small cells.
        Glide.with(imageEditorActivity).load(frameImage[position]).apply(new RequestOptions().override(130, 100)).into(holder.imageView);


        // Each bind sets the background either way, because a recycled holder may still show the
        // previous highlight.
        if (selected_position == position) {
            holder.itemView.setBackgroundResource(R.color.selectedcolor);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Notifying before reassigning makes the previously selected row rebind as
                // transparent; going from 2 to 5 rebinds rows 2 and 5.
                notifyItemChanged(selected_position);

                selected_position = position;

                notifyItemChanged(selected_position);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frame_item_view, null);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return frameImage.length;

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        RelativeLayout myBackground;

        ViewHolder(View view) {
            super(view);
            // The frame_item_view layout must contain a view with the id filter_image, since the
            // holder looks that id up.
            imageView = view.findViewById(R.id.filter_image);
            myBackground = view.findViewById(R.id.myBackground);
        }
    }
}
