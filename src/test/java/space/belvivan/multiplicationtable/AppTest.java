/*
 * Base for the Robolectric screen tests, run on a fixed 360 by 740 dp screen. start takes
 * MainActivity through create, start and resume, and keeps both the controller and the activity.
 * Every view helper reads that activity, so start must come before view, click, text, shown or
 * screen. Each action drains the main looper so posted work has run before the next assertion.
 * pass moves the looper clock forward, so timers fire without real waiting.
 */
package space.belvivan.multiplicationtable;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts MainActivity as the launcher does and drives it by view ids.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public abstract class AppTest {

    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;

    /**
     * Uses the application context, so tests can seed or read the "save" preferences before start
     * or after the activity has changed them.
     */
    protected static SharedPreferences save() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("save", Context.MODE_PRIVATE);
    }

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Sends the app to the background and brings it back, as the home key and a return do. */
    protected void leaveAndReturn() {
        controller.pause().stop().restart().start().resume();
        idle();
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    protected static void pass(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    protected Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fr_place);
    }
}
