package com.ralmerex.descendantspianogame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the app under Robolectric, which is its host here, and does the host's part: it registers
 * the songs' media info in place of decoding audio, launches the launcher, runs the main looper,
 * starts each activity the app asks for and closes those that finish, as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    private static final Map<Field, Object> SETTINGS = new HashMap<>();

    static {
        try {
            for (Field field : SettingsClass.class.getFields()) SETTINGS.put(field, field.get(null));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each song in res/raw is 20 s long.
     */
    static final int SONG_MS = 20000;

    /**
     * Activities from the bottom of the task to its top; only the top one is resumed.
     */
    final List<ActivityController<? extends Activity>> task = new ArrayList<>();

    /**
     * Each run starts as a new process would: SettingsClass holds its defaults.
     */
    @Before
    public void freshProcess() throws IllegalAccessException {
        for (Map.Entry<Field, Object> setting : SETTINGS.entrySet()) {
            setting.getKey().set(null, setting.getValue());
        }
    }

    /**
     * Registers the songs and launches SplashActivity with the launcher intent.
     */
    Activity splash() throws Exception {
        for (Field song : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + song.getInt(null)),
                    new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        task.add(Robolectric.buildActivity(SplashActivity.class, launcher).setup());
        return top();
    }

    /**
     * Launches the app and runs until the splash has handed on to the next screen, which it
     * returns.
     */
    Activity launch() throws Exception {
        splash();
        return handOn();
    }

    Activity handOn() throws InterruptedException {
        while (top() instanceof SplashActivity) {
            Thread.sleep(10);
            run();
        }
        return top();
    }

    Activity top() {
        return task.get(task.size() - 1).get();
    }

    /**
     * Runs the main looper until it is idle, starts each activity of this app that was asked for,
     * closes the finished ones and resumes the one that comes back on top; returns the top one.
     */
    Activity run() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = nextStarted()) != null) {
            if (next.getComponent() == null) continue;
            task.get(task.size() - 1).pause();
            task.add(Robolectric.buildActivity(activityClass(next), next).setup());
        }
        boolean topFinished = false;
        for (int i = task.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = task.get(i);
            if (!controller.get().isFinishing()) continue;
            if (i == task.size() - 1) {
                controller.pause();
                topFinished = true;
            }
            controller.stop().destroy();
            task.remove(i);
        }
        if (topFinished && !task.isEmpty()) task.get(task.size() - 1).resume();
        shadowOf(Looper.getMainLooper()).idle();
        return task.isEmpty() ? null : top();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The next activity the app asked the system to start, of any app.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Takes the network away.
     */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * The texts that the activity and its open dialogs show.
     */
    static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        texts(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
