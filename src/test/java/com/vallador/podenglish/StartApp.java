/*
 * Launches Main through AppHost, waits until the home list has rows and then lets the app run for
 * a further 1000, lays the window out at 1080x1920, prints each visible non-empty text and draws
 * the screen into target/start.png. Native graphics mode is what makes drawing into the Bitmap
 * produce real pixels.
 */
package com.vallador.podenglish;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): launches Main against the stand-in server, prints the texts on the
 * screen and writes target/start.png. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Main main = AppHost.main();
        System.out.println("Server: " + AppHost.server.base);
        RecyclerView home = (RecyclerView) main.findViewById(R.id.listView);
        AppHost.waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0);
        // Never true, so this lets the app run for the whole 1000 after the first rows arrive,
        // before the screen is captured.
        AppHost.waitFor(() -> false, 1000);
        View root = main.getWindow().getDecorView();
        // Measured and laid out at exactly the bitmap's size, 1080x1920, so the drawing fills the
        // image.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE returns here before its children are visited, so nothing
        // under a hidden group is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts come out depth-first in child order, one per line, indented by two spaces.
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
