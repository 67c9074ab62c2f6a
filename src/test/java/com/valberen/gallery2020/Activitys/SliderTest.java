/*
 * Robolectric tests of SliderActivity, which pages through one album given to it through the
 * static AppState.albums. setUp writes three small files under DCIM/Trip, wraps their paths in a
 * FolderItem, and resets the static fields the activity reads, since statics outlive each test.
 * The tests then use delete, copy, move, the stored animation, the slideshow, and the share, edit
 * and wallpaper actions. They check the files on storage, the pager's page count and the intents
 * started. tearDown stops the slideshow timer and Glide.
 */
package com.valberen.gallery2020.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.bumptech.glide.Glide;
import com.valberen.gallery2020.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.TimerTask;

import unnamed.AppState;
import unnamed.FolderItem;

@RunWith(RobolectricTestRunner.class)
public class SliderTest {
    private File album;
    /**
     * Tests check this list after delete and move, expecting the removed path to be gone from it.
     */
    private ArrayList<String> files;
    private SliderActivity activity;

    @Before
    public void setUp() throws IOException {
        album = new File(Environment.getExternalStorageDirectory(), "DCIM/Trip");
        album.mkdirs();
        files = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            File f = new File(album, name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Each file holds its own name as bytes, so a.jpg is 5 bytes long; the copy test
                // compares against that length.
                out.write(name.getBytes());
            }
            files.add(f.getAbsolutePath());
        }
        FolderItem item = new FolderItem();
        item.setName("Trip");
        item.setFiles(files);
        AppState.albums.clear();
        AppState.albums.add(item);
        // pagerShowsTheAlbumFromTheTappedFile sets cropHeight to 1 and expects page 1 first, so 0
        // here opens each test on page 0.
        AppState.cropHeight = 0;
        AppState.lastY = 0;
        AppState.isProcessing = false;
        PhotosActivity.position = 0;
        // Only the slideshow tests set fromSlider to 1; 0 leaves the slideshow off.
        PhotosActivity.fromSlider = 0;
    }

    @After
    public void tearDown() {
        // slideTimer can be null when no slideshow was started.
        if (activity != null && activity.slideTimer != null) {
            activity.slideTimer.cancel();
        }
        // Loads still running would land in the next test's pager, built on other files.
        Glide.tearDown();
    }

    private SliderActivity open() {
        // The activity is kept in the field so tearDown can stop its timer.
        activity = Robolectric.buildActivity(SliderActivity.class).setup().get();
        return activity;
    }

    private ViewPager pager() {
        return activity.findViewById(R.id.view_pager);
    }

    /**
     * Clicks a view in the latest dialog, opens the folder in the picker that follows, one level at
     * a time from the storage root, and selects it.
     */
    private void pickFolder(int optionId, File folder) {
        activity.findViewById(R.id.more_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(optionId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = picker.getListView();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The path below the root is split into folder names, so <root>/DCIM/Trip gives "DCIM"
        // then "Trip", each clicked in the list showing the folder opened before it.
        for (String name : folder.getAbsolutePath().substring(root.length() + 1).split("/")) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(list.getAdapter().getItem(i))) {
                    // If a name is not listed, nothing is clicked and the walk goes on at the
                    // current level.
                    list.performItemClick(null, i, i);
                    break;
                }
            }
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagerShowsTheAlbumFromTheTappedFile() {
        AppState.cropHeight = 1;
        open();

        assertEquals(3, pager().getAdapter().getCount());
        assertEquals(1, pager().getCurrentItem());
        // The pager has created page views, not only an adapter.
        assertTrue(pager().getChildCount() > 0);
    }

    @Test
    public void deleteMovesTheFileToTheBinUnderItsEncodedPath() {
        open();
        pager().setCurrentItem(1);
        String path = files.get(1);

        activity.findViewById(R.id.delete_bt).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File bin = new File(Environment.getExternalStorageDirectory(), "MyGallery/Images/.crash");
        // In the bin, the file is named by its path with each / turned into |.
        assertTrue(new File(bin, path.replace("/", "|")).isFile());
        assertFalse(new File(path).exists());
        // The pager drops from 3 pages to 2.
        assertEquals(2, pager().getAdapter().getCount());
        assertFalse(files.contains(path));
    }

    @Test
    public void copyAndMoveToAChosenFolder() {
        File target = new File(Environment.getExternalStorageDirectory(), "Target");
        target.mkdirs();
        open();
        String first = files.get(0);

        // Copied into its own folder, the picture keeps its bytes.
        pickFolder(R.id.copy_tv, album);
        // Copying a file onto its own folder must not change it; it keeps the 5 bytes written in
        // setUp.
        assertEquals("a.jpg".length(), new File(first).length());

        pickFolder(R.id.copy_tv, target);
        assertTrue(new File(target, "a.jpg").isFile());
        assertTrue(new File(first).isFile());
        // A copy leaves the pager at 3 pages; the move below drops it to 2.
        assertEquals(3, pager().getAdapter().getCount());

        pickFolder(R.id.move_tv, target);
        assertFalse(new File(first).exists());
        assertEquals(2, pager().getAdapter().getCount());
        assertFalse(files.contains(first));
    }

    @Test
    public void storedAnimationIsAppliedAgainAndTheMenuStoresItsChoice() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyGallery", Context.MODE_PRIVATE)
                .edit().putString("slider_anim", "8").commit();
        open();
        shadowOf(Looper.getMainLooper()).idle();

        // The flip turns the page on screen a full turn about the horizontal axis.
        assertEquals(360f, pager().getChildAt(0).getRotationX(), 0.01f);

        activity.findViewById(R.id.menu_bt).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the menu_anim_18 item, and "18" must then
        // be stored.
        shadowOf(popup).getOnMenuItemClickListener()
                .onMenuItemClick(popup.getMenu().findItem(R.id.menu_anim_18));
        assertEquals("18", activity.getSharedPreferences("MyGallery", Context.MODE_PRIVATE)
                .getString("slider_anim", ""));
    }

    @Test
    public void slideshowShowsEveryPictureAndStartsOver() throws InterruptedException {
        // Only two pages remain, so the slideshow wraps from 1 back to 0.
        files.remove(2);
        PhotosActivity.fromSlider = 1;
        open();
        // Opening reads the flag, starts the slideshow and puts the flag back to 0.
        assertEquals(0, PhotosActivity.fromSlider);

        // The timer runs on its own thread in real time: page 0 at 0.5 s, 1 at 3.5 s, 0 at 6.5 s.
        for (int page : new int[]{1, 0}) {
            // Each wait stops after 10 seconds of real time; idling the looper lets page changes
            // posted from the timer thread run.
            long end = System.currentTimeMillis() + 10000;
            while (pager().getCurrentItem() != page && System.currentTimeMillis() < end) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(page, pager().getCurrentItem());
        }
    }

    @Test
    public void closingTheScreenStopsTheSlideshow() {
        PhotosActivity.fromSlider = 1;
        // The whole lifecycle runs through destroy, which must cancel slideTimer.
        activity = Robolectric.buildActivity(SliderActivity.class).setup().pause().stop().destroy().get();
        // A stopped timer takes no more tasks.
        assertThrows(IllegalStateException.class, () -> activity.slideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void actionsHandTheCurrentFileOn() {
        open();
        // Page 2 is c.jpg, so each action must pass files.get(2).
        pager().setCurrentItem(2);

        activity.findViewById(R.id.share_bt).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share wraps an intent carrying Uri.fromFile of the current file inside a chooser.
        assertEquals(Uri.fromFile(new File(files.get(2))), share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.edit_bt).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        // Edit passes the plain path under "uri".
        assertEquals(files.get(2), edit.getStringExtra("uri"));

        activity.findViewById(R.id.more_bt).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.set_wall_tv).performClick();
        Intent wall = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpapaerCropSetActivity.class.getName(), wall.getComponent().getClassName());
        // The wallpaper option also passes the plain path under "uri".
        assertEquals(files.get(2), wall.getStringExtra("uri"));
    }
}
