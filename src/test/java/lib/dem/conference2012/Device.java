/*
 * Drives the app inside Robolectric the way a person and the system would together. Activities the
 * app starts are pulled from the application shadow after each step and built through their
 * controllers. They are kept in a list whose last entry is the screen on top; started services are
 * kept until close. Time moves only in 100 ms steps: each step advances the main looper's clock,
 * sleeps so real threads and timers can work, then drains the looper, opens new activities and
 * services, reports surfaces and destroys finishing activities. Lookups walk showing dialogs
 * before the top activity's window, so a dialog's views win.
 */
package lib.dem.conference2012;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's part, for the start command and the tests: launches the app as the launcher would, follows
 * every activity it starts, lets the main looper, background tasks and timers run, and taps, types and reads
 * the screen as a person would.
 */
public class Device {

    /** The app's private folder (R.string.dataPath); emptied for a fresh install. */
    public static final File APP_DATA = new File("/data/data/lib.dem.conference2012");

    /**
     * Controllers in start order; the last one is the current activity, and step removes entries
     * once their activity is finishing.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Services created by startService, each with its own controller; close destroys them all and
     * empties the list.
     */
    private final List<org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new ArrayList<>();
    /**
     * Threads alive when this Device was built, so close stops only timer threads that appeared
     * afterwards.
     */
    private final java.util.Set<Thread> threadsBefore = Thread.getAllStackTraces().keySet();
    /**
     * SurfaceViews already told that their surface exists, so surfaceCreated fires once per view
     * rather than every step; weak keys let views of destroyed activities be collected.
     */
    private final java.util.Set<SurfaceView> surfaces = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());
    /**
     * The toast text screen last printed, so each toast appears in one dump only.
     */
    private String lastToast;
    /**
     * Screenshot counter, giving the file names 001.png, 002.png and so on.
     */
    private int shot;

    public static void freshInstall() {
        delete(APP_DATA);
    }

    /**
     * Depth first, so children go before their folder, because File.delete fails on a non-empty
     * folder; listFiles answers null for a plain file or a missing path, which ends the recursion.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    public void launch() {
        // the person allows the camera when the scanners ask
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // An explicit component is required, because open loads the activity class by its name.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), SplashScreen.class));
        start(launcher);
    }

    /** Starts an activity as the system would for this intent, then lets it run a second. */
    public void start(Intent intent) {
        open(intent);
        run(1);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        try {
            // The intent must name its component; setup takes the new activity through create,
            // start and resume until it is visible, as the system would.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activities.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            // A class missing from the test classpath becomes an unchecked failure, which stops
            // the test at once.
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            // Start flags 0 and start id 1; every service gets id 1 because each intent gets a
            // fresh controller.
            services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the app's services and timers, as the system does when the app's process goes. */
    @SuppressWarnings({"deprecation", "removal"})
    public void close() {
        for (org.robolectric.android.controller.ServiceController<? extends android.app.Service> service : services) {
            service.destroy();
        }
        services.clear();
        // java.util.Timer names its unnamed threads Timer-0, Timer-1 and so on, so only timers
        // created after this Device was built are stopped.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!threadsBefore.contains(thread) && thread.getName().startsWith("Timer-")) {
                thread.stop();
            }
        }
    }

    /** Lets the app run for the given seconds: the main looper, the clock, background threads and timers. */
    public void run(double seconds) {
        // run(1) gives 10 steps and run(0.2) gives 2; run(0.01) rounds to 0, so the max still
        // makes one step.
        long steps = Math.max(1, Math.round(seconds * 10));
        for (int i = 0; i < steps; i++) {
            step();
        }
    }

    /** Runs until the condition holds or the seconds are over; answers whether it holds. */
    public boolean runUntil(java.util.function.BooleanSupplier condition, double seconds) {
        // Unlike run there is no minimum: runUntil(c, 2) checks at most 20 times with a step after
        // each failure, then once more; it stops stepping at the first success.
        long steps = Math.round(seconds * 10);
        for (int i = 0; i < steps; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            step();
        }
        return condition.getAsBoolean();
    }

    private void step() {
        // Advances the looper's clock by 100 ms, running messages that fall due, such as
        // postDelayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            // Wall-clock sleep so background threads and timers, which do not follow the looper
            // clock, get real time to work.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the caller instead of losing it.
            Thread.currentThread().interrupt();
        }
        // Runs what background threads posted to the main thread during the sleep.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Intents without a component are consumed and dropped, since open can only build an
        // activity named by class.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                open(next);
            }
        }
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            startService(next);
        }
        if (current() != null) {
            createSurfaces(current().getWindow().getDecorView());
        }
        // Walks backwards so removing by index skips nothing. A finishing activity is paused,
        // stopped, destroyed and forgotten, so the one below becomes current again.
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = activities.get(i);
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
                activities.remove(i);
            }
        }
    }

    /** Robolectric makes no surfaces: tells each shown SurfaceView's callbacks that its surface is there. */
    private void createSurfaces(View v) {
        // surfaces.add answers false for a view already reported. The callbacks are copied first,
        // because a callback may add or remove callbacks while the loop runs.
        if (v instanceof SurfaceView && v.isShown() && surfaces.add((SurfaceView) v)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                createSurfaces(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The activity on top: the newest one still running. */
    public Activity current() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /**
     * Each showing dialog is inserted at the front, so later ones come first and the activity's
     * window comes last; dialogs shown as A then B give [B, A, activity].
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                roots.add(0, d.getWindow().getDecorView());
            }
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /**
     * The last showing dialog in shown order, that is the newest, which is also the first entry of
     * roots.
     */
    private Dialog topDialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                top = d;
            }
        }
        return top;
    }

    /** The view shown with this id name, or else with this text (exactly, then as a part). */
    public View find(String what) {
        // a list keeps its place after back: first up to its top, then down, as a finger would
        boolean up = true;
        // Up to 61 rounds. Each round makes three passes over all roots: id name, exact text, then
        // text contained. An id match anywhere therefore beats any text match, and an exact text
        // beats a partial one.
        for (int scrolls = 0; scrolls <= 60; scrolls++) {
            for (int pass = 0; pass < 3; pass++) {
                for (View root : roots()) {
                    View v = find(root, what, pass);
                    if (v != null) {
                        return v;
                    }
                }
            }
            // Once an upward scroll fails, up stays false for good and later rounds scroll down; a
            // round that scrolls up does not also scroll down. The search ends when neither way
            // moves.
            if (up) {
                up = scroll(-1);
            }
            if (!up && !scroll(1)) {
                break;
            }
        }
        // The message carries the screen dump, so a failing test shows what was visible.
        throw new IllegalArgumentException("nothing shown is called " + what + "\n" + screen());
    }

    /** Scrolls the first shown list that can go further down (1) or up (-1) by half its height, as a finger would. */
    private boolean scroll(int direction) {
        // The first root with a scrollable view wins, so a list in a dialog scrolls before one in
        // the activity.
        for (View root : roots()) {
            View list = scrollable(root, direction);
            if (list != null) {
                // A list scrolls through scrollListBy, so its adapter rebinds rows; other
                // containers use scrollBy. Moving half the height, for example 400 of 800 pixels,
                // leaves rows overlapping between moves, so none is skipped.
                if (list instanceof android.widget.AbsListView) {
                    ((android.widget.AbsListView) list).scrollListBy(direction * list.getHeight() / 2);
                } else {
                    list.scrollBy(0, direction * list.getHeight() / 2);
                }
                // Lets layout and row binding after the scroll finish before the next search.
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    /**
     * Answers the outermost shown ViewGroup that can scroll that way; a scrolling view that is not
     * a ViewGroup is never chosen.
     */
    private View scrollable(View v, int direction) {
        if (!v.isShown() || !(v instanceof ViewGroup)) {
            return null;
        }
        if (v.canScrollVertically(direction)) {
            return v;
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = scrollable(((ViewGroup) v).getChildAt(i), direction);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A hidden view ends the search of its whole subtree. EditTexts match only by id name, so
     * typed text and hints never count. Children are searched in order, and the first match wins.
     */
    private View find(View v, String what, int pass) {
        if (!v.isShown()) {
            return null;
        }
        if (pass == 0 && what.equals(idName(v))) {
            return v;
        }
        if (v instanceof TextView && !(v instanceof EditText)) {
            String text = ((TextView) v).getText().toString();
            // Pass 2 skips an empty WHAT, because every text contains the empty string.
            if (pass == 1 ? text.equals(what) : pass == 2 && !what.isEmpty() && text.contains(what)) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), what, pass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View v) {
        // Views without an id, or whose id has no resource entry (getResourceEntryName throws),
        // have no name.
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** Taps the view as a finger would, in the middle of it; a long press holds it for a second. */
    public void tap(String what, boolean longPress) {
        View v = find(what);
        // Brings the view into its scrolling parent's view first; the idle applies that scroll
        // before coordinates are read.
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = v.getRootView();
        int[] at = new int[2];
        // Window coordinates match the coordinate space of the root that receives the touch
        // events.
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        android.graphics.Rect seen = new android.graphics.Rect();
        if (v.getGlobalVisibleRect(seen)) {
            // a view its list cuts off at the edge is touched on the part that shows
            x = seen.exactCenterX();
            y = seen.exactCenterY();
        }
        // A point outside the root cannot be touched, so the click is performed on the view
        // directly.
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            if (longPress) {
                v.performLongClick();
            } else {
                v.performClick();
            }
        } else {
            // DOWN and UP share one down time. The clock holds 50 ms for a tap or 1000 ms for a
            // long press, longer than the platform's long-press timeout, so the long-press
            // callback fires while the finger is down.
            long down = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(longPress ? 1000 : 50));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        }
        run(1);
    }

    public void tap(String what) {
        tap(what, false);
    }

    public void type(String field, String text) {
        // Only id names can find an EditText here, and the cast fails for any other view; setText
        // replaces the whole text without key events.
        View v = find(field);
        ((EditText) v).setText(text);
        run(0.2);
    }

    /** Points the camera at an image file (the camera stand-in reads it). */
    public void camera(File image) {
        // The property stays set in this JVM for every later read, until it is replaced.
        System.setProperty("camera.image", image.getAbsolutePath());
        run(2);
    }

    /** Opens the action bar's search field if needed, then types TEXT into it and submits it. */
    public void search(String text) {
        // Looks only in the activity's window: with no shown SearchView, the action item with id
        // name action_search is tapped to open one.
        if (first(current().getWindow().getDecorView(), androidx.appcompat.widget.SearchView.class) == null) {
            tap("action_search");
        }
        // Submits at once (second argument true), as pressing the keyboard's search key would.
        first(current().getWindow().getDecorView(), androidx.appcompat.widget.SearchView.class).setQuery(text, true);
        run(1);
    }

    /** Picks the action bar's menu item with this title or id name, shown or in the overflow. */
    public void menu(String what) {
        // The first shown ActionMenuView's menu also holds the overflow items. A matching visible
        // item is run through performIdentifierAction, as if the person had picked it.
        android.view.Menu menu = first(current().getWindow().getDecorView(), androidx.appcompat.widget.ActionMenuView.class).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            android.view.MenuItem item = menu.getItem(i);
            if (item.isVisible() && (what.equals(String.valueOf(item.getTitle()))
                    || what.equals(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(item.getItemId())))) {
                menu.performIdentifierAction(item.getItemId(), 0);
                run(1);
                return;
            }
        }
        throw new IllegalArgumentException("no menu item is called " + what);
    }

    /**
     * Pre-order: a container's children are searched only after the container itself fails to
     * match; a hidden view's children are never shown either, so only shown views are returned.
     */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void back() {
        // A showing dialog gets back before the activity does. A finish that back triggers is
        // completed by step during run.
        Dialog d = topDialog();
        if (d != null) {
            d.onBackPressed();
        } else if (current() != null) {
            current().onBackPressed();
        }
        run(1);
    }

    /** What the screen shows: each visible text with the id name of its view, dialogs first. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        // A header line names the current activity, so a dump shows which screen it came from.
        out.append("== ").append(current() == null ? "(no activity)" : current().getClass().getSimpleName()).append(" ==\n");
        for (View root : roots()) {
            dump(root, out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        // Printed only when it differs from the last toast printed, so a toast shows in one dump
        // even after it has gone.
        if (toast != null && !toast.equals(lastToast)) {
            out.append("toast: ").append(toast).append('\n');
            lastToast = toast;
        }
        return out.toString();
    }

    /**
     * Hidden subtrees are skipped. A WebView prints its URL and the HTML of its last
     * loadDataWithBaseURL, with style blocks and tags removed and whitespace collapsed:
     * "<p>Hi</p><style>x</style>" prints Hi. Text views print "[id] Class: text (hint)", for
     * example "[title] AppCompatTextView: A"; the id prints as null when the view has none.
     */
    private void dump(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        String id = idName(v);
        if (v instanceof WebView) {
            String url = ((WebView) v).getUrl();
            org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) v).getLastLoadDataWithBaseURL();
            String text = data != null && data.data != null ? data.data.replaceAll("(?s)<style.*?</style>|<[^>]*>", " ") : "";
            out.append(String.format("[%s] web: %s%s%n", id, url == null ? "" : url + " ", text.replaceAll("\\s+", " ").trim()));
        } else if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString().replace('\n', ' ');
            String hint = v instanceof EditText && ((EditText) v).getHint() != null ? " (" + ((EditText) v).getHint() + ")" : "";
            // A text view with neither text nor hint adds no line.
            if (!text.isEmpty() || !hint.isEmpty()) {
                out.append(String.format("[%s] %s: %s%s%n", id, v.getClass().getSimpleName(), text, hint));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen, dialogs on top, into a PNG file; answers the file. */
    public File screenshot(File folder) {
        List<View> roots = roots();
        // Null when neither an activity nor a dialog is showing.
        if (roots.isEmpty()) {
            return null;
        }
        // The last root, normally the activity, sets the picture size; the max keeps an unlaid-out
        // view from giving a zero-sized bitmap.
        View base = roots.get(roots.size() - 1);
        int w = Math.max(1, base.getWidth());
        int h = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Drawn from last to first, so the activity lies underneath and the newest dialog on top.
        // The activity sits at the top left; each dialog is centred, so an 800x400 dialog on
        // 1080x1920 moves by (140, 760).
        for (int i = roots.size() - 1; i >= 0; i--) {
            View r = roots.get(i);
            canvas.save();
            canvas.translate((w - r.getWidth()) / 2f, i == roots.size() - 1 ? 0 : (h - r.getHeight()) / 2f);
            r.draw(canvas);
            canvas.restore();
        }
        // Creates the folder on the first shot; the counter gives names in taking order.
        folder.mkdirs();
        File file = new File(folder, String.format("%03d.png", ++shot));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
