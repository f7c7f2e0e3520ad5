/*
 * Covers the learning table, the statistics screen and the training picker. Statistics come from a
 * SaveStatistic saved before start plus level star keys. The picker starts from the static
 * Array.levelup, which each picker test resets first.
 */
package space.belvivan.multiplicationtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class ScreensTest extends AppTest {

    @Test
    public void learningTableShowsTheChosenTableInBothRanges() {
        start();
        activity.inflateFragmentNoArg("FragmentLean");
        idle();
        // The table of 2 shows first, with rows 0 to 10.
        assertEquals("2 · 0 = 0", text(R.id.textView1));
        assertEquals("2 · 10 = 20", text(R.id.textView11));

        // btn8 picks the table of 7; rows beyond 10 stay empty in this range.
        click(R.id.btn8);
        assertEquals("7 · 3 = 21", text(R.id.textView4));
        assertEquals("", text(R.id.textView21));

        // btn12 switches the buttons to the range 10 to 20 and makes btn1 "<"; btn4 then picks 12,
        // with rows 0 to 20.
        click(R.id.btn12);
        assertEquals("<", text(R.id.btn1));
        assertEquals("10", text(R.id.btn2));
        assertEquals("20", text(R.id.btn12));
        click(R.id.btn4);
        assertEquals("12 · 0 = 0", text(R.id.textView1));
        assertEquals("12 · 11 = 132", text(R.id.textView21));
        assertEquals("12 · 20 = 240", text(R.id.textView30));
        // After recreation the upper range is kept, but the table shown is 11, not the 12 picked
        // before.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals("<", text(R.id.btn1));
        assertEquals("11 · 0 = 0", text(R.id.textView1));
        click(R.id.btn12);
        assertEquals("20 · 20 = 400", text(R.id.textView30));

        // "<" goes back to the lower range, where btn12 becomes ">".
        click(R.id.btn1);
        assertEquals("0", text(R.id.btn1));
        assertEquals(">", text(R.id.btn12));
    }

    private int bar(int id) {
        return ((ProgressBar) view(id)).getProgress();
    }

    @Test
    public void statisticShowsStoredPercentagesAndStars() {
        SaveStatistic statistic = new SaveStatistic();
        // addStat takes multiplications, right multiplications, divisions and right divisions, and
        // the latest call is the last game. Totals are 17 with 10 right and 6 with 4 right: all is
        // 14 / 23 = 60.87%, shown as 60.9% while the bar truncates to 60; last is 5 / 9 = 55.6%.
        statistic.addStat(10, 5, 4, 4);
        statistic.addStat(7, 5, 2, 0);
        SaveStatistic.saveStatistic(RuntimeEnvironment.getApplication(), statistic);
        // 3 + 2 + 3 stars out of 144.
        save().edit().putInt("level0", 3).putInt("level45", 2).putInt("level25", 3).commit();
        start();
        click(R.id.btn_menu);
        click(R.id.btn_menu_stat);

        assertEquals("8 / 144", text(R.id.tv_current_stars));
        assertEquals(60, bar(R.id.pb_all));
        assertEquals("60.9%", text(R.id.tv_all));
        assertEquals(55, bar(R.id.pb_last));
        assertEquals("55.6%", text(R.id.tv_last));
        assertEquals(58, bar(R.id.pb_all_mul));
        assertEquals("58.8%", text(R.id.tv_all_mul));
        assertEquals(71, bar(R.id.pb_last_mul));
        assertEquals("71.4%", text(R.id.tv_last_mul));
        assertEquals(66, bar(R.id.pb_all_div));
        assertEquals("66.7%", text(R.id.tv_all_div));
        // The last game's 2 divisions were both wrong: 0 / 2 gives 0.0%.
        assertEquals(0, bar(R.id.pb_last_div));
        assertEquals("0.0%", text(R.id.tv_last_div));

        // Tapping the statistics entry again while it is open returns to the menu.
        click(R.id.btn_menu_stat);
        assertTrue(screen() instanceof FragmentMenu);
    }

    @Test
    public void statisticWithNothingStoredShowsZeros() {
        start();
        activity.inflateFragmentNoArg("FragmentStatistic");
        idle();

        // With no saved statistic, every bar and percentage is zero.
        assertEquals("0 / 144", text(R.id.tv_current_stars));
        for (int id : new int[]{R.id.pb_all, R.id.pb_last, R.id.pb_all_mul, R.id.pb_last_mul, R.id.pb_all_div, R.id.pb_last_div})
            assertEquals(0, bar(id));
        assertEquals("0.0%", text(R.id.tv_all));
    }

    @Test
    public void trainingPickerTogglesAndKeepsTheSelection() {
        Arrays.fill(Array.levelup, 0);
        // Index 1 set marks cell 2, so imv_on_2 is shown.
        Array.levelup[1] = 1;
        start();
        activity.inflateFragmentNoArg("FragmentTrainMain");
        idle();
        assertTrue(shown(R.id.imv_on_2));
        assertFalse(shown(R.id.imv_off_2));
        assertFalse(shown(R.id.imv_on_1));

        // Tapping a cell toggles it: fl_1 turns on and fl_2 turns off.
        click(R.id.fl_1);
        click(R.id.fl_2);
        assertTrue(shown(R.id.imv_on_1));
        assertTrue(shown(R.id.imv_off_2));

        // Leaving for the menu and coming back keeps the changed selection.
        activity.inflateFragmentNoArg("FragmentMenu");
        idle();
        activity.inflateFragmentNoArg("FragmentTrainMain");
        idle();
        assertTrue(shown(R.id.imv_on_1));
        assertFalse(shown(R.id.imv_on_2));
    }

    @Test
    public void trainingPickerWithNothingSelectedStays() {
        Arrays.fill(Array.levelup, 0);
        Array.levelup[4] = 1;
        start();
        activity.inflateFragmentNoArg("FragmentTrainMain");
        idle();
        // Deselects the only picked cell, so neither answer style opens.
        click(R.id.fl_5);

        click(R.id.btnChoose);
        assertTrue(screen() instanceof FragmentTrainMain);
        click(R.id.btnWrite);
        assertTrue(screen() instanceof FragmentTrainMain);
    }
}
