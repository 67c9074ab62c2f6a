/*
 * Robolectric tests that run MainActivity on a simulated device and check its two sections, the
 * app lock, the options sheet with the theme colour, and the exit dialog. Before each test, setUp
 * grants the storage permissions, registers MediaStoreProvider on the application, writes one PNG
 * under Trip on external storage and seeds the MyGallery preferences. So each test starts with one
 * album and the download flag set. The helper start builds and resumes a new activity and drains
 * the main looper, so views are filled in before any assertion reads them. Several tests start the
 * activity a second time on the same preferences to check that a stored choice is read back.
 */
package com.valberen.gallery2020.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flask.colorpicker.ColorPickerView;
import com.valberen.gallery2020.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AlbumsFragment;
import unnamed.FolderListFragment2;
import unnamed.MediaStoreProvider;

/**
 * MainActivity's own parts: the two sections, the app lock, the options sheet with the theme
 * colour, and the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Robolectric's application: setUp uses it to grant permissions, register the provider and
     * open preferences, and the rating test reads the MyPref file from it.
     */
    private Application app;
    /**
     * MyGallery preferences: tests write keys here before start and read them afterwards to see
     * what the screen stored.
     */
    private SharedPreferences prefs;

    @After
    public void dropGlide() {
        // Loads still running would land in the next test's lists, built on other files.
        Glide.tearDown();
    }

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // The permissions are granted before any activity is built, so checks made at start see
        // them as held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The album lists come from this registration; the empty-answer test undoes it with
        // ShadowContentResolver.reset to get an empty media store.
        MediaStoreProvider.register(app);
        File album = new File(Environment.getExternalStorageDirectory(), "Trip");
        album.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(album, "a.png"))) {
            // A 4x4 ARGB bitmap compressed to PNG at quality 100 gives a real image file, so Trip
            // is one album holding one picture.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs = app.getSharedPreferences("MyGallery", Context.MODE_PRIVATE);
        // The download flag is set, so no request leaves at start.
        prefs.edit().putInt("isadd_indownload", 1).commit();
    }

    /**
     * setup() runs create, start and resume and makes the activity visible; each call builds a new
     * instance on the same preferences and storage.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs work posted at start, such as the fragment commit and list loading; without
        // it, content_frame or the adapters may still be empty when the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * content_frame holds whichever section fragment is shown at the moment.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * In the assertions below, the title reads "Photos" with AlbumsFragment shown and "Albums"
     * with FolderListFragment2 shown.
     */
    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void switchFlipsSectionsBothWaysAndTheChoiceIsKept() {
        // No "theme" stored: Photos, with the album of the media store in the grid.
        MainActivity activity = start();
        assertEquals("Photos", title(activity));
        assertTrue(shown(activity) instanceof AlbumsFragment);
        // The one Trip folder written in setUp gives exactly one album item.
        assertEquals(1, AlbumsFragment.albumList.getAdapter().getItemCount());

        // One click on the switch changes section and stores "right" under "theme".
        activity.findViewById(R.id.section_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Albums", title(activity));
        assertTrue(shown(activity) instanceof FolderListFragment2);
        assertEquals(1, FolderListFragment2.folderList.getAdapter().getItemCount());
        assertEquals("right", prefs.getString("theme", null));

        // With "right" stored, a new start opens the Albums section directly.
        MainActivity again = start();
        assertEquals("Albums", title(again));
        assertTrue(shown(again) instanceof FolderListFragment2);
        again.findViewById(R.id.section_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Photos", title(again));
        assertTrue(shown(again) instanceof AlbumsFragment);
        // Switching back stores "left", so "theme" holds the most recent choice.
        assertEquals("left", prefs.getString("theme", null));
    }

    @Test
    public void aSecondAlbumLoadOnTheSameFragmentListsTheAlbumsAgain() throws IOException {
        // Two pictures in one folder, so the first load ends on a match.
        File second = new File(Environment.getExternalStorageDirectory(), "Trip/b.png");
        // b.png goes next to a.png in Trip, so the album holds two files.
        try (FileOutputStream out = new FileOutputStream(second)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The second load on this fragment must still give one album, not zero and not a
        // duplicate.
        AlbumsFragment photos = (AlbumsFragment) shown(start());
        assertEquals(1, photos.loadAlbums().size());
        // Both pictures must be in that single album: 2 files, not 1.
        assertEquals(2, photos.loadAlbums().get(0).getFiles().size());
    }

    @Test
    public void albumsSectionStaysUpWhenTheMediaStoreAnswersNothing() {
        // This drops the provider registration made in setUp, so the media store query answers
        // nothing.
        ShadowContentResolver.reset();
        prefs.edit().putString("theme", "right").commit();
        MainActivity activity = start();
        assertTrue(shown(activity) instanceof FolderListFragment2);
        // The test expects the Albums section to show with an empty list, without the activity
        // failing.
        assertEquals(0, FolderListFragment2.folderList.getAdapter().getItemCount());
    }

    @Test
    public void albumsListTiltsAtMostUprightWhenTheRadiusIsZero() {
        prefs.edit().putString("theme", "right").commit();
        MainActivity activity = start();
        // The user drags the size bar to its start.
        SeekBar size = activity.findViewById(R.id.size);
        // A touch at x = 0, at the bar's middle height, moves the thumb to its start, which gives
        // progress 0.
        size.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, size.getHeight() / 2f, 0));
        size.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, size.getHeight() / 2f, 0));
        assertEquals(0, size.getProgress());
        ((CheckBox) activity.findViewById(R.id.reverse)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        View row = FolderListFragment2.folderList.getChildAt(0);
        // The first row's rotation must be a real number, not NaN, and lie within -90 to 90
        // degrees.
        assertFalse(Float.isNaN(row.getRotation()));
        assertTrue(Math.abs(row.getRotation()) <= 90f);
    }

    /**
     * Stores the lock switch as "on", the set flag as "yes" and PIN 2580, then checks that start
     * shows only the lock layout.
     */
    private MainActivity startLocked() {
        prefs.edit().putString("locck_on_off", "on").putString("ispwdset", "yes").putString("pin", "2580").commit();
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lock_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_layout).getVisibility());
        return activity;
    }

    /**
     * The two layouts are expected to be opposite: main shown and lock gone when unlocked, and the
     * other way round when locked.
     */
    private static void assertUnlocked(MainActivity activity, boolean unlocked) {
        assertEquals(unlocked ? View.VISIBLE : View.GONE, activity.findViewById(R.id.main_layout).getVisibility());
        assertEquals(unlocked ? View.GONE : View.VISIBLE, activity.findViewById(R.id.lock_layout).getVisibility());
    }

    @Test
    public void storedPinOnTheDigitKeysOpensTheLockAndAWrongOneClears() {
        MainActivity activity = startLocked();
        // Four presses of 1 make the full-length entry 1111, which differs from 2580.
        int[] wrong = {R.id.digit_button_1, R.id.digit_button_1, R.id.digit_button_1, R.id.digit_button_1};
        for (int key : wrong) {
            activity.findViewById(key).performClick();
        }
        assertUnlocked(activity, false);
        assertEquals("Wrong Pin", ShadowToast.getTextOfLatestToast());
        // The display must be empty after a wrong entry, so the right digits below start a new
        // entry instead of adding to the old one.
        assertEquals("", ((TextView) activity.findViewById(R.id.pin_display)).getText().toString());

        // 2, 5, 8, 0 matches the stored PIN, so the lock must open.
        int[] right = {R.id.digit_button_2, R.id.digit_button_5, R.id.digit_button_8, R.id.digit_button_0};
        for (int key : right) {
            activity.findViewById(key).performClick();
        }
        assertUnlocked(activity, true);
    }

    /** Taps the PinLockView key showing the given digit. */
    private static void tapPinKey(ViewGroup group, String digit) {
        // Searches the view tree depth first and clicks every leaf TextView whose text equals the
        // digit; if no key shows it, nothing is clicked.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                tapPinKey((ViewGroup) child, digit);
            } else if (child instanceof TextView && ((TextView) child).getText().toString().equals(digit)) {
                child.performClick();
            }
        }
    }

    @Test
    public void storedPinOnThePinLockViewOpensTheLock() {
        MainActivity activity = startLocked();
        ViewGroup pinLockView = activity.findViewById(R.id.pinLockView);
        // 2581 differs from 2580 only in the last digit, and it must still be refused.
        for (String digit : new String[]{"2", "5", "8", "1"}) {
            tapPinKey(pinLockView, digit);
        }
        assertUnlocked(activity, false);
        assertEquals("Wrong Pin", ShadowToast.getTextOfLatestToast());
        // These digits are typed right after the refused entry, so they only open the lock if the
        // view cleared itself.
        for (String digit : new String[]{"2", "5", "8", "0"}) {
            tapPinKey(pinLockView, digit);
        }
        assertUnlocked(activity, true);
    }

    @Test
    public void lockOffOrNoPinStartsOnTheMainLayout() {
        // Lock "off" with a PIN set starts unlocked; below, lock "on" with "ispwdset" as "no" also
        // starts unlocked, so the lock shows only when both are set.
        prefs.edit().putString("locck_on_off", "off").putString("ispwdset", "yes").putString("pin", "2580").commit();
        assertUnlocked(start(), true);
        prefs.edit().putString("locck_on_off", "on").putString("ispwdset", "no").commit();
        assertUnlocked(start(), true);
    }

    @Test
    public void optionsSheetOpensBinAndHiddenFolderAndSwitchesTheLock() {
        MainActivity activity = start();
        // menu_button opens the options sheet as a dialog, which ShadowDialog reports as the
        // latest dialog.
        activity.findViewById(R.id.menu_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // No PIN is stored in this test, so the button offers "Set Pin".
        assertEquals("Set Pin", ((TextView) sheet.findViewById(R.id.button_pin)).getText().toString());
        ((Switch) sheet.findViewById(R.id.switch_lock_open)).setChecked(true);
        assertEquals("on", prefs.getString("locck_on_off", null));
        sheet.findViewById(R.id.button_bin).performClick();
        // getNextStartedActivity returns the started intents one at a time, oldest first, so the
        // next call below reads the hidden-folder launch.
        Intent bin = shadowOf(activity).getNextStartedActivity();
        assertEquals(BinUnhideActivty.class.getName(), bin.getComponent().getClassName());
        assertEquals("Bin", bin.getStringExtra("title"));

        // The sheet is opened again because the bin button left it behind a new screen; the hidden
        // button starts the same screen class with the title "Hidden Folder".
        activity.findViewById(R.id.menu_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_hidden).performClick();
        assertEquals("Hidden Folder", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }

    /**
     * Depth-first search of the view tree for the first ColorPickerView; it returns null when
     * there is none, and the click below would then throw.
     */
    private static ColorPickerView findWheel(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerView found = findWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void colourChosenIsStoredAndAppliedNowAndAtTheNextStart() {
        MainActivity activity = start();
        activity.findViewById(R.id.menu_button).performClick();
        // button_color opens the colour picker as an AlertDialog, which becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_color).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Twelve colours around the wheel: the fifth is hue 120, pure green.
        findWheel(picker.getWindow().getDecorView()).getChildAt(4).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the UI updates posted after the positive button.
        shadowOf(Looper.getMainLooper()).idle();

        // The colour is stored as the text "#00FF00", while the backgrounds hold 0xFF00FF00, the
        // same green at full alpha.
        assertEquals("#00FF00", prefs.getString("themecolor", null));
        assertEquals(0xFF00FF00, ((ColorDrawable) activity.findViewById(R.id.theme_layout).getBackground()).getColor());
        // The colour is applied to the photo list's background as well as to the top bar.
        assertEquals(0xFF00FF00, ((ColorDrawable) AlbumsFragment.albumList.getBackground()).getColor());

        // A new start reads "themecolor" and paints theme_layout green again.
        MainActivity again = start();
        assertEquals(0xFF00FF00, ((ColorDrawable) again.findViewById(R.id.theme_layout).getBackground()).getColor());
    }

    @Test
    public void exitDialogRateStoresTheMarkAndOpensTheStoreThenBackExitsAtOnce() {
        MainActivity activity = start();
        // The first back press shows the exit dialog instead of finishing.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Rate", ((TextView) exit.findViewById(R.id.positiveBtn)).getText().toString());
        exit.findViewById(R.id.positiveBtn).performClick();
        SharedPreferences myPref = app.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Only the presence of "rate" in MyPref is checked, not its value.
        assertTrue(myPref.contains("rate"));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The store link is built from the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        // Rating leaves the activity running.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Once rated, a back press finishes at once, with no dialog shown.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogExitClosesTheApp() {
        MainActivity activity = start();
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Exit", ((TextView) exit.findViewById(R.id.negativeBtn)).getText().toString());
        // The Exit button finishes the activity directly.
        exit.findViewById(R.id.negativeBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
