/*
 * When opened, copies TaskManager.logLines into one selectable, scrollable TextView; the text is a
 * snapshot and does not update afterwards.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/** The module's log lines (TaskManager.logLines), for debugging. */
public class LogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        StringBuilder lines = new StringBuilder();
        // Iterating under the list's own lock keeps other threads from adding lines during the
        // copy; lines are joined with no separator.
        synchronized (TaskManager.logLines) {
            for (String line : TaskManager.logLines) {
                lines.append(line);
            }
        }
        text.setText(lines);
        text.setTextIsSelectable(true);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
