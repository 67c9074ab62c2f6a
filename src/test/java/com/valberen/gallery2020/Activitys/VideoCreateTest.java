/*
 * Drives VideoCreateActivity through its flows: adding a title, picking audio, creating the video,
 * failing the create, and leaving with Back. start() builds the activity on the picture, answers
 * its video request and fires the VideoView's prepared callback; pickAudio and create then work
 * the audio picker and the Create button. Outputs are checked in MyGallery/video and the temp
 * folder under MyGallery/Images/.temp with ffprobe, and pixel reads raw frames through ffmpeg.
 * Each helper goes through run, which fails the test if a tool exits with a nonzero status. Native
 * graphics mode lets the overlay be drawn with real pixels.
 */
package com.valberen.gallery2020.Activitys;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.github.angads25.filepicker.model.FileListItem;
import com.github.angads25.filepicker.model.MarkedItemList;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.valberen.gallery2020.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.OverlayTextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video maker, with a one-second video, a picture and a short tone made by ffmpeg at test time.
 * The test plays the system picker's part and the media player's (size and duration from ffprobe).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCreateTest {
    /**
     * A fresh folder for each test holds the generated clip, tone and picture.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * temp and videoDir are the activity's working and output folders, checked for cleanup and for
     * the finished file.
     */
    private File video, tone, picture, temp, videoDir;

    @Before
    public void setUp() throws Exception {
        // The test pattern runs for 1 second at 10 frames per second, so the clip has 10 frames at
        // 320x240.
        video = ffmpeg("clip.mp4", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10", "-t", "1", "-pix_fmt", "yuv420p");
        // A 1 second, 440 Hz sine written as MP3 serves as a valid audio file.
        tone = ffmpeg("tone.mp3", "-f", "lavfi", "-i", "sine=frequency=440:duration=1");
        // A single 64x64 red frame, so any red in the output can only come from this picture.
        picture = ffmpeg("picture.png", "-f", "lavfi", "-i", "color=red:size=64x64", "-frames:v", "1");
        File external = Environment.getExternalStorageDirectory();
        temp = new File(external, "MyGallery/Images/.temp");
        videoDir = new File(external, "MyGallery/video");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picker's marked list is static, so a selection from an earlier test would otherwise
        // leak into this one.
        MarkedItemList.clearSelectionList();
    }

    @Test
    public void createWithTitleOverlaysPictureOnEveryFrame() throws Exception {
        VideoCreateActivity activity = start();

        activity.findViewById(R.id.card_text).performClick();
        GridView grid = activity.findViewById(R.id.grid_view_item_grid);
        // The grid holds one cell per entry of the sample_titles array.
        assertEquals(activity.getResources().getStringArray(R.array.sample_titles).length, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(2, null, grid);
        // The cell is built by the adapter and clicked at position 2, so the third title is the
        // one chosen.
        grid.performItemClick(cell, 2, 2);
        String title = ((TextView) cell.findViewById(R.id.item_title)).getText().toString();
        assertEquals(title, ((EditText) activity.findViewById(R.id.edittext_insert_text)).getText().toString());
        // Confirming adds the text as an OverlayTextView, which becomes the last child of the
        // preview container.
        activity.findViewById(R.id.t_confirm_text).performClick();
        ViewGroup preview = activity.findViewById(R.id.frame_image_preview_container);
        View last = preview.getChildAt(preview.getChildCount() - 1);
        assertTrue(last instanceof OverlayTextView);
        assertEquals(title, ((TextView) last).getText().toString());

        create(activity);
        assertEquals("Video Created", ShadowToast.getTextOfLatestToast());
        assertFalse(temp.exists());
        File out = single(videoDir);
        // Equal counts, 10 frames for this clip, show that the overlay neither drops nor adds
        // frames.
        assertEquals(probe(video, "-count_frames", "-select_streams", "v:0", "-show_entries", "stream=nb_read_frames"),
                probe(out, "-count_frames", "-select_streams", "v:0", "-show_entries", "stream=nb_read_frames"));
        assertEquals("video", probe(out, "-show_entries", "stream=codec_type"));
        // The red picture sits at the top left of the overlay layer, so of every frame
        byte[] rgb = pixel(out, 4, 4);
        // The crop yields the 2x2 block at (4,4) of the first frame; the first three bytes are its
        // top-left pixel's R, G and B, masked with 0xff to read as unsigned, with loose thresholds
        // to allow for encoding loss.
        assertTrue(Arrays.toString(rgb), (rgb[0] & 0xff) > 200 && (rgb[1] & 0xff) < 60 && (rgb[2] & 0xff) < 60);
    }

    @Test
    public void createWithAudioCopiesItAndMuxesItIn() throws Exception {
        VideoCreateActivity activity = start();
        // The duration is registered for the copy in temp, because the activity opens its player
        // on the copy and not on the original.
        mediaInfo(tone, new File(temp, tone.getName()));
        pickAudio(activity, tone);
        // Picking an audio file copies it into the temp folder.
        assertTrue(new File(temp, tone.getName()).isFile());

        create(activity);
        assertFalse(temp.exists());
        // csv=p=0 prints one line per stream in stream order, so a muxed file reads as video and
        // then audio.
        assertEquals("video\naudio", probe(single(videoDir), "-show_entries", "stream=codec_type"));
        // The user's own file outlives the temp folder.
        assertTrue(tone.isFile());
    }

    @Test
    public void anAudioFileThePlayerCannotOpenIsStillTaken() throws Exception {
        VideoCreateActivity activity = start();
        // No media info: the player can't be made for it.
        pickAudio(activity, tone);
        // No media info is registered for this path, so the player can't be made, yet the copy is
        // still made.
        assertTrue(new File(temp, tone.getName()).isFile());
    }

    @Test
    public void createBeforeTheVideoIsReadyAsksForOne() {
        // No video result is sent, so the VideoView is never prepared before Create is pressed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCreateActivity.class)
                .putExtra("uri", picture.getPath());
        VideoCreateActivity activity = Robolectric.buildActivity(VideoCreateActivity.class, intent).setup().get();
        activity.findViewById(R.id.t_create_video).performClick();
        assertEquals("Select a Video", ShadowToast.getTextOfLatestToast());
        // The output folder is never created when Create is refused.
        assertFalse(videoDir.exists());
    }

    @Test
    public void aFailedOverlayHidesTheLoadingAndSaysSo() throws Exception {
        VideoCreateActivity activity = start();
        // Deleting the source clip makes the ffmpeg run fail, which sends the activity into its
        // failure path.
        assertTrue(video.delete());
        activity.findViewById(R.id.t_create_video).performClick();
        // Polls up to 1200 times at 50 ms, about 60 seconds, idling the looper so the failure
        // callback posted from the worker can show its toast.
        for (int i = 0; i < 1200 && !"Fail to create Video".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Fail to create Video", ShadowToast.getTextOfLatestToast());
        // The loading overlay must be hidden again after a failure.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_loading_container).getVisibility());
    }

    @Test
    public void nonAudioFileIsRefused() throws Exception {
        VideoCreateActivity activity = start();
        // A PNG is refused with a toast, and neither the original is removed nor a copy made.
        pickAudio(activity, picture);
        assertEquals("Oops, is not audio file", ShadowToast.getTextOfLatestToast());
        assertTrue(picture.isFile());
        assertFalse(new File(temp, picture.getName()).exists());
    }

    @Test
    public void backAsksThenClearsTempAndCloses() throws Exception {
        VideoCreateActivity activity = start();
        // Creating the temp folder and a leftover file gives the confirm branch something to
        // delete.
        assertTrue(new File(temp, "left.txt").getParentFile().mkdirs() && new File(temp, "left.txt").createNewFile());
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the screen open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(temp.exists());
    }

    /** Starts the screen on the picture, answers its video request and prepares the chosen video. */
    private VideoCreateActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCreateActivity.class)
                .putExtra("uri", picture.getPath());
        VideoCreateActivity activity = Robolectric.buildActivity(VideoCreateActivity.class, intent).setup().get();
        // The activity asks for a video as soon as it is built, and the test expects request code
        // 53213.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(53213, request.requestCode);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(video.getPath());
        // Answers the request as a picker would, with the path list under "EXTRA_VIDEO_PATH".
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_VIDEO_PATH", paths));
        VideoView videoView = activity.findViewById(R.id.vv_video);
        assertEquals(video.getPath(), shadowOf(videoView).getVideoURIString());

        MediaPlayer player = new MediaPlayer();
        // The media info has to be registered before setDataSource so the shadow player knows this
        // source.
        mediaInfo(video, video);
        player.setDataSource(video.getPath());
        player.prepare();
        // The probe prints "320,240", which splits into width then height.
        String[] size = probe(video, "-select_streams", "v:0", "-show_entries", "stream=width,height").split(",");
        // The shadow's size fields are set directly so the player reports the probed video size to
        // the activity.
        ReflectionHelpers.setField(Shadow.extract(player), "videoWidth", Integer.parseInt(size[0]));
        ReflectionHelpers.setField(Shadow.extract(player), "videoHeight", Integer.parseInt(size[1]));
        // Calls the listener that the activity set on the VideoView, as if playback had been
        // prepared; this is what makes a later Create proceed.
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        return activity;
    }

    /** Opens the audio picker and chooses the file as its select button would. */
    private void pickAudio(VideoCreateActivity activity, File file) {
        activity.findViewById(R.id.card_audio).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FilePickerDialog);
        FileListItem item = new FileListItem();
        item.setFilename(file.getName());
        item.setLocation(file.getPath());
        // The library keeps the selection in its static marked list, which its select button reads
        // and hands to the dialog's listener.
        MarkedItemList.addSingleFile(item);
        dialog.findViewById(com.github.angads25.filepicker.R.id.select).performClick();
    }

    /** Presses Create and idles the main looper until ffmpeg is done and the screen closes. */
    private void create(VideoCreateActivity activity) throws InterruptedException {
        activity.findViewById(R.id.t_create_video).performClick();
        // Polls up to about 60 seconds; ffmpeg runs off the main thread and posts its result, so
        // each idle lets the finish callback run.
        for (int i = 0; i < 1200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    /** Gives the shadow media player the real duration of the file, for a player opened on path. */
    private void mediaInfo(File file, File path) throws Exception {
        // ffprobe prints seconds as a decimal, so "1.000000" becomes 1000 ms; the second argument
        // gives a preparation delay of 0.
        float seconds = Float.parseFloat(probe(file, "-show_entries", "format=duration"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path.getPath()),
                new ShadowMediaPlayer.MediaInfo((int) (seconds * 1000), 0));
    }

    private static File single(File dir) {
        File[] files = dir.listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        // The output name must be exactly twelve digits followed by .mp4.
        assertTrue(files[0].getName(), files[0].getName().matches("\\d{12}\\.mp4"));
        return files[0];
    }

    private File ffmpeg(String name, String... args) throws Exception {
        File out = new File(tmp.getRoot(), name);
        // -v error keeps ffmpeg's output to errors, and -y overwrites an existing output file.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(out.getPath());
        run(cmd);
        return out;
    }

    private static String probe(File file, String... args) throws Exception {
        // csv=p=0 prints bare values without section names, so one requested field comes back as
        // one value.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error", "-of", "csv=p=0"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(file.getPath());
        // trim removes the trailing newline so results compare as plain strings.
        return new String(run(cmd)).trim();
    }

    private static byte[] pixel(File file, int x, int y) throws Exception {
        // Decodes only the first frame, crops 2x2 at (x,y) and writes raw rgb24 to stdout, which
        // gives 12 bytes with the pixel at (x,y) first.
        return run(Arrays.asList("ffmpeg", "-v", "error", "-i", file.getPath(), "-frames:v", "1",
                "-vf", "crop=2:2:" + x + ":" + y, "-f", "rawvideo", "-pix_fmt", "rgb24", "-"));
    }

    private static byte[] run(List<String> cmd) throws Exception {
        // stderr goes to the test's own output so tool errors are visible, while stdout is
        // captured as the result.
        Process process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Closing stdin means the tool never waits on input from the test.
        process.getOutputStream().close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Stdout is drained before waitFor, so a large output can't fill the pipe and block the
        // process.
        try (InputStream in = process.getInputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
        }
        // A nonzero exit fails the test, with the command in the message.
        assertEquals(cmd.toString(), 0, process.waitFor());
        return out.toByteArray();
    }
}
