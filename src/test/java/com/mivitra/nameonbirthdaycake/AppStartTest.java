/*
 * Runs the app under Robolectric and checks what the user first meets. The editor opens with frame
 * one and its "Name" text sticker. The ad and permission dialogs behave as set out, and the
 * home-screen shortcut is sent only once. "My creations" shows its empty note. Each test reaches
 * the screens through Screens, starting from the launcher.
 */
package com.mivitra.nameonbirthdaycake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.mivitra.nameonbirthdaycake.activity.CreationActivity;
import com.mivitra.nameonbirthdaycake.activity.EditActivity;
import com.mivitra.nameonbirthdaycake.textmodule.TextStickerInfo;
import com.mivitra.nameonbirthdaycake.textmodule.TextStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** The launcher, the editor's first screen and "My creations" when nothing is saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void editorOpensFromLauncherWithFrameOneAndItsNameText() {
        EditActivity editor = Screens.openEditor();

        assertTrue(Screens.showsFrame(editor, R.drawable.frame_1));
        // The only child is the template's text sticker, so it is also the last one.
        assertEquals(1, Screens.canvas(editor).getChildCount());
        TextStickerInfo name = ((TextStickerView) Screens.lastSticker(editor)).getTextInfo();
        assertEquals("Name", name.getText());
        assertEquals("Frame_1.ttf", name.getFontName());
    }

    @Test
    public void editorClosesAdDialogAsksForPermissionsAndSendsShortcutOnce() {
        EditActivity editor = Screens.openEditor();

        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The first dialog the editor shows is the ad progress dialog; with no ad served it must
        // already be closed.
        assertFalse("the ad progress dialog closes on no fill", dialogs.get(0).isShowing());
        // With no permissions granted, the latest dialog is the rationale asking for them.
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // Counts install-shortcut broadcasts sent by the app so far.
        assertEquals(1, shortcutBroadcasts());

        // A second launch in the same test must not send the shortcut again, so the count stays at
        // 1.
        Screens.openEditor();
        assertEquals("no second shortcut on the next run", 1, shortcutBroadcasts());
    }

    @Test
    public void grantedPermissionsShowNoRationale() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting all three permissions up front should leave no dialog showing at all.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.openEditor();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void myCreationsShowsEmptyStateWhenNothingIsSaved() {
        CreationActivity creations = Screens.follow(Screens.launch(), R.id.btn_creations_noc, CreationActivity.class);

        assertEquals(View.VISIBLE, creations.findViewById(R.id.vid_note_Tv_noc).getVisibility());
        assertEquals(View.GONE, creations.findViewById(R.id.video_list_noc).getVisibility());

        // An existing but empty app folder under Pictures must still count as nothing saved.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                creations.getString(R.string.app_name)).mkdirs();
        // Launched afresh so the creations screen lists the folder again.
        creations = Screens.follow(Screens.launch(), R.id.btn_creations_noc, CreationActivity.class);
        assertEquals("an empty folder too", View.VISIBLE, creations.findViewById(R.id.vid_note_Tv_noc).getVisibility());
    }

    /**
     * Counts broadcasts by their action string, because the app requests the shortcut through a
     * broadcast.
     */
    private static int shortcutBroadcasts() {
        int count = 0;
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }
}
