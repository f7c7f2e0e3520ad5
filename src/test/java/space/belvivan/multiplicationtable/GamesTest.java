/*
 * Plays whole games by tapping views, working out the right answer from the example on screen.
 * playFromHome writes the mode to "changeDifficult" before start and then taps a level cell;
 * answer, type and chooseOption then answer from the visible text. finished and endScreen build a
 * five-entry GameHistory and open the end screen directly, without playing. pickOnly zeroes the
 * static Array.levelup before start, so picks from earlier tests do not carry over.
 */
package space.belvivan.multiplicationtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.FullScreenContentCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GamesTest extends AppTest {

    /**
     * Indexed by digit value, so type maps '7' to DIGITS[7].
     */
    private static final int[] DIGITS = {R.id.textbtn0, R.id.textbtn1, R.id.textbtn2, R.id.textbtn3, R.id.textbtn4,
            R.id.textbtn5, R.id.textbtn6, R.id.textbtn7, R.id.textbtn8, R.id.textbtn9};
    private static final int[] OPTIONS = {R.id.textAnswer1, R.id.textAnswer2, R.id.textAnswer3, R.id.textAnswer4};

    /** Opens a level from the home screen in the given mode, as a tap on its cell does. */
    private void playFromHome(int mode, int cell) {
        // Written before start so the home screen opens in this mode; cells 0, 1 and 2 are
        // frameL1, frameL2 and frameL12.
        save().edit().putInt("changeDifficult", mode).commit();
        start();
        click(new int[]{R.id.frameL1, R.id.frameL2, R.id.frameL12}[cell]);
    }

    /** The answer the shown example asks for: the product, or the hidden divisor of "a / ? = b". */
    private int answer() {
        // Splits on single spaces, so "42 / ? = 6" gives [42, /, ?, =, 6] and the result is 42 / 6
        // = 7, while a multiplication still ending in "?" gives parts[0] times parts[2]. Read it
        // before typing into a multiplication: typed digits replace "?", and parts[4] would then
        // be taken as the factor.
        String[] parts = text(R.id.textExample).split(" ");
        int left = Integer.parseInt(parts[0]);
        int right = Integer.parseInt(parts[parts.length - 1].equals("?") ? parts[2] : parts[4]);
        return parts[1].equals("/") ? left / right : left * right;
    }

    private boolean division() {
        return text(R.id.textExample).contains("/");
    }

    private void type(int number) {
        // One tap per decimal digit: 105 taps 1, 0, then 5.
        for (char digit : String.valueOf(number).toCharArray()) click(DIGITS[digit - '0']);
    }

    private void chooseOption(boolean right) {
        // Taps the first option whose match with the answer equals right; if no option qualifies,
        // nothing is tapped.
        for (int id : OPTIONS)
            if ((Integer.parseInt(text(id)) == answer()) == right) {
                click(id);
                return;
            }
    }

    private int color(int id) {
        return ((TextView) view(id)).getCurrentTextColor();
    }

    @Test
    public void typedGameKeypadChecksAnswersAndKeepsHistory() {
        playFromHome(2, 1);
        assertTrue(screen() instanceof FragmentGame);
        String example = text(R.id.textExample);
        assertTrue(example.endsWith("= ?"));

        // The fourth digit is dropped, so the entry holds at most three digits.
        type(1234);
        assertTrue(text(R.id.textExample).endsWith("= 123"));
        click(R.id.textbtndel);
        assertTrue(text(R.id.textExample).endsWith("= 12"));
        // Tapping textbtnerc brings back the unanswered example unchanged.
        click(R.id.textbtnerc);
        assertEquals(example, text(R.id.textExample));

        // Read before typing, while the example still ends in "?".
        int right = answer();
        type(right);
        click(R.id.textbtnok);
        // The newest entry is on history row 1: line_history13 shows the typed answer and
        // line_history11 turns green.
        assertEquals("1", text(R.id.showCorrect));
        assertEquals("" + right, text(R.id.line_history13));
        assertEquals(activity.getColor(R.color.green_history), color(R.id.line_history11));

        int wrong = answer() + 1;
        type(wrong);
        click(R.id.textbtnok);
        assertEquals("1", text(R.id.showError));
        assertEquals("" + wrong, text(R.id.line_history12));
        // After a wrong answer, row 1 shows the typed value in line_history12 and the right one,
        // after a leading space, in line_history13. The earlier correct entry moves down to row 2.
        assertEquals(" " + (wrong - 1), text(R.id.line_history13));
        assertEquals(activity.getColor(R.color.red_light), color(R.id.line_history11));
        assertEquals("" + right, text(R.id.line_history23));
    }

    @Test
    public void typedGameStartsWithMultiplicationsThenMixesInDivisions() {
        playFromHome(2, 2);
        int divisions = 0;
        int[] drawn = new int[2];
        for (int i = 0; i < 204; i++) {
            int left = Integer.parseInt(text(R.id.textExample).split(" ")[0]);
            if (division()) {
                // Divisions never appear among the first four examples.
                assertTrue("example " + i, i >= 4);
                assertTrue(text(R.id.textExample).matches("\\d+ / \\? = \\d+"));
                assertNotEquals(0, answer());
                // For a division, the hidden divisor counts as the left factor for the zero and
                // one tallies.
                left = answer();
                divisions++;
            }
            if (i == 0) assertNotEquals(0, left);
            if (left < 2) drawn[left]++;
            type(answer());
            click(R.id.textbtnok);
        }
        // Zeros and ones drawn over 204 examples stay within the caps in Array.zeromass[11] and
        // Array.onemass[11].
        assertTrue(drawn[0] <= Array.zeromass[11] && drawn[1] <= Array.onemass[11]);
        assertEquals("204", text(R.id.showCorrect));
        assertEquals("0", text(R.id.showError));
        // A loose band: more than 30 and fewer than 95 of the 204 examples must be divisions.
        assertTrue("divisions: " + divisions, divisions > 30 && divisions < 95);
    }

    @Test
    public void typedGameEndsWithStarsStatisticAndTimeBonus() {
        // Seeds totals of 5 multiplications with 1 right and 3 divisions, so the totals asserted
        // later show what the game added.
        SaveStatistic stored = new SaveStatistic();
        stored.addStat(5, 1, 3, 2);
        SaveStatistic.saveStatistic(RuntimeEnvironment.getApplication(), stored);
        playFromHome(2, 0);
        for (int i = 0; i < 20; i++) {
            type(answer());
            click(R.id.textbtnok);
        }
        // The clock is read one second in and again six seconds in; "0:58" compares greater than
        // "0:53" as a string, so this checks that it counts down.
        pass(1);
        String timeLeft = text(R.id.time_left);
        int progress = ((ProgressBar) view(R.id.progressBar)).getProgress();
        pass(5);
        assertTrue(timeLeft.matches("0:\\d\\d") && timeLeft.compareTo(text(R.id.time_left)) > 0);
        assertTrue(progress > ((ProgressBar) view(R.id.progressBar)).getProgress());

        pass(60);
        assertTrue(screen() instanceof FragmentEndGame);
        assertEquals(3, save().getInt("level0", -1));
        assertEquals(2, save().getInt("changeDifficult", -1));
        // By 66 seconds the game has ended. The time balance rose from the default 10 to 11, and
        // the level kept 3 stars.
        assertEquals(11, save().getInt("time", -1));
        assertEquals("11", text(R.id.tv_time));
        assertEquals("3", text(R.id.tv_score));
        SaveStatistic statistic = SaveStatistic.loadStatistic(activity);
        // Totals add the game to the seeded values: 5 + 20 = 25 multiplications, 1 + 20 = 21
        // right; divisions stay at 3.
        assertEquals(20, statistic.getMulLast());
        assertEquals(20, statistic.getMulLastCorrect());
        assertEquals(25, statistic.getMulAll());
        assertEquals(21, statistic.getMulCorrect());
        assertEquals(3, statistic.getDivAll());
    }

    @Test
    public void finishedBigTypedGameBringsTheHomeScreenBackInItsMode() {
        // Mode 3 with no answers given: after 121 seconds the game has ended by itself.
        playFromHome(3, 0);
        pass(121);
        assertTrue(screen() instanceof FragmentEndGame);
        assertEquals(3, save().getInt("changeDifficult", -1));

        click(R.id.btn_menu);
        // Back home, textView21 is shown in blue_light1, which HomeTest reads as mode 3.
        assertTrue(shown(R.id.textView21));
        assertEquals(activity.getColor(R.color.blue_light1), color(R.id.textView21));
    }

    @Test
    public void chosenAnswerGameShowsOneRightOptionAndEnds() {
        playFromHome(1, 1);
        assertTrue(screen() instanceof FragmentTrain);
        assertEquals("0", text(R.id.showError));
        for (int round = 0; round < 30; round++) {
            Set<Integer> options = new HashSet<>();
            int rights = 0;
            for (int id : OPTIONS) {
                options.add(Integer.parseInt(text(id)));
                if (Integer.parseInt(text(id)) == answer()) rights++;
            }
            // Each round offers four distinct numbers, exactly one of them right.
            assertEquals(4, options.size());
            assertEquals(1, rights);
            // Wrong in rounds 7, 17 and 27, right in the other 27. The last wrong answer is three
            // entries back, so history row 3 is red and row 1 is green.
            chooseOption(round % 10 != 7);
        }
        assertEquals("27", text(R.id.showCorrect));
        assertEquals("3", text(R.id.showError));
        assertEquals(activity.getColor(R.color.red_light), color(R.id.line_history31));
        assertEquals(activity.getColor(R.color.green_history), color(R.id.line_history11));

        pass(121);
        assertTrue(screen() instanceof FragmentEndGame);
        // 27 right and 3 wrong still earn 3 stars, stored under level61 for mode 1, second cell.
        assertEquals(3, save().getInt("level61", -1));
        assertEquals("3", text(R.id.tv_score));
        assertEquals(1, save().getInt("changeDifficult", -1));
        assertEquals(" 27", text(R.id.answer_correct));
        assertEquals(" 3", text(R.id.answer_wrong));
    }

    /**
     * Five multiplications by 3: entries 1, 3, 4 and 5 are answered with the product, and entry 2
     * with 7 instead of 6. This matches 4 right and 1 wrong; tv_answer_3star shows
     * correctAnswer3Star.
     */
    private GameHistory finished(int mode, int level, int bigLevel, int rating) {
        GameHistory history = new GameHistory();
        for (int i = 1; i <= 5; i++) history.add(i, 0, 3, i == 2 ? 7 : i * 3);
        history.changeDifficult = mode;
        history.level = level;
        history.bigLevel = bigLevel;
        history.ratingLevel = rating;
        history.correctAnswer = 4;
        history.errorAnswer = 1;
        history.correctAnswer3Star = 18;
        return history;
    }

    private void endScreen(GameHistory history) {
        activity.inflateFragmentEndGame("FragmentEndGame", SaveObjectToSP.serializedObject(history));
        idle();
    }

    private int star(int id) {
        // The resource the star image was created from, so lit and unlit stars can be told apart.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void endScreenShowsStarsCountsAndHistory() {
        start();
        // Row r holds the star images for rating r: each step lights one more star, first the left
        // small one, then the big middle one, then the right small one.
        int[][] lit = {
                {R.drawable.star_result_small_off, R.drawable.star_result_big_off, R.drawable.star_result_small_off},
                {R.drawable.star_result_small, R.drawable.star_result_big_off, R.drawable.star_result_small_off},
                {R.drawable.star_result_small, R.drawable.star_result_big, R.drawable.star_result_small_off},
                {R.drawable.star_result_small, R.drawable.star_result_big, R.drawable.star_result_small}};
        for (int rating = 0; rating < 4; rating++) {
            endScreen(finished(2, 0, 0, rating));
            assertEquals(lit[rating][0], star(R.id.starResult1));
            assertEquals(lit[rating][1], star(R.id.starResult2));
            assertEquals(lit[rating][2], star(R.id.starResult3));
            assertEquals(rating == 0, shown(R.id.tv_failed));
            assertEquals(rating != 3, shown(R.id.tv_no_win1));
            // isShown also checks the parents, so the label counts as hidden if an enclosing
            // layout is hidden.
            assertEquals(rating != 3, view(R.id.tv_answer_3star).isShown());
            assertEquals(rating != 3, shown(R.id.btn_add_time));
        }
        assertEquals(" 4", text(R.id.answer_correct));
        assertEquals(" 1", text(R.id.answer_wrong));
        assertEquals(" 18 ", text(R.id.tv_answer_3star));

        RecyclerView list = view(R.id.rv_history);
        // Lets the list lay out its rows, so getChildAt returns views.
        pass(1);
        // Five entries fill three rows of two: row 0 holds 1 x 3 answered 3 and the wrong 7, and
        // the last row's second slot is empty.
        assertEquals(3, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(R.id.line_history13);
        TextView wrong = list.getChildAt(0).findViewById(R.id.line_history22);
        assertEquals("3", first.getText().toString());
        assertEquals("7", wrong.getText().toString());
        TextView empty = list.getChildAt(2).findViewById(R.id.line_history21);
        assertEquals("", empty.getText().toString());
    }

    @Test
    public void endScreenMenuNextAndRepeat() {
        start();
        final int[] shows = {0};
        activity.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                shows[0]++;
            }
        });
        for (int i = 1; i <= 3; i++) {
            endScreen(finished(2, 0, 0, 1));
            click(R.id.btn_menu);
            assertTrue(screen() instanceof FragmentHome);
            // i / 3 gives 0, 0, 1: only the third menu tap shows the ad.
            assertEquals(i / 3, shows[0]);
        }

        // Each row gives the mode, level and bigLevel, then the level and bigLevel that Next
        // should open. Level 11 in mode 0 moves on to level 0 with bigLevel 1, while level 11 in
        // mode 1 stays at 11.
        int[][] nextOf = {{2, 4, 0, 5, 0}, {0, 11, 0, 0, 1}, {1, 11, 1, 11, 1}, {3, 3, 1, 4, 1}};
        // Modes 0 and 1 play on FragmentTrain and modes 2 and 3 on FragmentGame; the fragment tag
        // holds the name.
        String[] games = {"FragmentGame", "FragmentTrain", "FragmentTrain", "FragmentGame"};
        for (int i = 0; i < nextOf.length; i++) {
            endScreen(finished(nextOf[i][0], nextOf[i][1], nextOf[i][2], 1));
            click(R.id.btn_next);
            assertEquals(games[i], screen().getTag());
            assertEquals(nextOf[i][3], screen().getArguments().getInt("level"));
            assertEquals(nextOf[i][4], screen().getArguments().getInt("bigLevel"));

            endScreen(finished(nextOf[i][0], nextOf[i][1], nextOf[i][2], 1));
            click(R.id.btn_repeat);
            assertEquals(games[i], screen().getTag());
            assertEquals(nextOf[i][1], screen().getArguments().getInt("level"));
            assertEquals(nextOf[i][2], screen().getArguments().getInt("bigLevel"));
        }
    }

    @Test
    public void addOneMinuteSpendsTimeAndResumesTheSameGame() {
        // A one-minute balance; spending it leaves 0.
        save().edit().putInt("time", 1).commit();
        start();
        endScreen(finished(3, 4, 1, 2));
        click(R.id.btn_add_time);
        assertTrue(screen() instanceof FragmentGame);
        assertEquals(0, save().getInt("time", -1));
        assertEquals("0", text(R.id.tv_time));
        assertEquals(4, screen().getArguments().getInt("level"));
        // The ended game's counts carry over into the resumed one.
        assertEquals("4", text(R.id.showCorrect));
        assertEquals("1", text(R.id.showError));
        pass(1);
        assertTrue(text(R.id.time_left).startsWith("0:5"));
        pass(20);
        leaveAndReturn();
        pass(1);
        // About 22 seconds in, including a trip to the background, the clock reads 0:3x, so it did
        // not restart at a full minute.
        assertTrue(text(R.id.time_left).startsWith("0:3"));

        // With a balance of 0, the button leaves the end screen up and spends nothing.
        endScreen(finished(0, 4, 0, 2));
        click(R.id.btn_add_time);
        assertTrue(screen() instanceof FragmentEndGame);
        assertEquals(0, save().getInt("time", -1));
    }

    @Test
    public void addOneMinuteResumesChosenAnswerGameWithItsHistory() {
        save().edit().putInt("time", 2).commit();
        start();
        endScreen(finished(0, 4, 0, 1));
        click(R.id.btn_add_time);
        assertTrue(screen() instanceof FragmentTrain);
        assertEquals(1, save().getInt("time", -1));
        assertEquals("4", text(R.id.showCorrect));
        assertEquals("1", text(R.id.showError));
        // The restored history shows the newest entry first: 5 x 3 = 15 on row 1 and 3 x 3 = 9 on
        // row 3.
        assertEquals("15", text(R.id.line_history13));
        assertEquals("9", text(R.id.line_history33));
        chooseOption(true);
        assertEquals("5", text(R.id.showCorrect));
        pass(30);
        leaveAndReturn();
        // At 59 seconds, background trip included, the game still runs; two more seconds end it.
        pass(29);
        assertTrue(screen() instanceof FragmentTrain);
        pass(2);
        assertTrue(screen() instanceof FragmentEndGame);
        assertEquals(" 5", text(R.id.answer_correct));
        // add_one_minute is not shown on the end screen of an extended game.
        assertFalse(shown(R.id.add_one_minute));
    }

    private void pickOnly(int... cells) {
        Arrays.fill(Array.levelup, 0);
        start();
        activity.inflateFragmentNoArg("FragmentTrainMain");
        idle();
        for (int cell : cells)
            click(activity.getResources().getIdentifier("fl_" + cell, "id", activity.getPackageName()));
    }

    @Test
    public void freeTrainingWithChosenAnswersUsesThePickedFactorsWithoutTimer() {
        pickOnly(7, 13);
        click(R.id.btnChoose);
        assertTrue(screen() instanceof FragmentTrain);
        // Free training passes level -1, hides container6 and shows the back-to-training button.
        assertEquals(-1, screen().getArguments().getInt("level"));
        assertFalse(shown(R.id.container6));
        assertTrue(shown(R.id.btn_back_train));

        Set<String> lefts = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            lefts.add(text(R.id.textExample).split(" ")[0]);
            chooseOption(true);
        }
        // Over 40 examples every left factor is 7 or 13, and both occur.
        assertEquals(new HashSet<>(Arrays.asList("7", "13")), lefts);
        assertEquals("40", text(R.id.showCorrect));
        // After five minutes the screen is still open: this training has no time limit.
        pass(300);
        assertTrue(screen() instanceof FragmentTrain);
    }

    @Test
    public void freeTrainingWithTypedAnswersUsesThePickedFactors() {
        pickOnly(4);
        click(R.id.btnWrite);
        assertTrue(screen() instanceof FragmentTrain2);
        assertEquals("0", text(R.id.showCorrect));

        for (int i = 0; i < 30; i++) {
            String[] parts = text(R.id.textExample).split(" ");
            // Multiplications start with 4; a division has either quotient 4 or a dividend that is
            // a multiple of 4.
            assertTrue(division() ? parts[4].equals("4") || Integer.parseInt(parts[0]) % 4 == 0 : parts[0].equals("4"));
            int right = answer();
            // Every fifth example (i = 0, 5, ..., 25) is answered one too high, giving 6 wrong and
            // 24 right.
            type(i % 5 == 0 ? right + 1 : right);
            click(R.id.textbtnok);
        }
        assertEquals("24", text(R.id.showCorrect));
        assertEquals("6", text(R.id.showError));
        assertNotEquals("", text(R.id.line_history33));
    }
}
