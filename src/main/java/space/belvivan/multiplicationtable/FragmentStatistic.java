/*
 * Statistics screen: shows the star count against EventsStatic.ALL_STARS and three pairs of
 * progress bars with percent labels, overall and split into multiplication and division, each for
 * all results and for the last ones. Figures come from a SaveStatistic loaded through
 * SaveStatistic.loadStatistic and kept by the retained instance, while the star count is read from
 * the host activity. onCreateView makes sure the data is loaded before the view lookups and fills,
 * and one button returns to the menu through the host.
 */
package space.belvivan.multiplicationtable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class FragmentStatistic extends Fragment {

    private IMainActivity iMainActivity;

    private ProgressBar pb_all;
    private ProgressBar pb_all_mul;
    private ProgressBar pb_all_div;
    private ProgressBar pb_last;
    private ProgressBar pb_last_mul;
    private ProgressBar pb_last_div;
    private TextViewOutLine tv_all;
    private TextViewOutLine tv_all_mul;
    private TextViewOutLine tv_all_div;
    private TextViewOutLine tv_last;
    private TextViewOutLine tv_last_mul;
    private TextViewOutLine tv_last_div;
    private TextViewOutLine tv_current_stars;
    private FrameLayout btn_menu_stat;

    /**
     * Cached for the life of the retained instance, so it is not reloaded after a configuration
     * change.
     */
    private SaveStatistic saveStatistic = null;

    public static FragmentStatistic newInstance() {
        return new FragmentStatistic();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        iMainActivity = (IMainActivity) getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRetainInstance(true);
        // Loads only while the field is still unset.
        if(saveStatistic==null) {
            saveStatistic = SaveStatistic.loadStatistic(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistic, container, false);

        // Loads here if onCreate left the field null; every getter call below dereferences it
        // without a check.
        if(saveStatistic==null) {
            saveStatistic = SaveStatistic.loadStatistic(getContext());
        }

        tv_current_stars = view.findViewById(R.id.tv_current_stars);

         pb_all = view.findViewById(R.id.pb_all);
         pb_last = view.findViewById(R.id.pb_last);

         pb_all_mul = view.findViewById(R.id.pb_all_mul);
         pb_last_mul = view.findViewById(R.id.pb_last_mul);

         pb_all_div = view.findViewById(R.id.pb_all_div);
         pb_last_div = view.findViewById(R.id.pb_last_div);

         tv_all = view.findViewById(R.id.tv_all);
         tv_last = view.findViewById(R.id.tv_last);

         tv_all_mul = view.findViewById(R.id.tv_all_mul);
         tv_last_mul = view.findViewById(R.id.tv_last_mul);

         tv_all_div = view.findViewById(R.id.tv_all_div);
         tv_last_div = view.findViewById(R.id.tv_last_div);

        btn_menu_stat = view.findViewById(R.id.btn_menu_stat);

        // Read from the host each time the view is built; 7, for example, gives "7 / " followed by
        // ALL_STARS.
        int curStar = iMainActivity.getAllStar();
        tv_current_stars.setText(curStar+" / "+EventsStatic.ALL_STARS);
        // Each bar takes the int percent getter while its label uses a separate text getter with
        // "%" appended, so bar and label are set independently.
        pb_all.setProgress(saveStatistic.getAllPercent());
        tv_all.setText(saveStatistic.getAllPercentText()+"%");
        pb_last.setProgress(saveStatistic.getLastPercent());
        tv_last.setText(saveStatistic.getLastPercentText()+"%");

        pb_all_mul.setProgress(saveStatistic.getMulPercent());
        tv_all_mul.setText(saveStatistic.getMulPercentText()+"%");
        pb_last_mul.setProgress(saveStatistic.getMulPercentLast());
        tv_last_mul.setText(saveStatistic.getMulPercentLastText()+"%");

        pb_all_div.setProgress(saveStatistic.getDivPercent());
        tv_all_div.setText(saveStatistic.getDivPercentText()+"%");
        pb_last_div.setProgress(saveStatistic.getDivPercentLast());
        tv_last_div.setText(saveStatistic.getDivPercentLastText()+"%");


        btn_menu_stat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the menu screen through the host's string key.
                iMainActivity.inflateFragmentNoArg("FragmentMenu");
            }
        });
        return view;
    }

}
