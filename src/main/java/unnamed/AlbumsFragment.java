/*
 * Builds the shared album list AppState.albums from the device media store and shows it as a
 * two-column grid. onCreateView inflates the layout and opens the "MyGallery" preferences.
 * onViewCreated binds the grid and calls loadAlbums once the shared list exists, and onResume
 * repaints the grid background from the stored "themecolor". loadAlbums scans images and then
 * videos, newest first by date taken, and groups their paths into one FolderItem per bucket
 * display name. It then attaches a fresh AlbumAdapter over that same list.
 */
package unnamed;

import static android.content.Context.MODE_PRIVATE;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valberen.gallery2020.R;

import java.util.ArrayList;
import java.util.Objects;

public class AlbumsFragment extends Fragment {
    View rootView;
    /**
     * Static, so every instance of this fragment shares one reference; each onViewCreated points
     * it at the newest view, and onResume and loadAlbums act on whichever grid was bound last.
     */
    public static RecyclerView albumList;
    AlbumAdapter albumAdapter;
    LinearLayout noPhotosLayout;
    boolean isFirstLoad = true;
    /**
     * Shared by the image and video scans; for each row the search loop sets it, and it then
     * chooses between appending to an existing album and creating a new one.
     */
    boolean matchFound;
    /**
     * Assigned in onCreateView; onResume reads it and relies on onCreateView having run first,
     * which the fragment lifecycle gives.
     */
    SharedPreferences preferences;

    @Override
    public void onResume() {
        super.onResume();
        if(albumList!=null){
            // Falls back to white when no themecolor has been saved.
            albumList.setBackgroundColor(Color.parseColor(preferences.getString("themecolor","#FFFFFF")));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_albums,container,false);
        preferences = getActivity().getSharedPreferences("MyGallery",MODE_PRIVATE);
        return rootView;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        albumList = view.findViewById(R.id.albumList);
        noPhotosLayout = view.findViewById(R.id.layout_empty_photos);
        // loadAlbums clears AppState.albums without a null check, so the call is skipped until
        // that list exists.
        if(AppState.albums!=null)
        loadAlbums();
    }



    @SuppressLint("Recycle")
    public ArrayList<FolderItem> loadAlbums(){
        // Clearing first makes a repeated call rebuild the list instead of duplicating entries.
        // The match flag is reset too, since the emptied list leaves nothing to match.
        AppState.albums.clear();
        matchFound = false;
        // Index of the album matched by the current row; it is read only when matchFound was set
        // in the same row's search, so a value left from an earlier row is never used.
        int lastFolder=0;
        Uri img_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor;
        // Sorting by DATE_TAKEN descending makes each album's file list start with its newest
        // image, and albums appear in the order their newest image is met, e.g. the folder holding
        // the most recent photo becomes entry 0.
        cursor = Objects.requireNonNull(getActivity()).getContentResolver().query(img_uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN+ " DESC");
        assert cursor != null;
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {


                // Any exception thrown while handling one image row is swallowed, so only that row
                // is skipped and the scan moves on.
                try {
                    String absolutePathOfImage = cursor.getString(column_index_data);

                    // Linear search by bucket name, so the scan costs rows times albums. Each
                    // iteration writes matchFound, so after the loop it describes this row; with
                    // an empty list the loop never runs and the reset at the top keeps it false.
                    for (int al = 0; al < AppState.albums.size(); al++) {
                        if (AppState.albums.get(al).getName().equals(cursor.getString(column_index_folder_name))) {
                            lastFolder = al;
                            matchFound = true;
                            break;
                        } else {
                            matchFound = false;
                        }
                    }


                    if (matchFound) {
                        // A new list is built from the old files plus this path and handed back
                        // through setFiles, so the album keeps its earlier entries in order with
                        // this path last.
                        ArrayList<String> images = new ArrayList<>();
                        images.addAll(AppState.albums.get(lastFolder).getFiles());
                        images.add(absolutePathOfImage);
                        //set file to previous album item
                        AppState.albums.get(lastFolder).setFiles(images);
                    } else {
                        ArrayList<String> images = new ArrayList<>();
                        images.add(absolutePathOfImage);

                        FolderItem imageItem = new FolderItem();
                        imageItem.setName(cursor.getString(column_index_folder_name));
                        imageItem.setFiles(images);

                        AppState.albums.add(imageItem);
                    }
                } catch (Exception e) {

                }


        }
        cursor.close();




        // Videos are matched against the albums already built from images, so a bucket holding
        // both kinds stays one entry with its videos after all its images, not interleaved by
        // date; e.g. images a, b and video v in one bucket give [a, b, v].
        int lastVideoFolder=0;

        Uri video_uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection2 = {MediaStore.MediaColumns.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor2 = getActivity().getContentResolver().query(video_uri, projection2, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        int column_index_data2 = cursor2.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int column_index_folder_name2 = cursor2.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        while (cursor2.moveToNext()) {
            String absolutePathOfVideo = cursor2.getString(column_index_data2);
            Log.d("Column",absolutePathOfVideo);
            Log.d("Folder",cursor2.getString(column_index_folder_name2));
            Log.d("TAG","al_images size:: "+AppState.albums.size());
            for(int al=0; al< AppState.albums.size(); al++){
                if(AppState.albums.get(al).getName().equals(cursor2.getString(column_index_folder_name2))){
                    lastVideoFolder = al;
                    matchFound = true;
                    break;
                }else {
                    matchFound = false;
                }
            }

            if(matchFound){
                ArrayList<String> videos = new ArrayList<>();
                videos.addAll(AppState.albums.get(lastVideoFolder).getFiles());
                videos.add(absolutePathOfVideo);
                //set file to previous album item
                AppState.albums.get(lastVideoFolder).setFiles(videos);
            }else {
                ArrayList<String> videos = new ArrayList<>();
                videos.add(absolutePathOfVideo);

                FolderItem videoItem = new FolderItem();
                videoItem.setName(cursor2.getString(column_index_folder_name2));
                videoItem.setFiles(videos);
                AppState.albums.add(videoItem);
            }
        }
        cursor2.close();

        // Writes every album name and file path to the log, so log volume grows with the size of
        // the library.
        for(int a=0; a< AppState.albums.size(); a++){
            Log.e("FOLDER", AppState.albums.get(a).getName());
            for(int f=0; f< AppState.albums.get(a).getFiles().size(); f++){
                Log.e("FILE", AppState.albums.get(a).getFiles().get(f));
            }
        }

        // Each call builds a fresh adapter and two-column grid over the same shared list and
        // installs them on the static albumList, replacing whatever it showed before.
        albumAdapter = new AlbumAdapter(getActivity(),AppState.albums);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        albumList.setLayoutManager(layoutManager);
        albumList.setItemAnimator(new DefaultItemAnimator());
        albumList.setAdapter(albumAdapter);


        // Returns the shared list itself, the same object the adapter holds.
        return AppState.albums;
    }


}
