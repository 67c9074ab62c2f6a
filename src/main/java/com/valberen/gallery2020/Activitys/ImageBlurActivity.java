/*
 * Shows the edit screen's current bitmap in two stacked views. The lower view is blurred as the
 * seek bar moves. The upper copy stays sharp and can be dragged with one finger, or scaled and
 * turned with two. The touch listener and the spacing and angle helpers share gesture state
 * through activity fields, so a pinch depends on its second-finger-down event having run before
 * the moves it measures. Saving sizes the frame, writes the frame's drawing cache to a fixed file
 * on external storage on the UI thread, then picks RESULT_OK or RESULT_CANCELED from saveFailed
 * and finishes. ImageEditActivity.editImageView must hold a BitmapDrawable before this screen
 * opens.
 */
package com.valberen.gallery2020.Activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valberen.gallery2020.R;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.BaseActivity;
import unnamed.BlurFilter;

public class ImageBlurActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Last scale accepted during a pinch. It is also added to both margins while a two-finger
     * gesture moves the image.
     */
    float scaleFactor;
    ImageView movableImage,blurredImage,closeButton;
    TextView saveButton;
    FrameLayout blurFrame;
    private BlurFilter mBlurEffect;
    // 0 = idle, 1 = dragging, 2 = pinch zoom / rotate
    private int touchMode = 0;
    /**
     * Finger spacing in pixels, taken when the second finger lands and again at each accepted
     * scale step. It is the divisor for the next scale ratio, and the starting 1 is replaced
     * before any pinch move reads it.
     */
    private float startSpacing = 1;
    /**
     * currentAngle and startAngle hold the two-finger angle in degrees, now and at the previous
     * move, so their difference is the turn to apply.
     */
    private float currentAngle = 0;
    private float startAngle = 0;
    /**
     * Set only by a failed file write, and read when the result code is chosen.
     */
    private boolean saveFailed = false;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_blur);
        this.movableImage = findViewById(R.id.movableImage);
        this.blurredImage = findViewById(R.id.blurredImage);
        this.closeButton = findViewById(R.id.close_button);
        this.blurFrame = findViewById(R.id.blurFrame);
        this.saveButton=findViewById(R.id.save_button);
        SeekBar seekParam = findViewById(R.id.seekParam);
        bindListeners();
        // The cast needs the edit screen's static image view to hold a BitmapDrawable. The same
        // Bitmap object is then handed to the filter and to both views.
        BitmapDrawable drawable = (BitmapDrawable) ImageEditActivity.editImageView.getDrawable();
        Bitmap originalBitmap = drawable.getBitmap();
        this.mBlurEffect = new BlurFilter(originalBitmap);
        this.movableImage.setImageBitmap(originalBitmap);
        this.blurredImage.setImageBitmap(originalBitmap);
        seekParam.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            // Each step of the bar is multiplied by 5 to give the radius, so progress 4 sets 20.
            // Only the lower view receives the filter's bitmap; the upper copy keeps the original.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBlurEffect.setRadius(progress*5);
                Bitmap blurredBitmap = mBlurEffect.getBlurredBitmap();
                blurredImage.setImageBitmap(blurredBitmap);
            }
        });
    }
    private void bindListeners() {
        this.closeButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        // Per-gesture state such as the drag offset and the layout params lives in this listener.
        // Mode, spacing, angle and scale live on the activity.
        this.movableImage.setOnTouchListener(new View.OnTouchListener() {
            ImageView img;
            FrameLayout.LayoutParams lParams;
            float _xDelta = 0;
            float _yDelta = 0;
            float x = 0;
            float y = 0;
            float angle = 0;
            int screenWidth;
            int screenHeight;

            public boolean onTouch(View view, MotionEvent event) {
                this.img = (ImageView) view;
                BitmapDrawable drawable = (BitmapDrawable) this.img.getDrawable();
                drawable.setAntiAlias(true);
                // Masking with 255 strips the pointer index so the plain action codes compare: 0
                // is ACTION_DOWN, 2 ACTION_MOVE, 5 ACTION_POINTER_DOWN and 6 ACTION_POINTER_UP.
                switch (event.getAction() & 255) {
                    case 0:
                        this.lParams = (FrameLayout.LayoutParams) this.img.getLayoutParams();
                        this.screenWidth = lParams.width;
                        this.screenHeight = lParams.height;
                        // The offset between the finger and the image's left and top margins keeps
                        // the image from jumping under the finger. A touch at raw x 300 on an
                        // image with left margin 100 stores 200, and a later move to 350 sets the
                        // margin to 150.
                        this._xDelta = event.getRawX() - ((float) this.lParams.leftMargin);
                        this._yDelta = event.getRawY() - ((float) this.lParams.topMargin);
                        ImageBlurActivity.this.touchMode = 1;
                        break;
                    case 2:
                        // A one-finger drag moves the image only through its margins; scale and
                        // rotation stay as they are.
                        if (ImageBlurActivity.this.touchMode == 1) {
                            this.x = event.getRawX();
                            this.y = event.getRawY();
                            this.lParams.leftMargin = (int) (this.x - this._xDelta);
                            this.lParams.topMargin = (int) (this.y - this._yDelta);
                            this.lParams.rightMargin = 0;
                            this.lParams.bottomMargin = 0;
                            // Right and bottom margins are rebuilt from the new left and top on
                            // every move rather than carried over.
                            this.lParams.rightMargin = this.lParams.leftMargin + (5 * this.lParams.width);
                            this.lParams.bottomMargin = this.lParams.topMargin + (10 * this.lParams.height);
                            this.img.setLayoutParams(this.lParams);
                            break;
                        } else if (ImageBlurActivity.this.touchMode == 2 && event.getPointerCount() == 2) {
                            ImageBlurActivity.this.currentAngle = ImageBlurActivity.this.angle(event);
                            // The angle is measured against the orientation at the last move, or
                            // when the second finger went down, so each move adds only its own
                            // turn.
                            this.angle = ImageBlurActivity.this.currentAngle - ImageBlurActivity.this.startAngle;
                            ImageBlurActivity.this.startAngle = ImageBlurActivity.this.currentAngle;
                            this.x = event.getRawX();
                            this.y = event.getRawY();
                            float newDistance = ImageBlurActivity.this.spacing(event);
                            // Spacings of 10 pixels or less leave the scale unchanged, matching
                            // the threshold that starts pinch mode.
                            if (newDistance > 10.0f) {
                                // The new scale is the spacing ratio times the current scale. A
                                // start spacing of 100, a current spacing of 150 and scaleX 1.0
                                // give 1.5. The spacing then becomes the start for the next move.
                                // Results at or below 0.6 are dropped, so the image never shrinks
                                // past that.
                                float scale = (newDistance / ImageBlurActivity.this.startSpacing) * this.img.getScaleX();
                                if (((double) scale) > 0.6d) {
                                    ImageBlurActivity.this.startSpacing = newDistance;
                                    ImageBlurActivity.this.scaleFactor = scale;
                                    this.img.setScaleX(scale);
                                    this.img.setScaleY(scale);
                                }
                            }
                            // Duration 0 applies the turn at once. rotationBy adds to the current
                            // rotation, so the per-move deltas accumulate into the full turn.
                            this.img.animate().rotationBy(this.angle).setDuration(0).setInterpolator(new LinearInterpolator()).start();
                            this.x = event.getRawX();
                            this.y = event.getRawY();
                            // Position still follows the first finger's raw coordinates minus the
                            // offset taken at the first touch, plus the current scale factor.
                            this.lParams.leftMargin = (int) ((this.x - this._xDelta) + ImageBlurActivity.this.scaleFactor);
                            this.lParams.topMargin = (int) ((this.y - this._yDelta) + ImageBlurActivity.this.scaleFactor);
                            this.lParams.rightMargin = 0;
                            this.lParams.bottomMargin = 0;
                            this.lParams.rightMargin = this.lParams.leftMargin + (5 * this.lParams.width);
                            this.lParams.bottomMargin = this.lParams.topMargin + (10 * this.lParams.height);
                            this.img.setLayoutParams(this.lParams);
                            break;
                        }
                        break;
                    case 5:
                        // A second finger enters pinch mode only when it lands more than 10 pixels
                        // from the first. The angle is recorded either way, so the first pinch
                        // move measures its turn from here.
                        ImageBlurActivity.this.startSpacing = ImageBlurActivity.this.spacing(event);
                        if (ImageBlurActivity.this.startSpacing > 10.0f) {
                            ImageBlurActivity.this.touchMode = 2;
                        }
                        ImageBlurActivity.this.startAngle = ImageBlurActivity.this.angle(event);
                        break;
                    case 6:
                        // Lifting a finger while another stays down ends both drag and pinch. The
                        // remaining finger moves nothing until a fresh first touch starts a new
                        // drag.
                        ImageBlurActivity.this.touchMode = 0;
                        break;
                }
                // Returning true for every event keeps the later move and pointer events coming to
                // this listener.
                return true;
            }
        });
    }

    /**
     * Distance between pointers 0 and 1, so it may only run with at least two pointers down;
     * points at (0,0) and (30,40) give 50. Both callers keep that rule: one runs on a
     * second-finger-down event, the other after checking for exactly two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt((double)((x * x) + (y * y)));
    }

    /**
     * Direction from pointer 1 to pointer 0 in degrees, between -180 and 180. A pointer 0 lying 10
     * right of and 10 below pointer 1 gives 45.
     */
    private float angle(MotionEvent event) {
        return (float)Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * Close ends the screen with RESULT_CANCELED and an empty intent. Save starts a new
     * BlurSaveTask on each click.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close_button:
                Intent resultIntent=new Intent();
                setResult(RESULT_CANCELED, resultIntent);
                finish();
                break;
            case R.id.save_button:
                new BlurSaveTask().execute();
                break;
        }
    }

    /**
     * The task's String parameters, progress values and result carry nothing. The real work is the
     * frame resize, the file write and the result, all run on the UI thread.
     */
    class BlurSaveTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute(){
            // onPreExecute already runs on the UI thread, so this runs at once. The frame takes
            // the blurred view's current size before the snapshot is taken.
            runOnUiThread(new Runnable() {
                public void run() {
                    final ViewGroup.LayoutParams layoutParams = blurFrame.getLayoutParams();
                    layoutParams.width =blurredImage.getWidth();
                    layoutParams.height =blurredImage.getHeight();
                    blurFrame.setLayoutParams(layoutParams);
                }
            });
        }
        @Override
        protected String doInBackground(String... params) {

            return saveBlurredImage(params);
        }

        @Override
        protected void onProgressUpdate(String... params) {
            updateProgress(params);
        }

        @Override
        protected void onPostExecute(String result) {
            finishWithResult(result);
        }
        protected void updateProgress(String... params) {

        }
        protected String saveBlurredImage(String... params) {
            // This is posted from the worker thread and the method returns at once. The post
            // happens before doInBackground returns, so the write is queued ahead of onPostExecute
            // and saveFailed is settled by the time the result is chosen.
            runOnUiThread(new Runnable() {
                public void run() {

                    File photofolder = new File(Environment.getExternalStorageDirectory().toString() + "/MyGallery/Images/");
                    // A failure to create the folder is only logged. The write below then fails,
                    // and the screen returns RESULT_CANCELED.
                    if (!(photofolder.exists()) && !(photofolder.mkdirs())) {
                        Log.d("TravellerLog :: ", "Problem creating Image folder");
                    }
                    String selectedOutputPath = photofolder + "/blurtemp.jpg";
                    Log.d("TAG","PATH:: "+selectedOutputPath);
                    // The drawing cache is a bitmap of the frame as currently laid out and drawn.
                    blurFrame.setDrawingCacheEnabled(true);
                    blurFrame.buildDrawingCache();
                    Bitmap bitmap = blurFrame.getDrawingCache();

                    try (FileOutputStream fileOutputStream = new FileOutputStream(selectedOutputPath)) {
                        // PNG is lossless, so the quality argument of 100 does not change the
                        // bytes written.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        Log.d("TAG","close");
                    } catch (Exception e) {
                        Log.d("TAG","error"+e.toString());
                        saveFailed = true;
                    } finally {
                        Log.d("TAG","final");
                    }

                }
            });
            return "";
        }
        protected void finishWithResult(String result) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Intent resultIntent=new Intent();
                    // The result carries no data, so a caller has to look for the output at the
                    // fixed path. A failed write returns RESULT_CANCELED instead.
                    setResult(saveFailed ? RESULT_CANCELED : RESULT_OK, resultIntent);
                    finish();
                }
            });
        }
    }
}
