/*
 * Keeps answer counts for multiplication and division, each as a running total over all sessions
 * and as the figures of the most recent session, and stores the whole object through
 * SaveObjectToSP under one file name and key. loadStatistic reads the object back, or starts from
 * zero when the read yields null. A caller records a finished session with addStat and must then
 * call saveStatistic, since addStat alone changes only memory. The remaining getters derive sums
 * and percentages, and each percentage is 0 when its count of answers is 0.
 */
package space.belvivan.multiplicationtable;

import android.content.Context;

import java.util.Locale;

public class SaveStatistic {
    /**
     * The file name and key pair both static methods use; changing either leaves earlier saved
     * statistics unread.
     */
    public static String FILE_NAME = "save";
    public static String STATISTIC_KEY = "save_statistic";
    /**
     * Totals over all sessions; addStat only ever adds to them.
     */
    private int mulAllAnswer;
    private int mulCorrectAnswer;
    /**
     * Counts of the latest session only; each addStat overwrites them.
     */
    private int mulLastAnswer;
    private int mulLastCorrectAnswer;
    private int divAllAnswer;
    private int divCorrectAnswer;
    private int divLastAnswer;
    private int divLastCorrectAnswer;

    SaveStatistic() {
        mulAllAnswer = 0;
        mulCorrectAnswer = 0;
        mulLastAnswer = 0;
        mulLastCorrectAnswer = 0;
        divAllAnswer = 0;
        divCorrectAnswer = 0;
        divLastAnswer = 0;
        divLastCorrectAnswer = 0;
    }

    SaveStatistic(int mulAllAnswer, int mulCorrectAnswer, int mulLastAnswer, int mulLastCorrectAnswer, int divAllAnswer, int divCorrectAnswer, int divLastAnswer, int divLastCorrectAnswer) {
        this.mulAllAnswer = mulAllAnswer;
        this.mulCorrectAnswer = mulCorrectAnswer;
        this.mulLastAnswer = mulLastAnswer;
        this.mulLastCorrectAnswer = mulLastCorrectAnswer;
        this.divAllAnswer = divAllAnswer;
        this.divCorrectAnswer = divCorrectAnswer;
        this.divLastAnswer = divLastAnswer;
        this.divLastCorrectAnswer = divLastCorrectAnswer;
    }

    public static SaveStatistic loadStatistic(Context context) {
        SaveStatistic saveStatistic = SaveObjectToSP.getSaveObject(context, FILE_NAME, STATISTIC_KEY, SaveStatistic.class);
        if (saveStatistic == null) {
            saveStatistic = new SaveStatistic();
        }
        return saveStatistic;
    }

    public static void saveStatistic(Context context, SaveStatistic saveStatistic) {
        SaveObjectToSP.saveObject(context, FILE_NAME, STATISTIC_KEY, saveStatistic);
    }

    /**
     * Overwrites the last-session counts with the arguments and adds the same arguments to the
     * totals, e.g. totals of 10 answered and 8 correct plus a call with 5 and 4 give last 5/4 and
     * totals 15/12.
     */
    public void addStat(int mulLastAnswer, int mulLastCorrectAnswer, int divLastAnswer, int divLastCorrectAnswer) {
        this.mulLastAnswer = mulLastAnswer;
        this.mulLastCorrectAnswer = mulLastCorrectAnswer;
        mulAllAnswer += mulLastAnswer;
        mulCorrectAnswer += mulLastCorrectAnswer;
        this.divLastAnswer = divLastAnswer;
        this.divLastCorrectAnswer = divLastCorrectAnswer;
        divAllAnswer += divLastAnswer;
        divCorrectAnswer += divLastCorrectAnswer;
    }


    public int getAll() {
        return mulAllAnswer + divAllAnswer;
    }

    public int getAllCorrect() {
        return mulCorrectAnswer + divCorrectAnswer;
    }

    /**
     * Percent with one decimal, formatted in the default locale, so the separator may be a comma:
     * 7 correct of 9 gives 77.777… and the text 77.8.
     */
    public String getAllPercentText() {
        double d = 0;
        // With zero answers the division below would give NaN, so the text stays at zero
        // instead.
        if (getAll() != 0) {
            d = getAllCorrect() * 100.0 / getAll();
        }
        return String.format(Locale.getDefault(), "%.1f", d);

    }

    /**
     * Integer division truncates rather than rounds: 7 of 9 gives 700 / 9 = 77, while the text
     * version shows 77.8.
     */
    public int getAllPercent() {
        if (getAll() != 0) {
            return getAllCorrect() * 100 / getAll();
        }
        return 0;
    }

    /**
     * Sums the latest session of both operations, unlike getAll, which sums the totals.
     */
    public int getLast() {
        return mulLastAnswer + divLastAnswer;
    }

    public int getLastCorrect() {
        return mulLastCorrectAnswer + divLastCorrectAnswer;
    }

    public String getLastPercentText() {
        double d = 0;
        if (getLast() != 0) {
            d = getLastCorrect() * 100.0 / getLast();
        }
        return String.format(Locale.getDefault(), "%.1f", d);
    }

    public int getLastPercent() {
        if (getLast() != 0) {
            return getLastCorrect() * 100 / getLast();
        }
        return 0;
    }


    public int getMulAll() {
        return mulAllAnswer;
    }

    public int getMulCorrect() {
        return mulCorrectAnswer;
    }

    /**
     * Same rule as getAllPercentText, applied to the multiplication totals alone.
     */
    public String getMulPercentText() {
        double d = 0;
        if (getMulAll() != 0) {
            d = getMulCorrect() * 100.0 / getMulAll();
        }
        return String.format(Locale.getDefault(), "%.1f", d);
    }

    public int getMulPercent() {
        if (getMulAll() != 0) {
            return getMulCorrect() * 100 / getMulAll();
        }
        return 0;
    }

    public int getMulLast() {
        return mulLastAnswer;
    }

    public int getMulLastCorrect() {
        return mulLastCorrectAnswer;
    }

    /**
     * Uses only the last-session multiplication counts; none answered yields zero.
     */
    public String getMulPercentLastText() {
        double d = 0;
        if (getMulLast() != 0) {
            d = getMulLastCorrect() * 100.0 / getMulLast();
        }
        return String.format(Locale.getDefault(), "%.1f", d);
    }

    public int getMulPercentLast() {
        if (getMulLast() != 0) {
            return getMulLastCorrect() * 100 / getMulLast();
        }
        return 0;
    }

    public int getDivAll() {
        return divAllAnswer;
    }

    public int getDivCorrect() {
        return divCorrectAnswer;
    }

    public String getDivPercentText() {
        double d = 0;
        if (getDivAll() != 0) {
            d = getDivCorrect() * 100.0 / getDivAll();
        }
        return String.format(Locale.getDefault(), "%.1f", d);
    }

    public int getDivPercent() {
        if (getDivAll() != 0) {
            return getDivCorrect() * 100 / getDivAll();
        }
        return 0;
    }

    public int getDivLast() {
        return divLastAnswer;
    }

    public int getDivLastCorrect() {
        return divLastCorrectAnswer;
    }

    /**
     * Division counterpart of getMulPercentLastText, taking only the latest session's division
     * counts.
     */
    public String getDivPercentLastText() {
        double d = 0;
        if (getDivLast() != 0) {
            d = getDivLastCorrect() * 100.0 / getDivLast();
        }
        return String.format(Locale.getDefault(), "%.1f", d);
    }

    /**
     * Truncates like getAllPercent, so 2 correct of 3 gives 66.
     */
    public int getDivPercentLast() {
        if (getDivLast() != 0) {
            return getDivLastCorrect() * 100 / getDivLast();
        }
        return 0;
    }
}
