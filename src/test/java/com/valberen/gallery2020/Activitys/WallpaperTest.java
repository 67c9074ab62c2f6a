/*
 * Tests WallpapaerCropSetActivity by building it on a generated gradient PNG, then pressing its
 * ratio, save, restore and set-wallpaper buttons. open writes the picture, starts the screen and
 * polls the main looper until Glide hands a bitmap to the ImageCropView. The tests then check the
 * cropped image or the bitmap held by the shadow WallpaperManager. AsyncTask work runs in place on
 * the calling thread unless a test swaps in another executor, and Glide is torn down after each
 * test so its loaded state doesn't carry over.
 */
package com.valberen.gallery2020.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.valberen.gallery2020.Activitys.Widegt.imagecrop.view.ImageCropView;
import com.valberen.gallery2020.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Crop at a ratio and set the crop as wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Both fields are set by open, which every test calls first.
     */
    private WallpapaerCropSetActivity screen;
    private ImageCropView cropView;

    @Before
    public void runTasksInPlace() {
        // With this executor, a task's background work runs inside the call that starts it, so a
        // click's result is ready as soon as the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void dropGlide() {
        // Resets the Glide singleton so each test loads its picture anew.
        Glide.tearDown();
    }

    /** Opens the screen on a w x h picture and waits for Glide to show it. */
    private void open(int w, int h) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Red rises with x and blue with y, so on an 800 wide picture x = 400 gives red
                // 400*255/800 = 127; alpha is fully opaque.
                image.setRGB(x, y, 0xFF000000 | (x * 255 / w) << 16 | (y * 255 / h));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wall" + w + "x" + h + ".png");
        ImageIO.write(image, "png", file);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpapaerCropSetActivity.class)
                .putExtra("uri", file.getPath());
        screen = Robolectric.buildActivity(WallpapaerCropSetActivity.class, intent).setup().get();
        cropView = screen.findViewById(R.id.cropView);
        // Glide decodes off the main thread and posts its result, so the loop idles the looper for
        // up to 10 seconds until the bitmap arrives.
        long end = System.currentTimeMillis() + 10000;
        while (cropView.getViewBitmap() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(cropView.getViewBitmap());
    }

    @Test
    public void wideCropIsSetAsHalfSizeWallpaper() throws Exception {
        open(800, 600);
        Bitmap loaded = cropView.getViewBitmap();
        // The largest 16:9 frame on the loaded picture spans its width.
        int frameWidth = loaded.getWidth();
        // For a 1000 wide picture this gives round(562.5) = 563.
        int frameHeight = Math.round(frameWidth * 9f / 16f);

        screen.findViewById(R.id.btn_ratio_bottom_right).performClick();
        screen.findViewById(R.id.setWallpaperButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        Bitmap wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // The wallpaper is half the frame with integer division, so a 1000x563 frame becomes
        // 500x281.
        assertEquals(frameWidth / 2, wallpaper.getWidth());
        assertEquals(frameHeight / 2, wallpaper.getHeight());
        // Allows 1 px of rounding and still requires a 16:9 shape.
        assertEquals(wallpaper.getWidth() * 9f / 16f, wallpaper.getHeight(), 1f);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theWallpaperIsWrittenOffTheMainThread() throws Exception {
        open(800, 600);
        // The task's work gets a thread of its own, as on a device.
        ExecutorService background = Executors.newSingleThreadExecutor();
        // Replaces the in-place executor from runTasksInPlace for this test only.
        ShadowPausedAsyncTask.overrideExecutor(background);
        screen.findViewById(R.id.setWallpaperButton).performClick();
        // shutdown and awaitTermination return only after the task's background work has ended,
        // without idling the main looper.
        background.shutdown();
        assertTrue(background.awaitTermination(10, TimeUnit.SECONDS));
        // Nothing has run on the main thread since the tap.
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // The bitmap is already set at this point, which proves the write happened on the
        // background thread.
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Idling runs the main-thread part of the task, which shows the toast and finishes the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper update", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ratioTooBigForThePictureIsRefused() throws Exception {
        open(800, 600);
        // Glide's 1000 px override scales every file up, so a picture smaller than 16x9 reaches
        // the view only when set on it directly.
        cropView.setImageBitmap(Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888));
        // Pressing 16:9 on an 8x4 picture is refused with the ratio_not_allowed toast.
        screen.findViewById(R.id.btn_ratio_bottom_right).performClick();

        assertEquals(screen.getString(R.string.ratio_not_allowed), ShadowToast.getTextOfLatestToast());
        Bitmap crop = cropView.getCroppedImage();
        // The crop stays a square of the picture's full height, 4x4, instead of switching to a
        // 16:9 frame.
        assertEquals(4, crop.getWidth());
        assertEquals(4, crop.getHeight());
    }

    @Test
    public void restoreReturnsToTheSavedRatio() throws Exception {
        open(800, 600);
        screen.findViewById(R.id.btn_ratio_bottom_right).performClick();
        Bitmap wide = cropView.getCroppedImage();
        // Saving records the current 16:9 ratio and enables the restore button.
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(screen.findViewById(R.id.btn_restore).isEnabled());
        screen.findViewById(R.id.btn_ratio_top_left).performClick();
        // The top-left ratio gives a square crop, which proves the ratio really changed before the
        // restore.
        assertEquals(cropView.getCroppedImage().getWidth(), cropView.getCroppedImage().getHeight());

        screen.findViewById(R.id.btn_restore).performClick();
        Bitmap restored = cropView.getCroppedImage();
        // Restoring brings back exactly the dimensions of the saved 16:9 crop.
        assertEquals(wide.getWidth(), restored.getWidth());
        assertEquals(wide.getHeight(), restored.getHeight());
    }
}
