/*
 * Builds the album list from MediaStore and shows it in a RecyclerView laid out by
 * TurnLayoutManager. A slide-out panel of seek bars, spinners and a checkbox retunes that layout
 * manager live. onCreateView loads prefs, and onViewCreated looks up every view and, when
 * AppState.albums exists, calls loadMedia, which refills the shared list and ends in setupViews.
 * setupViews creates the layout manager that all the listeners write to, so it is also where they
 * are attached. folderList is a static field, so every instance shares the RecyclerView most
 * recently looked up.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valberen.gallery2020.Activitys.Adapter.TurnLayoutManager;
import com.valberen.gallery2020.R;

import java.util.ArrayList;
import java.util.List;

public class FolderListFragment2 extends Fragment {
    public static RecyclerView folderList;
    List<String> items = new ArrayList<>();
    /**
     * Scratch flag for the folder search in loadMedia, reset before each row.
     */
    boolean folderFound;
    ViewGroup container;
    ImageView previewImage;
    View toggleButton;
    View panelView;
    Spinner gravitySpinner;
    Spinner orientationSpinner;
    CheckBox reverseCheckBox;
    SeekBar sizeSeekBar;
    TextView sizeLabel;
    SeekBar spacingSeekBar;
    TextView spacingLabel;
    LinearLayout panelLayout;
    View rootView;
    SharedPreferences prefs;
    /**
     * Created in setupViews. The listeners below dereference it, so they must not fire before
     * then.
     */
    private TurnLayoutManager layoutManager;
    private AlbumListAdapter2 folderAdapter;

    /**
     * Updates the label on every progress change, including the programmatic setProgress in
     * setupViews. It changes the radius only for user drags, because the layout manager already
     * starts at the default radius.
     */
    private final SeekBar.OnSeekBarChangeListener sizeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            sizeLabel.setText(getResources().getString(R.string.size_label, progress));
            if (fromUser) {
                layoutManager.setRadius(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Same split as the size listener: the label always updates, and the spacing offset changes
     * only when the user moves the bar.
     */
    private final SeekBar.OnSeekBarChangeListener spacingListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            spacingLabel.setText(getResources().getString(R.string.spacing_label, progress));
            if (fromUser) {
                layoutManager.setOffset(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    private final AdapterView.OnItemSelectedListener orientationListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow OrientationAdapter's entries: 0 is Vertical and 1 is Horizontal.
            // Any other position is ignored.
            switch (position) {
                case 0:
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    break;
                case 1:
                    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    private final AdapterView.OnItemSelectedListener gravityListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow AlignAdapter's entries: 0 is Start and 1 is End.
            switch (position) {
                case 0:
                    layoutManager.setGravity(Gravity.START);
                    break;
                case 1:
                    layoutManager.setGravity(Gravity.END);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    private final CompoundButton.OnCheckedChangeListener reverseListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The checkbox state switches rotation on or off. setupViews also passes the initial
            // state to the constructor.
            layoutManager.setRotationEnabled(isChecked);
        }
    };
    private final View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A translation of 0 means the panel is shown, so it slides down by its own height;
            // otherwise it returns to 0. With a 300 px panel, taps alternate between 300 and 0.
            // The panel and the toggle move by the same amount, so the toggle stays with the
            // panel.
            final float offset = (panelView.getTranslationY() == 0) ? panelView.getHeight() : 0;
            panelView.animate()
                    .translationY(offset)
                    .start();
            toggleButton.animate()
                    .translationY(offset)
                    .start();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the saved theme color, white by default, each time the fragment resumes.
        if (folderList != null) {
            folderList.setBackgroundColor(Color.parseColor(prefs.getString("themecolor", "#FFFFFF")));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_recyclelist_default, container, false);
        // Loaded here so that onResume can read it.
        prefs = getActivity().getSharedPreferences("MyGallery", Context.MODE_PRIVATE);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.container = view.findViewById(R.id.container);
        folderList = view.findViewById(R.id.folderlist);
        sizeSeekBar = view.findViewById(R.id.size);
        sizeLabel = view.findViewById(R.id.size_label);
        spacingSeekBar = view.findViewById(R.id.spacing);
        spacingLabel = view.findViewById(R.id.spacing_label);
        gravitySpinner = view.findViewById(R.id.gravity);
        orientationSpinner = view.findViewById(R.id.orientation);
        reverseCheckBox = view.findViewById(R.id.reverse);
        toggleButton = view.findViewById(R.id.toggle);
        panelView = view.findViewById(R.id.panel);
        previewImage = view.findViewById(R.id.img_preview);
        panelLayout = view.findViewById(R.id.panel_layout);
        // loadMedia clears and refills AppState.albums, so it is skipped when that list does not
        // exist. In that case setupViews is never called and the controls stay unwired.
        if (AppState.albums != null) {
            loadMedia();
        }
    }

    /**
     * Rebuilds AppState.albums from MediaStore. Images come first, then videos, each newest
     * first by DATE_TAKEN, grouped by bucket display name. Returns the shared list itself and then
     * wires up the views.
     */
    public ArrayList<FolderItem> loadMedia() {
        // Clearing first makes each call a full rebuild instead of appending duplicates.
        AppState.albums.clear();
        Uri allImagesuri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        int column_index_data = 0, column_index_folder_name = 0;
        // A failing image query or column lookup only shows a toast, and the images are skipped.
        try {
            // Sorting by DATE_TAKEN descending puts each folder's files newest first, because rows
            // are appended in cursor order.
            cursor = getActivity().getContentResolver().query(allImagesuri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        } catch (Exception e) {
            Toast.makeText(getContext(), "Coming Soon", Toast.LENGTH_SHORT).show();
        }
        while (cursor != null && cursor.moveToNext()) {
            String absolutePathOfImage = cursor.getString(column_index_data);

            Log.d("Column", absolutePathOfImage);
            Log.d("Folder", cursor.getString(column_index_folder_name));

            Log.d("TAG", "al_images size:: " + AppState.albums.size());
            // Linear search by bucket name. When no folder matches, index stays 0 and folderFound
            // stays false.
            int index = 0;
            folderFound = false;
            for (int z = 0; z < AppState.albums.size(); z++) {
                if ((AppState.albums.get(z)).getName().equals(cursor.getString(column_index_folder_name))) {
                    folderFound = true;
                    index = z;
                    break;
                } else {
                    folderFound = false;
                }
            }
            // Rows Camera/a, Screenshots/b, Camera/c give Camera [a, c] and Screenshots [b]. On a
            // match, the folder's list is copied into a new list, the path is appended, and the
            // new list is swapped in.
            if (folderFound) {
                ArrayList<String> files = new ArrayList<>();
                files.addAll(AppState.albums.get(index).getFiles());
                files.add(absolutePathOfImage);
                (AppState.albums.get(index)).setFiles(files);
            } else {
            // An unseen bucket name becomes a new folder at the end, so folders appear in the
            // order of their newest file.
            ArrayList<String> files = new ArrayList<>();
            files.add(absolutePathOfImage);
            FolderItem folderItem = new FolderItem();
            folderItem.setName(cursor.getString(column_index_folder_name));
            folderItem.setFiles(files);
            AppState.albums.add(folderItem);
            }
        }
        if (cursor != null) {
            // Closed before the variable is reused for the video query.
            cursor.close();
        }
        // Second pass for videos, using the same grouping. A video whose bucket name already holds
        // images joins that folder. Folders with only videos are appended after the image folders.
        // A failing video query skips the videos the same way.
        allImagesuri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        projection = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        int column_index_folder_name1 = 0;
        try {
            cursor = getActivity().getContentResolver().query(allImagesuri, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            column_index_folder_name1 = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        } catch (Exception e) {
            // Without this reset, the variable would still hold the closed image cursor and the
            // loop below would read from it.
            cursor = null;
        }
        while (cursor != null && cursor.moveToNext()) {
            String absolutePathOfImage = cursor.getString(column_index_data);

            Log.d("Column", absolutePathOfImage);
            Log.d("Folder", cursor.getString(column_index_folder_name1));

            Log.d("TAG", "al_images size:: " + AppState.albums.size());
            int index = 0;
            folderFound = false;
            for (int z = 0; z < AppState.albums.size(); z++) {
                if ((AppState.albums.get(z)).getName().equals(cursor.getString(column_index_folder_name1))) {
                    folderFound = true;
                    index = z;
                    break;
                } else {
                    folderFound = false;
                }
            }
            if (folderFound) {
                ArrayList<String> files = new ArrayList<>();
                files.addAll(AppState.albums.get(index).getFiles());
                // A video in a bucket that already has images is appended after all of that
                // folder's images, whatever its date.
                files.add(absolutePathOfImage);
                (AppState.albums.get(index)).setFiles(files);
            } else {
            ArrayList<String> files = new ArrayList<>();
            files.add(absolutePathOfImage);
            FolderItem folderItem = new FolderItem();
            folderItem.setName(cursor.getString(column_index_folder_name1));
            folderItem.setFiles(files);
            AppState.albums.add(folderItem);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // Logs every folder name followed by its file paths.
        for (int i = 0; i < AppState.albums.size(); i++) {
            Log.e("FOLDER", AppState.albums.get(i).getName());
            for (int j = 0; j < AppState.albums.get(i).getFiles().size(); j++) {
                Log.e("FILE", AppState.albums.get(i).getFiles().get(j));
            }
        }
        // The views are wired only after both passes finish, so the adapter is built over the
        // complete list.
        setupViews();
        // Returns the shared list object, not a copy.
        return AppState.albums;
    }

    /**
     * Setups all the views.
     */
    private void setupViews() {
        // A new adapter is made on every call and given the same shared list.
        this.folderAdapter = new AlbumListAdapter2(getActivity(), previewImage, AppState.albums);

        // Dimension resources are read in pixels and truncated to int. The same values seed both
        // the layout manager and the seek bars.
        final int defaultRadius = (int) getResources().getDimension(R.dimen.def_radius);
        final int defaultSpacing = (int) getResources().getDimension(R.dimen.def_spacing);

        // Starts at START and VERTICAL, matching position 0 of both spinners.
        this.layoutManager = new TurnLayoutManager(getActivity(), Gravity.START, RecyclerView.VERTICAL, defaultRadius,
                defaultSpacing, reverseCheckBox.isChecked());
        this.folderList.setLayoutManager(this.layoutManager);
        this.folderList.setAdapter(this.folderAdapter);
        this.folderAdapter.notifyDataSetChanged();

        // Listeners are set before setProgress so that the size and spacing labels are filled at
        // once. Since fromUser is false then, the layout manager is not changed.
        this.sizeSeekBar.setOnSeekBarChangeListener(this.sizeListener);
        this.spacingSeekBar.setOnSeekBarChangeListener(this.spacingListener);
        this.sizeSeekBar.setProgress(defaultRadius);
        this.spacingSeekBar.setProgress(defaultSpacing);
        this.gravitySpinner.setOnItemSelectedListener(this.gravityListener);
        this.orientationSpinner.setOnItemSelectedListener(this.orientationListener);
        this.gravitySpinner.setAdapter(new AlignAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item));
        this.orientationSpinner.setAdapter(new OrientationAdapter(getActivity(), R.layout.support_simple_spinner_dropdown_item));
        this.reverseCheckBox.setOnCheckedChangeListener(this.reverseListener);
        this.toggleButton.setOnClickListener(this.toggleListener);
    }

    /**
     * Adapter for Orientation Spinner.
     */
    class OrientationAdapter extends ArrayAdapter<String> {
        /**
         * The orientation switch relies on the order of these labels.
         */
        public OrientationAdapter(Context context, int resource) {
            super(context, resource, new String[]{"Vertical", "Horizontal"});
        }
    }

    /**
     * Adapter for Align Spinner.
     */
    class AlignAdapter extends ArrayAdapter<String> {
        /**
         * Start must stay at index 0 and End at 1 to match the gravity switch.
         */
        public AlignAdapter(Context context, int resource) {
            super(context, resource, new String[]{"Start", "End"});
        }
    }

}
