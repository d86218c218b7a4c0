/*
 * Exercises the editor's frames, sticker strips, sticker seek bars, colour picker and photo
 * import. Each test opens a fresh editor first, and pick taps items in a strip. Gallery and camera
 * pictures go through the crop screen by handing results back to the editor. The checks read the
 * centre pixel of rendered views, because colour and alpha show up only in drawing.
 */
package com.mivitra.nameonbirthdaycake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.mivitra.nameonbirthdaycake.activity.EditActivity;
import com.mivitra.nameonbirthdaycake.textmodule.TextStickerView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sticker.StickerInfo;
import sticker.StickerView;

/** Cake frames, stickers, and photos from the gallery and the camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPhotoTest {
    private EditActivity editor;

    @Before
    public void openEditor() {
        editor = Screens.openEditor();
    }

    @Test
    public void frameThreeReplacesBackgroundAndPlacesItsTemplate() {
        Screens.addText(editor, "Anna");
        // Position 2 is the third item, frame 3; it replaces the typed "Anna" sticker with the
        // frame's own "Name" template.
        pick(R.id.btn_background_noc, R.id.sticker_bakgrnds_noc, 2);

        assertTrue(Screens.showsFrame(editor, R.drawable.frame_3));
        assertEquals(1, Screens.canvas(editor).getChildCount());
        TextStickerView name = (TextStickerView) Screens.lastSticker(editor);
        assertEquals("Name", name.getTextInfo().getText());
        assertEquals("frame_3.otf", name.getTextInfo().getFontName());
    }

    @Test
    public void stickerFromStripIsAddedSelectedAndDeleteHidesPanels() {
        // Position 1 in the birthday strip is a sticker whose centre draws as #1E88E5.
        pick(R.id.btn_emoji_noc, R.id.sticker_Bdayrecyclerview_noc, 1);

        StickerView sticker = (StickerView) Screens.lastSticker(editor);
        // A newly added sticker comes selected, with its border shown and the hue panel open.
        assertTrue(sticker.getBorderVisbilty());
        assertEquals(Color.parseColor("#1E88E5"), centre(sticker));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lay_hue_noc).getVisibility());

        // A touch down at (5, 5), near the box's top-left corner, removes the sticker, leaving
        // only the template text and hiding the seek bars.
        Screens.touch(sticker, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(1, Screens.canvas(editor).getChildCount());
        assertEquals(View.GONE, editor.findViewById(R.id.seekbar_container_noc).getVisibility());
    }

    @Test
    public void stickerBarsActOnSelectedSticker() {
        pick(R.id.btn_emoji_noc, R.id.sticker_Bdayrecyclerview_noc, 1);
        StickerView sticker = (StickerView) Screens.lastSticker(editor);
        // Taken before scaling, so the 1.5× growth can be checked.
        int width = sticker.getLayoutParams().width;

        seekBar(R.id.alpha_seekBar_noc).setProgress(50);
        seekBar(R.id.hue_seekBar_noc).setProgress(90);
        seekBar(R.id.XRote_seekBar_noc).setProgress(60);
        // From the starting 10 to 15 is a factor of 1.5, so the width becomes width × 3 / 2.
        seekBar(R.id.Scale_seekBar_noc).setProgress(15);

        assertEquals(50, sticker.getAlphaProg());
        assertEquals(90, sticker.getHueProg());
        assertEquals(60, sticker.getXRotateProg());
        assertEquals(width * 3 / 2, sticker.getLayoutParams().width);
        // Alpha 50 maps to 127, checked with a tolerance of 2 for blending.
        assertEquals(127, Color.alpha(centre(sticker)), 2);
    }

    @Test
    public void whiteStickerGetsColourPanelAndPickerTintsIt() {
        StickerInfo info = new StickerInfo();
        info.setWidth(100);
        info.setHeight(100);
        info.setResId(R.drawable.sticker_1);
        // "white" makes the editor show the colour panel instead of the hue panel for this
        // sticker.
        info.setColorType("white");
        info.setScaleProg(10);
        info.setAlphaProg(100);
        info.setXRotateProg(45);
        info.setYRotateProg(45);
        // 45, 45 and 180 are the neutral rotation values, so the sticker is drawn flat.
        info.setZRotateProg(180);
        StickerView sticker = new StickerView(editor);
        sticker.setComponentInfo(info);
        // The editor is the listener, so touches reach its panels.
        sticker.setStickerViewListener(editor);
        Screens.canvas(editor).addView(sticker);
        Screens.idle();

        // A down and up in the middle select the sticker without moving it.
        Screens.touch(sticker, MotionEvent.ACTION_DOWN, 50, 50);
        Screens.touch(sticker, MotionEvent.ACTION_UP, 50, 50);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lay_color_noc).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.lay_hue_noc).getVisibility());

        // Lets the colour panel lay out the picker before it is touched.
        Screens.idle();
        View picker = editor.findViewById(R.id.picker_noc);
        // A touch at (1, 5) on the picker is expected to give #75091a as the tint.
        Screens.touch(picker, MotionEvent.ACTION_UP, 1, 5);
        assertEquals(Color.parseColor("#75091a"), centre(sticker));
    }

    @Test
    public void galleryPickGoesThroughCropAndBecomesPhotoSticker() throws IOException {
        // Written to the cache folder so the picked Uri points at a real red image.
        File png = picture(new File(editor.getCacheDir(), "pick.png"));
        editor.findViewById(R.id.btn_gallery_noc).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The picture is returned as the result's data, as a gallery app would.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        crop();

        assertRed(centre(Screens.lastSticker(editor)));
    }

    @Test
    public void cameraShotGoesThroughCropAndBecomesPhotoSticker() throws IOException {
        // Without a handler the capture intent would not resolve.
        Screens.addHandler(new Intent("android.media.action.IMAGE_CAPTURE"));
        editor.findViewById(R.id.btn_camera_noc).performClick();
        Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The editor has already made the output file before starting the camera, so the test
        // fills it as a camera would.
        File shot = editor.getExternalFilesDir("Pictures").listFiles()[0];
        picture(shot);
        // Null data, because a camera that writes to the given file returns no Uri.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);

        crop();

        assertRed(centre(Screens.lastSticker(editor)));
    }

    @Test
    public void galleryResultWithoutDataShowsDialog() {
        editor.findViewById(R.id.btn_gallery_noc).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        // A gallery result with no data should show the "pick an image" dialog.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, null);

        assertEquals(editor.getString(R.string.picUpImg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Opens the panel with its button and taps the item at position in its strip. */
    private void pick(int buttonId, int stripId, int position) {
        editor.findViewById(buttonId).performClick();
        Screens.idle();
        RecyclerView strip = editor.findViewById(stripId);
        // Needs the item at position laid out in the strip; the idle before it runs the panel's
        // pending layout.
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle();
    }

    /** Presses Done on the crop screen that the editor started last. */
    private void crop() {
        Activity crop = Robolectric.buildActivity(CropImageActivity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        // The first child of the content view is the crop layout's root.
        ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        // Child 1 of that root is the view whose click finishes the crop.
        root.getChildAt(1).performClick();
        Screens.returnResult(editor, crop);
    }

    private static File picture(File file) throws IOException {
        // 60 × 40 of pure red, so any centre pixel of the sticker should be red.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The photo comes back as a JPEG, so its red is near, not exactly, 255. */
    private static void assertRed(int color) {
        // Red within 4 of 255, and green plus blue within 8 of 0.
        assertEquals(255, Color.red(color), 4);
        assertEquals(0, Color.green(color) + Color.blue(color), 8);
    }

    private static int centre(View view) {
        // Uses integer halves, so for a 60 × 40 view the pixel is (30, 20).
        return Screens.render(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private SeekBar seekBar(int id) {
        return editor.findViewById(id);
    }
}
