/*
 * Launches the splash screen under Robolectric and prints the text of every visible TextView in
 * its window. It then renders the whole window to target/splesh.png, so its look can be checked
 * without a device. print walks the view tree depth first.
 */
package com.mivitra.nameonbirthdaycake;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivitra.nameonbirthdaycake.activity.SpleshActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app under Robolectric (README: mvn -q test -Dtest=StartApp): launches SpleshActivity,
 * prints the words it shows and writes a picture of it to target/splesh.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws IOException {
        SpleshActivity splesh = Screens.launch();
        // The decor view covers the whole window, including the title and content.
        View root = splesh.getWindow().getDecorView();
        System.out.println("Started " + splesh.getTitle() + ":");
        print(root);
        // Needs the target folder to exist, or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/splesh.png")) {
            Screens.render(root).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // isShown also checks ancestors, so text inside hidden containers is skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
