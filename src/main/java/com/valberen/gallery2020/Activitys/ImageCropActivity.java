/*
 * Crops the edit screen's current bitmap in an ImageCropView that starts locked to 1:1. Five
 * buttons switch the aspect ratio after a size check. Done writes the cropped bitmap back into
 * ImageEditActivity.editImageView and finishes. The click handler and the save and restore methods
 * act on the crop view and on a cookie-cutter view through separate view ids.
 */
package com.valberen.gallery2020.Activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.valberen.gallery2020.Activitys.Widegt.CookieCutterImageView;
import com.valberen.gallery2020.Activitys.Widegt.imagecrop.view.ImageCropView;
import com.valberen.gallery2020.R;

import unnamed.BaseActivity;

public class ImageCropActivity extends BaseActivity implements View.OnClickListener {
    CookieCutterImageView cookieImage;
    ImageView cancelButton;
    /**
     * Degrees applied to the cookie-cutter view. It grows by 90 per rotate click with no wrap, so
     * the third click gives 270 and the fifth 450.
     */
    int rotation=0;
    ImageCropView cropView;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_crop);
        setupViews();
    }

    private void setupViews() {
        this.cancelButton = findViewById(R.id.cancel_button);
        cropView = findViewById(R.id.crop_layout);
        // The cast needs the edit screen's static image view to hold a BitmapDrawable. Its bitmap
        // goes to the crop view as is.
        BitmapDrawable drawable = (BitmapDrawable) ImageEditActivity.editImageView.getDrawable();
        Bitmap output = drawable.getBitmap();

        cropView.setImageBitmap(output);
        // 1:1 is the starting ratio and is set without the size check the buttons apply.
        cropView.setAspectRatio(1, 1);
        findViewById(R.id.share_button_1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.d("TAG","click 1 : 1");
                if (hasMinimumSize(1, 1)) {
                    cropView.setAspectRatio(1, 1);
                } else {
                    Toast.makeText(ImageCropActivity.this, R.string.message_min_size, Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.share_button_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG","click 3 : 4");

                if (hasMinimumSize(3, 4)) {
                    cropView.setAspectRatio(3, 4);
                } else {
                    Toast.makeText(ImageCropActivity.this, R.string.message_min_size, Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.share_button_4).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.d("TAG","click 4 : 3");

                if (hasMinimumSize(4, 3)) {
                    cropView.setAspectRatio(4, 3);
                } else {
                    Toast.makeText(ImageCropActivity.this, R.string.message_min_size, Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.share_button_16).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.d("TAG","click 16 : 9");

                if (hasMinimumSize(16, 9)) {
                    cropView.setAspectRatio(16, 9);
                } else {
                    Toast.makeText(ImageCropActivity.this, R.string.message_min_size, Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.share_button_9).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.d("TAG","click 9 : 16");

                if (hasMinimumSize(9, 16)) {
                    cropView.setAspectRatio(9, 16);
                } else {
                    Toast.makeText(ImageCropActivity.this, R.string.message_min_size, Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.done_button).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Clicks while the crop view is busy are ignored. A null crop keeps the screen
                // open and shows an error toast.
                if (!cropView.isBusy()) {
                    Bitmap croppedImage = cropView.getCroppedImage();
                    if (croppedImage != null) {
                        // The crop reaches the caller only by replacing the bitmap in the edit
                        // screen's static view. No result is set, so a caller waiting for one gets
                        // the activity default, RESULT_CANCELED.
                        ImageEditActivity.editImageView.setImageBitmap(croppedImage);
                        finish();
                    } else {
                        Toast.makeText(ImageCropActivity.this, R.string.message_error_resize, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Cancel returns RESULT_CANCELED. The other ids act on cookieImage: turning it by the stored
     * rotation, copying its bitmap to the edit screen and finishing, or replacing its bitmap with
     * its cropped one.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel_button:
                Intent resultIntent=new Intent();
                setResult(RESULT_CANCELED, resultIntent);
                finish();
                break;
            case R.id.button_rotate:
                rotation+=90;
                cookieImage.setRotation(rotation);
                break;
            case R.id.image_done:
                BitmapDrawable drawable = (BitmapDrawable) cookieImage.getDrawable();
                Bitmap output = drawable.getBitmap();
                ImageEditActivity.editImageView.setImageBitmap(output);
                finish();
                break;
            case R.id.croplast:
                cookieImage.setImageBitmap(cookieImage.getCroppedBitmap());

                break;
        }
    }

    /**
     * Passes when either side reaches its ratio term, not both: for 16:9 a 20 by 1 bitmap passes
     * while a 15 by 8 bitmap fails. A missing view bitmap counts as too small.
     */
    private boolean hasMinimumSize(int ratioX, int ratioY) {
        Bitmap bitmap = this.cropView.getViewBitmap();
        if (bitmap == null) {
            return false;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        return bitmapWidth >= ratioX || bitmapHeight >= ratioY;
    }
    /**
     * Saves the crop view's state and enables the restore button if it was disabled. The restore
     * button is looked up by id on every call.
     */
    public void onClickSaveButton(View unused) {
        cropView.saveState();
        View localView = findViewById(R.id.button_restore);
        if (!localView.isEnabled())
            localView.setEnabled(true);
    }

    /**
     * Restores whatever the crop view last saved.
     */
    public void onClickRestoreButton(View unused) {
        cropView.restoreState();
    }
}
