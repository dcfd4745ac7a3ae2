/*
 * Shows the intro layout. btnStart writes the first-run flag as false and finishes, which returns
 * the user to the activity that started it.
 */
package brivora.wallanime_theanimewallpaperapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * First-run intro that Home opens. Its button stores prefs "prefs"/"firstRun" as false, so Home
 * stops opening it, and closes it.
 */
public class IntoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_into);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apply writes to disk later but updates the in-memory value at once, so Home
                // already reads false when it resumes right after finish.
                getSharedPreferences("prefs", MODE_PRIVATE).edit().putBoolean("firstRun", false).apply();
                finish();
            }
        });
    }
}
