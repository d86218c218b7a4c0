/*
 * Runs one editing screen: a background bitmap fills mainLayout, and text and image stickers are
 * stacked as children of textStickerContainer. A sticker counts as selected while its border is
 * visible, and clicks, seek bars, color pickers and font labels act only on bordered children;
 * clearSelectionBorders deselects everything. Text is created and edited through round trips to
 * TextEditActivity under request code 908, while camera (905) and gallery (907) photos pass
 * through the CropImage activity before becoming image stickers. Saving draws mainLayout into a
 * bitmap, writes it as a JPEG on a worker thread, then shows an AdMob interstitial and opens
 * ShareActivity. onCreate must find the seek bars before its closing addTextSticker call, because
 * that method moves them.
 */
package com.mivitra.nameonbirthdaycake.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivitra.nameonbirthdaycake.AppHelper;
import com.mivitra.nameonbirthdaycake.R;
import com.mivitra.nameonbirthdaycake.textmodule.TextStickerInfo;
import com.mivitra.nameonbirthdaycake.textmodule.TextStickerView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import utils.DensityUtils;
import sticker.StickerInfo;
import sticker.StickerView;
import adapter.BackgroundAdapter;
import adapter.StickerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The activity registers itself as click, seek bar and sticker listener, so button taps, bar moves
 * and sticker touches all land in the methods below and are told apart by view id or view type.
 */
public class EditActivity extends AppCompatActivity
        implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        StickerView.StickerViewListener,
        TextStickerView.TextStickerViewListener {
    /**
     * Screen width in pixels from the default display, written by initViews; it is static, so it
     * holds the value from the most recently created instance.
     */
    public static int screenWidth;
    /**
     * Display height minus 105dp kept for the area below the canvas; on a 2220px display at
     * density 3 that is 2220 - 315 = 1905.
     */
    public static int screenHeight;
    /**
     * Width divided by the reduced height, computed in initViews; 1080 / 1905 gives about 0.567.
     */
    public static float scaleRatio = 0.0f;
    /**
     * Holds the resized photo decoded in onActivityResult before the crop screen opens; being
     * static it outlives this instance.
     */
    public static Bitmap croppedBitmap = null;
    /**
     * Snapshot of mainLayout taken when the save button is pressed, also copied into currentBitmap
     * for saveImage.
     */
    public static Bitmap capturedBitmap = null;
    /**
     * Set to this in onCreate so other code can reach the running editor.
     */
    public static EditActivity activeInstance = null;
    /**
     * Written by the save worker thread after JPEG compression and read by the progress dialog's
     * dismiss listener to decide whether to go on to the ad and share flow; reset to false at the
     * start of each save.
     */
    boolean compressSucceeded = false;
    SharedPreferences appPrefs;
    /**
     * Mirrors the isAppInstalled preference, so the home-screen shortcut is created only on a
     * launch that finds it false.
     */
    boolean appInstalled = false;
    /**
     * Set once a JPEG has been compressed, flushed and closed.
     */
    boolean imageSavedFlag = false;
    /**
     * Display width in pixels; the horizontal bound for the background and for resizing decoded
     * photos.
     */
    float canvasWidth;
    /**
     * Display height minus 105dp, the same reduction as screenHeight; the vertical bound for the
     * background bitmap.
     */
    float canvasHeight;
    SharedPreferences.Editor prefsEditor;
    /**
     * Same MY_PREFS_NAME file as prefsEditor; it is handed to BackgroundAdapter, so it must be
     * assigned before initRecyclerViews runs.
     */
    SharedPreferences savedPrefs;
    BackgroundAdapter backgroundAdapter;
    /**
     * One dialog shared by the Facebook interstitial at startup and the AdMob interstitial after
     * saving; each ad callback dismisses it.
     */
    ProgressDialog adProgressDialog;
    /**
     * Loaded once in initViews and reused by every panel that slides in or out.
     */
    private Animation showAnimation;
    private Animation hideAnimation;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private ImageView backgroundButton;
    private ImageView galleryButton;
    private ImageView cameraButton;
    private ImageView textEditorButton;
    private ImageView emojiButton;
    private FloatingActionButton backButton;
    private FloatingActionButton saveButton;
    /**
     * The composed canvas: sized to the scaled background in updateBackground, captured whole on
     * save, and its size is passed to each text sticker as its container size.
     */
    private RelativeLayout mainLayout;
    /**
     * Parent of every text and image sticker. Child order matters: the last child is the one
     * editSelectedText and the edit result treat as the text being edited.
     */
    private RelativeLayout textStickerContainer;
    /**
     * Clicking this area closes the panels and deselects every sticker.
     */
    private RelativeLayout centerLayout;
    private RelativeLayout effectsLayout;
    /**
     * Picker panel for emoji stickers, toggled by the emoji button.
     */
    RelativeLayout stickerLayout;
    /**
     * Adjustment panel for an image sticker (opacity, hue or color, rotation, scale); hidden at
     * start and shown on sticker touch-up or when a sticker or photo is added.
     */
    private LinearLayout seekbarContainer;
    ImageView backgroundImage;
    private SeekBar hueSeekBar;
    private SeekBar alphaSeekBar;
    /**
     * The view from the most recent onTouchDown; comparing against it lets repeated touches on the
     * same sticker skip reloading the seek bars, and onTouchUp reads it instead of its own
     * argument.
     */
    private View touchedView;
    private RecyclerView backgroundsRecycler;
    private RecyclerView birthdayRecycler;
    /**
     * Bitmap that saveImage writes; it must be set before saveImage runs, which the save button
     * does right after capturing mainLayout.
     */
    private Bitmap currentBitmap;
    /**
     * Full path of the last JPEG written, passed to ShareActivity under the "uri" extra.
     */
    private String savedImagePath;
    /**
     * Filesystem path of the cropped photo, resolved from the crop result uri.
     */
    private String pickedImagePath;
    private AdView adView;
    private File imageFile = null;
    private boolean permissionRequested = false;
    /**
     * True between editSelectedText and the matching 908 result, so that result rewrites the last
     * text sticker instead of adding a new one; cleared both on success and on cancel.
     */
    private boolean editingExistingText = false;
    LinearLayout textEditLayout;
    /**
     * Only the first 15 font labels are kept here, so highlightTextOption recolors just those.
     */
    private TextView[] tViews = new TextView[15];
    /**
     * Text opacity bar; its changes also update lastSeekValue.
     */
    SeekBar textAlphaSeekBar = null;
    /**
     * Color strip for image stickers, with textColorPicker as the strip in the text panel; both
     * share one listener and recolor whatever is selected.
     */
    private LineColorPicker colorPicker;
    private LineColorPicker textColorPicker;
    /**
     * colorLayout is shown for stickers whose color type is "white" and hueLayout for any other
     * type; addStickerOfType and onTouchUp switch between them.
     */
    RelativeLayout colorLayout;
    RelativeLayout hueLayout;
    /**
     * Rows of the image-sticker panel; the visibility of xRotateLayout is what the up/down button
     * reads to decide between showing and hiding all four.
     */
    RelativeLayout xRotateLayout, yRotateLayout, zRotateLayout, scaleLayout;
    /**
     * Rows of the text panel; zTRotateLayout stays hidden in both the shown and hidden states.
     */
    RelativeLayout xTRotateLayout, yTRotateLayout, zTRotateLayout, curveTRotateLayout;
    /**
     * upDownButton toggles the image-sticker rows and textUpDownButton the text rows; each swaps
     * its icon and spins when toggled.
     */
    ImageButton upDownButton, textUpDownButton;
    private StickerAdapter birthdayAdapter;
    private StickerAdapter stickerAdapter;
    /**
     * Absolute path of the file created for the camera to write into; read back when the 905
     * result arrives.
     */
    String currentPhotoPath;
    /**
     * Color type stamped onto each new image sticker; set by addStickerOfType and left unchanged
     * when a cropped photo is added.
     */
    String stickerColorType;
    /**
     * Colors for both pickers, parsed into ints in onCreate; the first entry is preselected in
     * both.
     */
    String[] pickerColors = {
            "#75091a", "#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000",
            "#ffee90", "#ffd700", "#daa520", "#b8860b", "#b8860b",
            "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371",
            "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666",
            "#ffcccc", "#ff9999", "#ff6666", "#ff3333", "#ff0033", "#cc0033",
    };
    /**
     * Image-sticker bars; 45 for x and y, 180 for z and 10 for scale are the positions new
     * stickers start with.
     */
    private SeekBar xRotateSeekBar, yRotateSeekBar, zRotateSeekBar;
    private SeekBar scaleSeekBar;
    /**
     * Text-sticker bars, whose neutral positions are 45, 45, 180 and 250 for the curve.
     */
    private SeekBar xTRotateSeekBar, yTRotateSeekBar, zTRotateSeekBar, curveSeekBar;
    /**
     * Last value of the text opacity bar; onTouchUp puts it back on the bar when a text sticker is
     * released, unless it is 0.
     */
    private int lastSeekValue;

    /**
     * Renders a view and all its children into a new ARGB_8888 bitmap of the view's current size
     * by drawing it onto a canvas backed by that bitmap. Bitmap.createBitmap throws when either
     * size is 0, so the view must already be laid out; the save button clears sticker borders
     * first so selection frames stay out of the image.
     */
    private Bitmap captureView(View targetView) {
        Bitmap outputBitmap = null;
        try {
            outputBitmap = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outputBitmap);
            targetView.draw(canvas);
        } finally {
            targetView.destroyDrawingCache();
        }
        return outputBitmap;
    }

    /**
     * Creates a uniquely named empty JPEG file in the app's external pictures directory and
     * records its path in currentPhotoPath. createTempFile adds random characters between the
     * IMG_<yyyyMMdd_HHmmss>_ prefix and the .jpg suffix, so two photos in the same second still
     * get different names. Throws IOException when the file cannot be created, which
     * dispatchTakePicture turns into doing nothing.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String fileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(fileName, ".jpg", storageDir);
        currentPhotoPath = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * Replaces everything in the sticker container with a single text sticker built from the given
     * layout, font, color, shadow and background values. Because removeAllViews runs first, image
     * stickers and earlier text vanish too, which is how choosing a frame starts the canvas over.
     * The text's x, y, z and curve values start at 45, 45, 180 and 250 and the text bars are moved
     * to match, so those bars must already be found when this runs.
     */
    private void addTextSticker(int xPos, int yPos, int width, int height, String text, String fontName, int textColor, int txtAlpha, int shadowLayer, int shadowProg, int bgColor, String bgDrawable, int bgAlpha, float rotateProg, int xRotateProg, int yRotateProg, int zRotateProg, int curveRotateProg) {
        textStickerContainer.removeAllViews();
        TextStickerInfo stickerInfo = new TextStickerInfo();
        stickerInfo.setXPos(xPos);
        stickerInfo.setYPos(yPos);
        stickerInfo.setWidth(width);
        stickerInfo.setHeight(height);
        stickerInfo.setText(text);
        stickerInfo.setFontName(fontName);
        stickerInfo.setTextColor(textColor);
        stickerInfo.setTextAlpha(txtAlpha);
        stickerInfo.setShadowColor(shadowLayer);
        stickerInfo.setShadowProg(shadowProg);
        stickerInfo.setBgColor(bgColor);
        stickerInfo.setBgDrawable(bgDrawable);
        stickerInfo.setBgAlpha(bgAlpha);
        stickerInfo.setRotation(rotateProg);
        stickerInfo.setXRotateProg(45);
        stickerInfo.setYRotateProg(45);
        stickerInfo.setZRotateProg(180);
        stickerInfo.setCurveRotateProg(250);
        xTRotateSeekBar.setProgress(45);
        yTRotateSeekBar.setProgress(45);
        zTRotateSeekBar.setProgress(180);
        curveSeekBar.setProgress(250);
        // The view is added to the container before it receives its info and listener, then gets
        // mainLayout's size as its container bounds.
        TextStickerView textStickerView = new TextStickerView(this);
        textStickerContainer.addView(textStickerView);
        textStickerView.setTextInfo(stickerInfo, false);
        textStickerView.setTextStickerViewListener(this);
        textStickerView.setBorderVisibility(false);
        textStickerView.setContainerSize(mainLayout.getWidth(), mainLayout.getHeight());
        // With the container emptied first, the last child is the sticker just added.
        int childCount = textStickerContainer.getChildCount();
        if (childCount != 0) {
            View lastView = textStickerContainer.getChildAt(childCount - 1);
            if (lastView instanceof TextStickerView) {
                TextStickerView lastTextSticker = (TextStickerView) lastView;
                if (!lastTextSticker.getBorderVisibility()) {
                    lastTextSticker.setBorderVisibility(true);
                    lastTextSticker.setBorderVisibility(false);
                }
            }
        }
    }

    /**
     * Adds an image sticker 200dp square, centered in mainLayout, from either a drawable resource
     * or a bitmap (resource 0 with a bitmap for cropped photos). For a 1080px-wide layout at
     * density 3, 100dp is 300px, so x = 540 - 300 = 240 and the sticker spans 240 to 840. Existing
     * stickers are kept; the new one starts bordered so later adjustments reach it, and its
     * starting rotation and scale equal the bar positions set in addStickerOfType.
     */
    private void addStickerView(int resourceId, Bitmap bitmap) {
        StickerInfo stickerInfo = new StickerInfo();
        stickerInfo.setXPos((mainLayout.getWidth() / 2) - DensityUtils.dpToPx(this, 100));
        stickerInfo.setYPos((mainLayout.getHeight() / 2) - DensityUtils.dpToPx(this, 100));
        stickerInfo.setWidth(DensityUtils.dpToPx(this, 200));
        stickerInfo.setHeight(DensityUtils.dpToPx(this, 200));
        stickerInfo.setRotation(0.0F);
        stickerInfo.setResId(resourceId);
        stickerInfo.setBitmap(bitmap);
        // The stored color type later decides whether onTouchUp shows the color strip or the hue
        // bar for this sticker.
        stickerInfo.setColorType(stickerColorType);
        stickerInfo.setType("STICKER");
        stickerInfo.setAlphaProg(100);
        stickerInfo.setXRotateProg(45);
        stickerInfo.setYRotateProg(45);
        stickerInfo.setZRotateProg(180);
        stickerInfo.setScaleProg(10);
        StickerView stickerView = new StickerView(this);
        stickerView.setComponentInfo(stickerInfo);
        textStickerContainer.addView(stickerView);
        stickerView.setStickerViewListener(this);
        stickerView.setBorderVisibility(true);
    }

    /**
     * Fits the bitmap to the canvas bounds through AppHelper.resizeBitmap and makes mainLayout
     * exactly the scaled bitmap's size, so the image captured on save has the background's
     * dimensions. requestLayout is what makes the changed layout params take effect.
     */
    private void updateBackground(Bitmap bitmap) {
        Bitmap scaled = AppHelper.resizeBitmap(bitmap, (int) canvasWidth, (int) canvasHeight);
        mainLayout.getLayoutParams().width = scaled.getWidth();
        mainLayout.getLayoutParams().height = scaled.getHeight();
        mainLayout.postInvalidate();
        mainLayout.requestLayout();
        backgroundImage.setImageBitmap(scaled);
    }

    /**
     * Applies the font file to each text sticker whose border is visible; with nothing selected a
     * label click only changes the highlight.
     */
    private void setTextFontForSelected(String fontFileName) {
        int count = textStickerContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = textStickerContainer.getChildAt(i);
            if (view instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) view;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextFont(fontFileName);
                }
            }
        }
    }

    /**
     * Resets the image-sticker bars to the positions a new sticker starts with, records the color
     * type and adds the sticker. The type "white" shows the color strip and any other shows the
     * hue bar; type must be non-null for equals. Other panels close, and the adjustment panel
     * animates in only if it was hidden, so adding several stickers in a row does not replay the
     * animation.
     */
    private void addStickerOfType(String type, int stickerResId) {
        xRotateSeekBar.setProgress(45);
        yRotateSeekBar.setProgress(45);
        zRotateSeekBar.setProgress(180);
        scaleSeekBar.setProgress(10);
        stickerColorType = type;
        if (type.equals("white")) {
            colorLayout.setVisibility(View.VISIBLE);
            hueLayout.setVisibility(View.GONE);
        } else {
            colorLayout.setVisibility(View.GONE);
            hueLayout.setVisibility(View.VISIBLE);
        }
        effectsLayout.setVisibility(View.GONE);
        textEditLayout.setVisibility(View.GONE);
        textUpDownButton.setVisibility(View.GONE);
        if (seekbarContainer.getVisibility() == View.GONE) {
            seekbarContainer.setVisibility(View.VISIBLE);
            seekbarContainer.startAnimation(showAnimation);
            upDownButton.setVisibility(View.VISIBLE);
            upDownButton.startAnimation(showAnimation);
        }
        addStickerView(stickerResId, null);
    }

    // Places the default name text so it fits the selected cake frame.
    private void applyFrameTemplate(int templateIndex) {
        // Every case fills the same ten settings; positions and sizes are given in a fixed
        // reference space and converted by AppHelper.toScreenX, toScreenY, toScreenWidth and
        // toScreenHeight, so one table serves every screen size.
        int textX = 0;
        int textY = 0;
        int textWidth = 0;
        int textHeight = 0;
        String fontName = "";
        int fontColor = 0;
        int fontAlpha = 0;
        int borderColor = 0;
        int borderThickness = 0;
        float rotation = 0.0F;
        // Indices 0 to 29 each have a layout; any other index returns early and leaves the current
        // stickers alone, whereas a matching index clears the canvas through addTextSticker.
        switch (templateIndex) {
            // These are the same values onCreate uses for its first text sticker, so the opening
            // screen equals picking the first frame.
            case 0:
                textX = (int) AppHelper.toScreenX(300.16364F);
                textY = (int) AppHelper.toScreenY(475.5F);
                textWidth = (int) AppHelper.toScreenWidth(519.0F);
                textHeight = (int) AppHelper.toScreenHeight(417.0F);
                fontName = "Frame_1.ttf";
                fontColor = Color.parseColor("#fbfeff");
                fontAlpha = 100;
                borderColor = Color.WHITE;
                borderThickness = 0;
                rotation = 0.0F;
                break;
            case 1:
                textX = (int) AppHelper.toScreenX(420.1331F);
                textY = (int) AppHelper.toScreenY(450.88074F);
                textWidth = (int) AppHelper.toScreenWidth(450.0F);
                textHeight = (int) AppHelper.toScreenHeight(300.0F);
                fontName = "frame_2.ttf";
                fontColor = Color.parseColor("#f3515e");
                fontAlpha = 100;
                borderColor = Color.WHITE;
                borderThickness = 0;
                rotation = 21.758018F;
                break;
            case 2:
                textX = (int) AppHelper.toScreenX(300.0F);
                textY = (int) AppHelper.toScreenY(280.1664F);
                textWidth = (int) AppHelper.toScreenWidth(450.0F);
                textHeight = (int) AppHelper.toScreenHeight(450.0F);
                fontName = "frame_3.otf";
                fontColor = Color.parseColor("#ff0000");
                fontAlpha = 100;
                borderColor = Color.WHITE;
                borderThickness = 0;
                rotation = 0.0F;
                break;
            case 3:
                textX = (int) AppHelper.toScreenX(400.06573F);
                textY = (int) AppHelper.toScreenY(500.9541F);
                textWidth = (int) AppHelper.toScreenWidth(300.0F);
                textHeight = (int) AppHelper.toScreenHeight(300.0F);
                fontName = "frame_4.TTF";
                fontColor = Color.parseColor("#522117");
                fontAlpha = 100;
                borderColor = Color.WHITE;
                borderThickness = 0;
                rotation = 0.0F;
                break;
            case 4:
                textX = (int) AppHelper.toScreenX(420.00006F);
                textY = (int) AppHelper.toScreenY(370.99997F);
                textWidth = (int) AppHelper.toScreenWidth(400.0F);
                textHeight = (int) AppHelper.toScreenHeight(400.0F);
                fontName = "frame_5.ttf";
                fontColor = -1;
                fontAlpha = 100;
                borderColor = Color.parseColor("#e9cdc5");
                borderThickness = 3;
                rotation = 0.0F;
                break;
            case 5:
                textX = (int) AppHelper.toScreenX(380.0F);
                textY = (int) AppHelper.toScreenY(340.0F);
                textWidth = (int) AppHelper.toScreenWidth(450.0F);
                textHeight = (int) AppHelper.toScreenHeight(450.0F);
                fontName = "frame_6.TTF";
                fontColor = -1112039;
                fontAlpha = 100;
                borderColor = Color.parseColor("#f561a7");
                borderThickness = 4;
                rotation = -0.0F;
                break;
            case 6:
                textX = (int) AppHelper.toScreenX(130.31335F);
                textY = (int) AppHelper.toScreenY(400.4569F);
                textWidth = (int) AppHelper.toScreenWidth(695.0F);
                textHeight = (int) AppHelper.toScreenHeight(361.0F);
                fontName = "frame_7.ttf";
                fontColor = -1941359;
                fontAlpha = 100;
                borderColor = Color.parseColor("#29c200");
                borderThickness = 0;
                rotation = -0.0F;
                break;
            case 7:
                textX = (int) AppHelper.toScreenX(400.0F);
                textY = (int) AppHelper.toScreenY(250.4592F);
                textWidth = (int) AppHelper.toScreenWidth(505.0F);
                textHeight = (int) AppHelper.toScreenHeight(289.0F);
                fontName = "frame_8.ttf";
                fontColor = -1;
                fontAlpha = 100;
                borderColor = Color.parseColor("#842640");
                borderThickness = 3;
                rotation = 0.0F;
                break;
            case 8:
                textX = (int) AppHelper.toScreenX(200.99995F);
                textY = (int) AppHelper.toScreenY(500.50003F);
                textWidth = (int) AppHelper.toScreenWidth(585.0F);
                textHeight = (int) AppHelper.toScreenHeight(461.0F);
                fontName = "frame_9.ttf";
                fontColor = -1;
                fontAlpha = 100;
                borderColor = Color.parseColor("#fdfdfd");
                borderThickness = 4;
                rotation = 0.0F;
                break;
            case 9:
                textX = (int) AppHelper.toScreenX(259.0F);
                textY = (int) AppHelper.toScreenY(600.0F);
                textWidth = (int) AppHelper.toScreenWidth(617.0F);
                textHeight = (int) AppHelper.toScreenHeight(475.0F);
                fontName = "frame_10.ttf";
                fontColor = -1;
                fontAlpha = 86;
                borderColor = Color.parseColor("#660000");
                borderThickness = 6;
                rotation = 340.0F;
                break;
            case 10:
                textX = (int) AppHelper.toScreenX(250.89389F);
                textY = (int) AppHelper.toScreenY(150.51373F);
                textWidth = (int) AppHelper.toScreenWidth(500.0F);
                textHeight = (int) AppHelper.toScreenHeight(500.0F);
                fontName = "frame_11.ttf";
                fontColor = Color.parseColor("#ff2300");
                fontAlpha = 100;
                borderColor = 0;
                borderThickness = 6;
                rotation = 0.0F;
                break;
            case 11:
                textX = (int) AppHelper.toScreenX(170.45937F);
                textY = (int) AppHelper.toScreenY(370.061F);
                textWidth = (int) AppHelper.toScreenWidth(551.0F);
                textHeight = (int) AppHelper.toScreenHeight(349.0F);
                fontName = "frame_12.ttf";
                fontColor = Color.parseColor("#001db9");
                fontAlpha = 87;
                borderColor = 0;
                borderThickness = 6;
                rotation = 0.0F;
                break;
            case 12:
                textX = (int) AppHelper.toScreenX(250.0F);
                textY = (int) AppHelper.toScreenY(180.0F);
                textWidth = (int) AppHelper.toScreenWidth(557.0F);
                textHeight = (int) AppHelper.toScreenHeight(557.0F);
                fontName = "frame_13.ttf";
                fontColor = Color.parseColor("#ff0000");
                fontAlpha = 100;
                borderColor = 0;
                borderThickness = 3;
                rotation = 25.0F;
                break;
            case 13:
                textX = (int) AppHelper.toScreenX(320.9999F);
                textY = (int) AppHelper.toScreenY(320.99994F);
                textWidth = (int) AppHelper.toScreenWidth(500.0F);
                textHeight = (int) AppHelper.toScreenHeight(500.0F);
                fontName = "frame_14.ttf";
                fontColor = Color.parseColor("#ff3870");
                fontAlpha = 90;
                borderColor = 0;
                borderThickness = 7;
                rotation = 0.0F;
                break;
            case 14:
                textX = (int) AppHelper.toScreenX(300.00003F);
                textY = (int) AppHelper.toScreenY(430.99997F);
                textWidth = (int) AppHelper.toScreenWidth(450.0F);
                textHeight = (int) AppHelper.toScreenHeight(450.0F);
                fontName = "frame_15.TTF";
                fontColor = Color.parseColor("#a80000");
                fontAlpha = 250;
                borderColor = -12451840;
                borderThickness = 3;
                rotation = 0.0F;
                break;
            case 15:
                textX = (int) AppHelper.toScreenX(230.3189F);
                textY = (int) AppHelper.toScreenY(210.51013F);
                textWidth = (int) AppHelper.toScreenWidth(400.0F);
                textHeight = (int) AppHelper.toScreenHeight(400.0F);
                fontName = "frame_16.ttf";
                fontColor = Color.parseColor("#d92147");
                fontAlpha = 250;
                borderColor = Color.WHITE;
                borderThickness = 0;
                rotation = 0.0F;
                break;
            case 16:
                textX = (int) AppHelper.toScreenX(300.0F);
                textY = (int) AppHelper.toScreenY(530.0F);
                textWidth = (int) AppHelper.toScreenWidth(500.0F);
                textHeight = (int) AppHelper.toScreenHeight(500.0F);
                fontName = "frame_17.ttf";
                fontColor = Color.parseColor("#00b06d");
                fontAlpha = 100;
                borderColor = -14941951;
                borderThickness = 2;
                rotation = 0.0F;
                break;
            case 17:
                textX = (int) AppHelper.toScreenX(250.0F);
                textY = (int) AppHelper.toScreenY(300.43707F);
                textWidth = (int) AppHelper.toScreenWidth(500.0F);
                textHeight = (int) AppHelper.toScreenHeight(500.0F);
                fontName = "frame_18.ttf";
                fontColor = Color.parseColor("#055d00");
                fontAlpha = 100;
                borderColor = Color.WHITE;
                borderThickness = 0;
                rotation = -0.0F;
                break;
            case 18:
                textX = (int) AppHelper.toScreenX(550.0F);
                textY = (int) AppHelper.toScreenY(125.34625F);
                textWidth = (int) AppHelper.toScreenWidth(450.0F);
                textHeight = (int) AppHelper.toScreenHeight(409.0F);
                fontName = "frame_19.ttf";
                fontColor = Color.parseColor("#82162e");
                fontAlpha = 100;
                borderColor = Color.WHITE;
                borderThickness = 0;
                rotation = 55.0F;
                break;
            case 19:
                textX = (int) AppHelper.toScreenX(400.63754F);
                textY = (int) AppHelper.toScreenY(170.7469F);
                textWidth = (int) AppHelper.toScreenWidth(450.0F);
                textHeight = (int) AppHelper.toScreenHeight(450.0F);
                fontName = "frame_20.ttf";
                fontColor = Color.parseColor("#780000");
                fontAlpha = 93;
                borderColor = Color.WHITE;
                borderThickness = 0;
                rotation = 0.0F;
                break;
            case 20:
                textX = (int) AppHelper.toScreenX(350.88153F);
                textY = (int) AppHelper.toScreenY(200.05896F);
                textWidth = (int) AppHelper.toScreenWidth(400.0F);
                textHeight = (int) AppHelper.toScreenHeight(400.0F);
                fontName = "frame_21.ttf";
                fontColor = Color.parseColor("#800016");
                fontAlpha = 93;
                borderColor = Color.WHITE;
                borderThickness = 0;
                rotation = 20.525166F;
                break;
            case 21:
                textX = (int) AppHelper.toScreenX(280.0F);
                textY = (int) AppHelper.toScreenY(320.0F);
                textWidth = (int) AppHelper.toScreenWidth(500.0F);
                textHeight = (int) AppHelper.toScreenHeight(500.0F);
                fontName = "frame_22.ttf";
                fontColor = Color.parseColor("#ffffff");
                fontAlpha = 100;
                borderColor = -3848617;
                borderThickness = 2;
                rotation = 0.0F;
                break;
            case 22:
                textX = (int) AppHelper.toScreenX(130.3913F);
                textY = (int) AppHelper.toScreenY(360.9718F);
                textWidth = (int) AppHelper.toScreenWidth(500.0F);
                textHeight = (int) AppHelper.toScreenHeight(500.0F);
                fontName = "frame_23.otf";
                fontColor = Color.parseColor("#f7f5dc");
                fontAlpha = 94;
                borderColor = 0;
                borderThickness = 2;
                rotation = 0.0F;
                break;
            case 23:
                textX = (int) AppHelper.toScreenX(500.48785F);
                textY = (int) AppHelper.toScreenY(230.0F);
                textWidth = (int) AppHelper.toScreenWidth(370.0F);
                textHeight = (int) AppHelper.toScreenHeight(370.0F);
                fontName = "frame_24.ttf";
                fontColor = Color.parseColor("#fc5ea0");
                fontAlpha = 73;
                borderColor = -14941951;
                borderThickness = 3;
                rotation = 0.0F;
                break;
            case 24:
                textX = (int) AppHelper.toScreenX(320.99994F);
                textY = (int) AppHelper.toScreenY(280.0F);
                textWidth = (int) AppHelper.toScreenWidth(400.0F);
                textHeight = (int) AppHelper.toScreenHeight(400.0F);
                fontName = "frame_25.ttf";
                fontColor = Color.parseColor("#FFFFFF");
                fontAlpha = 73;
                borderColor = -14941951;
                borderThickness = 2;
                rotation = 0.0F;
                break;
            case 25:
                textX = (int) AppHelper.toScreenX(300.00003F);
                textY = (int) AppHelper.toScreenY(100.5F);
                textWidth = (int) AppHelper.toScreenWidth(600.0F);
                textHeight = (int) AppHelper.toScreenHeight(600.0F);
                fontName = "frame_26.ttf";
                fontColor = Color.parseColor("#ff0000");
                fontAlpha = 73;
                borderColor = -14941951;
                borderThickness = 3;
                rotation = 0.0F;
                break;
            case 26:
                textX = (int) AppHelper.toScreenX(287.0F);
                textY = (int) AppHelper.toScreenY(200.0F);
                textWidth = (int) AppHelper.toScreenWidth(525.0F);
                textHeight = (int) AppHelper.toScreenHeight(525.0F);
                fontName = "frame_27.ttf";
                fontColor = Color.parseColor("#df001a");
                fontAlpha = 100;
                borderColor = -14941951;
                borderThickness = 2;
                rotation = 0.0F;
                break;
            case 27:
                textX = (int) AppHelper.toScreenX(250.17004F);
                textY = (int) AppHelper.toScreenY(230.89484F);
                textWidth = (int) AppHelper.toScreenWidth(500.0F);
                textHeight = (int) AppHelper.toScreenHeight(500.0F);
                fontName = "frame_28.ttf";
                fontColor = Color.parseColor("#96a100");
                fontAlpha = 100;
                borderColor = Color.WHITE;
                borderThickness = 0;
                rotation = 0.0F;
                break;
            case 28:
                textX = (int) AppHelper.toScreenX(230.0F);
                textY = (int) AppHelper.toScreenY(300.0F);
                textWidth = (int) AppHelper.toScreenWidth(525.0F);
                textHeight = (int) AppHelper.toScreenHeight(525.0F);
                fontName = "frame_29.ttf";
                fontColor = Color.parseColor("#fbc1b0");
                fontAlpha = 98;
                borderColor = -14941951;
                borderThickness = 2;
                rotation = 0.0F;
                break;
            case 29:
                textX = (int) AppHelper.toScreenX(350.0F);
                textY = (int) AppHelper.toScreenY(290.0F);
                textWidth = (int) AppHelper.toScreenWidth(400.0F);
                textHeight = (int) AppHelper.toScreenHeight(400.0F);
                fontName = "frame_30.ttf";
                fontColor = Color.parseColor("#f95da6");
                fontAlpha = 98;
                borderColor = -14941951;
                borderThickness = 2;
                rotation = 0.0F;
                break;
            default:
                return;
        }
        // The text is the literal "Name"; borderColor and borderThickness arrive in addTextSticker
        // as the shadow color and shadow progress rather than a view border, and the background is
        // fixed to black with drawable "0" and alpha 0.
        addTextSticker(textX, textY, textWidth, textHeight, "Name", fontName,
                fontColor, fontAlpha, borderColor, borderThickness,
                Color.BLACK, "0", 0, rotation, 0, 0, 0, 0);
    }

    /**
     * Sets the color on every selected sticker: text stickers through setTextColor, image stickers
     * through setColor. Both type checks run for each child, and with no bordered child nothing
     * changes.
     */
    private void applyColorToSelection(int newColor) {
        int childCount = textStickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = textStickerContainer.getChildAt(i);
            if (view instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) view;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextColor(newColor);
                }
            }
            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                if (stickerView.getBorderVisbilty()) {
                    stickerView.setColor(newColor);
                }
            }
        }
    }

    /**
     * Shows the shared progress dialog and loads a Facebook Audience Network interstitial; the
     * listener dismisses the dialog on load, error or dismissal and shows the ad once it has
     * loaded. Called from onCreate, so the ad appears over the editor right after it opens; the ad
     * object is released in onDestroy.
     */
    private void loadInterstitialAd() {
        adProgressDialog.show();
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                adProgressDialog.dismiss();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                adProgressDialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad
                adProgressDialog.dismiss();
                // The ad is shown from the load callback rather than right after loadAd, because
                // loading finishes asynchronously.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        interstitialAd.loadAd();
    }

    /**
     * Loads a banner into the layout's adView with a default AdRequest.
     */
    private void loadBannerAd() {

        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Computes the screen-derived sizes, binds the canvas and panel views, gives each font label
     * its own typeface and routes label clicks to onClick. It must run before anything that
     * touches these views; onCreate calls it before setting up the pickers, background and
     * recyclers.
     */
    private void initViews() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        // 105dp are taken off the height for the toolbar area; canvasHeight in onCreate uses the
        // same amount.
        screenHeight = size.y - DensityUtils.dpToPx(this, 105);


        // Float division; with 1080 by 1905 the ratio is about 0.567.
        scaleRatio = (float) screenWidth / screenHeight;

        centerLayout = findViewById(R.id.center_rel_noc);
        mainLayout = findViewById(R.id.main_rel_noc);
        backgroundImage = findViewById(R.id.background_img_noc);
        textStickerContainer = findViewById(R.id.txt_stkr_rel_noc);
        stickerLayout = findViewById(R.id.lay_sticker_noc);
        seekbarContainer = findViewById(R.id.seekbar_container_noc);
        alphaSeekBar = findViewById(R.id.alpha_seekBar_noc);
        hueSeekBar = findViewById(R.id.hue_seekBar_noc);
        effectsLayout = findViewById(R.id.lay_effects_noc);

        // Both bars report to onProgressChanged, which dispatches on the bar's id.
        alphaSeekBar.setOnSeekBarChangeListener(this);
        hueSeekBar.setOnSeekBarChangeListener(this);
        centerLayout.setOnClickListener(this);
        textEditLayout = findViewById(R.id.lay_textEdit_nocc);
        showAnimation = AppHelper.getShowAnimation(this);
        hideAnimation = AppHelper.getHideAnimation(this);
        // Only these 15 labels go into tViews; the remaining labels still change fonts but are not
        // highlighted.
        tViews[0] = findViewById(R.id.txt1_noc);
        tViews[1] = findViewById(R.id.txt2_noc);
        tViews[2] = findViewById(R.id.txt3_noc);
        tViews[3] = findViewById(R.id.txt4_noc);
        tViews[4] = findViewById(R.id.txt5_noc);
        tViews[5] = findViewById(R.id.txt6_noc);
        tViews[6] = findViewById(R.id.txt7_noc);
        tViews[7] = findViewById(R.id.txt8_noc);
        tViews[8] = findViewById(R.id.txt9_noc);
        tViews[9] = findViewById(R.id.txt10_noc);
        tViews[10] = findViewById(R.id.txt11_noc);
        tViews[11] = findViewById(R.id.txt12_noc);
        tViews[12] = findViewById(R.id.txt13_noc);
        tViews[13] = findViewById(R.id.txt14_noc);
        tViews[14] = findViewById(R.id.txt15_noc);


        ((TextView) findViewById(R.id.txt1_noc)).setTypeface(AppHelper.getTypeface(this, "Frame_1.ttf"));
        ((TextView) findViewById(R.id.txt2_noc)).setTypeface(AppHelper.getTypeface(this, "frame_2.ttf"));
        ((TextView) findViewById(R.id.txt3_noc)).setTypeface(AppHelper.getTypeface(this, "frame_3.otf"));
        ((TextView) findViewById(R.id.txt4_noc)).setTypeface(AppHelper.getTypeface(this, "frame_4.TTF"));
        ((TextView) findViewById(R.id.txt5_noc)).setTypeface(AppHelper.getTypeface(this, "frame_5.ttf"));
        ((TextView) findViewById(R.id.txt6_noc)).setTypeface(AppHelper.getTypeface(this, "frame_6.TTF"));
        ((TextView) findViewById(R.id.txt7_noc)).setTypeface(AppHelper.getTypeface(this, "frame_7.ttf"));
        ((TextView) findViewById(R.id.txt8_noc)).setTypeface(AppHelper.getTypeface(this, "frame_8.ttf"));
        ((TextView) findViewById(R.id.txt9_noc)).setTypeface(AppHelper.getTypeface(this, "frame_9.ttf"));
        ((TextView) findViewById(R.id.txt10_noc)).setTypeface(AppHelper.getTypeface(this, "frame_10.ttf"));
        ((TextView) findViewById(R.id.txt11_noc)).setTypeface(AppHelper.getTypeface(this, "frame_11.ttf"));
        ((TextView) findViewById(R.id.txt12_noc)).setTypeface(AppHelper.getTypeface(this, "frame_12.ttf"));
        ((TextView) findViewById(R.id.txt13_noc)).setTypeface(AppHelper.getTypeface(this, "frame_13.ttf"));
        ((TextView) findViewById(R.id.txt14_noc)).setTypeface(AppHelper.getTypeface(this, "frame_14.ttf"));
        ((TextView) findViewById(R.id.txt15_noc)).setTypeface(AppHelper.getTypeface(this, "frame_15.TTF"));
        ((TextView) findViewById(R.id.txt16)).setTypeface(AppHelper.getTypeface(this, "frame_16.ttf"));
        ((TextView) findViewById(R.id.txt17_noc)).setTypeface(AppHelper.getTypeface(this, "frame_17.ttf"));
        ((TextView) findViewById(R.id.txt18_noc)).setTypeface(AppHelper.getTypeface(this, "frame_18.ttf"));
        ((TextView) findViewById(R.id.txt20_noc)).setTypeface(AppHelper.getTypeface(this, "frame_19.ttf"));
        ((TextView) findViewById(R.id.txt21_noc)).setTypeface(AppHelper.getTypeface(this, "frame_20.ttf"));
        ((TextView) findViewById(R.id.txt22_noc)).setTypeface(AppHelper.getTypeface(this, "frame_21.ttf"));
        ((TextView) findViewById(R.id.txt23_noc)).setTypeface(AppHelper.getTypeface(this, "frame_22.ttf"));
        ((TextView) findViewById(R.id.txt24_noc)).setTypeface(AppHelper.getTypeface(this, "frame_23.otf"));
        ((TextView) findViewById(R.id.txt25_noc)).setTypeface(AppHelper.getTypeface(this, "frame_24.ttf"));
        ((TextView) findViewById(R.id.txt26_noc)).setTypeface(AppHelper.getTypeface(this, "frame_25.ttf"));
        ((TextView) findViewById(R.id.txt27_noc)).setTypeface(AppHelper.getTypeface(this, "frame_26.ttf"));
        ((TextView) findViewById(R.id.txt28_noc)).setTypeface(AppHelper.getTypeface(this, "frame_27.ttf"));
        ((TextView) findViewById(R.id.txt29_noc)).setTypeface(AppHelper.getTypeface(this, "frame_28.ttf"));
        ((TextView) findViewById(R.id.txt30_noc)).setTypeface(AppHelper.getTypeface(this, "frame_29.ttf"));
        ((TextView) findViewById(R.id.txt31_noc)).setTypeface(AppHelper.getTypeface(this, "frame_30.ttf"));
        ((TextView) findViewById(R.id.txt32_noc)).setTypeface(AppHelper.getTypeface(this, "frame_31.ttf"));
        ((TextView) findViewById(R.id.txt33_noc)).setTypeface(AppHelper.getTypeface(this, "frame_32.ttf"));
        ((TextView) findViewById(R.id.txt34_noc)).setTypeface(AppHelper.getTypeface(this, "frame_33.ttf"));
        ((TextView) findViewById(R.id.txt35_noc)).setTypeface(AppHelper.getTypeface(this, "frame_34.ttf"));
        ((TextView) findViewById(R.id.txt36_noc)).setTypeface(AppHelper.getTypeface(this, "frame_35.ttf"));
        ((TextView) findViewById(R.id.txt37_noc)).setTypeface(AppHelper.getTypeface(this, "frame_36.ttf"));
        ((TextView) findViewById(R.id.txt38_noc)).setTypeface(AppHelper.getTypeface(this, "frame_37.ttf"));
        ((TextView) findViewById(R.id.txt39_noc)).setTypeface(AppHelper.getTypeface(this, "frame_38.ttf"));
        ((TextView) findViewById(R.id.txt40_noc)).setTypeface(AppHelper.getTypeface(this, "frame_39.TTF"));
        ((TextView) findViewById(R.id.txt41_noc)).setTypeface(AppHelper.getTypeface(this, "frame_40.ttf"));
        ((TextView) findViewById(R.id.txt42_noc)).setTypeface(AppHelper.getTypeface(this, "frame_41.ttf"));
        ((TextView) findViewById(R.id.txt43_noc)).setTypeface(AppHelper.getTypeface(this, "frame_42.ttf"));
        ((TextView) findViewById(R.id.txt44_noc)).setTypeface(AppHelper.getTypeface(this, "frame_43.ttf"));
        ((TextView) findViewById(R.id.txt45)).setTypeface(AppHelper.getTypeface(this, "frame_44.ttf"));
        ((TextView) findViewById(R.id.txt46_noc)).setTypeface(AppHelper.getTypeface(this, "frame_45.ttf"));
        ((TextView) findViewById(R.id.txt47_noc)).setTypeface(AppHelper.getTypeface(this, "frame_46.ttf"));
        ((TextView) findViewById(R.id.txt48_noc)).setTypeface(AppHelper.getTypeface(this, "frame_47.ttf"));
        ((TextView) findViewById(R.id.txt49_noc)).setTypeface(AppHelper.getTypeface(this, "frame_48.ttf"));
        ((TextView) findViewById(R.id.txt50_noc)).setTypeface(AppHelper.getTypeface(this, "frame_49.ttf"));
        ((TextView) findViewById(R.id.txt51_noc)).setTypeface(AppHelper.getTypeface(this, "frame_50.TTF"));
        ((TextView) findViewById(R.id.txt52_noc)).setTypeface(AppHelper.getTypeface(this, "frame_51.ttf"));


        // Every label, including those outside tViews, sends clicks to onClick, where the case for
        // its id applies the same font file its typeface was loaded from. Label ids skip txt19, so
        // from txt20_noc on the id number runs one ahead of the font number.
        findViewById(R.id.txt1_noc).setOnClickListener(this);
        findViewById(R.id.txt2_noc).setOnClickListener(this);
        findViewById(R.id.txt3_noc).setOnClickListener(this);
        findViewById(R.id.txt4_noc).setOnClickListener(this);
        findViewById(R.id.txt5_noc).setOnClickListener(this);
        findViewById(R.id.txt6_noc).setOnClickListener(this);
        findViewById(R.id.txt7_noc).setOnClickListener(this);
        findViewById(R.id.txt8_noc).setOnClickListener(this);
        findViewById(R.id.txt9_noc).setOnClickListener(this);
        findViewById(R.id.txt10_noc).setOnClickListener(this);
        findViewById(R.id.txt11_noc).setOnClickListener(this);
        findViewById(R.id.txt12_noc).setOnClickListener(this);
        findViewById(R.id.txt13_noc).setOnClickListener(this);
        findViewById(R.id.txt14_noc).setOnClickListener(this);
        findViewById(R.id.txt15_noc).setOnClickListener(this);
        findViewById(R.id.txt16).setOnClickListener(this);
        findViewById(R.id.txt17_noc).setOnClickListener(this);
        findViewById(R.id.txt18_noc).setOnClickListener(this);
        findViewById(R.id.txt20_noc).setOnClickListener(this);
        findViewById(R.id.txt21_noc).setOnClickListener(this);
        findViewById(R.id.txt22_noc).setOnClickListener(this);
        findViewById(R.id.txt23_noc).setOnClickListener(this);
        findViewById(R.id.txt24_noc).setOnClickListener(this);
        findViewById(R.id.txt25_noc).setOnClickListener(this);
        findViewById(R.id.txt26_noc).setOnClickListener(this);
        findViewById(R.id.txt27_noc).setOnClickListener(this);
        findViewById(R.id.txt28_noc).setOnClickListener(this);
        findViewById(R.id.txt29_noc).setOnClickListener(this);
        findViewById(R.id.txt30_noc).setOnClickListener(this);
        findViewById(R.id.txt31_noc).setOnClickListener(this);
        findViewById(R.id.txt32_noc).setOnClickListener(this);
        findViewById(R.id.txt33_noc).setOnClickListener(this);
        findViewById(R.id.txt34_noc).setOnClickListener(this);
        findViewById(R.id.txt35_noc).setOnClickListener(this);
        findViewById(R.id.txt36_noc).setOnClickListener(this);
        findViewById(R.id.txt37_noc).setOnClickListener(this);
        findViewById(R.id.txt38_noc).setOnClickListener(this);
        findViewById(R.id.txt39_noc).setOnClickListener(this);
        findViewById(R.id.txt40_noc).setOnClickListener(this);
        findViewById(R.id.txt41_noc).setOnClickListener(this);
        findViewById(R.id.txt42_noc).setOnClickListener(this);
        findViewById(R.id.txt43_noc).setOnClickListener(this);
        findViewById(R.id.txt44_noc).setOnClickListener(this);
        findViewById(R.id.txt45).setOnClickListener(this);
        findViewById(R.id.txt46_noc).setOnClickListener(this);
        findViewById(R.id.txt47_noc).setOnClickListener(this);
        findViewById(R.id.txt48_noc).setOnClickListener(this);
        findViewById(R.id.txt49_noc).setOnClickListener(this);
        findViewById(R.id.txt50_noc).setOnClickListener(this);
        findViewById(R.id.txt51_noc).setOnClickListener(this);
        findViewById(R.id.txt52_noc).setOnClickListener(this);

        // Text opacity bar; its changes go to the seekBar2_noc case of onProgressChanged.
        textAlphaSeekBar = findViewById(R.id.seekBar2_noc);
        textAlphaSeekBar.setOnSeekBarChangeListener(this);

        colorPicker = findViewById(R.id.picker_noc);
        textColorPicker = findViewById(R.id.picker1_noc);
        colorLayout = findViewById(R.id.lay_color_noc);
        hueLayout = findViewById(R.id.lay_hue_noc);
        // The adjustment panel starts hidden and appears only when an image sticker is added or
        // released.
        seekbarContainer.setVisibility(View.GONE);

    }

    /**
     * Sets up horizontal lists for backgrounds and birthday stickers. savedPrefs must already be
     * assigned, since BackgroundAdapter receives it. Both sticker adapters share one
     * StickerAddListener, so a pick from either adds a "color" sticker, while a background pick
     * goes to BackgroundSelectListener.
     */
    private void initRecyclerViews() {
        backgroundsRecycler = findViewById(R.id.sticker_bakgrnds_noc);
        birthdayRecycler = findViewById(R.id.sticker_Bdayrecyclerview_noc);
        // setHasFixedSize tells RecyclerView that item changes do not alter the list's own size,
        // so it can skip relaying out the list itself.
        birthdayRecycler.setHasFixedSize(true);
        backgroundsRecycler.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        backgroundsRecycler.setLayoutManager(horizontalLayoutManager);
        LinearLayoutManager birthdayLayoutManager = new LinearLayoutManager(this);
        birthdayLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        birthdayRecycler.setLayoutManager(birthdayLayoutManager);
        backgroundAdapter = new BackgroundAdapter(this, AppHelper.backgrounds, savedPrefs);
        birthdayAdapter = new StickerAdapter(this, AppHelper.birthdayStickers);
        stickerAdapter = new StickerAdapter(this, AppHelper.stickers);
        backgroundsRecycler.setAdapter(backgroundAdapter);
        birthdayRecycler.setAdapter(birthdayAdapter);
        birthdayRecycler.setVisibility(View.VISIBLE);
        BackgroundAdapter.BackgroundAdapterListener backListener = new BackgroundSelectListener();
        StickerAdapter.StickerAdapterListener stickerListener = new StickerAddListener();
        backgroundAdapter.setListener(backListener);
        birthdayAdapter.setListener(stickerListener);
        stickerAdapter.setListener(stickerListener);
    }

    /**
     * Shows the four image-sticker rows and turns the toggle to its collapse icon with a
     * half-second spin.
     */
    private void showRotationPanel() {
        xRotateLayout.setVisibility(View.VISIBLE);
        yRotateLayout.setVisibility(View.VISIBLE);
        zRotateLayout.setVisibility(View.VISIBLE);
        scaleLayout.setVisibility(View.VISIBLE);
        upDownButton.animate().setDuration(500L).rotation(-360.0F).start();
        upDownButton.setBackgroundResource(R.drawable.ic_textlib_dec);
    }

    /**
     * Hides the four rows and turns the toggle back to its expand icon; onClick chooses between
     * this and showRotationPanel by xRotateLayout's visibility.
     */
    private void hideRotationPanel() {
        xRotateLayout.setVisibility(View.GONE);
        yRotateLayout.setVisibility(View.GONE);
        scaleLayout.setVisibility(View.GONE);
        zRotateLayout.setVisibility(View.GONE);
        upDownButton.animate().setDuration(500L).rotation(180.0F).start();
        upDownButton.setBackgroundResource(R.drawable.ic_textlib_inc);
    }

    /**
     * Shows the x, y and curve rows of the text panel and turns its toggle to the collapse icon.
     */
    private void showTextStylePanel() {
        xTRotateLayout.setVisibility(View.VISIBLE);
        yTRotateLayout.setVisibility(View.VISIBLE);
        zTRotateLayout.setVisibility(View.GONE);
        curveTRotateLayout.setVisibility(View.VISIBLE);
        textUpDownButton.animate().setDuration(500L).rotation(-360.0F).start();
        textUpDownButton.setBackgroundResource(R.drawable.ic_textlib_dec);
    }

    /**
     * Collapses the text rows; the text toggle in onClick reads xTRotateLayout's visibility to
     * choose between this and showTextStylePanel.
     */
    private void hideTextStylePanel() {
        xTRotateLayout.setVisibility(View.GONE);
        yTRotateLayout.setVisibility(View.GONE);
        zTRotateLayout.setVisibility(View.GONE);
        curveTRotateLayout.setVisibility(View.GONE);
        textUpDownButton.animate().setDuration(500L).rotation(180.0F).start();
        textUpDownButton.setBackgroundResource(R.drawable.ic_textlib_inc);
    }

    /**
     * Starts TextEditActivity for a brand-new text with default extras: a 200dp box centered in
     * the sticker container, empty text and font, black text at alpha 100, white shadow at 0,
     * black background at alpha 0 and no rotation. The result comes back under 908 with
     * editingExistingText false, so onActivityResult adds a new sticker.
     */
    private void openTextEditor() {
        Intent intent = new Intent(this, TextEditActivity.class);
        Bundle data = new Bundle();
        data.putInt("X", textStickerContainer.getWidth() / 2 - DensityUtils.dpToPx(this, 100));
        data.putInt("Y", textStickerContainer.getHeight() / 2 - DensityUtils.dpToPx(this, 100));
        data.putInt("wi", DensityUtils.dpToPx(this, 200));
        data.putInt("he", DensityUtils.dpToPx(this, 200));
        data.putString("text", "");
        data.putString("fontName", "");
        data.putInt("tColor", Color.BLACK);
        data.putInt("tAlpha", 100);
        data.putInt("shadowColor", Color.WHITE);
        data.putInt("shadowProg", 0);
        data.putInt("bgDrawable", 0);
        data.putInt("bgColor", Color.BLACK);
        data.putInt("bgAlpha", 0);
        data.putFloat("rotation", 0.0F);
        // The "view" extra is sent only on this path; editSelectedText does not set it.
        data.putString("view", "mosaic");
        intent.putExtras(data);
        startActivityForResult(intent, 908);
    }

    /**
     * Hides the sticker picker and, if open, animates the text panel and its toggle away, then
     * deselects every sticker.
     */
    private void hideEditPanels() {
        stickerLayout.setVisibility(View.GONE);
        if (textEditLayout.getVisibility() == View.VISIBLE) {
            textEditLayout.startAnimation(hideAnimation);
            textEditLayout.setVisibility(View.GONE);
            textUpDownButton.startAnimation(hideAnimation);
            textUpDownButton.setVisibility(View.GONE);
        }
        clearSelectionBorders();
    }

    /**
     * Shows a non-cancelable progress dialog and writes currentBitmap as a JPEG on a background
     * thread into a folder named after the app inside the public Pictures directory. The file is
     * Photo_<current millis>.jpg and its path goes into savedImagePath and AppHelper's
     * lastSavedPath and selectedImagePath. When the dialog is dismissed, a successful compression
     * leads on to showAdThenShare.
     */
    private void saveImage() {
        compressSucceeded = false;
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.plzwait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString(), "/" + getResources().getString(R.string.app_name));
                    // mkdirs runs only when the folder is missing; if it still cannot be made, the
                    // user gets a toast and the dialog closes with compressSucceeded still false,
                    // so no share follows.
                    if (!file.exists() && !file.mkdirs()) {
                        Log.d("", "Can't create directory to save image.");
                        // The toast is posted to the main thread because this code runs on the
                        // worker.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                            }
                        });
                        progressDialog.dismiss();
                    } else {
                        String filename = "Photo_" + System.currentTimeMillis();
                        String filenamefull = filename + ".jpg";
                        savedImagePath = file.getPath() + File.separator + filenamefull;
                        File newfile = new File(savedImagePath);
                        // AppHelper's paths are set before the file is written, so they hold the
                        // new path even if writing then fails.
                        AppHelper.lastSavedPath = newfile.getPath();
                        AppHelper.selectedImagePath = AppHelper.lastSavedPath;
                        FileOutputStream fileOutputStream = null;
                        try {
                            if (!newfile.exists()) {
                                newfile.createNewFile();
                            }
                            fileOutputStream = new FileOutputStream(newfile);
                            // Drawing onto a white-filled bitmap of the same size means
                            // transparent pixels come out white, since JPEG stores no alpha
                            // channel.
                            Bitmap resultBitmap = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), currentBitmap.getConfig());
                            Canvas canvas = new Canvas(resultBitmap);
                            canvas.drawColor(Color.WHITE);
                            canvas.drawBitmap(currentBitmap, 0.0F, 0.0F, null);
                            // Quality 100 is the highest JPEG setting; the returned boolean is
                            // what decides whether sharing follows.
                            compressSucceeded = resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            resultBitmap.recycle();
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            imageSavedFlag = true;
                            // The media-scan broadcast asks the system to index the new file so it
                            // shows up in galleries.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newfile)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException closeException) {
                                    closeException.printStackTrace();
                                }
                            }
                        }
                        // The one-second pause keeps the progress dialog up before it closes.
                        Thread.sleep(1000L);
                        progressDialog.dismiss();
                    }
                } catch (Exception exception) {
                }
            }
        }).start();
        // The dismiss listener carries the flow on after the worker finishes; it reads
        // compressSucceeded, which the worker sets before dismissing.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (compressSucceeded) {
                    showAdThenShare();
                }
            }
        });
    }

    /**
     * Loads an AdMob interstitial under the shared progress dialog. When it loads it is shown;
     * when it fails or is closed, ShareActivity opens with the saved path under "uri" and "cake"
     * under "way", so the user reaches the share screen once the ad step ends either way.
     */
    private void showAdThenShare() {
        adProgressDialog.show();
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(getResources().getString(R.string.admob_interestitial));
        admobInterstitial.loadAd(new AdRequest.Builder().build());
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adProgressDialog.dismiss();
                admobInterstitial.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adProgressDialog.dismiss();
                Intent shareIntent = new Intent(EditActivity.this, ShareActivity.class);
                shareIntent.putExtra("uri", savedImagePath);
                shareIntent.putExtra("way", "cake");
                startActivity(shareIntent);
            }

            @Override
            public void onAdClosed() {
                adProgressDialog.dismiss();
                Intent shareIntent = new Intent(EditActivity.this, ShareActivity.class);
                shareIntent.putExtra("uri", savedImagePath);
                shareIntent.putExtra("way", "cake");
                startActivity(shareIntent);
            }
        });
    }

    /**
     * Queries the content resolver for the DATA column of the uri and returns the file path stored
     * there. When the resolver returns no cursor, the uri's own path is returned instead;
     * getColumnIndexOrThrow throws IllegalArgumentException if the column is absent.
     */
    public String getPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        String filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    /**
     * Colors the label with the given id in the theme color and every other label in tViews white.
     * Only the 15 labels in tViews are recolored, so picking a later label turns all 15 white.
     */
    public void highlightTextOption(int selectedViewId) {
        for (int i = 0; i < tViews.length; i++) {
            if (tViews[i].getId() == selectedViewId) {
                tViews[i].setTextColor(getResources().getColor(R.color.colorTheme));
            } else {
                tViews[i].setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Broadcasts the launcher install-shortcut action for a shortcut named after the app that
     * opens SpleshActivity; "duplicate" false asks the launcher not to add a second copy. onCreate
     * calls it only while the isAppInstalled preference is false.
     */
    public void createShortcut() {
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.ic_launcher));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(getApplicationContext(), SpleshActivity.class));
        sendBroadcast(shortcutIntent);
    }

    /**
     * Explains in a non-cancelable dialog why storage access is needed; OK requests camera, read
     * and write storage together under request code 100, and Cancel only closes the dialog.
     * requestPermissions exists from Android M on, and each caller checks that version first.
     */
    public void requestStoragePermission() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setIcon(R.drawable.logo);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage("To save Images to your device memory, you have to allow storage permissions ");
        alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Sticker views call this to close the adjustment and text panels and both toggles.
     */
    @Override
    public void hideStickerPanels() {
        seekbarContainer.setVisibility(View.GONE);
        textEditLayout.setVisibility(View.GONE);
        upDownButton.setVisibility(View.GONE);
        textUpDownButton.setVisibility(View.GONE);
    }

    /**
     * Opens TextEditActivity prefilled with the last child's text settings so the existing text
     * can be changed. The last child is cast to TextStickerView, so the edited sticker must be the
     * last child of the container. editingExistingText makes the 908 result update that sticker in
     * place.
     */
    @Override
    public void editSelectedText() {
        clearSelectionBorders();
        editingExistingText = true;
        TextStickerView activeTextSticker = (TextStickerView) textStickerContainer.getChildAt(textStickerContainer.getChildCount() - 1);
        TextStickerInfo textInfo = activeTextSticker.getTextInfo();
        Intent intent = new Intent(this, TextEditActivity.class);
        Bundle data = new Bundle();
        data.putInt("X", (int) textInfo.getXPos());
        data.putInt("Y", (int) textInfo.getYPos());
        data.putInt("wi", textInfo.getWidth());
        data.putInt("he", textInfo.getHeight());
        data.putString("text", textInfo.getText());
        data.putString("fontName", textInfo.getFontName());
        data.putInt("tColor", textInfo.getTextColor());
        data.putInt("tAlpha", textInfo.getTextAlpha());
        data.putInt("shadowColor", textInfo.getShadowColor());
        data.putInt("shadowProg", textInfo.getShadowProg());
        // bgDrawable travels as a string here, matching how onActivityResult reads it back.
        data.putString("bgDrawable", textInfo.getBgDrawable());
        data.putInt("bgColor", textInfo.getBgColor());
        data.putInt("bgAlpha", textInfo.getBgAlpha());
        data.putFloat("rotation", textInfo.getRotation());
        intent.putExtras(data);
        startActivityForResult(intent, 908);
    }

    /**
     * Hides the border of every text and image sticker; since every adjustment acts only on
     * bordered children, this leaves nothing selected.
     */
    public void clearSelectionBorders() {
        int childCount = textStickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = textStickerContainer.getChildAt(i);
            if (view instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) view;
                textStickerView.setBorderVisibility(false);
            }
            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                stickerView.setBorderVisibility(false);
            }
        }
    }

    /**
     * Asks a camera app to photograph into a file from createImageFile, shared through
     * FileProvider, under request code 905. Nothing happens if no app handles the capture intent
     * or the file cannot be created. The authority packageName + ".fileProvider" has to match a
     * provider declared in the manifest, or getUriForFile throws.
     */
    public void dispatchTakePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", photoFile);
                // The camera writes the full picture into this uri.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 905);
            }
        }
    }

    /**
     * Opens a chooser for any image picker; the result comes back under 907 with the picked uri in
     * the intent data.
     */
    public void pickImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_picture)), 907);
    }

    /**
     * Closes the background and text panels, opens the adjustment panel if it was hidden, and adds
     * the image in AppHelper.pickedBitmap as a sticker with resource id 0.
     */
    public void applyPickedPhoto() {
        effectsLayout.setVisibility(View.GONE);
        textEditLayout.setVisibility(View.GONE);
        if (seekbarContainer.getVisibility() == View.GONE) {
            seekbarContainer.setVisibility(View.VISIBLE);
            seekbarContainer.startAnimation(showAnimation);
            upDownButton.setVisibility(View.VISIBLE);
            upDownButton.startAnimation(showAnimation);
        }
        addStickerView(0, AppHelper.pickedBitmap);
    }

    /**
     * Routes results by request code: 908 from TextEditActivity, 907 from the gallery, 905 from
     * the camera, the cropper's own code, and a permission recheck for 101. Gallery and camera
     * results first produce croppedBitmap and then launch the crop screen; its result decodes the
     * cropped file into AppHelper.pickedBitmap and adds it as a sticker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any successful result closes the image-sticker panel first.
            seekbarContainer.setVisibility(View.GONE);
            upDownButton.setVisibility(View.GONE);
            // A camera capture with EXTRA_OUTPUT may return no intent, so 905 skips this check and
            // reads currentPhotoPath instead; 908 skips it too, and for other codes a missing
            // intent only shows a notice.
            if (data == null && requestCode != 905 && requestCode != 908) {
                AlertDialog alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog).setMessage(R.string.picUpImg).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();
                // The window animation style is set before show so it applies when the dialog
                // opens.
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
                alertDialog.show();
            } else {
                // Rebuilds the text settings from the returned bundle; each default applies only
                // when the editor leaves that key out.
                if (requestCode == 908) {
                    Bundle bundle = data.getExtras();
                    TextStickerInfo textStickerInfo = new TextStickerInfo();
                    textStickerInfo.setXPos(bundle.getInt("X", 0));
                    textStickerInfo.setYPos(bundle.getInt("Y", 0));
                    textStickerInfo.setWidth(bundle.getInt("wi", DensityUtils.dpToPx(this, 200)));
                    textStickerInfo.setHeight(bundle.getInt("he", DensityUtils.dpToPx(this, 200)));
                    textStickerInfo.setText(bundle.getString("text", ""));
                    textStickerInfo.setFontName(bundle.getString("fontName", ""));
                    textStickerInfo.setTextColor(bundle.getInt("tColor", Color.parseColor("#4149b6")));
                    textStickerInfo.setTextAlpha(bundle.getInt("tAlpha", 100));
                    textStickerInfo.setShadowColor(bundle.getInt("shadowColor", Color.parseColor("#7641b6")));
                    textStickerInfo.setShadowProg(bundle.getInt("shadowProg", 5));
                    textStickerInfo.setBgColor(bundle.getInt("bgColor", 0));
                    textStickerInfo.setBgDrawable(bundle.getString("bgDrawable", "0"));
                    textStickerInfo.setBgAlpha(bundle.getInt("bgAlpha", 255));
                    textStickerInfo.setRotation(bundle.getFloat("rotation", 0.0F));
                    // For an edit, the last sticker's x, y, z and curve values are carried over
                    // and pushed onto the text bars, then its info is replaced; the sticker ends
                    // with its border visible so it stays selected.
                    if (editingExistingText) {
                        textStickerInfo.setXRotateProg(((TextStickerView) textStickerContainer.getChildAt(textStickerContainer.getChildCount() - 1)).getXRotateProg());
                        textStickerInfo.setYRotateProg(((TextStickerView) textStickerContainer.getChildAt(textStickerContainer.getChildCount() - 1)).getYRotateProg());
                        textStickerInfo.setZRotateProg(((TextStickerView) textStickerContainer.getChildAt(textStickerContainer.getChildCount() - 1)).getZRotateProg());
                        textStickerInfo.setCurveRotateProg(((TextStickerView) textStickerContainer.getChildAt(textStickerContainer.getChildCount() - 1)).getCurveRotateProg());
                        xTRotateSeekBar.setProgress(((TextStickerView) textStickerContainer.getChildAt(textStickerContainer.getChildCount() - 1)).getXRotateProg());
                        yTRotateSeekBar.setProgress(((TextStickerView) textStickerContainer.getChildAt(textStickerContainer.getChildCount() - 1)).getYRotateProg());
                        zTRotateSeekBar.setProgress(((TextStickerView) textStickerContainer.getChildAt(textStickerContainer.getChildCount() - 1)).getZRotateProg());
                        curveSeekBar.setProgress(((TextStickerView) textStickerContainer.getChildAt(textStickerContainer.getChildCount() - 1)).getCurveRotateProg());
                        ((TextStickerView) textStickerContainer.getChildAt(textStickerContainer.getChildCount() - 1)).setTextInfo(textStickerInfo, false);
                        int count = textStickerContainer.getChildCount();
                        if (count != 0) {
                            View view = textStickerContainer.getChildAt(count - 1);
                            if (view instanceof TextStickerView) {
                                TextStickerView textStickerView = (TextStickerView) view;
                                textStickerView.setBorderVisibility(false);
                                if (!textStickerView.getBorderVisibility()) {
                                    textStickerView.setBorderVisibility(true);
                                }
                            }
                        }
                        editingExistingText = false;
                    } else {
                        textStickerInfo.setXRotateProg(45);
                        textStickerInfo.setYRotateProg(45);
                        textStickerInfo.setZRotateProg(180);
                        textStickerInfo.setCurveRotateProg(0);
                        xTRotateSeekBar.setProgress(45);
                        yTRotateSeekBar.setProgress(45);
                        zTRotateSeekBar.setProgress(180);
                        curveSeekBar.setProgress(250);
                        TextStickerView textStickerView = new TextStickerView(this);
                        textStickerContainer.addView(textStickerView);
                        textStickerView.setTextInfo(textStickerInfo, false);
                        textStickerView.setTextStickerViewListener(this);
                        textStickerView.setBorderVisibility(false);
                        textStickerView.setContainerSize(mainLayout.getWidth(), mainLayout.getHeight());
                        int count = textStickerContainer.getChildCount();
                        if (count != 0) {
                            View view = textStickerContainer.getChildAt(count - 1);
                            if (view instanceof TextStickerView) {
                                TextStickerView textStickerView1 = (TextStickerView) view;
                                // The new text is the last child and starts without a border, so
                                // this selects it.
                                if (!textStickerView1.getBorderVisibility()) {
                                    textStickerView1.setBorderVisibility(true);
                                }
                            }
                        }
                    }
                    // After either path the text panel opens if it was closed.
                    if (textEditLayout.getVisibility() == View.GONE) {
                        textEditLayout.setVisibility(View.VISIBLE);
                        textEditLayout.startAnimation(showAnimation);
                        textUpDownButton.setVisibility(View.VISIBLE);
                        textUpDownButton.startAnimation(showAnimation);
                    }
                }
                // Decodes the picked image bounded by the canvas size, resizes it into
                // croppedBitmap, then sends the same uri to the cropper with guidelines on; a
                // decoding failure is printed and the cropper is not started.
                if (requestCode == 907) {
                    try {
                        croppedBitmap = AppHelper.resizeBitmap(AppHelper.decodeBitmap(this, data.getData(), canvasWidth, canvasHeight), (int) canvasWidth, (int) canvasWidth);
                        CropImage.activity(data.getData()).setGuidelines(CropImageView.Guidelines.ON).start(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Same as the gallery case, using the file the camera wrote at currentPhotoPath.
                if (requestCode == 905) {
                    try {
                        croppedBitmap = AppHelper.resizeBitmap(AppHelper.decodeBitmap(this,
                                Uri.fromFile(new File(currentPhotoPath)), canvasWidth, canvasHeight), (int) canvasWidth, (int) canvasWidth);
                        CropImage.activity(Uri.fromFile(new File(currentPhotoPath))).setGuidelines(CropImageView.Guidelines.ON).start(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The cropper returns a uri for its output; its path is resolved, decoded at full
                // size into AppHelper.pickedBitmap and added as a sticker through
                // applyPickedPhoto.
                if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    if (resultCode == RESULT_OK) {
                        pickedImagePath = getPathFromUri(result.getUri());
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        AppHelper.pickedBitmap = BitmapFactory.decodeFile(pickedImagePath, options);
                        applyPickedPhoto();
                    } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                        Exception error = result.getError();
                    }
                }
            }
        } else if (requestCode == 908) {
            editingExistingText = false;
        }
        // On Android M and later, a 101 result re-shows the permission dialog if any of the three
        // permissions is still missing.
        if (requestCode == 101) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermission();
            }
        }
    }

    /**
     * The Facebook interstitial created at startup is released before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Each press closes one open panel, checking the text panel, then the sticker picker, then the
     * background panel; only with all three closed does the default behavior leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (textEditLayout.getVisibility() == View.VISIBLE) {
            textEditLayout.startAnimation(hideAnimation);
            textEditLayout.setVisibility(View.GONE);
            textUpDownButton.startAnimation(hideAnimation);
            textUpDownButton.setVisibility(View.GONE);
        } else if (stickerLayout.getVisibility() == View.VISIBLE) {
            stickerLayout.setVisibility(View.GONE);
        } else if (effectsLayout.getVisibility() == View.VISIBLE) {
            effectsLayout.startAnimation(hideAnimation);
            effectsLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches by view id. Toolbar buttons first deselect stickers and hide the other panels so
     * only one panel is open, then act; color buttons open a picker whose result goes to the
     * selection; font labels highlight themselves and set the font of selected text.
     */
    @Override
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            // Tapping around the canvas closes every panel and, through hideEditPanels, deselects
            // everything.
            case R.id.center_rel_noc:
                effectsLayout.setVisibility(View.GONE);
                seekbarContainer.setVisibility(View.GONE);
                upDownButton.setVisibility(View.GONE);
                hideEditPanels();
                break;
            case R.id.btn_background_noc:
                clearSelectionBorders();
                seekbarContainer.setVisibility(View.GONE);
                upDownButton.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                // Toggle: a second tap on the background button closes the panel it opened.
                if (effectsLayout.getVisibility() != View.VISIBLE) {
                    effectsLayout.setVisibility(View.VISIBLE);
                    effectsLayout.startAnimation(showAnimation);
                } else {
                    effectsLayout.startAnimation(hideAnimation);
                    effectsLayout.setVisibility(View.GONE);
                }
                if (textEditLayout.getVisibility() == View.VISIBLE) {
                    textEditLayout.startAnimation(hideAnimation);
                    textEditLayout.setVisibility(View.GONE);
                    textUpDownButton.startAnimation(hideAnimation);
                    textUpDownButton.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_camera_noc:
                clearSelectionBorders();
                seekbarContainer.setVisibility(View.GONE);
                effectsLayout.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                upDownButton.setVisibility(View.GONE);
                if (textEditLayout.getVisibility() == View.VISIBLE) {
                    textEditLayout.startAnimation(hideAnimation);
                    textEditLayout.setVisibility(View.GONE);
                    textUpDownButton.startAnimation(hideAnimation);
                    textUpDownButton.setVisibility(View.GONE);
                }
                dispatchTakePicture();
                break;
            case R.id.btn_gallery_noc:
                clearSelectionBorders();
                seekbarContainer.setVisibility(View.GONE);
                effectsLayout.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                upDownButton.setVisibility(View.GONE);
                if (textEditLayout.getVisibility() == View.VISIBLE) {
                    textEditLayout.startAnimation(hideAnimation);
                    textEditLayout.setVisibility(View.GONE);
                    textUpDownButton.startAnimation(hideAnimation);
                    textUpDownButton.setVisibility(View.GONE);
                }
                pickImageFromGallery();
                break;
            case R.id.btn_emoji_noc:
                clearSelectionBorders();
                seekbarContainer.setVisibility(View.GONE);
                effectsLayout.setVisibility(View.GONE);
                upDownButton.setVisibility(View.GONE);
                if (textEditLayout.getVisibility() == View.VISIBLE) {
                    textEditLayout.startAnimation(hideAnimation);
                    textEditLayout.setVisibility(View.GONE);
                    textUpDownButton.startAnimation(hideAnimation);
                    textUpDownButton.setVisibility(View.GONE);
                }
                // The sticker picker toggles the same way; camera and gallery close it instead.
                if (stickerLayout.getVisibility() != View.VISIBLE) {
                    stickerLayout.setVisibility(View.VISIBLE);
                    stickerLayout.startAnimation(showAnimation);
                } else {
                    stickerLayout.startAnimation(hideAnimation);
                    stickerLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_texteditor_noc:
                clearSelectionBorders();
                seekbarContainer.setVisibility(View.GONE);
                upDownButton.setVisibility(View.GONE);
                effectsLayout.setVisibility(View.GONE);
                stickerLayout.setVisibility(View.GONE);
                // openTextEditor always starts a new text; existing text is edited through
                // editSelectedText.
                openTextEditor();
                break;
            // xRotateLayout's visibility is taken as the state, so all four rows switch together.
            case R.id.btn_up_down_noc:
                if (xRotateLayout.getVisibility() == View.VISIBLE) {
                    hideRotationPanel();
                    break;
                } else {
                    showRotationPanel();
                    break;
                }
            case R.id.btnColor_noc:
                // The dialog starts at color 0; on OK the chosen color goes to every selected
                // sticker, text or image alike. The two text color buttons below behave the same.
                new AmbilWarnaDialog(this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        applyColorToSelection(color);
                    }
                }).show();
                break;
            case R.id.btn_txtColor1_noc:
                new AmbilWarnaDialog(this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        applyColorToSelection(color);
                    }
                }).show();
                break;
            case R.id.btn_txtColor_noc:
                new AmbilWarnaDialog(this, 0, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        applyColorToSelection(color);
                    }
                }).show();
                break;
            // Same toggle for the text rows, keyed on xTRotateLayout.
            case R.id.btn_up_down1_noc:
                if (xTRotateLayout.getVisibility() == View.VISIBLE) {
                    hideTextStylePanel();
                    break;
                } else {
                    showTextStylePanel();
                    break;
                }
            // Each label case highlights itself and applies the font file its typeface was loaded
            // from in initViews; from txt20_noc on the id number is one ahead of the font number.
            case R.id.txt1_noc:
                highlightTextOption(R.id.txt1_noc);
                setTextFontForSelected("Frame_1.ttf");
                break;
            case R.id.txt2_noc:
                highlightTextOption(R.id.txt2_noc);
                setTextFontForSelected("frame_2.ttf");
                break;
            case R.id.txt3_noc:
                highlightTextOption(R.id.txt3_noc);
                setTextFontForSelected("frame_3.otf");
                break;
            case R.id.txt4_noc:
                highlightTextOption(R.id.txt4_noc);
                setTextFontForSelected("frame_4.TTF");
                break;
            case R.id.txt5_noc:
                highlightTextOption(R.id.txt5_noc);
                setTextFontForSelected("frame_5.ttf");
                break;
            case R.id.txt6_noc:
                highlightTextOption(R.id.txt6_noc);
                setTextFontForSelected("frame_6.TTF");
                break;
            case R.id.txt7_noc:
                highlightTextOption(R.id.txt7_noc);
                setTextFontForSelected("frame_7.ttf");
                break;
            case R.id.txt8_noc:
                highlightTextOption(R.id.txt8_noc);
                setTextFontForSelected("frame_8.ttf");
                break;
            case R.id.txt9_noc:
                highlightTextOption(R.id.txt9_noc);
                setTextFontForSelected("frame_9.ttf");
                break;
            case R.id.txt10_noc:
                highlightTextOption(R.id.txt10_noc);
                setTextFontForSelected("frame_10.ttf");
                break;
            case R.id.txt11_noc:
                highlightTextOption(R.id.txt11_noc);
                setTextFontForSelected("frame_11.ttf");
                break;
            case R.id.txt12_noc:
                highlightTextOption(R.id.txt12_noc);
                setTextFontForSelected("frame_12.ttf");
                break;
            case R.id.txt13_noc:
                highlightTextOption(R.id.txt13_noc);
                setTextFontForSelected("frame_13.ttf");
                break;
            case R.id.txt14_noc:
                highlightTextOption(R.id.txt14_noc);
                setTextFontForSelected("frame_14.ttf");
                break;
            case R.id.txt15_noc:
                highlightTextOption(R.id.txt15_noc);
                setTextFontForSelected("frame_15.TTF");
                break;
            case R.id.txt16:
                highlightTextOption(R.id.txt16);
                setTextFontForSelected("frame_16.ttf");
                break;
            case R.id.txt17_noc:
                highlightTextOption(R.id.txt17_noc);
                setTextFontForSelected("frame_17.ttf");
                break;
            case R.id.txt18_noc:
                highlightTextOption(R.id.txt18_noc);
                setTextFontForSelected("frame_18.ttf");
                break;
            case R.id.txt20_noc:
                highlightTextOption(R.id.txt20_noc);
                setTextFontForSelected("frame_19.ttf");
                break;
            case R.id.txt21_noc:
                highlightTextOption(R.id.txt21_noc);
                setTextFontForSelected("frame_20.ttf");
                break;
            case R.id.txt22_noc:
                highlightTextOption(R.id.txt22_noc);
                setTextFontForSelected("frame_21.ttf");
                break;
            case R.id.txt23_noc:
                highlightTextOption(R.id.txt23_noc);
                setTextFontForSelected("frame_22.ttf");
                break;
            case R.id.txt24_noc:
                highlightTextOption(R.id.txt24_noc);
                setTextFontForSelected("frame_23.otf");
                break;
            case R.id.txt25_noc:
                highlightTextOption(R.id.txt25_noc);
                setTextFontForSelected("frame_24.ttf");
                break;
            case R.id.txt26_noc:
                highlightTextOption(R.id.txt26_noc);
                setTextFontForSelected("frame_25.ttf");
                break;
            case R.id.txt27_noc:
                highlightTextOption(R.id.txt27_noc);
                setTextFontForSelected("frame_26.ttf");
                break;
            case R.id.txt28_noc:
                highlightTextOption(R.id.txt28_noc);
                setTextFontForSelected("frame_27.ttf");
                break;
            case R.id.txt29_noc:
                highlightTextOption(R.id.txt29_noc);
                setTextFontForSelected("frame_28.ttf");
                break;
            case R.id.txt30_noc:
                highlightTextOption(R.id.txt30_noc);
                setTextFontForSelected("frame_29.ttf");
                break;
            case R.id.txt31_noc:
                highlightTextOption(R.id.txt31_noc);
                setTextFontForSelected("frame_30.ttf");
                break;
            case R.id.txt32_noc:
                highlightTextOption(R.id.txt32_noc);
                setTextFontForSelected("frame_31.ttf");
                break;
            case R.id.txt33_noc:
                highlightTextOption(R.id.txt33_noc);
                setTextFontForSelected("frame_32.ttf");
                break;
            case R.id.txt34_noc:
                highlightTextOption(R.id.txt34_noc);
                setTextFontForSelected("frame_33.ttf");
                break;
            case R.id.txt35_noc:
                highlightTextOption(R.id.txt35_noc);
                setTextFontForSelected("frame_34.ttf");
                break;
            case R.id.txt36_noc:
                highlightTextOption(R.id.txt36_noc);
                setTextFontForSelected("frame_35.ttf");
                break;
            case R.id.txt37_noc:
                highlightTextOption(R.id.txt37_noc);
                setTextFontForSelected("frame_36.ttf");
                break;
            case R.id.txt38_noc:
                highlightTextOption(R.id.txt38_noc);
                setTextFontForSelected("frame_37.ttf");
                break;
            case R.id.txt39_noc:
                highlightTextOption(R.id.txt39_noc);
                setTextFontForSelected("frame_38.ttf");
                break;
            case R.id.txt40_noc:
                highlightTextOption(R.id.txt40_noc);
                setTextFontForSelected("frame_39.TTF");
                break;
            case R.id.txt41_noc:
                highlightTextOption(R.id.txt41_noc);
                setTextFontForSelected("frame_40.ttf");
                break;
            case R.id.txt42_noc:
                highlightTextOption(R.id.txt42_noc);
                setTextFontForSelected("frame_41.ttf");
                break;
            case R.id.txt43_noc:
                highlightTextOption(R.id.txt43_noc);
                setTextFontForSelected("frame_42.ttf");
                break;
            case R.id.txt44_noc:
                highlightTextOption(R.id.txt44_noc);
                setTextFontForSelected("frame_43.ttf");
                break;
            case R.id.txt45:
                highlightTextOption(R.id.txt45);
                setTextFontForSelected("frame_44.ttf");
                break;
            case R.id.txt46_noc:
                highlightTextOption(R.id.txt46_noc);
                setTextFontForSelected("frame_45.ttf");
                break;
            case R.id.txt47_noc:
                highlightTextOption(R.id.txt47_noc);
                setTextFontForSelected("frame_46.ttf");
                break;
            case R.id.txt48_noc:
                highlightTextOption(R.id.txt48_noc);
                setTextFontForSelected("frame_47.ttf");
                break;
            case R.id.txt49_noc:
                highlightTextOption(R.id.txt49_noc);
                setTextFontForSelected("frame_48.ttf");
                break;
            case R.id.txt50_noc:
                highlightTextOption(R.id.txt50_noc);
                setTextFontForSelected("frame_49.ttf");
                break;
            case R.id.txt51_noc:
                highlightTextOption(R.id.txt51_noc);
                setTextFontForSelected("frame_50.TTF");
                break;
            case R.id.txt52_noc:
                highlightTextOption(R.id.txt52_noc);
                setTextFontForSelected("frame_51.ttf");
                break;
        }
    }

    /**
     * Order matters: initViews binds views used by the pickers and background, savedPrefs must
     * exist before initRecyclerViews, and the seek bars must be found before the closing
     * addTextSticker, which moves them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen window flag hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_noc);
        // The shared ad dialog is built before loadInterstitialAd shows it.
        adProgressDialog = new ProgressDialog(this);
        adProgressDialog.setMessage("Ads loading");
        adProgressDialog.setCanceledOnTouchOutside(false);
        loadInterstitialAd();
        loadBannerAd();
        backgroundButton = findViewById(R.id.btn_background_noc);
        galleryButton = findViewById(R.id.btn_gallery_noc);
        cameraButton = findViewById(R.id.btn_camera_noc);
        textEditorButton = findViewById(R.id.btn_texteditor_noc);
        emojiButton = findViewById(R.id.btn_emoji_noc);
        backButton = findViewById(R.id.floating_back_noc);
        saveButton = findViewById(R.id.floating_save_noc);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Saving deselects everything and hides the text panel before capturing, so borders stay
        // out of the picture; the capture happens here on the main thread and the file is written
        // in the background by saveImage.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                effectsLayout.setVisibility(View.GONE);
                clearSelectionBorders();
                if (textEditLayout.getVisibility() == View.VISIBLE) {
                    textEditLayout.startAnimation(hideAnimation);
                    textEditLayout.setVisibility(View.GONE);
                    textUpDownButton.startAnimation(hideAnimation);
                    textUpDownButton.setVisibility(View.GONE);
                }
                capturedBitmap = captureView(mainLayout);
                currentBitmap = capturedBitmap;
                saveImage();
            }
        });
        backgroundButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        textEditorButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        getSupportActionBar().hide();
        // The permission dialog appears at startup on Android M and later whenever camera, read or
        // write storage access is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestStoragePermission();
        }
        // The default preferences hold the isAppInstalled flag; it is set to true right after the
        // shortcut broadcast so later launches skip it.
        appPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        appInstalled = appPrefs.getBoolean("isAppInstalled", false);
        if (!appInstalled) {
            createShortcut();
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putBoolean("isAppInstalled", true);
            editor.commit();
        }
        initViews();
        activeInstance = this;
        // prefsEditor and savedPrefs point at the same MY_PREFS_NAME file.
        prefsEditor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        savedPrefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Same 105dp reduction as screenHeight; these floats bound the background and photo
        // decoding.
        canvasWidth = displayMetrics.widthPixels;
        canvasHeight = displayMetrics.heightPixels - DensityUtils.dpToPx(this, 105);
        // Parses each hex string into a packed int; both pickers get the same list and start on
        // its first entry.
        int[] colorArray = new int[pickerColors.length];
        for (int i = 0; i < colorArray.length; ++i) {
            colorArray[i] = Color.parseColor(pickerColors[i]);
        }
        colorPicker.setColors(colorArray);
        textColorPicker.setColors(colorArray);
        colorPicker.setSelectedColor(colorArray[0]);
        textColorPicker.setSelectedColor(colorArray[0]);
        applyColorToSelection(colorPicker.getColor());
        applyColorToSelection(textColorPicker.getColor());
        PickerColorListener pickerListener = new PickerColorListener();
        colorPicker.setOnColorChangedListener(pickerListener);
        textColorPicker.setOnColorChangedListener(pickerListener);
        // The starting background is the frame_1 drawable, paired with the first frame's text
        // layout added at the end of this method.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frame_1);
        updateBackground(bitmap);
        initRecyclerViews();
        upDownButton = findViewById(R.id.btn_up_down_noc);
        textUpDownButton = findViewById(R.id.btn_up_down1_noc);
        xRotateSeekBar = findViewById(R.id.XRote_seekBar_noc);
        yRotateSeekBar = findViewById(R.id.YRote_seekBar_noc);
        zRotateSeekBar = findViewById(R.id.ZRote_seekBar_noc);
        scaleSeekBar = findViewById(R.id.Scale_seekBar_noc);
        xTRotateSeekBar = findViewById(R.id.XTRote_seekBar_noc);
        yTRotateSeekBar = findViewById(R.id.YTRote_seekBar_noc);
        zTRotateSeekBar = findViewById(R.id.ZTRote_seekBar_noc);
        curveSeekBar = findViewById(R.id.CurveTRote_seekBar_noc);
        xRotateLayout = findViewById(R.id.lay_XRoatate_noc);
        yRotateLayout = findViewById(R.id.lay_YRoatate_noc);
        zRotateLayout = findViewById(R.id.lay_ZRoatate_noc);
        scaleLayout = findViewById(R.id.lay_Scale_noc);
        xTRotateLayout = findViewById(R.id.lay_XTRoatate_noc);
        yTRotateLayout = findViewById(R.id.lay_YTRoatate_noc);
        zTRotateLayout = findViewById(R.id.lay_ZTRoatate_noc);
        curveTRotateLayout = findViewById(R.id.lay_CurveTRoatate_noc);
        // All eight bars report to this activity's onProgressChanged.
        xRotateSeekBar.setOnSeekBarChangeListener(this);
        yRotateSeekBar.setOnSeekBarChangeListener(this);
        zRotateSeekBar.setOnSeekBarChangeListener(this);
        scaleSeekBar.setOnSeekBarChangeListener(this);
        xTRotateSeekBar.setOnSeekBarChangeListener(this);
        yTRotateSeekBar.setOnSeekBarChangeListener(this);
        zTRotateSeekBar.setOnSeekBarChangeListener(this);
        curveSeekBar.setOnSeekBarChangeListener(this);
        upDownButton.setOnClickListener(this);
        textUpDownButton.setOnClickListener(this);
        findViewById(R.id.btnColor_noc).setOnClickListener(this);
        findViewById(R.id.btn_txtColor_noc).setOnClickListener(this);
        findViewById(R.id.btn_txtColor1_noc).setOnClickListener(this);
        // Neutral positions: onProgressChanged subtracts the bar from 45 for x and y and from 180
        // for z, so these values mean no tilt; the text curve's neutral is 250, since applyCurve
        // receives 250 - progress.
        xRotateSeekBar.setProgress(45);
        yRotateSeekBar.setProgress(45);
        zRotateSeekBar.setProgress(180);
        scaleSeekBar.setProgress(10);
        xTRotateSeekBar.setProgress(45);
        yTRotateSeekBar.setProgress(45);
        zTRotateSeekBar.setProgress(180);
        curveSeekBar.setProgress(250);
        // Registering even an empty listener makes each panel clickable, so taps on its empty
        // areas stop at the panel instead of passing to views beneath it.
        textEditLayout.setOnClickListener(new TextPanelClickListener());
        seekbarContainer.setOnClickListener(new SeekPanelClickListener());
        // The first text sticker uses the first frame template's values, matching the frame_1
        // background set above.
        addTextSticker((int) AppHelper.toScreenX(300.16364F),
                (int) AppHelper.toScreenY(475.5F),
                (int) AppHelper.toScreenWidth(519.0F),
                (int) AppHelper.toScreenHeight(417.0F), "Name", "Frame_1.ttf", Color.parseColor("#fbfeff"), 100, Color.WHITE, 0, Color.BLACK, "0", 0, 0.0F, 0, 0, 0, 0);
        // The "r" key in MY_PREFS_NAME is set to "yes" each time this screen is created; commit
        // writes it synchronously.
        prefsEditor.putString("r", "yes");
        prefsEditor.commit();
    }

    // Rotation bars snap back to their neutral position when dragged close to it.
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so setProgress calls made elsewhere run these branches too;
        // they only affect stickers whose border is visible at that moment.
        int childCount;
        switch (seekBar.getId()) {
            // A scale of 0 is ignored, so the smallest size applied comes from position 1.
            case R.id.Scale_seekBar_noc:
                if (progress != 0) {
                    childCount = textStickerContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View v = textStickerContainer.getChildAt(i);
                        if (v instanceof StickerView) {
                            StickerView stickerView = (StickerView) v;
                            if (stickerView.getBorderVisbilty()) {
                                stickerView.setScaleViewProg(progress);
                            }
                        }
                    }
                    break;
                } else {
                    break;
                }
            // Progress 0 on the rotation and curve bars is skipped, leaving the last applied
            // value. For example 200 gives a z offset of 180 - 200 = -20, while 178 moves the bar
            // to 180 and gives 0.
            case R.id.ZTRote_seekBar_noc:
                if (progress != 0) {
                    childCount = textStickerContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View v = textStickerContainer.getChildAt(i);
                        if (v instanceof TextStickerView) {
                            TextStickerView textStickerView = (TextStickerView) v;
                            if (textStickerView.getBorderVisibility()) {
                                int transProg;
                                if (progress >= 175 && progress <= 185) {
                                    zTRotateSeekBar.setProgress(180);
                                    transProg = 0;
                                } else {
                                    transProg = 180 - progress;
                                }
                                // The x and y offsets are recomputed from their bars so one
                                // applyRotation call carries all three axes, the raw bar positions
                                // and the curve values together.
                                int xRotateProg = 45 - xTRotateSeekBar.getProgress();
                                int yRotateProg = 45 - yTRotateSeekBar.getProgress();
                                textStickerView.applyRotation(xRotateProg, yRotateProg, transProg, xTRotateSeekBar.getProgress(), yTRotateSeekBar.getProgress(), zTRotateSeekBar.getProgress(), 250 - curveSeekBar.getProgress(), curveSeekBar.getProgress());
                            }
                        }
                    }
                    break;
                } else {
                    break;
                }
            // Text opacity applies to each selected text sticker and is remembered in
            // lastSeekValue for onTouchUp; unlike the rotation bars it also applies 0.
            case R.id.seekBar2_noc:
                lastSeekValue = progress;
                childCount = textStickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View v = textStickerContainer.getChildAt(i);
                    if (v instanceof TextStickerView) {
                        TextStickerView textStickerView = (TextStickerView) v;
                        if (textStickerView.getBorderVisibility()) {
                            textStickerView.setTextAlpha(progress);
                        }
                    }
                }
                break;
            // Image-sticker opacity; like the hue bar it has no zero guard.
            case R.id.alpha_seekBar_noc:
                childCount = textStickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View v = textStickerContainer.getChildAt(i);
                    if (v instanceof StickerView) {
                        StickerView stickerView = (StickerView) v;
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.setAlphaProg(progress);
                        }
                    }
                }
                break;
            // Hue applies to each selected image sticker, whichever color type it has.
            case R.id.hue_seekBar_noc:
                childCount = textStickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View v = textStickerContainer.getChildAt(i);
                    if (v instanceof StickerView) {
                        StickerView stickerView = (StickerView) v;
                        if (stickerView.getBorderVisbilty()) {
                            stickerView.setHueProg(progress);
                        }
                    }
                }
                break;
            // The text view receives 250 - progress and the progress itself; at 250 the first
            // value is 0, at 100 it is 150.
            case R.id.CurveTRote_seekBar_noc:
                if (progress != 0) {
                    childCount = textStickerContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View v = textStickerContainer.getChildAt(i);
                        if (v instanceof TextStickerView) {
                            TextStickerView textStickerView = (TextStickerView) v;
                            if (textStickerView.getBorderVisibility()) {
                                textStickerView.applyCurve(250 - progress, progress);
                            }
                        }
                    }
                    break;
                } else {
                    break;
                }
            // Snap band 42 to 48 around the neutral 45: 44 moves the bar to 45 with offset 0,
            // while 30 gives 45 - 30 = 15.
            case R.id.XTRote_seekBar_noc:
                if (progress != 0) {
                    childCount = textStickerContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View v = textStickerContainer.getChildAt(i);
                        if (v instanceof TextStickerView) {
                            TextStickerView textStickerView = (TextStickerView) v;
                            if (textStickerView.getBorderVisibility()) {
                                int transProg;
                                if (progress >= 42 && progress <= 48) {
                                    xTRotateSeekBar.setProgress(45);
                                    transProg = 0;
                                } else {
                                    transProg = 45 - progress;
                                }
                                textStickerView.applyRotation(transProg, 45 - yTRotateSeekBar.getProgress(), 180 - zTRotateSeekBar.getProgress(), xTRotateSeekBar.getProgress(), yTRotateSeekBar.getProgress(), zTRotateSeekBar.getProgress(), 250 - curveSeekBar.getProgress(), curveSeekBar.getProgress());
                            }
                        }
                    }
                    break;
                } else {
                    break;
                }
            // Here only the y offset snaps; in both branches the x offset is recomputed from the x
            // bar.
            case R.id.YTRote_seekBar_noc:
                if (progress != 0) {
                    childCount = textStickerContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View v = textStickerContainer.getChildAt(i);
                        if (v instanceof TextStickerView) {
                            TextStickerView textStickerView = (TextStickerView) v;
                            if (textStickerView.getBorderVisibility()) {
                                int transProg;
                                int yRotateProg;
                                if (progress >= 42 && progress <= 48) {
                                    yTRotateSeekBar.setProgress(45);
                                    transProg = 45 - xTRotateSeekBar.getProgress();
                                    yRotateProg = 0;
                                } else {
                                    transProg = 45 - xTRotateSeekBar.getProgress();
                                    yRotateProg = 45 - progress;
                                }
                                textStickerView.applyRotation(transProg, yRotateProg, 180 - zTRotateSeekBar.getProgress(), xTRotateSeekBar.getProgress(), yTRotateSeekBar.getProgress(), zTRotateSeekBar.getProgress(), 250 - curveSeekBar.getProgress(), curveSeekBar.getProgress());
                            }
                        }
                    }
                    break;
                } else {
                    break;
                }
            // Same math for image stickers, whose applyRotation takes the three offsets and three
            // bar positions but no curve values.
            case R.id.XRote_seekBar_noc:
                if (progress != 0) {
                    childCount = textStickerContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View v = textStickerContainer.getChildAt(i);
                        if (v instanceof StickerView) {
                            StickerView stickerView = (StickerView) v;
                            if (stickerView.getBorderVisbilty()) {
                                int transProg;
                                if (progress >= 42 && progress <= 48) {
                                    xRotateSeekBar.setProgress(45);
                                    transProg = 0;
                                } else {
                                    transProg = 45 - progress;
                                }
                                stickerView.applyRotation(transProg, 45 - yRotateSeekBar.getProgress(), 180 - zRotateSeekBar.getProgress(), xRotateSeekBar.getProgress(), yRotateSeekBar.getProgress(), zRotateSeekBar.getProgress());
                            }
                        }
                    }
                    break;
                } else {
                    break;
                }
            case R.id.YRote_seekBar_noc:
                if (progress != 0) {
                    childCount = textStickerContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View v = textStickerContainer.getChildAt(i);
                        if (v instanceof StickerView) {
                            StickerView stickerView = (StickerView) v;
                            if (stickerView.getBorderVisbilty()) {
                                int transProg;
                                int yRotateProg;
                                if (progress >= 42 && progress <= 48) {
                                    yRotateSeekBar.setProgress(45);
                                    transProg = 45 - xRotateSeekBar.getProgress();
                                    yRotateProg = 0;
                                } else {
                                    transProg = 45 - xRotateSeekBar.getProgress();
                                    yRotateProg = 45 - progress;
                                }
                                stickerView.applyRotation(transProg, yRotateProg, 180 - zRotateSeekBar.getProgress(), xRotateSeekBar.getProgress(), yRotateSeekBar.getProgress(), zRotateSeekBar.getProgress());
                            }
                        }
                    }
                    break;
                } else {
                    break;
                }
            // z snaps within 175 to 185 to 180; outside it, 150 for example gives 180 - 150 = 30.
            case R.id.ZRote_seekBar_noc:
                if (progress != 0) {
                    childCount = textStickerContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View v = textStickerContainer.getChildAt(i);
                        if (v instanceof StickerView) {
                            StickerView stickerView = (StickerView) v;
                            if (stickerView.getBorderVisbilty()) {
                                int transProg;
                                int yRotateProg;
                                int zRotateProg;
                                if (progress >= 175 && progress <= 185) {
                                    zRotateSeekBar.setProgress(180);
                                    transProg = 45 - xRotateSeekBar.getProgress();
                                    yRotateProg = 45 - yRotateSeekBar.getProgress();
                                    zRotateProg = 0;
                                } else {
                                    transProg = 45 - xRotateSeekBar.getProgress();
                                    yRotateProg = 45 - yRotateSeekBar.getProgress();
                                    zRotateProg = 180 - progress;
                                }
                                stickerView.applyRotation(transProg, yRotateProg, zRotateProg, xRotateSeekBar.getProgress(), yRotateSeekBar.getProgress(), zRotateSeekBar.getProgress());
                            }
                        }
                    }
                    break;
                } else {
                    break;
                }
        }
    }

    /**
     * Only request 100 is handled. Whether the first result was granted or not, on Android M and
     * later the explanation dialog is shown again while any of the three permissions is missing,
     * so the prompt repeats after each result that leaves one out.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    return;
                }
                if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                permissionRequested = true;
                requestStoragePermission();
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                permissionRequested = true;
                requestStoragePermission();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Called when a sticker is first touched. Touching a different view deselects all stickers and
     * loads its values into the matching bars; because borders are cleared first, those
     * setProgress calls reach no sticker. Every panel is then hidden while the finger is down, and
     * onTouchUp reopens the right one.
     */
    @Override
    public void onTouchDown(View newView) {
        if (newView != touchedView) {
            clearSelectionBorders();
            touchedView = newView;
            if (touchedView instanceof StickerView) {
                alphaSeekBar.setProgress(((StickerView) touchedView).getAlphaProg());
                hueSeekBar.setProgress(((StickerView) touchedView).getHueProg());
                xRotateSeekBar.setProgress(((StickerView) touchedView).getXRotateProg());
                yRotateSeekBar.setProgress(((StickerView) touchedView).getYRotateProg());
                zRotateSeekBar.setProgress(((StickerView) touchedView).getZRotateProg());
                scaleSeekBar.setProgress(((StickerView) touchedView).getScaleProg());
            } else if (!(touchedView instanceof TextStickerView)) {
                seekbarContainer.setVisibility(View.GONE);
                upDownButton.setVisibility(View.GONE);
            } else {
                xTRotateSeekBar.setProgress(((TextStickerView) touchedView).getXRotateProg());
                yTRotateSeekBar.setProgress(((TextStickerView) touchedView).getYRotateProg());
                zTRotateSeekBar.setProgress(((TextStickerView) touchedView).getZRotateProg());
                // A stored curve of 0, which new text from the editor gets, is shown as the
                // neutral 250.
                int curveProg = ((TextStickerView) touchedView).getCurveRotateProg() == 0 ? 250 : ((TextStickerView) touchedView).getCurveRotateProg();
                curveSeekBar.setProgress(curveProg);
            }
        }
        if (touchedView instanceof StickerView) {
            effectsLayout.setVisibility(View.GONE);
            textEditLayout.setVisibility(View.GONE);
            stickerLayout.setVisibility(View.GONE);
            seekbarContainer.setVisibility(View.GONE);
            textUpDownButton.setVisibility(View.GONE);
            upDownButton.setVisibility(View.GONE);
        }
        if (touchedView instanceof TextStickerView) {
            effectsLayout.setVisibility(View.GONE);
            textEditLayout.setVisibility(View.GONE);
            stickerLayout.setVisibility(View.GONE);
            seekbarContainer.setVisibility(View.GONE);
            textUpDownButton.setVisibility(View.GONE);
            upDownButton.setVisibility(View.GONE);
        }
    }

    /**
     * Reopens the panel for the view recorded by onTouchDown, ignoring its own argument. Text
     * stickers get the text panel and the remembered opacity; image stickers get the adjustment
     * panel with either the color strip or the hue bar.
     */
    @Override
    public void onTouchUp(View view) {
        if (touchedView instanceof TextStickerView) {
            if (textEditLayout.getVisibility() == View.GONE) {
                textEditLayout.setVisibility(View.VISIBLE);
                textEditLayout.startAnimation(showAnimation);
                textUpDownButton.setVisibility(View.VISIBLE);
                textUpDownButton.startAnimation(showAnimation);
            }
            // Setting the bar runs onProgressChanged, which applies this opacity to the text if
            // its border is visible by then.
            if (lastSeekValue != 0) {
                textAlphaSeekBar.setProgress(lastSeekValue);
            }
        }
        if (touchedView instanceof StickerView) {
            // Concatenating with "" turns a null color type into "null", so equals never throws
            // and such stickers get the hue bar.
            String colorStr = "" + ((StickerView) touchedView).getColorType();
            if (colorStr.equals("white")) {
                colorLayout.setVisibility(View.VISIBLE);
                hueLayout.setVisibility(View.GONE);
            } else {
                colorLayout.setVisibility(View.GONE);
                hueLayout.setVisibility(View.VISIBLE);
            }
            if (seekbarContainer.getVisibility() == View.GONE) {
                seekbarContainer.setVisibility(View.VISIBLE);
                seekbarContainer.startAnimation(showAnimation);
                upDownButton.setVisibility(View.VISIBLE);
                upDownButton.startAnimation(showAnimation);
            }
        }
    }

    /**
     * Empty click handler attached to the text panel in onCreate; its only effect is making the
     * panel clickable.
     */
    class TextPanelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Empty click handler attached to the adjustment panel in onCreate, likewise only making it
     * clickable.
     */
    class SeekPanelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Receives taps from both sticker lists: closes the picker and adds the tapped drawable as a
     * "color" sticker, which shows the hue bar rather than the color strip.
     */
    class StickerAddListener implements StickerAdapter.StickerAdapterListener {
        @Override
        public void onStickerSelected(int position, int drawableId) {
            stickerLayout.setVisibility(View.GONE);
            addStickerOfType("color", drawableId);
        }
    }

    /**
     * Draws the chosen background, resizes mainLayout to it, then applies the frame template at
     * the same index; for indices 0 to 29 this replaces every sticker with that template's name
     * text.
     */
    class BackgroundSelectListener implements BackgroundAdapter.BackgroundAdapterListener {
        @Override
        public void onBackgroundSelected(int bgIndex, int resId) {
            Bitmap bg = BitmapFactory.decodeResource(getResources(), resId);
            updateBackground(bg);
            applyFrameTemplate(bgIndex);
        }
    }

    /**
     * Shared by both color strips; any change recolors every selected text or image sticker.
     */
    class PickerColorListener implements OnColorChangedListener {
        @Override
        public void onColorChanged(int color) {
            applyColorToSelection(color);
        }
    }
}
