/*
 * Shows the photos of one album in a swipeable full-screen pager, with an optional timed
 * slideshow, a saved choice of page-transition animation and actions on the photo currently on
 * screen. Every action finds its file the same way: it takes the album at PhotosActivity.position
 * in AppState.albums, then the entry at the pager's current index. Trash, move and copy pass paths
 * to FileMover. When that succeeds, they may edit the shared album list, rebuild the pager and ask
 * the media scanner to rescan the paths involved. Each rebuild restores the page from
 * AppState.cropHeight, which these actions and onResume (through AppState.lastY and
 * AppState.isProcessing) keep setting.
 */
package com.valberen.gallery2020.Activitys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valberen.gallery2020.R;

import java.io.File;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AdManager;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.FileMover;
import unnamed.FolderPicker;
import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.ToxicBakery.viewpager.transforms.BackgroundToForegroundTransformer;
import com.ToxicBakery.viewpager.transforms.CubeInTransformer;
import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.ToxicBakery.viewpager.transforms.DepthPageTransformer;
import com.ToxicBakery.viewpager.transforms.FlipHorizontalTransformer;
import com.ToxicBakery.viewpager.transforms.FlipVerticalTransformer;
import com.ToxicBakery.viewpager.transforms.ForegroundToBackgroundTransformer;
import com.ToxicBakery.viewpager.transforms.RotateDownTransformer;
import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.ToxicBakery.viewpager.transforms.ScaleInOutTransformer;
import com.ToxicBakery.viewpager.transforms.StackTransformer;
import com.ToxicBakery.viewpager.transforms.TabletTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomInTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutSlideTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutTranformer;
import unnamed.PhotoPagerAdapter;

/**
 * The page position and flags live in static AppState fields, and the album index and slideshow
 * flag are read from PhotosActivity statics, so this state outlives any one instance of the
 * screen.
 */
public class SliderActivity extends BaseActivity {
    ViewPager viewPager;
    PhotoPagerAdapter adapter;
    TextView animButton;
    ImageView moreButton, editButton, shareButton, deleteButton, menuButton, backButton;
    /**
     * Performs the moves and copies; each action changes the album list or the pager only when
     * this object's boolean result is true.
     */
    FileMover fileMover;
    ProgressBar progressBar;

    CardView cardView;
    SharedPreferences preferences;
    /**
     * The editor is created once in initViews and reused for every transition commit in this
     * activity.
     */
    SharedPreferences.Editor editor;
    int iconIds[] = {
            R.drawable.mycut,
            R.drawable.mycut,
            R.drawable.mycut,
            R.drawable.mycut,};
    Random random = new Random();
    final Random randomSource = new Random();
    Timer slideTimer;
    int defaultCount = 10;
    String resultPath = "";
    /**
     * The next page the slideshow will show; the posted runnable advances it on the main thread
     * and wraps it to 0 at the page count captured in onCreate.
     */
    int slideIndex = 0;
    /**
     * Slideshow timing in milliseconds: the first step comes 500 ms after scheduling, and each
     * later step comes 3000 ms after the previous one.
     */
    final long startDelay = 500;
    final long slidePeriod = 3000;
    private float startX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both window changes come before setContentView, because requestWindowFeature must be
        // called before any content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        initViews();
        // Opening the viewer counts toward the ad manager's tally; selecting a page and tapping
        // the menu button count as well.
        AdManager.getInstance(this).countAndShowAd(this);
        // The slideshow starts only when this static flag is 1. Resetting it to 0 after scheduling
        // means the next opening of the viewer browses by hand unless the flag is set again.
        if (PhotosActivity.fromSlider == 1) {
            // The pager's page count is read once here. Later changes to the album do not change
            // where the slideshow wraps.
            final int slideCount = adapter.getCount();
            // The Handler is created on the main thread inside onCreate, so runnables posted to it
            // from the Timer's background thread change the ViewPager on the UI thread.
            final Handler handler = new Handler();
            final Runnable slideRunnable = new Runnable() {
                public void run() {
                    // Wraps after the last page. With 4 pages the runnable shows 0, 1, 2 and 3,
                    // then finds slideIndex equal to 4, resets it and shows 0 again. The
                    // post-increment shows the stored index and keeps the next one, so the first
                    // step always goes to page 0, whatever page was open.
                    if (slideIndex == slideCount) {
                        slideIndex = 0;
                    }
                    // true requests a smooth scroll, so the current page transformer animates
                    // every slideshow step.
                    viewPager.setCurrentItem(slideIndex++, true);
                }
            };
            slideTimer = new Timer();
            // A delay plus a period makes the Timer repeat the task until onDestroy cancels it;
            // the task only hands the step to the Handler.
            slideTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        handler.post(slideRunnable);
                                    }
                                },
                    startDelay, slidePeriod);
            PhotosActivity.fromSlider = 0;
        }

        // Swipes and slideshow steps that select a page each count toward the ad tally. The first
        // positioning done by initViews happens before this listener is registered, so it is not
        // counted.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                AdManager.getInstance(SliderActivity.this).countAndShowAd(SliderActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initViews() {
        // Preferences and the editor are set up first because applyAnimation writes through the
        // editor; the views are looked up before refreshAdapter, which needs the pager.
        preferences = getSharedPreferences("MyGallery", MODE_PRIVATE);
        editor = preferences.edit();
        cardView = findViewById(R.id.card);
        progressBar = findViewById(R.id.progress);
        viewPager = findViewById(R.id.view_pager);
        animButton = findViewById(R.id.anim_bt);
        editButton = findViewById(R.id.edit_bt);
        shareButton = findViewById(R.id.share_bt);
        deleteButton = findViewById(R.id.delete_bt);
        moreButton = findViewById(R.id.more_bt);
        menuButton = findViewById(R.id.menu_bt);
        backButton = findViewById(R.id.back_bt);
        fileMover = new FileMover(SliderActivity.this);
        // Builds the pager and jumps to whatever page index AppState.cropHeight holds at this
        // moment.
        refreshAdapter();
        bindListeners();
        // Restores the saved transition, stored as a numeric string with "1" as the default. This
        // class writes only "1" through "19", and Integer.parseInt throws on a non-numeric value.
        applyAnimation(Integer.parseInt(preferences.getString("slider_anim", "1")));
    }

    /**
     * Every action below reads viewPager.getCurrentItem() at the moment it runs, not when its
     * dialog or picker was opened.
     */
    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        animButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeAnimation();
            }
        });
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.getInstance(SliderActivity.this).countAndShowAd(SliderActivity.this);
                PopupMenu popup = new PopupMenu(SliderActivity.this, menuButton);
                MenuInflater dInflater = popup.getMenuInflater();
                dInflater.inflate(R.menu.anim_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each menu id uses the same number as the matching case in
                        // applyAnimation, so the saved "slider_anim" value brings back this exact
                        // transformer at the next start. commit writes the preference
                        // synchronously.
                        switch (item.getItemId()) {
                            case R.id.menu_anim_1:
                                viewPager.setPageTransformer(true, new AccordionTransformer());
                                editor.putString("slider_anim", "1");
                                editor.commit();
                                break;
                            case R.id.menu_anim_2:
                                viewPager.setPageTransformer(true, new BackgroundToForegroundTransformer());
                                editor.putString("slider_anim", "2");
                                editor.commit();
                                break;
                            case R.id.menu_anim_3:
                                viewPager.setPageTransformer(true, new CubeInTransformer());
                                editor.putString("slider_anim", "3");
                                editor.commit();
                                break;
                            case R.id.menu_anim_4:
                                viewPager.setPageTransformer(true, new CubeOutTransformer());
                                editor.putString("slider_anim", "4");
                                editor.commit();
                                break;
                            case R.id.menu_anim_5:
                                viewPager.setPageTransformer(true, new DefaultTransformer());
                                editor.putString("slider_anim", "5");
                                editor.commit();
                                break;
                            case R.id.menu_anim_6:
                                viewPager.setPageTransformer(true, new DepthPageTransformer());
                                editor.putString("slider_anim", "6");
                                editor.commit();
                                break;
                            case R.id.menu_anim_7:
                                viewPager.setPageTransformer(true, new FlipHorizontalTransformer());
                                editor.putString("slider_anim", "7");
                                editor.commit();
                                break;
                            case R.id.menu_anim_8:
                                viewPager.setPageTransformer(true, new FlipTransformer());
                                editor.putString("slider_anim", "8");
                                editor.commit();
                                break;
                            case R.id.menu_anim_9:
                                viewPager.setPageTransformer(true, new FlipVerticalTransformer());
                                editor.putString("slider_anim", "9");
                                editor.commit();
                                break;
                            case R.id.menu_anim_10:
                                viewPager.setPageTransformer(true, new ForegroundToBackgroundTransformer());
                                editor.putString("slider_anim", "10");
                                editor.commit();
                                break;
                            case R.id.menu_anim_11:
                                viewPager.setPageTransformer(true, new RotateDownTransformer());
                                editor.putString("slider_anim", "11");
                                editor.commit();
                                break;
                            case R.id.menu_anim_12:
                                viewPager.setPageTransformer(true, new RotateUpTransformer());
                                editor.putString("slider_anim", "12");
                                editor.commit();
                                break;
                            case R.id.menu_anim_13:
                                viewPager.setPageTransformer(true, new ScaleInOutTransformer());
                                editor.putString("slider_anim", "13");
                                editor.commit();
                                break;
                            case R.id.menu_anim_14:
                                viewPager.setPageTransformer(true, new StackTransformer());
                                editor.putString("slider_anim", "14");
                                editor.commit();
                                break;
                            case R.id.menu_anim_15:
                                viewPager.setPageTransformer(true, new TabletTransformer());
                                editor.putString("slider_anim", "15");
                                editor.commit();
                                break;
                            case R.id.menu_anim_16:
                                viewPager.setPageTransformer(true, new ZoomInTransformer());
                                editor.putString("slider_anim", "16");
                                editor.commit();
                                break;
                            case R.id.menu_anim_17:
                                viewPager.setPageTransformer(true, new ZoomOutSlideTransformer());
                                editor.putString("slider_anim", "17");
                                editor.commit();
                                break;
                            case R.id.menu_anim_18:
                                viewPager.setPageTransformer(true, new SpinTransformer());
                                editor.putString("slider_anim", "18");
                                editor.commit();
                                break;
                            case R.id.menu_anim_19:
                                viewPager.setPageTransformer(true, new ZoomOutTranformer());
                                editor.putString("slider_anim", "19");
                                editor.commit();
                                break;
                        }
                        // Returning true marks every menu click as handled, including ids that
                        // match no case.
                        return true;
                    }
                });
                popup.show();
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SliderActivity.this, ImageEditActivity.class);
                Log.d("TAG", "Folder pos:: " + PhotosActivity.position);
                Log.d("TAG", "File pos:: " + viewPager.getCurrentItem());
                // The current index is kept in AppState.lastY so that onResume can return to this
                // page when AppState.isProcessing is true on the way back.
                AppState.lastY = viewPager.getCurrentItem();
                // The editor receives, under the "uri" key, whatever the album's file list holds
                // at the current page index.
                intent.putExtra("uri", AppState.albums.get(PhotosActivity.position).getFiles().get(viewPager.getCurrentItem()));
                startActivity(intent);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is touched until the user confirms. Only the positive button calls
                // deleteCurrent, and both buttons dismiss the dialog first.
                AlertDialog.Builder builder = new AlertDialog.Builder(SliderActivity.this);
                builder.setTitle("Delete");
                builder.setMessage("Do you want delete?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        deleteCurrent();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // file:// URIs are shared, so the default VM policy is replaced, as the grids do.
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                Uri imageUri = Uri.fromFile(new File(AppState.albums.get(PhotosActivity.position).getFiles().get(viewPager.getCurrentItem())));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share images..."));
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a full-width sheet anchored to the bottom from a layout; the window's
                // size and gravity are set after setContentView so they apply to the inflated
                // view.
                final View dialogView = getLayoutInflater().inflate(R.layout.more_option_page, null);
                TextView copy = dialogView.findViewById(R.id.copy_tv);
                TextView move = dialogView.findViewById(R.id.move_tv);
                TextView convert = dialogView.findViewById(R.id.convert_tv);
                TextView setWall = dialogView.findViewById(R.id.set_wall_tv);
                final Dialog dialog = new Dialog(SliderActivity.this, R.style.DialogSlideAnim);
                dialog.setContentView(dialogView);
                dialog.setCancelable(true);
                dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();
                // Row labels and visibility are set after show(), while the sheet is already on
                // screen. The convert row is hidden in this viewer.
                setWall.setVisibility(View.VISIBLE);
                copy.setText("Copy To");
                move.setText("Move To");
                setWall.setText("Set as wallpaper");
                convert.setVisibility(View.GONE);
                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // The sheet closes before the folder picker opens at the external storage
                        // root; the copy happens only when a folder is selected.
                        new FolderPicker().withContext(SliderActivity.this).withFilter(true, false).withStartPath(Environment.getExternalStorageDirectory().getPath())
                                .withListener(new FolderPicker.FolderListener() {
                                    @Override
                                    public void onFolderSelected(String path, File folder) {
                                        Toast.makeText(SliderActivity.this, "FOLDER: " + path, Toast.LENGTH_SHORT).show();
                                        Log.d("TAG", "PAth:: " + path);
                                        // copyCurrentTo reads the pager's page at this point.
                                        // While a slideshow runs, the copied photo is the one on
                                        // screen when the folder is picked, not when Copy was
                                        // tapped.
                                        copyCurrentTo(path);
                                    }
                                }).build().show();
                    }
                });
                move.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("TAG", "Folder postion :: " + PhotosActivity.position);
                        Log.d("TAG", "File postion :: " + viewPager.getCurrentItem());
                        dialog.dismiss();
                        new FolderPicker().withContext(SliderActivity.this).withFilter(true, false).withStartPath(Environment.getExternalStorageDirectory().getPath())
                                .withListener(new FolderPicker.FolderListener() {
                                    @Override
                                    public void onFolderSelected(String path, File folder) {
                                        Toast.makeText(SliderActivity.this, "FOLDER: " + path, Toast.LENGTH_SHORT).show();
                                        // Like copy, the move acts on the page shown when the
                                        // folder is selected.
                                        moveCurrentTo(path);
                                    }
                                }).build().show();
                    }
                });
                convert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Intent intent = new Intent(SliderActivity.this, VideoCreateActivity.class);
                        intent.putExtra("uri", AppState.albums.get(PhotosActivity.position).getFiles().get(viewPager.getCurrentItem()));
                        startActivity(intent);
                    }
                });
                setWall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Intent intent = new Intent(SliderActivity.this, WallpapaerCropSetActivity.class);
                        // The wallpaper screen gets the same album entry under "uri" as the editor
                        // does.
                        intent.putExtra("uri", AppState.albums.get(PhotosActivity.position).getFiles().get(viewPager.getCurrentItem()));
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For this request code and an OK result, the method only logs resultPath; no other result
        // causes any action.
        if (requestCode == 6709 && resultCode == RESULT_OK) {
            Log.d("TAG", "Return :: " + resultPath);
        }
    }

    /**
     * Moves the current photo into a hidden ".crash" folder under MyGallery/Images on external
     * storage instead of erasing it, and drops it from the album list only if the move succeeds.
     */
    public void deleteCurrent() {
        try {
            File storageDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/MyGallery/Images/.crash");
            if (!storageDirectory.exists()) {
                // A failed mkdirs is only logged. The move is still attempted, and its result
                // decides what happens next.
                if (!storageDirectory.mkdirs()) {
                    Log.d("TravellerLog :: ", "Problem creating Image folder");
                }
            }
            File sourceLocation = new File(AppState.albums.get(PhotosActivity.position).getFiles().get(viewPager.getCurrentItem()));
            // The target name is the whole source path with every "/" replaced by "|":
            // "/sdcard/DCIM/a.jpg" becomes "|sdcard|DCIM|a.jpg" inside the folder. Two files named
            // a.jpg from different folders therefore get different names, and each name records
            // where its file came from.
            File targetLocation = new File(storageDirectory.toString() + "/" + sourceLocation.getAbsolutePath().replace("/", "|"));
            Log.d("TAG", "sourceLocation:: " + sourceLocation.toString());
            Log.d("TAG", "targetLocation:: " + targetLocation.toString());
            Log.v("TAG", "Move file successful.");
            if (fileMover.moveFile(sourceLocation.toString(), targetLocation.toString())) {
                Toast.makeText(this, "Move Done", Toast.LENGTH_SHORT).show();
                Log.d("TAG", "For Delerte:: " + AppState.albums.get(PhotosActivity.position).getFiles().get(viewPager.getCurrentItem()));
                // remove gets the int page index, so it removes by position: the entry at the page
                // just moved.
                AppState.albums.get(PhotosActivity.position).getFiles().remove(viewPager.getCurrentItem());
                // Marks shared state as changed, so the next onResume of this screen rebuilds the
                // pager at AppState.lastY.
                AppState.isProcessing = true;
                // The rebuild jumps to the cropHeight held before this delete; the lines after it
                // then read the page the rebuilt pager landed on.
                refreshAdapter();
                // The index stored for the next rebuild is one before the page now shown, or 0 on
                // the first page. Landing on page 3 stores 2, and landing on page 0 stores 0.
                if (viewPager.getCurrentItem() > 0) {
                    AppState.cropHeight = viewPager.getCurrentItem() - 1;
                } else {
                    AppState.cropHeight = 0;
                }
                // Asks the media scanner to rescan the old path so the system media index is
                // updated for it; the callback only logs.
                MediaScannerConnection.scanFile(SliderActivity.this,
                        new String[]{sourceLocation.toString()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("TAG", "Scn complete path :: " + path);
                                Log.d("TAG", "Scn complete uri:: " + uri);
                            }
                        });
            } else {
                Toast.makeText(this, "Oops, Failed to delete", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Log.d("TAG", "delete exp:: " + ex.toString());
        }
    }

    /**
     * Moves the current photo into the chosen folder under its own name, then updates the album
     * list and stored index the same way a delete does.
     */
    public void moveCurrentTo(String folderPath) {
        try {
            File storageDirectory = new File(folderPath);
            if (!storageDirectory.exists()) {
                if (!storageDirectory.mkdirs()) {
                    Log.d("TravellerLog :: ", "Problem creating Image folder");
                }
            }
            File sourceLocation = new File(AppState.albums.get(PhotosActivity.position).getFiles().get(viewPager.getCurrentItem()));
            // Only the file name is kept, so moving "/sdcard/DCIM/a.jpg" to "/sdcard/Pics" gives
            // "/sdcard/Pics/a.jpg".
            File targetLocation = new File(storageDirectory.toString() + "/" + sourceLocation.getName());
            Log.d("TAG", "sourceLocation:: " + sourceLocation.toString());
            Log.d("TAG", "targetLocation:: " + targetLocation.toString());
            Log.v("TAG", "Move file successful.");
            if (fileMover.moveFile(sourceLocation.toString(), targetLocation.toString())) {
                Toast.makeText(this, "Move Done", Toast.LENGTH_SHORT).show();
                Log.d("TAG", "For Delerte:: " + AppState.albums.get(PhotosActivity.position).getFiles().get(viewPager.getCurrentItem()));
                AppState.albums.get(PhotosActivity.position).getFiles().remove(viewPager.getCurrentItem());
                // Rebuilding before setting isProcessing changes nothing, because refreshAdapter
                // reads only AppState.cropHeight.
                refreshAdapter();
                AppState.isProcessing = true;
                if (viewPager.getCurrentItem() > 0) {
                    AppState.cropHeight = viewPager.getCurrentItem() - 1;
                } else {
                    AppState.cropHeight = 0;
                }
                // Both paths are scanned, so the media index is updated for the folder the file
                // left and for the one it entered.
                MediaScannerConnection.scanFile(SliderActivity.this,
                        new String[]{sourceLocation.toString()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("TAG", "Scn complete path :: " + path);
                                Log.d("TAG", "Scn complete uri:: " + uri);
                            }
                        });
                MediaScannerConnection.scanFile(SliderActivity.this,
                        new String[]{targetLocation.toString()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("TAG", "Scn complete path :: " + path);
                                Log.d("TAG", "Scn complete uri:: " + uri);
                            }
                        });
            } else {
                Toast.makeText(this, "Oops, Failed to delete", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Log.d("TAG", "delete exp:: " + ex.toString());
        }
    }

    /**
     * Copies the current photo into the chosen folder under its own name. The album list is not
     * edited, since the source file stays where it is.
     */
    public void copyCurrentTo(String folderPath) {
        try {
            File storageDirectory = new File(folderPath);
            if (!storageDirectory.exists()) {
                if (!storageDirectory.mkdirs()) {
                    Log.d("TravellerLog :: ", "Problem creating Image folder");
                }
            }
            File sourceLocation = new File(AppState.albums.get(PhotosActivity.position).getFiles().get(viewPager.getCurrentItem()));
            File targetLocation = new File(storageDirectory.toString() + "/" + sourceLocation.getName());
            Log.d("TAG", "sourceLocation:: " + sourceLocation.toString());
            Log.d("TAG", "targetLocation:: " + targetLocation.toString());
            Log.v("TAG", "Move file successful.");
            if (fileMover.copyFile(sourceLocation.toString(), targetLocation.toString())) {
                Toast.makeText(this, "Copy Done", Toast.LENGTH_SHORT).show();
                refreshAdapter();
                AppState.isProcessing = true;
                // The stored index becomes the page just copied, so the next rebuild stays on the
                // same photo; the rebuild above used the previous value.
                AppState.cropHeight = viewPager.getCurrentItem();
                MediaScannerConnection.scanFile(SliderActivity.this,
                        new String[]{sourceLocation.toString()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("TAG", "Scn complete path :: " + path);
                                Log.d("TAG", "Scn complete uri:: " + uri);
                            }
                        });
                // Scanning the target path lets the media index pick up the new copy.
                MediaScannerConnection.scanFile(SliderActivity.this,
                        new String[]{targetLocation.toString()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("TAG", "Scn complete path :: " + path);
                                Log.d("TAG", "Scn complete uri:: " + uri);
                            }
                        });
            } else {
                Toast.makeText(this, "Oops, Failed to delete", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Log.d("TAG", "delete exp:: " + ex.toString());
        }
    }

    /**
     * Each call creates a fresh adapter, which resets the pager, then jumps to
     * AppState.cropHeight. ViewPager clamps the index to its page range, so a value past the end
     * lands on the last page.
     */
    private void refreshAdapter() {
        adapter = new PhotoPagerAdapter(SliderActivity.this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(AppState.cropHeight);
    }

    /**
     * nextInt(18) returns 0 to 17, so the pick is 1 to 18. Transition 19 can only come from the
     * menu or a saved preference.
     */
    private void changeAnimation() {
        Toast.makeText(this, "Sliding Animation Change", Toast.LENGTH_SHORT).show();
        applyAnimation(random.nextInt(18) + 1);
    }

    /**
     * Applies a transformer by number and saves that number, so random picks from changeAnimation
     * also become the transition restored at the next start. A number outside 1 to 19 matches no
     * case and leaves both the pager and the preference unchanged. Passing true asks the pager to
     * draw its pages from last to first.
     */
    private void applyAnimation(int number) {
        Log.d("ANIM", "NUmber:: " + number);
        switch (number) {
            case 1:
                viewPager.setPageTransformer(true, new AccordionTransformer());
                editor.putString("slider_anim", "1");
                editor.commit();
                break;
            case 2:
                viewPager.setPageTransformer(true, new BackgroundToForegroundTransformer());
                editor.putString("slider_anim", "2");
                editor.commit();
                break;
            case 3:
                viewPager.setPageTransformer(true, new CubeInTransformer());
                editor.putString("slider_anim", "3");
                editor.commit();
                break;
            case 4:
                viewPager.setPageTransformer(true, new CubeOutTransformer());
                editor.putString("slider_anim", "4");
                editor.commit();
                break;
            case 5:
                viewPager.setPageTransformer(true, new DefaultTransformer());
                editor.putString("slider_anim", "5");
                editor.commit();
                break;
            case 6:
                viewPager.setPageTransformer(true, new DepthPageTransformer());
                editor.putString("slider_anim", "6");
                editor.commit();
                break;
            case 7:
                viewPager.setPageTransformer(true, new FlipHorizontalTransformer());
                editor.putString("slider_anim", "7");
                editor.commit();
                break;
            case 8:
                viewPager.setPageTransformer(true, new FlipTransformer());
                editor.putString("slider_anim", "8");
                editor.commit();
                break;
            case 9:
                viewPager.setPageTransformer(true, new FlipVerticalTransformer());
                editor.putString("slider_anim", "9");
                editor.commit();
                break;
            case 10:
                viewPager.setPageTransformer(true, new ForegroundToBackgroundTransformer());
                editor.putString("slider_anim", "10");
                editor.commit();
                break;
            case 11:
                viewPager.setPageTransformer(true, new RotateDownTransformer());
                editor.putString("slider_anim", "11");
                editor.commit();
                break;
            case 12:
                viewPager.setPageTransformer(true, new RotateUpTransformer());
                editor.putString("slider_anim", "12");
                editor.commit();
                break;
            case 13:
                viewPager.setPageTransformer(true, new ScaleInOutTransformer());
                editor.putString("slider_anim", "13");
                editor.commit();
                break;
            case 14:
                viewPager.setPageTransformer(true, new StackTransformer());
                editor.putString("slider_anim", "14");
                editor.commit();
                break;
            case 15:
                viewPager.setPageTransformer(true, new TabletTransformer());
                editor.putString("slider_anim", "15");
                editor.commit();
                break;
            case 16:
                viewPager.setPageTransformer(true, new ZoomInTransformer());
                editor.putString("slider_anim", "16");
                editor.commit();
                break;
            case 17:
                viewPager.setPageTransformer(true, new ZoomOutSlideTransformer());
                editor.putString("slider_anim", "17");
                editor.commit();
                break;
            case 18:
                viewPager.setPageTransformer(true, new SpinTransformer());
                editor.putString("slider_anim", "18");
                editor.commit();
                break;
            case 19:
                viewPager.setPageTransformer(true, new ZoomOutTranformer());
                editor.putString("slider_anim", "19");
                editor.commit();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When AppState.isProcessing is true, the page saved in AppState.lastY becomes the rebuild
        // position, AppState.isSaving is raised and the pager is rebuilt. isProcessing is not
        // cleared here, so every later resume rebuilds again while it stays true.
        if (AppState.isProcessing) {
            AppState.cropHeight = AppState.lastY;
            AppState.isSaving = true;
            refreshAdapter();
        }
    }

    @Override
    public void onDestroy() {
        // The slideshow stops with the screen, so its timer no longer posts to it.
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        super.onDestroy();
    }
    /**
     * In a page transformer, position 0 is the centred page, and -1 and 1 are one page to the left
     * and right. Translating by -position times the width cancels the normal slide, so all pages
     * sit in one spot. Only the page within half a page of the centre is shown, and it shrinks and
     * spins as it leaves.
     */
    public class SpinTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(-position * page.getWidth());
            // Scale is 1 - |position|, so at 0.25 the page is drawn at 75%. At exactly 0.5 neither
            // branch runs, and the visibility and scale from the previous call remain.
            if (Math.abs(position) < 0.5) {
                page.setVisibility(View.VISIBLE);
                page.setScaleX(1 - Math.abs(position));
                page.setScaleY(1 - Math.abs(position));
            } else if (Math.abs(position) > 0.5) {
                page.setVisibility(View.GONE);
            }
            // Pages more than one page away from the centre are made fully transparent.
            if (position < -1) {     // [-Infinity,-1)
                page.setAlpha(0);
            } else if (position <= 0) { // [-1,0]
                page.setAlpha(1);
                // Rotation is 360 * (1 - |position|): 360 degrees, which looks upright, at the
                // centre, and 270 at -0.25. Pages on the right turn the opposite way.
                page.setRotation(360 * (1 - Math.abs(position)));
            } else if (position <= 1) { // (0,1]
                page.setAlpha(1);
                page.setRotation(-360 * (1 - Math.abs(position)));
            } else {   // (1,+Infinity]
                page.setAlpha(0);
            }
        }
    }

    /**
     * Stacks pages in place the same way SpinTransformer does, but turns them about the horizontal
     * axis instead of the screen normal.
     */
    public class FlipTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(-position * page.getWidth());
            // A very large camera distance keeps the perspective of the X-axis rotation mild, so
            // the turning page stays close to flat on screen.
            page.setCameraDistance(1000000000);
            // Only pages strictly within half a page of the centre are visible. The rest become
            // INVISIBLE, which keeps their layout space, whereas SpinTransformer uses GONE.
            if (position < 0.5 && position > -0.5) {
                page.setVisibility(View.VISIBLE);
            } else {
                page.setVisibility(View.INVISIBLE);
            }
            if (position < -1) {     // [-Infinity,-1)
                page.setAlpha(0);
            } else if (position <= 0) { // [-1,0]
                page.setAlpha(1);
                // RotationX is 180 * (2 - |position|): 360 degrees, facing front, at the centre,
                // and 270, edge on, at 0.5, where the page is already hidden. Pages on the right
                // use the negative angle.
                page.setRotationX(180 * (1 - Math.abs(position) + 1));
            } else if (position <= 1) { // (0,1]
                page.setAlpha(1);
                page.setRotationX(-180 * (1 - Math.abs(position) + 1));
            } else {   // (1,+Infinity]
                page.setAlpha(0);
            }
        }
    }
}
