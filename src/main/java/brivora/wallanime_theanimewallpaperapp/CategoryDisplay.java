/*
 * Shows a two-column grid of "Mobile" database entries whose "tag" equals the key passed in the
 * "posty_id" extra, which CircleAdapter supplies when a circle item is tapped. onCreate builds the
 * grid and starts a live query, and each matching child is converted to Images, appended to the
 * list and the adapter refreshed. onDestroy detaches that query's listener, so loadImages must
 * have run in onCreate to set it.
 */
package brivora.wallanime_theanimewallpaperapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.List;

public class CategoryDisplay extends AppCompatActivity {

    private RecyclerView mImageList;
    private DatabaseReference mDatabase;
    private DatabaseReference mDatabase2;
    private GridLayoutManager mLayoutManager;
    private MobileAdapter imageAdapter;
    /**
     * Filled only by the query listener and handed to the adapter, which is told to refresh after
     * each add.
     */
    private final List<Images> imagesList = new ArrayList<>();

    private String mPost_key;

    private Query query;
    private ChildEventListener mListener;

    boolean includeEdge = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_display);

        mDatabase = FirebaseDatabase.getInstance().getReference().child("Mobile");
        mDatabase2 = FirebaseDatabase.getInstance().getReference().child("Circle");

        // getExtras() returns null when the intent carries no extras, so the activity must be
        // launched with a "posty_id" extra.
        mPost_key = getIntent().getExtras().getString("posty_id");

        mImageList = findViewById(R.id.image_list);
        imageAdapter = new MobileAdapter(imagesList, this);
        mImageList.addItemDecoration(new GridSpacingItemDecoration(2, 0, includeEdge));
        mLayoutManager = new GridLayoutManager(this, 2);
        // setHasFixedSize tells the RecyclerView that its own size does not depend on the
        // adapter's contents, so a refresh does not relayout the list view itself.
        mImageList.setHasFixedSize(true);
        mImageList.setLayoutManager(mLayoutManager);
        mImageList.setAdapter(imageAdapter);

        loadImages(mPost_key);

    }

    private void loadImages(String mPost_key) {
        // Only children whose "tag" field equals the key. The listener fires once per existing
        // match, then again for each match added later, until onDestroy.
        query = mDatabase.orderByChild("tag").equalTo(mPost_key);
        mListener = query.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                // The child's fields are mapped onto Images by the Firebase deserializer; nothing
                // checks for duplicates, and each callback appends one more item.
                Images request = dataSnapshot.getValue(Images.class);
                imagesList.add(request);
                imageAdapter.notifyDataSetChanged();

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further onChildAdded calls from adding to this activity's list after it is
        // destroyed.
        query.removeEventListener(mListener);
    }
}
