/*
 * Shows a grid of image file paths through Glide and lets the user pick several of them, then
 * delete them or move them back out of hiding. A tap opens the full-screen viewer until a long
 * press turns on selection mode and shows the bottom bar. After that, taps toggle paths in
 * selectedPaths, which is keyed by path string, not by position. The bar's views are passed into
 * the constructor and all route to this adapter's onClick, which switches on view id to cancel,
 * select all, or confirm delete or unhide in a dialog. Confirmed actions handle each selected path
 * in turn, drop the ones that succeed from imagePaths, then clear the selection, hide the bar and
 * redraw.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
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
import com.valberen.gallery2020.Activitys.FullScrennImageActivity;
import com.valberen.gallery2020.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryImageAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    Context context;
    /**
     * This list is the caller's own list object once the full constructor runs, so every removal
     * here also shrinks the caller's list.
     */
    List<String> imagePaths = new ArrayList<>();
    /**
     * Holds paths rather than positions, so a selection keeps pointing at the same file after
     * other items are removed and positions shift.
     */
    List<String> selectedPaths = new ArrayList<>();
    TextView selectionCountText, cancelText;
    ImageView cancelButton, unhideButton, deleteButton, selectAllButton;
    RelativeLayout bottomBar;
    /**
     * selectionMode decides whether a tap toggles selection or opens the viewer. Only a long press
     * sets it, and cancel or a finished action clears it.
     */
    boolean selectionMode = false, canSelectAll = true;
    FileMover fileMover;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createItemHolder is the only place holders are made, and it
        // always returns an ImageHolder.
        ImageHolder holder = (ImageHolder) viewHolder;
        bindItemHolder(holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ImageHolder holder = createItemHolder(viewGroup, i);
        return holder;
    }

    public GalleryImageAdapter() {

    }

    public GalleryImageAdapter(Context context, List<String> imagesPath, TextView selectCount,
                               ImageView cancelSeletion, ImageView deleteSelection, ImageView unhide,
                               ImageView selectAll, RelativeLayout selectionBottomBar, TextView cancelText) {
        this.imagePaths = imagesPath;
        this.context = context;
        this.cancelButton = cancelSeletion;
        this.selectionCountText = selectCount;
        this.bottomBar = selectionBottomBar;
        this.unhideButton = unhide;
        this.deleteButton = deleteSelection;
        this.selectAllButton = selectAll;
        this.cancelText = cancelText;
        // Every bar view shares this adapter as its listener, so onClick below tells them apart by
        // view id.
        cancelButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        unhideButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        fileMover = new FileMover(context);
    }

    @Override
    public void onClick(View v) {
        // Each case below is picked by the id of the view that was tapped.
        switch (v.getId()) {
            case R.id.optionButton1:
                bottomBar.setVisibility(View.GONE);
                selectionMode = false;
                canSelectAll = true;
                // The redraw runs only when something was highlighted. With an empty selection,
                // nothing on screen needs to change.
                if (selectedPaths.size() > 0) {
                    selectedPaths.clear();
                    notifyDataSetChanged();
                }
                break;
            case R.id.deleteButton:
                // canSelectAll blocks a second press from adding every path again. Cancel or a
                // finished action sets it back to true.
                if (canSelectAll) {
                    selectAll();
                }
                break;
            case R.id.optionButton2:
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Delete");
                builder.setMessage("Do you want delete?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Each deleteFile call takes only its own path out of imagePaths.
                        AppState.isProcessing = true;
                        AppState.isSaving = true;
                        for (String path : selectedPaths) {
                            deleteFile(path);
                        }
                        selectedPaths.clear();
                        canSelectAll = true;
                        bottomBar.setVisibility(View.GONE);
                        selectionMode = false;
                        selectionCountText.setText("");
                        // A full redraw is needed because getItemCount now reads the shortened
                        // imagePaths and every highlight has been cleared.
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
            case R.id.restoreButton:
                final AlertDialog.Builder builders = new AlertDialog.Builder(context);
                builders.setTitle("Delete");
                builders.setMessage("Do you want Unhide?");
                builders.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        AppState.isProcessing = true;
                        AppState.isSaving = true;
                        for (String path : selectedPaths) {
                            unhideFile(path);
                        }
                        selectedPaths.clear();
                        canSelectAll = true;
                        bottomBar.setVisibility(View.GONE);
                        selectionMode = false;
                        notifyDataSetChanged();
                    }
                });

                builders.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builders.show();

                break;


        }
    }

    private void unhideFile(String uri) {
        try {
            File forigin = new File(uri);
            // The hidden file's name holds its original path with '|' in place of '/'
            File ftarget = new File(forigin.getName().replace("|", "/"));
            Log.d("TAG", "sourceLocation:: " + forigin.toString());
            Log.d("TAG", "targetLocation:: " + ftarget.toString());

            // Both arguments are full path strings, and the boolean result alone decides whether
            // the item leaves the grid.
            boolean isSucc = fileMover.moveFile(forigin.toString(), ftarget.toString());
            // This file leaves the list and the media scanner is called only when the move
            // reports success.
            if (isSucc) {
                AppState.isProcessing = true;
                int i = 0;
                while (i < imagePaths.size()) {
                    if (imagePaths.get(i).equals(uri)) {
                        imagePaths.remove(i);
                    }
                    i++;
                }

                // The scan registers the restored file at its new location with the media store.
                // Its callback only logs.
                MediaScannerConnection.scanFile(context,
                        new String[]{ftarget.toString()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("TAG", "Scn complete path :: " + path);
                                Log.d("TAG", "Scn complete uri:: " + uri);
                            }
                        });
            }
        } catch (Exception ex) {
            // Each call has its own try, so one failing path is logged and the caller's loop goes
            // on to the next.
            Log.d("TAG", "restyore expetion uri:: " + ex.toString());
        }
    }

    /**
     * The file leaves the list only when delete succeeds. Otherwise the toast appears, as it does
     * when an exception is thrown.
     */
    private void deleteFile(String uri) {
        Log.d("TAG", "de uri:: " + uri);
        File file = new File(uri);
        try {
            // File.delete returns false instead of throwing when the file is missing or cannot be
            // removed. The catch below covers exceptions such as a SecurityException.
            if (!file.delete()) {
                Toast.makeText(context, "Failed to Delete", Toast.LENGTH_SHORT).show();
                return;
            }
            AppState.isProcessing = true;
            int i = 0;
            while (i < imagePaths.size()) {
                if (imagePaths.get(i).equals(uri)) {
                    imagePaths.remove(i);
                }
                i++;
            }
        } catch (Exception ex) {
            Toast.makeText(context, "Failed to Delete", Toast.LENGTH_SHORT).show();
        }
    }

    public ImageHolder createItemHolder(ViewGroup viewGroup, int position) {


        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(2131492983,
                viewGroup,
                false);
        ImageHolder holder = new ImageHolder(itemView);
        return holder;
    }

    public void bindItemHolder(final ImageHolder holder, final int position) {
        // Rows are recycled, so both branches must set colour and padding. Otherwise a reused view
        // would keep the previous item's highlight. Two positions holding the same path are
        // highlighted together.
        if (selectedPaths.contains(imagePaths.get(position))) {
            holder.container.setBackgroundColor(context.getResources().getColor(2131099805));
            holder.container.setPadding(10, 10, 10, 10);
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(2131099691));
            holder.container.setPadding(0, 0, 0, 0);
        }


        // The path string is handed to Glide as the model. The listener returns false in both
        // callbacks, so Glide still goes on with its own handling of the target after logging.
        Glide.with(context)
                .load(imagePaths.get(position))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("TAG", "Error loading image", error);
                        return false;
                    }
                })
                .into(holder.container);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time. It stays right because every removal is followed
                // by notifyDataSetChanged, which binds the rows again.
                if (selectionMode) {
                    toggleSelection(position, holder.container);
                } else {

                    Intent intent = new Intent(context, FullScrennImageActivity.class);
                    Log.d("TAG", "****" + imagePaths.get(position));
                    intent.putExtra("fullscruri", imagePaths.get(position));
                    // The tapped index is stored in the shared AppState field cropWidth before the
                    // viewer starts.
                    AppState.cropWidth = position;
                    context.startActivity(intent);
                }
            }
        });
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the press unconsumed, so Android still delivers the click
                // on release. With selectionMode now set, that click toggles the long-pressed
                // item.
                selectionMode = true;
                bottomBar.setVisibility(View.VISIBLE);
                return false;
            }
        });
    }

    /**
     * Adds each path that is not selected yet, so every path is counted once.
     */
    public void selectAll() {
        for (int i = 0; i < imagePaths.size(); i++) {
            if (!selectedPaths.contains(imagePaths.get(i)))
                selectedPaths.add(imagePaths.get(i));
            // This redraw sits inside the loop, so it runs once for each path in imagePaths.
            notifyDataSetChanged();
        }

        // For example, with 5 paths and 2 already selected, only 3 are added and the text reads
        // "5".
        selectionCountText.setText(selectedPaths.size() + "");
        canSelectAll = false;

    }

    public void toggleSelection(int position, ImageView iv) {

        // Membership is tested by string equality. The first equal entry is removed, and the path
        // is added otherwise.
        if (selectedPaths.contains(imagePaths.get(position))) {
            selectedPaths.remove(imagePaths.get(position));
        } else {
            selectedPaths.add(imagePaths.get(position));
        }
        if (selectedPaths.size() > 0) {
            selectionCountText.setText(selectedPaths.size() + "");
        } else {
            selectionCountText.setText("0");
        }
        // Only the tapped view is restyled here, with no adapter redraw. Its padding differs from
        // the value bindItemHolder uses for selected rows.
        if (selectedPaths.contains(imagePaths.get(position))) {
            iv.setBackgroundColor(context.getResources().getColor(2131099805));
            iv.setPadding(20, 20, 20, 20);
        } else {
            iv.setBackgroundColor(context.getResources().getColor(2131099691));
            iv.setPadding(0, 0, 0, 0);
        }


    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView container;
        ImageView thumbnail;

        public ImageHolder(View itemView) {
            super(itemView);
            // Views are looked up once per inflated row and then reused on every bind of that row.
            container = itemView.findViewById(R.id.container);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }


}
