/*
 * Drives the album screen through Robolectric against real files on the emulated external storage,
 * checking each display mode and the selection actions. setUp writes two albums into the shared
 * AppState list (Trip with three images, Other with an image and a video) and resets static flags
 * and the "mypref" preferences, so each test starts alike. open stores the display mode under
 * "main", builds the activity with the album index as "value" and runs the main looper. select,
 * confirm and pick act as a user would, and stored gives where a deleted or hidden file is
 * expected to land.
 */
package com.valberen.gallery2020.Activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;
import unnamed.AppState;
import unnamed.CarouselFragment;
import unnamed.CoverFlowFragment;
import unnamed.FolderItem;
import unnamed.FolderListFragment;
import unnamed.PhotoGridFragment;
import unnamed.PhotoPagerFragment;

@RunWith(RobolectricTestRunner.class)
public class AlbumScreenTest {
    private File root;
    private File target;
    /**
     * Absolute paths of Trip's three files in order: a.jpg, b.jpg, c.jpg. The assertions compare
     * the album's list against it.
     */
    private ArrayList<String> trip;
    private SharedPreferences prefs;

    @After
    public void dropGlide() {
        // Loads still running would land in the next test's lists, built on other files.
        Glide.tearDown();
    }

    @Before
    public void setUp() throws IOException {
        root = Environment.getExternalStorageDirectory();
        target = new File(root, "Target");
        // Destination for the move and copy tests; it must exist before the folder picker can list
        // it.
        target.mkdirs();
        trip = files("DCIM/Trip", "a.jpg", "b.jpg", "c.jpg");
        AppState.albums.clear();
        // The album gets a copy, so actions that remove entries from the album leave trip whole
        // for the assertions.
        AppState.albums.add(album("Trip", new ArrayList<>(trip)));
        AppState.albums.add(album("Other", files("DCIM/Other", "x.jpg", "y.mp4")));
        // These statics outlive a test in the same JVM, so they are reset here.
        AppState.isProcessing = false;
        AppState.lastX = 0;
        PhotosActivity.fromSlider = 0;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // commit rather than apply, so the cleared preferences are written before any activity
        // reads them.
        prefs.edit().clear().commit();
    }

    private ArrayList<String> files(String folder, String... names) throws IOException {
        File dir = new File(root, folder);
        dir.mkdirs();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File f = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Each file holds its own name as bytes, which gives it non-empty content.
                out.write(name.getBytes());
            }
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    private static FolderItem album(String name, ArrayList<String> paths) {
        FolderItem item = new FolderItem();
        item.setName(name);
        item.setFiles(paths);
        return item;
    }

    private static void idle() {
        // Advances the paused main looper by 50 ms, running posted work and short delays the
        // screens schedule.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private PhotosActivity open(int value, int mode) {
        // Stored before the build, so the screen opens in the mode under test.
        prefs.edit().putInt("main", mode).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotosActivity.class).putExtra("value", value);
        // setup takes the activity through create, start and resume, so its views and fragment
        // exist on return.
        PhotosActivity activity = Robolectric.buildActivity(PhotosActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static Fragment shown(PhotosActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Depth-first search returning the first view of the given type, the root included, or null if
     * the tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Long-presses the first position, then taps each, as a user selects. */
    private static void select(RecyclerView list, int thumbId, int... positions) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so every position
        // passed must be on screen.
        list.findViewHolderForAdapterPosition(positions[0]).itemView.findViewById(thumbId).performLongClick();
        for (int p : positions) {
            list.findViewHolderForAdapterPosition(p).itemView.findViewById(thumbId).performClick();
        }
    }

    private static void confirm() {
        // The latest dialog is taken to be the confirmation; its positive button runs the action,
        // then idling lets posted work finish.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** In the FolderPicker dialog: opens the folder called name, then selects it. */
    private static void pick(String name) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = dialog.getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (name.equals(rows.getAdapter().getItem(i))) {
                // Clicking the row whose text is name opens that folder; the row's position also
                // serves as its id.
                rows.performItemClick(null, i, i);
            }
        }
        // Once a folder is opened, the dialog title shows it as an absolute path under external
        // storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), name).getAbsolutePath(),
                shadowOf(dialog).getTitle().toString());
        confirm();
    }

    private File stored(String folder, String path) {
        // Files sent away land under MyGallery/Images/<folder>, named by their whole original path
        // with every slash turned into '|'; for example /s/DCIM/Trip/a.jpg sent to .crash becomes
        // MyGallery/Images/.crash/|s|DCIM|Trip|a.jpg.
        return new File(root, "MyGallery/Images/" + folder + "/" + path.replace("/", "|"));
    }

    @Test
    public void opensTheAlbumInEachModeRestoresTheModeAndStartsTheSlideshow() {
        // Each index is the mode stored under "main": 0 and 1 both give the folder list, then 2
        // grid, 3 carousel, 4 cover flow and 5 pager.
        Class<?>[] modes = {FolderListFragment.class, FolderListFragment.class, PhotoGridFragment.class,
                CarouselFragment.class, CoverFlowFragment.class, PhotoPagerFragment.class};
        for (int mode = 0; mode < modes.length; mode++) {
            // Album index 1 is Other, with two files.
            PhotosActivity activity = open(1, mode);
            assertEquals("Other", ((TextView) activity.findViewById(R.id.title)).getText().toString());
            Fragment fragment = shown(activity);
            assertEquals(modes[mode], fragment.getClass());
            FeatureCoverFlow flow = find(fragment.getView(), FeatureCoverFlow.class);
            // The cover flow keeps its item views under its first child, so the two files show as
            // two grandchildren; the other modes go through their RecyclerView, where a child
            // count above zero shows rows were laid out.
            if (flow != null) {
                assertEquals(2, ((ViewGroup) flow.getChildAt(0)).getChildCount());
            } else {
                RecyclerView list = find(fragment.getView(), RecyclerView.class);
                assertEquals(2, list.getAdapter().getItemCount());
                assertTrue(list.getChildCount() > 0);
            }
        }

        PhotosActivity activity = open(1, 0);
        // tabFour switches to mode 4, which the screen writes back to the preference and shows as
        // the cover flow.
        activity.findViewById(R.id.tabFour).performClick();
        idle();
        assertEquals(4, prefs.getInt("main", 0));
        assertEquals(CoverFlowFragment.class, shown(activity).getClass());

        activity.findViewById(R.id.slideButton).performClick();
        // The slide button sets fromSlider to 1 and starts the slider activity.
        assertEquals(1, PhotosActivity.fromSlider);
        assertEquals(SliderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingASoundInEachModeOpensItsFileAsAudio() throws IOException {
        File tone = new File(files("Music/Sounds", "tone.wav").get(0));
        // Added as a third album, index 2, holding only this sound.
        AppState.albums.add(album("Sounds", new ArrayList<>(Arrays.asList(tone.getPath()))));
        // Mode and the thumbnail tapped, for the four lists; the cover flow (4) last.
        int[][] lists = {{1, R.id.media_image}, {2, R.id.thumbnail}, {3, R.id.media_thumbnail}, {5, R.id.media_thumbnail}};
        for (int[] list : lists) {
            PhotosActivity activity = open(2, list[0]);
            RecyclerView grid = find(shown(activity).getView(), RecyclerView.class);
            // Tapping the only row's thumbnail must start a view intent for the file's own Uri
            // with an audio type.
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(list[1]).performClick();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Uri.fromFile(tone), view.getData());
            assertTrue(view.getType(), view.getType().startsWith("audio/"));
        }
        PhotosActivity activity = open(2, 4);
        FeatureCoverFlow flow = find(shown(activity).getView(), FeatureCoverFlow.class);
        ((ViewGroup) flow.getChildAt(0)).getChildAt(0).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(tone), view.getData());
        assertTrue(view.getType(), view.getType().startsWith("audio/"));
    }

    @Test
    public void selectAllCountsEachFileOnceAndAShareStartsTheNextSelectionEmpty() {
        // Mode, thumbnail, count, Select all and share of the two selection grids.
        int[][] grids = {{1, R.id.media_image, R.id.text_folder_name, R.id.text_name, R.id.icon_settings},
                {2, R.id.thumbnail, R.id.countView, R.id.title, R.id.icon5}};
        for (int[] grid : grids) {
            PhotosActivity activity = open(0, grid[0]);
            View screen = shown(activity).getView();
            RecyclerView list = find(screen, RecyclerView.class);
            TextView count = screen.findViewById(grid[2]);
            // With one item already selected, Select all must still show 3, each Trip file counted
            // once.
            select(list, grid[1], 0);
            screen.findViewById(grid[3]).performClick();
            assertEquals("3", count.getText().toString());
            screen.findViewById(grid[4]).performClick();
            Intent share = shadowOf(activity).getNextStartedActivity();
            // The share intent carries each of the three selected files as a stream Uri.
            assertEquals(3, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
            // Idling lets the screen finish its work after the share before the next selection
            // starts.
            idle();

            select(list, grid[1], 1);
            // A selection after sharing starts empty: one item counts 1, not 4.
            assertEquals("1", count.getText().toString());
            screen.findViewById(grid[3]).performClick();
            assertEquals("3", count.getText().toString());
        }
    }

    @Test
    public void deleteMovesTheSelectedFilesToCrash() {
        RecyclerView list = find(shown(open(0, 1)).getView(), RecyclerView.class);
        // Positions 0 and 2 are a.jpg and c.jpg.
        select(list, R.id.media_image, 0, 2);
        // In mode 1 the delete action sits on icon_search; confirm accepts its dialog.
        list.getRootView().findViewById(R.id.icon_search).performClick();
        confirm();

        assertTrue(stored(".crash", trip.get(0)).exists());
        assertTrue(stored(".crash", trip.get(2)).exists());
        assertFalse(new File(trip.get(2)).exists());
        // Both the shared album list and the adapter drop to b.jpg alone.
        assertEquals(Arrays.asList(trip.get(1)), AppState.albums.get(0).getFiles());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void hideMovesTheSelectedFilesToSpy() {
        RecyclerView list = find(shown(open(0, 2)).getView(), RecyclerView.class);
        select(list, R.id.thumbnail, 0, 2);
        // In mode 2 the hide action sits on icon3.
        list.getRootView().findViewById(R.id.icon3).performClick();
        confirm();

        assertTrue(stored(".spy", trip.get(0)).exists());
        assertTrue(stored(".spy", trip.get(2)).exists());
        assertFalse(new File(trip.get(0)).exists());
        // b.jpg, not selected, stays where it was.
        assertTrue(new File(trip.get(1)).exists());
        assertEquals(Arrays.asList(trip.get(1)), AppState.albums.get(0).getFiles());
    }

    @Test
    public void moveToTakesTheSelectedFilesOutOfTheAlbum() {
        RecyclerView list = find(shown(open(0, 2)).getView(), RecyclerView.class);
        select(list, R.id.thumbnail, 0, 2);
        // icon4 opens the folder picker for a move; pick chooses Target and confirms.
        list.getRootView().findViewById(R.id.icon4).performClick();
        pick("Target");

        assertTrue(new File(target, "a.jpg").exists());
        assertTrue(new File(target, "c.jpg").exists());
        assertFalse(new File(trip.get(0)).exists());
        assertEquals(Arrays.asList(trip.get(1)), AppState.albums.get(0).getFiles());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void copyToKeepsTheAlbumAsItIs() {
        RecyclerView list = find(shown(open(0, 1)).getView(), RecyclerView.class);
        select(list, R.id.media_image, 0, 2);
        list.getRootView().findViewById(R.id.icon_sort).performClick();
        pick("Target");

        assertTrue(new File(target, "a.jpg").exists());
        assertTrue(new File(target, "c.jpg").exists());
        // Only the selected files are copied, so b.jpg is absent from Target.
        assertFalse(new File(target, "b.jpg").exists());
        assertTrue(new File(trip.get(0)).exists());
        // The album equals the original list, order included.
        assertEquals(trip, AppState.albums.get(0).getFiles());
    }

    @Test
    public void aMoveWhoseSourceIsGoneLeavesTheListAsItWas() {
        RecyclerView list = find(shown(open(0, 1)).getView(), RecyclerView.class);
        select(list, R.id.media_image, 0, 2);
        // icon_camera opens the picker for a move; both sources are deleted after it opens and
        // before a folder is chosen, so there is nothing to move.
        list.getRootView().findViewById(R.id.icon_camera).performClick();
        new File(trip.get(0)).delete();
        new File(trip.get(2)).delete();
        pick("Target");

        assertFalse(new File(target, "a.jpg").exists());
        assertEquals(trip, AppState.albums.get(0).getFiles());
        // Nothing is dropped from the album or the adapter when the move fails.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
