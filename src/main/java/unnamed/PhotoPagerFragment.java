/*
 * Shows AppState.albums in a horizontal RecyclerView through a MediaListAdapter built with
 * PhotosActivity.position. It snaps one item at a time and paints the background with the saved
 * theme color. Setup assigns prefs and the list view, which the snap helper and the color step
 * then use. onResume repeats setup only when AppState.isProcessing is set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valberen.gallery2020.Activitys.PhotosActivity;
import com.valberen.gallery2020.R;

import java.util.Random;

/**
 * Horizontal pager over AppState.albums. PhotosActivity.position is handed to MediaListAdapter.
 */
public class PhotoPagerFragment extends Fragment {

    final Random random = new Random();
    View rootView;
    RecyclerView recyclerView;
    MediaListAdapter adapter;
    SharedPreferences prefs;

    int pageCount = 10;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.photopager, container, false);
        return rootView;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
        // Attached here, outside setupRecycler, so that a rebuild from onResume does not try to
        // attach a second snap helper to the same RecyclerView, which SnapHelper refuses with an
        // exception.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        applyThemeColor();
    }

    /**
     * Exceptions, such as a bad color string, are swallowed, and the background stays as it was.
     */
    private void applyThemeColor() {
        try {
            if (recyclerView != null) {
                recyclerView.setBackgroundColor(Color.parseColor(prefs.getString("themecolor", "#FFFFFF")));
            }
        } catch (Exception ex) {
        }
    }

    private void setupRecycler() {
        prefs = getActivity().getSharedPreferences("MyGallery", Context.MODE_PRIVATE);
        recyclerView = rootView.findViewById(R.id.recyclerViewPager);
        adapter = new MediaListAdapter(getActivity(), AppState.albums, PhotosActivity.position);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag and raises isSaving, then swaps in a new adapter and layout manager.
        if (AppState.isProcessing) {
            AppState.isProcessing = false;
            AppState.isSaving = true;
            setupRecycler();
        }
    }
}
