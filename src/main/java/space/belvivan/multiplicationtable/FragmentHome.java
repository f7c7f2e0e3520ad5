/*
 * Home screen with a grid of 12 level tiles for one of four modes, held in changeDifficult 0–3.
 * Each tile shows a star rating read from the "save" SharedPreferences. On view creation the mode
 * is read from preferences, with a one-time migration of the older "biglevel" key. The back and
 * next arrows then cycle the mode with wrap-around, redraw the labels and ratings, and save the
 * new mode. Modes 0 and 1 start FragmentTrain and modes 2 and 3 start FragmentGame; modes 1 and 3
 * pass bigLevel 1. The remaining buttons only forward to IMainActivity.
 */
package space.belvivan.multiplicationtable;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableLayout;

import androidx.fragment.app.Fragment;

public class FragmentHome extends Fragment implements Animation.AnimationListener {

    private IMainActivity iMainActivity;

    private Button btnLearn, btnTrain;
    private FrameLayout btn_menu;

    private ImageButton btn_share, btn_our_apps, btn_star_range;


    private TableLayout tl_level;
    private LinearLayout ll_help;

    private Animation animation;

    /**
     * slevel, blevel, rBmass and flLevelId are parallel 12-entry id tables. Index i in each refers
     * to level i, and the loops in initViews and initFrameOnClick rely on them having the same
     * length.
     */
    private final int[] slevel = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6,
            R.id.textView7, R.id.textView8, R.id.textView9, R.id.textView10, R.id.textView11, R.id.textView12};

    private final int[] blevel = {R.id.textView21, R.id.textView22, R.id.textView23, R.id.textView24, R.id.textView25, R.id.textView26,
            R.id.textView27, R.id.textView28, R.id.textView29, R.id.textView30, R.id.textView31, R.id.textView32};

    /**
     * Filled by initViews. show_level_number shows one of these two label sets and hides the
     * other, depending on the mode.
     */
    private TextViewOutLine[] mtv_small;
    private TextViewOutLine[] mtv_big;


    private final int[] rBmass = {R.id.ratingBar0, R.id.ratingBar1, R.id.ratingBar2, R.id.ratingBar3, R.id.ratingBar4, R.id.ratingBar5,
            R.id.ratingBar6, R.id.ratingBar7, R.id.ratingBar8, R.id.ratingBar9, R.id.ratingBar10, R.id.ratingBar11};

    /**
     * One rating bar per level, refreshed by refresh_ratingBar whenever the mode changes.
     */
    private RatingBar[] mass_rb;

    private ImageButton btn_back_level, btn_next_level, btn_help, btn_close;

    private int[] flLevelId = {R.id.frameL1, R.id.frameL2, R.id.frameL3, R.id.frameL4, R.id.frameL5, R.id.frameL6,
            R.id.frameL7, R.id.frameL8, R.id.frameL9, R.id.frameL10, R.id.frameL11, R.id.frameL12};
    private FrameLayout[] frameLMass = null;

    private boolean bigLevel = false;
    /**
     * Current mode in the range 0–3. It is read from and written to the "changeDifficult"
     * preference, and the level-tile handlers use it to choose the target screen.
     */
    private int changeDifficult = 0;



    public static FragmentHome newInstance() {
        return new FragmentHome();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        iMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object is kept across activity recreation, so fields such as
        // changeDifficult survive. onAttach still runs again, which refreshes iMainActivity.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_home, container, false);
        iMainActivity.setToolbarVisible("FragmentHome");
        // Both activity totals are refreshed every time this view is built, for example when
        // returning from a game.
        iMainActivity.setAllStar();
        iMainActivity.setAllTime();


        initViews(v);

        Context context = getContext();
        // The same "save" preferences file is used for the mode and for the per-level ratings.
        SharedPreferences sp = context.getSharedPreferences("save", Context.MODE_PRIVATE);
        changeDifficult = sp.getInt("changeDifficult", 0);

        //delete old key
        int biglev = sp.getInt("biglevel", 2);
        if (biglev != 2) {
            if (biglev == 1) {
                changeDifficult = 3;
                bigLevel = true;
            }
            else {
                changeDifficult = 2;
                bigLevel = false;
            }
            sp.edit().remove("biglevel").putInt("changeDifficult", changeDifficult).apply();
        }

        // Runs only after the mode is final, so the labels and ratings match the migrated value.
        show_level_number();
        refresh_ratingBar(context);

        btn_menu = v.findViewById(R.id.btn_menu);
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iMainActivity.inflateFragmentNoArg("FragmentMenu");
            }
        });


        initFrameOnClick(context, v);
        initBtnOnClick(v);

        return v;
    }



    private void initViews(View v) {
        // The arrays are sized 12 while the loops run to the id-table length; both are 12.
        mtv_small = new TextViewOutLine[12];
        for (int i = 0; i < slevel.length; i++)
            mtv_small[i] = v.findViewById(slevel[i]);

        mtv_big = new TextViewOutLine[12];
        for (int i = 0; i < blevel.length; i++)
            mtv_big[i] = v.findViewById(blevel[i]);

        mass_rb = new RatingBar[12];
        for (int i = 0; i < rBmass.length; i++)
            mass_rb[i] = v.findViewById(rBmass[i]);
    }

    /**
     * Modes 1 and 3 show the mtv_big labels and modes 0 and 2 show the mtv_small labels. The
     * FragmentGame modes, 2 and 3, tint the visible labels blue_light1; the training modes, 0 and
     * 1, use white.
     */
    private void show_level_number() {
        Resources.Theme theme = getActivity().getTheme();
        for (int i = 0; i < 12; i++) {
            if (changeDifficult == 1 || changeDifficult == 3) {
                mtv_small[i].setVisibility(View.GONE);
                mtv_big[i].setVisibility(View.VISIBLE);

                if (changeDifficult == 3)
                    mtv_big[i].setTextColor(getResources().getColor(R.color.blue_light1, theme ));
                else
                    mtv_big[i].setTextColor(getResources().getColor(R.color.white, theme));
            }
            else {
                mtv_small[i].setVisibility(View.VISIBLE);
                mtv_big[i].setVisibility(View.GONE);

                if (changeDifficult == 2)
                    mtv_small[i].setTextColor(getResources().getColor(R.color.blue_light1, theme ));
                else
                    mtv_small[i].setTextColor(getResources().getColor(R.color.white, theme));

            }
        }
    }



    /**
     * Each mode reads its own block of rating keys. Mode 2 uses level0–level11, mode 3 uses
     * level20–31, mode 0 uses level40–51 and mode 1 uses level60–71. Example: mode 1, tile 4 reads
     * "level64". A missing key shows 0 stars.
     */
    private void refresh_ratingBar(Context context) {
        int norma = 0;

        // offset of the saved level keys for the current mode
        if (changeDifficult == 0)
            norma = 40;
        else
        if (changeDifficult == 1)
            norma = 60;
        else
        if (changeDifficult == 2)
            norma = 0;
        else
            norma = 20;


        SharedPreferences sp = context.getSharedPreferences("save", Context.MODE_PRIVATE);
        for (int i = 0; i < 12; i++) {
            int ratingLevel = sp.getInt("level" + ( i + norma ), 0);
            mass_rb[i].setRating(ratingLevel);
        }

    }


    private void initFrameOnClick(final Context context, View v) {
        ll_help = v.findViewById(R.id.ll_help);
        tl_level = v.findViewById(R.id.tl_level);

        // INVISIBLE rather than GONE keeps the help panel's space reserved, so toggling help does
        // not shift the layout.
        ll_help.setVisibility(View.INVISIBLE);
        tl_level.setVisibility(View.VISIBLE);

        btn_back_level = v.findViewById(R.id.btn_back_level);
        btn_back_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the mode down, wrapping 0 to 3. It then animates the grid, redraws it and
                // saves the mode synchronously with commit. Any exception in these steps is caught
                // and ignored.
                try {
                    if (changeDifficult == 0)
                        changeDifficult = 3;
                    else
                        changeDifficult--;

                    animation = AnimationUtils.loadAnimation(getContext(), R.anim.frame_go_right);
                    tl_level.startAnimation(animation);

                    show_level_number();
                    refresh_ratingBar(getContext());

                    Context context = getContext();
                    SharedPreferences sp = context.getSharedPreferences("save", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putInt("changeDifficult", changeDifficult);
                    ed.commit();

                }
                catch (Exception e) {
                }

            }
        });



        btn_next_level = v.findViewById(R.id.btn_next_level);
        btn_next_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Mirror of the back arrow: the mode steps up and wraps from 3 to 0, and the
                    // grid slides the other way.
                    if (changeDifficult == 3)
                        changeDifficult = 0;
                    else
                        changeDifficult++;

                    animation = AnimationUtils.loadAnimation(getContext(), R.anim.frame_go_left);
                    tl_level.startAnimation(animation);

                    show_level_number();
                    refresh_ratingBar(getContext());

                    Context context = getContext();
                    SharedPreferences sp = context.getSharedPreferences("save", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putInt("changeDifficult", changeDifficult);
                    ed.commit();
                }
                catch (Exception e) {
                }
            }
        });



        btn_help = v.findViewById(R.id.btn_help);
        btn_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help mode swaps the grid for the help panel and hides the mode arrows, so the
                // mode cannot change while help is open. btn_close is the way back.
                tl_level.setVisibility(View.INVISIBLE);
                ll_help.setVisibility(View.VISIBLE);

                btn_help.setVisibility(View.GONE);
                btn_close.setVisibility(View.VISIBLE);
                btn_back_level.setVisibility(View.GONE);
                btn_next_level.setVisibility(View.GONE);
            }
        });

        btn_close = v.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores exactly the visibility that btn_help changed.
                tl_level.setVisibility(View.VISIBLE);
                ll_help.setVisibility(View.INVISIBLE);

                btn_help.setVisibility(View.VISIBLE);
                btn_close.setVisibility(View.GONE);

                btn_back_level.setVisibility(View.VISIBLE);
                btn_next_level.setVisibility(View.VISIBLE);
            }
        });


        //------Init Buttons small level in frame-------//////
        frameLMass = new FrameLayout[12];
        for (int i = 0; i < frameLMass.length; i++) {
            frameLMass[i] = v.findViewById(flLevelId[i]);

            // A final copy of the loop index is needed because the anonymous listener cannot
            // capture the changing i.
            final int levelIndex = i;
            frameLMass[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Example: mode 3 and tile 7 open FragmentGame with level 7 and bigLevel
                        // 1. A null history means a fresh game, and a mode outside 0–3 does
                        // nothing.
                        if (changeDifficult == 0)
                            iMainActivity.inflateFragmentArgLevel("FragmentTrain", levelIndex, 0, null);
                        else
                        if (changeDifficult == 1)
                            iMainActivity.inflateFragmentArgLevel("FragmentTrain", levelIndex, 1, null);
                        else
                        if (changeDifficult == 2)
                            iMainActivity.inflateFragmentArgLevel("FragmentGame", levelIndex, 0, null);
                        else
                        if (changeDifficult == 3)
                            iMainActivity.inflateFragmentArgLevel("FragmentGame", levelIndex, 1, null);
                    }
                    catch (Exception e) {
                    }
                }
            });
        }
    }




    private void initBtnOnClick(View v) {
        btn_share = v.findViewById(R.id.btn_share);
        btn_our_apps = v.findViewById(R.id.btn_our_apps);
        btn_star_range = v.findViewById(R.id.btn_star_range);

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUrl();
            }
        });

        btn_our_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OurApps();
            }
        });

        btn_star_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowManagerFlow();
            }
        });

    }


    /**
     * These three public methods only forward to the activity and keep no state here.
     */
    public void OurApps() {
        iMainActivity.runOurApps();
    }


    public void shareUrl() {
        iMainActivity.runShareUrl();
    }


    public void ShowManagerFlow() {
        iMainActivity.runShowManagerFlow();
    }



    /**
     * Required by Animation.AnimationListener; all three callbacks have empty bodies.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
