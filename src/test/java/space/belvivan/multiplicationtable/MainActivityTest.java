package space.belvivan.multiplicationtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeWithTimeBalanceAndStarTotal() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("save", Context.MODE_PRIVATE).edit()
                .putInt("level3", 2).putInt("level41", 3).putInt("level20", 1).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fr_place) instanceof FragmentHome);
        assertEquals("10", ((TextViewOutLine) activity.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(10, context.getSharedPreferences("save", Context.MODE_PRIVATE).getInt("time", -1));
        assertEquals("5", ((TextViewOutLine) activity.findViewById(R.id.tv_score)).getText().toString());
    }
}
