/*
 * Shows the images saved in the folder named after the app under the shared Pictures directory, as
 * a two-column grid with a native banner ad in its own container. onCreate starts the ad request,
 * lists the folder once, and passes the path list to CreationAdapter. onResume then calls refresh
 * on that adapter every time the activity comes to the front. Tapping a cell stores that image's
 * path in AppHelper.selectedImagePath and opens ShareActivity, which reads the path back from that
 * static field. Either the grid or the "no image" text is shown, depending on whether the folder
 * exists and has any entries.
 */
package com.mivitra.nameonbirthdaycake.activity;

import adapter.CreationAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listener.OnItemClickListener;

import com.mivitra.nameonbirthdaycake.AppHelper;
import com.mivitra.nameonbirthdaycake.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;

public class CreationActivity extends Activity {
    private RecyclerView imageList;
    private CreationAdapter adapter;
    private TextView noImageText;
    private FloatingActionButton backButton;
    private File folder;
    private File[] files;
    private String[] filePathArray;
    private String[] fileNameArray;
    /**
     * filePaths starts as an empty list, so the adapter gets a non-null list even when no files
     * are found. fileNames stays null unless the folder has entries.
     */
    ArrayList<String> fileNames, filePaths = new ArrayList<String>();
    LinearLayout adContainer;
    private NativeBannerAd bannerAd;

    /**
     * adContainer must be assigned before this is called, because the load callback adds the
     * rendered view to it. If loading fails, onError does nothing and the container simply stays
     * empty.
     */
    private void loadBannerAd() {
        // Instantiate a NativeBannerAd object.
        bannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        bannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Create native UI using the ad metadata.
                View adView = NativeBannerAdView.render(CreationActivity.this,
                        bannerAd,
                        NativeBannerAdView.Type.HEIGHT_120);

                // Add the native ad view to your native ad container
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });
        // load the ad.

        bannerAd.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotus_maker_noc);
        adContainer = findViewById(R.id.native_banner_ad_container);
        loadBannerAd();

        noImageText = findViewById(R.id.vid_note_Tv_noc);
        backButton = findViewById(R.id.btn_back_noc);
        imageList = findViewById(R.id.video_list_noc);
        // Two columns with vertical scrolling, so images fill rows two at a time.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        imageList.setLayoutManager(gridLayoutManager);
        // For example, if app_name is "Cake", this resolves to the Pictures directory path
        // followed by "/Cake".
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() +
                "/" + getResources().getString(R.string.app_name);
        folder = new File(path);
        File[] listOfFiles;
        // A missing folder, for example before any image has been saved, is treated the same as an
        // empty one: the text is shown and the grid is hidden.
        if (folder.isDirectory()) {
            imageList.setVisibility(View.VISIBLE);
            noImageText.setVisibility(View.GONE);
            listOfFiles = folder.listFiles();
            // listFiles() returns null when the folder cannot be read
            if (listOfFiles != null && !(listOfFiles.length == 0)) {
                imageList.setVisibility(View.VISIBLE);
                noImageText.setVisibility(View.GONE);
                // The lists are built only on this path. On the other paths filePaths stays
                // empty when it is handed to the adapter.
                files = listOfFiles;
                filePathArray = new String[files.length];
                fileNameArray = new String[files.length];
                fileNames = new ArrayList<String>();
                filePaths = new ArrayList<String>();
                // All four collections are filled in the same loop, so index i names the same file
                // in each of them. The order is whatever listFiles returned.
                for (int i = 0; i < files.length; i++) {
                    filePathArray[i] = files[i].getAbsolutePath();
                    fileNameArray[i] = files[i].getName();
                    fileNames.add(files[i].getName());
                    filePaths.add(files[i].getAbsolutePath());
                }
            } else {
                noImageText.setVisibility(View.VISIBLE);
                imageList.setVisibility(View.GONE);
            }

        } else {
            noImageText.setVisibility(View.VISIBLE);
            imageList.setVisibility(View.GONE);
        }


        // Adapter positions index straight into filePaths, so the path list and the adapter must
        // describe the same items.
        adapter = new CreationAdapter(CreationActivity.this, filePaths, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The static field is the only channel to ShareActivity, so it is set before the
                // activity is started.
                AppHelper.selectedImagePath = filePaths.get(position);
                startActivity(new Intent(CreationActivity.this, ShareActivity.class));
            }
        });
        imageList.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate. The folder itself is listed only in onCreate, not
        // here.
        adapter.refresh();
    }

    @Override
    protected void onDestroy() {
        // The ad is released before the activity is torn down, so it does not outlive this
        // Context.
        bannerAd.destroy();
        super.onDestroy();
    }
}
