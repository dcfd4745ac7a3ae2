/*
 * RecyclerView adapter that shows each Images entry as a wall_single row and opens DisplayPhoto on
 * tap. onBindViewHolder loads the entry's URL with Picasso and passes its key as the "posty_id"
 * extra, which DisplayPhoto reads to find the post. The list is held by reference, so the owner's
 * changes appear after the owner calls notifyDataSetChanged.
 */
package brivora.wallanime_theanimewallpaperapp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private List<Images> imagesList;
    private Context ctx;

    public ImageAdapter(List<Images> imagesList, Context ctx) {

        this.imagesList = imagesList;
        this.ctx = ctx;

    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wall_single,parent,false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder,final int position) {

        final Images c = imagesList.get(position);
        // The key is captured at bind time; when a recycled holder is rebound, its click listener
        // is replaced with the new position's key.
        final String post_key = imagesList.get(position).getKey();

                holder.setImage(ctx, c.getUrl());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent displayintent = new Intent(ctx, DisplayPhoto.class );
                        displayintent.putExtra("posty_id", post_key);
                        ctx.startActivity(displayintent);


                    }
                });

    }

    @Override
    public int getItemCount() {

        return imagesList.size();

    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageViewHolder(final View itemView) {
            super(itemView);

        }

        public void setImage(Context ctx, String image)
        {

            ImageView post_image = itemView.findViewById(R.id.post_image_single);

            // Picasso cancels an earlier pending load into the same ImageView, so a recycled row
            // does not show a previous entry's image.
            Picasso.with(ctx).load(image).into(post_image);


        }
    }
}
