/*
 * Displays the image whose path is in AppHelper.selectedImagePath and shares it through a
 * FileProvider content URI. Sharing goes either to one of three fixed app packages or, for the
 * "more" button, to the system chooser. onCreate loads a native ad, looks up and wires the
 * buttons, loads the image into the main view, and shows a rating prompt while the stored
 * "ratedia" value is 1. The default when nothing is stored is 1. rateApp sets that value to 2 once
 * the store page is opened, which stops the prompt; otherwise it stays at 1 and the prompt
 * reappears on the next onCreate. The done button restarts at SpleshActivity and closes every
 * activity of this task's affinity.
 */
package com.mivitra.nameonbirthdaycake.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import imageloader.ImageLoader;

import com.mivitra.nameonbirthdaycake.AppHelper;
import com.mivitra.nameonbirthdaycake.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends Activity {
    private FloatingActionButton doneButton, whatsappButton, facebookButton, instagramButton, moreButton;
    FloatingActionButton backButton;
    private ImageView mainImage;
    String imagePath;
    private Bitmap image;
    private NativeAd nativeAd;
    private NativeAdLayout adContainer;
    private LinearLayout adLayout;
    private SharedPreferences prefs;
    Toast toast = null;

    /**
     * Called only from onAdLoaded. unregisterView first detaches the ad from any views it was
     * registered with before. The layout is inflated with attachToRoot false and then added
     * explicitly.
     */
    private void showNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        adContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(ShareActivity.this);
        adLayout = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adContainer,
                false);
        adContainer.addView(adLayout);

        // This lookup searches the whole window, which now includes the adLayout just added.
        // Clearing the container before adding the options view at index 0 keeps repeated calls
        // from stacking copies.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(ShareActivity.this, nativeAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        AdIconView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context_noc);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body_noc);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        // Only the title and the call-to-action button take clicks. The media and icon views are
        // passed to registerViewForInteraction separately.
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }

    /**
     * Must run after setContentView, because showNativeAd looks up containers in the content view
     * when the load callback fires.
     */
    private void loadNativeAd() {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");

        nativeAd.setAdListener(new NativeAdListener() {


            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets.

            }

            // Native ad failed to load.
            @Override
            public void onError(Ad ad, AdError error) {

            }

            // Native ad is loaded and ready to be displayed.
            @Override
            public void onAdLoaded(Ad ad) {
                // Only show the ad that was requested last
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                showNativeAd(nativeAd);
            }

            // Native ad clicked.
            @Override
            public void onAdClicked(Ad ad) {
            }

            // Native ad impression.
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Request an ad.
        nativeAd.loadAd();
    }

    /**
     * Dispatches by view id. The three app-specific routes return false and do nothing visible
     * when the target package is not found. "more" passes a null package, which makes shareImage
     * open the chooser.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.whatsapp_noc:
                    shareToWhatsApp(ShareActivity.this, AppHelper.selectedImagePath);

                    break;

                case R.id.facebook_noc:
                    shareToFacebook(ShareActivity.this, AppHelper.selectedImagePath);
                    break;

                case R.id.insta_noc:
                    shareToInstagram(ShareActivity.this, AppHelper.selectedImagePath);

                    break;

                case R.id.more_noc:
                    shareImage(ShareActivity.this, AppHelper.selectedImagePath, null);
                    break;
            }

        }
    };

    /**
     * Depends on findViews having run first, because the button fields are null until then.
     */
    private void setClickListeners() {
        whatsappButton.setOnClickListener(shareClickListener);
        facebookButton.setOnClickListener(shareClickListener);
        instagramButton.setOnClickListener(shareClickListener);
        moreButton.setOnClickListener(shareClickListener);


    }

    private void findViews() {
        whatsappButton = findViewById(R.id.whatsapp_noc);
        facebookButton = findViewById(R.id.facebook_noc);
        instagramButton = findViewById(R.id.insta_noc);
        moreButton = findViewById(R.id.more_noc);

        mainImage = findViewById(R.id.main_Image_bln_noc);

    }

    /**
     * OK runs rateApp. Cancel leaves the preference untouched, so the prompt shows again the next
     * time this activity is created.
     */
    private void showRatingDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ShareActivity.this);
        alertDialogBuilder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rateApp();
                    }
                });
        alertDialogBuilder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        // Create then show the alert
        AlertDialog alert = alertDialogBuilder.create();
        alert.setTitle(getResources().getString(R.string.app_name));
        alert.setMessage("Do you Like App..?");
        alert.setIcon(getResources().getDrawable(R.drawable.logo));
        alert.show();

    }

    /**
     * prefs must already be assigned, which onCreate does before the dialog can appear.
     */
    public void rateApp() {
        if (AppHelper.isPlayStoreAvailable(this)) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            // These flags open the store in its own task, kept out of history, so going back
            // returns here instead of to a store page in this task.
            goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            try {
                startActivity(goMarket);
                SharedPreferences.Editor edt = prefs.edit();
                edt.putInt("ratedia", 2);
                edt.commit();
            } catch (ActivityNotFoundException e) {
                // When no app handles the market: scheme, the same details page is opened over
                // http. Both branches store 2, which suppresses the prompt.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                SharedPreferences.Editor edt = prefs.edit();
                edt.putInt("ratedia", 2);
                edt.commit();
            }
        } else {
            // Storing 1 equals the default, so the prompt keeps appearing on devices without the
            // store.
            SharedPreferences.Editor edt = prefs.edit();
            edt.putInt("ratedia", 1);
            edt.commit();
        }
    }

    /**
     * Builds an ACTION_SEND with a content URI under the authority "<package name>.fileProvider",
     * wrapping the file at imagePath. With packageName set, the intent goes straight to that app.
     * With null, the chooser opens with the share_using title. Only ActivityNotFoundException is
     * caught, and it is just logged.
     */
    public void shareImage(Context context, String imagePath, String packageName) {
        /*
        This method is used to share your images from your app to
        other apps which have an inbuilt support for sharing images.
         */
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            Uri photoURI = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".fileProvider",
                    new File(imagePath));

            // The read grant lets the receiving app open the content URI. setFlags replaces any
            // flags that were set earlier.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            if (packageName != null) {
                shareIntent.setPackage(packageName);
                context.startActivity(shareIntent);

            } else {
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_using)));
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    //Check whether an app is installed or not
    public boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only whether this lookup throws NameNotFoundException decides the result. The
            // returned package info is not used.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //Here we will actually attempt to share our images to each of the apps
    public boolean shareToWhatsApp(Context context, String imagePath) {
        if (isAppInstalled(context, "com.whatsapp")) {
            shareImage(context, imagePath, "com.whatsapp");
            return true;
        } else {
            return false;
        }
    }


    public boolean shareToFacebook(Context context, String imagePath) {
        if (isAppInstalled(context, "com.facebook.katana")) {
            shareImage(context, imagePath, "com.facebook.katana");
            return true;
        } else {
            return false;
        }
    }


    public boolean shareToInstagram(Context context, String imagePath) {
        if (isAppInstalled(context, "com.instagram.android")) {
            shareImage(context, imagePath, "com.instagram.android");
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the native ad created in onCreate before the activity is torn down.
        nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image_noc);

        loadNativeAd();


        // The rating state is kept in the "RatePref" file.
        prefs = getSharedPreferences("RatePref", MODE_PRIVATE);
        backButton = findViewById(R.id.btn_back_noc);

        doneButton = findViewById(R.id.btn_done_noc);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity clears this screen and the earlier ones that share its affinity,
                // so Back does not return to the share or creation screens.
                startActivity(new Intent(ShareActivity.this, SpleshActivity.class));
                finishAffinity();
            }
        });

        findViews();
        setClickListeners();
        // Read from the static field that CreationActivity, or a save in EditActivity, sets before
        // starting this activity.
        imagePath = AppHelper.selectedImagePath;

        // The decoded bitmap is only kept in image. The on-screen picture comes from ImageLoader,
        // which loads the same path separately.
        image = BitmapFactory.decodeFile(imagePath);
        ImageLoader.with(ShareActivity.this)
                .load(AppHelper.selectedImagePath)
                .into(mainImage);
        // A missing key reads as 1, so the prompt shows on first use until rateApp stores 2.
        if (prefs.getInt("ratedia", 1) == 1) {
            showRatingDialog();
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
