/*
 * Hosts every screen of the app as a fragment swapped into one container, and keeps the shared
 * toolbar (back buttons, star score, time) in step with the screen through the IMainActivity
 * methods. Scores and the time value live in the private "save" SharedPreferences. The star total
 * is summed from level keys on each request, while time is cached in iTime and written back on
 * every change. A banner ad and an interstitial ad load at start, and the interstitial is shown on
 * every third train-back press or every third showVideo call. The activity also offers sharing, an
 * in-app review request, a more-apps link and a double-press back to exit.
 */
package space.belvivan.multiplicationtable;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

public class MainActivity extends AppCompatActivity implements IMainActivity{
    /**
     * Banner from the layout, kept GONE until an ad has loaded so an empty slot never takes space.
     */
    private AdView mAdView;
    /**
     * Interstitial unit id, picked in onCreate between the test and live ids; loadAd reads it, so
     * it must be set before the first load.
     */
    private String AdUnitId = null;
    /**
     * Banner reload attempts left after load failures; starts at 5 and is never reset, so at most
     * five retries happen per activity instance.
     */
    private int countTryAds = 5;
    /**
     * Null until an interstitial load succeeds and again after a failed load; both show sites
     * check for null before showing.
     */
    public InterstitialAd mInterstitialAd;

    /**
     * Together with backPressedTime, implements the press-back-twice-to-exit rule in
     * onBackPressed.
     */
    private Toast backToast;
    private long backPressedTime;
    int nightMode;
    /**
     * Used only for the first banner request; retries build fresh requests.
     */
    private AdRequest adRequest;

    private TextViewOutLine tv_score;
    private TextViewOutLine tv_time;
    private ImageButton btn_back, btn_back_train, btn_back_menu;
    private FrameLayout fl_btn_back;

    /**
     * Cached copy of the stored "time" value; -1 until setAllTime reads preferences, then passed
     * to FragmentGame and FragmentTrain.
     */
    private int iTime;
    /**
     * Train-back presses since the last interstitial attempt; at the third press it is reset to 0.
     */
    private int countShowVideo;
    /**
     * showVideo calls since the last interstitial attempt, counted separately from countShowVideo.
     */
    private int countShowVideoEnd;


    @Override
    protected void onPause() {
        super.onPause ();
    }

    @Override
    protected void onResume() {
        super.onResume ();

        // Reapplies fullscreen and sticky immersive mode on every resume, so the status and
        // navigation bars are hidden again whenever the activity returns to the foreground.
        Window w = getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Forces light mode for the whole app regardless of the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // Initializes the Mobile Ads SDK before any banner or interstitial request below.
        MobileAds.initialize(this);

        AdView adView = new AdView(this);
        if (EventsStatic.test_app)
        {
            adView.setAdUnitId(EventsStatic.id_test_banner);
        } else adView.setAdUnitId(EventsStatic.id_banner);

        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // The banner stays hidden until onAdLoaded; in screenshot mode no request is made at all,
        // so it never appears.
        mAdView.setVisibility(View.GONE);
        if (!EventsStatic.screen_shot_app) mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (!EventsStatic.screen_shot_app) mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Requests a new banner after the current one is closed, so the slot refills.
                mAdView.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                // On failure the banner is hidden, then retried while countTryAds is positive;
                // after five failures it stays hidden.
                mAdView.setVisibility(View.GONE);

                if (countTryAds > 0) {
                    mAdView.loadAd(new AdRequest.Builder().build());
                    countTryAds--;
                }
            }
        });


        // Chooses the interstitial unit id before loadAd, which depends on AdUnitId.
        if (EventsStatic.test_app)
        {
            AdUnitId = EventsStatic.id_test_video;
        } else AdUnitId = EventsStatic.id_video;

        loadAd();

        countShowVideo = 0;
        countShowVideoEnd = 0;

        btn_back = findViewById(R.id.btn_back);
        btn_back_train = findViewById(R.id.btn_back_train);
        btn_back_menu = findViewById(R.id.btn_back_menu);
        tv_score = findViewById(R.id.tv_score);
        tv_time = findViewById(R.id.tv_time);
        fl_btn_back = findViewById(R.id.fl_btn_back);


        // Must run after the findViewById calls, because the listeners are attached to those
        // views.
        initBtnOnClick();


        //проверяем очки
        setAllStar();
        //проверяем время
        iTime = -1;
        // setAllTime replaces the -1 with the stored value, or writes and uses 10 on the first
        // run.
        setAllTime();

        // Adds the home screen only on a fresh start; after recreation the fragment manager
        // restores the current screen, which would otherwise be replaced by home.
        if (savedInstanceState == null)
        init();
    }


    /**
     * Starts an asynchronous interstitial load. On success the ad is stored in mInterstitialAd,
     * and each success overwrites any earlier ad. On failure the field is set to null so show
     * calls skip it. The full-screen callbacks only delegate to super.
     */
    public void loadAd(){

        InterstitialAd.load(MainActivity.this, AdUnitId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded (interstitialAd);
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad (loadAdError);
                        mInterstitialAd = null;
                    }
                });
    }


    private void initBtnOnClick() {

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inflateFragmentNoArg("FragmentHome");
            }
        });

        btn_back_train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inflateFragmentNoArg("FragmentTrainMain");

                // Example: presses one and two only navigate. The third resets the count to 0,
                // shows the ad if one is loaded, and starts a new load whether or not an ad was
                // shown.
                countShowVideo++;
                if (countShowVideo > 2) {
                    countShowVideo = 0;
                    if (mInterstitialAd != null){
                        mInterstitialAd.show(MainActivity.this);
                    }
                    loadAd();
                }
            }
        });

        btn_back_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inflateFragmentNoArg("FragmentMenu");
            }
        });
    }

    private void init() {
        doFragmentTransaction (new FragmentHome (), "FragmentHome", false);
    }

    /**
     * Sums the keys level0..level11, level20..level31, level40..level51 and level60..level71,
     * with missing keys counting as 0. For example, level3=2 and level41=3 with nothing else
     * stored gives 5.
     */
    private int get_all_star(){
        SharedPreferences pref = getSharedPreferences ("save", MODE_PRIVATE);
        int res = 0;
        for (int tt = 0; tt <12; tt++) {
            res += pref.getInt ("level" + tt, 0);
            res += pref.getInt ("level" + (tt + 20), 0);
            res += pref.getInt ("level" + (tt + 40), 0);
            res += pref.getInt ("level" + (tt + 60), 0);
        }
        return res;
    }

    /**
     * Replaces whatever is in R.id.fr_place with the given fragment under TAG, using slide
     * animations for enter, exit and pop. Every caller in this class passes false, so screens are
     * never put on the back stack.
     */
    private void doFragmentTransaction(Fragment fragment, String TAG, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager ();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction ();
        fragmentTransaction.setCustomAnimations (R.anim.enter_from_right,
                R.anim.exit_to_right, R.anim.enter_from_right,
                R.anim.exit_to_right);

        fragmentTransaction.replace (R.id.fr_place, fragment, TAG);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack (TAG);
        }
        fragmentTransaction.commit ();
    }

    @Override
    public void inflateFragmentNoArg(String TAG) {
        if (TAG.equals ("FragmentHome")){
            doFragmentTransaction (new FragmentHome (), "FragmentHome", false);
        } else
        if (TAG.equals ("FragmentMenu")){
            doFragmentTransaction (new FragmentMenu (), "FragmentMenu", false);
        } else
        if (TAG.equals ("FragmentLean")){
            doFragmentTransaction (new FragmentLean (), "FragmentLean", false);
        } else
        if (TAG.equals ("FragmentTrainMain")){
            doFragmentTransaction (new FragmentTrainMain (), "FragmentTrainMain", false);
        } else
        if (TAG.equals ("FragmentStatistic")){
            doFragmentTransaction (new FragmentStatistic (), "FragmentStatistic", false);
        }
    }

    @Override
    public void inflateFragmentArgLevel(String TAG, int iLevel, int iLevelGroup, String sGameHistory) {
        if (TAG.equals ("FragmentGame")){
            // The game screen receives the current cached iTime, not a fresh read from
            // preferences.
            FragmentGame fr = FragmentGame.newInstance (iLevel, iLevelGroup, iTime, sGameHistory);
            doFragmentTransaction (fr, "FragmentGame", false);
        } else
            if (TAG.equals ("FragmentTrain")){
                // The normal training path passes null where the level-up path passes its levelUp
                // array.
                FragmentTrain fh = FragmentTrain.newInstance (null, iLevel, iLevelGroup, iTime, sGameHistory);
                doFragmentTransaction (fh, "FragmentTrain", false);
            }
    }

    @Override
    public void inflateFragmentArgLevelUp(String TAG, int[] levelUp) {
        if (TAG.equals ("FragmentTrain")){
            // The level-up path passes the levelUp array with fixed level arguments (-1, 0, 0,
            // null). Unlike inflateFragmentArgLevel, it passes 0 instead of iTime.
            FragmentTrain fg = FragmentTrain.newInstance (levelUp, -1, 0, 0, null);
            doFragmentTransaction (fg, "FragmentTrain", false);
        } else
            if (TAG.equals ("FragmentTrain2")){
                FragmentTrain2 fh = FragmentTrain2.newInstance (levelUp);
                doFragmentTransaction (fh, "FragmentTrain2", false);
            }
    }

    @Override
    public void inflateFragmentEndGame(String TAG, String sGameHistory) {
        // Only "FragmentEndGame" is handled; any other tag does nothing.
        if (TAG.equals ("FragmentEndGame")){
            FragmentEndGame fl = FragmentEndGame.newInstance (sGameHistory);
            doFragmentTransaction (fl, "FragmentEndGame", false);
        }
    }

    @Override
    public void setToolbarVisible(String TAG) {
        if (TAG.equals ("FragmentHome")) {
            if (btn_back != null) btn_back.setVisibility (View.GONE);
            if (btn_back_train != null) btn_back_train.setVisibility (View.GONE);
            if (tv_score != null) tv_score.setVisibility (View.VISIBLE);
            if (tv_time != null) tv_time.setVisibility (View.VISIBLE);
            if (fl_btn_back != null) fl_btn_back.setVisibility (View.VISIBLE);
            if (btn_back_menu != null) btn_back_menu.setVisibility (View.GONE);
        } else
        if (TAG.equals ("FragmentTrain")){
            if (btn_back != null) btn_back.setVisibility (View.GONE);
            if (btn_back_train != null) btn_back_train.setVisibility (View.VISIBLE);
            if (tv_score != null) tv_score.setVisibility (View.VISIBLE);
            if (tv_time != null) tv_time.setVisibility (View.VISIBLE);
            if (fl_btn_back != null) fl_btn_back.setVisibility (View.VISIBLE);
            if (btn_back_menu != null) btn_back_menu.setVisibility (View.GONE);
        } else
        if (TAG.equals ("FragmentTrain2")){
            if (btn_back != null) btn_back.setVisibility (View.GONE);
            if (btn_back_train != null) btn_back_train.setVisibility (View.VISIBLE);
            if (tv_score != null) tv_score.setVisibility (View.VISIBLE);
            if (tv_time != null) tv_time.setVisibility (View.VISIBLE);
            if (fl_btn_back != null) fl_btn_back.setVisibility (View.VISIBLE);
            if (btn_back_menu != null) btn_back_menu.setVisibility (View.GONE);
        } else
        if (TAG.equals ("FragmentGame")){
            if (btn_back != null) btn_back.setVisibility (View.VISIBLE);
            if (btn_back_train != null) btn_back_train.setVisibility (View.GONE);
            if (tv_score != null) tv_score.setVisibility (View.VISIBLE);
            if (tv_time != null) tv_time.setVisibility (View.VISIBLE);
            if (fl_btn_back != null) fl_btn_back.setVisibility (View.VISIBLE);
            if (btn_back_menu != null) btn_back_menu.setVisibility (View.GONE);
        } else
        if (TAG.equals ("FragmentLean")){
            if (btn_back != null) btn_back.setVisibility (View.GONE);
            if (btn_back_train != null) btn_back_train.setVisibility (View.GONE);
            if (tv_score != null) tv_score.setVisibility (View.VISIBLE);
            if (tv_time != null) tv_time.setVisibility (View.VISIBLE);
            if (fl_btn_back != null) fl_btn_back.setVisibility (View.VISIBLE);
            if (btn_back_menu != null) btn_back_menu.setVisibility (View.VISIBLE);
        } else
        if (TAG.equals ("FragmentTrainMain")){
            if (btn_back != null) btn_back.setVisibility (View.GONE);
            if (btn_back_train != null) btn_back_train.setVisibility (View.GONE);
            if (tv_score != null) tv_score.setVisibility (View.VISIBLE);
            if (tv_time != null) tv_time.setVisibility (View.VISIBLE);
            if (fl_btn_back != null) fl_btn_back.setVisibility (View.VISIBLE);
            if (btn_back_menu != null) btn_back_menu.setVisibility (View.VISIBLE);
        } else
        if (TAG.equals ("FragmentNoAds")){
            if (btn_back != null) btn_back.setVisibility (View.GONE);
            if (btn_back_train != null) btn_back_train.setVisibility (View.GONE);
            if (tv_score != null) tv_score.setVisibility (View.GONE);
            if (tv_time != null) tv_time.setVisibility (View.GONE);
            if (fl_btn_back != null) fl_btn_back.setVisibility (View.GONE);
            if (btn_back_menu != null) btn_back_menu.setVisibility (View.GONE);
        } else
            if (TAG.equals ("FragmentEndGame")){
                if (btn_back != null) btn_back.setVisibility (View.GONE);
                if (btn_back_train != null) btn_back_train.setVisibility (View.GONE);
                if (tv_score != null) tv_score.setVisibility (View.VISIBLE);
                if (tv_time != null) tv_time.setVisibility (View.VISIBLE);
                if (fl_btn_back != null) fl_btn_back.setVisibility (View.GONE);
                if (btn_back_menu != null) btn_back_menu.setVisibility (View.GONE);
            }

    }

    @Override
    public int getAllStar() {
        return get_all_star();
    }

    @Override
    public void setAllStar() {
        // Refreshes the score label from preferences; tv_score must already be found.
        tv_score.setText (""+ get_all_star ());
    }

    @Override
    public void setAllTime() { // вызывается в начале приложения
        SharedPreferences pref = getSharedPreferences ("save", MODE_PRIVATE);
        iTime = pref.getInt ("time", -1);
        if (iTime == -1){
            SharedPreferences.Editor edit = pref.edit();
            edit.putInt ("time", 10);
            edit.commit();

            iTime = 10;
        }

        tv_time.setText (""+ iTime);
    }

    @Override
    public void addAllTime(int addTime) {
        // Adds to the cached value and commits it. Negative values subtract, and nothing clamps
        // the result. tv_time is not touched here; the label changes only when setAllTime runs
        // again.
        iTime += addTime;
        SharedPreferences pref = getSharedPreferences ("save", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit ();
        edit.putInt ("time", iTime);
        edit.commit ();
    }

    @Override
    public int getAllTime() {
        // Reads the stored value directly, defaulting to 0 rather than the -1 sentinel used by
        // setAllTime.
        SharedPreferences pref = getSharedPreferences ("save", MODE_PRIVATE);
        return pref.getInt ("time", 0);
    }

    @Override
    public void showVideo() {
        // Example: calls one and two only count. The third shows the interstitial if loaded and
        // resets the count to 0, and the zero check below then starts a new load.
        countShowVideoEnd++;
        if (countShowVideoEnd > 2) {
            if (mInterstitialAd != null) mInterstitialAd.show(MainActivity.this);
            countShowVideoEnd = 0;
        }

        if (countShowVideoEnd == 0) loadAd();
    }


    @Override
    public void runShareUrl() {
        try
        {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String mApp = "";
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.extra_subject));
            mApp ="\n" + getResources().getString(R.string.app_name_share) + "\n\n";
            mApp += EventsStatic.URL_APP +" \n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, mApp);
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.title_chooser)));
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Held as fields so the asynchronous review callbacks can reach the manager and the obtained
     * ReviewInfo.
     */
    ReviewManager manager;
    ReviewInfo reviewInfo;

    @Override
    public void runShowManagerFlow() {
        manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    reviewInfo = task.getResult();

                    Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
                    flow.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void runOurApps() {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(EventsStatic.URL_MARKET_APPS)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(EventsStatic.URL_GOOGLE_PLAY_APPS)));
        }
    }


    @Override
    public void onBackPressed() {
            if (backPressedTime + 2000 > System.currentTimeMillis()) {
                backToast.cancel();
                super.onBackPressed();
                return;
            } else {
                backToast = Toast.makeText(getBaseContext(), R.string.system_text_pressed, Toast.LENGTH_SHORT);
                backToast.show();
            }
            backPressedTime = System.currentTimeMillis();
    }
}
