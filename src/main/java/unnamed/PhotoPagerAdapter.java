/*
 * Pages through the files of one album in a ViewPager, each page a GestureImageView filled by
 * Glide. PhotosActivity.position selects the album in AppState.albums. Both getCount and
 * instantiateItem read it on every call, so it must be valid before the pager asks for pages.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cuneytayyildiz.gestureimageview.GestureImageView;
import com.valberen.gallery2020.Activitys.PhotosActivity;
import com.valberen.gallery2020.R;

public class PhotoPagerAdapter extends PagerAdapter {
    public static float minScale = 1f;
    public static float maxScale = 5f;
    /**
     * Overwritten by each instantiateItem, so it holds the page created last. ViewPager also
     * builds neighbouring pages ahead of display, so this can be an offscreen page.
     */
    public static GestureImageView currentImage;

    RequestOptions requestOptions = new RequestOptions();
    Activity activity;
    LayoutInflater inflater;

    public PhotoPagerAdapter(Activity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Caps each decoded image at 1000 by 1000 pixels, applied as Glide's default options in
        // instantiateItem.
        requestOptions.override(1000, 1000);

    }

    @Override
    public int getCount() {
        return AppState.albums.get(PhotosActivity.position).getFiles().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // destroyItem's cast assumes the photo_item root is a LinearLayout. Any other root type
        // throws ClassCastException there.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View viewLayout = inflater.inflate(R.layout.photo_item, container,
                false);

        currentImage = viewLayout
                .findViewById(R.id.photo_image);

        Glide.with(activity)
                .applyDefaultRequestOptions(requestOptions)
                .asDrawable()
                .load(AppState.albums.get(PhotosActivity.position).getFiles().get(position))
                .into(currentImage);

        container.addView(viewLayout);

        currentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });

        // The returned root is the key that isViewFromObject compares by identity and that
        // destroyItem later removes.
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
