/*
 * Starts the program from its launcher through AppHost.start, prints the class of the fragment in
 * total_screen_area_word_run and the visible non-empty texts under it, and on x86_64 Linux also
 * draws the window into target/start-screen.png. PICTURE is computed once from system properties
 * and decides both whether Host switches Robolectric to native graphics and whether the test
 * draws; on other platforms the test ends after the texts and still passes.
 */
package com.nortalor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nortalor.wordament.FullGameActivity;
import com.nortalor.wordaments.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The README's start command: the program from its launcher, in Robolectric as its host. Prints the
 * screen reached with its texts and writes target/start-screen.png where native graphics run.
 */
@RunWith(ProgramStart.Host.class)
public class ProgramStart {

    /**
     * True only for an os.name starting with Linux and an os.arch that is exactly amd64 or x86_64,
     * since matches tests the whole string; Linux on aarch64, for example, gives false.
     */
    private static final boolean PICTURE = System.getProperty("os.name").startsWith("Linux")
            && System.getProperty("os.arch").matches("amd64|x86_64");

    /** Robolectric with native graphics where they run; set before it reads its configuration. */
    public static class Host extends RobolectricTestRunner {
        static {
            if (PICTURE) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        FullGameActivity activity = AppHost.start();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.total_screen_area_word_run);
        System.out.println("Screen reached: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        if (screen != null) {
            // getView may return null for a fragment without a view, and printTexts then prints
            // nothing.
            printTexts(screen.getView());
        }
        if (!PICTURE) {
            System.out.println("No picture: Robolectric's native graphics run only on x86_64 Linux, this is "
                    + System.getProperty("os.name") + " " + System.getProperty("os.arch"));
            return;
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size as laid out by setup().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start-screen.png");
    }

    /**
     * Walks the tree depth first, parent before children; an invisible or gone view returns before
     * its children are reached, so its whole subtree is left out.
     */
    private static void printTexts(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
