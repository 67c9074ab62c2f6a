/*
 * Shows the image named by the "uri" intent extra in a crop view, lets the user pick one of five
 * fixed aspect ratios, and sets the cropped result as the device wallpaper. initViews wires it all
 * together. Glide loads the bitmap into cropView, each ratio button checks isRatioAllowed before
 * resizing the crop frame, and the set button hands the cropped bitmap to WallpaperSetTask through
 * the croppedBitmap field. The task shows the loading card, halves and applies the bitmap in the
 * background, then reports through its message fields and finishes the activity. Save and restore
 * buttons store and bring back the crop view's state.
 */
package com.valberen.gallery2020.Activitys;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valberen.gallery2020.R;
import com.valberen.gallery2020.Activitys.Widegt.CookieCutterImageView;
import com.valberen.gallery2020.Activitys.Widegt.imagecrop.view.ImageCropView;

import java.io.IOException;

import unnamed.AdManager;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.CropShape;

public class WallpapaerCropSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index
     */
    int ratioIndex = 0;
    /**
     * Crop view
     */
    ImageCropView cropView;
    /**
     * Source Image
     */
    private String imageUri = "";

    ImageView backButton;

    CardView loadingCard;

    CookieCutterImageView cookieView;

    RequestOptions loadOptions = new RequestOptions();

    /**
     * Shared between the set-wallpaper click, which fills it from the crop view, and
     * WallpaperSetTask, which replaces it with a half-size copy before applying it.
     */
    Bitmap croppedBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wallpaper_crop_and_set);

        // Caps the size Glide is asked to load at 1000 by 1000. initViews applies these as default
        // request options, so the override must be set before initViews runs.
        loadOptions.override(1000, 1000);
        initViews();
        // Runs after initViews, so the views are bound and the image load has started before the
        // ad manager is called.
        AdManager.getInstance(this).countAndShowAd(this);
    }


    /**
     * Init views
     */
    private void initViews() {

        loadingCard = findViewById(R.id.loadingCard);

        // Read from the launching intent under the "uri" key and passed to Glide unchanged as the
        // load source.
        imageUri = getIntent().getStringExtra("uri");

        backButton = findViewById(R.id.backButton);

        cropView = findViewById(R.id.cropView);

        Glide.with(this)
                .applyDefaultRequestOptions(loadOptions)
                .asBitmap()
                .load(imageUri)
                .into(cropView);

        // Starts the crop frame at 1:1, the same ratio the top-left button applies, before any
        // button is pressed.
        cropView.setAspectRatio(1, 1);

        findViewById(R.id.btn_ratio_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "click 1 : 1");

                // Every ratio button follows this pattern. The ratio is applied only if
                // isRatioAllowed accepts it for the loaded bitmap; otherwise a short toast reports
                // it was refused and the frame keeps its current ratio.
                if (isRatioAllowed(1, 1)) {
                    cropView.setAspectRatio(1, 1);
                } else {
                    Toast.makeText(WallpapaerCropSetActivity.this, R.string.ratio_not_allowed, Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.btn_ratio_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "click 3 : 4");

                if (isRatioAllowed(3, 4)) {
                    cropView.setAspectRatio(3, 4);
                } else {
                    Toast.makeText(WallpapaerCropSetActivity.this, R.string.ratio_not_allowed, Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.btn_ratio_bottom_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "click 4 : 3");

                if (isRatioAllowed(4, 3)) {
                    cropView.setAspectRatio(4, 3);
                } else {
                    Toast.makeText(WallpapaerCropSetActivity.this, R.string.ratio_not_allowed, Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.btn_ratio_bottom_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "click 16 : 9");

                if (isRatioAllowed(16, 9)) {
                    cropView.setAspectRatio(16, 9);
                } else {
                    Toast.makeText(WallpapaerCropSetActivity.this, R.string.ratio_not_allowed, Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.btn_ratio_custom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "click 9 : 16");

                if (isRatioAllowed(9, 16)) {
                    cropView.setAspectRatio(9, 16);
                } else {
                    Toast.makeText(WallpapaerCropSetActivity.this, R.string.ratio_not_allowed, Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.setWallpaperButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clicks while the crop view reports busy do nothing. A null crop shows the
                // can't-set toast instead of starting the task, so the task always begins with a
                // non-null croppedBitmap.
                if (!cropView.isBusy()) {
                    croppedBitmap = cropView.getCroppedImage();
                    if (croppedBitmap != null) {
                        new WallpaperSetTask().execute();
                    } else {
                        Toast.makeText(WallpapaerCropSetActivity.this, R.string.cant_set_wallpaper, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * On Click
     *
     * @param view clickedView
     */
    @Override
    public void onClick(View view) {
        // Handles clicks routed to the activity itself, matched by view id; the back button case
        // closes the screen.
        switch (view.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.roundCropsMenuOption:
                AppState.adsShown = true;
                cookieView.getParams().setShape(CropShape.CIRCLE);
                break;
            case R.id.squareCropsImageView:
                AppState.adsShown = false;
                cookieView.getParams().setShape(CropShape.SQUARE);
                break;
            case R.id.doneImageView:
                cookieView.setImageBitmap(cookieView.getCroppedBitmap());
                break;
        }
    }

    /**
     * Returns false until the crop view holds a bitmap, so ratio clicks made before the image has
     * loaded show the not-allowed toast.
     */
    private boolean isRatioAllowed(int ratioWidth, int ratioHeight) {
        Bitmap viewBitmap = cropView.getViewBitmap();
        if (viewBitmap == null) {
            return false;
        }

        int bitmapWidth = viewBitmap.getWidth();
        int bitmapHeight = viewBitmap.getHeight();

        // Either side alone is enough: an 800x8 bitmap passes for 16:9 because 800 >= 16, even
        // though 8 < 9.
        return bitmapWidth >= ratioWidth || bitmapHeight >= ratioHeight;
    }


    /**
     * Stores the crop view's current state and enables the restore button; once enabled, it is not
     * disabled again here.
     */
    public void onClickSaveButton(View v) {

        cropView.saveState();

        View btn = findViewById(R.id.btn_restore);
        if (!btn.isEnabled()) {
            btn.setEnabled(true);
        }
    }

    /**
     * Returns the crop view to the state it stored through saveState.
     */
    public void onClickRestoreButton(View v) {

        cropView.restoreState();
    }

    /**
     * Runs the wallpaper change off the UI thread. onPreExecute shows the loading card,
     * doInBackground calls setWallpaper, and onPostExecute hands over to showResult back on the UI
     * thread. Its parameters and returned string carry no data; the outcome travels in the message
     * fields.
     */
    class WallpaperSetTask extends AsyncTask<String, String, String> {
        /** What setWallpaper leaves for showResult to tell the user, with its toast length. */
        String message = "";
        int messageLength = Toast.LENGTH_SHORT;

        @Override
        protected String doInBackground(String... params) {
            return setWallpaper(params);
        }

        @Override
        protected void onPostExecute(String content) {
            showResult(content);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            updateProgress(values);
        }

        /**
         * Scales the cropped bitmap to half its size and sets it as wallpaper, off the UI thread.
         * The toast it calls for is shown by showResult.
         */
        protected String setWallpaper(String... params) {

            // The scaling and the WallpaperManager call run here in doInBackground; only the
            // message is handed on.
            try {
                // Integer halving: 1080x1920 becomes 540x960 and 1081 becomes 540. A
                // 1-pixel side becomes 0, which createScaledBitmap rejects. The outer
                // catch then asks for the can't-set toast.
                croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, croppedBitmap.getWidth() / 2,
                        croppedBitmap.getHeight() / 2, false);

                // Only a non-null scaled bitmap reaches WallpaperManager; a null one leads to the
                // can't-set text with the long toast length.
                if (croppedBitmap != null) {
                    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    // On API 23+ check first whether wallpapers are supported
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (myWallpaperManager.isWallpaperSupported()) {
                            try {
                                myWallpaperManager.setBitmap(croppedBitmap);

                                // Success keeps the short toast length from the field initializer,
                                // since only showLong switches it to long.
                                message = "Wallpaper update";
                            } catch (IOException e) {
                                e.printStackTrace();
                                showLong("Oops,Can`t set as wallpaper");
                            }
                        } else {
                            // Devices that report no wallpaper support get this text as a long
                            // toast, and nothing is applied.
                            showLong("isWallpaperSupported() NOT SUPPORTED");
                        }
                    } else {
                        try {
                            myWallpaperManager.setBitmap(croppedBitmap);
                            message = "Wallpaper update";
                        } catch (IOException e) {
                            e.printStackTrace();
                            showLong("Oops,Can`t set as wallpaper");
                        }
                    }

                } else {
                    showLong("Oops,Can`t set as wallpaper");
                }
            }catch (Exception e){
                // Any other exception thrown while scaling or applying the bitmap, such as a
                // zero-size side, ends up here.
                showLong("Oops,Can`t set as wallpaper");
            }

            // The returned string is empty on every path, and showResult does not read it.
            return "";
        }

        /**
         * Records a failure text and switches the toast to LENGTH_LONG, so every failure path is
         * reported with the long duration.
         */
        private void showLong(String text) {
            message = text;
            messageLength = Toast.LENGTH_LONG;
        }

        protected void updateProgress(String... params) {

        }

        protected void showResult(String content) {
                    // Hides the loading card, tells what setWallpaper did and closes the screen.
                    loadingCard.setVisibility(View.GONE);
                    if (!message.isEmpty()) {
                        Toast.makeText(WallpapaerCropSetActivity.this, message, messageLength).show();
                    }
                    // The activity finishes after every attempt, whether or not the wallpaper was
                    // set, right after the toast is queued.
                    finish();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        protected void onPreExecute() {
            // Made visible on the UI thread before doInBackground starts, and hidden again only in
            // showResult.
            loadingCard.setVisibility(View.VISIBLE);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }
}
