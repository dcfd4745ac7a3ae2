/*
 * Shows "Mobile" entries in a two-column grid inside a fragment, loading them in key order, 12 per
 * page. Each onStart clears the list and attaches a fresh child listener for the first
 * mCurrentPage × 12 entries, and onStop detaches it. The button raises the page count and reloads
 * the whole larger window from the start rather than adding only the new entries. A progress
 * dialog created in onCreateView covers only the first load.
 */
package brivora.wallanime_theanimewallpaperapp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.ArrayList;
import java.util.List;

public class Discover extends Fragment {

    private static final int TOTAL_ITEMS_TO_LOAD = 12;
    /**
     * Kept through onStop and onStart while the fragment instance lives, so coming back to the
     * fragment keeps the enlarged window.
     */
    private int mCurrentPage = 1;


    private RecyclerView mImageList;
    private DatabaseReference mDatabase;
    private Query mQuery;
    private ChildEventListener mListener;
    private GridLayoutManager mLayoutManager;
    private MobileAdapter imageAdapter;
    /**
     * Handed to the adapter and cleared before each reload, because a new query delivers every
     * child in its window again.
     */
    private final List<Images> imagesList = new ArrayList<>();
    private View mView;
    private Context mContext;
    private Button circularProgressButton;

    boolean includeEdge = true;
    ACProgressFlower dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //layout for this fragment
        mView = inflater.inflate(R.layout.fragment_discover, container, false);
        mContext = getActivity();
        circularProgressButton=mView.findViewById(R.id.btnWithText);



        // Shown until the first child arrives or the read fails. It is dismissed only in
        // onChildAdded and onCancelled, so with no children it stays up.
        dialog = new ACProgressFlower.Builder(mContext)
                .direction(100)
                .themeColor(Color.WHITE)
                .text("Please Wait")
                .fadeColor(Color.DKGRAY).build();
        dialog.show();

        mDatabase = FirebaseDatabase.getInstance().getReference().child("Mobile");

        mImageList = mView.findViewById(R.id.image_list);
        imageAdapter = new MobileAdapter(imagesList, mContext);
        mImageList.addItemDecoration(new GridSpacingItemDecoration(2, 0, includeEdge));
        mLayoutManager = new GridLayoutManager(mContext, 2);
        mImageList.setHasFixedSize(true);
        mImageList.setLayoutManager(mLayoutManager);
        mImageList.setAdapter(imageAdapter);
        mImageList.setNestedScrollingEnabled(false);


        circularProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing first matters because the new, larger query starts again from the
                // lowest key, so entries already shown would otherwise be added twice. The
                // progress dialog is not shown again for these reloads.
                mCurrentPage++;
                imagesList.clear();
                loadImages();


            }
        });


        return mView;
    }


    private void loadImages() {
        // Lowest keys first. For example, page 2 asks for 2 × 12 = 24 children.
        // The previous query's listener is removed first.
        if (mQuery != null) {
            // Without this, the old listener would keep appending its children alongside the new
            // one's.
            mQuery.removeEventListener(mListener);
        }
        mQuery = mDatabase.limitToFirst(mCurrentPage * TOTAL_ITEMS_TO_LOAD).orderByKey();
        mListener = mQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                Images request = dataSnapshot.getValue(Images.class);
                imagesList.add(request);
                imageAdapter.notifyDataSetChanged();
                // Called for every child; dismissing a dialog that is already dismissed has no
                // effect.
                dialog.dismiss();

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
                // A failed or denied read also ends the wait, so the dialog does not stay up.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView, so the dialog, adapter and views exist before the first
        // load.
        imagesList.clear();
        loadImages();
    }

    @Override
    public void onStop() {
        super.onStop();
        // mQuery is set here because onStart always calls loadImages before onStop can run.
        mQuery.removeEventListener(mListener);
    }

}
