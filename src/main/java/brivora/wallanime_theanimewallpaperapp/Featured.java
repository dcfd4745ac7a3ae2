/*
 * Fragment that shows two lists from Firebase Realtime Database: a horizontal row of
 * CircleFeatured items from "Circle" and a vertical list of Images from "Images", loaded a page at
 * a time. onStart clears both lists and attaches child listeners, and each onChildAdded appends to
 * the lists that the adapters read. onStop detaches the listeners, so returning to the fragment
 * rebuilds both lists from scratch. The button raises the page count and reloads the image list
 * with a larger limit. onCreateView must run before onStart, because it creates the adapters,
 * dialog and references that the listeners use.
 */
package brivora.wallanime_theanimewallpaperapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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

public class Featured extends Fragment {

    private DatabaseReference mDatabase;
    private DatabaseReference mRoot;

    private View mView;
    private RecyclerView mCircleList;
    private LinearLayoutManager mLayoutManager;
    private final List<CircleFeatured> circleList = new ArrayList<>();

    ACProgressFlower dialog;

    private DatabaseReference mDatabase2;

    private ChildEventListener mCircleListener;
    private Query mQuery;
    private ChildEventListener mImagesListener;

    private RecyclerView mImageList;
    private LinearLayoutManager mLayoutManager2;
    private ProgressDialog progressDialog;
    private FloatingActionButton loadMore;
    /**
     * One-based page number; the image query asks for mCurrentPage * TOTAL_ITEMS_TO_LOAD children.
     */
    private int mCurrentPage =1;

    /**
     * ImageAdapter keeps this same list object, so clearing or appending here changes what it
     * displays once notified.
     */
    private final List<Images> imagesList = new ArrayList<>();

    private CircleAdapter mAdapter;
    private Context mContext;
    private ImageAdapter imageAdapter;

    private Button circularProgressButton;

    /**
     * Page size: page 1 loads 8 items and page 3 loads 24.
     */
    private static final int TOTAL_ITEMS_TO_LOAD = 8;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_featured, container, false);

        mContext = getActivity();
        circularProgressButton = mView.findViewById(R.id.btnWithText);

        // direction 100: clockwise spin
        dialog = new ACProgressFlower.Builder(mContext)
                .direction(100)
                .themeColor(Color.WHITE)
                .text("Please Wait")
                .fadeColor(Color.DKGRAY).build();

        // The first onChildAdded under "Circle", or a failed read, dismisses this. If "Circle" has
        // no children, it stays up.
        dialog.show();

        mRoot = FirebaseDatabase.getInstance().getReference();

        mDatabase = FirebaseDatabase.getInstance().getReference().child("Circle");

        mAdapter = new CircleAdapter(circleList,mContext);
        mCircleList = mView.findViewById(R.id.blog_list);
        mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCircleList.setHasFixedSize(true);
        mCircleList.setLayoutManager(mLayoutManager);
        mCircleList.setAdapter(mAdapter);
        mCircleList.setNestedScrollingEnabled(false);

        mDatabase2 = FirebaseDatabase.getInstance().getReference().child("Images");

        mImageList = mView.findViewById(R.id.image_list);

        imageAdapter = new ImageAdapter(imagesList,mContext);

        mLayoutManager2 = new LinearLayoutManager(mContext);

        mImageList.setHasFixedSize(true);
        mImageList.setLayoutManager(mLayoutManager2);
        mImageList.setAdapter(imageAdapter);
        mImageList.setNestedScrollingEnabled(false);

        circularProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is cleared because the new, larger query replays every child from the
                // first one. For example, page 1 shows 8; after a click the list empties and 16
                // are added back instead of 8 repeating.
                mCurrentPage++;
                imagesList.clear();
                loadImages();
            }
        });

        return mView;
    }

    /**
     * Every existing child under "Circle" arrives through onChildAdded when the listener attaches,
     * then any later additions. Changes, removals and moves are ignored, so the row only grows
     * until the next onStart.
     */
    private void loadCircles() {

        mCircleListener = mDatabase.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {

                // Firebase maps the child's fields onto CircleFeatured, which needs a no-argument
                // constructor for that mapping.
                CircleFeatured circle = dataSnapshot.getValue(CircleFeatured.class);

                circleList.add(circle);

                mAdapter.notifyDataSetChanged();

                dialog.dismiss();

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

                dialog.dismiss();

            }
        });

    }

    private void loadImages()
    {
        // Without an orderBy, the query takes the first children in key order. Page 2 gives
        // limitToFirst(16). The previous query's listener is removed first.
        if (mQuery != null) {
            mQuery.removeEventListener(mImagesListener);
        }
        mQuery = mDatabase2.limitToFirst(mCurrentPage * TOTAL_ITEMS_TO_LOAD);

        mImagesListener = mQuery.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {

                // Mapped the same way as circles, so Images needs a no-argument constructor and
                // fields matching the stored child.
                Images images = dataSnapshot.getValue(Images.class);

                imagesList.add(images);

                imageAdapter.notifyDataSetChanged();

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
    public void onStart() {
        super.onStart();

        // Cleared because the listeners attached next replay every existing child; otherwise each
        // return to the fragment would duplicate the entries.
        circleList.clear();
        imagesList.clear();

        loadCircles();
        loadImages();

    }

    @Override
    public void onStop() {
        super.onStop();

        // Both listeners are detached so no callbacks reach the adapters while the fragment is
        // stopped; onStart attaches new ones.
        mDatabase.removeEventListener(mCircleListener);
        mQuery.removeEventListener(mImagesListener);
    }
}
