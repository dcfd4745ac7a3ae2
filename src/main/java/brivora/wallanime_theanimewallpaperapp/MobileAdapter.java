/*
 * Works like ImageAdapter but with the mobile_single row layout: each Images entry's URL is loaded
 * with Picasso. A tap starts DisplayMobilePhoto with the entry's key in the "posty_id" extra. The
 * list is held by reference, so changes made by its owner show once the adapter is notified.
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

public class MobileAdapter extends RecyclerView.Adapter<MobileAdapter.MobileViewHolder> {

    private List<Images> imagesList;
    private Context ctx;

    public MobileAdapter(List<Images> imagesList, Context ctx) {

        this.imagesList = imagesList;
        this.ctx = ctx;

    }

    @Override
    public MobileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_single,parent,false);
        return new MobileViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MobileViewHolder holder,final int position) {

        final Images c = imagesList.get(position);
        // Captured as final so the click listener set below sends this position's key; rebinding a
        // recycled holder replaces that listener.
        final String post_key = imagesList.get(position).getKey();

                holder.setImage(ctx, c.getUrl());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent displayintent = new Intent(ctx, DisplayMobilePhoto.class );
                        displayintent.putExtra("posty_id", post_key);
                        ctx.startActivity(displayintent);

                    }
                });

        this.getItemCount();

    }

    @Override
    public int getItemCount() {

        // Reads the shared list's size directly, so the owner must notify the adapter after every
        // change to that list.
        return imagesList.size();

    }

    public class MobileViewHolder extends RecyclerView.ViewHolder {

        public MobileViewHolder(final View itemView) {
            super(itemView);

        }

        public void setImage(Context ctx, String image)
        {

            ImageView post_image = itemView.findViewById(R.id.mobile_single);

            // Picasso loads off the main thread and sets the image into the view when it arrives.
            Picasso.with(ctx).load(image).into(post_image);


        }
    }
}
