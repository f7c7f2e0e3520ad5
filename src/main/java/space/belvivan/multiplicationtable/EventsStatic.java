/*
 * Groups public static values read elsewhere: identifier strings, the test_app and screen_shot_app
 * flags, ALL_STARS and three link strings. None of the fields is final, so any code can change
 * them at runtime and every reader sees the change.
 */
package space.belvivan.multiplicationtable;

public class EventsStatic {

    public static String id_app = "YOUR_ADMOB_APP_ID";
    public static String id_video = "YOUR_ADMOB_VIDEO_UNIT_ID";
    public static String id_banner = "YOUR_ADMOB_BANNER_UNIT_ID";

    public static String id_test_video = "ca-app-pub-3940256099942544/1033173712";
    public static String id_test_banner = "ca-app-pub-3940256099942544/6300978111";


    public static boolean test_app = false;
    public static boolean screen_shot_app = false;

    public static int ALL_STARS = 144;

    public static String URL_APP = "https://play.google.com/store/apps/details?id=com.example.timestable";
    public static String URL_GOOGLE_PLAY_APPS = "http://play.google.com/store/apps/developer?id=Sample+Developer";
    public static String URL_MARKET_APPS = "market://developer?id=Sample+Developer";
}
