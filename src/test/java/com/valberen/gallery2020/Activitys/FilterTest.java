/*
 * Opens the editor on a 40x30 four-colour picture, opens the filter screen from it, and checks
 * what each kind of choice leaves in the editor's image view. setUp runs AsyncTasks inline, so a
 * tap's result reaches the editor before the test reads it; one test puts the work on a background
 * thread to show it runs off the main looper. Rows are bound by hand through the adapter, so they
 * need not be laid out.
 */
package com.valberen.gallery2020.Activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.valberen.gallery2020.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.ImageFilter;

/** The filter screen writes each choice into the editor's image. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    private FilterActivty screen;

    @Before
    public void openFromEditor() throws Exception {
        // The screen's AsyncTasks run in place, as on a device once their posts are handled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // 40x30 picture of four coloured quarters.
        BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB);
        int[] quarters = {0xFFC83C28, 0xFF2896C8, 0xFF50B450, 0xFFDCC864};
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                // (y/15)*2 + x/20 picks quarter 0 top-left, 1 top-right, 2 bottom-left, 3
                // bottom-right; e.g. (25, 20) gives 1*2 + 1 = 3.
                picture.setRGB(x, y, quarters[(y / 15) * 2 + x / 20]);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        ImageIO.write(picture, "png", file);

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra("uri", file.getPath());
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.edit_filter).performClick();
        Intent filters = shadowOf(editor).getNextStartedActivity();
        assertEquals(FilterActivty.class.getName(), filters.getComponent().getClassName());
        screen = Robolectric.buildActivity(FilterActivty.class, filters).setup().get();
        // originalBitmap is static on the filter screen; its top-left pixel must be the first
        // quarter's colour, showing the editor's picture arrived unchanged.
        assertEquals(0xFFC83C28, FilterActivty.originalBitmap.getPixel(0, 0));
    }

    @Test
    public void grayThumbLeavesEditorGray() {
        screen.findViewById(R.id.gray_thumb).performClick();

        Bitmap result = editorBitmap();
        // The editor gets results at half the picture's size, 20x15.
        assertEquals(20, result.getWidth());
        assertEquals(15, result.getHeight());
        for (int p : pixels(result)) {
            // Gray means red, green and blue are equal in every pixel.
            int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
            assertTrue(r == g && g == b);
        }
    }

    @Test
    public void presetTapChangesEditorPixelsAndTheFirstGivesThePictureBack() {
        tap(screen.findViewById(R.id.previewList), 1);

        Bitmap result = editorBitmap();
        // The same half-size scaling without a filter: what an unfiltered result must equal.
        Bitmap half = Bitmap.createScaledBitmap(FilterActivty.originalBitmap, 20, 15, false);
        assertEquals(20, result.getWidth());
        assertFalse(Arrays.equals(pixels(half), pixels(result)));

        tap(screen.findViewById(R.id.previewList), 0);
        // Item 0 carries no filter, so it brings back the unfiltered half-size picture exactly.
        assertArrayEquals(pixels(half), pixels(editorBitmap()));
    }

    @Test
    public void aPresetIsWorkedOutOffTheMainThread() throws InterruptedException {
        // The task's work gets a thread of its own, as on a device.
        ExecutorService background = Executors.newSingleThreadExecutor();
        // Replaces the inline executor from setUp for this test only.
        ShadowPausedAsyncTask.overrideExecutor(background);
        List<Boolean> onMain = new ArrayList<>();
        // Calls the listener method directly with a filter that records, on each process call,
        // whether it ran on the main looper.
        screen.onFilterChanged(new ImageFilter() {
            @Override
            public Bitmap process(Bitmap source) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
                return super.process(source);
            }
        });
        background.shutdown();
        assertTrue(background.awaitTermination(10, TimeUnit.SECONDS));
        // Waits for the background work, then idles the main looper so posted results reach the
        // editor.
        shadowOf(Looper.getMainLooper()).idle();
        // process runs twice, both times off the main thread.
        assertEquals(Arrays.asList(false, false), onMain);
        assertEquals(20, editorBitmap().getWidth());
    }

    @Test
    public void filterCellTapSetsGrayscaleMatrixOnEditor() {
        // Position 7 of the filter grid is the gray cell.
        tap(screen.findViewById(R.id.filter_recycler), 7);

        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) ImageEditActivity.editImageView.getColorFilter()).getColorMatrix(matrix);
        // Each colour row uses the same weights for red, green and blue, so all three outputs
        // match; alpha passes through.
        float[] gray = {
                0.213f, 0.715f, 0.072f, 0, 0,
                0.213f, 0.715f, 0.072f, 0, 0,
                0.213f, 0.715f, 0.072f, 0, 0,
                0, 0, 0, 1f, 0};
        assertArrayEquals(gray, matrix.getArray(), 0f);
    }

    /** The first preset item has no filter and keeps the picture; the five presets all differ. */
    @Test
    public void presetListKeepsUnfilteredItemAndDiffersPerPreset() {
        RecyclerView list = screen.findViewById(R.id.previewList);
        // One unfiltered item plus five presets.
        assertEquals(6, list.getAdapter().getItemCount());
        List<int[]> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            RecyclerView.ViewHolder holder = bind(list, i);
            ImageView image = holder.itemView.findViewById(R.id.preset_image);
            shown.add(pixels(((BitmapDrawable) image.getDrawable()).getBitmap()));
        }
        // Previews are 500x500 scaled copies, so item 0 must equal the unfiltered copy exactly.
        Bitmap square = Bitmap.createScaledBitmap(FilterActivty.originalBitmap, 500, 500, false);
        assertArrayEquals(pixels(square), shown.get(0));
        for (int i = 0; i < 6; i++) {
            // Every pair is compared, 15 in all.
            for (int j = i + 1; j < 6; j++) {
                assertFalse("items " + i + " and " + j, Arrays.equals(shown.get(i), shown.get(j)));
            }
        }
    }

    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // createViewHolder and bindViewHolder stand in for layout, giving a bound holder for any
        // position.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static void tap(RecyclerView list, int position) {
        // Runs the click listener that the bind just set.
        bind(list, position).itemView.performClick();
    }

    private static Bitmap editorBitmap() {
        return ((BitmapDrawable) ImageEditActivity.editImageView.getDrawable()).getBitmap();
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] out = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Row-major with a stride equal to the width, so arrays from bitmaps of the same size
        // compare pixel by pixel.
        bitmap.getPixels(out, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return out;
    }
}
