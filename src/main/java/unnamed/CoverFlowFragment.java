/*
 * Shows AppState.albums in a FeatureCoverFlow through a MediaGridAdapter built with
 * PhotosActivity.position, and paints the cover flow with the saved theme color. Setup assigns
 * prefs and the cover flow before the color step reads them. onResume repeats setup only when
 * AppState.isProcessing is set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valberen.gallery2020.Activitys.PhotosActivity;
import com.valberen.gallery2020.R;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

/**
 * FeatureCoverFlow over AppState.albums. PhotosActivity.position is handed to MediaGridAdapter.
 */
public class CoverFlowFragment extends Fragment {

    MediaGridAdapter adapter;
    private FeatureCoverFlow coverFlow;
    View rootView;
    SharedPreferences prefs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.coverflow, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupCoverFlow();
        applyThemeColor();

    }

    /**
     * Falls back to white when "themecolor" is absent. A bad color string or any other exception
     * leaves the background unchanged.
     */
    private void applyThemeColor() {
        try {
            if (coverFlow != null) {
                coverFlow.setBackgroundColor(Color.parseColor(prefs.getString("themecolor", "#FFFFFF")));
            }
        } catch (Exception ex) {
        }
    }

    private void setupCoverFlow() {
        prefs = getActivity().getSharedPreferences("MyGallery", Context.MODE_PRIVATE);
        coverFlow = rootView.findViewById(R.id.coverFlow);
        adapter = new MediaGridAdapter(getActivity(), AppState.albums, PhotosActivity.position);
        coverFlow.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag before rebuilding means a later resume does nothing until it is set
        // again. isSaving is raised in its place, and a new adapter replaces the old one on the
        // same cover flow.
        if (AppState.isProcessing) {
            AppState.isProcessing = false;
            AppState.isSaving = true;
            setupCoverFlow();
        }
    }
}
