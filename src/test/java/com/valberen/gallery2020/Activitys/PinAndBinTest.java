/*
 * Robolectric tests of SetPinActivity and BinUnhideActivty, which work on the MyGallery
 * preferences and on files under MyGallery/Images on simulated external storage. savePin fills in
 * both PIN fields and presses save. The keys it stores are then checked by opening MainActivity,
 * or the Hidden Folder screen, and typing digits. binFile places files in .crash for the Bin or
 * .spy for the hidden folder, named after their old path, so restore, unhide and delete can be
 * checked against real files. cell forces a layout pass so grid cells exist before they are
 * clicked.
 */
package com.valberen.gallery2020.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valberen.gallery2020.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import unnamed.AppState;

/**
 * PIN setting (SetPinActivity) with the two locks it feeds, and the Bin / Hidden Folder screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PinAndBinTest {

    private SharedPreferences prefs;
    private File storage;

    @Before
    public void setUp() {
        // Tests seed keys here and read back what SetPinActivity stored; a fresh test starts with
        // the file empty, which the failure test relies on.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyGallery", Context.MODE_PRIVATE);
        storage = Environment.getExternalStorageDirectory();
        storage.mkdirs();
        // AppState.isProcessing is static and outlives a test, so it is reset to keep a value set
        // by another test from carrying over.
        AppState.isProcessing = false;
    }

    @Test
    public void appPinSetHereLocksMainActivityAndTheSameDigitsOpenIt() {
        // MainActivity starts the screen with a plain intent.
        Activity setPin = savePin(new Intent(RuntimeEnvironment.getApplication(), SetPinActivity.class), "4821", "4821");
        // Finishing after save shows the entry was accepted.
        assertTrue(setPin.isFinishing());
        assertEquals("4821", prefs.getString("pin", null));
        assertEquals("yes", prefs.getString("ispwdset", null));
        // A plain intent stores only the app PIN keys; "hpin" stays unset.
        assertNull(prefs.getString("hpin", null));

        // The lock is switched on and the download flag set before MainActivity starts, so it
        // opens on the lock layout.
        prefs.edit().putString("locck_on_off", "on").putInt("isadd_indownload", 1).commit();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.lock_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_layout).getVisibility());
        // The same four digits typed on MainActivity's keypad must open it.
        int[] keys = {R.id.digit_button_4, R.id.digit_button_8, R.id.digit_button_2, R.id.digit_button_1};
        for (int key : keys) {
            main.findViewById(key).performClick();
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lock_layout).getVisibility());
    }

    @Test
    public void hiddenPinSetFromTheSheetLocksTheHiddenFolderAndOnlyHpinOpensIt() {
        BinUnhideActivty bin = openScreen("Hidden Folder");
        // No hidden PIN is set yet, so the content shows at once.
        assertEquals(View.VISIBLE, bin.findViewById(R.id.contentLayout).getVisibility());
        bin.findViewById(R.id.pinSettingsButton).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView action = sheet.findViewById(R.id.tvPinAction);
        assertEquals("Set Pin", action.getText().toString());
        action.performClick();
        // The intent started by tvPinAction is passed to savePin unchanged, so any extras it
        // carries decide that the hidden PIN is set.
        Intent launch = shadowOf(bin).getNextStartedActivity();
        assertEquals(SetPinActivity.class.getName(), launch.getComponent().getClassName());

        assertTrue(savePin(launch, "1357", "1357").isFinishing());
        assertEquals("1357", prefs.getString("hpin", null));
        assertEquals("yes", prefs.getString("ispwdhiddenset", null));
        // The app PIN stays unset.
        assertNull(prefs.getString("pin", null));

        // The app PIN does not open the hidden folder.
        prefs.edit().putString("pin", "2468").commit();
        bin = openScreen("Hidden Folder");
        View content = bin.findViewById(R.id.contentLayout);
        assertEquals(View.VISIBLE, bin.findViewById(R.id.pinEntryLayout).getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        // 2468 is the app PIN, and it must be refused here.
        typeKeys(bin, R.id.key2, R.id.key4, R.id.key6, R.id.key8);
        assertEquals(View.GONE, content.getVisibility());
        assertEquals("Wrong Pin", ShadowToast.getTextOfLatestToast());
        // A refused entry clears the display.
        assertEquals("", ((TextView) bin.findViewById(R.id.pinDisplay)).getText().toString());

        // A second after each entry, as a user types, the keypad has settled.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        typeKeys(bin, R.id.key1, R.id.key3, R.id.key5, R.id.key7);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, bin.findViewById(R.id.pinEntryLayout).getVisibility());
        // After unlocking, the display still shows the four digits typed.
        assertEquals("1357", ((TextView) bin.findViewById(R.id.pinDisplay)).getText().toString());
    }

    @Test
    public void emptyShortOrUnequalEntriesStoreNothing() {
        Intent app = new Intent(RuntimeEnvironment.getApplication(), SetPinActivity.class);
        // A copy of the app intent with the hiddenfolder extra, so every case runs for both PINs.
        Intent hidden = new Intent(app).putExtra("hiddenfolder", true);
        // Three cases that must be refused: both fields empty, only three digits, and four digits
        // that differ (1234 and 1243).
        String[][] entries = {{"", ""}, {"123", "123"}, {"1234", "1243"}};
        for (Intent intent : new Intent[]{app, hidden}) {
            for (String[] entry : entries) {
                // The toast record is reset so the check below reads a toast from this save, not
                // one left from the previous pass.
                ShadowToast.reset();
                Activity activity = savePin(intent, entry[0], entry[1]);
                // Not finishing means the screen stays open for another try.
                assertFalse(activity.isFinishing());
                assertTrue(ShadowToast.getTextOfLatestToast() != null);
            }
        }
        // All six refused saves together leave the preference file with no keys at all.
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void binListsDeletedFilesAndRestoreFromTheGridPutsOneBack() throws IOException {
        binFile(".crash", new File(storage, "DCIM/Camera/a.jpg"));
        binFile(".crash", new File(storage, "DCIM/Camera/b.jpg"));
        BinUnhideActivty bin = openScreen("Bin");
        assertEquals(View.GONE, bin.findViewById(R.id.emptyText).getVisibility());
        assertEquals(View.VISIBLE, bin.findViewById(R.id.restoreButton).getVisibility());
        // The name of the first listed file turns back into the old path when each | becomes /;
        // for example, "|x|DCIM|Camera|a.jpg" gives /x/DCIM/Camera/a.jpg.
        File inBin = new File(BinUnhideActivty.filePaths.get(0));
        File original = new File(inBin.getName().replace("|", "/"));
        View cell = cell(bin, 0);

        // A long click starts selection mode; the plain click on the same cell then selects it,
        // which gives a count of 1.
        cell.performLongClick();
        assertEquals(View.VISIBLE, bin.findViewById(R.id.selectionLayout).getVisibility());
        cell.performClick();
        assertEquals("1", ((TextView) bin.findViewById(R.id.selectText)).getText().toString());
        bin.findViewById(R.id.restoreButton).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);

        assertTrue(original.isFile());
        assertFalse(inBin.exists());
        // The grid shrinks to the one file left.
        assertEquals(1, ((RecyclerView) bin.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // The next selection starts empty: Select all counts the one file left.
        cell(bin, 0).performLongClick();
        // In selection mode this button selects all, which gives a count of 1 here.
        bin.findViewById(R.id.deleteButton).performClick();
        assertEquals("1", ((TextView) bin.findViewById(R.id.selectText)).getText().toString());
    }

    @Test
    public void selectAllThenDeleteRemovesTheFilesForGoodOnlyAfterYes() throws IOException {
        File first = binFile(".crash", new File(storage, "DCIM/b.jpg"));
        File second = binFile(".crash", new File(storage, "Pictures/c.jpg"));
        BinUnhideActivty bin = openScreen("Bin");
        // One tapped, then all: each file counts once.
        View cell = cell(bin, 0);
        cell.performLongClick();
        cell.performClick();
        bin.findViewById(R.id.deleteButton).performClick();
        // Select all after one tap gives 2, not 3: the tapped file counts once.
        assertEquals("2", ((TextView) bin.findViewById(R.id.selectText)).getText().toString());

        bin.findViewById(R.id.optionButton2).performClick();
        // The negative button must keep both files.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists() && second.exists());
        bin.findViewById(R.id.optionButton2).performClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists() || second.exists());
        assertEquals(0, ((RecyclerView) bin.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void fullScreenDeleteAsksThenRemovesAndTheBinReloadsEmpty() throws IOException {
        File inBin = binFile(".crash", new File(storage, "DCIM/d.jpg"));
        // The controller is kept so the screen can be paused and resumed after the full-screen
        // delete.
        ActivityController<BinUnhideActivty> controller = Robolectric.buildActivity(BinUnhideActivty.class,
                new Intent(RuntimeEnvironment.getApplication(), BinUnhideActivty.class).putExtra("title", "Bin")).setup();
        BinUnhideActivty bin = controller.get();
        // A plain click outside selection mode opens full screen, passing the file's path inside
        // the bin as "fullscruri".
        cell(bin, 0).performClick();
        Intent open = shadowOf(bin).getNextStartedActivity();
        assertEquals(inBin.getAbsolutePath(), open.getStringExtra("fullscruri"));
        assertEquals(0, AppState.cropWidth);

        FullScrennImageActivity full = Robolectric.buildActivity(FullScrennImageActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, full.findViewById(R.id.deleteButton).getVisibility());
        full.findViewById(R.id.deleteButton).performClick();
        // The file stays until the confirmation is accepted.
        assertTrue(inBin.exists());
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertFalse(inBin.exists());
        assertTrue(full.isFinishing());

        // Pausing and resuming makes the screen reload, and with no files left it shows the empty
        // text.
        controller.pause().resume();
        assertEquals(View.VISIBLE, bin.findViewById(R.id.emptyText).getVisibility());
        assertEquals(View.GONE, bin.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void hiddenFolderFullScreenUnhidesToTheOldPathAndOffersNoDelete() throws IOException {
        File original = new File(storage, "Pictures/e.jpg");
        // A file in .spy counts as hidden.
        File hidden = binFile(".spy", original);
        BinUnhideActivty screen = openScreen("Hidden Folder");
        // The Hidden Folder screen hides the restore button.
        assertEquals(View.GONE, screen.findViewById(R.id.restoreButton).getVisibility());
        cell(screen, 0).performClick();

        FullScrennImageActivity full = Robolectric.buildActivity(FullScrennImageActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TextView restore = full.findViewById(R.id.restore_button);
        // For a hidden file, full screen labels its button "UnHide Me" and hides delete.
        assertEquals("UnHide Me", restore.getText().toString());
        assertEquals(View.GONE, full.findViewById(R.id.deleteButton).getVisibility());
        restore.performClick();
        assertTrue(original.isFile());
        assertFalse(hidden.exists());
        // Unhiding also removes the path from the static list of the screen behind.
        assertTrue(BinUnhideActivty.filePaths.isEmpty());
        assertTrue(full.isFinishing());
    }

    @Test
    public void anEmptyBinShowsEmptyText() {
        BinUnhideActivty bin = openScreen("Bin");
        assertEquals(View.VISIBLE, bin.findViewById(R.id.emptyText).getVisibility());
        assertEquals(View.GONE, bin.findViewById(R.id.recyclerView).getVisibility());
    }

    /**
     * Builds SetPinActivity from the given intent, types both fields and presses save, then
     * returns the activity so callers can check isFinishing.
     */
    private Activity savePin(Intent intent, String pin, String confirm) {
        Activity activity = Robolectric.buildActivity(SetPinActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.pinField)).setText(pin);
        ((EditText) activity.findViewById(R.id.confirmField)).setText(confirm);
        activity.findViewById(R.id.saveButton).performClick();
        return activity;
    }

    private BinUnhideActivty openScreen(String title) {
        // Started by MainActivity's options sheet with the title extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BinUnhideActivty.class).putExtra("title", title);
        return Robolectric.buildActivity(BinUnhideActivty.class, intent).setup().get();
    }

    /** Puts a file into MyGallery/Images/<folder> under a name keeping its old path, as delete and hide do. */
    private File binFile(String folder, File original) throws IOException {
        File dir = new File(storage, "MyGallery/Images/" + folder);
        dir.mkdirs();
        // Each / becomes |, so <storage>/DCIM/b.jpg is stored under the name "|...|DCIM|b.jpg"
        // inside the folder; the Bin test turns it back into the path.
        File file = new File(dir, original.getAbsolutePath().replace("/", "|"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes make a non-empty file; its content is never checked.
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    private View cell(BinUnhideActivty screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView bind its view
        // holders; without this pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Clicks go to the container view inside the cell.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.container);
    }

    private void typeKeys(Activity activity, int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
        // Idling after the last key runs work the keypad posted, such as checking the full entry.
        ShadowLooper.idleMainLooper();
    }

    private void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }
}
