package com.valberen.gallery2020.Activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valberen.gallery2020.R;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.IconGridAdapter;
import unnamed.TextOptionAdapter;

/**
 * Editor for one picture. The picture lives in the static editImageView, which the crop, blur and
 * filter screens read and write directly; stickers and a text label are laid over it, and save
 * writes everything the frame shows as a new JPEG beside the original.
 */
public class ImageEditActivity extends BaseActivity implements View.OnClickListener {
    public static final int BLUR_REQUEST = 301;

    /** The image being edited, shared with ImageCropActivity, ImageBlurActivity and FilterActivty. */
    public static ImageView editImageView;
    /** Sticker art shown by IconGridAdapter. */
    public static int[] stickerIcons = {R.drawable.sticker_red, R.drawable.sticker_yellow, R.drawable.sticker_green,
            R.drawable.sticker_blue, R.drawable.sticker_purple, R.drawable.sticker_orange};
    /** The text laid over the picture, set by TextOptionAdapter. */
    public static TextView optionLabel;
    /** The text options dialog, closed by TextOptionAdapter. */
    public static Dialog optionDialog;

    String imageUri;
    FrameLayout editFrame;
    ImageView stickerImage;
    Dialog stickerDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        imageUri = getIntent().getStringExtra("uri");
        editFrame = findViewById(R.id.edit_frame);
        editImageView = findViewById(R.id.edit_image);
        stickerImage = findViewById(R.id.sticker_image);
        optionLabel = findViewById(R.id.option_label);
        findViewById(R.id.edit_back).setOnClickListener(this);
        findViewById(R.id.edit_save).setOnClickListener(this);
        findViewById(R.id.edit_crop).setOnClickListener(this);
        findViewById(R.id.edit_blur).setOnClickListener(this);
        findViewById(R.id.edit_filter).setOnClickListener(this);
        findViewById(R.id.edit_sticker).setOnClickListener(this);
        findViewById(R.id.edit_text).setOnClickListener(this);
        stickerImage.setOnTouchListener(new DragListener());
        optionLabel.setOnTouchListener(new DragListener());

        // A BitmapDrawable is needed: the crop, blur and filter screens cast to it.
        Bitmap bitmap = imageUri == null ? null : decodeSampled(imageUri, 2048);
        if (bitmap != null) {
            editImageView.setImageBitmap(bitmap);
        } else {
            Toast.makeText(this, R.string.edit_cant_open, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Decodes the file with the smallest power-of-two reduction that keeps both sides within
     * maxSide. Returns null when the file is no picture.
     */
    static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / sample > maxSide || options.outHeight / sample > maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_back:
                finish();
                break;
            case R.id.edit_crop:
                startActivity(new Intent(this, ImageCropActivity.class));
                break;
            case R.id.edit_blur:
                startActivityForResult(new Intent(this, ImageBlurActivity.class), BLUR_REQUEST);
                break;
            case R.id.edit_filter:
                Intent filterIntent = new Intent(this, FilterActivty.class);
                filterIntent.putExtra("uri", imageUri);
                startActivity(filterIntent);
                break;
            case R.id.edit_sticker:
                showStickerDialog();
                break;
            case R.id.edit_text:
                showTextDialog();
                break;
            case R.id.edit_save:
                saveImage();
                break;
        }
    }

    private void showStickerDialog() {
        stickerDialog = new Dialog(this);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new IconGridAdapter(this));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stickerImage.setImageResource(stickerIcons[position]);
                stickerImage.setVisibility(View.VISIBLE);
                stickerDialog.dismiss();
            }
        });
        stickerDialog.setContentView(grid);
        stickerDialog.show();
    }

    private void showTextDialog() {
        optionDialog = new Dialog(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new TextOptionAdapter(this, getResources().getStringArray(R.array.edit_text_options)));
        optionDialog.setContentView(list);
        optionDialog.show();
    }

    /**
     * Draws the frame (picture, sticker and label) into a bitmap and writes it as a JPEG named
     * after the original with the time appended, in the original's folder.
     */
    private void saveImage() {
        Bitmap result;
        if (editImageView.getWidth() > 0 && editImageView.getHeight() > 0) {
            // The frame grows to fit the text and the sticker, so only the picture's part of it is
            // kept, with the overlays drawn over it.
            result = Bitmap.createBitmap(editImageView.getWidth(), editImageView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.translate(-editImageView.getLeft(), -editImageView.getTop());
            editFrame.draw(canvas);
        } else {
            result = ((BitmapDrawable) editImageView.getDrawable()).getBitmap();
        }
        File source = new File(imageUri);
        File folder = source.getParentFile();
        if (folder == null || !folder.canWrite()) {
            folder = new File(Environment.getExternalStorageDirectory(), "MyGallery/Images");
            folder.mkdirs();
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File output = new File(folder, name + "_edit_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(output);
            result.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            Toast.makeText(this, R.string.edit_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        MediaScannerConnection.scanFile(this, new String[]{output.getAbsolutePath()}, null, null);
        // The album lists reload when they see this flag.
        AppState.isSaving = true;
        Toast.makeText(this, getString(R.string.edit_saved, output.getAbsolutePath()), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BLUR_REQUEST && resultCode == RESULT_OK) {
            String blurPath = Environment.getExternalStorageDirectory().toString() + "/MyGallery/Images/blurtemp.jpg";
            Bitmap blurred = BitmapFactory.decodeFile(blurPath);
            if (blurred != null) {
                editImageView.setImageBitmap(blurred);
            }
        }
    }

    /**
     * Moves the touched overlay with the finger.
     */
    class DragListener implements View.OnTouchListener {
        float lastX;
        float lastY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
            }
            return true;
        }
    }
}
