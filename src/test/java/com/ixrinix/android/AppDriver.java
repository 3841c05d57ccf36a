package com.ixrinix.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import com.ixrinix.android.base.data.database.IxriNixDatabase;
import com.ixrinix.android.editor.ui.EditorActivity;
import com.ixrinix.android.ui.mainscreen.MainActivity;
import com.ixrinix.android.ui.splash.SplashActivity;
import com.ixrinix.stubserver.BloggerServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import unnamed.AppComponentImpl;
import unnamed.AppSettings;
import unnamed.BillingActivity;
import unnamed.IxriNixApplication;

/**
 * Runs the app as a user would, from its launcher, against the stand-in Blogger server: each
 * test is a new process (the Application, then the launcher activity), the app's base URLs
 * point at the server, and the activities the app starts are built in turn (Robolectric starts
 * none by itself), kept as a back stack, given their results when they finish.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppDriver {
    public BloggerServer server;
    public Application app;
    public AppSettings settings;
    /** The app's activities, the top one last. */
    private final List<Screen> stack = new ArrayList<>();
    /** Other apps' screens the app asked for (share, browser, camera, Google sign-in), oldest first. */
    public final List<ShadowActivity.IntentForResult> outside = new ArrayList<>();
    /** The app's activities in the order they were opened. */
    public final List<String> opened = new ArrayList<>();

    private record Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
    }

    @Before
    public void startServer() throws Exception {
        SplashActivity.splashShown = false; // a new process
        server = BloggerServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // online, as a device is on a network it has checked (WorkManager waits for that)
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        settings = new AppSettings(app);
        settings.getPreferences().edit()
                .putString(settings.bloggerApiUrlKey, server.v3Url())
                .putString(settings.feedsUrlKey, server.feedsUrl())
                .putString(settings.photosUrlKey, server.photosUrl())
                .commit();
    }

    @After
    public void stopApp() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            close(stack.get(i));
        }
        stack.clear();
        server.stop();
    }

    /** The stand-in server again, on the port the app knows, with its data as it starts. */
    public BloggerServer restartServer() {
        try {
            return BloggerServer.start(URI.create(settings.getBloggerApiUrl()).getPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A returning user: Ada signed in before and chose her blog Garden Diary (20001), as admin. */
    public void returningUser() {
        returningUser("ADMIN");
    }

    /** A returning user, Ada on Garden Diary, with the role given (as if the blog's owner had set it). */
    public void returningUser(String role) {
        settings.getPreferences().edit()
                .putString(settings.accountEmailKey, "ada.writer@example.com")
                .putString(settings.userIdKey, "10001")
                .putString(settings.blogIdKey, "20001")
                .putString(settings.roleKey, role)
                .putString(settings.albumIdKey, "30001")
                .putInt(settings.selectedBlogKey, 1)
                .putString(settings.tokenKey, server.store().issueToken("ada.writer@example.com"))
                .commit();
    }

    /** The user bought the ad removal: the store tells each screen that asks for it. */
    public void paidUser() {
        app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class}, (p, method, args) -> {
                    if (method.getName().equals("onActivityCreated") && args[0] instanceof BillingActivity) {
                        // before the screen asks its store
                        ((BillingActivity) args[0]).billingHelper.setPurchasedForTest(BillingActivity.SKU_NO_ADS);
                    }
                    return null;
                }));
    }

    /** A returning user starts the app and taps one of the blogs: its main screen. */
    public MainActivity openBlog(String name) {
        returningUser();
        launch();
        tapText(name);
        return top(MainActivity.class);
    }

    /** Starts the launcher activity, as the home screen does, and lets the app run. */
    public Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch, -1);
        return settle();
    }

    /** Opens one of the app's screens on top, as the app starts it, and lets the app run. */
    public <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        open(intent, -1);
        settle();
        return top(type);
    }

    /** The editor on top, once its page is ready. */
    public EditorActivity editor() {
        EditorActivity editor = top(EditorActivity.class);
        await(() -> editor.editorFragment.editorBridge.editorReady);
        return editor;
    }

    /** The script the editor on top last sent its page (assets/editor.html, which Robolectric's WebView does not run). */
    public String lastScript() {
        settle();
        return shadowOf(top(EditorActivity.class).editorFragment.editorWebView).getLastEvaluatedJavascript();
    }

    /** The activity on top. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller().get();
    }

    /** The activity on top, which must be of the given class. */
    public <T extends Activity> T top(Class<T> type) {
        Activity top = top();
        assertTrue("on top: " + (top == null ? "nothing" : top.getClass().getName()), type.isInstance(top));
        return type.cast(top);
    }

    /**
     * Lets the app run until it is quiet: the main looper runs (its clock moves on), background
     * threads get time, started activities are built, finished ones go and hand back their result.
     */
    public Activity settle() {
        String before = null;
        for (int round = 0, quiet = 0; round < 400 && quiet < 12; round++) {
            step();
            String now = window() == null ? "" : screenText(window());
            quiet = now.equals(before) && work(WorkQuery.Builder.fromStates(List.of(WorkInfo.State.RUNNING)).build()).isEmpty()
                    ? quiet + 1 : 0;
            before = now;
        }
        return top();
    }

    /** The background work that fits the query, as WorkManager holds it now. */
    public List<WorkInfo> work(WorkQuery query) {
        try {
            return WorkManager.getInstance(app).getWorkInfos(query).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the app's database answers (read off the main thread, as Room wants). */
    public <T> T database(Function<IxriNixDatabase, T> query) throws Exception {
        IxriNixDatabase database = ((AppComponentImpl) ((IxriNixApplication) app).getAppComponent()).database();
        ExecutorService reader = Executors.newSingleThreadExecutor();
        try {
            return reader.submit(() -> query.apply(database)).get();
        } finally {
            reader.shutdown();
        }
    }

    /** Lets the app run until the condition holds. */
    public void await(BooleanSupplier condition) {
        for (int round = 0; round < 400 && !condition.getAsBoolean(); round++) {
            step();
        }
        assertTrue("the app did not get there; on screen:\n" + (window() == null ? "nothing" : screenText(window())),
                condition.getAsBoolean());
    }

    /** The window on top: a showing dialog's, else the top activity's. */
    public View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** Whether the window on top shows the text (in a visible text view, a snackbar's too). */
    public boolean shows(String text) {
        return window() != null && screenText(window()).contains("\"" + text + "\"");
    }

    /** The user taps the view with the id in the window on top, then the app runs. */
    public Activity tap(int id) {
        View view = first(window(), View.class, id);
        assertTrue("no such view shown: " + id, view != null);
        return tap(view);
    }

    /** The user taps the shown text (where a view showing it can be tapped), then the app runs. */
    public Activity tapText(String text) {
        View view = find(window(), text, null);
        assertTrue("nothing to tap shows " + text, view != null);
        return tap(view);
    }

    /** The user taps the shown text next to another (as a row's button, by the row's title). */
    public Activity tapText(String text, String near) {
        View anchor = withText(window(), near);
        assertTrue("not shown: " + near, anchor != null);
        for (View around = anchor; around != null; around = around.getParent() instanceof View ? (View) around.getParent() : null) {
            View found = find(around, text, null);
            if (found != null && found != around) {
                return tap(found);
            }
        }
        throw new AssertionError("nothing to tap shows " + text + " near " + near);
    }

    /** The user pulls the list under the pull-to-refresh layout with the id down with a finger. */
    public Activity pullDown(int id) throws ReflectiveOperationException {
        SwipeRefreshLayout view = first(window(), SwipeRefreshLayout.class, id);
        float x = view.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, 10 + 60 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, 610, 0));
        assertTrue("the pull did not take", view.isRefreshing());
        // The spinner's animation calls the refresh as it ends; Robolectric runs no view animation.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
        return settle();
    }

    /** The user types the text into the field with the id (in place of what it held). */
    public void type(int id, String text) {
        EditText field = first(window(), EditText.class, id);
        assertTrue("no such field shown: " + id, field != null);
        field.setText(text);
        settle();
    }

    /** A tap on a disabled view does nothing, as the touch never reaches it. */
    private Activity tap(View view) {
        if (view.getParent() instanceof AdapterView) { // a list's row: the list takes the tap
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else if (view.isEnabled()) {
            view.performClick();
        }
        return settle();
    }

    /** The tappable view (itself or the nearest around it) of the shown text view with the text drawn on top. */
    private static View find(View v, String text, View tappable) {
        if (!v.isShown()) {
            return null;
        }
        tappable = v.isClickable() || v.getParent() instanceof AdapterView ? v : tappable;
        if (tappable != null && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return tappable;
        }
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = find(((ViewGroup) v).getChildAt(i), text, tappable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown text view with the text, of those drawn on top. */
    private static View withText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The user picks the item of the toolbar menu in the window on top. */
    public Activity pickMenu(int itemId) {
        Toolbar toolbar = first(window(), Toolbar.class, View.NO_ID);
        assertTrue("no such menu item", toolbar.getMenu().findItem(itemId) != null);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        return settle();
    }

    /** The shown view of the type (and id, unless NO_ID) drawn on top of the others. */
    private static <T> T first(View v, Class<T> type, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (type.isInstance(v) && (id == View.NO_ID || v.getId() == id)) {
            return type.cast(v);
        }
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            T found = first(((ViewGroup) v).getChildAt(i), type, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The user presses Back. */
    public Activity back() {
        top().onBackPressed();
        return settle();
    }

    /** The device turns: the activity on top is made anew from its saved state, as Android does. */
    public Activity rotate() {
        stack.get(stack.size() - 1).controller().recreate();
        return settle();
    }

    /** The user allows what the top screen asked permission for. */
    public Activity allow() {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        return settle();
    }

    /** The last screen of another app that the app asked for. */
    public ShadowActivity.IntentForResult lastOutside() {
        assertTrue("no other app's screen was asked for", !outside.isEmpty());
        return outside.get(outside.size() - 1);
    }

    /** Another app's screen (taken from {@link #outside}) answers the activity that asked for it. */
    public Activity answer(ShadowActivity.IntentForResult request, int resultCode, Intent data) {
        outside.remove(request);
        shadowOf(top()).receiveResult(request.intent, resultCode, data);
        return settle();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Builds the activities started since the last step and drops the finished ones. */
    private void follow() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult(); next != null;
                next = shadowOf(app).getNextStartedActivityForResult()) {
            started.add(0, next);
        }
        shadowOf(app).clearNextStartedActivities();
        for (ShadowActivity.IntentForResult next : started) {
            if (ours(next.intent)) {
                open(next.intent, next.requestCode);
            } else {
                outside.add(next);
            }
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            Screen gone = stack.remove(stack.size() - 1);
            gone.controller().pause();
            if (!stack.isEmpty()) {
                Screen below = stack.get(stack.size() - 1);
                below.controller().restart();
                if (gone.requestCode() >= 0) {
                    ShadowActivity shadow = shadowOf(gone.controller().get());
                    shadowOf(below.controller().get()).receiveResult(gone.intent(), shadow.getResultCode(), shadow.getResultIntent());
                }
                below.controller().resume();
            }
            gone.controller().stop().destroy();
        }
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).controller().get().isFinishing()) {
                close(stack.remove(i));
            }
        }
    }

    private boolean ours(Intent intent) {
        return intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())
                && intent.getComponent().getClassName().startsWith(app.getPackageName() + ".");
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        Class<? extends Activity> type;
        int launchMode;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            launchMode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Screen top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (top != null && top.controller().get().getClass() == type && launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            top.controller().newIntent(intent);
            return;
        }
        if (top != null) {
            top.controller().pause();
        }
        opened.add(type.getSimpleName());
        Screen screen = new Screen(Robolectric.buildActivity(type, intent).setup(), intent, requestCode);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                close(stack.get(i));
            }
            stack.clear();
        } else if (top != null && !top.controller().get().isFinishing()) {
            top.controller().stop();
        }
        stack.add(screen);
    }

    private static void close(Screen s) {
        Lifecycle.State state = ((LifecycleOwner) s.controller().get()).getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            s.controller().pause();
        }
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            s.controller().stop();
        }
        if (state.isAtLeast(Lifecycle.State.CREATED)) {
            s.controller().destroy();
        }
    }

    /** The visible views of a window as text, one a line: class, id, place and size, text. */
    public static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        dump(root, 0, out);
        return out.toString();
    }

    private static void dump(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        out.append(String.format(" [%d,%d %dx%d]", xy[0], xy[1], v.getWidth(), v.getHeight()));
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v.getContentDescription() != null) {
            out.append(" desc=\"").append(v.getContentDescription()).append('"');
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** Draws the window as the screen shows it and writes it as a PNG. */
    public static void writePng(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
