/*
 * Binds a list of CircleFeatured entries into cards with a circular image and a name, loading each
 * image URL with Picasso. Tapping a card starts CategoryDisplay with that entry's key as
 * "posty_id", and CategoryDisplay uses the key to filter "Mobile" entries by tag.
 */
package brivora.wallanime_theanimewallpaperapp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.CircleViewHolder> {

    private List<CircleFeatured> circleList;
    private Context ctx;

    public CircleAdapter(List<CircleFeatured> circleList, Context ctx) {
        this.circleList = circleList;
        this.ctx = ctx;
    }


    @Override
    public CircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.featured_single, parent, false);
        return new CircleViewHolder(v);

    }

    @Override
    public void onBindViewHolder(CircleViewHolder holder, int position) {
        final CircleFeatured c = circleList.get(position);
        // Read at bind time and captured by the click listener; when the holder is rebound to
        // another position, a new listener replaces this one.
        final String post_key = circleList.get(position).getKey();
        holder.setImage(ctx, c.getUrl());
        holder.setName(c.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent displayintent = new Intent(ctx, CategoryDisplay.class);
                displayintent.putExtra("posty_id", post_key);
                ctx.startActivity(displayintent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The list is read directly, so callers that change it must notify the adapter.
        return circleList.size();
    }


    public class CircleViewHolder extends RecyclerView.ViewHolder {

        public CircleViewHolder(View itemView) {
            super(itemView);
        }

        public void setImage(Context ctx, String image) {

            // Views are looked up on every bind rather than cached in the holder.
            CircleImageView post_image = itemView.findViewById(R.id.profile_image);
            // Picasso cancels any earlier request for the same view, so a recycled holder ends up
            // showing the latest URL.
            Picasso.with(ctx).load(image).into(post_image);

        }

        public void setName(String text) {

            TextView textView = itemView.findViewById(R.id.nameTt);
            textView.setText(text);

        }

    }

}
