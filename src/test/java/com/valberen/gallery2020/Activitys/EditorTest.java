/*
 * Opens the image editor on a 400x300 PNG in DCIM, its left half one colour and its right half
 * another, and checks the crop, blur, text and save paths. Tests read the editor's picture through
 * ImageEditActivity's static views, and the colour edge at x=200 makes shifts and mixing visible.
 * Screens the editor starts are built by hand from its next started intent, and a result is handed
 * back with receiveResult.
 */
package com.valberen.gallery2020.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valberen.gallery2020.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.AppState;

/** Jobs 13 to 15: the editor, its crop and blur screens. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * The blur test compares blue channels, so the two colours must differ there.
     */
    static final int LEFT = 0xFF1E50C8;
    static final int RIGHT = 0xFFF0DC28;
    private File picture;
    private ImageEditActivity editor;

    @Before
    public void openEditor() throws Exception {
        // AsyncTask work runs on the calling thread, so loading finishes inside setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // 400x300: left half one colour, right half another.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 400; x++) {
                // Columns 0 to 199 get LEFT, 200 to 399 RIGHT.
                image.setRGB(x, y, x < 200 ? LEFT : RIGHT);
            }
        }
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM");
        folder.mkdirs();
        picture = new File(folder, "edge.png");
        ImageIO.write(image, "png", picture);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra("uri", picture.getPath());
        editor = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();
    }

    static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable; the cast fails otherwise.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void editorShowsTheGivenFile() {
        Bitmap bitmap = shown(ImageEditActivity.editImageView);
        assertEquals(400, bitmap.getWidth());
        assertEquals(300, bitmap.getHeight());
        // x=10 and x=390 sit well inside each half.
        assertEquals(LEFT, bitmap.getPixel(10, 150));
        assertEquals(RIGHT, bitmap.getPixel(390, 150));
    }

    @Test
    public void squareCropPutsTheMiddleSquareInTheEditor() {
        editor.findViewById(R.id.edit_crop).performClick();
        Intent crop = shadowOf(editor).getNextStartedActivity();
        ImageCropActivity screen = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        screen.findViewById(R.id.share_button_16).performClick();
        // The last ratio button pressed decides the crop, so pressing another one first checks
        // that share_button_1 overrides it.
        screen.findViewById(R.id.share_button_1).performClick();
        screen.findViewById(R.id.done_button).performClick();

        Bitmap bitmap = shown(ImageEditActivity.editImageView);
        // The square's side is the shorter side, 300; centred, it starts at (400 - 300) / 2 = 50
        // in the picture.
        assertEquals(300, bitmap.getWidth());
        assertEquals(300, bitmap.getHeight());
        // Centred: the colour edge at x=200 of the picture is at x=150 of the crop.
        assertEquals(LEFT, bitmap.getPixel(149, 10));
        assertEquals(RIGHT, bitmap.getPixel(150, 10));
        // Done also closes the crop screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void blurSmoothsTheEdgeAndSaveReturnsToTheEditor() {
        Bitmap original = shown(ImageEditActivity.editImageView);
        editor.findViewById(R.id.edit_blur).performClick();
        // Started for a result, so the intent comes from getNextStartedActivityForResult and
        // serves later as the request passed to receiveResult.
        Intent blur = shadowOf(editor).getNextStartedActivityForResult().intent;
        ImageBlurActivity screen = Robolectric.buildActivity(ImageBlurActivity.class, blur).setup().get();
        ImageView blurred = screen.findViewById(R.id.blurredImage);
        // Before any blur, x=195, five pixels left of the edge, is still LEFT.
        assertEquals(LEFT, shown(blurred).getPixel(195, 150));

        ((SeekBar) screen.findViewById(R.id.seekParam)).setProgress(4);
        // Read right after setProgress with no idle, so the redraw must happen within the change
        // listener's call.
        Bitmap bitmap = shown(blurred);
        // Next to the edge the colours mix; far from it they stay.
        int mixed = bitmap.getPixel(198, 150);
        assertTrue(mixed != LEFT && mixed != RIGHT);
        // The low byte is blue; a mixed pixel's blue must lie strictly between the two colours'
        // blue values.
        int blue = mixed & 0xFF;
        assertTrue(blue < (LEFT & 0xFF) && blue > (RIGHT & 0xFF));
        // x=20 and x=380 lie 180 pixels from the edge and keep their colours.
        assertEquals(LEFT, bitmap.getPixel(20, 150));
        assertEquals(RIGHT, bitmap.getPixel(380, 150));

        screen.findViewById(R.id.save_button).performClick();
        // Saving posts work to the main looper; idling runs it before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The blur is written to a fixed temp file under MyGallery/Images.
        File saved = new File(Environment.getExternalStorageDirectory(), "MyGallery/Images/blurtemp.jpg");
        Bitmap file = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(file);

        // Hands the blur screen's result to the editor as if that screen had returned.
        shadowOf(editor).receiveResult(blur, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        Bitmap now = shown(ImageEditActivity.editImageView);
        // The editor now shows a new bitmap with the saved file's size.
        assertNotSame(original, now);
        assertEquals(file.getWidth(), now.getWidth());
        assertEquals(file.getHeight(), now.getHeight());
    }

    private ImageBlurActivity openBlur() {
        editor.findViewById(R.id.edit_blur).performClick();
        Intent blur = shadowOf(editor).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ImageBlurActivity.class, blur).setup().get();
    }

    /** A touch with a finger at each given x, y pair, pointer 0 first. */
    private static MotionEvent touch(int action, float... xy) {
        // Two floats per pointer; an odd trailing value is dropped by the integer division.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Down and event time 0, no meta or button state, precision 1 in x and y, and device, edge
        // flags, source and flags all 0.
        return MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aTwistAndPinchTurnAndScaleTheSharpCopyByTheFingersOnly() {
        ImageView sharp = openBlur().findViewById(R.id.movableImage);
        sharp.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 100));
        // Finger 0 stays at (200,100) and finger 1 lands at (100,100); the index bits mark pointer
        // 1 as the one going down.
        sharp.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 100, 100, 100));
        // The first finger swings 30 degrees about the second and ends 1.5 times as far from it;
        // several move events report that same spot.
        for (int i = 0; i < 3; i++) {
            // Finger 0 ends at about (229.9, 175): its offset from finger 1 is (129.9, 75), which
            // is 150 long against 100 at the start and atan(75 / 129.9) = 30 degrees from the
            // starting horizontal.
            sharp.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 + 150 * (float) Math.cos(Math.PI / 6), 100 + 75, 100, 100));
            // Idles 100 ms between events, so work posted for each move runs before the next.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Repeating the same spot must add no further turn or growth: within half a degree and
        // 0.01 of scale.
        assertEquals(30f, sharp.getRotation(), 0.5f);
        assertEquals(1.5f, sharp.getScaleX(), 0.01f);
    }

    @Test
    public void aBlurThatCannotBeWrittenIsNotReportedAsSaved() {
        ImageBlurActivity screen = openBlur();
        // A folder where the picture goes makes the write fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MyGallery/Images/blurtemp.jpg").mkdirs());
        screen.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // The screen still finishes, but RESULT_CANCELED tells the editor nothing was saved.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void textOptionSetsTheLabelAndClosesTheDialog() {
        editor.findViewById(R.id.edit_text).performClick();
        // Idling lets the option dialog show.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ImageEditActivity.optionDialog.isShowing());
        findOption(1).performClick();

        // Read from the same string array the dialog lists, so the test follows the resources.
        String expected = editor.getResources().getStringArray(R.array.edit_text_options)[1];
        assertEquals(expected, ImageEditActivity.optionLabel.getText().toString());
        assertFalse(ImageEditActivity.optionDialog.isShowing());
    }

    private TextView findOption(int position) {
        // The dialog's decor view is searched for its list.
        RecyclerView list = findRecycler(ImageEditActivity.optionDialog.getWindow().getDecorView());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(R.id.text_item);
    }

    /**
     * Depth-first, returning the first RecyclerView in the tree or null.
     */
    private static RecyclerView findRecycler(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void saveWritesThePictureAsShownBesideTheOriginal() {
        // Static; cleared so the final assertion shows this save set it.
        AppState.isSaving = false;
        // A wide picture is shown lower than the label, which makes the frame taller than it.
        ImageEditActivity.editImageView.setImageBitmap(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888));
        ImageEditActivity.optionLabel.setText("Label");
        // Idling lets layout run, so the view heights are real before they are compared.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView shown = ImageEditActivity.editImageView;
        assertTrue(((View) shown.getParent()).getHeight() > shown.getHeight());
        editor.findViewById(R.id.edit_save).performClick();

        // Saved beside the original as edge_edit_*.jpg; exactly one such file must appear.
        File[] saved = picture.getParentFile().listFiles((dir, name) -> name.startsWith("edge_edit_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        Bitmap bitmap = BitmapFactory.decodeFile(saved[0].getPath());
        // The output takes the image view's size, not the taller frame around it.
        assertEquals(shown.getWidth(), bitmap.getWidth());
        assertEquals(shown.getHeight(), bitmap.getHeight());
        assertTrue(AppState.isSaving);
    }
}
