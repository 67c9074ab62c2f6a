/*
 * Lets the user pick a filter or effect for the bitmap that ImageEditActivity.editImageView shows,
 * previewing the result in previewImage. onCreate saves that bitmap as the static originalBitmap,
 * binds the views and starts ThumbnailTask. Every filter starts from originalBitmap rather than
 * from the last result. There are three ways to choose: a position handed to applyFilter, a
 * FilterItem picked from previewList (onFilterChanged, then FilterTask), or one of four circular
 * thumbnails (onClick). Each path writes its result to both previewImage and the editor's view, so
 * the editor keeps the chosen look after finish().
 */
package com.valberen.gallery2020.Activitys;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.valberen.gallery2020.R;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.FilterAdapter;
import unnamed.FilterItem;
import unnamed.FilterItemAdapter;
import unnamed.FilterFactory;
import unnamed.FilterRepository;
import unnamed.FilterSelectListener;
import unnamed.FilterUtils;
import unnamed.ImageFilter;
import unnamed.ImageFilters;

public class FilterActivty extends BaseActivity implements View.OnClickListener,FilterSelectListener {

    /**
     * Each thumbnail shows one FilterUtils effect: GRAY, OLD, BLOCK or SKETCH. ThumbnailTask fills
     * them and onClick applies the matching effect.
     */
    CircleImageView grayThumb, oldThumb, blockThumb, sketchThumb;
    /**
     * Made visible in FilterTask.onPreExecute and hidden again in hideProgress.
     */
    ProgressBar progressBar ;
    private ImageView previewImage ;
    ImageView backButton ;
    /**
     * Holds the six FilterItem previews built in loadFilterPreviews. It is a separate list from
     * filterRecycler.
     */
    private RecyclerView previewList ;
    private  Activity activity;
    /**
     * The last filter passed to onFilterChanged. FilterTask reads it on its background thread.
     */
    ImageFilter filter ;
    RecyclerView filterRecycler;

    /**
     * The editor's bitmap at launch. Later code uses only its width and height, to size half-scale
     * copies of originalBitmap.
     */
    Bitmap currentBitmap ;
    private  String imageUri ="";
    // native library used by the image filters
    static {
        // Runs once, when the class is loaded, so the library is present before any instance
        // applies a filter.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Static, so every onCreate overwrites it. All scaling in this class starts from it, so a new
     * filter replaces the previous one instead of stacking on it.
     */
    public static Bitmap originalBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_filter_activty);
        activity = this;
        imageUri =getIntent().getStringExtra("uri");
        filterRecycler = findViewById(R.id.filter_recycler);
        FilterAdapter effectListAdapter = new FilterAdapter(this);
        // A horizontal list that is not reversed, so position 0 sits at the left.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        filterRecycler.setLayoutManager(layoutManager);
        filterRecycler.setAdapter(effectListAdapter);
        // Precondition: the editor's view must already hold a BitmapDrawable. Any other drawable
        // type makes this cast throw, and a null drawable throws a NullPointerException.
        currentBitmap = ((BitmapDrawable) ImageEditActivity.editImageView.getDrawable()).getBitmap();
        // This must be set before bindViews, which shows it in previewImage and has
        // loadFilterPreviews scale it.
        originalBitmap = currentBitmap;
        bindViews();
        setClickListeners();
        // Started last so the thumbnail views bound in bindViews already exist. An empty String[]
        // is the single execute argument.
        new ThumbnailTask().execute(new String[0]);
    }

    /**
     * Maps a list position to one ImageFilters call and applies it to both the preview and the
     * editor's view. Position 0 calls noFilter, and any position outside 0–28 reaches default and
     * changes nothing. For example, position 7 applies grayscale to both views.
     */
    public void applyFilter(final int position) {
        switch (position) {

            case 0:
                ImageFilters.noFilter(previewImage);
                ImageFilters.noFilter(ImageEditActivity.editImageView);
                break;
            case 1:
                ImageFilters.applyBlueTint(previewImage);
                ImageFilters.applyBlueTint(ImageEditActivity.editImageView);

                break;
            case 2:
                ImageFilters.applyFade(previewImage);
                ImageFilters.applyFade(ImageEditActivity.editImageView);
                break;
            case 3:
                ImageFilters.applyDarken(previewImage);
                ImageFilters.applyDarken(ImageEditActivity.editImageView);
                break;
            case 4:
                ImageFilters.applyCool(previewImage);
                ImageFilters.applyCool(ImageEditActivity.editImageView);
                break;
            case 5:
                ImageFilters.applyContrast(previewImage);
                ImageFilters.applyContrast(ImageEditActivity.editImageView);
                break;
            case 6:
                ImageFilters.applyHighKey(previewImage);
                ImageFilters.applyHighKey(ImageEditActivity.editImageView);
                break;
            case 7:
                ImageFilters.applyGrayscale(previewImage);
                ImageFilters.applyGrayscale(ImageEditActivity.editImageView);
                break;
            case 8:
                ImageFilters.applyDesaturate(previewImage);
                ImageFilters.applyDesaturate(ImageEditActivity.editImageView);
                break;
            case 9:
                ImageFilters.applyHighContrast(previewImage);
                ImageFilters.applyHighContrast(ImageEditActivity.editImageView);
                break;
            case 10:
                ImageFilters.applyOverexposed(previewImage);
                ImageFilters.applyOverexposed(ImageEditActivity.editImageView);
                break;
            case 11:
                ImageFilters.applyBright(previewImage);
                ImageFilters.applyBright(ImageEditActivity.editImageView);
                break;
            case 12:
                ImageFilters.applyBoost(previewImage);
                ImageFilters.applyBoost(ImageEditActivity.editImageView);
                break;
            case 13:
                ImageFilters.applyBoostTint(previewImage);
                ImageFilters.applyBoostTint(ImageEditActivity.editImageView);
                break;
            case 14:
                ImageFilters.applyHueShift(previewImage);
                ImageFilters.applyHueShift(ImageEditActivity.editImageView);
                break;
            case 15:
                ImageFilters.applyShadow(previewImage);
                ImageFilters.applyShadow(ImageEditActivity.editImageView);
                break;
            case 16:
                ImageFilters.applyWarmTone(previewImage);
                ImageFilters.applyWarmTone(ImageEditActivity.editImageView);
                break;
            case 17:
                ImageFilters.applyCoolTone(previewImage);
                ImageFilters.applyCoolTone(ImageEditActivity.editImageView);
                break;
            case 18:
                ImageFilters.applySepiaLite(previewImage);
                ImageFilters.applySepiaLite(ImageEditActivity.editImageView);
                break;
            case 19:
                ImageFilters.applyAlphaOnly(previewImage);
                ImageFilters.applyAlphaOnly(ImageEditActivity.editImageView);
                break;
            case 20:
                ImageFilters.applyPresetU(previewImage);
                ImageFilters.applyPresetU(ImageEditActivity.editImageView);
                break;
            case 21:
                ImageFilters.applyPresetV(previewImage);
                ImageFilters.applyPresetV(ImageEditActivity.editImageView);
                break;
            case 22:
                ImageFilters.applyPresetW(previewImage);
                ImageFilters.applyPresetW(ImageEditActivity.editImageView);
                break;
            case 23:
                ImageFilters.applyPresetX(previewImage);
                ImageFilters.applyPresetX(ImageEditActivity.editImageView);
                break;
            case 24:
                ImageFilters.applyPresetY(previewImage);
                ImageFilters.applyPresetY(ImageEditActivity.editImageView);
                break;
            case 25:
                ImageFilters.applyPresetZ(previewImage);
                ImageFilters.applyPresetZ(ImageEditActivity.editImageView);
                break;
            case 26:
                ImageFilters.applyPresetA(previewImage);
                ImageFilters.applyPresetA(ImageEditActivity.editImageView);
                break;
            case 27:
                ImageFilters.applyPresetB(previewImage);
                ImageFilters.applyPresetB(ImageEditActivity.editImageView);
                break;
            case 28:
                ImageFilters.applyPresetC(previewImage);
                ImageFilters.applyPresetC(ImageEditActivity.editImageView);
                break;
            default:
                break;
        }
    }

    /**
     * Must run after bindViews, or these fields are still null. All five views send their clicks
     * to onClick.
     */
    private void setClickListeners() {
        backButton.setOnClickListener(this);
        grayThumb.setOnClickListener(this);
        oldThumb.setOnClickListener(this);
        blockThumb.setOnClickListener(this);
        sketchThumb.setOnClickListener(this);
    }
    private void bindViews() {
        progressBar = findViewById(R.id.progress);
        backButton = findViewById(R.id.back_button);
        previewList = findViewById(R.id.previewList);
        previewImage = findViewById(R.id.previewImage);
        blockThumb = findViewById(R.id.block_thumb);
        oldThumb = findViewById(R.id.old_thumb);
        grayThumb = findViewById(R.id.gray_thumb);
        sketchThumb = findViewById(R.id.sketch_thumb);
        // The preview starts out unfiltered.
        previewImage.setImageBitmap(originalBitmap);
        setupPreviewList();
    }
    private void setupPreviewList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.scrollToPosition(0);
        previewList.setLayoutManager(linearLayoutManager);
        // Item changes will not resize the RecyclerView itself.
        previewList.setHasFixedSize(true);
        previewList.setNestedScrollingEnabled(false);
        loadFilterPreviews();
    }
    /**
     * The Handler is created on the UI thread during onCreate, so the posted runnable runs on the
     * main thread after onCreate returns. The runnable builds six FilterItems that share one
     * 500x500 bitmap. The first item gets no filter and the other five get FilterFactory presets.
     * The repository is cleared before they are added, and processItems then yields the list the
     * adapter shows.
     */
    private void loadFilterPreviews() {
        final Context context = getApplication();
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The bitmap is scaled to exactly 500x500 whatever its aspect ratio, without
                // filtering. For example, 1000x600 is stretched to 500x500.
                Bitmap resizedBitmap =  Bitmap.createScaledBitmap(
                        originalBitmap, 500, 500, false);
                FilterItem filterItem;
                FilterItem filterItem1;
                FilterItem filterItem2;
                FilterItem filterItem3;
                FilterItem filterItem4;
                FilterItem filterItem5;
                filterItem = new FilterItem();
                filterItem1 = new FilterItem();
                filterItem2 = new FilterItem();
                filterItem3 = new FilterItem();
                filterItem4 = new FilterItem();
                filterItem5 = new FilterItem();

                    // All six items reference this same Bitmap instance.
                    filterItem.image = resizedBitmap;

                    filterItem1.image = resizedBitmap;

                    filterItem2.image = resizedBitmap;

                    filterItem3.image = resizedBitmap;

                    filterItem4.image = resizedBitmap;

                    filterItem5.image = resizedBitmap;

                FilterRepository.clearItems();
                    // This first item is added with no filter assigned.
                    FilterRepository.addItem(filterItem);
                    filterItem1.filter = FilterFactory.firstPreset();
                    FilterRepository.addItem(filterItem1);
                    filterItem2.filter = FilterFactory.secondPreset();
                    FilterRepository.addItem(filterItem2);
                    filterItem3.filter = FilterFactory.thirdPreset();
                    FilterRepository.addItem(filterItem3);
                    filterItem4.filter = FilterFactory.fourthPreset();
                    FilterRepository.addItem(filterItem4);
                    filterItem5.filter = FilterFactory.fifthPreset();
                    FilterRepository.addItem(filterItem5);
                List<FilterItem> filters = FilterRepository.processItems(context);
                // This class implements FilterSelectListener, so the cast succeeds and a selection
                // calls onFilterChanged.
                final FilterItemAdapter adapter = new FilterItemAdapter(filters, (FilterSelectListener) activity);
                previewList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onFilterChanged(ImageFilter filter) {
        this.filter = filter;
        new FilterTask().execute(new String[0]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                finish();
                break;
            case R.id.old_thumb:
                Bitmap resizedBitmapold =  Bitmap.createScaledBitmap(
                        originalBitmap, currentBitmap.getWidth() / 2, currentBitmap.getHeight() / 2, false);
                // Glide loads the already-filtered Bitmap into the preview.
                Glide.with(FilterActivty.this)
                        .load(FilterUtils.applyEffect(resizedBitmapold, FilterUtils.FilterType.OLD))
                        .into(previewImage);
                // The editor gets its own applyEffect result from the same scaled input.
                ImageEditActivity.editImageView.setImageBitmap(FilterUtils.applyEffect(resizedBitmapold, FilterUtils.FilterType.OLD));
                break;
            case R.id.gray_thumb:
                Bitmap resizedBitmapgray =  Bitmap.createScaledBitmap(
                        originalBitmap, currentBitmap.getWidth() / 2, currentBitmap.getHeight() / 2, false);
                Glide.with(FilterActivty.this)
                        .load(FilterUtils.applyEffect(resizedBitmapgray, FilterUtils.FilterType.GRAY))
                        .into(previewImage);
                ImageEditActivity.editImageView.setImageBitmap(FilterUtils.applyEffect(resizedBitmapgray, FilterUtils.FilterType.GRAY));
                break;
            case R.id.block_thumb:
                Bitmap resizedBitmapblocl =  Bitmap.createScaledBitmap(
                        originalBitmap, currentBitmap.getWidth() / 2, currentBitmap.getHeight() / 2, false);

                Glide.with(FilterActivty.this)
                        .load(FilterUtils.applyEffect(resizedBitmapblocl, FilterUtils.FilterType.BLOCK))
                        .into(previewImage);
                ImageEditActivity.editImageView.setImageBitmap(FilterUtils.applyEffect(resizedBitmapblocl, FilterUtils.FilterType.BLOCK));
                break;
            case R.id.sketch_thumb:
                Bitmap resizedBitmapsketch =  Bitmap.createScaledBitmap(
                        originalBitmap, currentBitmap.getWidth() / 2, currentBitmap.getHeight() / 2, false);
                Glide.with(FilterActivty.this)
                        .load(FilterUtils.applyEffect(resizedBitmapsketch, FilterUtils.FilterType.SKETCH))
                        .into(previewImage);
                ImageEditActivity.editImageView.setImageBitmap(FilterUtils.applyEffect(resizedBitmapsketch, FilterUtils.FilterType.SKETCH));
                break;
        }
    }

    /**
     * Runs the selected ImageFilter off the main thread, with the progress bar shown from
     * onPreExecute until onPostExecute.
     */
    class FilterTask extends AsyncTask {

        private FilterTask() {
        }

        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // execute(new String[0]) passes the String[] itself as the varargs array, so this cast
            // from Object[] succeeds.
            return applyFilterToImage((java.lang.String[]) objects);
        }

        protected void onPostExecute(Object obj) {
            // applyFilterToImage always returns "", whether the filter succeeded or failed, so the
            // progress bar is hidden either way.
            hideProgress((java.lang.String) obj);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            reportProgress((String[]) values);
        }

        protected String applyFilterToImage(String... strArr) {
            // The filter work runs here, off the main thread, while the progress bar shows. Only
            // the results, or the failure toast, are posted to the UI thread.
            try {
                // Scales from originalBitmap at half of currentBitmap's size, as onClick does.
                final Bitmap previewBitmap = filter.process(Bitmap.createScaledBitmap(
                        originalBitmap, currentBitmap.getWidth() / 2, currentBitmap.getHeight() / 2, false));
                // A second process call, so the preview and the editor hold separate Bitmap
                // objects.
                final Bitmap editBitmap = filter.process(Bitmap.createScaledBitmap(
                        originalBitmap, currentBitmap.getWidth() / 2, currentBitmap.getHeight() / 2, false));
                runOnUiThread(new Runnable() {
                    public void run() {
                        previewImage.setImageBitmap(previewBitmap);
                        ImageEditActivity.editImageView.setImageBitmap(editBitmap);
                    }
                });
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(FilterActivty.this, "Oops Faild to filter...", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return "";
        }

        protected void reportProgress(String... strArr) {
        }

        /**
         * Hides the bar on the UI thread.
         */
        protected void hideProgress(String str) {
            runOnUiThread(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Fills the four circular effect thumbnails once, with all its work posted to the UI thread.
     */
    class ThumbnailTask extends AsyncTask {

        private ThumbnailTask() {
        }

        /**
         * Only posts a runnable that does nothing.
         */
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Returns as soon as generateThumbnails has posted its work.
            return generateThumbnails((java.lang.String[]) objects);
        }

        protected void onPostExecute(Object obj) {
            onThumbnailsReady((java.lang.String) obj);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            showProgress((String[]) values);
        }

        /**
         * Makes four separate 500x500 copies of originalBitmap, one for each effect, so each
         * applyEffect call gets its own input. A failure in any step skips the rest of the
         * thumbnails and is only logged.
         */
        protected String generateThumbnails(String... strArr) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Bitmap resizedBitmap2 =  Bitmap.createScaledBitmap(
                                originalBitmap, 500, 500, false);
                        Bitmap resizedBitmap3 =  Bitmap.createScaledBitmap(
                                originalBitmap, 500, 500, false);
                        Bitmap resizedBitmap4 =  Bitmap.createScaledBitmap(
                                originalBitmap, 500, 500, false);
                        Bitmap resizedBitmap5 =  Bitmap.createScaledBitmap(
                                originalBitmap, 500, 500, false);

                        Glide.with(FilterActivty.this)
                                .load(FilterUtils.applyEffect(resizedBitmap2, FilterUtils.FilterType.GRAY))
                                .into(grayThumb);

                        Glide.with(FilterActivty.this)
                                .load(FilterUtils.applyEffect(resizedBitmap3, FilterUtils.FilterType.OLD))
                                .into(oldThumb);

                        Glide.with(FilterActivty.this)
                                .load(FilterUtils.applyEffect(resizedBitmap4, FilterUtils.FilterType.BLOCK))
                                .into(blockThumb);

                        Glide.with(FilterActivty.this)
                                .load(FilterUtils.applyEffect(resizedBitmap5, FilterUtils.FilterType.SKETCH))
                                .into(sketchThumb);
                    } catch (Exception e) {
                        // The thumbnails not yet loaded stay empty.
                        Log.e("TAG", "Effect thumbnails failed", e);
                    }
                }
            });
            return "";
        }

        protected void showProgress(String... strArr) {
        }

        protected void onThumbnailsReady(String str) {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }
    }
    
}
