/*
 * Drives saving, sharing, the rating prompt and the "My creations" list through the real screens.
 * Saved pictures live in the app-named folder under the public Pictures directory, and
 * openFirstCreation fills that folder before opening the list. save and the folder-error test poll
 * because saving finishes off the main thread. Rating state is read back from the "RatePref"
 * preferences. Installed apps are faked through Robolectric's package manager.
 */
package com.mivitra.nameonbirthdaycake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivitra.nameonbirthdaycake.activity.CreationActivity;
import com.mivitra.nameonbirthdaycake.activity.EditActivity;
import com.mivitra.nameonbirthdaycake.activity.ShareActivity;
import com.mivitra.nameonbirthdaycake.activity.SpleshActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** Save, share, the rating prompt and "My creations". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {
    /**
     * Runs before each test, so the first FileProvider lookup in the test sees the moved root.
     */
    @Before
    public void keepPicturesInExternalStorage() {
        // On a device the public Pictures folder lies inside external storage, where FileProvider's
        // external-path looks for it; Robolectric keeps the two apart unless told.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getParentFile().toPath());
    }

    @Test
    public void savingTwiceWritesTwoJpegsAndSharesTheSecond() throws InterruptedException {
        EditActivity editor = Screens.openEditor();
        save(editor);
        // Takes the first share intent off the queue, so Screens.open below starts the share
        // screen for the second save.
        shadowOf(editor).getNextStartedActivity();
        save(editor);
        ShareActivity share = Screens.open(editor, ShareActivity.class);

        File[] saved = folder().listFiles();
        // listFiles has no fixed order, so the files are sorted by path before picking the second.
        Arrays.sort(saved);
        assertEquals(2, saved.length);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, which fills outMimeType and the size without building a
        // bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[1].getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(saved[1].getPath(), AppHelper.selectedImagePath);
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.main_Image_bln_noc)).getDrawable()).getBitmap();
        // The share screen shows the whole saved picture, so its width matches the file's.
        assertEquals(options.outWidth, shown.getWidth());
    }

    @Test
    public void saveThatCannotMakeItsFolderShowsErrorAndClosesDialog() throws Exception {
        // A link to nowhere in the folder's place: the folder neither exists nor can be made.
        Files.createSymbolicLink(folder().toPath(), Paths.get("missing", "folder"));
        EditActivity editor = Screens.openEditor();

        editor.findViewById(R.id.floating_save_noc).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Polls for up to 100 × 50 ms, about five seconds, idling the main looper each time so
        // results posted from the saving work get handled.
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            Thread.sleep(50);
            Screens.idle();
        }

        assertFalse(progress.isShowing());
        assertEquals(editor.getString(R.string.create_dir_err), ShadowToast.getTextOfLatestToast());
        // A failed save must not start the share screen.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void appButtonsShareToInstalledAppsOnlyAndMoreOpensChooser() throws IOException {
        // Only this app is installed, so its button must send and the other app's button must not.
        install("com.whatsapp");
        ShareActivity share = openFirstCreation(1);

        share.findViewById(R.id.whatsapp_noc).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The picture goes out as a content Uri from the app's FileProvider, not as a file path.
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.mivitra.nameonbirthdaycake.fileProvider", stream.getAuthority());

        share.findViewById(R.id.facebook_noc).performClick();
        // Nothing is started for an app that is not installed.
        assertNull(shadowOf(share).getNextStartedActivity());

        share.findViewById(R.id.more_noc).performClick();
        // The "more" button lets the system chooser pick any app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());
    }

    @Test
    public void ratingOkOpensMarketListingAndStoresTwo() throws IOException {
        install("com.android.vending");
        ShareActivity share = openFirstCreation(1);

        pressRatingOk();

        // With the store installed, OK opens the market scheme, and the stored value becomes 2.
        assertEquals("market", shadowOf(share).getNextStartedActivity().getData().getScheme());
        assertEquals(2, ratedia());
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A later visit opens no new dialog once the value is 2.
        openFirstCreation(0);
        assertEquals("no prompt once rated", dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void ratingFallsBackToWebListingAndStaysOneWithoutStore() throws IOException {
        // With no store and no browser handler, OK starts nothing and the value stays at its
        // default of 1.
        ShareActivity noStore = openFirstCreation(1);
        pressRatingOk();
        assertNull(shadowOf(noStore).getNextStartedActivity());
        assertEquals(1, ratedia());

        install("com.android.vending");
        // The web listing link gets a handler so that it can resolve.
        Screens.addHandler(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.mivitra.nameonbirthdaycake")));
        // Makes startActivity fail for intents nothing resolves, so the market intent fails and
        // the web fallback is taken.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShareActivity share = openFirstCreation(0);
        pressRatingOk();
        // The web link was used, and the value still becomes 2.
        assertEquals("http", shadowOf(share).getNextStartedActivity().getData().getScheme());
        assertEquals(2, ratedia());
    }

    @Test
    public void creationsListSavedFilesAndTapOpensShareForThatFile() throws IOException {
        // Two pictures are written; the first grid item must share the file that listFiles returns
        // first.
        ShareActivity share = openFirstCreation(2);
        File[] files = folder().listFiles();
        assertEquals(files[0].getPath(), AppHelper.selectedImagePath);

        // Back only finishes the share screen.
        share.findViewById(R.id.btn_back_noc).performClick();
        assertTrue(share.isFinishing());
        // Count 0 reuses the pictures already written by this test.
        share = openFirstCreation(0);
        // Done goes back to the launcher screen and finishes the share screen.
        share.findViewById(R.id.btn_done_noc).performClick();
        assertEquals(SpleshActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    /** Writes count pictures into the app's folder, opens My creations and taps the first. */
    private static ShareActivity openFirstCreation(int count) throws IOException {
        // Creates the app's folder even when count is 0, so the creations screen finds it.
        folder().mkdirs();
        // A small 30 × 20 bitmap is enough for the grid and the share screen.
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(folder(), "Photo_" + i + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        CreationActivity creations = Screens.follow(Screens.launch(), R.id.btn_creations_noc, CreationActivity.class);
        RecyclerView grid = creations.findViewById(R.id.video_list_noc);
        // The grid must show one item per file, including files left by earlier calls in the same
        // test.
        assertEquals(folder().listFiles().length, grid.getAdapter().getItemCount());
        // Needs the first item's view holder to be laid out; with an empty folder this returns
        // null and the click throws.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        return Screens.open(creations, ShareActivity.class);
    }

    /** Clicks save and waits for the share screen to be started. */
    private static void save(EditActivity editor) throws InterruptedException {
        editor.findViewById(R.id.floating_save_noc).performClick();
        // Peeks rather than takes, so the caller can still read or open the started activity
        // afterwards.
        for (int i = 0; i < 100 && shadowOf(editor).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            Screens.idle();
        }
        assertNotNull(shadowOf(editor).peekNextStartedActivity());
    }

    private static void pressRatingOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    private static int ratedia() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("RatePref", 0);
        // Returns 1 when nothing is stored, which is the value before any rating.
        return prefs.getInt("ratedia", 1);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers just a package name, which is enough for lookups by package to find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static File folder() {
        // The same folder the app saves into, named after the app name string.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
