/*
 * Main menu screen: when its view is built it hands the host activity a toolbar key and calls
 * setAllStar and setAllTime, then wires each menu tile to a host navigation call. Every screen
 * change goes through IMainActivity.inflateFragmentNoArg with a string key, so this fragment keeps
 * no navigation state of its own. The instance is retained, while the view and its listeners are
 * rebuilt each time onCreateView runs.
 */
package space.belvivan.multiplicationtable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class FragmentMenu extends Fragment {

    private IMainActivity iMainActivity;

    private FrameLayout btn_menu_play;
    private FrameLayout btn_menu_train;
    private FrameLayout btn_menu_learn;
    private FrameLayout btn_menu_stat;
    private FrameLayout btn_menu_settings;
    private FrameLayout btn_menu_ads;

    /**
     * Both parameters are ignored; the fragment is created without arguments.
     */
    public static FragmentMenu newInstance(String param1, String param2) {
        return new FragmentMenu();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement IMainActivity, or this cast throws ClassCastException
        // when the fragment attaches.
        iMainActivity = (IMainActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance skips onCreate on a configuration change, but onCreateView still
        // runs for each new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        iMainActivity.setToolbarVisible("FragmentHome");
        // These host calls run on every view creation, before the tiles are wired.
        iMainActivity.setAllStar();
        iMainActivity.setAllTime();

        initBtnMenu(view);

        return view;
    }


    private void initBtnMenu(View view){
        // Each id must resolve to a FrameLayout in fragment_menu, or the assignment fails or
        // setOnClickListener below hits null.
        btn_menu_play = view.findViewById(R.id.btn_menu_play);
        btn_menu_train = view.findViewById(R.id.btn_menu_train);
        btn_menu_learn = view.findViewById(R.id.btn_menu_learn);
        btn_menu_stat = view.findViewById(R.id.btn_menu_stat);
        btn_menu_settings = view.findViewById(R.id.btn_menu_settings);
        btn_menu_ads = view.findViewById(R.id.btn_menu_ads);

        // The keys are plain strings, so renaming a fragment class is not caught by the compiler
        // at these call sites.
        btn_menu_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iMainActivity.inflateFragmentNoArg("FragmentHome");
            }
        });

        // Same pattern as the tile above: one fixed key per tile, handed straight to the host.
        btn_menu_train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iMainActivity.inflateFragmentNoArg("FragmentTrainMain");
            }
        });

        btn_menu_learn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iMainActivity.inflateFragmentNoArg("FragmentLean");
            }
        });

        btn_menu_stat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iMainActivity.inflateFragmentNoArg("FragmentStatistic");
            }
        });

        btn_menu_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Each listener captures iMainActivity, which onAttach set before this view was created.
        btn_menu_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iMainActivity.inflateFragmentNoArg("FragmentNoAds");
            }
        });
    }
}
