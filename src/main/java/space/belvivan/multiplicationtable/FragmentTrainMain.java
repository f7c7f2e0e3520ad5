/*
 * Shows a grid of 20 toggle tiles, each selecting one level for training, and opens one of two
 * training screens with the selected levels. The int array levelup holds the selection. onAttach
 * copies it in from Array.levelup, each tile click flips one entry and swaps that tile's on and
 * off images, and onPause copies it back, so a selection outlives the view. The host activity is
 * reached through IMainActivity.
 */
package space.belvivan.multiplicationtable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public class FragmentTrainMain extends Fragment {

    /**
     * Position i in each of these view arrays and in the id arrays below belongs to the same tile,
     * so tile i uses fl_(i+1), tv_(i+1), imv_on_(i+1) and imv_off_(i+1).
     */
    private FrameLayout[] fl_btn_mass;
    private TextViewOutLine[] tv_mass;
    private ImageView[] imv_on_mass;
    private ImageView[] imv_off_mass;
    private IMainActivity iMainActivity;

    private int[] id_fl_btn_mass = new int[]{R.id.fl_1, R.id.fl_2, R.id.fl_3, R.id.fl_4,
            R.id.fl_5, R.id.fl_6, R.id.fl_7,
            R.id.fl_8, R.id.fl_9, R.id.fl_10,
            R.id.fl_11, R.id.fl_12, R.id.fl_13,
            R.id.fl_14, R.id.fl_15, R.id.fl_16,
            R.id.fl_17, R.id.fl_18, R.id.fl_19,
            R.id.fl_20
    };

    private int[] id_tv_mass = new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4,
            R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8,
            R.id.tv_9, R.id.tv_10, R.id.tv_11,
            R.id.tv_12, R.id.tv_13, R.id.tv_14,
            R.id.tv_15, R.id.tv_16, R.id.tv_17,
            R.id.tv_18, R.id.tv_19, R.id.tv_20
    };

    private int[] id_imv_on_mass = new int[]{R.id.imv_on_1, R.id.imv_on_2,
            R.id.imv_on_3, R.id.imv_on_4,
            R.id.imv_on_5, R.id.imv_on_6,
            R.id.imv_on_7, R.id.imv_on_8,
            R.id.imv_on_9, R.id.imv_on_10,
            R.id.imv_on_11, R.id.imv_on_12,
            R.id.imv_on_13, R.id.imv_on_14,
            R.id.imv_on_15, R.id.imv_on_16,
            R.id.imv_on_17, R.id.imv_on_18,
            R.id.imv_on_19, R.id.imv_on_20
    };

    private int[] id_imv_off_mass = new int[]{R.id.imv_off_1, R.id.imv_off_2,
            R.id.imv_off_3, R.id.imv_off_4,
            R.id.imv_off_5, R.id.imv_off_6,
            R.id.imv_off_7, R.id.imv_off_8,
            R.id.imv_off_9, R.id.imv_off_10,
            R.id.imv_off_11, R.id.imv_off_12,
            R.id.imv_off_13, R.id.imv_off_14,
            R.id.imv_off_15, R.id.imv_off_16,
            R.id.imv_off_17, R.id.imv_off_18,
            R.id.imv_off_19, R.id.imv_off_20
    };


    /**
     * One flag per level, where 1 means selected. It has 22 entries, but only the first 20 have
     * tiles, and these starting values are overwritten by the copy made in onAttach.
     */
    public int[] levelup = new int[] {0,1,1,1,1,1,1,1,1,0,
                                      0,0,0,0,0,0,0,0,0,0,
                                      0,0};

    private static final String ARG_LEVELUP = "levelUp";

    private FrameLayout btnChoose, btnWrite;

    public static FragmentTrainMain newInstance() {
        return new FragmentTrainMain();
    }

    public static FragmentTrainMain newInstance(int[] levelUp) {
        FragmentTrainMain fragment = new FragmentTrainMain();
        Bundle args = new Bundle();
        args.putIntArray(ARG_LEVELUP, levelUp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads Array.levelup by index up to this array's length of 22, so that array must have at
        // least that many entries; toggles change only this copy until onPause writes it back.
        for (int i = 0; i < levelup.length; i++) {
            levelup[i] = Array.levelup[i];
        }
        // The cast throws ClassCastException unless the host activity implements IMainActivity;
        // onCreateView depends on this field, which is set here because attach comes before view
        // creation.
        iMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntArray(ARG_LEVELUP, levelup);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object across configuration changes, so levelup keeps its values
        // when the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train_main, container, false);

        iMainActivity.setToolbarVisible("FragmentTrainMain");

        // These lookups must finish before showLevelUp and the listener loop below, which index
        // the arrays they fill.
        initFrameLayout(view);
        initTextViews(view);
        initImageView(view);
        showLevelUp();

        btnChoose = view.findViewById(R.id.btnChoose);
        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates only when at least one level is selected, passing the fragment's own
                // levelup array; the second button does the same for FragmentTrain2.
                if (check_go_train()){
                    try {iMainActivity.inflateFragmentArgLevelUp("FragmentTrain", levelup);} catch (Exception e){}
                }
            }
        });

        btnWrite = view.findViewById(R.id.btnWrite);
        btnWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_go_train()){
                    try {iMainActivity.inflateFragmentArgLevelUp("FragmentTrain2", levelup);} catch (Exception e){}
                }
            }
        });

        for (int i = 0; i < fl_btn_mass.length; i++) {
            // Copies the loop index into a final local so each anonymous listener keeps its own
            // tile number.
            final int j = i;
            fl_btn_mass[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {put_level_up(j);} catch (Exception e){}
                }
            });
        }

        return view;
    }

    private void initFrameLayout(View view) {
        fl_btn_mass = new FrameLayout[20];
        for (int i = 0; i < id_fl_btn_mass.length; i++) {
            fl_btn_mass[i] = view.findViewById(id_fl_btn_mass[i]);
        }
    }

    private void initTextViews(View view) {
        tv_mass = new TextViewOutLine[20];
        for (int i = 0; i < id_tv_mass.length; i++) {
            tv_mass[i] = view.findViewById(id_tv_mass[i]);
        }
    }

    private void initImageView(View view) {

        imv_on_mass = new ImageView[20];
        for (int i = 0; i < id_imv_on_mass.length; i++) {
            imv_on_mass[i] = view.findViewById(id_imv_on_mass[i]);
        }

        imv_off_mass = new ImageView[20];
        for (int i = 0; i < id_imv_off_mass.length; i++) {
            imv_off_mass[i] = view.findViewById(id_imv_off_mass[i]);
        }
    }

    /**
     * A 0 becomes 1 and shows the on image; any other value becomes 0 and shows the off image. For
     * index 3 holding 1, the entry becomes 0, imv_on_4 is hidden and imv_off_4 is shown.
     */
    private void put_level_up(int index){
        try{

            if (levelup[index] == 0){
                levelup[index] = 1;
                imv_on_mass[index].setVisibility(View.VISIBLE);
                imv_off_mass[index].setVisibility(View.INVISIBLE);
            } else {
                levelup[index] = 0;
                imv_on_mass[index].setVisibility(View.INVISIBLE);
                imv_off_mass[index].setVisibility(View.VISIBLE);
            }

        } catch (Exception e){}
    }

    /**
     * Nonzero means on; the loop follows the image array length, so only the first 20 flags are
     * shown.
     */
    private void showLevelUp() {
        for (int i = 0; i < imv_on_mass.length; i++) {
            if (levelup[i] == 0){
                imv_on_mass[i].setVisibility(View.INVISIBLE);
                imv_off_mass[i].setVisibility(View.VISIBLE);
            } else {
                imv_on_mass[i].setVisibility(View.VISIBLE);
                imv_off_mass[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Scans indices 0 through 20 and returns true at the first entry equal to exactly 1, so a
     * value such as 2 does not count.
     */
    public boolean check_go_train(){
        for (int i = 0; i < 21; i++) {
            if (levelup[i]==1) return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes the flags back to Array.levelup, where the next onAttach reads them.
        for (int i = 0; i < levelup.length; i++) {
            Array.levelup[i] = levelup[i];
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
