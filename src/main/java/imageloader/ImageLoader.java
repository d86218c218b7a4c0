/*
 * A small fluent loader. with makes a fresh loader, load stores the path, and into decodes it
 * through AppHelper.decodeBitmap at the view's or screen's size and sets the bitmap. Nothing is
 * cached, so each call to into decodes the file again.
 */
package imageloader;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.mivitra.nameonbirthdaycake.AppHelper;

import java.io.File;
import java.io.IOException;

/**
 * Loads an image file into an ImageView, decoded no larger than needed. Decoding runs on the
 * calling thread.
 */
public class ImageLoader {
    private final Context context;
    private String path;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        // A new instance each time, so a path is never shared between loads.
        return new ImageLoader(context);
    }

    public ImageLoader load(String path) {
        this.path = path;
        return this;
    }

    /**
     * The target size is the view's size once it is laid out, otherwise the screen's. A file that
     * cannot be decoded leaves the view as it was.
     */
    public void into(ImageView imageView) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A view that is not yet laid out reports 0, so the screen size is used instead as the
        // bound.
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : metrics.widthPixels;
        int height = imageView.getHeight() > 0 ? imageView.getHeight() : metrics.heightPixels;
        try {
            // fromFile turns the path into a file uri that the content resolver in decodeBitmap
            // can open.
            imageView.setImageBitmap(AppHelper.decodeBitmap(context, Uri.fromFile(new File(path)), width, height));
        } catch (IOException e) {
            // Only IOException is caught; this includes a missing file and the error decodeBitmap
            // throws for data it cannot decode.
            e.printStackTrace();
        }
    }
}
