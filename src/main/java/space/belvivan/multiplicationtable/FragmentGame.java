/*
 * Runs one timed round of a multiplication and division drill as a fragment. onCreate reads the
 * level, bigLevel, time and an optional serialized GameHistory from the arguments, then builds the
 * allowed left factors and the round length. onCreateView binds the views, wires the keypad and
 * draws the first example. onStart runs a 100 ms CountDownTimer that drives the progress bar and,
 * on finish, stores the rating and statistics and passes a serialized GameHistory to the activity
 * for the end screen. Keypad taps build up to three digits; OK calls checkAnswer, which logs the
 * attempt and draws the next example through shared fields.
 */
package space.belvivan.multiplicationtable;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Random;

public class FragmentGame extends Fragment {

    private static final String ARG_LEVEL = "level";
    private static final String ARG_BIGLEVEL = "bigLevel";
    private static final String ARG_ITIME = "time";
    private static final String ARG_GAME_HISTORY = "gameHistory";

    /**
     * Default round length; onCreate replaces it with the level's value from Array.startTime.
     */
    private static final long START_TIME_IN_MILLIS = 12000L;

    private SaveStatistic saveStatistic;
    private GameHistory gameHistory;
    private Dialog dialogEnd;
    private RatingBar mRatingBarEnd;

    private int leftfactor;
    private int rightfactor;
    /**
     * Value the typed answer must equal: the product for multiplication, or the drawn left factor
     * for division.
     */
    private int okAnswer;
    /**
     * Number of digits typed so far (0 to 3), which is also the next free index in answerMass.
     */
    private int rangAnswer;
    private boolean isDivision = false;

    /**
     * Number of calls to setDivision that return before deciding, so the opening examples keep
     * isDivision at its prior value.
     */
    private int skipdivision;
    private TextViewOutLine tv_example, line_history11, line_history12, line_history13, line_history21, line_history22, line_history23, line_history31, line_history32, line_history33, tv_correct, tv_error, time_left;
    private TextView tv_answer_3star, answer_correct, answer_wrong, tv_win1, tv_win2;
    /**
     * Per-round counts of multiplication and division attempts and of correct ones, added to
     * saveStatistic when the timer finishes.
     */
    private int mulLast, mulLastCorrect, divLast, divLastCorrect;


    private Animation animation;
    private LinearLayout tv_no_win1, tv_no_win2, ll_show_time;
    private FrameLayout btn_new_test, btn_menu, btn_add_time;

    private ProgressBar mProgressBar;
    private CountDownTimer mCountDownTimer;

    /**
     * Only ever set to true here, so onStart can tell the first start from a restart.
     */
    private boolean mTimerRunning;

    /**
     * True while the round runs; onFinish clears it, and the 0 key checks it.
     */
    private boolean mGameTimeNoEnd;

    /**
     * Updated on every tick, so a timer rebuilt in onStart continues from the time that is left.
     */
    private long mTimerLeftInMillis = START_TIME_IN_MILLIS;

    /**
     * Previous example's factors, used to redraw once when the same pair comes up twice in a row.
     */
    private int leftfactorold = 0;
    private int rightfactorold = 0;
    /**
     * Typed digits, most significant first; only the first rangAnswer entries count.
     */
    private int[] answerMass = new int[]{0, 0, 0};
    private int errorAnswer = 0;
    private int correctAnswer = 0;
    private int iTime = 0;
    private int allTenths;

    private AnswerOptions answerOptions = new AnswerOptions();

    /**
     * Allowed left factors, drawn at random by getleftfactor.
     */
    private ArrayList<Integer> factor_list_on = new ArrayList<>();
    private IMainActivity iMainActivity;

    /**
     * Starting values only; onCreate sets both per level from Array.zeromass and Array.onemass.
     */
    private int zeroYes = 1;
    private int oneYes = 1;

    private int level = 0;
    private int bigLevel = 0;

    /**
     * Flag per candidate factor index; onCreate rewrites every entry, so these initial values are
     * not used.
     */
    private int[] levelup = new int[]{0, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * gameHistory may be null for a fresh round; a serialized history restores the counters in
     * onCreate and lets onStart act on its addMinute flag.
     */
    public static FragmentGame newInstance(int level, int bigLevel, int time, String gameHistory) {
        FragmentGame fragmentGame = new FragmentGame();
        Bundle args = new Bundle();
        args.putInt(ARG_LEVEL, level);
        args.putInt(ARG_BIGLEVEL, bigLevel);
        args.putInt(ARG_ITIME, time);
        args.putString(ARG_GAME_HISTORY, gameHistory);
        fragmentGame.setArguments(args);
        return fragmentGame;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting here means a host activity that does not implement IMainActivity fails as soon
        // as the fragment attaches.
        iMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (gameHistory != null) {
            // The added minute is set only on the first start; later starts resume what is left.
            if (gameHistory.addMinute && !mTimerRunning) {
                // Setting 600 tenths with 60000 ms keeps the bar scale consistent: 60000 / 100 *
                // 1000 / 600 = 1000, a full bar.
                mTimerLeftInMillis = 60000L;
                allTenths = 600;
                mGameTimeNoEnd = true;
                startTimer();
            } else if (mTimerLeftInMillis > 0) {
                startTimer();
            }
        } else if (mTimerLeftInMillis > 0) {
            startTimer();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance survives activity recreation, so onCreate does not run again and
        // the counters, history and remaining time are kept.
        setRetainInstance(true);


        // With 4, the first four examples skip the division decision and remain multiplication.
        skipdivision = 4;
        mulLast = 0;
        mulLastCorrect = 0;
        divLast = 0;
        divLastCorrect = 0;

        // Empty history for a fresh round; it is replaced when the arguments carry a serialized
        // one.
        gameHistory = new GameHistory();

        if (getArguments() != null) {
            level = getArguments().getInt(ARG_LEVEL);
            bigLevel = getArguments().getInt(ARG_BIGLEVEL);
            iTime = getArguments().getInt(ARG_ITIME);
            String serializedObject = getArguments().getString(ARG_GAME_HISTORY);

            if (serializedObject != null) {
                gameHistory = SaveObjectToSP.getObjectFromString(serializedObject, GameHistory.class);
                // Restoring the counters continues the score of the earlier round instead of
                // starting from zero.
                correctAnswer = gameHistory.correctAnswer;
                errorAnswer = gameHistory.errorAnswer;
            }
        }


        // Flags every index up to level + bigLevel * 11. For example, level 3 with bigLevel 0
        // flags 0 to 3, and level 0 with bigLevel 1 flags 0 to 11.
        for (int i = 0; i < levelup.length; i = i + 1) {
            if (i <= level + bigLevel * 11) {
                levelup[i] = 1;
            } else {
                levelup[i] = 0;
            }
        }

        // Only the first 20 flags are read, so indices 20 and 21 never become factors; level 3
        // gives the list [0, 1, 2, 3].
        for (int i = 0; i < 20; i = i + 1) {
            if (levelup[i] == 1) {
                factor_list_on.add(i);
            }
        }

        zeroYes = Array.zeromass[level];
        oneYes = Array.onemass[level];

        // The same index as the levelup threshold picks the round length.
        mTimerLeftInMillis = Array.startTime[level + bigLevel * 11];
        // allTenths counts 100 ms steps, matching the tick interval, which is what
        // updateProgressBar divides by.
        allTenths = (int) Array.startTime[level + bigLevel * 11] / 100;

        // Loaded once here; onPause and onFinish write it back.
        saveStatistic = SaveStatistic.loadStatistic(getContext());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_game, container, false);

        iMainActivity.setToolbarVisible("FragmentGame");

        tv_example = view.findViewById(R.id.textExample);
        tv_correct = view.findViewById(R.id.showCorrect);
        tv_error = view.findViewById(R.id.showError);
        time_left = view.findViewById(R.id.time_left);
        // Shows the restored counters, or 0 and 0 on a fresh round.
        tv_correct.setText(correctAnswer + "");
        tv_error.setText(errorAnswer + "");

        initHistoryText(view);
        // Fills the three history rows from a restored history; a fresh history leaves them blank.
        refreshHistory();

        mGameTimeNoEnd = true;

        mProgressBar = view.findViewById(R.id.progressBar);

        initBtnOnClick(view);

        // Must run after tv_example is bound, because set_any_example writes to it.
        set_any_example();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the statistics on every pause, not only when the round ends.
        SaveStatistic.saveStatistic(getContext(), saveStatistic);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops ticks while the fragment is stopped; onStart builds a new timer from
        // mTimerLeftInMillis.
        mCountDownTimer.cancel();
    }

    /**
     * Draws a left factor and calls itself again while the draw breaks a rule, so the result and
     * the leftfactor field both hold the first draw that is kept.
     */
    public int getleftfactor() {
        Random rand = new Random();
        int listLength = factor_list_on.size();

        leftfactor = factor_list_on.get(rand.nextInt(listLength));
        // A 0 is never the first example of a round when other factors exist.
        if (leftfactor == 0 & listLength > 1 & correctAnswer + errorAnswer == 0) {
            return getleftfactor();
        }

        // Once the zero quota is used up, 0 is redrawn, unless it is the only factor.
        if (leftfactor == 0 & zeroYes == 0 & listLength > 1) {
            return getleftfactor();
        }

        // Once the one quota is used up, 1 is redrawn when more than two factors exist. For
        // example, with [0, 1, 2] and both quotas at 0, only 2 can be kept.
        if (leftfactor == 1 & oneYes == 0 & listLength > 2) {
            return getleftfactor();
        }
        // Division never uses 0. setDivision keeps isDivision false when the list has a single
        // entry, which stops a list of only [0] from recursing here without end.
        if (isDivision & leftfactor == 0) {
            return getleftfactor();
        }

        // zeroYes and oneYes count how many more times 0 and 1 may be drawn, so a draw uses up one
        // of them. A reroll returns at once, so only the kept draw counts.
        if (leftfactor == 0 & zeroYes > 0) {
            zeroYes = zeroYes - 1;
        }

        if (leftfactor == 1 & oneYes > 0) {
            oneYes = oneYes - 1;
        }

        return leftfactor;
    }

    /**
     * Decides the operation for the next example, so it must run before getleftfactor, which
     * checks isDivision.
     */
    public void setDivision() {
        if (skipdivision > 0) {
            skipdivision = skipdivision - 1;
            return;
        }
        if (factor_list_on.size() == 1) {
            isDivision = false;
            return;
        }

        Random rand = new Random();
        // nextInt(10) returns 0 to 9, and only 7, 8 or 9 choose division: a 3 in 10 chance.
        if (rand.nextInt(10) > 6) {
            isDivision = true;
        } else {
            isDivision = false;
        }
    }

    public void set_any_example() {
        Random rand = new Random();

        setDivision();

        leftfactor = getleftfactor();
        // Right factor range is 1 to bigLevel * (level + 1) + 10. For example, bigLevel 0 gives 1
        // to 10, and bigLevel 1 with level 2 gives 1 to 13.
        rightfactor = rand.nextInt(bigLevel * (level + 1) + 10) + 1;

        // The pair is redrawn only once, so an immediate repeat can still happen.
        if (leftfactor == leftfactorold & rightfactor == rightfactorold) {
            leftfactor = getleftfactor();
            rightfactor = rand.nextInt(bigLevel * (level + 1) + 10) + 1;
        }

        leftfactorold = leftfactor;
        rightfactorold = rightfactor;
        okAnswer = leftfactor * rightfactor;

        // Clears the digit count, so the new example starts with "?".
        rangAnswer = 0;

        tv_example.setText(leftfactor + " \u1c3d " + rightfactor + " = " + "?");

        // Division asks for the left factor: with 3 and 7 it shows "21 / ? = 7" and expects 3.
        // leftfactor now holds the dividend, while leftfactorold keeps the factor for the repeat
        // check.
        if (isDivision) {
            okAnswer = leftfactor;
            leftfactor = leftfactorold * rightfactorold;
            tv_example.setText(leftfactor + " / " + "? = " + rightfactor);
        }

    }

    /**
     * Redraws the example with the digits typed so far, in the operator layout chosen by
     * set_any_example.
     */
    public void refreshTextExample() {

        int typedAnswer = massToInt();

        // Checking rangAnswer as well keeps a typed "0" visible; only an empty entry shows "?".
        if (typedAnswer == 0 & rangAnswer == 0) {
            if (isDivision) {
                tv_example.setText(leftfactor + " / " + "? = " + rightfactor);
            } else {
                tv_example.setText(leftfactor + " \u1c3d " + rightfactor + " = " + "?");
            }
        } else {
            if (isDivision) {
                tv_example.setText(leftfactor + " / " + typedAnswer + " = " + rightfactor);
            } else {
                tv_example.setText(leftfactor + " \u1c3d " + rightfactor + " = " + typedAnswer);
            }
        }
    }

    /**
     * Logs the attempt with type flag 1 for division or 0 for multiplication, then counts it. A
     * wrong answer with message 1 counts as an error and moves on; any other message keeps the
     * example and digits so typing can go on. The only caller shown passes 1.
     */
    public void checkAnswer(int message) {
        int typedAnswer = massToInt();

        if (isDivision) {
            gameHistory.add(leftfactor, 1, rightfactor, typedAnswer);
            divLast = divLast + 1;
        } else {
            gameHistory.add(leftfactor, 0, rightfactor, typedAnswer);
            mulLast = mulLast + 1;
        }

        refreshHistory();

        if (typedAnswer == okAnswer) {
            if (isDivision) {
                divLastCorrect = divLastCorrect + 1;
            } else {
                mulLastCorrect = mulLastCorrect + 1;
            }

            correctAnswer = correctAnswer + 1;
            tv_correct.setText(correctAnswer + "");
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_answer);
            tv_correct.startAnimation(animation);
            answerMass[0] = 0;
            answerMass[1] = 0;
            answerMass[2] = 0;
            rangAnswer = 0;
            set_any_example();
        } else {
            if (message == 1) {
                errorAnswer = errorAnswer + 1;
                tv_error.setText(errorAnswer + "");
                animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_answer);
                tv_error.startAnimation(animation);
                answerMass[0] = 0;
                answerMass[1] = 0;
                answerMass[2] = 0;
                rangAnswer = 0;
                set_any_example();
            }
        }

        // The slide animation plays whether or not the answer was right.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.text_go_left);
        tv_example.startAnimation(animation);
    }

    /**
     * Each error costs two points: 10 correct and 2 wrong give 6, which is compared with the row's
     * three thresholds from the highest down, giving 3, 2, 1 or 0 stars.
     */
    private int getRatingLevel() {
        int rating = correctAnswer - errorAnswer * 2;
        if (Array.levelRating[level + bigLevel * 12][2] <= rating) {
            return 3;
        } else if (Array.levelRating[level + bigLevel * 12][1] <= rating) {
            return 2;
        } else if (Array.levelRating[level + bigLevel * 12][0] <= rating) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Points still missing for three stars, with the same scoring: threshold 8 and rating 6 give
     * 2; zero or less once reached.
     */
    private int getCorrectAnswer3Star() {
        int rating = correctAnswer - errorAnswer * 2;
        return Array.levelRating[level + bigLevel * 12][2] - rating;
    }


    /**
     * Reads the typed digits as a decimal number: [4, 2] with rangAnswer 2 gives 4 * 10 + 2 * 1 =
     * 42. Leading zeros drop out, so [0, 7] gives 7.
     */
    public int massToInt() {
        int number = 0;
        int[] exp_mass = new int[]{1, 10, 100};

        for (int i = 0; i < rangAnswer; i = i + 1) {
            number = number + answerMass[i] * exp_mass[rangAnswer - 1 - i];
        }
        return number;
    }

    private void updateProgressBar() {
        // Progress is in thousandths of the full time. With a start of 12000 ms, allTenths is
        // 120, and at 6000 ms left the bar is set to 60 * 1000 / 120 = 500.
        mProgressBar.setProgress((int) mTimerLeftInMillis / 100 * 1000 / allTenths);
        // Shows the time as m:ss; 65400 ms gives 65 whole seconds, shown as 1:05.
        int minute = (int) (mTimerLeftInMillis / 1000) / 60;
        int second = (int) (mTimerLeftInMillis / 1000) % 60;
        String secondString = second < 10 ? "0" : "";
        time_left.setText(minute + ":" + secondString + second);
    }

    private void startTimer() {
        // The 100 ms interval matches allTenths, which counts 100 ms steps.
        mCountDownTimer = new CountDownTimer(mTimerLeftInMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimerLeftInMillis = millisUntilFinished;
                updateProgressBar();
            }

            @Override
            public void onFinish() {
                Context context = getContext();
                SharedPreferences sharedPreferences = context.getSharedPreferences("save", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Stores the star rating under a level key and commits synchronously, so
                // setAllStar below reads the new value.
                editor.putInt("level" + (level + bigLevel * 20), getRatingLevel());
                editor.putInt("changeDifficult", bigLevel + 2);
                editor.commit();

                iMainActivity.setAllStar();

                saveStatistic.addStat(mulLast, mulLastCorrect, divLast, divLastCorrect);
                SaveStatistic.saveStatistic(context, saveStatistic);

                // Ends input for keys that check this flag.
                mGameTimeNoEnd = false;

                // Copies the round results into the history that the end screen receives.
                gameHistory.ratingLevel = getRatingLevel();
                gameHistory.bigLevel = bigLevel;
                gameHistory.level = level;
                gameHistory.correctAnswer = correctAnswer;
                gameHistory.errorAnswer = errorAnswer;
                gameHistory.changeDifficult = bigLevel + 2;
                gameHistory.correctAnswer3Star = getCorrectAnswer3Star();


                // Three stars on a round without an added minute earn one time unit, capped at
                // 999: from 998 it rises to 999 and the activity is told, while from 999 it stays
                // at 999 and no unit is added.
                if (gameHistory.ratingLevel == 3 && !gameHistory.addMinute) {
                    iTime = iTime + 1;
                    if (iTime > 999) {
                        iTime = 999;
                    } else {
                        iMainActivity.addAllTime(1);
                        iMainActivity.setAllTime();
                    }
                }

                String serializedObject = SaveObjectToSP.serializedObject(gameHistory);
                // The activity receives the history as a string, the same form that newInstance
                // accepts.
                iMainActivity.inflateFragmentEndGame("FragmentEndGame", serializedObject);
            }
        }.start();

        mTimerRunning = true;
    }

    private void initBtnOnClick(View rootView) {

        TextViewOutLine btn0 = rootView.findViewById(R.id.textbtn0);
        // Each digit key writes its digit at index rangAnswer and moves it on, up to three digits,
        // so answers can reach 999; the 0 key also needs the round to be running.
        btn0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3 & mGameTimeNoEnd) {
                    answerMass[rangAnswer] = 0;
                    rangAnswer = rangAnswer + 1;
                    refreshTextExample();
                }
            }
        });

        TextViewOutLine btn1 = rootView.findViewById(R.id.textbtn1);
        // Keys 1 through 9 follow the same append pattern, limited only by the three-digit bound.
        btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 1;
                    rangAnswer = rangAnswer + 1;
                    refreshTextExample();
                }
            }
        });

        TextViewOutLine btn2 = rootView.findViewById(R.id.textbtn2);
        btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 2;
                    rangAnswer = rangAnswer + 1;
                    refreshTextExample();
                }
            }
        });

        TextViewOutLine btn3 = rootView.findViewById(R.id.textbtn3);
        btn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 3;
                    rangAnswer = rangAnswer + 1;
                    refreshTextExample();
                }
            }
        });

        TextViewOutLine btn4 = rootView.findViewById(R.id.textbtn4);
        btn4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 4;
                    rangAnswer = rangAnswer + 1;
                    refreshTextExample();
                }
            }
        });

        TextViewOutLine btn5 = rootView.findViewById(R.id.textbtn5);
        btn5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 5;
                    rangAnswer = rangAnswer + 1;
                    refreshTextExample();
                }
            }
        });

        TextViewOutLine btn6 = rootView.findViewById(R.id.textbtn6);
        btn6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 6;
                    rangAnswer = rangAnswer + 1;
                    refreshTextExample();
                }
            }
        });

        TextViewOutLine btn7 = rootView.findViewById(R.id.textbtn7);
        btn7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 7;
                    rangAnswer = rangAnswer + 1;
                    refreshTextExample();
                }
            }
        });

        TextViewOutLine btn8 = rootView.findViewById(R.id.textbtn8);
        btn8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 8;
                    rangAnswer = rangAnswer + 1;
                    refreshTextExample();
                }
            }
        });

        TextViewOutLine btn9 = rootView.findViewById(R.id.textbtn9);
        btn9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 9;
                    rangAnswer = rangAnswer + 1;
                    refreshTextExample();
                }
            }
        });

        TextViewOutLine btndel = rootView.findViewById(R.id.textbtndel);
        // Removes the last digit and zeroes its slot, so massToInt sees a shorter number.
        btndel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer > 0) {
                    answerMass[rangAnswer - 1] = 0;
                    rangAnswer = rangAnswer - 1;
                    refreshTextExample();
                }
            }
        });

        TextViewOutLine btnerc = rootView.findViewById(R.id.textbtnerc);
        // Clears all digits, so the example shows "?" again.
        btnerc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                answerMass[0] = 0;
                answerMass[1] = 0;
                answerMass[2] = 0;
                rangAnswer = 0;
                refreshTextExample();
            }
        });

        TextViewOutLine btnok = rootView.findViewById(R.id.textbtnok);
        btnok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passing 1 makes a wrong answer count as an error and move on to the next
                // example.
                checkAnswer(1);
            }
        });


    }

    /**
     * Row 1 shows the latest attempt, row 2 the one before and row 3 the one before that. Item
     * fields are left value (the dividend for division), type flag, right value and typed answer.
     * A right answer is green, with the middle cell empty and the answer in the third cell. A
     * wrong one is red, with the typed answer in the middle and the expected answer in the third
     * cell. Rows with no attempt keep their earlier text.
     */
    private void refreshHistory() {
        int count = gameHistory.count();
        int[] item;
        int index;
        //1 строчка
        if (count > 0) {
            index = count - 1;
            item = gameHistory.get(index);
            if (item[1] == 0) {
                line_history11.setText(item[0] + " \u1c3d " + item[2] + " = ");
                if (gameHistory.isCorrect(index)) {
                    line_history12.setText("");
                    line_history13.setText("" + item[3]);
                    setRedColorGameHistory(1, false);
                } else {
                    line_history12.setText("" + item[3]);
                    line_history13.setText(" " + gameHistory.getCorrectAnswer(index));
                    setRedColorGameHistory(1, true);
                }
            } else if (item[1] == 1) {
                // For division the third cell completes the equation with the quotient, such as "3
                // = 7" after "21 / ".
                line_history11.setText(item[0] + " / ");
                if (gameHistory.isCorrect(index)) {
                    line_history12.setText("");
                    line_history13.setText(item[3] + " = " + item[2]);
                    setRedColorGameHistory(1, false);
                } else {
                    line_history12.setText("" + item[3]);
                    line_history13.setText(" " + gameHistory.getCorrectAnswer(index) + " = " + item[2]);
                    setRedColorGameHistory(1, true);
                }
            }
        }

        //2 строчка
        if (count > 1) {
            index = count - 2;
            item = gameHistory.get(index);
            if (item[1] == 0) {
                line_history21.setText(item[0] + " \u1c3d " + item[2] + " = ");
                if (gameHistory.isCorrect(index)) {
                    line_history22.setText("");
                    line_history23.setText("" + item[3]);
                    setRedColorGameHistory(2, false);
                } else {
                    line_history22.setText("" + item[3]);
                    line_history23.setText(" " + gameHistory.getCorrectAnswer(index));
                    setRedColorGameHistory(2, true);
                }
            } else if (item[1] == 1) {
                line_history21.setText(item[0] + " / ");
                if (gameHistory.isCorrect(index)) {
                    line_history22.setText("");
                    line_history23.setText(item[3] + " = " + item[2]);
                    setRedColorGameHistory(2, false);
                } else {
                    line_history22.setText("" + item[3]);
                    line_history23.setText(" " + gameHistory.getCorrectAnswer(index) + " = " + item[2]);
                    setRedColorGameHistory(2, true);
                }
            }
        }
        //3 строчка
        if (count > 2) {
            index = count - 3;
            item = gameHistory.get(index);
            if (item[1] == 0) {
                line_history31.setText(item[0] + " \u1c3d " + item[2] + " = ");
                if (gameHistory.isCorrect(index)) {
                    line_history32.setText("");
                    line_history33.setText("" + item[3]);
                    setRedColorGameHistory(3, false);
                } else {
                    line_history32.setText("" + item[3]);
                    line_history33.setText(" " + gameHistory.getCorrectAnswer(index));
                    setRedColorGameHistory(3, true);
                }
            } else if (item[1] == 1) {
                line_history31.setText(item[0] + " / ");
                if (gameHistory.isCorrect(index)) {
                    line_history32.setText("");
                    line_history33.setText(item[3] + " = " + item[2]);
                    setRedColorGameHistory(3, false);
                } else {
                    line_history32.setText("" + item[3]);
                    line_history33.setText(" " + gameHistory.getCorrectAnswer(index) + " = " + item[2]);
                    setRedColorGameHistory(3, true);
                }
            }
        }
    }

    /**
     * Both colours are read from resources on each call; line numbers other than 1 to 3 change
     * nothing.
     */
    private void setRedColorGameHistory(int line, boolean red) {
        int color = getResources().getColor(R.color.red_light, this.getActivity().getTheme());
        int green = getResources().getColor(R.color.green_history, this.getActivity().getTheme());

        if (!red) {
            color = green;
        }

        if (line == 1) {
            line_history11.setTextColor(color);
            line_history12.setTextColor(color);
            line_history13.setTextColor(color);
        } else if (line == 2) {
            line_history21.setTextColor(color);
            line_history22.setTextColor(color);
            line_history23.setTextColor(color);
        } else if (line == 3) {
            line_history31.setTextColor(color);
            line_history32.setTextColor(color);
            line_history33.setTextColor(color);
        }
    }

    /**
     * Blanking right after binding keeps rows empty until refreshHistory has attempts to show.
     */
    private void initHistoryText(View rootView) {
        line_history11 = rootView.findViewById(R.id.line_history11);
        line_history12 = rootView.findViewById(R.id.line_history12);
        line_history13 = rootView.findViewById(R.id.line_history13);
        line_history21 = rootView.findViewById(R.id.line_history21);
        line_history22 = rootView.findViewById(R.id.line_history22);
        line_history23 = rootView.findViewById(R.id.line_history23);
        line_history31 = rootView.findViewById(R.id.line_history31);
        line_history32 = rootView.findViewById(R.id.line_history32);
        line_history33 = rootView.findViewById(R.id.line_history33);

        eraseHistoryText();
    }


    /**
     * Called only from initHistoryText, before any history is drawn.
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
