/*
 * Shows a multiplication table for a number picked from a row of twelve buttons, in two modes kept
 * in flagTypeText. In mode 1 the buttons read 0–10 and ">", and only the left column of eleven
 * rows is filled. In mode 2 they read "<" and 10–20, and a right column adds multipliers 11–20.
 * onCreateView finds the views, restores the labels, draws a table and wires the buttons; the two
 * end buttons either pick a number or switch modes through setTextButton, while the middle ones
 * always redraw through setText.
 */
package space.belvivan.multiplicationtable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FragmentLean extends Fragment {

    private IMainActivity iMainActivity;
    /**
     * Holds 1 or 2 and is kept by the retained instance, so the mode survives a configuration
     * change while the views are rebuilt.
     */
    private int flagTypeText = 1;

    private TextViewOutLine[] textViews;
    private TextViewOutLine[] textViews2;
    private TextViewOutLine[] btnViews;

    private int[] tv_mass = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6,
            R.id.textView7, R.id.textView8, R.id.textView9, R.id.textView10, R.id.textView11};
    private int[] tv_mass2 = {R.id.textView21, R.id.textView22, R.id.textView23, R.id.textView24, R.id.textView25, R.id.textView26,
            R.id.textView27, R.id.textView28, R.id.textView29, R.id.textView30, R.id.textView31};
    private int[] btn_mass = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7,
            R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12};

    /**
     * Index of the last pressed button, not the multiplier: in mode 2 setText adds 9 to its own
     * parameter copy only.
     */
    private int rang;

    public static FragmentLean newInstance() {
        return new FragmentLean();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        iMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lean, container, false);
        iMainActivity.setToolbarVisible("FragmentLean");

        initTextViews(view);
        // A retained instance in mode 2 gets its labels back on the new view.
        if (flagTypeText == 2) setTextButton(btnViews, 1);
        // Index 2 draws the table of 2 in mode 1 and of 11 in mode 2.
        rang = 2;
        setText(textViews, textViews2, rang);

        btnViews[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rang = 0;
                // In mode 2 this button shows "<", so it switches back to labels 0–10 without
                // redrawing the table.
                if(flagTypeText ==1)
                    setText(textViews, textViews2, rang);
                else if(flagTypeText ==2)
                    setTextButton(btnViews, flagTypeText);

            }
        });

        btnViews[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mode 1 this button shows ">", so it switches to labels 10–20; in mode 2 it is
                // the 20 button, drawn as 11 + 9.
                rang = 11;
                if(flagTypeText ==1)
                    setTextButton(btnViews, flagTypeText);
                else if(flagTypeText ==2)
                    setText(textViews, textViews2, rang);

            }
        });

        // Only indices 1–10; the two end buttons have their own listeners above.
        for(int i=1; i<(btnViews.length-1); i++){
            // Copied to a final local because the anonymous listener can only capture effectively
            // final values.
            final int current = i;
            btnViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rang = current;
                    setText(textViews, textViews2, rang);

                }
            });
        }



        return view;
    }

    private void initTextViews(View v){

        // Sizes match tv_mass, tv_mass2 and btn_mass; an id missing from the layout leaves a null
        // slot that later setText calls dereference.
        textViews = new TextViewOutLine[11];
        for(int i=0; i<tv_mass.length; i++)
            textViews[i] = v.findViewById(tv_mass[i]);

        textViews2 = new TextViewOutLine[11];
        for(int i=0; i<tv_mass2.length; i++)
            textViews2[i] = v.findViewById(tv_mass2[i]);

        btnViews = new TextViewOutLine[12];
        for(int i=0; i<btn_mass.length; i++)
            btnViews[i] = v.findViewById(btn_mass[i]);
    }

    public void setText(TextView[] textViews, TextView[] textViews2, int rang){
        // Maps button index to multiplier in mode 2: index 3 is labelled 12, and 3 + 9 = 12.
        if(flagTypeText != 1)
            rang =rang+9;

        for(int i=1; i<12; i++) {
            // Rows 0–10 show rang · 0 through rang · 10.
            textViews[i-1].setText(rang + " · " + (i-1) + " = " + (rang * (i-1)));
            // Mode 1 clears the second column; mode 2 fills rows 0–9 with rang · 11 through rang ·
            // 20 and pads the eleventh row with spaces, e.g. rang 12 gives 12 · 11 = 132 down to
            // 12 · 20 = 240.
            if(flagTypeText ==1)
                textViews2[i-1].setText("");
            else
            if(i == 11)
                textViews2[i-1].setText("                  ");
            else
                textViews2[i-1].setText(rang + " · " + (10+i) + " = " + ((10+i) * rang));

        }
    }

    public void setTextButton(TextViewOutLine[] txBtn, int flagTypeText){
        // The argument is the mode being left, so passing 1 enters mode 2 and any other value
        // enters mode 1; onCreateView passes 1 to re-enter mode 2.
        if(flagTypeText == 1)
            this.flagTypeText =2;
        else
            this.flagTypeText =1;

        int n;
        if(this.flagTypeText ==1)
            n=0;
        else
            n=10;

        // The arrow takes one end slot and the other buttons count up from n: mode 1 gives 0–10
        // then ">", mode 2 gives "<" then 10–20.
        for(int i=0; i<12; i++){
            // & on booleans evaluates both sides; with plain comparisons the result matches &&.
            if(this.flagTypeText ==1 & i == 11)
                txBtn[i].setText(">");
            else
            if(this.flagTypeText ==2 & i == 0)
                txBtn[i].setText("<");
            else {
                txBtn[i].setText("" + n);
                n++;
            }
        }
    }

}
