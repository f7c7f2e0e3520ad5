/*
 * Drives the home screen: the four modes cycled by the arrows, migration of the old "biglevel"
 * key, the help panel, the menu, and the level cells. mode() works the mode out from what is on
 * screen: which label is visible and its colour.
 */
package space.belvivan.multiplicationtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;

import org.junit.Test;

public class HomeTest extends AppTest {

    /**
     * Big levels show textView21 and small ones textView1, and a label in blue_light1 adds 2; a
     * shown blue textView21 gives 2 + 1 = 3.
     */
    private int mode() {
        boolean big = shown(R.id.textView21);
        boolean blue = ((TextViewOutLine) view(big ? R.id.textView21 : R.id.textView1)).getCurrentTextColor()
                == activity.getColor(R.color.blue_light1);
        return (blue ? 2 : 0) + (big ? 1 : 0);
    }

    private float stars(int cell) {
        return ((RatingBar) view(new int[]{R.id.ratingBar0, R.id.ratingBar1}[cell])).getRating();
    }

    @Test
    public void modeArrowsCycleLabelsAndStarBands() {
        // The seeded keys line up with the asserted stars: level40 shows in mode 0 cell 0, level61
        // in mode 1 cell 1, level0 in mode 2 cell 0, and level21 in mode 3 cell 1.
        save().edit().putInt("level40", 1).putInt("level61", 2).putInt("level0", 3).putInt("level21", 1).commit();
        start();
        assertEquals(0, mode());
        assertEquals("1", text(R.id.textView1));
        assertEquals(1f, stars(0), 0);

        click(R.id.btn_next_level);
        assertEquals(1, mode());
        assertEquals("13", text(R.id.textView21));
        assertEquals(2f, stars(1), 0);
        assertEquals(0f, stars(0), 0);

        click(R.id.btn_next_level);
        assertEquals(2, mode());
        assertEquals(3f, stars(0), 0);

        click(R.id.btn_next_level);
        assertEquals(3, mode());
        assertEquals(1f, stars(1), 0);
        assertEquals(3, save().getInt("changeDifficult", -1));

        // The arrows wrap: next from 3 gives 0, and back from 0 gives 3.
        click(R.id.btn_next_level);
        assertEquals(0, mode());
        click(R.id.btn_back_level);
        assertEquals(3, mode());

        activity.inflateFragmentNoArg("FragmentMenu");
        idle();
        // Returning through the menu keeps mode 3.
        click(R.id.btn_menu_play);
        assertEquals(3, mode());
    }

    @Test
    public void oldBigLevelKeyIsMigratedOnceThenRemoved() {
        save().edit().putInt("biglevel", 1).commit();
        start();
        assertEquals(3, mode());
        assertFalse(save().contains("biglevel"));

        // Set again after start: reopening home through the menu reads the key again and turns
        // mode 3 into 2.
        save().edit().putInt("biglevel", 0).commit();
        click(R.id.btn_menu);
        click(R.id.btn_menu_play);
        assertEquals(2, mode());
        assertFalse(save().contains("biglevel"));
    }

    @Test
    public void helpHidesTheGridAndCloseRestoresIt() {
        start();
        // INVISIBLE, not GONE, so the panel keeps its space in the layout.
        assertEquals(View.INVISIBLE, view(R.id.ll_help).getVisibility());

        click(R.id.btn_help);
        assertTrue(shown(R.id.ll_help));
        assertEquals(View.INVISIBLE, view(R.id.tl_level).getVisibility());
        assertFalse(shown(R.id.btn_next_level));
        assertFalse(shown(R.id.btn_back_level));
        assertFalse(shown(R.id.btn_help));

        click(R.id.btn_close);
        assertTrue(shown(R.id.tl_level));
        assertEquals(View.INVISIBLE, view(R.id.ll_help).getVisibility());
        assertTrue(shown(R.id.btn_next_level));
        assertTrue(shown(R.id.btn_back_level));
        assertTrue(shown(R.id.btn_help));
        assertFalse(shown(R.id.btn_close));
    }

    @Test
    public void menuOpensEachScreen() {
        start();
        int[] panels = {R.id.btn_menu_play, R.id.btn_menu_train, R.id.btn_menu_learn, R.id.btn_menu_stat};
        Class<?>[] screens = {FragmentHome.class, FragmentTrainMain.class, FragmentLean.class, FragmentStatistic.class};
        for (int i = 0; i < panels.length; i++) {
            // Home is inflated again each round because the previous round left another screen
            // open.
            activity.inflateFragmentNoArg("FragmentHome");
            idle();
            click(R.id.btn_menu);
            assertTrue(screen() instanceof FragmentMenu);
            click(panels[i]);
            assertEquals(screens[i], screen().getClass());
        }
    }

    @Test
    public void levelCellOpensTheGameOfTheCurrentMode() {
        String[] games = {"FragmentTrain", "FragmentTrain", "FragmentGame", "FragmentGame"};
        start();
        for (int mode = 0; mode < 4; mode++) {
            activity.inflateFragmentNoArg("FragmentHome");
            idle();
            // frameL3 opens level 2 in every mode, with bigLevel equal to mode % 2.
            click(R.id.frameL3);
            assertEquals(games[mode], screen().getTag());
            assertEquals(2, screen().getArguments().getInt("level"));
            assertEquals(mode % 2, screen().getArguments().getInt("bigLevel"));
            // Home must be on screen again before the arrow can move on to the next mode.
            activity.inflateFragmentNoArg("FragmentHome");
            idle();
            click(R.id.btn_next_level);
        }
    }
}
