/*
 * Shows one folder's files as a thumbnail grid, with a multi-select mode for copying, moving,
 * hiding, deleting and sharing them. A long press turns selectionMode on and shows the selection
 * bar. After that, taps add or remove paths in selected and repaint that cell's overlay; outside
 * selection mode, taps open the file. The action views passed to the constructor all route to this
 * adapter's onClick, which dispatches on the view id. Each completed action, and the back view,
 * ends the session by emptying selected, resetting canSelectAll, hiding the bar and leaving
 * selectionMode. Moves and hides also remove each moved path from AppState.albums and from this
 * adapter's folder, so the grid shrinks once notifyDataSetChanged runs.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valberen.gallery2020.Activitys.SliderActivity;
import com.valberen.gallery2020.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SelectionGalleryAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    ArrayList<FolderItem> filesList = new ArrayList<>();
    Context context;
    /**
     * True from a long press until an action or the back view ends the session. While true,
     * thumbnail taps toggle selection instead of opening the file.
     */
    boolean selectionMode = false;
    final Random random = new Random();
    int limit = 10;
    int folderIndex;
    TextView countText;
    ImageView backButton,copyButton,shareButton,deleteButton,hideButton,moveButton;
    TextView selectAllLabel;
    /**
     * Paths of the selected files, as they appear in the folder's file list, compared with
     * String.equals. selectAll and toggleSelection check contains before adding, so a path is
     * never held twice.
     */
    List<String> selected=new ArrayList<>();
    RelativeLayout selectionBar;
    /**
     * Set to false by selectAll and back to true by the back button or a finished action, so
     * select-all works once per selection session.
     */
    boolean canSelectAll=true;
    /**
     * Performs the copy and move on disk and reports success as a boolean. moveFile and
     * moveToHidden change the in-memory lists only when it returns true.
     */
    FileMover fileOperations;
    RequestOptions thumbnailSize = new RequestOptions();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectionGalleryAdapter.SelectionViewHolder mediaViewHolder = (SelectionGalleryAdapter.SelectionViewHolder) holder;
        bindViewHolder(mediaViewHolder, position);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Every view argument except countText gets this adapter as its click listener here, so none
     * of those may be null. countText is only written to, by selectAll and toggleSelection.
     */
    public SelectionGalleryAdapter(Context context, ArrayList<FolderItem> filesList, int folderIndex, TextView countText, ImageView backButton, ImageView deleteButton, ImageView copyButton, ImageView shareButton, RelativeLayout selectionBar, ImageView moveButton, ImageView hideButton, TextView selectAllLabel) {
        this.filesList = filesList;
        this.context = context;
        this.folderIndex = folderIndex;
        this.backButton = backButton;
        this.countText = countText;
        this.selectionBar = selectionBar;
        this.copyButton = copyButton;
        this.deleteButton = deleteButton;
        this.shareButton = shareButton;
        this.hideButton = hideButton;
        this.moveButton = moveButton;
        this.selectAllLabel = selectAllLabel;
        this.backButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.copyButton.setOnClickListener(this);
        this.moveButton.setOnClickListener(this);
        this.hideButton.setOnClickListener(this);
        this.selectAllLabel.setOnClickListener(this);
        fileOperations = new FileMover(context);
        thumbnailSize.override(150,150);

    }

    @Override
    public void onClick(View v){
        // All action views share this one listener, so each case label must match the id of the
        // view that is meant to trigger it.
        switch (v.getId()){
            case R.id.icon_search:
                // The view with id icon_search asks for confirmation, then sends each selected
                // file through moveToHidden(true, ...). That moves the file into
                // MyGallery/Images/.crash rather than removing it from disk.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Delete") ;
                builder.setMessage("Do you want delete?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppState.isProcessing = true;
                        AppState.isSaving =true;
                        // The loop walks `selected`, so the list is cleared only after it ends.
                        for(String path:selected){
                            moveToHidden(true,path);
                        }
                        // The bar, the mode flag, the selection and the select-all gate are reset
                        // together so the next long press starts a fresh session.
                        // notifyDataSetChanged then redraws every cell without overlays and
                        // without the moved files.
                        selectionBar.setVisibility(View.GONE);
                        selectionMode = false;
                        selected.clear();
                        canSelectAll=true;
                        notifyDataSetChanged();
                    }});
                // Declining only closes the dialog; selected and selectionMode stay as they were.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }});

                builder.show();




                break;
            case R.id.img_back:
                // Back leaves selection mode even when nothing is selected. The full redraw is
                // skipped when selected is empty, because then no cell can be showing the selected
                // overlay.
                selectionBar.setVisibility(View.GONE);
                selectionMode = false;
                canSelectAll=true;
                if(selected.size()>0){
                    selected.clear();
                    notifyDataSetChanged();
                }
                break;
            case R.id.text_name:
                // After select-all has run, further taps on this view do nothing until the session
                // ends and canSelectAll is true again.
                if(canSelectAll){
                    selectAll();
                }
                break;
            // The same rule applies here: the list is cleared only after every file is moved.
            case R.id.icon_camera:
                // Move: a folder picker opens at the external storage root. Once a folder is
                // chosen, each selected file goes through moveFile into it.
                new FolderPicker().withContext(context).withFilter(true, false)
                        .withStartPath(Environment.getExternalStorageDirectory().getPath())
                        .withListener(new FolderPicker.FolderListener() {
                            @Override
                            public void onFolderSelected(String path, File folder) {
                                Toast.makeText(context, "FOLDER: " + path, Toast.LENGTH_SHORT).show();
                                for(String selectedPath:selected){
                                    moveFile(selectedPath,path);
                                }
                                // Here the AppState flags are set after the file loop, while the
                                // delete and hide confirmations set them before it.
                                AppState.isProcessing = true;
                                AppState.isSaving =true;
                                selected.clear();
                                canSelectAll=true;
                                selectionBar.setVisibility(View.GONE);
                                selectionMode = false;
                                notifyDataSetChanged();
                            }
                        }).build().show();
                break;
            case R.id.icon_share:
                 // Hide: same flow as the delete confirmation, but moveToHidden(false, ...) sends
                 // the files to MyGallery/Images/.spy.
                 AlertDialog.Builder hB = new AlertDialog.Builder(context);
                hB.setTitle("Delete") ;
                hB.setMessage("Do you want hide?");
                hB.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppState.isProcessing = true;
                        AppState.isSaving =true;

                        for(String path:selected){
                            moveToHidden(false,path);
                        }
                        selected.clear();
                        canSelectAll=true;
                        selectionBar.setVisibility(View.GONE);
                        selectionMode = false;
                        notifyDataSetChanged();
                    }});
                hB.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }});

                hB.show();

                break;
            case R.id.icon_settings:

                // Empty VM policy so file:// URIs can be shared
                StrictMode.VmPolicy.Builder builder2 = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder2.build());
                Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setType("image/*");

                ArrayList imageUris = new ArrayList();
                for(String path:selected){
                    imageUris.add(Uri.fromFile(new File(path)));
                }
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                context.startActivity(shareIntent);
                selected.clear();
                canSelectAll=true;
                selectionBar.setVisibility(View.GONE);
                selectionMode = false;
                notifyDataSetChanged();
                break;
            case R.id.icon_sort:
                // Copy: same picker flow as move, but copyFile leaves the source files and both
                // lists untouched, so the grid keeps every item.
                new FolderPicker().withContext(context).withFilter(true, false)
                        .withStartPath(Environment.getExternalStorageDirectory().getPath())
                        .withListener(new FolderPicker.FolderListener() {
                            @Override
                            public void onFolderSelected(String path, File folder) {
                                Toast.makeText(context, "FOLDER: " + path, Toast.LENGTH_SHORT).show();
                                Log.d("TAG","PAth:: "+path);
                                for(String selectedPath:selected){
                                    copyFile(selectedPath,path);
                                }
                                AppState.isProcessing = true;
                                AppState.isSaving =true;
                                selected.clear();
                                canSelectAll=true;
                                selectionBar.setVisibility(View.GONE);
                                selectionMode = false;
                                notifyDataSetChanged();
                            }
                        }).build().show();
                break;
            default:
                break;

        }


    }

    /**
     * Copies url into the output folder under the same file name and asks the media scanner to
     * index both paths. The folder is created if missing; a failure there is only logged and the
     * copy is still attempted, leaving FileMover to report it. Any exception ends in a toast.
     */
    public void copyFile(String url,String output){


        try {
            File recevingFolder = new File(output);
            if (!recevingFolder.exists()) {
                if (!recevingFolder.mkdirs()) {
                    Log.d("TravellerLog :: ","Problem creating Image folder");
                }
            }


            File file = new File(url);
            // Example: url "/sdcard/DCIM/a.jpg" with output "/sdcard/Pics" gives target
            // "/sdcard/Pics/a.jpg". An existing file of that name in the folder becomes the
            // target.
            File fout = new File(recevingFolder.toString()+"/"+file.getName());
            Log.d("TAG","sourceLocation:: "+file.toString());
            Log.d("TAG","targetLocation:: "+fout.toString());
            Log.v("TAG", "Move file successful.");

            boolean result = fileOperations.copyFile(file.toString(),fout.toString());

            if(result){

                // scanFile runs asynchronously and its callbacks only log, so this method returns
                // before MediaStore has seen the new copy.
                MediaScannerConnection.scanFile(context,
                        new String[] { file.toString() }, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("TAG","Scn complete path :: "+path);
                                Log.d("TAG","Scn complete uri:: "+uri);
                            }
                        });

                MediaScannerConnection.scanFile(context,
                        new String[] { fout.toString() }, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("TAG","Scn complete path :: "+path);
                                Log.d("TAG","Scn complete uri:: "+uri);
                            }
                        });
            }else{
                Toast.makeText(context, "Oops, Failed to delete", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.d("TAG","delete exp:: "+e.toString());
            Toast.makeText(context, "Oops, Failed to copy", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * On success, this also drops url from the current album and from this adapter's folder, so a
     * file that fails to move stays listed.
     */
    public void moveFile(String url,String output){

        try {
            // Same target rule and folder creation as copyFile: output plus "/" plus the source
            // file name.
            File recevingFolder = new File(output);
            if (!recevingFolder.exists()) {
                if (!recevingFolder.mkdirs()) {
                    Log.d("TravellerLog :: ","Problem creating Image folder");
                }
            }


            File file = new File(url);
            File fout = new File(recevingFolder.toString()+"/"+file.getName());
            Log.d("TAG","sourceLocation:: "+file.toString());
            Log.d("TAG","targetLocation:: "+fout.toString());
            Log.v("TAG", "Move file successful.");

            // A false result shows a toast and leaves both lists unchanged. An exception is only
            // logged, with no toast.
            boolean result = fileOperations.moveFile(file.toString(),fout.toString());

            if(result){

                // The album at index AppState.lastX is changed in place, so every holder of that
                // shared list sees the removal.
                for (int i = 0; i< AppState.albums.get(AppState.lastX).getFiles().size(); i++){
                if(AppState.albums.get(AppState.lastX).getFiles().get(i).equals(url)){
                AppState.albums.get(AppState.lastX).getFiles().remove(i);
                }
                }

                // getItemCount reads this list, so the caller must call notifyDataSetChanged
                // afterwards, as onClick does once its loop ends.
                for (int i = 0; i< filesList.get(folderIndex).getFiles().size(); i++){
                    if(filesList.get(folderIndex).getFiles().get(i).equals(url)){
                        filesList.get(folderIndex).getFiles().remove(i);
                        Log.d("TAG","-------Its Contrent::");
                    }
                }

                // Scanning both the old and the new path lets MediaStore drop the missing source
                // and index the moved file.
                MediaScannerConnection.scanFile(context,
                        new String[] { file.toString() }, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("TAG","Scn complete path :: "+path);
                                Log.d("TAG","Scn complete uri:: "+uri);
                            }
                        });

                MediaScannerConnection.scanFile(context,
                        new String[] { fout.toString() }, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("TAG","Scn complete path :: "+path);
                                Log.d("TAG","Scn complete uri:: "+uri);
                            }
                        });
            }else{
                Toast.makeText(context, "Oops, Failed to delete", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.d("TAG","delete exp:: "+e.toString());
        }
    }

    /**
     * Moves url into a folder under external storage: MyGallery/Images/.crash when isSecure is
     * true, MyGallery/Images/.spy otherwise. On success it removes url from the album at
     * AppState.lastX and from this adapter's folder, as moveFile does. A false result changes
     * nothing visible; an exception is logged and triggers notifyDataSetChanged.
     */
    public void moveToHidden(boolean isSecure,String url){

        try {
            File recevingFolder;
            if(isSecure){
                recevingFolder = new File(Environment.getExternalStorageDirectory().toString()+ "/MyGallery/Images/.crash");
                if (!recevingFolder.exists()) {
                    if (!recevingFolder.mkdirs()) {
                        Log.d("TravellerLog :: ","Problem creating Image folder");
                    }
                }


            }else{
                recevingFolder = new File(Environment.getExternalStorageDirectory().toString()+ "/MyGallery/Images/.spy");
                if (!recevingFolder.exists()) {
                    if (!recevingFolder.mkdirs()) {
                        Log.d("TravellerLog :: ","Problem creating Image folder");
                    }
                }
            }




            File file = new File(url);
            // The full source path is flattened into the target file name
            File fout = new File(recevingFolder.toString()+"/"+file.getAbsolutePath().replace("/","|"));

            Log.d("TAG","sourceLocation:: "+file.toString());
            Log.d("TAG","targetLocation:: "+fout.toString());

            Log.v("TAG", "Move file successful.");

            boolean result = fileOperations.moveFile(file.toString(),fout.toString());

            if(result){


                for (int i = 0; i< AppState.albums.get(AppState.lastX).getFiles().size(); i++){
                    if(AppState.albums.get(AppState.lastX).getFiles().get(i).equals(url)){
                        AppState.albums.get(AppState.lastX).getFiles().remove(i);
                    }
                }

                for (int i = 0; i< filesList.get(folderIndex).getFiles().size(); i++){
                    if(filesList.get(folderIndex).getFiles().get(i).equals(url)){
                        filesList.get(folderIndex).getFiles().remove(i);
                        Log.d("TAG","-------Its Contrent::");
                    }
                }
                // Only the source path is scanned here, unlike moveFile, so the moved file's new
                // location is not submitted to the media scanner.
                MediaScannerConnection.scanFile(context,
                        new String[] { file.toString() }, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.d("TAG","Scn complete path :: "+path);
                                Log.d("TAG","Scn complete uri:: "+uri);
                            }
                        });
            }


        } catch (Exception e) {
            Log.d("TAG","delete exp:: "+e.toString());
            notifyDataSetChanged();
        }
    }



    public SelectionGalleryAdapter.SelectionViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated from media_item without attaching; RecyclerView adds the cell itself.
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item, parent, false);

        return new SelectionGalleryAdapter.SelectionViewHolder(myView);
    }



    public void bindViewHolder(SelectionGalleryAdapter.SelectionViewHolder holder, int position){


        // Both branches set colour and padding because a recycled holder may still show another
        // item's selection state. Selected cells get the dunky colour and a 10 px inset; others
        // get transparentBlack and no inset.
        if(selected.contains(filesList.get(folderIndex).getFiles().get(position))){
            holder.selectionOverlay.setBackgroundColor(context.getResources().getColor(R.color.dunky));
            holder.selectionOverlay.setPadding(10,10,10,10);
        }else{
            holder.selectionOverlay.setBackgroundColor(context.getResources().getColor(R.color.transparentBlack));
            holder.selectionOverlay.setPadding(0,0,0,0);
        }

        // Case-sensitive suffix test: "a.mkv" shows the play icon, "a.MKV" does not. Both branches
        // run so recycled holders are reset.
        if(filesList.get(folderIndex).getFiles().get(position).endsWith(".mp4")||filesList.get(folderIndex).getFiles().get(position).endsWith(".3gp")||filesList.get(folderIndex).getFiles().get(position).endsWith(".m4a")||filesList.get(folderIndex).getFiles().get(position).endsWith(".aac")||filesList.get(folderIndex).getFiles().get(position).endsWith(".mkv")||filesList.get(folderIndex).getFiles().get(position).endsWith(".wav")||filesList.get(folderIndex).getFiles().get(position).endsWith(".ogg")) {
            holder.playIcon.setVisibility(View.VISIBLE);
        }
        else{
            holder.playIcon.setVisibility(View.GONE);
        }



        Glide.with(context)
                .load(filesList.get(folderIndex).getFiles().get(position))
                .into(holder.thumbnail);

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a tap only toggles membership; the file is not opened.
                if(selectionMode){
                    toggleSelection(position,holder.thumbnail,holder.selectionOverlay);
                }else{
                    if(filesList.get(folderIndex).getFiles().get(position).endsWith(".mp4")||filesList.get(folderIndex).getFiles().get(position).endsWith(".3gp")||filesList.get(folderIndex).getFiles().get(position).endsWith(".m4a")||filesList.get(folderIndex).getFiles().get(position).endsWith(".aac")||filesList.get(folderIndex).getFiles().get(position).endsWith(".mkv")||filesList.get(folderIndex).getFiles().get(position).endsWith(".wav")||filesList.get(folderIndex).getFiles().get(position).endsWith(".ogg")) {
                        Intent intent = AppState.viewIntent(filesList.get(folderIndex).getFiles().get(position));
                        // startActivity throws ActivityNotFoundException when no app handles the
                        // intent. The catch turns any failure here into a toast instead of a
                        // crash.
                        try{
                            context.startActivity(intent);
                        }catch (Exception e){
                            Toast.makeText(context, "Coming Soon",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        // The intent has no extras; the position travels only through the static
                        // AppState.cropHeight, set before the activity starts.
                        AppState.cropHeight=position;
                        Intent intent = new Intent(context, SliderActivity.class);
                        context .startActivity(intent);
                    }
                }
            }
        });

        holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Enters selection mode without selecting anything itself. Returning false leaves
                // the long press unconsumed, so on release Android also delivers the click. That
                // click now sees selectionMode true and toggles this item.
                selectionMode = true;
                selectionBar.setVisibility(View.VISIBLE);
                return false;
            }
        });


    }

    /**
     * Holds the thumbnail, play icon, card and selection overlay, looked up once per inflated
     * cell.
     */
    public class SelectionViewHolder extends RecyclerView.ViewHolder {
         ImageView thumbnail;
         ImageView playIcon;
         CardView card;
        FrameLayout selectionOverlay;

        public SelectionViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.media_image);
            playIcon = view.findViewById(R.id.media_play_icon);
            card = view.findViewById(R.id.media_card);
            selectionOverlay = view.findViewById(R.id.selection_overlay) ;
        }
    }

    /**
     * Adds every path of the folder not already in selected. Example: with 5 files and 2 already
     * chosen, it adds 3 and sets the counter to 5. It changes only the selection and the counter;
     * selectionMode and the bar keep their current state.
     */
    public void selectAll(){
        for (int i = 0; i< filesList.get(folderIndex).getFiles().size(); i++){
            if(!selected.contains(filesList.get(folderIndex).getFiles().get(i))){
                selected.add(filesList.get(folderIndex).getFiles().get(i));
            }
            {notifyDataSetChanged();}
        }
        countText.setText(""+ selected.size());
        canSelectAll = false;

    }
    /**
     * Flips one path's membership, updates the counter, and repaints only the overlay it is given
     * instead of rebinding the grid. So position and ol must belong to the same bound cell.
     */
    public void toggleSelection(int position, ImageView image, FrameLayout ol){
        if(selected.contains(filesList.get(folderIndex).getFiles().get(position))){
            selected.remove(filesList.get(folderIndex).getFiles().get(position));
        }else{
            selected.add(filesList.get(folderIndex).getFiles().get(position));
        }

        // Both branches end with the current size as text, "0" once the last item is removed.
        if(selected.size()>0){
            countText.setText(""+selected.size());
        }else{
            countText.setText("0");
        }

        // Uses the same colours and padding as bindViewHolder, so a later rebind of this cell
        // keeps the same look.
        if(selected.contains(filesList.get(folderIndex).getFiles().get(position))){
            ol.setBackgroundColor(context.getResources().getColor(R.color.dunky));
            ol.setPadding(10,10,10,10);
        }else{
            ol.setBackgroundColor(context.getResources().getColor(R.color.transparentBlack));
            ol.setPadding(0,0,0,0);
        }


    }

    @Override
    public int getItemCount() {
        // Throws if folderIndex is not a valid index; shrinks after moveFile or moveToHidden
        // remove paths from this folder.
        return filesList.get(folderIndex).getFiles().size();
    }
}
