/*
 * Shows AppState.albums in a vertical CarouselLayoutManager that has a CarouselCallback
 * post-layout listener and a CarouselScrollListener, and tints the list with the saved theme
 * color. onViewCreated builds the list first and then colors it. onResume rebuilds the adapter
 * when AppState.isProcessing is set. The color step reads the RecyclerView and prefs that setup
 * assigns, so setup has to run first.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.valberen.gallery2020.Activitys.PhotosActivity;
import com.valberen.gallery2020.R;

/**
 * Vertical carousel over AppState.albums. PhotosActivity.position is handed to
 * MediaGridAdapter2.
 */
public class CarouselFragment extends Fragment {

    View rootView;
    MediaGridAdapter2 adapter;
    RecyclerView recyclerView;
    SharedPreferences prefs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.carousel, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupCarousel();
        applyThemeColor();
    }

    /**
     * Reads the "themecolor" preference and falls back to white. Any exception, such as an
     * unparsable color string or prefs not yet assigned, is swallowed, and the background stays as
     * it was.
     */
    private void applyThemeColor() {
        try {
            if (recyclerView != null) {
                recyclerView.setBackgroundColor(Color.parseColor(prefs.getString("themecolor", "#FFFFFF")));
            }
        } catch (Exception ex) {
        }
    }

    private void setupCarousel() {
        // Assigned before anything else so that applyThemeColor, which runs after this method,
        // finds the preferences.
        prefs = getActivity().getSharedPreferences("MyGallery", Context.MODE_PRIVATE);
        recyclerView = rootView.findViewById(R.id.recyclerViewCarousel);

        adapter = new MediaGridAdapter2(getActivity(), AppState.albums, PhotosActivity.position);

        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(RecyclerView.VERTICAL, true);
        layoutManager.setPostLayoutListener(new CarouselCallback());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // A repeated setup replaces the listener rather than adding another.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new CarouselScrollListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes the flag: it is cleared and isSaving is raised before a fresh adapter is built
        // over AppState.albums. Because onResume follows onViewCreated, a flag that is already set
        // on first display makes setup run twice.
        if (AppState.isProcessing) {
            AppState.isProcessing = false;
            AppState.isSaving = true;
            setupCarousel();
        }
    }
}
