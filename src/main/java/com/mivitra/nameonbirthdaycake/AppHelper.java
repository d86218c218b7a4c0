/*
 * Holds static state that screens share by reference instead of through intents, plus the frame
 * and sticker id arrays that feed the strip adapters. The coordinate helpers turn template pixels
 * into screen pixels using EditActivity's screen size, so those fields must be set before the
 * helpers are called. decodeBitmap reads the uri twice: once for the size and once to decode at a
 * power-of-two sample size. resizeBitmap then fits a bitmap into a box.
 */
package com.mivitra.nameonbirthdaycake;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mivitra.nameonbirthdaycake.activity.EditActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * State shared between the screens, the frame and sticker lists, and small bitmap, font and
 * layout helpers.
 */
public class AppHelper {
    /**
     * The picture ShareActivity shows and shares.
     */
    public static String selectedImagePath;
    /**
     * Static, so the value lasts as long as the process and is seen by whichever screen reads it
     * next.
     */
    public static String lastSavedPath;
    /**
     * The cropped photo that EditActivity adds as a sticker.
     */
    public static Bitmap pickedBitmap;
    /**
     * The cake frames, in the order of EditActivity.applyFrameTemplate's cases.
     */
    public static int[] backgrounds = {
            R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4,
            R.drawable.frame_5, R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8,
            R.drawable.frame_9, R.drawable.frame_10, R.drawable.frame_11, R.drawable.frame_12,
            R.drawable.frame_13, R.drawable.frame_14, R.drawable.frame_15, R.drawable.frame_16,
            R.drawable.frame_17, R.drawable.frame_18, R.drawable.frame_19, R.drawable.frame_20,
            R.drawable.frame_21, R.drawable.frame_22, R.drawable.frame_23, R.drawable.frame_24,
            R.drawable.frame_25, R.drawable.frame_26, R.drawable.frame_27, R.drawable.frame_28,
            R.drawable.frame_29, R.drawable.frame_30,
    };
    /**
     * stickers refers to this same array, so a change to an element through either name shows
     * through both.
     */
    public static int[] birthdayStickers = {
            R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4,
    };
    /**
     * Assigns the array reference, not a copy.
     */
    public static int[] stickers = birthdayStickers;
    /**
     * The templates in applyFrameTemplate are laid out for a 1080 px wide screen whose usable
     * height is 1605 px.
     */
    private static final float TEMPLATE_WIDTH = 1080.0F;
    private static final float TEMPLATE_HEIGHT = 1605.0F;

    /**
     * Asks the package manager for a package with that name; NameNotFoundException means it is not
     * installed, so the result is false.
     */
    public static boolean isPlayStoreAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Scales the bitmap to fit inside maxWidth by maxHeight, keeping its aspect ratio.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // Taking the smaller ratio makes both sides fit. For example, 4000x3000 into 1080x1080
        // gives min(0.27, 0.36) = 0.27, so 1080x810. A bitmap smaller than the box is scaled up.
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Clamped to at least 1, because a very thin image could round to 0 and createScaledBitmap
        // needs positive sizes.
        int width = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int height = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Decodes the picture behind uri, sampled down while it stays larger than width by height.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, float width, float height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled, and no pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Doubles while the next halving would still be at least the target on both sides. For
        // example, 4000x3000 with a 1080x810 target passes at 2 (2000x1500) and stops at 4 (1000 <
        // 1080), so it decodes at 2000x1500.
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        // Turned off so the second pass decodes pixels. The first stream is used up, so a new one
        // is opened.
        options.inJustDecodeBounds = false;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            // decodeStream returns null for data it cannot decode; this is turned into an
            // IOException so callers handle a single failure type.
            if (bitmap == null) {
                throw new IOException("Can't decode " + uri);
            }
            return bitmap;
        }
    }

    public static float toScreenX(float x) {
        // Scales from the 1080 px template width to EditActivity.screenWidth; for example, x = 540
        // on a 720 px screen gives 360.
        return x * EditActivity.screenWidth / TEMPLATE_WIDTH;
    }

    public static float toScreenY(float y) {
        // Same for height against 1605, so y = 1605 maps to the full screenHeight.
        return y * EditActivity.screenHeight / TEMPLATE_HEIGHT;
    }

    public static float toScreenWidth(float width) {
        // Widths and heights scale by the same factor as positions on their axis.
        return toScreenX(width);
    }

    public static float toScreenHeight(float height) {
        return toScreenY(height);
    }

    public static Animation getShowAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
    }

    public static Animation getHideAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
    }

    /**
     * Loads a font file from the assets folder.
     */
    public static Typeface getTypeface(Context context, String fontName) {
        // fontName is a path relative to the assets root.
        return Typeface.createFromAsset(context.getAssets(), fontName);
    }
}
