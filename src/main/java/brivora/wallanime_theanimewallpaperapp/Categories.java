/*
 * Shows every child of the database node "Circle" as a vertical list through SearchAdapter.
 * onCreateView builds the list over categoriesList, and onStart fills it: it empties the list,
 * then attaches a child listener that appends each category as it arrives and refreshes the
 * adapter. onStop detaches that same listener, so between a stop and the next start nothing is
 * added. mDatabase and mAdapter are set in onCreateView, which the fragment lifecycle runs before
 * onStart.
 */
package brivora.wallanime_theanimewallpaperapp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the "Circle" categories by name. A tap opens CategoryDisplay with that category's key.
 */
public class Categories extends Fragment {

    private DatabaseReference mDatabase;
    private SearchAdapter mAdapter;
    private ChildEventListener mListener;
    /**
     * The same list object stays in use across view rebuilds and restarts, so onStart must empty
     * it before the listener refills it.
     */
    private final List<CircleFeatured> categoriesList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_categories, container, false);

        // The reference is kept in a field so that onStop detaches from the same node that onStart
        // listened to.
        mDatabase = FirebaseDatabase.getInstance().getReference().child("Circle");

        mAdapter = new SearchAdapter(categoriesList, getActivity());
        RecyclerView mCategoriesList = mView.findViewById(R.id.categories_list);
        mCategoriesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCategoriesList.setAdapter(mAdapter);

        return mView;
    }

    /**
     * The list is cleared first because the new listener delivers every category again.
     */
    @Override
    public void onStart() {
        super.onStart();

        categoriesList.clear();

        mListener = mDatabase.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {

                // getValue maps the snapshot's key, name and url into a CircleFeatured. Children
                // arrive in key order, so the test tree gives c1, c2, c3 even though its file
                // lists them in reverse.
                categoriesList.add(dataSnapshot.getValue(CircleFeatured.class));
                // The whole list is redrawn after each child, so three categories cause three
                // refreshes.
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // This pairs with the add in onStart. Without it, a second onStart would leave two
        // listeners attached, and every category would be added twice.
        mDatabase.removeEventListener(mListener);
    }
}
