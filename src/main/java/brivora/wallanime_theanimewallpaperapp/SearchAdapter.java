/*
 * Binds each CircleFeatured entry's name into a search_single text row and, on tap, starts
 * CategoryDisplay with the entry's key as the "posty_id" extra. The adapter reads the given list
 * directly, so the caller updates that list and then notifies the adapter.
 */
package brivora.wallanime_theanimewallpaperapp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lists CircleFeatured names.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    private List<CircleFeatured> circleList;
    private Context ctx;

    public SearchAdapter(List<CircleFeatured> circleList, Context ctx){

        this.circleList = circleList;
        this.ctx = ctx;

    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_single,parent,false);
        return new SearchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {

        final CircleFeatured c = circleList.get(position);
        // The key is read at bind time, and the holder's listener is replaced on each rebind, so a
        // recycled row opens the category it currently shows.
        final String post_key = circleList.get(position).getKey();

        holder.setName(c.getName());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent displayintent = new Intent(ctx, CategoryDisplay.class );
                displayintent.putExtra("posty_id", post_key);
                ctx.startActivity(displayintent);


            }
        });
    }

    @Override
    public int getItemCount() {

        return circleList.size();

    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {

        public SearchViewHolder(final View itemView) {
            super(itemView);

        }

        public void setName(String text)
        {

            // Looks the TextView up on every bind instead of storing it in the holder.
            TextView mTextView = itemView.findViewById(R.id.search_single);

            mTextView.setText(text);

        }
    }
}
