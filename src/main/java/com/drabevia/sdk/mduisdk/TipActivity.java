/*
 * Displays one centred line naming the app passed in the intent's name extra.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** Shown over the usage-access settings: which app to switch on. A tap closes it. */
public class TipActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        // A missing name extra is formatted into the string as null.
        text.setText(getString(R.string.mdtec_usage_tip, getIntent().getStringExtra("name")));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(text);
    }
}
