/*
 * Robolectric tests for the app's shell jobs apart from AppActivity: remote settings, the lock and
 * control screens, the prompts, and ads. fetch writes a JSON document to a temporary file, passes
 * its path through a system property, and lets AppRemote read it on a started EndActivity. The
 * tests then store the parsed values in the AppData singleton, where the screens and prompts read
 * them. setUp clears the static singletons by reflection so no test sees another test's context or
 * values, and tearDown clears the property. After every start or click, the main looper is idled
 * so that posted work has run before assertions.
 */
package com.galromex.sim.main.activity.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.BuildConfig;
import com.galromex.sim.R;
import com.galromex.sim.main.activity.EndActivity;
import com.galromex.sim.main.activity.helper.ApplockActivity;
import com.galromex.sim.main.activity.helper.ControlActivity;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.app.AppRemote;
import com.galromex.sim.main.app.remote.active.AppDev;
import com.galromex.sim.main.app.remote.stats.AdData;
import com.galromex.sim.main.dev.promo.RateFragment;
import com.galromex.sim.main.dev.promo.RemoteMessageFragment;
import com.galromex.sim.main.dev.promo.ShareFragment;
import com.galromex.sim.main.fragment.NewVersionFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The shell's jobs that run without AppActivity: remote settings fetched through the Remote Config
 * stand-in and kept by AppData, the lock and control screens, the prompts, and the ads through the holders.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * Start of every store-page address the tests expect; a package name follows it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * Ad settings with two places: 2000, with items of types 100 and 300, and 5000, with one item
     * of type 500. Each item lists network 50, and the network test rewrites those lists.
     */
    private static final String ADS = "\"ad_remote_e\":{\"places\":[{\"id\":2000,\"items\":[{\"type\":100,\"networks\":[{\"id\":50}]},"
            + "{\"type\":300,\"networks\":[{\"id\":50}]}]},{\"id\":5000,\"items\":[{\"type\":500,\"networks\":[{\"id\":50}]}]}]}";

    /**
     * Holds the config files written by fetch; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A screen with ads as TournamentActivity joins them: banner and interstitial at place 2000, one visit per start. */
    public static class Screen extends AmdActivity {
        /**
         * Every value passed to onRewarded, in order, so tests can check how many rewards came and
         * with which value.
         */
        final List<Integer> rewards = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout banner = new LinearLayout(this);
            banner.setId(R.id.banner_container);
            // The container starts hidden and empty, so its visibility and child count show
            // whether a banner was placed.
            banner.setVisibility(View.GONE);
            setContentView(banner);
            initBannerContainer();
            showBaner(2000);
            interstitialHolder.init(2000);
        }

        @Override
        protected void onStart() {
            super.onStart();
            // Each start counts one visit; onResume then asks whether this visit is due an
            // interstitial. With mod 3, only the third start shows one.
            incrementMod();
        }

        @Override
        protected void onResume() {
            super.onResume();
            if (isInterstitialTime()) interstitialate(2000);
        }

        @Override
        protected void onRewarded(int rewarded) {
            rewards.add(rewarded);
        }
    }

    @Before
    public void setUp() throws Exception {
        // both stores keep the preferences of the first context they were given, and the remote
        // config keeps the values of the last fetch that worked, which AmdActivity reads even after a failed one
        for (Field instance : Arrays.asList(AppData.class.getDeclaredField("INSTANCE"), AdData.class.getDeclaredField("INSTANCE"),
                FirebaseRemoteConfig.class.getDeclaredField("instance"))) {
            // The fields are private and static; setting them to null makes the next getInstance
            // build a fresh object for this test's application.
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void tearDown() {
        // Without this, a later test's AppRemote would read a path whose file the folder rule has
        // already deleted.
        System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
    }

    private AppRemote fetch(String json) throws Exception {
        // Each call writes a new file and starts a new EndActivity, so several fetches in one test
        // do not share a file.
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, file.getPath());
        AppRemote appRemote = new AppRemote(start(EndActivity.class));
        appRemote.fetchConfig();
        return appRemote;
    }

    /** Stores the fetched app_dev, mat from isControl, as AppActivity.updateAppDev does. */
    private AppDev storeAppDev(String appDev) throws Exception {
        // The given JSON is wrapped under the app_dev key before the fetch.
        AppDev dev = fetch("{\"app_dev\":" + appDev + "}").getAppDev();
        dev.setMat(dev.isControl(BuildConfig.APPLICATION_ID));
        appData().setAppDev(dev);
        return dev;
    }

    private static AppData appData() {
        return AppData.getInstance(RuntimeEnvironment.getApplication());
    }

    private static SharedPreferences preferences() {
        // The preference file the shell's stores are read from here; tests inspect and edit
        // last_alert and ad_stats in it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SportSim", Context.MODE_PRIVATE);
    }

    private static boolean waiting(FragmentActivity screen) {
        // The wait dialog is detected only by its fragment tag.
        return screen.getSupportFragmentManager().findFragmentByTag("WaitFragment") != null;
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup() runs create, start and resume; idling the main looper then runs work posted
        // during them.
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Shows the prompt as BaseActivity does and gives its dialog's view. */
    private static View show(BaseActivity host, DialogFragment prompt) {
        host.startFragment(prompt, prompt.getClass().getSimpleName());
        shadowOf(getMainLooper()).idle();
        // requireDialog throws if the fragment has not created its dialog, so a prompt that failed
        // to show fails the test here.
        return prompt.requireDialog().getWindow().getDecorView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // Removes and returns the oldest intent the activity started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void applockShowsItsMessageAndItsActionOpensTheStoreOrTheLinkOrCloses() throws Exception {
        // Each row holds the action label, the link and the expected address opened. With an empty
        // link, "Update" opens this app's store page, "News" opens its own link, and "Close" opens
        // nothing (null).
        String[][] cases = {{"Update", "", STORE + BuildConfig.APPLICATION_ID}, {"News", "https://example.org/news", "https://example.org/news"},
                {"Close", "", null}};
        for (String[] c : cases) {
            storeAppDev("{\"applock\":1,\"applockMessage\":\"Closed for a while\",\"applockAction\":\"" + c[0] + "\",\"applockLink\":\"" + c[1] + "\"}");
            ApplockActivity lock = start(ApplockActivity.class);
            View screen = lock.getWindow().getDecorView();
            assertEquals("Closed for a while", text(screen, R.id.applock_message));
            assertEquals(c[0], text(screen, R.id.applock_action));
            click(screen, R.id.applock_action);
            Intent opened = next(lock);
            assertEquals(c[2], opened == null ? null : opened.getDataString());
            // The lock screen finishes only in the case where it opens nothing.
            assertEquals(c[2] == null, lock.isFinishing());
        }
    }

    @Test
    public void anotherActivePackageTakesControlAndControlOpensItsStorePage() throws Exception {
        // Control is taken only when the active package differs from this app's own id.
        assertFalse(storeAppDev("{\"active\":\"" + BuildConfig.APPLICATION_ID + "\"}").isMat());
        assertTrue(storeAppDev("{\"active\":\"com.galromex.next\"}").isMat());
        ControlActivity control = start(ControlActivity.class);
        click(control.getWindow().getDecorView(), R.id.control_action);
        assertEquals(STORE + "com.galromex.next", next(control).getDataString());
    }

    @Test
    public void updateAlertIsDueOncePerFrequencyAndOffersTheStore() throws Exception {
        // The remote update code is one above the build's version code, and 3600000 ms is one hour
        // between alerts.
        storeAppDev("{\"update\":" + (BuildConfig.VERSION_CODE + 1) + ",\"updateFrequency\":3600000}");
        assertTrue(appData().getAppDev().isAlertUpdate());
        // A check made straight after a due one is not due, so a due check records its time under
        // last_alert.
        assertFalse(appData().getAppDev().isAlertUpdate());
        // an hour later: the last alert is moved back, as the app reads the real clock
        SharedPreferences preferences = preferences();
        preferences.edit().putLong("last_alert", preferences.getLong("last_alert", 0) - 3600000).apply();
        assertTrue(appData().getAppDev().isAlertUpdate());

        EndActivity host = start(EndActivity.class);
        NewVersionFragment alert = new NewVersionFragment();
        click(show(host, alert), R.id.new_version_update);
        assertEquals(STORE + BuildConfig.APPLICATION_ID, next(host).getDataString());
        // The alert dismisses itself once the store is opened.
        assertFalse(alert.isAdded());
    }

    @Test
    public void remoteMessageShowsUntilOk() throws Exception {
        appData().setAppActive(fetch("{\"remote_message\":\"Hockey leagues are here\"}").getAppActive());
        EndActivity host = start(EndActivity.class);
        RemoteMessageFragment message = new RemoteMessageFragment();
        View view = show(host, message);
        assertEquals("Hockey leagues are here", text(view, R.id.remote_message));
        click(view, R.id.info_ok);
        assertFalse(message.isAdded());
    }

    @Test
    public void shareOffersFourAppsAndSendsTheInstallLink() {
        EndActivity host = start(EndActivity.class);
        View view = show(host, new ShareFragment());
        RecyclerView links = view.findViewById(R.id.share_links);
        List<String> titles = new ArrayList<>();
        // Reads the laid-out rows in order; all four must fit on screen to be counted.
        for (int i = 0; i < links.getChildCount(); i++) titles.add(text(links.getChildAt(i), R.id.link_title));
        assertEquals(Arrays.asList("Facebook", "Messenger", "WhatsApp", "Viber"), titles);

        View whatsApp = links.getChildAt(2);
        // The centre of the third row, in the list's own coordinates.
        float x = whatsApp.getLeft() + whatsApp.getWidth() / 2f, y = whatsApp.getTop() + whatsApp.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one tap at that position through
        // the list's touch handling.
        links.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        links.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The exact text shared, including the space before the line break.
        String install = "Tournament Simulator \nInstall: http://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
        Intent sent = next(host);
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(install, sent.getStringExtra(Intent.EXTRA_TEXT));

        click(view, R.id.share_link);
        sent = next(host);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The general share link sends to no fixed package, so the system chooser decides.
        assertNull(sent.getPackage());
        assertEquals(install, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateShowsTheRemoteMessageAndNeverStoresRateMinusOne() throws Exception {
        appData().setAppActive(fetch("{\"rate\":1,\"rate_message\":\"Enjoying the cups? Rate us\"}").getAppActive());
        EndActivity host = start(EndActivity.class);
        RateFragment rate = new RateFragment();
        View view = show(host, rate);
        assertEquals("Enjoying the cups? Rate us", text(view, R.id.rate_message));
        click(view, R.id.rate_never);
        // "Never" stores the rate as -1 and closes the prompt.
        assertEquals(-1, appData().getAppActive().getRate());
        assertFalse(rate.isAdded());
    }

    @Test
    public void adsComeThroughTheHoldersAnInterstitialEveryModVisits() throws Exception {
        fetch("{\"ad_mod\":{\"mod\":3}," + ADS + "}");
        for (int visit = 1; visit <= 3; visit++) {
            Screen screen = start(Screen.class);
            LinearLayout banner = screen.findViewById(R.id.banner_container);
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertEquals(1, banner.getChildCount());
            // The interstitial's count is stored only from the third visit on, matching mod 3; no
            // wait dialog appears on any visit.
            assertEquals(visit == 3, preferences().getString("ad_stats", "").contains("\"2000-300\":{\"counts\":{\"50-1\":1}}"));
            assertFalse(waiting(screen));
        }
        Screen screen = start(Screen.class);
        // A fourth start keeps the stored count from the third.
        assertTrue(preferences().getString("ad_stats", "").contains("\"2000-300\":{\"counts\":{\"50-1\":1}}"));
        screen.showRewarded(5000, 0);
        shadowOf(getMainLooper()).idle();
        // The rewarded ad at place 5000 calls onRewarded once, with 1.
        assertEquals(Collections.singletonList(1), screen.rewards);
        assertFalse(waiting(screen));
    }

    @Test
    public void aNetworkOtherThanMaxHandsTheAdToTheNextOne() throws Exception {
        // Network 7 is placed before network 50 in every item, and mod 1 makes the first visit due
        // an interstitial. The same outcome as with 50 alone shows that 7 was passed over.
        fetch("{\"ad_mod\":{\"mod\":1}," + ADS.replace("{\"id\":50}", "{\"id\":7},{\"id\":50}") + "}");
        Screen screen = start(Screen.class);
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.banner_container)).getChildCount());
        assertTrue(preferences().getString("ad_stats", "").contains("\"2000-300\":{\"counts\":{\"50-1\":1}}"));
        assertFalse(waiting(screen));
        screen.showRewarded(5000, 0);
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonList(1), screen.rewards);
        assertFalse(waiting(screen));
    }

    @Test
    public void withoutAdSettingsNoAdAndNoWaitDialog() throws Exception {
        // An empty document gives no ad settings at all.
        fetch("{}");
        for (int visit = 1; visit <= 3; visit++) {
            Screen screen = start(Screen.class);
            LinearLayout banner = screen.findViewById(R.id.banner_container);
            assertEquals(View.GONE, banner.getVisibility());
            assertEquals(0, banner.getChildCount());
            assertFalse(waiting(screen));
        }
        // No ad ran, so nothing was written under ad_stats and the default "" is returned.
        assertEquals("", preferences().getString("ad_stats", ""));
    }
}
