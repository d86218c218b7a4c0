/*
 * Opens the app's activities under Robolectric the way a user reaches them, passing each started
 * intent on to the next screen. Every path starts at launch, which clears the FileProvider cache.
 * follow clicks a button and opens the screen it started, and addText and typeText run a
 * text-editor round trip with returnResult. idle runs posted main-looper work, and every opener
 * calls it before returning. The remaining helpers render views, simulate touches and fake
 * installed handlers.
 */
package com.mivitra.nameonbirthdaycake;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.mivitra.nameonbirthdaycake.activity.EditActivity;
import com.mivitra.nameonbirthdaycake.activity.SpleshActivity;
import com.mivitra.nameonbirthdaycake.activity.TextEditActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Opens the app's screens the way a user reaches them: from the launcher, through its buttons.
 */
final class Screens {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private Screens() {
    }

    /** Clicks the view and returns the activity it started, created and shown. */
    static <T extends Activity> T follow(Activity from, int buttonId, Class<T> screen) {
        from.findViewById(buttonId).performClick();
        return open(from, screen);
    }

    /** Shows the activity that from started last. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Takes the intent off the started queue, so a second call returns the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // setup runs create, start, resume and makes the window visible, so views are laid out.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs work the new screen posted during startup before the caller asserts.
        idle();
        return activity;
    }

    static SpleshActivity launch() {
        // FileProvider keeps the folders it found first, but every test has folders of its own.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Each call builds a new launcher activity; earlier ones are not finished.
        return Robolectric.buildActivity(SpleshActivity.class).setup().get();
    }

    static EditActivity openEditor() {
        // The start button on the launcher leads to the editor.
        return follow(launch(), R.id.btn_start_noc, EditActivity.class);
    }

    /** Hands the finished child's result back to the activity that started it. */
    static void returnResult(Activity from, Activity child) {
        // The result goes back under the child's own intent, which the editor matches with the
        // request it made.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Opens the text editor from the editor's button, types text and presses Done. */
    static void addText(EditActivity editor, String text) {
        editor.findViewById(R.id.btn_texteditor_noc).performClick();
        typeText(editor, text);
    }

    /** Types text into the TextEditActivity that the editor started last and presses Done. */
    static void typeText(EditActivity editor, String text) {
        // Uses the last intent started for a result, which the text button just queued.
        TextEditActivity textEdit = Robolectric.buildActivity(TextEditActivity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) textEdit.findViewById(R.id.edit_text_noc)).setText(text);
        textEdit.findViewById(R.id.btn_text_done_noc).performClick();
        // Done sets the result, and it is fed straight back to the editor.
        returnResult(editor, textEdit);
    }

    /** Makes an app that handles intent look installed. */
    static void addHandler(Intent intent) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        // Placeholder component values; resolution only needs some ResolveInfo to match the
        // intent.
        handler.activityInfo.packageName = "com.example.handler";
        handler.activityInfo.name = "Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    static void touch(View view, int action, float x, float y) {
        // One event with both times at 0, delivered straight to the view rather than through the
        // window.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** What the view draws, as a bitmap. */
    static Bitmap render(View view) {
        // The view must already have a non-zero size, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void idle() {
        // Runs every task queued on the main looper, including ones queued while running.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the editor's background shows the frame drawable frameId. */
    static boolean showsFrame(EditActivity editor, int frameId) {
        ImageView background = editor.findViewById(R.id.background_img_noc);
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // Compares a single pixel at (10, 10), so it tells frames apart only where they differ
        // there.
        return BitmapFactory.decodeResource(editor.getResources(), frameId).getPixel(10, 10) == shown.getPixel(10, 10);
    }

    /** The text and image stickers on the editor's canvas. */
    static ViewGroup canvas(EditActivity editor) {
        // Stickers are added as children of this layout, in the order they were placed.
        return editor.findViewById(R.id.txt_stkr_rel_noc);
    }

    static View lastSticker(EditActivity editor) {
        ViewGroup canvas = canvas(editor);
        // The most recently added sticker; with no children, getChildAt(-1) gives null.
        return canvas.getChildAt(canvas.getChildCount() - 1);
    }
}
