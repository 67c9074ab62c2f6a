/*
 * Looks up the header views (title, count, six icons and their layout) and the RecyclerView. It
 * hands the header views, AppState.albums and PhotosActivity.position to a GalleryAdapter and lays
 * the items out in four columns. onViewCreated runs this setup and then applies the theme color.
 * onResume repeats the setup when AppState.isProcessing is set, replacing the adapter on the same
 * views.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valberen.gallery2020.Activitys.PhotosActivity;
import com.valberen.gallery2020.R;

import java.util.Random;

/**
 * Four-column grid over AppState.albums. The header views are handed to GalleryAdapter along
 * with PhotosActivity.position.
 */
public class PhotoGridFragment extends Fragment {

    final Random random = new Random();
    View rootView;
    RecyclerView recyclerView;
    TextView countView;
    ImageView icon1;
    ImageView icon2;
    ImageView icon3;
    ImageView icon4;
    ImageView icon5;
    ImageView icon6;
    TextView titleView;
    RelativeLayout iconLayout;
    GalleryAdapter adapter;
    SharedPreferences prefs;

    int pageCount = 10;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.relativegrid, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupGrid();
        applyThemeColor();
    }

    /**
     * Any exception, including an unparsable "themecolor" value, leaves the grid's background
     * unchanged. The default is white.
     */
    private void applyThemeColor() {
        try {
            if (recyclerView != null) {
                recyclerView.setBackgroundColor(Color.parseColor(prefs.getString("themecolor", "#FFFFFF")));
            }
        } catch (Exception ex) {
        }
    }

    private void setupGrid() {
        // On a rebuild from onResume, every lookup runs again against the same rootView.
        titleView = rootView.findViewById(R.id.title);
        icon5 = rootView.findViewById(R.id.icon5);
        icon6 = rootView.findViewById(R.id.icon6);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        icon1 = rootView.findViewById(R.id.icon1);
        countView = rootView.findViewById(R.id.countView);
        iconLayout = rootView.findViewById(R.id.iconLayout);
        icon2 = rootView.findViewById(R.id.icon2);
        icon3 = rootView.findViewById(R.id.icon3);
        icon4 = rootView.findViewById(R.id.icon4);
        adapter = new GalleryAdapter(getActivity(), AppState.albums, PhotosActivity.position, countView, icon1, icon2, icon3, icon4, iconLayout, icon5, icon6, titleView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // prefs is assigned late in setup, but still before applyThemeColor reads it in
        // onViewCreated.
        prefs = getActivity().getSharedPreferences("MyGallery", Context.MODE_PRIVATE);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes the flag: it is cleared, isSaving is raised, and the grid is rebuilt. If the
        // flag is already set when the fragment first resumes, setup runs twice in a row.
        if (AppState.isProcessing) {
            AppState.isProcessing = false;
            AppState.isSaving = true;
            setupGrid();
        }
    }
}
