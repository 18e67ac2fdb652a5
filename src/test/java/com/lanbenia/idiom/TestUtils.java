package com.lanbenia.idiom;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.lanbenia.idiom.ui.activity.IndexActivity;
import com.lanbenia.idiom.ui.activity.MainActivity;
import com.lanbenia.idiom.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as its user does: from IndexActivity, tapping views, with the main looper and the
 * app's own background threads running in between.
 */
public final class TestUtils {
    private TestUtils() {
    }

    /** Runs the main looper until the condition holds; background work gets up to 20 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Starts the program at IndexActivity and returns the home screen once its loading is done. */
    public static MainActivity startHome() {
        resetFastClickGuard();
        Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        MainActivity main = next(index, MainActivity.class);
        waitUntil(() -> main.findViewById(R.id.is_level).hasOnClickListeners());
        return main;
    }

    /**
     * The fast-click guard remembers the last tap in a static field, while Robolectric restarts
     * the clock for every test: forget the last test's tap.
     */
    private static void resetFastClickGuard() {
        try {
            Field lastClickTime = Utils.class.getDeclaredField("lastClickTime");
            lastClickTime.setAccessible(true);
            lastClickTime.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts, as the system would, the activity that the given one asked for last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Starts a game screen at a level the way the level list does, after the program's start has
     * opened the database, and waits until the level has loaded.
     */
    public static <T extends Activity> T startGame(Class<T> type, int level, int readyMenuId) {
        startHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("extra_game_level", level);
        T game = Robolectric.buildActivity(type, intent).setup().get();
        waitUntil(() -> game.findViewById(readyMenuId).hasOnClickListeners());
        return game;
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** A tap, after enough time for the app's fast-click guard. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The view of a RecyclerView's item, once it is laid out. */
    public static View item(RecyclerView recyclerView, int position) {
        waitUntil(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String itemText(RecyclerView recyclerView, int position) {
        return String.join("", texts(item(recyclerView, position)));
    }

    /** The drawable resource an item's view was last given as its background. */
    public static int itemBackground(RecyclerView recyclerView, int position) {
        return shadowOf(item(recyclerView, position).getBackground()).getCreatedFromResId();
    }

    public static void tapItem(RecyclerView recyclerView, int position) {
        tap(item(recyclerView, position));
    }

    /** Taps the first item of a RecyclerView that shows the given text. */
    public static void tapText(RecyclerView recyclerView, String text) {
        tapItem(recyclerView, itemWithText(recyclerView, text));
    }

    public static int itemWithText(RecyclerView recyclerView, String text) {
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            if (texts(item(recyclerView, i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no item shows " + text);
    }

    public static List<String> dialogTexts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** The texts of all visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return result;
        }
        if (view instanceof TextView) {
            result.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                result.addAll(texts(group.getChildAt(i)));
            }
        }
        return result;
    }

    /** The text of the last toast, whether shown with its own view (ToastUtils) or as plain text. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return String.join("", texts(toast.getView()));
    }

    /** Waits for a toast that the app shows from one of its background threads. */
    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(lastToast()));
    }

    public static List<String> screenTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
