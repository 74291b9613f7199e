package com.galromex.sim.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.animation.Animation;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.galromex.sim.main.viewmodel.MainViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the device's part for {@link RunApp}. Arguments, in order:
 * <pre>
 *   --activity=CLASS       open this activity (default: the manifest's launcher)
 *   --int=KEY=VALUE        an int extra for it
 *   --string=KEY=VALUE     a string extra for it
 *   --world                first import the bundled world, as the first launch does
 *   --weeks=N              the same, then play N weeks (fewer when the season ends), as "next week" does
 *   --media=DIR            the PNG files in DIR are the device's saved images, titled with their names
 *   tap=NAME               tap a view: NAME is a view id name, or the visible text of a list row or dialog button
 *                          (a row of a list dialog or a spinner's dropdown is chosen, as a touch on it does)
 *   long=NAME              long-press a view, NAME as for tap
 *   type=ID=TEXT           type TEXT into the field with view id name ID, focused first
 *   type=TEXT              type TEXT into the first field on screen (one with no id)
 *   swipe=ID               swipe the pager with view id name ID to its next page
 *   back                   press back
 *   allow                  answer the device's permission prompt with "Allow"
 *   pick=FILE              the device's image picker (or other app asked) answers with this file
 *   wait=N                 wait N seconds, the clock advancing
 * </pre>
 * After opening and after each step it prints the visible text of whatever activity or dialog is on top
 * and the last new toast, and writes a PNG of it as it stands once its animations have run (folder:
 * system property start.dir, default target/start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    static final String ARGS = "start.args";

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int shot;
    private Toast toast;
    /** What the top activity last asked of an app outside this one, waiting for its answer. */
    private ShadowActivity.IntentForResult outside;

    /** The device's media store: the PNG files of the --media folder, titled with their names. */
    public static class Media extends ContentProvider {
        public static File[] files = new File[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < files.length; i++) {
                String title = files[i].getName().replaceFirst("\\.png$", "");
                if (selectionArgs != null && !title.startsWith(selectionArgs[selectionArgs.length - 1].replace("%", ""))) continue;
                BitmapFactory.Options size = new BitmapFactory.Options();
                size.inJustDecodeBounds = true;
                try (java.io.FileInputStream in = new java.io.FileInputStream(files[i])) {
                    BitmapFactory.decodeStream(in, null, size);
                } catch (java.io.IOException e) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int column = 0; column < projection.length; column++) {
                    switch (projection[column]) {
                        case "_id": row[column] = (long) i; break;
                        case "width": row[column] = size.outWidth; break;
                        case "height": row[column] = size.outHeight; break;
                        case "title": row[column] = title.getBytes(StandardCharsets.UTF_8); break;
                        default: row[column] = files[i].getParent().getBytes(StandardCharsets.UTF_8);
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(files[(int) ContentUris.parseId(uri)], ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void start() throws Exception {
        String[] args = System.getProperty(ARGS, "").isEmpty() ? new String[0] : System.getProperty(ARGS).split("\n");
        Intent intent = null;
        List<String> steps = new ArrayList<>();
        String activity = null;
        Robolectric.setupContentProvider(Media.class, "media");
        for (String arg : args) {
            if (arg.startsWith("--activity=")) activity = arg.substring(11);
            else if (arg.startsWith("--media=")) Media.files = new File(arg.substring(8)).listFiles((dir, name) -> name.endsWith(".png"));
            else if (arg.equals("--world")) prepareWorld(0);
            else if (arg.startsWith("--weeks=")) prepareWorld(Integer.parseInt(arg.substring(8)));
            else if (arg.startsWith("--int=") || arg.startsWith("--string=")) steps.add(0, arg);
            else steps.add(arg);
        }
        if (activity == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            activity = found.get(0).activityInfo.name;
            intent = main;
        }
        intent = (intent == null ? new Intent() : intent).setClassName(RuntimeEnvironment.getApplication(), activity);
        while (!steps.isEmpty() && steps.get(0).startsWith("--")) {
            String[] extra = steps.remove(0).split("=", 3);
            if (extra[0].equals("--int")) intent.putExtra(extra[1], Integer.parseInt(extra[2]));
            else intent.putExtra(extra[1], extra[2]);
        }
        open(intent, -1);
        show("start " + activity);
        for (String step : steps) {
            run(step);
            show(step);
        }
    }

    /** The first launch through MainViewModel (import and draw), then weeks played as the home screen plays them. */
    private static void prepareWorld(int weeks) throws Exception {
        MainViewModel viewModel = new MainViewModel(RuntimeEnvironment.getApplication());
        viewModel.getMeLiveData().observeForever(me -> { });
        viewModel.getStatus().observeForever(status -> { });
        viewModel.findMe();
        awaitWorld(() -> viewModel.getStatus().getValue() != null && viewModel.getStatus().getValue().getData() != null
                && viewModel.getStatus().getValue().getData().getRequestCode() == 444);
        for (int i = 0; i < weeks && viewModel.getMeLiveData().getValue().getData().hasMatches(); i++) {
            int week = viewModel.getMeLiveData().getValue().getData().getWeek();
            viewModel.playNextDay();
            awaitWorld(() -> viewModel.getMeLiveData().getValue().getData().getWeek() != week);
        }
        System.out.println("== the bundled world, week " + viewModel.getMeLiveData().getValue().getData().getWeek());
        awaitWorld(() -> true);
    }

    private static void awaitWorld(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 2400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) throw new IllegalStateException("the world was not ready in 2 minutes");
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void run(String step) throws Exception {
        String[] part = step.split("=", 2);
        View root = top();
        switch (part[0]) {
            case "tap":
            case "long":
                View view = find(root, part[1]);
                if (view == null) throw new IllegalArgumentException("no view " + part[1] + " on screen");
                press(root, view, part[0].equals("long"));
                break;
            case "type":
                String[] field = part[1].split("=", 2);
                EditText edit = (EditText) (field.length == 1 ? findField(root) : find(root, field[0]));
                edit.requestFocus();
                edit.setText(field[field.length - 1]);
                break;
            case "swipe":
                View pager = find(root, part[1]);
                if (pager == null) throw new IllegalArgumentException("no view " + part[1] + " on screen");
                swipe(root, pager);
                break;
            case "back":
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "allow":
                Activity asking = stack.get(stack.size() - 1).get();
                ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
                break;
            case "pick":
                shadowOf(stack.get(stack.size() - 1).get()).receiveResult(outside.intent, Activity.RESULT_OK,
                        new Intent().setData(Uri.fromFile(new File(part[1]).getAbsoluteFile())));
                break;
            case "wait":
                for (int i = 0; i < Integer.parseInt(part[1]) * 10; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        settle();
    }

    /**
     * A row of a list or a spinner's dropdown is chosen; other clickable views are clicked; others (rows
     * under a touch listener) get a touch at their centre.
     */
    private void press(View root, View view, boolean longPress) {
        for (View row = view; !longPress && row.getParent() instanceof View && row != root; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView && !(row.getParent() instanceof AbsSpinner)) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View && target != root) target = (View) target.getParent();
        if (target.isClickable() && !(target.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            if (longPress) target.performLongClick();
            else target.performClick();
            return;
        }
        touch(view, longPress);
    }

    /**
     * A finger put on the centre of the view, through its window, and lifted; held for the long-press
     * time when longPress is set. The tests touch with it too.
     */
    public static void touch(View view, boolean longPress) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger drawn from the right of the pager to its left, as a user swipes to the next page. */
    private void swipe(View root, View pager) {
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float y = at[1] + pager.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + pager.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    at[0] + pager.getWidth() * (0.9f - 0.08f * i), y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + pager.getWidth() * 0.1f, y, 0));
    }

    /**
     * The device's frames, of which the host draws none: a pager still scrolling to its page settles in
     * them (it moves as it is drawn), then what follows it, such as the page dots, half a second more.
     */
    private void frames(View root, Canvas frame) {
        if (!scrolling(root)) return;
        for (int i = 0, after = 0; i < 200 && after < 30; i++) {
            root.draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (!scrolling(root)) after++;
        }
    }

    private boolean scrolling(View view) {
        if (!view.isShown()) return false;
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            int page = pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight() + pager.getPageMargin();
            if (pager.getScrollX() != pager.getCurrentItem() * page) return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (scrolling(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** Lets the app's background work finish, follows started and finished activities. */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            ActivityController<? extends Activity> current = stack.get(stack.size() - 1);
            ShadowActivity.IntentForResult next = shadowOf(current.get()).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                open(next.intent, next.requestCode);
            } else if (next != null) {
                outside = next;
                System.out.println("   (the device opens " + next.intent.getAction() + " " + next.intent.getData() + ")");
            } else if (current.get().isFinishing() && stack.size() > 1) {
                ShadowActivity finished = shadowOf(current.get());
                int requestCode = requestCodes.remove(requestCodes.size() - 1);
                stack.remove(stack.size() - 1);
                current.pause().stop().destroy();
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                if (requestCode >= 0) {
                    Intent request = new Intent(current.getIntent());
                    shadowOf(below.get()).receiveResult(request, finished.getResultCode(), finished.getResultIntent());
                }
                below.restart().resume();
            }
        }
    }

    private void open(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        requestCodes.add(requestCode);
        settle();
    }

    private View top() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i);
            if (view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE && view.getWidth() > 0) return view;
        }
        return stack.get(stack.size() - 1).get().getWindow().getDecorView();
    }

    private View find(View root, String name) {
        android.content.res.Resources res = root.getResources();
        for (String pkg : new String[]{root.getContext().getPackageName(), "android"}) {
            int id = res.getIdentifier(name, "id", pkg);
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        return findText(root, name);
    }

    /** The first field on screen, for a field with no id. */
    private View findField(View view) {
        if (!view.isShown()) return null;
        if (view instanceof EditText) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findField(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void show(String step) throws Exception {
        View root = top();
        System.out.println("== " + step + " -> " + stack.get(stack.size() - 1).get().getClass().getSimpleName()
                + (stack.get(stack.size() - 1).get().isFinishing() ? " (finished: the app is closed)" : "")
                + (root == stack.get(stack.size() - 1).get().getWindow().getDecorView() ? "" : " (dialog on top)"));
        printText(root);
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(stack.get(stack.size() - 1).get()).getLastRequestedPermission();
        if (asked != null && RuntimeEnvironment.getApplication().checkSelfPermission(asked.requestedPermissions[0]) != 0) {
            System.out.println("   (the device asks for " + String.join(", ", asked.requestedPermissions) + ")");
        }
        File dir = new File(System.getProperty("start.dir", "target/start"));
        dir.mkdirs();
        File file = new File(dir, String.format("%02d.png", shot++));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        frames(root, canvas);
        endAnimations(root);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + file);
    }

    /** Sets each running animation back by its length from the frame's time, so that the drawing shows its end. */
    private void endAnimations(View view) {
        Animation animation = view.getAnimation();
        if (animation != null && !animation.hasEnded()) {
            animation.setStartTime(view.getDrawingTime() - animation.computeDurationHint());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }

    private void printText(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = "";
            try {
                if (view.getId() > 0) id = " [" + view.getResources().getResourceEntryName(view.getId()) + "]";
            } catch (android.content.res.Resources.NotFoundException generated) {
                // an id made at run time has no name
            }
            System.out.println("   " + ((TextView) view).getText() + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printText(((ViewGroup) view).getChildAt(i));
        }
    }
}
