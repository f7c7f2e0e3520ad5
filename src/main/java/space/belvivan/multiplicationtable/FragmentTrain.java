/*
 * Runs one timed round of a multiplication quiz inside an Android fragment. newInstance packs the
 * factor switches, level, difficulty, a time counter and a serialized GameHistory into arguments.
 * onCreate turns these into the list of enabled left factors and the starting time. onCreateView
 * wires four answer buttons; each logs the attempt, updates the score and draws the next example
 * through set_any_example. With level -1 the round is untimed and uses the caller's factor array;
 * otherwise onStart and onStop start and cancel a CountDownTimer whose onFinish rates the score,
 * saves stars and statistics, and opens the end-game screen with the serialized history.
 */
package space.belvivan.multiplicationtable;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Random;

public class FragmentTrain extends Fragment {

    private static final String ARG_LEVELUP = "levelUp";
    private static final String ARG_LEVEL = "level";
    private static final String ARG_BIGLEVEL = "bigLevel";
    private static final String ARG_ITIME = "time";
    private static final String ARG_GAME_HISTORY = "gameHistory";
    /**
     * Default countdown length; onStart also multiplies it by five when the history asks for an
     * added minute.
     */
    private static final long START_TIME_IN_MILLIS = 12000;
    private AnswerOptions answerOptions;

    private int level = 0;
    private int bigLevel = 0;
    /**
     * One switch per left factor: index i set to 1 enables factor i + 1. onCreate reads only the
     * first 20 entries, and for game levels it overwrites this default.
     */
    private int[] levelUp = {0, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int iTime = 0;

    private GameHistory gameHistory;

    private Animation animation;
    private ArrayList<Integer> factor_list_on;

    /**
     * Options in the order AnswerOptions returns them; the click handlers treat the value at index
     * 3 as the correct answer.
     */
    private int[] answerMass;
    private boolean isDivision = false;
    private int skipdivision = 4;

    private TextViewOutLine textExample;
    private TextViewOutLine tv_answer1;
    private TextViewOutLine tv_answer2;
    private TextViewOutLine tv_answer3;
    private TextViewOutLine tv_answer4;
    private TextViewOutLine tv_error;
    private TextViewOutLine tv_correct;
    private TextViewOutLine time_left;

    private TextViewOutLine line_history11;
    private TextViewOutLine line_history12;
    private TextViewOutLine line_history13;
    private TextViewOutLine line_history21;
    private TextViewOutLine line_history22;
    private TextViewOutLine line_history23;
    private TextViewOutLine line_history31;
    private TextViewOutLine line_history32;
    private TextViewOutLine line_history33;

    private int[] tv_mass = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4};

    /**
     * Answers in on-screen order; -1 marks a slot that set_any_example has not yet filled while
     * shuffling.
     */
    private int[] answerShow = {-1, -1, -1, -1};

    private int errorAnswer = 0;
    private int correctAnswer = 0;

    private IMainActivity iMainActivity;

    private ProgressBar mProgressBar;
    private CountDownTimer mCountDownTimer;
    private boolean mTimerRunning;

    private boolean mGameTimeNoEnd;
    private LinearLayout container6;
    private int allTenths;

    private int rightfactor;
    private int leftfactor;

    /**
     * Becomes 1 when any enabled factor exceeds 10, which widens the right factor range from 1..10
     * to 1..20.
     */
    private int biglevelis = 0;
    private int zeroYes = 1;
    private int oneYes = 1;

    public FragmentTrain() {
        // Required empty public constructor
    }

    /**
     * A null onArray is not stored at all; onCreate reads that array back only when level is -1.
     */
    public static FragmentTrain newInstance(int[] onArray, int level, int bigLevel, int iTime, String gameHistory) {

        FragmentTrain fragment = new FragmentTrain();
        Bundle args = new Bundle();
        if (onArray != null) {
            args.putIntArray(ARG_LEVELUP, onArray);
        }
        args.putInt(ARG_LEVEL, level);
        args.putInt(ARG_BIGLEVEL, bigLevel);
        args.putInt(ARG_ITIME, iTime);
        args.putString(ARG_GAME_HISTORY, gameHistory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IMainActivity, or this cast throws ClassCastException;
        // the reference drives toolbar, star and time updates.
        iMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only game levels run the countdown; level -1 is free training with no timer.
        if (level > -1) {
            if(gameHistory != null){
                // The added minute is set only on the first start; later starts resume what is left.
                if(gameHistory.addMinute && !mTimerRunning){
                    // 12000 * 5 gives 60000 ms. allTenths counts tenths of a second, so 600
                    // matches that duration.
                    mTimerLeftInMillis = START_TIME_IN_MILLIS * 5;
                    allTenths = 600;
                    mGameTimeNoEnd = true;
                    startTimer();
                }else{
                    // With no time left the round has already finished, so the timer is not
                    // restarted.
                    if (mTimerLeftInMillis > 0) {
                        startTimer();
                    }
                }
            }else{
                if (mTimerLeftInMillis > 0) {
                    startTimer();
                }
            }
        }
    }

    /**
     * Attempt and correct counts for this session, added to SaveStatistic when the timer finishes.
     */
    private int mulLast = 0;
    private int mulLastCorrect = 0;

    private int divLast = 0;
    private int divLastCorrect = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

//      Что бы фрагмент не пересоздовался при поворотах экрана и т.п
        mulLast = 0;
        mulLastCorrect = 0;
        divLast = 0;
        divLastCorrect = 0;

        // Start from an empty history. It is replaced when a serialized one is passed in, and its
        // stored counts then seed the score, so counting continues from those values.
        gameHistory = new GameHistory();

        if (getArguments() != null) {
            level = getArguments().getInt(ARG_LEVEL);
            bigLevel = getArguments().getInt(ARG_BIGLEVEL);
            iTime = getArguments().getInt(ARG_ITIME);
            String serialObject = getArguments().getString(ARG_GAME_HISTORY);
            if (serialObject != null) {
                gameHistory = SaveObjectToSP.getObjectFromString(serialObject, GameHistory.class);
                correctAnswer = gameHistory.correctAnswer;
                errorAnswer = gameHistory.errorAnswer;
            }
            if (factor_list_on == null) {
                factor_list_on = new ArrayList<>();
            }

            if (level != -1) {
                // Enables factors 1 through level + bigLevel * 11 + 1. Level 3 with bigLevel 0
                // sets indices 0..3, giving factors 1..4; level 0 with bigLevel 1 sets indices
                // 0..11, giving 1..12.
                for (int i = 0; i < levelUp.length; i++) {
                    if (i <= level + bigLevel * 11) levelUp[i] = 1;
                    else levelUp[i] = 0;
                }

                zeroYes = Array.zeromass[level];
                oneYes = Array.onemass[level];
                // The starting time uses the same table index as the switches, and allTenths holds
                // that duration in tenths of a second for the progress bar; for example, 12000 ms
                // gives 120.
                mTimerLeftInMillis = Array.startTime[level + (bigLevel * 11)];
                allTenths = (int) Array.startTime[level + (bigLevel * 11)] / 100;
            } else {
                levelUp = getArguments().getIntArray(ARG_LEVELUP);
            }

            // Only the first 20 switches are read, so enabled factors lie between 1 and 20.
            for (int i = 0; i < 20; i++) {
                if (levelUp[i] == 1) factor_list_on.add(i + 1);
            }
        }
        // Loaded once per instance; onPause writes it back, and onFinish adds this session's
        // counts before saving.
        saveStatistic = SaveStatistic.loadStatistic(getContext());
    }

    private SaveStatistic saveStatistic;

    @Override
    public void onPause() {
        super.onPause();
        SaveStatistic.saveStatistic(getContext(), saveStatistic);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_train, container, false);

        // The toolbar is told which mode is running: level -1 is training, any other level is a
        // game.
        if (level == -1) {
            iMainActivity.setToolbarVisible("FragmentTrain");
        } else {
            iMainActivity.setToolbarVisible("FragmentGame");
        }

        mGameTimeNoEnd = true;

        mProgressBar = view.findViewById(R.id.progressBar);

        // Training mode hides container6.
        if (level == -1) {
            container6 = view.findViewById(R.id.container6);
            container6.setVisibility(LinearLayout.GONE);
        }

        tv_answer1 = view.findViewById(R.id.textAnswer1);
        tv_answer2 = view.findViewById(R.id.textAnswer2);
        tv_answer3 = view.findViewById(R.id.textAnswer3);
        tv_answer4 = view.findViewById(R.id.textAnswer4);
        tv_error = view.findViewById(R.id.showError);
        tv_correct = view.findViewById(R.id.showCorrect);
        // Shows the counts that may have been restored from a passed history.
        tv_correct.setText(correctAnswer + "");
        tv_error.setText(errorAnswer + "");
        textExample = view.findViewById(R.id.textExample);
        time_left = view.findViewById(R.id.time_left);

        // Reused across view recreation because the instance is retained.
        if (answerOptions == null) {
            answerOptions = new AnswerOptions();
        }

        // The row views must be found before refreshHistory writes to them; refreshHistory then
        // redraws any rows already in the history.
        initHistoryText(view);
        refreshHistory();

        // Must run before the first example, because set_any_example reads biglevelis.
        setBigLevelIs();

        set_any_example();

        tv_answer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Type 0 records a multiplication. The entry is added before refreshHistory so
                // that the newest row shows this answer.
                gameHistory.add(leftfactor, 0, rightfactor, answerShow[0]);
                refreshHistory();

                mulLast++;

                // Comparing the tapped slot's value with answerMass[3] decides the outcome
                // wherever the shuffle placed the correct answer.
                if (answerMass[3] == answerShow[0]) {

                    mulLastCorrect++;

                    correctAnswer++;
                    tv_correct.setText(correctAnswer + "");
                    animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_answer);
                    tv_correct.startAnimation(animation);
                } else {
                    errorAnswer++;
                    tv_error.setText(errorAnswer + "");
                    animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_answer);
                    tv_error.startAnimation(animation);
                }
                // A new example is drawn after every tap, right or wrong.
                set_any_example();
            }
        });
        // The remaining three handlers repeat the same logic for slots 1, 2 and 3.
        tv_answer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gameHistory.add(leftfactor, 0, rightfactor, answerShow[1]);
                refreshHistory();

                mulLast++;

                if (answerMass[3] == answerShow[1]) {

                    mulLastCorrect++;

                    correctAnswer++;
                    tv_correct.setText(correctAnswer + "");
                    animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_answer);
                    tv_correct.startAnimation(animation);
                } else {
                    errorAnswer++;
                    tv_error.setText(errorAnswer + "");
                    animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_answer);
                    tv_error.startAnimation(animation);
                }
                set_any_example();
            }
        });
        tv_answer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gameHistory.add(leftfactor, 0, rightfactor, answerShow[2]);
                refreshHistory();

                mulLast++;

                if (answerMass[3] == answerShow[2]) {

                    mulLastCorrect++;

                    correctAnswer++;
                    tv_correct.setText(correctAnswer + "");
                    animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_answer);
                    tv_correct.startAnimation(animation);
                } else {
                    errorAnswer++;
                    tv_error.setText(errorAnswer + "");
                    animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_answer);
                    tv_error.startAnimation(animation);
                }
                set_any_example();
            }
        });
        tv_answer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gameHistory.add(leftfactor, 0, rightfactor, answerShow[3]);
                refreshHistory();

                mulLast++;

                if (answerMass[3] == answerShow[3]) {

                    mulLastCorrect++;

                    correctAnswer++;
                    tv_correct.setText(correctAnswer + "");
                    animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_answer);
                    tv_correct.startAnimation(animation);
                } else {
                    errorAnswer++;
                    tv_error.setText(errorAnswer + "");
                    animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_answer);
                    tv_error.startAnimation(animation);
                }
                set_any_example();
            }
        });

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();

//        Таймер останавливается здесь и запускается заново в onStart.

        if (level > -1) {
            mCountDownTimer.cancel();
        }
    }

    public void setBigLevelIs() {

        // Sets biglevelis as soon as any enabled factor is above 10; nothing here resets it to 0.
        int factor_list_on_size = factor_list_on.size();

        for (int i = 0; i < factor_list_on_size; i++) {
            if (factor_list_on.get(i) > 10) {
                biglevelis = 1;
                break;
            }
        }
    }

    public void set_any_example() {

        final Random r = new Random();
        // All slots are cleared to -1 so that the shuffle below can tell free slots from filled
        // ones.
        answerShow[0] = -1;
        answerShow[1] = -1;
        answerShow[2] = -1;
        answerShow[3] = -1;

        int factor_list_on_size = factor_list_on.size();

        // The left factor comes from the enabled list, which must not be empty, since
        // Random.nextInt(0) throws IllegalArgumentException.
        leftfactor = factor_list_on.get(r.nextInt(factor_list_on_size));
        // With biglevelis 0 this is nextInt(10) + 1, giving 1..10; with 1 it is nextInt(20) + 1,
        // giving 1..20.
        rightfactor = r.nextInt((biglevelis * 10) + 10) + 1;

        textExample.setText(leftfactor + " \u1c3d " + rightfactor + " = ?");
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.text_go_left);
        textExample.startAnimation(animation);

        answerMass = answerOptions.getWrongAnswer(leftfactor, rightfactor);

        // Each option goes into a random slot, retrying until the slot still holds -1. Whatever
        // lands in a slot is what that button shows and what its handler checks.
        for (int i = 0; i < 4; i++) {
            int mixindex;
            do {
                mixindex = r.nextInt(4);
            } while (answerShow[mixindex] != -1);
            answerShow[mixindex] = answerMass[i];
        }

        tv_answer1.setText(String.format("%d", (answerShow[0])));
        tv_answer2.setText(String.format("%d", (answerShow[1])));
        tv_answer3.setText(String.format("%d", (answerShow[2])));
        tv_answer4.setText(String.format("%d", (answerShow[3])));

    }

    /**
     * The score is correct answers minus twice the errors. It is checked against the level's
     * thresholds at index 2, then 1, then 0, and the first one met gives 3, 2 or 1 stars;
     * otherwise the result is 0. With 20 correct and 3 wrong the score is 14, and thresholds 5, 10
     * and 15 would give 2.
     */
    private int getRatingLevel() {

        int rating = 0;
        int correctAndError = correctAnswer - (errorAnswer * 2);
        if (Array.levelRating[level + (bigLevel * 11)][2] <= correctAndError) {
            rating = 3;
        } else if (Array.levelRating[level + (bigLevel * 11)][1] <= correctAndError) {
            rating = 2;
        } else if (Array.levelRating[level + (bigLevel * 11)][0] <= correctAndError) {
            rating = 1;
        }
        return rating;
    }

    /**
     * Points still needed for three stars under the same score formula, negative once the
     * threshold is passed: a threshold of 15 and a score of 14 gives 1.
     */
    private int getCorrectAnswer3Star() {

        int correctAndError = correctAnswer - (errorAnswer * 2);
        return Array.levelRating[level + (bigLevel * 11)][2] - correctAndError;
    }

    private void updateProgressBar() {
        // Tenths of a second left, times 1000, scale the bar to 0..1000, so 6000 ms left of 12000
        // gives 60 * 1000 / 120 = 500.
        mProgressBar.setProgress((int) mTimerLeftInMillis / 100 * 1000 / allTenths);
        // Whole minutes and seconds of what is left. For 65000 ms that is 1 and 5, shown as 1:05
        // because seconds below 10 get a leading zero.
        int minutes = (int) ((mTimerLeftInMillis / 1000) / 60);
        int seconds = (int) ((mTimerLeftInMillis / 1000) % 60);
        String strSec = (seconds < 10 ? "0" : "");
        time_left.setText(String.format("%d:%s%d", minutes, strSec, seconds));
    }

    /**
     * Remaining time. Every tick updates it, so a timer restarted from onStart resumes instead of
     * starting over.
     */
    private long mTimerLeftInMillis = START_TIME_IN_MILLIS;

    private void startTimer() {
        // Each start builds a new timer from the remaining time. It ticks every 100 ms, which
        // matches allTenths counting tenths of a second.
        mCountDownTimer = new CountDownTimer(mTimerLeftInMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimerLeftInMillis = millisUntilFinished;
                updateProgressBar();
            }

            @Override
            public void onFinish() {
                mGameTimeNoEnd = false;

                int ratingLevel = getRatingLevel();

                // Stars for this level are kept in the "save" preferences under "level" plus 40 +
                // level + bigLevel * 20, so level 2 at bigLevel 1 writes key level62. commit
                // writes synchronously before the end screen opens.
                Context context = getContext();
                SharedPreferences sp = context.getSharedPreferences(
                        "save",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("level" + (40 + level + (bigLevel * 20)), ratingLevel);
                editor.putInt("changeDifficult", bigLevel);
                editor.commit();

                iMainActivity.setAllStar();

                // This session's attempt counts are added to the totals and stored.
                saveStatistic.addStat(mulLast, mulLastCorrect, divLast, divLastCorrect);
                SaveStatistic.saveStatistic(context, saveStatistic);

                // The history carries the full result, so the end-game screen can show it after
                // deserializing.
                gameHistory.ratingLevel = ratingLevel;
                gameHistory.bigLevel = bigLevel;
                gameHistory.level = level;
                gameHistory.correctAnswer = correctAnswer;
                gameHistory.errorAnswer = errorAnswer;
                gameHistory.changeDifficult = bigLevel;
                gameHistory.correctAnswer3Star = getCorrectAnswer3Star();

                // A three-star round without the added minute earns one time unit. iTime is capped
                // at 999, and the activity's total grows only while under that cap.
                if(gameHistory.ratingLevel == 3 && gameHistory.addMinute == false){
                    iTime++;
                    if(iTime>999){
                        iTime = 999;
                    }else{
                        iMainActivity.addAllTime(1);
                        iMainActivity.setAllTime();
                    }
                }

                // Serialized only after every result field above is set.
                String serialObj = SaveObjectToSP.serializedObject(gameHistory);

                iMainActivity.inflateFragmentEndGame("FragmentEndGame", serialObj);
            }
        }.start();
        // Stays true from here on, so onStart never applies the added minute a second time.
        mTimerRunning = true;
    }

    /**
     * Fills up to three rows with the newest entries, row 1 newest. An entry is read as left,
     * type, right, chosen answer. Type 0 shows a product; type 1 shows left / chosen = right. A
     * correct entry leaves the middle cell blank and shows the answer on the right in green; a
     * wrong one shows the chosen value in the middle and the correct value on the right in red.
     */
    private void refreshHistory() {

        int size = gameHistory.count();

        // Rows with no matching entry keep the blank text that eraseHistoryText set.
        if (size > 0) {
            int[] last1 = gameHistory.get(size - 1);
            int type = last1[1];
            if (type == 0) {
                line_history11.setText((last1[0] + " \u1c3d " + last1[2] + " = "));
                if (gameHistory.isCorrect(size - 1)) {
                    line_history12.setText("");
                    line_history13.setText(last1[3] + "");
                    setRedColorGameHistory(1, false);
                } else {
                    line_history12.setText(last1[3] + "");
                    line_history13.setText(" " + gameHistory.getCorrectAnswer(size - 1));
                    setRedColorGameHistory(1, true);
                }
            } else if (type == 1) {
                line_history11.setText((last1[0] + " / "));
                if (gameHistory.isCorrect(size - 1)) {
                    line_history12.setText("");
                    line_history13.setText((last1[3] + " = " + last1[2]));
                    setRedColorGameHistory(1, false);
                } else {
                    line_history12.setText(last1[3] + "");
                    line_history13.setText(" " + gameHistory.getCorrectAnswer(size - 1) + " = " + last1[2]);
                    setRedColorGameHistory(1, true);
                }
            }
        }

        // Same layout for the second-newest entry in row 2.
        if (size > 1) {
            int[] last2 = gameHistory.get(size - 2);
            int type = last2[1];
            if (type == 0) {
                line_history21.setText((last2[0] + " \u1c3d " + last2[2] + " = "));
                if (gameHistory.isCorrect(size - 2)) {
                    line_history22.setText("");
                    line_history23.setText(last2[3] + "");
                    setRedColorGameHistory(2, false);
                } else {
                    line_history22.setText(last2[3] + "");
                    line_history23.setText(" " + gameHistory.getCorrectAnswer(size - 2));
                    setRedColorGameHistory(2, true);
                }
            } else if (type == 1) {
                line_history21.setText((last2[0] + " / "));
                if (gameHistory.isCorrect(size - 2)) {
                    line_history22.setText("");
                    line_history23.setText((last2[3] + " = " + last2[2]));
                    setRedColorGameHistory(2, false);
                } else {
                    line_history22.setText(last2[3] + "");
                    line_history23.setText(" " + gameHistory.getCorrectAnswer(size - 2) + " = " + last2[2]);
                    setRedColorGameHistory(2, true);
                }
            }
        }

        // Same layout for the third-newest entry in row 3.
        if (size > 2) {
            int[] last3 = gameHistory.get(size - 3);
            int type = last3[1];
            if (type == 0) {
                line_history31.setText((last3[0] + " \u1c3d " + last3[2] + " = "));
                if (gameHistory.isCorrect(size - 3)) {
                    line_history32.setText("");
                    line_history33.setText(last3[3] + "");
                    setRedColorGameHistory(3, false);
                } else {
                    line_history32.setText(last3[3] + "");
                    line_history33.setText(" " + gameHistory.getCorrectAnswer(size - 3));
                    setRedColorGameHistory(3, true);
                }
            } else if (type == 1) {
                line_history31.setText((last3[0] + " / "));
                if (gameHistory.isCorrect(size - 3)) {
                    line_history32.setText("");
                    line_history33.setText((last3[3] + " = " + last3[2]));
                    setRedColorGameHistory(3, false);
                } else {
                    line_history32.setText(last3[3] + "");
                    line_history33.setText(" " + gameHistory.getCorrectAnswer(size - 3) + " = " + last3[2]);
                    setRedColorGameHistory(3, true);
                }
            }
        }
    }

    /**
     * Colours all three cells of row num red when isFalse is true, else green; a num other than 1
     * to 3 changes nothing.
     */
    private void setRedColorGameHistory(int num, boolean isFalse) {
        int red = getResources().getColor(R.color.red_light, getActivity().getTheme());
        int green = getResources().getColor(R.color.green_history, getActivity().getTheme());
        int color;
        if (isFalse) color = red;
        else color = green;

        if (num == 1) {
            line_history11.setTextColor(color);
            line_history12.setTextColor(color);
            line_history13.setTextColor(color);
        } else if (num == 2) {
            line_history21.setTextColor(color);
            line_history22.setTextColor(color);
            line_history23.setTextColor(color);
        } else if (num == 3) {
            line_history31.setTextColor(color);
            line_history32.setTextColor(color);
            line_history33.setTextColor(color);
        }
    }

    /**
     * Looks up the nine history cells, three rows of three, and blanks them before any history is
     * drawn.
     */
    private void initHistoryText(View view) {
        line_history11 = view.findViewById(R.id.line_history11);
        line_history12 = view.findViewById(R.id.line_history12);
        line_history13 = view.findViewById(R.id.line_history13);
        line_history21 = view.findViewById(R.id.line_history21);
        line_history22 = view.findViewById(R.id.line_history22);
        line_history23 = view.findViewById(R.id.line_history23);
        line_history31 = view.findViewById(R.id.line_history31);
        line_history32 = view.findViewById(R.id.line_history32);
        line_history33 = view.findViewById(R.id.line_history33);
        eraseHistoryText();
    }

    /**
     * Blanks all nine cells so that rows without an entry show nothing.
     */
    private void eraseHistoryText() {
        line_history11.setText("");
        line_history12.setText("");
        line_history13.setText("");
        line_history21.setText("");
        line_history22.setText("");
        line_history23.setText("");
        line_history31.setText("");
        line_history32.setText("");
        line_history33.setText("");
    }

}
