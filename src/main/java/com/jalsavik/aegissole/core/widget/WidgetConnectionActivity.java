/*
 * Has no layout of its own: all of its work happens in onCreate, which forwards the tap to
 * MainActivity with a fixed action and then ends.
 */
package com.jalsavik.aegissole.core.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalsavik.aegissole.MainActivity;

/**
 * The home-screen widget's trampoline. It opens MainActivity on the connection (SHOW_CONNECTION) and
 * finishes, so it does not stay on the back stack, as SwitchTask's case 6 does (that file is not in the build yet;
 * this is its body for the widget).
 */
public final class WidgetConnectionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, (Class<?>) MainActivity.class);
        intent.setAction("com.jalsavik.aegissole.SHOW_CONNECTION");
        // setFlags replaces any flags the intent already had rather than adding to them.
        intent.setFlags(805306368);
        startActivity(intent);
        finish();
    }
}
