/*
 * Shows the result screen after a round: it restores a GameHistory from the serialized string in
 * its arguments, then displays the stars, the correct and wrong counts and a per-question
 * statistics list. It also offers buttons to go home, repeat the level, go to the next level, or
 * retry the same level with one more minute. onCreate deserializes the history before onCreateView
 * runs, and every view and click handler reads that object. Navigation goes through the host
 * activity, cast to IMainActivity in onAttach. changeDifficult 0 or 1 routes to "FragmentTrain"
 * and any other value routes to "FragmentGame".
 */
package space.belvivan.multiplicationtable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentEndGame extends Fragment {

    /**
     * Restored in onCreate and never reassigned afterwards; onCreateView and both init methods
     * dereference it, so it must be non-null by then.
     */
    private GameHistory gameHistory;
    /**
     * Host activity cast without a check, so a host that does not implement IMainActivity throws
     * ClassCastException on attach.
     */
    private IMainActivity iMainActivity;

    private int colorRed;
    private int colorGreen;

    private TextView add_one_minute;

    private ImageView starResult1;
    private ImageView starResult2;
    private ImageView starResult3;

    private TextView tv_win1, tv_win2;
    private LinearLayout tv_no_win1, tv_no_win2;
    private TextView tv_failed;
    private TextView tv_answer_3star;
    private TextView answer_correct;
    private TextView answer_wrong;

    private FrameLayout btn_menu, btn_next, btn_repeat;
    private FrameLayout btn_add_time;

    /**
     * Bundle key shared by newInstance, which writes the serialized history, and onCreate, which
     * reads it back.
     */
    private static final String ARG_HISTORY_GAME = "paramHistoryGame";


    private String mGameHistory;

    public FragmentEndGame() { }


    /**
     * param1 is expected to be a GameHistory serialized with SaveObjectToSP. Keeping it in the
     * arguments Bundle lets the framework hand it back when it recreates the fragment.
     */
    public static FragmentEndGame newInstance(String param1) {
        FragmentEndGame fragment = new FragmentEndGame();
        Bundle args = new Bundle();
        args.putString(ARG_HISTORY_GAME, param1);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mGameHistory = getArguments().getString(ARG_HISTORY_GAME);
        }
        // Runs even when there are no arguments, in which case mGameHistory is still null when it
        // is handed to the deserializer.
        gameHistory = SaveObjectToSP.getObjectFromString(mGameHistory, GameHistory.class);

        // Both colours are resolved against the activity theme and passed to AdapterStatistic for
        // colouring the history rows.
        colorRed = getResources().getColor(R.color.red_light, getActivity().getTheme());
        colorGreen = getResources().getColor(R.color.green_history, getActivity().getTheme());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        iMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_end_game, container, false);
        iMainActivity.setToolbarVisible("FragmentEndGame");


        RecyclerView rv = v.findViewById(R.id.rv_history);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);

        // The adapter receives the whole history plus the two colours; it is set once and never
        // replaced.
        rv.setAdapter(new AdapterStatistic(gameHistory, colorRed, colorGreen));


        btn_add_time = v.findViewById(R.id.btn_add_time);
        btn_add_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a zero or negative time balance the click does nothing. Otherwise one unit
                // is spent and the same level restarts.
                if (iMainActivity.getAllTime() > 0) {
                    iMainActivity.addAllTime(-1);
                    iMainActivity.setAllTime();
                    // The flag is set before serializing, so the replayed game carries addMinute =
                    // true. If that game ends in three stars, initTextView hides the
                    // add-one-minute label.
                    gameHistory.addMinute = true;

                    String sameGameHistory = SaveObjectToSP.serializedObject(gameHistory);

                    // Example: changeDifficult 1, level 4, bigLevel 1 opens FragmentTrain at 4/1
                    // with this history; changeDifficult 3 opens FragmentGame instead.
                    if (gameHistory.changeDifficult == 0 || gameHistory.changeDifficult == 1)
                        iMainActivity.inflateFragmentArgLevel("FragmentTrain", gameHistory.level, gameHistory.bigLevel, sameGameHistory);
                    else
                        iMainActivity.inflateFragmentArgLevel("FragmentGame", gameHistory.level, gameHistory.bigLevel, sameGameHistory);
                }
            }
        });

        // A three-star result gets no add-time button.
        if (gameHistory.ratingLevel == 3)
            btn_add_time.setVisibility(View.GONE);


        btn_menu = v.findViewById(R.id.btn_menu);
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iMainActivity.showVideo();
                // Any exception from opening the home screen is swallowed, leaving the current
                // screen in place; showVideo has already been called by then.
                try {
                    iMainActivity.inflateFragmentNoArg("FragmentHome");
                }catch (Exception e) { }
            }
        });


        btn_next = v.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int levelNext = gameHistory.level;
                int bigLevelNext = gameHistory.bigLevel;

                // The level order wraps from the end of bigLevel 0 into bigLevel 1. Examples: 5/0
                // goes to 6/0, 11/0 goes to 0/1, and 11/1 is left unchanged.
                if (gameHistory.level == 11 && gameHistory.bigLevel == 0) {
                    levelNext = 0;
                    bigLevelNext = 1;
                }
                // the very last level stays where it is
                else if (gameHistory.level != 11 || gameHistory.bigLevel != 1) {
                    levelNext++;
                }

                // A null history is passed, so the next level starts fresh with addMinute unset.
                if (gameHistory.changeDifficult == 0 || gameHistory.changeDifficult == 1)
                    iMainActivity.inflateFragmentArgLevel("FragmentTrain", levelNext, bigLevelNext, null);
                else
                    iMainActivity.inflateFragmentArgLevel("FragmentGame", levelNext, bigLevelNext, null);

            }
        });


        btn_repeat = v.findViewById(R.id.btn_repeat);
        btn_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the same level and bigLevel with a null history, unlike the add-time
                // button, which passes the current history.
                if (gameHistory.changeDifficult == 0 || gameHistory.changeDifficult == 1)
                    iMainActivity.inflateFragmentArgLevel("FragmentTrain", gameHistory.level, gameHistory.bigLevel, null);
                else
                    iMainActivity.inflateFragmentArgLevel("FragmentGame", gameHistory.level, gameHistory.bigLevel, null);
            }
        });


        initStarResult(v, gameHistory.ratingLevel);
        initTextView(v);

        return v;
    }


    /**
     * Must run after gameHistory is set. It fills the answer counters and toggles the win/fail
     * labels from ratingLevel and addMinute.
     */
    public void initTextView(View v) {

        add_one_minute = v.findViewById(R.id.add_one_minute);
        tv_win1 = v.findViewById(R.id.tv_win1);
        tv_win2 = v.findViewById(R.id.tv_win2);
        tv_failed = v.findViewById(R.id.tv_failed);
        tv_no_win1 = v.findViewById(R.id.tv_no_win1);
        tv_no_win2 = v.findViewById(R.id.tv_no_win2);
        tv_answer_3star = v.findViewById(R.id.tv_answer_3star);

        answer_correct = v.findViewById(R.id.answer_correct);
        answer_wrong = v.findViewById(R.id.answer_wrong);

        // Each number is prefixed with a space; the three-star count is padded with a space on
        // both sides.
        answer_correct.setText(" " + gameHistory.correctAnswer);
        answer_wrong.setText(" " + gameHistory.errorAnswer);
        tv_answer_3star.setText(" " + gameHistory.correctAnswer3Star + " ");


        //---------icon win game------------
        if (gameHistory.ratingLevel == 0) {
            tv_win1.setVisibility(View.GONE);
            tv_win2.setVisibility(View.GONE);
        }
        else {
            tv_failed.setVisibility(View.GONE);
        }

        // Only a rating of exactly 3 hides the no-win blocks. In that case add_one_minute stays
        // visible only if this round was not already an added-minute retry. Ratings 1 and 2 always
        // hide it.
        if (gameHistory.ratingLevel == 3) {
            tv_no_win1.setVisibility(View.GONE);
            tv_no_win2.setVisibility(View.GONE);

            if (gameHistory.addMinute)
                add_one_minute.setVisibility(View.GONE);
        }
        else {
            add_one_minute.setVisibility(View.GONE);
        }


    }


    /**
     * Starts all three stars in the off state, then lights them by rating. Above 2 lights all
     * three, 2 lights the first two, 1 lights only the first, and 0 or below leaves all off.
     * Example: rating 2 shows small on, big on, small off.
     */
    public void initStarResult(View v, int ratingLevel) {
        starResult1 = v.findViewById(R.id.starResult1);
        starResult2 = v.findViewById(R.id.starResult2);
        starResult3 = v.findViewById(R.id.starResult3);

        starResult1.setImageResource(R.drawable.star_result_small_off);
        starResult2.setImageResource(R.drawable.star_result_big_off);
        starResult3.setImageResource(R.drawable.star_result_small_off);

        if (ratingLevel > 2) {
            starResult1.setImageResource(R.drawable.star_result_small);
            starResult2.setImageResource(R.drawable.star_result_big);
            starResult3.setImageResource(R.drawable.star_result_small);
        }
        else {
            if (ratingLevel == 2) {
                starResult1.setImageResource(R.drawable.star_result_small);
                starResult2.setImageResource(R.drawable.star_result_big);
            }
            else {
                if (ratingLevel == 1) {
                    starResult1.setImageResource(R.drawable.star_result_small);
                }
            }
        }

    }




}
