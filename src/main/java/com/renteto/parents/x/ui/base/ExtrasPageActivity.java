/*
 * Builds intents with typed extras and shows them. intent turns a flat name, value list into
 * extras. onCreate lists every extra the screen received, sorted and one per line, in the layout's
 * text view.
 */
package com.renteto.parents.x.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import com.renteto.parents.x.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A screen that shows its title (the manifest label) and the values it was opened with. */
public class ExtrasPageActivity extends BaseActivity {

    /** An Intent for the screen with the given extras, as name, value, name, value, ... */
    public static Intent intent(Context context, Class<? extends Activity> screen, Object... namesAndValues) {
        Intent intent = new Intent(context, screen);
        // A non-activity context needs a new task to start an activity, so the flag is added only
        // in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Stepping by two pairs each name with the value after it; an odd trailing name is
        // ignored. Example: ("TAB", 2) puts TAB in as Serializable, since an Integer is
        // Serializable.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            String name = (String) namesAndValues[i];
            Object value = namesAndValues[i + 1];
            // Parcelable is checked first, so a value that is both goes in as Parcelable; values
            // of neither kind, including null, are dropped.
            if (value instanceof Parcelable) {
                intent.putExtra(name, (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(name, (Serializable) value);
            }
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extras_page);
        List<String> lines = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String name : extras.keySet()) {
                lines.add(name + ": " + extras.get(name));
            }
        }
        Collections.sort(lines);
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            text.append(line).append('\n');
        }
        ((TextView) findViewById(R.id.tv_extras)).setText(text.toString().trim());
    }
}
