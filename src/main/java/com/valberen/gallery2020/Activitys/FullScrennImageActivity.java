/*
 * Shows one image from the file path passed in the "fullscruri" extra and lets the user restore
 * it, or delete it for good after confirming. BinUnhideActivty.title picks the mode: "Bin" shows
 * both buttons, while any other title shows only the restore button, relabelled "UnHide Me". After
 * a successful restore or delete, both paths set AppState.isProcessing, remove the entry at
 * AppState.cropWidth from BinUnhideActivty.filePaths, and finish.
 */
package com.valberen.gallery2020.Activitys;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valberen.gallery2020.R;

import java.io.File;

import unnamed.AdManager;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.FileMover;

public class FullScrennImageActivity extends BaseActivity implements View.OnClickListener {

    ImageView previewImage;
    TextView deleteButton,restoreButton;
    ImageView backButton;
    /**
     * One string is used both as a Uri for display and as a File path for moving or deleting.
     */
    String imagePath ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_scrren_image);
        bindViews();
        setClickListeners();
        // Must be read before any click can reach moveImage or deleteImage.
        imagePath =getIntent().getStringExtra("fullscruri");
        Log.d("TAG","****fulll"+imagePath);
        previewImage.setImageURI(Uri.parse(imagePath));
        // Counts this screen view with AdManager, which may show an ad.
        AdManager.getInstance(this).countAndShowAd(this);
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Precondition: BinUnhideActivty.title must be non-null. The comparison is case-sensitive,
        // so "bin" takes the else branch.
        if (BinUnhideActivty.title.equals("Bin")){
            restoreButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }else {
            restoreButton.setVisibility(View.VISIBLE);
            restoreButton.setText("UnHide Me");
            deleteButton.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        backButton = findViewById(R.id.back_button_full);
        previewImage = findViewById(R.id.full_image);
        restoreButton =findViewById(R.id.restore_button);
        deleteButton =findViewById(R.id.deleteButton);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button_full:
                finish();
                break;
            case R.id.restore_button:
                moveImage(imagePath);
                break;
            case R.id.deleteButton:
                // Deleting asks for confirmation first. Only "Yes" calls deleteImage, and "No"
                // just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Delete");
                builder.setMessage("Are you sure to permanetly delete?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        deleteImage(imagePath);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                break;
        }
    }


    /**
     * Builds the target only from the source file's name, replacing every '|' with '/'. For
     * example, a file named "|storage|pics|a.jpg" gets the target "/storage/pics/a.jpg". The list
     * and shared state change only when moveFile reports success.
     */
    private void moveImage(String uri) {
        try{
            File source = new File((uri));
            File target = new File(source.getName().replace("|", "/"));
            Log.d("TAG","sourceLocation:: "+ source.toString());
            Log.d("TAG","targetLocation:: "+ target.toString());
            FileMover mover = new FileMover(this);
            if (mover.moveFile(source.toString(), target.toString())) {
                Toast.makeText(this,"Move Done",Toast.LENGTH_SHORT).show();
                AppState.isProcessing = true;
                BinUnhideActivty.filePaths.remove(AppState.cropWidth);
                // The scan requests below still go out after finish().
                finish();
                // Scans both the old and the new path so the media index is updated for each
                // location. The callbacks only log.
                MediaScannerConnection.scanFile(
                        this,
                        new String[] { source.toString() },
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path,
                                                        Uri uri) {
                                Log.d("TAG", "Scn complete path :: " + path);
                                Log.d("TAG", "Scn complete uri:: " + uri);

                            }
                        });
                MediaScannerConnection.scanFile(
                        this,
                        new String[] { target.toString() },
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path,
                                                        Uri uri) {
                                Log.d("TAG", "Scn complete path :: " + path);
                                Log.d("TAG", "Scn complete uri:: " + uri);
                            }
                        });
            } else {
                Toast.makeText(this,"Cant Move",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Log.d("TAG","restyore expetion uri:: "+ e.toString());
        }
    }

    /**
     * File.delete reports failure by returning false rather than throwing. Either way the toast
     * appears and the image stays listed.
     */
    private void deleteImage(String uri) {
        Log.d("TAG", "de uri:: " + uri);
        File file = new File(uri);
        try {
            if (!file.delete()) {
                Toast.makeText(this, "Failed to Delete", Toast.LENGTH_SHORT).show();
                return;
            }
            // This state changes only after delete has returned true.
            AppState.isProcessing = true;
            BinUnhideActivty.filePaths.remove(AppState.cropWidth);
            finish();
        } catch (Exception e) {
            Toast.makeText(this, "Failed to Delete", Toast.LENGTH_SHORT).show();
        }
    }

}
