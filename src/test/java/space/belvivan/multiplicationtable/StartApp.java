/*
 * Starts MainActivity and idles its main looper, then walks the space-separated taps, either
 * advancing the looper clock or clicking a view found by its resource entry name. It then renders
 * the decor view to a PNG and passes the same root to printTexts, which walks the visible view
 * tree depth-first.
 */
package space.belvivan.multiplicationtable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The host's part, left out of the default test run: starts MainActivity under Robolectric, taps
 * the views named in -Dtaps="id id wait:SECONDS ...", writes target/screen.png and prints the
 * texts on screen. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work that setup posted to the main looper, so the first screen has settled before
        // any tap.
        ShadowLooper.idleMainLooper();

        // An unset property trims to "", which splits into one empty string; the check below skips
        // it.
        for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
            if (tap.isEmpty()) continue;
            if (tap.startsWith("wait:")) {
                // "wait:3" advances the looper clock by 3 seconds; a non-numeric suffix throws
                // NumberFormatException.
                ShadowLooper.idleMainLooper(Long.parseLong(tap.substring(5)), TimeUnit.SECONDS);
                continue;
            }
            // getIdentifier returns 0 for an unknown name, so both an unknown name and a view
            // missing from the layout end in the exception below.
            int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            if (view == null) throw new IllegalArgumentException("no view on screen with id " + tap);
            view.performClick();
            // Lets the screen change's animation finish.
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                // Views without an id print their text alone; others get their entry name as a
                // prefix.
                String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
                System.out.println(name + text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
