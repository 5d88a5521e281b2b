/*
 * Lists sticker thumbnails from an array of drawable resource ids, loaded through Glide at a fixed
 * square size, and highlights one selected item. Unlike the other two adapters, unselected rows
 * get the unselectcolor resource rather than transparency. selected_position starts at 0, and a
 * tap rebinds the previous and new positions through notifyItemChanged so onBindViewHolder
 * repaints both. Within this adapter a tap changes only the highlight.
 */
package photo.frames.romantic.adapter;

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

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {



    ImageEditorActivity imageEditorActivity;

    Integer stickerImage[];

    public StickerAdapter(ImageEditorActivity imageEditorActivity, Integer[] stickerImage) {
        this.imageEditorActivity = imageEditorActivity;

        this.stickerImage = stickerImage;

    }

    private int selected_position = 0;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Decoding is capped at 100 by 100 pixels, so each cell holds a small bitmap regardless of
        // the sticker's source size.
        Glide.with(imageEditorActivity).load(stickerImage[position]).apply(new RequestOptions().override(100, 100)).into(holder.imageView);


        // Both colors come from resources, and every bind sets one, so recycled holders never
        // carry a stale background.
        if (selected_position == position) {
            holder.itemView.setBackgroundResource(R.color.selectedcolor);
        } else {
            holder.itemView.setBackgroundResource(R.color.unselectcolor);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The old index is notified first, then the new one. Starting at 0 and tapping row
                // 4 rebinds rows 0 and 4, and a tap on the already selected row rebinds that row
                // twice.
                notifyItemChanged(selected_position);

                selected_position = position;

                notifyItemChanged(selected_position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // A null parent means the root's layout_ attributes from sticker_item_view are not applied
        // by this inflate call.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticker_item_view, null);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return stickerImage.length;

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        RelativeLayout myBackground;

        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.sticker_image);
            myBackground = view.findViewById(R.id.myBackground);
        }
    }
}
