package com.galromex.sim.main.activity;

import static android.os.Looper.getMainLooper;
import static com.galromex.sim.tools.AppLauncher.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.app.AppData;
import com.galromex.sim.main.app.remote.stats.AdData;
import com.galromex.sim.main.data.GameTestBase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app as the start opens it: the launcher (the home screen) on a first launch, on the start's
 * screen, with the remote settings of the test, and what the tests do on its screens and dialogs.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class HomeTestBase extends GameTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /** The activities that the test has opened, the one on top last, as in the start. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Before
    public void setUpRemote() throws Exception {
        // both stores keep the preferences of the first context they were given, and the remote
        // config the values of its last fetch
        for (Field instance : Arrays.asList(AppData.class.getDeclaredField("INSTANCE"), AdData.class.getDeclaredField("INSTANCE"),
                FirebaseRemoteConfig.class.getDeclaredField("instance"))) {
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void tearDownRemote() {
        System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
    }

    /** The remote settings that the home screen fetches when it resumes. */
    protected void remoteConfig(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, file.getPath());
    }

    /**
     * Opens the manifest's launcher, as the start does; on a first launch the world is imported and drawn.
     * The screens that a launch before it left open are closed: the app starts again.
     */
    protected MainActivity launch() throws InterruptedException {
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        while (!stack.isEmpty()) stack.remove(stack.size() - 1).destroy();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);
        return open(MainActivity.class, main);
    }

    /**
     * Opens the activity over the one on top, which is paused and stopped as on a device, and closed
     * when it has finished; the start does the same.
     */
    protected <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1).pause().stop();
            if (top.get().isFinishing()) stack.remove(top.destroy());
        }
        // the start that this opens no longer waits to be opened
        if (shadowOf(app).peekNextStartedActivity() == intent) shadowOf(app).getNextStartedActivity();
        ActivityController<T> opened = Robolectric.buildActivity(type, intent.setClassName(app, type.getName())).setup();
        stack.add(opened);
        settle();
        return opened.get();
    }

    /**
     * As settle(), and an activity that has finished without starting another is closed, and the
     * one below it restarted and resumed, as when the user comes back to it.
     */
    @Override
    protected void settle() throws InterruptedException {
        super.settle();
        while (stack.size() > 1 && stack.get(stack.size() - 1).get().isFinishing() && shadowOf(app).peekNextStartedActivity() == null) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            stack.get(stack.size() - 1).restart().resume();
            super.settle();
        }
    }

    /** The activity that this one started; it must be of the type given. */
    protected static Intent started(Activity activity, Class<? extends Activity> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " is not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the activity that this one started. */
    protected <T extends Activity> T follow(Activity activity, Class<T> type) throws InterruptedException {
        return open(type, started(activity, type));
    }

    protected void click(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        settle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the dialog fragment shown under this tag. */
    protected static View dialog(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " is not shown", fragment);
        return fragment.requireView();
    }

    /** Opens the settings dialog of the home screen. */
    protected View settings(MainActivity home) throws InterruptedException {
        click(home.findViewById(android.R.id.content), R.id.link_settings);
        return dialog(home, "SettingsFragment");
    }

    /** Taps the row of a list at its centre, as a finger does. */
    protected void tapRow(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        // a second later, so that the tap is not taken as the second of a double tap
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        touch(row, false);
        settle();
    }

    /** Answers yes to the confirmation on top. */
    protected void approve() throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive_view).performClick();
        settle();
    }
}
