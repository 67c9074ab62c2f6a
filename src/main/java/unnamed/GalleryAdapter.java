/*
 * Shows one album's files as a grid of thumbnails and lets the user select several of them to
 * copy, move, delete, hide or share. Every row and the item count are read from
 * albums.get(albumIndex).getFiles(), and the chosen paths are kept in selectedPaths. A long press
 * turns on selection mode and shows the selection bar. After that, taps toggle paths instead of
 * opening them. The bar's views all call onClick, which runs copyFile, moveFile or hideFile over
 * selectedPaths, then clears the selection, hides the bar and redraws. moveFile and hideFile also
 * remove each moved path from this adapter's list and from AppState.albums.get(AppState.lastX),
 * and every helper asks the media scanner to rescan the changed paths.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valberen.gallery2020.Activitys.SliderActivity;
import com.valberen.gallery2020.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements View.OnClickListener so that one onClick, keyed by view id, serves every button in
 * the selection bar.
 */
public class GalleryAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    final Random random = new Random();
    int gridSize = 10;

    /**
     * Only the entry at albumIndex is shown. Its file list is read again on each bind and count,
     * so removals made by moveFile and hideFile appear after the next notifyDataSetChanged.
     */
    ArrayList<FolderItem> albums = new ArrayList<>();
    Context context;
    ImageView moveButton, deleteButton, shareButton, copyButton, cancelButton, hideButton;
    int albumIndex;

    RelativeLayout selectionBar;
    /**
     * A long press sets this, and cancel or any finished action clears it. While it is true,
     * tapping a thumbnail toggles its selection instead of opening the file.
     */
    boolean selectionMode = false;
    boolean selectAllEnabled = true;
    TextView selectAllText, countText;

    /**
     * Holds file paths rather than positions, and these are matched with equals. selectAll and
     * toggleSelection check contains before adding, so a path is never stored twice. Every action
     * loops over this list and then clears it.
     */
    List<String> selectedPaths = new ArrayList<>();


    /**
     * Keeps references to the selection bar's views and registers this adapter as the click
     * listener on seven of them. The FileMover used by all three file helpers is created here, so
     * those helpers must not run before construction finishes.
     */
    public GalleryAdapter(Context context, ArrayList<FolderItem> albums, int albumIndex,
                          TextView txtSelectionCount, ImageView btnCopy, ImageView btnDelete, ImageView btnHide, ImageView btnMove, RelativeLayout selectionBar
            , ImageView btnShare, ImageView btnCancel, TextView txtSelectAll) {
        this.albums = albums;
        this.context = context;
        this.albumIndex = albumIndex;
        copyButton = btnCopy;
        countText = txtSelectionCount;
        this.selectionBar = selectionBar;
        hideButton = btnHide;
        deleteButton = btnDelete;

        moveButton = btnMove;

        cancelButton = btnCancel;
        selectAllText = txtSelectAll;

        shareButton = btnShare;

        copyButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        hideButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        cancelButton.setOnClickListener(this);
        selectAllText.setOnClickListener(this);

        fileMover = new FileMover(context);
        Log.d("TAG", "When dele");
    }


    /**
     * Dispatches on the clicked view's id. Every action that finishes restores the same idle
     * state: empty selection, Select All enabled again, bar hidden, selection mode off, and a full
     * redraw.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Redraws only if something was selected, because with an empty list no row shows the
            // selected look.
            case R.id.icon6:
                selectionBar.setVisibility(View.GONE);
                selectionMode = false;
                selectAllEnabled = true;
                if (selectedPaths.size() > 0) {
                    selectedPaths.clear();
                    notifyDataSetChanged();
                }
                break;
            case R.id.title:
                // selectAll turns selectAllEnabled off, and cancel or a finished action turns it back
                // on. So Select All runs at most once per selection session.
                if (selectAllEnabled)
                    selectAll();
                break;
            // Nothing is copied until the picker reports a folder through onFolderSelected. Until
            // then, selectedPaths and the bar stay as they are. The picker opens at the external
            // storage root.
            case R.id.icon1:

                FolderPicker pc = new FolderPicker();

                pc.withContext(context)
                        .withFilter(true, false)
                        .withStartPath(Environment.getExternalStorageDirectory().getPath())
                        .withListener(new FolderPicker.FolderListener() {
                            @Override
                            public void onFolderSelected(String path, File dir) {
                                Toast.makeText(context, "FOLDER: " + path, Toast.LENGTH_SHORT).show();
                                Log.d("TAG", "PAth:: " + path);

                                // copyFile catches and logs its own exceptions, so a path that
                                // fails does not stop the rest of the loop.
                                for (String selectedPath : selectedPaths) {
                                    copyFile(selectedPath, path);
                                }

                                AppState.isProcessing = true;
                                AppState.isSaving = true;

                                // The selection is cleared only after the loop, which walks
                                // selectedPaths. Clearing first would turn the loop into a no-op.
                                selectedPaths.clear();
                                selectAllEnabled = true;
                                selectionBar.setVisibility(View.GONE);
                                selectionMode = false;

                                notifyDataSetChanged();
                            }
                        }).build().show();


                break;

            // Uses the same picker flow as the copy action, but calls moveFile. That method also
            // removes each moved path from the lists the grid is drawn from.
            case R.id.icon4:

                FolderPicker picker = new FolderPicker();

                picker.withContext(context)
                        .withFilter(true, false)
                        .withStartPath(Environment.getExternalStorageDirectory().getPath())
                        .withListener(new FolderPicker.FolderListener() {
                            @Override
                            public void onFolderSelected(String path, File dir) {
                                Toast.makeText(context, "FOLDER: " + path, Toast.LENGTH_SHORT).show();

                                // moveFile changes the album lists but not selectedPaths, so this
                                // loop still visits every selected path.
                                for (String selectedPath : selectedPaths) {
                                    moveFile(selectedPath, path);
                                }

                                AppState.isProcessing = true;
                                AppState.isSaving = true;

                                selectedPaths.clear();
                                selectAllEnabled = true;
                                selectionBar.setVisibility(View.GONE);
                                selectionMode = false;

                                notifyDataSetChanged();
                            }
                        }).build().show();

                break;

            // Confirms first. Yes moves each selected file into the .crash folder through
            // hideFile(true, …), and No only closes the dialog, leaving the selection in place.
            case R.id.icon2:


                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setTitle("Delete");
                builder1.setMessage("Do you want delete?");
                builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();

                        AppState.isProcessing = true;
                        AppState.isSaving = true;


                        for (String selectedPath : selectedPaths) {
                            hideFile(true, selectedPath);
                        }

                        // This must stay after the loop, which walks selectedPaths.
                        selectedPaths.clear();
                        selectAllEnabled = true;
                        selectionBar.setVisibility(View.GONE);
                        selectionMode = false;

                        notifyDataSetChanged();
                    }
                });
                builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder1.show();

                break;
            // Uses the same confirmation flow as the delete action, but calls hideFile(false, …),
            // so files go into the .spy folder instead.
            case R.id.icon3:


                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Delete");
                builder.setMessage("Do you want hide?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();

                        AppState.isProcessing = true;
                        AppState.isSaving = true;


                        for (String selectedPath : selectedPaths) {
                            hideFile(false, selectedPath);
                        }

                        selectedPaths.clear();
                        selectAllEnabled = true;
                        selectionBar.setVisibility(View.GONE);
                        selectionMode = false;

                        notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();


                break;
            case R.id.icon5:

                // file:// URIs are shared below, so the default VM policy is replaced
                StrictMode.VmPolicy.Builder builder2 = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder2.build());

                // Builds one ACTION_SEND_MULTIPLE intent with a file Uri for each selected path.
                // For example, two selected paths produce an EXTRA_STREAM list of two Uris.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("image/*");
                ArrayList<Uri> files = new ArrayList<Uri>();

                for (String path : selectedPaths) {
                    File file = new File(path);
                    Uri uri = Uri.fromFile(file);
                    files.add(uri);
                }

                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                context.startActivity(intent);
                // The selection is cleared as soon as startActivity returns, not when the
                // receiving app has finished with the files.
                selectedPaths.clear();
                selectAllEnabled = true;
                selectionBar.setVisibility(View.GONE);
                selectionMode = false;
                notifyDataSetChanged();

                break;
        }
    }

    /**
     * Its copyFile and moveFile return a boolean. true sends a helper into its update-and-rescan
     * branch, and false sends it to the toast branch.
     */
    FileMover fileMover;

    /**
     * Copies one file into folder des under its own name. For example, source /sdcard/DCIM/a.jpg
     * with des /sdcard/Pics gives /sdcard/Pics/a.jpg. The album lists are not changed, because the
     * source stays where it was.
     */
    public void copyFile(String source, String des) {
        try {
            File targetLocation;
            targetLocation = new File(des);
            // A failed mkdirs is only logged. The copy is still attempted, and any resulting
            // failure shows up as a false result from fileMover.
            if (!targetLocation.exists()) {
                boolean result = targetLocation.mkdirs();
                if (!result) {
                    Log.d("TravellerLog :: ", "Problem creating Image folder");
                }
            }

            File sourceLocation = new File(source);
            File targetLocation2 = new File(targetLocation.toString() + "/" + sourceLocation.getName());

            Log.d("TAG", "sourceLocation:: " + sourceLocation.toString());
            Log.d("TAG", "targetLocation:: " + targetLocation2.toString());

            Log.v("TAG", "Move file successful.");

            if (fileMover.copyFile(sourceLocation.toString(), targetLocation2.toString())) {

                // On success, both the source and the new copy are rescanned so that the media
                // store sees the added file.
                MediaScannerConnection.scanFile(context, new String[]{sourceLocation.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("TAG", "Scn complete path :: " + path);
                                Log.d("TAG", "Scn complete uri:: " + uri);
                            }
                        });

                MediaScannerConnection.scanFile(context, new String[]{targetLocation2.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("TAG", "Scn complete path :: " + path);
                                Log.d("TAG", "Scn complete uri:: " + uri);
                            }
                        });

            } else {
                // On a false result, a toast is shown and the lists and grid are left unchanged.
                Toast.makeText(context, "Oops, Failed to delete", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so callers looping over many paths go on to the
            // next one.
            Log.d("TAG", "delete exp:: " + e.toString());
        }
    }

    /**
     * Moves one file into folder des under its own name, built the same way as in copyFile. On
     * success, it also removes source from both album lists so the grid no longer shows it after
     * the caller redraws.
     */
    public void moveFile(String source, String des) {
        try {

            File targetLocation;
            targetLocation = new File(des);
            if (!targetLocation.exists()) {
                boolean result = targetLocation.mkdirs();
                if (!result) {
                    Log.d("TravellerLog :: ", "Problem creating Image folder");
                }
            }

            File sourceLocation = new File(source);
            File targetLocation2 = new File(targetLocation.toString() + "/" + sourceLocation.getName());

            Log.d("TAG", "sourceLocation:: " + sourceLocation.toString());
            Log.d("TAG", "targetLocation:: " + targetLocation2.toString());

            Log.v("TAG", "Move file successful.");

            if (fileMover.moveFile(sourceLocation.toString(), targetLocation2.toString())) {

                // One sweep runs per moved file and drops only source, so a file that fails to
                // move stays listed. As in hideFile, each list is swept with its own index, since
                // the adapter's album may be the very list AppState.albums holds.
                for (int i = 0; i < AppState.albums.get(AppState.lastX).getFiles().size(); i++) {
                    if (AppState.albums.get(AppState.lastX).getFiles().get(i).equals(source)) {
                        AppState.albums.get(AppState.lastX).getFiles().remove(i);
                    }
                }

                for (int i = 0; i < albums.get(albumIndex).getFiles().size(); i++) {
                    if (albums.get(albumIndex).getFiles().get(i).equals(source)) {
                        albums.get(albumIndex).getFiles().remove(i);
                        Log.d("TAG", "-------Its Contrent::");
                    }
                }


                // The old path is rescanned so the media store can drop it, and the new path so
                // the media store can add it.
                MediaScannerConnection.scanFile(context, new String[]{sourceLocation.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("TAG", "Scn complete path :: " + path);
                                Log.d("TAG", "Scn complete uri:: " + uri);
                            }
                        });

                MediaScannerConnection.scanFile(context, new String[]{targetLocation2.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("TAG", "Scn complete path :: " + path);
                                Log.d("TAG", "Scn complete uri:: " + uri);
                            }
                        });

            } else {
                Toast.makeText(context, "Oops, Failed to delete", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.d("TAG", "delete exp:: " + e.toString());
        }
    }



    /**
     * Moves source into a fixed dot-prefixed folder under MyGallery/Images on external storage:
     * .crash when isCrash is true, .spy otherwise. The delete and hide actions both use this
     * helper.
     */
    public void hideFile(boolean isCrash, String source) {
        try {
            File targetLocation;
            if (isCrash) {
                targetLocation = new File(Environment.getExternalStorageDirectory().toString() + "/MyGallery/Images/.crash");
                if (!targetLocation.exists()) {
                    boolean result = targetLocation.mkdirs();
                    if (!result) {
                        Log.d("TravellerLog :: ", "Problem creating Image folder");
                    }
                }
            } else {

                targetLocation = new File(Environment.getExternalStorageDirectory().toString() + "/MyGallery/Images/.spy");
                if (!targetLocation.exists()) {
                    boolean result = targetLocation.mkdirs();
                    if (!result) {
                        Log.d("TravellerLog :: ", "Problem creating Image folder");
                    }
                }

            }

            // For /storage/emulated/0/DCIM/a.jpg, the target name becomes
            // |storage|emulated|0|DCIM|a.jpg. Files with the same name from different folders
            // therefore get different names here.
            File sourceLocation = new File(source);
            // the original path is kept in the file name, with '/' replaced by '|'
            File targetLocation2 = new File(targetLocation.toString() + "/" + sourceLocation.getAbsolutePath().replace("/", "|"));

            Log.d("TAG", "sourceLocation:: " + sourceLocation.toString());
            Log.d("TAG", "targetLocation:: " + targetLocation2.toString());

            Log.v("TAG", "Move file successful.");

            // On success, the path is removed from the shared list and this adapter's list, the
            // same way moveFile does it.
            if (fileMover.moveFile(sourceLocation.toString(), targetLocation2.toString())) {

                // As in moveFile, the shared AppState list and this adapter's list are each swept
                // with their own index, so their order may differ.
                for (int i = 0; i < AppState.albums.get(AppState.lastX).getFiles().size(); i++) {
                    if (AppState.albums.get(AppState.lastX).getFiles().get(i).equals(source)) {
                        AppState.albums.get(AppState.lastX).getFiles().remove(i);
                    }
                }

                for (int i = 0; i < albums.get(albumIndex).getFiles().size(); i++) {
                    if (albums.get(albumIndex).getFiles().get(i).equals(source)) {
                        albums.get(albumIndex).getFiles().remove(i);
                        Log.d("TAG", "-------Its Contrent::");
                    }
                }

                // Unlike moveFile, only the old path is rescanned. The new file inside the
                // dot-prefixed folder is not scanned.
                MediaScannerConnection.scanFile(context, new String[]{sourceLocation.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("TAG", "Scn complete path :: " + path);
                                Log.d("TAG", "Scn complete uri:: " + uri);
                            }
                        });

            } else {
                Toast.makeText(context, "Oops, Failed to delete", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.d("TAG", "delete exp:: " + e.toString());
            // The grid is redrawn here only when an exception occurs. After a success or a false
            // result, the caller's notifyDataSetChanged after its loop does the redraw.
            notifyDataSetChanged();
        }
    }

    /**
     * There is only one view type, so the type argument is passed on but never changes which
     * layout is used.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createItemHolder is the only place holders are created, and it
        // always returns an ItemHolder.
        bindHolder((ItemHolder) viewHolder, i);
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself. parent is still passed
        // so the layout params of item_gallery apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new ItemHolder(view);
    }

    /**
     * Draws the row for position: selection frame, play overlay, thumbnail and touch handlers. It
     * sets both branches of every state, so a recycled holder never keeps the look of the row it
     * showed before.
     */
    public void bindHolder(final ItemHolder holder, final int position) {

        // Selected rows get a colorPrimary background with 10px padding, so the colour shows as a
        // frame around the thumbnail. Unselected rows go back to Gray with no padding.
        if (selectedPaths.contains(albums.get(albumIndex).getFiles().get(position))) {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.container.setPadding(10, 10, 10, 10);
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.Gray));
            holder.container.setPadding(0, 0, 0, 0);
        }

        // A case-sensitive suffix check over seven extensions, some of them audio, decides whether
        // the play overlay shows. For example, clip.mp4 shows it, but CLIP.MP4 does not.
        if (albums.get(albumIndex).getFiles().get(position).endsWith(".mp4") ||
                albums.get(albumIndex).getFiles().get(position).endsWith(".3gp") ||
                albums.get(albumIndex).getFiles().get(position).endsWith(".m4a") ||
                albums.get(albumIndex).getFiles().get(position).endsWith(".aac") ||
                albums.get(albumIndex).getFiles().get(position).endsWith(".mkv") ||
                albums.get(albumIndex).getFiles().get(position).endsWith(".wav") ||
                albums.get(albumIndex).getFiles().get(position).endsWith(".ogg")) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }

        // Glide loads straight from the path string. Both listener methods return false, so Glide
        // still sets the drawable or error state on the target itself, and the listener only adds
        // logging.
        Glide
                .with(context)
                .load(albums.get(albumIndex).getFiles().get(position))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException loadFailure, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("TAG", "Error loading image", loadFailure);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.thumbnail);

        // The listener is rebuilt on every bind and captures position as it was at bind time,
        // together with this holder's views.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (selectionMode)
                    toggleSelection(position, holder.thumbnail, holder.container);
                else {
                    if (albums.get(albumIndex).getFiles().get(position).endsWith(".mp4") ||
                            albums.get(albumIndex).getFiles().get(position).endsWith(".3gp") ||
                            albums.get(albumIndex).getFiles().get(position).endsWith(".m4a") ||
                            albums.get(albumIndex).getFiles().get(position).endsWith(".aac") ||
                            albums.get(albumIndex).getFiles().get(position).endsWith(".mkv") ||
                            albums.get(albumIndex).getFiles().get(position).endsWith(".wav") ||
                            albums.get(albumIndex).getFiles().get(position).endsWith(".ogg")) {
                        // Media suffixes open through the intent from AppState.viewIntent. If the
                        // launch throws, a toast is shown instead of crashing.
                        Intent intent = AppState.viewIntent(albums.get(albumIndex).getFiles().get(position));

                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(context, "Please After Some Time Use This", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The tapped position is handed to SliderActivity through the shared
                        // AppState.cropHeight field, not through an intent extra.
                        AppState.cropHeight = position;
                        Intent i = new Intent(context, SliderActivity.class);
                        context.startActivity(i);
                    }

                }
            }
        });

        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the press unconsumed, so when the finger lifts the click
                // listener also runs, now in selection mode, and toggles this item.
                selectionMode = true;
                selectionBar.setVisibility(View.VISIBLE);
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is always the current size of the shown album's file list. If that list is
        // empty, no rows are drawn.
        return albums.get(albumIndex).getFiles().size();
    }

    /**
     * Adds each path that is not selected yet, so every path is counted once.
     */
    public void selectAll() {
        // For example, with five files of which two are already selected, three paths are added
        // and the count text shows 5.
        for (int i = 0; i < albums.get(albumIndex).getFiles().size(); i++) {
            if (!selectedPaths.contains(albums.get(albumIndex).getFiles().get(i)))
                selectedPaths.add(albums.get(albumIndex).getFiles().get(i));

            notifyDataSetChanged();
        }
        countText.setText("" + selectedPaths.size());
        // Stays off until cancel or a finished action turns it back on, so tapping Select All
        // again does nothing.
        selectAllEnabled = false;
    }

    /**
     * Flips one path in or out of selectedPaths and restyles only the row views passed in, without
     * calling notifyDataSetChanged. The colours and padding match bindHolder, so a later full
     * redraw looks the same.
     */
    public void toggleSelection(int position, ImageView thumbnail, RelativeLayout layout) {
        if (selectedPaths.contains(albums.get(albumIndex).getFiles().get(position)))
            selectedPaths.remove(albums.get(albumIndex).getFiles().get(position));
        else
            selectedPaths.add(albums.get(albumIndex).getFiles().get(position));
        // Both branches show the current size. An empty selection shows 0, and the bar stays
        // visible.
        if (selectedPaths.size() > 0) {
            countText.setText("" + selectedPaths.size());
        } else {
            countText.setText("0");
        }

        if (selectedPaths.contains(albums.get(albumIndex).getFiles().get(position))) {
            layout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            layout.setPadding(10, 10, 10, 10);
        } else {
            layout.setBackgroundColor(context.getResources().getColor(R.color.Gray));
            layout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Looks up the thumbnail, play overlay and frame container once per inflated row, so
     * bindHolder does not search the view tree on every bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, playIcon;
        RelativeLayout container;

        public ItemHolder(View view) {
            super(view);

            thumbnail = view.findViewById(R.id.thumbnail);
            playIcon = view.findViewById(R.id.playIcon);
            container = view.findViewById(R.id.container);
        }
    }
}
