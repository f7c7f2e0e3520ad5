/*
 * Runs a drill screen that mixes multiplication and division examples for the factors the caller
 * switched on. newInstance packs a 20-slot on/off array into the arguments, and onCreateView turns
 * it into a factor list, sets the range of the second number and shows the first example. Digit
 * buttons build an answer of up to three digits in answerMass and rangAnswer, which massToInt
 * turns into a number. OK passes that number to checkAnswer, which logs it in gameHistory, redraws
 * the three history lines, updates the counters and draws the next example. Because the instance
 * is retained, counters, history and the division skip count carry over when the view is rebuilt.
 */
package space.belvivan.multiplicationtable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Random;

public class FragmentTrain2 extends Fragment {

    private TextViewOutLine tv_correct;
    private TextViewOutLine tv_error;


    private IMainActivity iMainActivity;
    /**
     * Key under which newInstance stores the on/off array and onCreate reads it back.
     */
    private static final String ARG_LEVELUP = "levelUp";
    // the fragment initialization parameters
    private int[] levelUp;

    private AnswerOptions answerOptions;

    /**
     * Factors from 1 to 20 whose slot in levelUp equals 1, in ascending order; onCreateView
     * rebuilds it each time it runs.
     */
    private ArrayList<Integer> factor_list_on;

    private int leftfactor;
    private int rightfactor;
    /**
     * Pair drawn by the previous set_any_example call, used for the one repeat retry and, right
     * after assignment, to build the dividend for division.
     */
    private int leftfactorold = 0;
    private int rightfactorold = 0;

    private TextViewOutLine textExample;
    /**
     * Typed digits, most significant first; only the first rangAnswer entries are read by
     * massToInt.
     */
    private int[] answerMass = {0, 0, 0};
    /**
     * Expected answer: the product for a multiplication example, the hidden factor for a division
     * example.
     */
    private int okAnswer;
    /**
     * Count of digits typed, from 0 to 3, and also the index of the next free slot in answerMass.
     */
    private int rangAnswer;
    private int errorAnswer = 0;
    private int correctAnswer = 0;
    private Animation animation;

    /**
     * Either 0 or 1; it lifts the second number's upper bound from 10 to 20. Only setBigLevelIs
     * assigns it, and only the value 1.
     */
    private int biglevelis=0;

    private TextViewOutLine line_history11;
    private TextViewOutLine line_history12;
    private TextViewOutLine line_history13;
    private TextViewOutLine line_history21;
    private TextViewOutLine line_history22;
    private TextViewOutLine line_history23;
    private TextViewOutLine line_history31;
    private TextViewOutLine line_history32;
    private TextViewOutLine line_history33;
    private GameHistory gameHistory;
    /**
     * Picked by setDivision for each example; it decides the text format, the meaning of okAnswer
     * and the operation flag stored in history.
     */
    private boolean isDivision=false;
    /**
     * Each setDivision call counts this down instead of choosing, leaving isDivision at its
     * starting false, so the first four examples are multiplication.
     */
    private int skipDivision=4; //don't give division examples the first few times

    public FragmentTrain2() {
        // Required empty public constructor
    }

    /**
     * onCreateView reads levelUp[0] to levelUp[19], so the array passed here needs at least 20
     * entries.
     */
    public static FragmentTrain2 newInstance( int[] levelUp) {
        FragmentTrain2 fragment = new FragmentTrain2();
        Bundle args = new Bundle();
        args.putIntArray(ARG_LEVELUP, levelUp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity implements IMainActivity,
        // which onCreateView relies on.
        iMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across activity recreation and skips onCreate then,
        // so gameHistory is created once and keeps its entries.
        setRetainInstance(true);
        if (getArguments() != null) {
            levelUp = getArguments().getIntArray(ARG_LEVELUP);

        }
        gameHistory = new GameHistory();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_train2, container, false);

        iMainActivity.setToolbarVisible("FragmentTrain2");

        tv_error = view.findViewById(R.id.showError);
        tv_correct = view.findViewById(R.id.showCorrect);
        // Counters are written from the fields because a retained instance can reach here with
        // non-zero counts.
        tv_correct.setText("" + correctAnswer);
        tv_error.setText("" + errorAnswer);

        textExample = view.findViewById(R.id.textExample);

        //history
        initHistoryText(view);
        // The history lines were just blanked by initHistoryText; this refills them from the
        // entries already in gameHistory.
        refreshHistory();


        if (answerOptions == null) answerOptions = new AnswerOptions();
        if(factor_list_on ==null) factor_list_on = new ArrayList<>();
        // Cleared before refilling so a rebuilt view does not add every factor a second time.
        factor_list_on.clear();
        //find out which factor is on
        int i=0;
        // Slot i stands for factor i + 1, so levelUp[6] == 1 turns on 7. At least one slot must be
        // 1, because set_any_example draws with nextInt(size), which throws
        // IllegalArgumentException for a size of 0.
        while(i<20){
            if (levelUp[i]==1) factor_list_on.add(i+1);
            i++;
        }

        // Must follow the list build, and precede set_any_example, whose number range depends on
        // the result.
        setBigLevelIs();

        // A rebuilt view gets a fresh example, and this call also uses up one of the skipDivision
        // countdown steps.
        set_any_example();
        initBtnOnClick(view);
        return view;
    }

    /**
     * Scores the typed digits against okAnswer. Every attempt goes into history first, then a
     * correct answer, or a wrong one when OK is 1, bumps its counter, clears the input and draws a
     * new example.
     */
    public void checkAnswer(int OK) {
        int typedAnswer = massToInt();

        // save history
        if (isDivision){
           // For division leftfactor holds the dividend, so the entry is stored as dividend, flag
           // 1, quotient, typed divisor.
           gameHistory.add(leftfactor, 1, rightfactor, typedAnswer);
        }else {
            gameHistory.add(leftfactor, 0, rightfactor, typedAnswer);
        }
        refreshHistory();

        if (typedAnswer == okAnswer) {
            correctAnswer++;
            tv_correct.setText("" + correctAnswer);
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_answer);
            tv_correct.startAnimation(animation);
            answerMass[0] = 0;
            answerMass[1] = 0;
            answerMass[2] = 0;
            rangAnswer = 0;
            set_any_example();
        } else if (OK == 1) {
            errorAnswer++;
            tv_error.setText("" + errorAnswer);
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_answer);
            tv_error.startAnimation(animation);
            answerMass[0] = 0;
            answerMass[1] = 0;
            answerMass[2] = 0;
            rangAnswer = 0;
            set_any_example();
        }
        // The slide animation runs after every check, whatever the result.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.text_go_left);
        textExample.startAnimation(animation);
    }


    /**
     * Redraws the example with the current input in place of the unknown; the division form puts
     * the typed number in the divisor slot.
     */
    public void refreshTextExample() {
        //if nothing has been entered yet, show "?" instead of the answer
        int typedAnswer = massToInt();
        // `&` on booleans evaluates both sides but gives the same result as `&&`. Since rangAnswer
        // 0 already gives a typed value of 0, typed zeros such as 00 show as 0 rather than "?".
        if (rangAnswer == 0 & typedAnswer == 0) {
            if (isDivision){
                textExample.setText(leftfactor + " / ? = " + rightfactor);
            }else {
                textExample.setText(leftfactor + " \u1c3D " + rightfactor + " = ?");
            }
        } else {
            if (isDivision){
                textExample.setText(leftfactor + " / " + typedAnswer + " = " + rightfactor);
            }else {
                textExample.setText(leftfactor + " \u1c3D " + rightfactor + " = " + typedAnswer);
            }
        }
    }


    /**
     * Draws a new pair and sets okAnswer and the example text; it does not clear answerMass, which
     * is safe because rangAnswer is reset to 0.
     */
    public void set_any_example() {

        final Random rnd = new Random();


        //produce numbers
        setDivision();

        int listLength = factor_list_on.size();
        leftfactor = factor_list_on.get(rnd.nextInt(listLength));
        // nextInt(n) gives 0..n-1, so biglevelis 0 yields 1..10 and biglevelis 1 yields 1..20.
        rightfactor = rnd.nextInt(biglevelis*10 + 10) + 1;
        // avoid repeating the previous example
        // Only one retry is made, so the same pair can still come up twice in a row.
        if (leftfactor == leftfactorold & rightfactor == rightfactorold) {
            leftfactor = factor_list_on.get(rnd.nextInt(listLength));
            rightfactor = rnd.nextInt(biglevelis*10+ 10) + 1;
        }

        // Stored before the division rewrite, so leftfactorold keeps the factor rather than the
        // dividend.
        leftfactorold = leftfactor;
        rightfactorold = rightfactor;

        okAnswer = leftfactor * rightfactor;
        rangAnswer = 0;
        // For division this text is replaced a few lines below.
        textExample.setText(leftfactor + " \u1c3D " + rightfactor + " = ?");

        //special set for division
        if (leftfactor==0) {isDivision=false;} //not work zero with divisions
        // Turns the pair into a division with the left factor hidden: with 7 and 4 drawn, the
        // screen shows 28 / ? = 4 and okAnswer becomes 7.
        if (isDivision) {
            okAnswer =leftfactor;
            // The old fields were just set to the current pair, so this is the product of the
            // pair.
            leftfactor = leftfactorold*rightfactorold;
            textExample.setText(this.leftfactor + " / ? = " +rightfactor);
        }
    }


    /**
     * Builds the number from the typed digits, reading them in entry order. With digits 1, 2, 5
     * and rangAnswer 3 it computes 1*100 + 2*10 + 5*1 = 125; with rangAnswer 0 it returns 0.
     */
    public int massToInt(){
        int k=0;
        int pow[] = {1, 10, 100};
        for (int i = 0; i < (rangAnswer); i++) {
            k = k + (answerMass[i]) * pow[rangAnswer-i-1];
        }
        return k;
    }

    /**
     * After the countdown ends, each call re-picks isDivision at random.
     */
    public void setDivision(){
        if (skipDivision>0){
            skipDivision--;
            return;
        }
        Random rand = new Random();
        // nextInt(10) returns 0..9, and only 6 to 9 pass, so about 4 examples in 10 are division.
        if (rand.nextInt(10)>5){
            isDivision=true;
        } else {
            isDivision=false;
        }
    }

    /**
     * Sets biglevelis to 1 as soon as any enabled factor is above 10, which widens the second
     * number's range in set_any_example.
     */
    public  void  setBigLevelIs(){
        for (int i = 0; i < factor_list_on.size(); i++) {
            if (factor_list_on.get(i)>10){
                biglevelis=1;
                break;
            }

        }

    }

    /**
     * Wires the keypad. Digits append to answerMass, DEL drops the last digit, ERC clears the
     * input and OK submits, and each change redraws the example.
     */
    private void initBtnOnClick(View view) {

//         0
        TextView textbtn0 = view.findViewById(R.id.textbtn0);
        textbtn0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Caps input at three digits (at most 999), since answerMass has three slots;
                // extra presses are ignored.
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 0;
                    rangAnswer++;
                    refreshTextExample();
                }
            }
        });

//         1
        TextView textbtn1 = view.findViewById(R.id.textbtn1);
        textbtn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 1;
                    rangAnswer++;
                    refreshTextExample();
                }
            }
        });

//         2
        TextView textbtn2 = view.findViewById(R.id.textbtn2);
        textbtn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 2;
                    rangAnswer++;
                    refreshTextExample();
                }
            }
        });

//         3
        TextView textbtn3 = view.findViewById(R.id.textbtn3);
        textbtn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 3;
                    rangAnswer++;
                    refreshTextExample();
                }
            }
        });

//         4
        TextView textbtn4 = view.findViewById(R.id.textbtn4);
        textbtn4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 4;
                    rangAnswer++;
                    refreshTextExample();
                }
            }
        });

//         5
        TextView textbtn5 = view.findViewById(R.id.textbtn5);
        textbtn5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 5;
                    rangAnswer++;
                    refreshTextExample();
                }
            }
        });


//         6
        TextView textbtn6 = view.findViewById(R.id.textbtn6);
        textbtn6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 6;
                    rangAnswer++;
                    refreshTextExample();
                }
            }
        });

//         7
        TextView textbtn7 = view.findViewById(R.id.textbtn7);
        textbtn7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 7;
                    rangAnswer++;
                    refreshTextExample();
                }
            }
        });

//         8
        TextView textbtn8 = view.findViewById(R.id.textbtn8);
        textbtn8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 8;
                    rangAnswer++;
                    refreshTextExample();
                }
            }
        });

//         9
        TextView textbtn9 = view.findViewById(R.id.textbtn9);
        textbtn9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rangAnswer < 3) {
                    answerMass[rangAnswer] = 9;
                    rangAnswer++;
                    refreshTextExample();
                }
            }
        });

//         DEL
        TextView textbtndel = view.findViewById(R.id.textbtndel);
        textbtndel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Removes only the last typed digit and does nothing when the input is empty.
                if (rangAnswer > 0) {
                    answerMass[rangAnswer - 1] = 0;
                    rangAnswer--;
                    refreshTextExample();
                }
            }
        });

//         ERC
        TextView textbtnerc = view.findViewById(R.id.textbtnerc);
        textbtnerc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears every slot, not just the typed ones, then shows the unknown again.
                answerMass[0] = 0;
                answerMass[1] = 0;
                answerMass[2] = 0;

                rangAnswer = 0;
                refreshTextExample();
            }
        });

//         OK
        TextView textbtnok = view.findViewById(R.id.textbtnok);
        textbtnok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes 1, so a wrong answer is counted and the game moves to a new example.
                checkAnswer(1);
            }
        });

    }



    private void refreshHistory(){
        int count = gameHistory.count();
        int [] item;

        if (count>0){
            item = gameHistory.get(count-1);
            // Flag 0 is multiplication: the left column shows the example, and the right column
            // shows the typed answer when correct. When wrong, the middle column shows the typed
            // answer and the right column shows the value from getCorrectAnswer.
            if (item[1]==0){
                line_history11.setText(item[0] + " \u1c3D " + item[2] + " = ");
                if (gameHistory.isCorrect(count-1)){
                    line_history12.setText("");
                    line_history13.setText("" + item[3]);
                    setRedColorGameHistory(1, false);
                } else {
                    line_history12.setText("" + item[3]);
                    line_history13.setText(" " + gameHistory.getCorrectAnswer(count-1));
                    setRedColorGameHistory(1, true);
                }
            }
            else if (item[1]==1){
                // Flag 1 is division, with the divisor slot as the answer: a correct 28 / 7 = 4
                // shows 28 / then 7 = 4.
                line_history11.setText(item[0] + " / ");
                if (gameHistory.isCorrect(count-1)){
                    line_history12.setText("");
                    line_history13.setText(item[3] + " = " + item[2]);
                    setRedColorGameHistory(1, false);
                } else {
                    line_history12.setText("" + item[3]);
                    line_history13.setText(" " + gameHistory.getCorrectAnswer(count-1) + " = " + item[2]);
                    setRedColorGameHistory(1, true);
                }
            }
        }

        if (count>1){
            item = gameHistory.get(count-2);
            if (item[1]==0){
                line_history21.setText(item[0] + " \u1c3D " + item[2] + " = ");
                if (gameHistory.isCorrect(count-2)){
                    line_history22.setText("");
                    line_history23.setText("" + item[3]);
                    setRedColorGameHistory(2, false);
                } else {
                    line_history22.setText("" + item[3]);
                    line_history23.setText(" " + gameHistory.getCorrectAnswer(count-2));
                    setRedColorGameHistory(2, true);
                }
            }
            else if (item[1]==1){
                line_history21.setText(item[0] + " / ");
                if (gameHistory.isCorrect(count-2)){
                    line_history22.setText("");
                    line_history23.setText(item[3] + " = " + item[2]);
                    setRedColorGameHistory(2, false);
                } else {
                    line_history22.setText("" + item[3]);
                    line_history23.setText(" " + gameHistory.getCorrectAnswer(count-2) + " = " + item[2]);
                    setRedColorGameHistory(2, true);
                }
            }
        }

        if (count>2){
            item = gameHistory.get(count-3);
            if (item[1]==0){
                line_history31.setText(item[0] + " \u1c3D " + item[2] + " = ");
                if (gameHistory.isCorrect(count-3)){
                    line_history32.setText("");
                    line_history33.setText("" + item[3]);
                    setRedColorGameHistory(3, false);
                } else {
                    line_history32.setText("" + item[3]);
                    line_history33.setText(" " + gameHistory.getCorrectAnswer(count-3));
                    setRedColorGameHistory(3, true);
                }
            }
            else if (item[1]==1){
                line_history31.setText(item[0] + " / ");
                if (gameHistory.isCorrect(count-3)){
                    line_history32.setText("");
                    line_history33.setText(item[3] + " = " + item[2]);
                    setRedColorGameHistory(3, false);
                } else {
                    line_history32.setText("" + item[3]);
                    line_history33.setText(" " + gameHistory.getCorrectAnswer(count-3) + " = " + item[2]);
                    setRedColorGameHistory(3, true);
                }
            }
        }
    }


    /**
     * Colors all three columns of one history line red for a wrong entry or green for a correct
     * one.
     */
    private  void setRedColorGameHistory(int line, boolean redNotGreen){
        @ColorInt int color;
        // Resources.getColor(int, Theme) needs API level 23 or later.
        @ColorInt int red = getResources().getColor(R.color.red_light, getActivity().getTheme());
        @ColorInt int green = getResources().getColor(R.color.green_history, getActivity().getTheme());

        if (redNotGreen){
            color=red;
        }else {
            color=green;
        }

        // A line value outside 1 to 3 changes no color.
        if (line==1) {
            line_history11.setTextColor(color);
            line_history12.setTextColor(color);
            line_history13.setTextColor(color);
        } else if (line==2) {
            line_history21.setTextColor(color);
            line_history22.setTextColor(color);
            line_history23.setTextColor(color);
        } else if (line==3) {
            line_history31.setTextColor(color);
            line_history32.setTextColor(color);
            line_history33.setTextColor(color);
        }
    }


    /**
     * Looks up the nine history views, three lines of three columns each, then blanks them so old
     * text is never shown before refreshHistory runs.
     */
    private void initHistoryText(View view){
        line_history11 = view.findViewById(R.id.line_history11);
        line_history12 = view.findViewById(R.id.line_history12);
        line_history13 = view.findViewById(R.id.line_history13);
        line_history21 = view.findViewById(R.id.line_history21);
        line_history22 = view.findViewById(R.id.line_history22);
        line_history23 = view.findViewById(R.id.line_history23);
        line_history31 = view.findViewById(R.id.line_history31);
        line_history32 = view.findViewById(R.id.line_history32);
        line_history33 = view.findViewById(R.id.line_history33);
        //erase history in screen
        eraseHistoryText();
    }

    /**
     * Sets all nine history columns to empty text; text colors are left as they were.
     */
    private void eraseHistoryText(){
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
