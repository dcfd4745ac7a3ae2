/*
 * Main screen: a ViewPager fed by SectionPageAdapter, linked to both a CircleIndicator and a
 * TabLayout whose tabs get icons from tabIcons. On each resume it reads the "firstRun" flag from
 * the "prefs" preferences and opens IntoActivity while that flag is true or unset. Back must be
 * pressed twice within two seconds to leave.
 */
package brivora.wallanime_theanimewallpaperapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import me.relex.circleindicator.CircleIndicator;

public class Home extends AppCompatActivity {

    private SectionPageAdapter mSectionPageAdapter;

    private ViewPager mViewPager;

    private TabLayout mTabLayout;

    private int [] tabIcons = {R.drawable.ic_home_white_24dp,R.drawable.ic_smartphone_white_24dp,R.drawable.ic_view_list_white_24dp};

    private DatabaseReference mDatabase;

    private CircleIndicator indicator;

    private View headerView;

    public static final String PREFER_NAME = "MyPrefsFile";

    boolean mLoginSession;

    SharedPreferences mPrefs;


    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        mDatabase = FirebaseDatabase.getInstance().getReference().child("Mobile");

        mViewPager = findViewById(R.id.tabPager);
        mSectionPageAdapter = new SectionPageAdapter(getSupportFragmentManager());

        indicator = findViewById(R.id.indicator);

        mViewPager.setAdapter(mSectionPageAdapter);

        indicator.setViewPager(mViewPager);

        mTabLayout = findViewById(R.id.main_tabs);
        mTabLayout.setupWithViewPager(mViewPager);

        // Assumes the adapter has a page for each icon, because getTabAt returns null for a
        // missing tab. tabIcons must follow the tab order.
        for(int i = 0 ; i < tabIcons.length ; i ++)
            mTabLayout.getTabAt(i).setIcon(tabIcons[i]);

    }

    @Override
    protected void onResume() {

        super.onResume();


    SharedPreferences pref = getSharedPreferences("prefs", MODE_PRIVATE);
    // Defaults to true, so a device with no stored value counts as a first run; the check repeats
    // on every resume until false is stored.
    boolean firstRun = pref.getBoolean("firstRun", true);
    if (firstRun)
    {
        // Show the intro screen on first run
        Intent nav = new Intent(Home.this,IntoActivity.class);
        startActivity(nav);
    }
}

    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed()
    {
        // Second press inside the window: starts the launcher's home screen, then lets the
        // activity finish normally.
        if (doubleBackToExitPressedOnce) {

            Intent homeIntent = new Intent(Intent.ACTION_MAIN);

            homeIntent.addCategory( Intent.CATEGORY_HOME );

            homeIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(homeIntent);

            super.onBackPressed();

            return;

        }

        // The first press arms the flag, and the delayed runnable disarms it 2000 ms later. For
        // example, presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only show
        // the toast twice.
        this.doubleBackToExitPressedOnce = true;

        Toast.makeText(this, "Press Back Again To Exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;

            }
        }, 2000);

    }

}
