package net.priralia.wordsearch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.Shadows;

/**
 * The Android host's part: gives the device an ANDROID_ID, starts WordSearchActivity, lets it
 * build its puzzle and writes the screen to a PNG. Run with
 * mvn test -Dtest=WordSearchLauncher#phone (or #tv).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordSearchLauncher {

    /** The device's ANDROID_ID, which every real device has. */
    static void prepareDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "6f1c2b7a9d3e4f50");
    }

    static ActivityController<WordSearchActivity> launch() {
        prepareDevice();
        // a new process: no game panel is cached yet
        AbstractWordGridView.gGamePanelHash = null;
        ActivityController<WordSearchActivity> controller =
                Robolectric.buildActivity(WordSearchActivity.class).setup();
        awaitPuzzle(null);
        return controller;
    }

    /**
     * Waits, bounded, until the puzzle-building thread has replaced the given found-words list,
     * then lets the main looper hand the words to the list and save the state.
     */
    static void awaitPuzzle(Vector<SelectableWord> before) {
        awaitPuzzleThread(before);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static void awaitPuzzleThread(Vector<SelectableWord> before) {
        long end = System.currentTimeMillis() + 30000;
        while (AbstractWordGridView.gAppPanel.mFoundWords == before) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no puzzle within 30 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static File writeScreen(WordSearchActivity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A first frame lets the word list ask for its width; the layout it asks for comes next.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
        return file;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void phone() throws Exception {
        writeScreen(launch().get(), "wordsearch.png");
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void tv() throws Exception {
        ShadowBuild.setModel("AFTMM");
        writeScreen(launch().get(), "wordsearch-tv.png");
    }
}
