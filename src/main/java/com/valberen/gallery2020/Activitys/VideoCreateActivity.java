/*
 * Lets the user pick a video, stack images and text over a preview of it, optionally pick an audio
 * file, and then bake the overlays into a new video. The picked video's URI is set in
 * onActivityResult, and its size and duration arrive later in onPrepared; createVideo refuses to
 * run until that size is known. createVideo draws the overlay frame into a PNG mask sized to the
 * video and runs an ffmpeg-style overlay command through CommandRunner. If audio was chosen, a
 * second command puts that audio under the overlaid video. A shared temp folder under external
 * storage holds the mask, the audio copy and the intermediate video, and it is deleted after
 * success or when the user confirms leaving.
 */
package com.valberen.gallery2020.Activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.valberen.gallery2020.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.AdManager;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.CommandListener;
import unnamed.CommandRunner;
import unnamed.FileMover;
import unnamed.ImagePicker;
import unnamed.OverlayImageView;
import unnamed.OverlayTextView;
import unnamed.ResourceListAdapter;
import unnamed.VideoPicker;

public class VideoCreateActivity extends BaseActivity implements View.OnClickListener {
    private float scale = 1f;
    private float offset = 0f;
    private float margin = 0;
    ImageView closeButton;
    ImageView playButton;
    VideoView videoView;
    RelativeLayout rootLayout;
    FrameLayout drawingLayout;
    CardView imageCard, textCard, audioCard, videoCard;
    /**
     * Both stay 0 until onPrepared fills them, and createVideo uses a 0 here as its "no video yet"
     * signal.
     */
    int videoHeight = 0, videoWidth = 0;
    boolean audioSelected = false;
    /**
     * tempAudioPath is only set after the audio copy into the temp folder succeeds, and the muxing
     * command reads it from there.
     */
    String tempVideoPath = "", tempAudioPath = "";
    /**
     * Orientation flag set in onPrepared: -1 until a video is prepared, 0 when width is less than
     * height, 1 otherwise (so square videos count as 1).
     */
    int weiii = -1;
    /**
     * Holds only a bare file name after createVideo, and gets the video folder prefixed in the
     * first success callback before the second command uses it.
     */
    String outputPath = "";
    private String imagePath;
    FileMover fileMover;
    ProgressBar preparingProgress, progressBar;
    EditText titleEditText;
    LinearLayout textInputLayout, optionLayoutOne, optionLayoutTwo, loadingLayout;
    private GridView itemGrid;
    SharedPreferences sharedPreferences;
    private int count = 0;
    TextView createButton, confirmText, statusText;
    String videoPath;
    String audioPath;
    int audioDuration = 0;
    int videoDuration = 0;
    FrameLayout previewContainer, touchOverlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // findViews must run first, because setListeners, applyThemeColor and showImagePreview all
        // dereference the views and preferences it assigns. The video picker's result comes back
        // later through onActivityResult.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        findViews();
        setListeners();
        launchVideoPicker();
        applyThemeColor();

        showImagePreview();

        AdManager.getInstance(this).countAndShowAd(this);

    }

    /**
     * Adds the image passed in the "uri" intent extra as the first overlay layer, under anything
     * added later.
     */
    private void showImagePreview() {
        OverlayImageView previewImage = new OverlayImageView(this);
        previewImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        previewContainer.addView(previewImage);
    }

    private void setListeners() {
        closeButton.setOnClickListener(this);
        textCard.setOnClickListener(this);
        audioCard.setOnClickListener(this);
        imageCard.setOnClickListener(this);
        touchOverlay.setOnClickListener(this);
        createButton.setOnClickListener(this);
        // moveAudioFile uses fileMover, so audio copying only works after this line has run.
        fileMover = new FileMover(this);
        playButton.setOnTouchListener(new View.OnTouchListener() {
            float x1 = 0, y1 = 0, x2 = 0, y2 = 0, dx = 0;

            // Runs for every touch event it receives, not only a tap, and consumes each one by
            // returning true. For example, a 1080x1920 video has weiii 0 and the card wraps its
            // content. A 1920x1080 one has weiii 1 and gets 210dp, which is 630px on a screen with
            // density 3.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Portrait videos wrap their height, landscape ones get a fixed 210dp card
                ViewGroup.LayoutParams lp = videoCard.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (weiii == 0) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else if (weiii == 1) {
                    lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210, getResources().getDisplayMetrics());
                }
                videoCard.setLayoutParams(lp);
                if (videoView != null && videoPath != "") {
                    videoView.start();
                    // Remembered so that onResume restarts playback only if the user had already
                    // started it.
                    videoStarted = true;
                }
                // Hiding the overlay removes the "tap to continue" layer once playback starts.
                touchOverlay.setVisibility(View.GONE);
                return true;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Called once the VideoView has loaded the URI set in onActivityResult. From here
                // on createVideo can size the mask from these dimensions.
                preparingProgress.setVisibility(View.GONE);
                videoHeight = mp.getVideoHeight();
                videoWidth = mp.getVideoWidth();
                if (videoWidth < videoHeight) {
                    weiii = 0;
                } else {
                    weiii = 1;
                }
                // Duration in milliseconds from MediaPlayer.getDuration.
                videoDuration = mp.getDuration();
                statusText.setText("Tab to contique");
                Log.d("TAG", "Height prepapre: " + videoHeight);
                Log.d("TAG", "width prepapre: " + videoWidth);
            }
        });

    }

    private void applyThemeColor() {
        // Color.parseColor throws on a malformed stored string. The catch then leaves the layout's
        // existing background in place.
        try {
            if (rootLayout != null)
                rootLayout.setBackgroundColor(Color.parseColor(sharedPreferences.getString("themecolor", "#FFFFFF")));
        } catch (Exception e) {
        }
    }

    private void findViews() {
        optionLayoutOne = findViewById(R.id.layout_option_one);
        optionLayoutTwo = findViewById(R.id.layout_option_two);
        textInputLayout = findViewById(R.id.layout_text_entry);
        confirmText = findViewById(R.id.t_confirm_text);
        touchOverlay = findViewById(R.id.touch_overlay);
        statusText = findViewById(R.id.t_status_info);
        loadingLayout = findViewById(R.id.layout_loading_container);
        progressBar = findViewById(R.id.progress_bar);
        videoCard = findViewById(R.id.card_video);
        rootLayout = findViewById(R.id.root_view);
        preparingProgress = findViewById(R.id.progress_processing_image);
        titleEditText = findViewById(R.id.edittext_insert_text);
        previewContainer = findViewById(R.id.frame_image_preview_container);
        // imagePath comes from the launching intent and may be null if the extra was not supplied.
        imagePath = getIntent().getStringExtra("uri");
        closeButton = findViewById(R.id.b_close);
        playButton = findViewById(R.id.b_start_play);
        createButton = findViewById(R.id.t_create_video);
        videoView = findViewById(R.id.vv_video);
        audioCard = findViewById(R.id.card_audio);
        textCard = findViewById(R.id.card_text);
        imageCard = findViewById(R.id.card_image);
        itemGrid = findViewById(R.id.grid_view_item_grid);
        drawingLayout = findViewById(R.id.frame_drawing_layout);
        // Preferences must be loaded here, before applyThemeColor reads the theme color from them.
        sharedPreferences = getSharedPreferences("MyGallery", MODE_PRIVATE);
    }

    private void launchVideoPicker() {
        // The picked file's path is delivered to onActivityResult under VIDEO_PICKER_REQUEST_CODE.
        new VideoPicker.Builder(this)
                .mode(VideoPicker.Mode.GALLERY)
                .directory(VideoPicker.Directory.DEFAULT)
                .extension(VideoPicker.Extension.MP4)
                .enableDebuggingMode(false)
                .build();
        Toast.makeText(VideoCreateActivity.this, "Select a Video", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first returned path is used. Setting the URI starts preparation, which later
        // fires the onPrepared listener.
        if (requestCode == VideoPicker.VIDEO_PICKER_REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> path = data.getStringArrayListExtra(VideoPicker.EXTRA_VIDEO_PATH);
            Log.d("TAG", "*****Path :: " + path.get(0));
            videoView.setVideoURI(Uri.parse(path.get(0)));
            videoPath = path.get(0);
        }
        // Each picked image becomes a new overlay added on top of the previous ones in the preview
        // container.
        if (requestCode == ImagePicker.IMAGE_PICKER_REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> path = data.getStringArrayListExtra(ImagePicker.EXTRA_IMAGE_PATH);
            Log.d("TAG", "*****Path :: " + path.get(0));
            OverlayImageView imageView = new OverlayImageView(this);
            imageView.setImageBitmap(BitmapFactory.decodeFile(path.get(0)));
            previewContainer.addView(imageView);
        }
    }

    /**
     * Routes clicks from the cards, the create button and the close button registered in
     * setListeners. touch_overlay is registered too but has no case here, so its clicks do
     * nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_text:
                itemGrid.setVisibility(View.VISIBLE);
                showItemGrid();
                break;
            case R.id.card_image:
                new ImagePicker.Builder(this)
                        .mode(ImagePicker.Mode.GALLERY)
                        .directory(ImagePicker.Directory.DEFAULT)
                        .enableDebuggingMode(false)
                        .build();
                break;
            case R.id.card_audio:
                DialogProperties properties = new DialogProperties();
                properties.selection_mode = 0;
                properties.selection_type = 0;
                properties.root = new File(String.valueOf(Environment.getExternalStorageDirectory()));
                final FilePickerDialog dialog = new FilePickerDialog(this, properties);
                dialog.setTitle("Select a Audio File");
                dialog.setDialogSelectionListener(new DialogSelectionListener() {
                    // Only files[0] is read. Accepted audio is copied into the temp folder, and
                    // its duration is read from that copy.
                    public void onSelectedFilePaths(String[] files) {
                        Log.d("TAG", "*****AUDIO:: " + files[0].toString());
                        audioPath = files[0].toString();
                        // The extension check is case-sensitive, so "song.mp3" is accepted but
                        // "SONG.MP3" falls into the rejection branch.
                        if (audioPath.endsWith(".mp3") || audioPath.endsWith(".wma") || audioPath.endsWith(".ogg")
                                || audioPath.endsWith(".wav") || audioPath.endsWith(".amr")) {
                            audioSelected = true;
                            File tdir = new File(Environment.getExternalStorageDirectory().toString() + "/MyGallery/Images/.temp/");
                            if (!tdir.exists() && !tdir.mkdirs())
                                Log.d("TravellerLog :: ", "Problem creating Image folder");
                            File temp = new File(audioPath);
                            // The copy keeps the source file name, so picking audio with the same
                            // name again targets the same temp path.
                            String f = tdir + "/" + temp.getName();
                            moveAudioFile(f);
                            // MediaPlayer.create returns null when the file cannot be opened.
                            // audioDuration then keeps its previous value.
                            MediaPlayer mpr = MediaPlayer.create(VideoCreateActivity.this, Uri.parse(f));
                            if (mpr != null) {
                                audioDuration = mpr.getDuration();
                                // The player is only opened to read the duration and is released
                                // right away.
                                mpr.release();
                            }
                            Log.d("TAG", "-----------Finle nameLL " + f + " ----- DDuration:: " + audioDuration);
                        } else {
                            audioSelected = false;
                            Toast.makeText(VideoCreateActivity.this, "Oops, is not audio file", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.t_create_video:
                createVideo();
                break;
            case R.id.b_close:
                finish();
                break;
        }
    }

    /**
     * Copies the selected audio to path p through FileMover and records p as tempAudioPath only
     * when copyFile reports success. Any exception is only logged, and tempAudioPath is left
     * unchanged.
     */
    public void moveAudioFile(String p) {
        try {
            File sourceLocationD = new File(audioPath);
            File targetLocationD = new File(p);
            Log.d("TAG", "sourceLocation:: " + sourceLocationD.toString());
            Log.d("TAG", "targetLocation:: " + targetLocationD.toString());
            // Copied, not moved: the temp folder is deleted afterwards and the user's file stays.
            boolean copied = fileMover.copyFile(sourceLocationD.toString(), targetLocationD.toString());
            if (copied)
                tempAudioPath = targetLocationD.toString();
            else
                Toast.makeText(VideoCreateActivity.this, "Oops, cant get audio", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.d("TAG", "delete exp:: " + e.toString());
        }
    }

    /**
     * Shows a grid of preset titles. A tap copies titles[position] into the edit box, so the
     * grid's positions must line up with that string array.
     */
    private void showItemGrid() {

        final String[] titles = getResources().getStringArray(R.array.sample_titles);
        itemGrid.setAdapter(new ResourceListAdapter(this));
        itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemGrid.setVisibility(View.GONE);
                titleEditText.setVisibility(View.VISIBLE);
                titleEditText.setText(titles[position]);
                textInputLayout.setVisibility(View.VISIBLE);
                // Each item tap replaces this listener. Every confirm tap adds another
                // OverlayTextView built from whatever text is in the box at that moment.
                confirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdManager.getInstance(getApplicationContext()).countAndShowAd(getApplicationContext());
                        // The keyboard is hidden before the text view is added so the preview is
                        // not left covered.
                        AppState.hideKeyboard(VideoCreateActivity.this);
                        OverlayTextView titleTextView = new OverlayTextView(VideoCreateActivity.this);
                        titleTextView.setText(titleEditText.getText().toString());
                        titleEditText.setVisibility(View.GONE);
                        textInputLayout.setVisibility(View.GONE);
                        previewContainer.addView(titleTextView);
                    }
                });
            }
        });
    }

    /**
     * Two stages. First the overlay layer is saved as a PNG mask the size of the video and laid
     * over every frame. Then, if audio was selected, the audio is muxed in with a second command.
     */
    private void createVideo() {
        // The mask is sized to the video, which is known once the video is prepared.
        if (videoWidth == 0 || videoHeight == 0) {
            Toast.makeText(VideoCreateActivity.this, "Select a Video", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading layout stays visible until a success or failure callback hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        Toast.makeText(VideoCreateActivity.this, "Creating Video..", Toast.LENGTH_SHORT).show();
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/MyGallery/Images/.temp/");
        if (!folder.exists() && !folder.mkdirs())
            Log.d("TravellerLog :: ", "Problem creating Image folder");
        // Render the overlay layer to a PNG mask that is laid over the video
        String t_mp_path = folder + "/mask.png";
        Log.d("TAG", "PATH:: " + t_mp_path);
        // The drawing cache has to be enabled and built before getDrawingCache returns the layer's
        // current pixels.
        drawingLayout.setDrawingCacheEnabled(true);
        drawingLayout.buildDrawingCache();
        // Stretches the on-screen layer to the video's pixel size so that overlay=0:0 covers the
        // whole frame. For example, a 1080x608 layer becomes a 1920x1080 mask, with filtering off.
        Bitmap bm = Bitmap.createScaledBitmap(drawingLayout.getDrawingCache(), videoWidth, videoHeight, false);
        try (FileOutputStream out = new FileOutputStream(t_mp_path)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            Log.d("TAG", "close");
        } catch (Exception e) {
            Log.d("TAG", "error" + e.toString());
            loadingLayout.setVisibility(View.GONE);
            Toast.makeText(VideoCreateActivity.this, "Fail to create Video", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Runs on both success and failure, so the cached bitmap is always released.
            drawingLayout.destroyDrawingCache();
            Log.d("TAG", "final");
        }
        final File vdir = new File(Environment.getExternalStorageDirectory().toString() + "/MyGallery/video/");
        if (!vdir.exists() && !vdir.mkdirs())
            Log.d("TravellerLog :: ", "Problem creating Image folder");
        // With a selected audio the overlaid video is only an intermediate file in the temp folder
        String videoName = new SimpleDateFormat("yyyyMMddHHmm'.mp4'").format(new Date());
        if (audioSelected) {
            tempVideoPath = folder + "/" + videoName;
        } else {
            tempVideoPath = vdir + "/" + videoName;
        }
        Log.d("TAG", "VIDEO PATH:: " + tempVideoPath);
        // Overlays the mask at the top-left corner of the picked video, converts to yuv420p and
        // copies the original audio unchanged. The paths are joined with spaces, so each path must
        // be a single token.
        String command = "-i " + videoPath + " -i " +
                t_mp_path + " -filter_complex overlay=0:0 -pix_fmt yuv420p -c:a copy " + tempVideoPath;
        // Computed before the first command starts, so both stages share the same minute-based
        // name.
        outputPath = new SimpleDateFormat("yyyyMMddHHmm'.mp4'").format(new Date());
        Log.d("TAG", "VIDEO DURATIOn:: " + videoDuration);
        Long.valueOf(videoDuration);
        // The first stage either goes on to the audio stage or finishes directly, depending on
        // audioSelected.
        CommandRunner.execute(command, 0L, new CommandListener() {

            @Override
            public void onSuccess() {
                Log.d("TAG", "OnSuccess");
                if (audioSelected) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    // Take the video stream of the overlaid video and the audio stream of the selected audio
                    outputPath = vdir + "/" + outputPath;
                    // Stream copy with no re-encoding. The output takes the first video stream of
                    // the overlaid file and the first audio stream of the copied audio, dropping
                    // the video's own sound.
                    String cmd = "-i " + tempVideoPath + " -i " + tempAudioPath + " -c copy -map 0:v:0 -map 1:a:0 " + outputPath;
                    Log.d("TAG:: ", "commnad::" + cmd);
                    Log.d("TAG:: ", "temp_vvideo paht::" + tempVideoPath);
                    Log.d("TAG:: ", "audio path::" + audioPath.replace(" ", "%20"));
                    Log.d("TAG:: ", "filnal out::" + outputPath);
                    CommandRunner.execute(cmd, 0L, new CommandListener() {
                        @Override
                        public void onSuccess() {
                            Log.d("TAG", "OnSuccess");
                            // Registers the finished file with the media scanner so gallery apps
                            // can list it.
                            MediaScannerConnection.scanFile(VideoCreateActivity.this, new String[]{outputPath}
                                    , null, new MediaScannerConnection.OnScanCompletedListener() {
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.d("TAG", "Scn complete path :: " + path);
                                            Log.d("TAG", "Scn complete uri:: " + uri);
                                        }
                                    });
                            AppState.isSaving = true;
                            // UI changes in this callback are posted to the main thread through
                            // runOnUiThread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    loadingLayout.setVisibility(View.GONE);
                                    Toast.makeText(VideoCreateActivity.this, "Video Created", Toast.LENGTH_SHORT).show();
                                }
                            });
                            // The temp folder, holding the mask, the intermediate video and the
                            // audio copy, is removed only after the final file exists.
                            File tempDir = new File(Environment.getExternalStorageDirectory().toString() + "/MyGallery/Images/.temp/");
                            Log.d("TAG", "***Dir:: " + tempDir.toString());
                            deleteRecursive(tempDir);
                            finish();
                        }

                        @Override
                        public void onFailure() {
                            Log.d("TAG", "OnFailer");
                            loadingLayout.setVisibility(View.GONE);
                            Toast.makeText(VideoCreateActivity.this, "Fail to create Video", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onProgress(float v) {
                            Log.d("TAG", "*-+*-+ Proecss:: " + v);
                        }
                    });
                } else {
                    // With no audio, the first command's output already sits in the video folder
                    // and is the final file.
                    MediaScannerConnection.scanFile(VideoCreateActivity.this, new String[]{tempVideoPath}
                            , null, new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                    Log.d("TAG", "Scn complete path :: " + path);
                                    Log.d("TAG", "Scn complete uri:: " + uri);
                                }
                            });
                    AppState.isSaving = true;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            loadingLayout.setVisibility(View.GONE);
                            Toast.makeText(VideoCreateActivity.this, "Video Created", Toast.LENGTH_SHORT).show();
                        }
                    });
                    File tempDir = new File(Environment.getExternalStorageDirectory().toString() + "/MyGallery/Images/.temp/");
                    Log.d("TAG", "***Dir:: " + tempDir.toString());
                    deleteRecursive(tempDir);
                    finish();
                }
            }

            @Override
            public void onFailure() {
                Log.d("TAG", "OnFailer");
                loadingLayout.setVisibility(View.GONE);
                Toast.makeText(VideoCreateActivity.this, "Fail to create Video", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(float v) {
                Log.d("TAG", "*-+*-+ Proecss:: " + v);
            }
        });
    }

    /**
     * Deletes a directory tree depth-first. It returns true if the path does not exist, and false
     * for null, for a plain file (which it leaves in place) or at the first failed delete. For
     * example, a .temp folder holding mask.png and a nested folder is emptied, nested folder
     * first, before .temp itself is deleted. A failure partway leaves the rest of the tree in
     * place.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory == null) return false;
        if (!fileOrDirectory.exists()) return true;
        if (!fileOrDirectory.isDirectory()) return false;
        String[] children = fileOrDirectory.list();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                File child = new File(fileOrDirectory, children[i]);
                if (child.isDirectory()) {
                    if (!deleteRecursive(child)) return false;
                } else {
                    if (!child.delete()) return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    private boolean videoStarted = false;

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only if the user started it earlier through the play button.
        if (videoStarted && videoView != null && videoPath != "")
            videoView.start();
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving. Yes deletes the temp folder and closes the activity. No only
        // dismisses the dialog and keeps the current edits.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Exit");
        dialogBuilder.setMessage("Do you want Exit?");
        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                File tempDir = new File(Environment.getExternalStorageDirectory().toString() + "/MyGallery/Images/.temp/");
                Log.d("TAG", "***Dir:: " + tempDir.toString());
                deleteRecursive(tempDir);
                finish();
            }
        });
        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }

}
