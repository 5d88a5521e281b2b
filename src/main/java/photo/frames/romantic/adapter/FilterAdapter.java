/*
 * Lists filter previews from an array of drawable resource ids and highlights one selected item.
 * selected_position starts at 0, so the first item is highlighted before any tap. A tap rebinds
 * the old and new positions with notifyItemChanged, so onBindViewHolder repaints both backgrounds.
 * Within this adapter a tap only moves the highlight.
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

import photo.frames.romantic.ImageEditorActivity;
import photo.frames.romantic.R;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {


    ImageEditorActivity imageEditorActivity;

    Integer filterImage[];

    public FilterAdapter(ImageEditorActivity imageEditorActivity, Integer[] filterImage) {
        this.imageEditorActivity = imageEditorActivity;

        this.filterImage = filterImage;

    }

    /**
     * Index of the highlighted row; with an empty array no row matches it.
     */
    private int selected_position = 0;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.imageView.setImageResource(filterImage[position]);

        // Both branches set the background because holders are recycled; a reused view would
        // otherwise keep a stale highlight.
        if (selected_position == position) {
            holder.itemView.setBackgroundResource(R.color.selectedcolor);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The old row is notified before the index changes so it rebinds as transparent.
                // Tapping row 3 while row 0 is selected rebinds rows 0 and 3.
                notifyItemChanged(selected_position);

                selected_position = position;

                notifyItemChanged(selected_position);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // With a null parent, the layout_ attributes on the item's root are not applied, and the
        // layout manager supplies default layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_item_view, null);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return filterImage.length;

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        RelativeLayout myBackground;

        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.filter_image);
            myBackground = view.findViewById(R.id.myBackground);
        }
    }
}
