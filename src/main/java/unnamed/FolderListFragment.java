/*
 * Shows AppState.albums in a three-column vertical grid through SelectionGalleryAdapter, which is
 * also handed the header views (title, subtitle, icons, empty layout). onCreateView inflates the
 * layout and opens the "MyGallery" preferences. onViewCreated binds the views and paints the grid
 * background from the stored theme color. onResume rebuilds the grid once whenever
 * AppState.isProcessing is raised, clearing that flag and setting AppState.isSaving.
 */
package unnamed;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valberen.gallery2020.Activitys.PhotosActivity;
import com.valberen.gallery2020.R;

public class FolderListFragment extends Fragment{
    View rootView;
    RecyclerView folderList;
    SelectionGalleryAdapter adapter;
    TextView titleText;
    RelativeLayout emptyLayout;
    ImageView backIcon;
    ImageView searchIcon;
    ImageView sortIcon;
    ImageView settingsIcon;
    ImageView cameraIcon;
    ImageView shareIcon;
    TextView subtitleText;
    SharedPreferences preferences;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_galleries,container,false);
        preferences = getActivity().getSharedPreferences("MyGallery",MODE_PRIVATE);
        return rootView;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        initViews();
        applyThemeColor();
    }

    /**
     * Any exception, such as a stored themecolor that Color.parseColor cannot read, is swallowed
     * and leaves the background unchanged; with nothing stored the default is white.
     */
    private void applyThemeColor(){
        try {
            if(folderList!=null)
            folderList.setBackgroundColor(Color.parseColor(preferences.getString("themecolor","#FFFFFF")));
            if(folderList!=null)
                folderList.setBackgroundColor(Color.parseColor(preferences.getString("themecolor","#FFFFFF")));
        }catch (Exception e){

        }
    }

    /**
     * Needs rootView from onCreateView. Each call looks the views up again and builds a new
     * adapter, so the grid picks up the current AppState.albums and PhotosActivity.position; the
     * background set earlier stays because the same RecyclerView is found again.
     */
    private void initViews(){
        subtitleText = rootView.findViewById(R.id.text_name);
        backIcon = rootView.findViewById(R.id.img_back);
        titleText = rootView.findViewById(R.id.text_folder_name);
        emptyLayout = rootView.findViewById(R.id.layout_empty);
        searchIcon = rootView.findViewById(R.id.icon_search);
        sortIcon = rootView.findViewById(R.id.icon_sort);
        settingsIcon = rootView.findViewById(R.id.icon_settings);
        cameraIcon = rootView.findViewById(R.id.icon_camera);
        shareIcon = rootView.findViewById(R.id.icon_share);
        folderList = rootView.findViewById(R.id.folderList);
        adapter = new SelectionGalleryAdapter(
                getActivity(),
                AppState.albums,
                PhotosActivity.position,
                titleText,
                backIcon,
                searchIcon,
                sortIcon,
                settingsIcon,
                emptyLayout,
                cameraIcon,
                shareIcon,
                subtitleText);
        // Three columns, vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),3,RecyclerView.VERTICAL,false);
        folderList.setLayoutManager(layoutManager);
        folderList.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("TAG","One Deful Resume");
        // The flag is cleared before rebuilding so the rebuild happens once per time it is raised,
        // not on every resume.
        if(AppState.isProcessing){
            AppState.isProcessing = false;
            AppState.isSaving = true;
            initViews();
        }
    }
}
