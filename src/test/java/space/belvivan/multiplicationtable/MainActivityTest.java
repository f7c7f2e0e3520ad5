/*
 * Checks MainActivity itself: the starting balances, the top bar on each screen, how often the
 * interstitial shows, the share, other-apps and rating buttons, the back key and the banner.
 * Started intents are read back from Robolectric's activity shadow. Ad shows are counted through a
 * callback set on activity.mInterstitialAd.
 */
package space.belvivan.multiplicationtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void startsOnHomeWithTimeBalanceAndStarTotal() {
        // Stars of 2 + 3 + 1 + 2 give a score of 8; with no time stored, the balance starts at 10
        // and is written to preferences.
        save().edit().putInt("level3", 2).putInt("level41", 3).putInt("level22", 1).putInt("level63", 2).commit();
        start();

        assertTrue(screen() instanceof FragmentHome);
        assertEquals("10", text(R.id.tv_time));
        assertEquals(10, save().getInt("time", -1));
        assertEquals("8", text(R.id.tv_score));
    }

    @Test
    public void storedTimeBalanceIsShownAsStored() {
        save().edit().putInt("time", 3).commit();
        start();

        assertEquals("3", text(R.id.tv_time));
    }

    @Test
    public void topBarBackButtonsAndVisibilityPerScreen() {
        start();
        assertFalse(shown(R.id.btn_back));
        assertFalse(shown(R.id.btn_back_menu));
        assertTrue(shown(R.id.fl_btn_back));

        activity.inflateFragmentNoArg("FragmentLean");
        idle();
        assertTrue(shown(R.id.btn_back_menu));
        click(R.id.btn_back_menu);
        assertTrue(screen() instanceof FragmentMenu);

        activity.inflateFragmentArgLevel("FragmentGame", 0, 0, null);
        idle();
        assertTrue(shown(R.id.btn_back));
        assertFalse(shown(R.id.btn_back_train));
        click(R.id.btn_back);
        assertTrue(screen() instanceof FragmentHome);

        // Called directly: the end-screen bar hides fl_btn_back and shows the score.
        activity.setToolbarVisible("FragmentEndGame");
        assertFalse(shown(R.id.fl_btn_back));
        assertTrue(shown(R.id.tv_score));
    }

    @Test
    public void backToTrainShowsTheInterstitialEveryThirdTap() {
        start();
        // Twenty flags with only index 1 set open typed free training with one picked cell.
        activity.inflateFragmentArgLevelUp("FragmentTrain2", new int[]{0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        idle();
        assertTrue(shown(R.id.btn_back_train));

        final int[] shows = {0};
        InterstitialAd first = activity.mInterstitialAd;
        assertNotNull(first);
        first.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                shows[0]++;
            }
        });

        // The first tap goes back to the picker; the second, made from the picker, shows no ad and
        // keeps the same ad object.
        click(R.id.btn_back_train);
        assertTrue(screen() instanceof FragmentTrainMain);
        click(R.id.btn_back_train);
        assertEquals(0, shows[0]);
        assertSame(first, activity.mInterstitialAd);

        click(R.id.btn_back_train);
        assertEquals(1, shows[0]);
        // The third tap shows the ad, and a new InterstitialAd replaces the shown one.
        assertNotSame(first, activity.mInterstitialAd);
    }

    @Test
    public void shareStartsAChooserForTheAppLink() {
        start();
        click(R.id.btn_share);

        // The share tap wraps a plain-text ACTION_SEND, carrying the subject and the app link, in
        // a chooser titled title_chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.title_chooser), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.extra_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(EventsStatic.URL_APP));
    }

    @Test
    public void ourAppsOpensTheMarketOrElseTheWebLink() {
        start();
        // With activity checking on, an intent that no activity resolves cannot start, so at first
        // only the web link opens; once the market intent also resolves, it is the one opened.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(EventsStatic.URL_GOOGLE_PLAY_APPS));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser());

        click(R.id.btn_our_apps);
        assertEquals(Uri.parse(EventsStatic.URL_GOOGLE_PLAY_APPS), shadowOf(activity).getNextStartedActivity().getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(EventsStatic.URL_MARKET_APPS));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, browser());
        click(R.id.btn_our_apps);
        assertEquals(Uri.parse(EventsStatic.URL_MARKET_APPS), shadowOf(activity).getNextStartedActivity().getData());
    }

    /**
     * A minimal ResolveInfo, enough for the shadow package manager to resolve an intent; its
     * package and class names only need to be set.
     */
    private static ResolveInfo browser() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "Viewer";
        return info;
    }

    @Test
    public void rateRunsTheReviewFlow() {
        start();
        click(R.id.btn_star_range);

        assertNotNull(activity.manager);
        assertNotNull(activity.reviewInfo);
    }

    @Test
    public void backKeyAsksOnceThenFinishes() {
        start();
        // The first press only shows the system_text_pressed toast; a second press finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.system_text_pressed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerIsHiddenUntilLoaded() {
        // Only create runs, so the banner is checked before the looper has run; once it idles, the
        // banner becomes visible.
        activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(View.GONE, view(R.id.adView).getVisibility());

        idle();
        assertEquals(View.VISIBLE, view(R.id.adView).getVisibility());
    }
}
