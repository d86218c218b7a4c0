/*
 * Drives EditActivity under Robolectric with native drawing and checks what the editor does to a
 * text sticker named Anna. Before each test a new editor is opened and "Anna" is added, so the
 * canvas holds the text it already had at child 0, with Anna after it and selected. Tests press
 * buttons and seek bars by view id, send touches through Screens, and read the result back from
 * the sticker's TextStickerInfo, its progress getters or the view tree. Colour buttons are checked
 * by counting the dialogs that Robolectric's ShadowDialog records.
 */
package com.mivitra.nameonbirthdaycake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.mivitra.nameonbirthdaycake.activity.EditActivity;
import com.mivitra.nameonbirthdaycake.textmodule.TextStickerInfo;
import com.mivitra.nameonbirthdaycake.textmodule.TextStickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import uz.shift.colorpicker.LineColorPicker;

/** Add, edit, style, move and delete a text on the cake. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {
    /**
     * A new EditActivity for every test, because JUnit runs addAnna before each test method.
     */
    private EditActivity editor;
    /**
     * The sticker made for "Anna", taken as the last sticker right after it is added, so tests can
     * read its state after the panels change it.
     */
    private TextStickerView anna;

    @Before
    public void addAnna() {
        editor = Screens.openEditor();
        Screens.addText(editor, "Anna");
        anna = (TextStickerView) Screens.lastSticker(editor);
    }

    @Test
    public void addedTextIsSelectedAndOpensTextPanel() {
        // Child 0 is the text the canvas already holds (font Frame_1.ttf, tilt 45 in the other
        // tests), so adding Anna makes two.
        assertEquals(2, Screens.canvas(editor).getChildCount());
        assertEquals("Anna", anna.getTextInfo().getText());
        assertTrue(anna.getBorderVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lay_textEdit_nocc).getVisibility());
    }

    @Test
    public void editChangesSameStickerAndKeepsTiltAndCurve() {
        // Tilt 60 and curve 100 are set before the edit, so the checks after typing can show the
        // edit kept them.
        seekBar(R.id.XTRote_seekBar_noc).setProgress(60);
        seekBar(R.id.CurveTRote_seekBar_noc).setProgress(100);
        Screens.idle();
        float x = anna.getX();
        // A down touch 5 px inside the top-right corner reopens Anna for editing; the top-left
        // corner deletes instead, as dragMovesTextAndDeleteRemovesIt shows.
        Screens.touch(anna, MotionEvent.ACTION_DOWN, anna.getWidth() - 5, 5);

        Screens.typeText(editor, "Anna 30");

        assertEquals(2, Screens.canvas(editor).getChildCount());
        // The edit must change Anna in place: the same object and still two children, not a new
        // sticker.
        assertSame(anna, Screens.lastSticker(editor));
        assertEquals("Anna 30", anna.getTextInfo().getText());
        assertEquals(x, anna.getX(), 0.01);
        assertEquals(60, anna.getXRotateProg());
        assertEquals(100, anna.getCurveRotateProg());
    }

    @Test
    public void panelTogglesAndColourButtonsReachTheEditor() {
        View toggle = editor.findViewById(R.id.btn_up_down1_noc);
        // Each click of this toggle changes which rotate rows show: after one click curve is shown
        // and Z hidden, after the second X is hidden.
        toggle.performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lay_CurveTRoatate_noc).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.lay_ZTRoatate_noc).getVisibility());
        toggle.performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.lay_XTRoatate_noc).getVisibility());

        editor.findViewById(R.id.btn_up_down_noc).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lay_Scale_noc).getVisibility());
        for (int id : new int[]{R.id.btnColor_noc, R.id.btn_txtColor_noc, R.id.btn_txtColor1_noc}) {
            // The count is taken before each click, so each of the three buttons must open exactly
            // one new dialog by itself.
            int shown = ShadowDialog.getShownDialogs().size();
            editor.findViewById(id).performClick();
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void tapOnEmptyCanvasDeselectsAndBackClosesPanelsInOrder() {
        // A tap on the canvas outside every sticker hides Anna's border and closes the text panel.
        editor.findViewById(R.id.center_rel_noc).performClick();
        assertFalse(anna.getBorderVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.lay_textEdit_nocc).getVisibility());

        // Adding Ben opens the text panel again, so the first back press has a panel to close.
        Screens.addText(editor, "Ben");
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.lay_textEdit_nocc).getVisibility());
        // The emoji button opens the sticker panel, which the second back press closes without
        // leaving the screen.
        editor.findViewById(R.id.btn_emoji_noc).performClick();
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.lay_sticker_noc).getVisibility());
        assertFalse(editor.isFinishing());
        // Only once no panel is open does back finish the activity.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void fontOptionChangesOnlySelectedText() {
        // Picking this font option while Anna is selected sets frame_5.ttf on Anna alone.
        editor.findViewById(R.id.txt5_noc).performClick();

        assertEquals("frame_5.ttf", anna.getTextInfo().getFontName());
        // Child 0 still has its own font, Frame_1.ttf, which shows the option reached no other
        // sticker.
        TextStickerView name = (TextStickerView) Screens.canvas(editor).getChildAt(0);
        assertEquals("Frame_1.ttf", name.getTextInfo().getFontName());
    }

    @Test
    public void colourComesFromLinePickerAndColourDialog() {
        LineColorPicker picker = editor.findViewById(R.id.picker1_noc);
        // An up touch at x = width - 1 picks the last stripe: LineColorPicker takes index (width -
        // 1) * n / width, so with width 300 and 10 colours 2990 / 300 = 9.97 truncates to 9, and
        // only ACTION_UP reports the colour on to the editor.
        Screens.touch(picker, MotionEvent.ACTION_UP, picker.getWidth() - 1, 5);
        assertEquals(Color.parseColor("#cc0033"), anna.getTextInfo().getTextColor());

        // This button opens a colour dialog; pressing its positive button straight away sets black
        // on Anna.
        editor.findViewById(R.id.btn_txtColor_noc).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(Color.BLACK, anna.getTextInfo().getTextColor());
    }

    @Test
    public void alphaBarSetsTextAlpha() {
        // The alpha bar's progress is the text alpha as it stands: 40 gives 40, with no scaling.
        seekBar(R.id.seekBar2_noc).setProgress(40);
        assertEquals(40, anna.getTextInfo().getTextAlpha());
    }

    /**
     * Robolectric's android.graphics.Camera draws no tilt, so the X bar is checked through the
     * value the sticker keeps and gives back to the bar when it is touched again.
     */
    @Test
    public void tiltBarIsKeptAndCurveBarChangesTheDrawing() {
        seekBar(R.id.XTRote_seekBar_noc).setProgress(60);
        // Child 0 starts at tilt 45, so reading 45 after tapping it and 60 after tapping Anna
        // shows each sticker keeps its own tilt and puts it back on the bar when selected.
        TextStickerView name = (TextStickerView) Screens.canvas(editor).getChildAt(0);
        tap(name);
        assertEquals(45, seekBar(R.id.XTRote_seekBar_noc).getProgress());
        tap(anna);
        assertEquals(60, seekBar(R.id.XTRote_seekBar_noc).getProgress());

        // The straight render is taken first, so curve 100 must change at least one pixel of
        // Anna's bitmap.
        Bitmap straight = Screens.render(anna);
        seekBar(R.id.CurveTRote_seekBar_noc).setProgress(100);
        assertFalse(straight.sameAs(Screens.render(anna)));
    }

    @Test
    public void dragMovesTextAndDeleteRemovesIt() {
        float x = anna.getX();
        // Down, a 20 px move right and up, all at the centre and away from the corner handles, so
        // the touch drags rather than edits or deletes.
        Screens.touch(anna, MotionEvent.ACTION_DOWN, anna.getWidth() / 2f, anna.getHeight() / 2f);
        Screens.touch(anna, MotionEvent.ACTION_MOVE, anna.getWidth() / 2f + 20, anna.getHeight() / 2f);
        Screens.touch(anna, MotionEvent.ACTION_UP, anna.getWidth() / 2f + 20, anna.getHeight() / 2f);
        // The view moves by exactly the 20 px the finger moved.
        assertEquals(x + 20, anna.getX(), 0.01);

        // A down touch 5 px inside the top-left corner deletes Anna at once, leaving only child 0.
        Screens.touch(anna, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(1, Screens.canvas(editor).getChildCount());
        assertNotEquals(anna, Screens.lastSticker(editor));
    }

    @Test
    public void emptyTextLeavesCanvasAsItWas() {
        // Empty text must add no sticker and must leave Anna as the last one.
        Screens.addText(editor, "");
        assertEquals(2, Screens.canvas(editor).getChildCount());
        assertSame(anna, Screens.lastSticker(editor));
    }

    /**
     * Down then up at the centre with no move, which selects the sticker without shifting it.
     */
    private static void tap(View sticker) {
        Screens.touch(sticker, MotionEvent.ACTION_DOWN, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        Screens.touch(sticker, MotionEvent.ACTION_UP, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
    }

    private SeekBar seekBar(int id) {
        return editor.findViewById(id);
    }
}
