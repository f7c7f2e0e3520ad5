/*
 * Checks game rules on plain objects, without an activity: the answer options offered, and how
 * history entries are judged.
 */
package space.belvivan.multiplicationtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class RulesTest {

    /**
     * Every pair of factors from 0 to 20 is tried five times; the timeout turns a call that never
     * returns into a failure.
     */
    @Test(timeout = 10000)
    public void answerOptionsHoldTheProductLastAndThreeOtherDistinctValues() {
        AnswerOptions options = new AnswerOptions();
        for (int left = 0; left <= 20; left++)
            for (int right = 0; right <= 20; right++)
                for (int draw = 0; draw < 5; draw++) {
                    int[] answers = options.getWrongAnswer(left, right);
                    Set<Integer> distinct = new HashSet<>();
                    for (int answer : answers) distinct.add(answer);
                    assertEquals(left + " x " + right, 4, distinct.size());
                    assertEquals(left * right, answers[3]);
                }
    }

    @Test
    public void historyJudgesMultiplicationAndDivision() {
        GameHistory history = new GameHistory();
        // add takes left, operation (0 multiplies, 1 divides), right and the given answer: for 21
        // / 7, 3 is right, 4 is wrong, and 3 is reported as correct.
        history.add(6, 0, 7, 42);
        history.add(21, 1, 7, 3);
        history.add(21, 1, 7, 4);

        assertTrue(history.isCorrect(0));
        assertTrue(history.isCorrect(1));
        assertFalse(history.isCorrect(2));
        assertEquals(3, history.getCorrectAnswer(2));
        // Index 3 is past the three entries, so isCorrect is false and get returns null.
        assertFalse(history.isCorrect(3));
        assertNull(history.get(3));
    }
}
