/*
 * A Robolectric run that walks the app from the launcher screen to the main screen and prints what
 * it shows instead of asserting. It signs in against the test backend, launches the launcher
 * activity, then whatever activity that one started, and lists any shown dialogs. It then clicks
 * the five nav tabs one by one, printing each tab's label and the centre area's content.
 */
package com.renteto.parents;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.renteto.parents.support.TestBackend;
import com.renteto.parents.x.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        TestBackend.signIn("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // If the first screen started nothing, getNextStartedActivity returns null and launch
        // fails.
        Activity screen = launch(shadowOf(app).getNextStartedActivity());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("dialog:" + texts(dialog.getWindow().getDecorView()));
        }
        ViewGroup bar = (ViewGroup) screen.findViewById(R.id.navBar);
        // Children 0 to 4 of the bar are the tabs; the badge follows them.
        for (int i = 0; i < 5; i++) {
            bar.getChildAt(i).performClick();
            settle();
            System.out.println("tab" + texts(bar.getChildAt(i)) + ":" + texts(screen.findViewById(R.id.center_layout)));
        }
    }

    private static Activity launch(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        System.out.println("screen: " + name);
        Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        settle();
        return screen;
    }

    private static void settle() throws InterruptedException {
        // Twenty rounds advance the main looper by 2 s of clock time in total and wait about 1 s
        // of real time, so background replies can arrive.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        } else if (view instanceof WebView) {
            return " [web " + shadowOf((WebView) view).getLastLoadedUrl() + "]";
        } else if (!(view instanceof ViewGroup)) {
            return view instanceof TextView ? " " + ((TextView) view).getText() : "";
        }
        String texts = "";
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }
}
