/*
 * Shows one album, picked by the "value" intent extra as an index into AppState.albums. Five tabs
 * switch its fragment container between folder-list, grid, carousel, cover-flow and pager views.
 * The chosen view is saved as 1 to 5 under "main" in the "mypref" preferences and reopened on the
 * next create, on top of a folder list that is always shown first. A banner ad is loaded, and
 * AdManager counts an ad on create and on every tab click. The background colour comes from
 * "themecolor" in the "MyGallery" preferences.
 */
package com.valberen.gallery2020.Activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valberen.gallery2020.R;

import java.util.Random;

import unnamed.AdManager;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.CarouselFragment;
import unnamed.CoverFlowFragment;
import unnamed.FolderListFragment;
import unnamed.PhotoGridFragment;
import unnamed.PhotoPagerFragment;

public class PhotosActivity extends BaseActivity implements View.OnClickListener {
    ImageView backButton, slideButton;
    TextView titleText;
    /**
     * Static, so the album index and the slider flag outlive this instance. Each create overwrites
     * position from the intent; this class sets fromSlider only to 1.
     */
    public static int position, fromSlider;
    FrameLayout fragmentContainer;
    final Random random = new Random();
    int maxItems = 10;
RelativeLayout themeRoot;
/**
 * Read by applyThemeColor, so bindViews has to run before it.
 */
SharedPreferences settingsPrefs;

ImageView tabOne,tabTwo,tabThree,tabFour,tabFive;
    CardView cardView;
LinearLayout themeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        SharedPreferences prefs = getSharedPreferences("mypref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // View lookups and the theme preferences must be in place before the listeners, the title
        // and the theme are applied below.
        bindViews();

        // A missing extra falls back to album 0. An index past the end of AppState.albums makes
        // the title lookup below throw.
        position = getIntent().getIntExtra("value", 0);
        loadAd();

        AdManager.getInstance(this).countAndShowAd(this);

        Log.d("TAG","List size:: "+ AppState.albums.size());
        titleText.setText(AppState.albums.get(position).getName());
        setClickListeners();
        // The folder list is committed first on every create, and the saved mode below replaces
        // it. A value of 0, a missing key or anything outside 1 to 5 leaves the folder list.
        showDefaultFragment();
        applyThemeColor();
        // restore the last chosen view mode
        int spdata = prefs.getInt("main", 0);
        // Mode 1 swaps a fresh folder list in for the default one.
        if(spdata==1){
            FolderListFragment fragment = new FolderListFragment();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, fragment);
            fragmentTransaction.commit();
        }else if(spdata==2){
            PhotoGridFragment fragment = new PhotoGridFragment();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, fragment);
            fragmentTransaction.commit();
        }else if(spdata==3){
            CarouselFragment fragment = new CarouselFragment();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, fragment);
            fragmentTransaction.commit();
        }else if(spdata==4){
            CoverFlowFragment fragment = new CoverFlowFragment();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, fragment);
            fragmentTransaction.commit();
        }else if (spdata==5){
            PhotoPagerFragment fragment = new PhotoPagerFragment();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager
                    .beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, fragment);
            fragmentTransaction.commit();
        }
    }

    private void loadAd() {
        AdView mAdView = this.findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Color.parseColor throws on a string it cannot read, and the empty catch then leaves the
     * layout's own backgrounds. With no stored value, both views turn white.
     */
    private void applyThemeColor() {
        try {
            if (themeRoot != null) {
                themeRoot.setBackgroundColor(Color.parseColor(settingsPrefs.getString("themecolor", "#FFFFFF")));
            }
            if (themeLayout != null) {
                themeLayout.setBackgroundColor(Color.parseColor(settingsPrefs.getString("themecolor", "#FFFFFF")));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Every tab, the back button and the slide button route to onClick below, which switches on
     * the view id.
     */
    private void setClickListeners() {
        tabOne.setOnClickListener(this);
        backButton.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);
        tabFour.setOnClickListener(this);
        tabFive.setOnClickListener(this);
        slideButton.setOnClickListener(this);
    }

    private void bindViews() {
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.title);
        fragmentContainer = findViewById(R.id.fragmentContainer);
        slideButton = findViewById(R.id.slideButton);
        cardView=findViewById(R.id.cardView);
        themeLayout=findViewById(R.id.transparent_layout);
        themeRoot=findViewById(R.id.relativeimage);
        // Theme colour comes from "MyGallery", a separate file from "mypref", which holds the view
        // mode.
        settingsPrefs = getSharedPreferences("MyGallery", Context.MODE_PRIVATE);
        tabOne=findViewById(R.id.tabOne);
        tabTwo=findViewById(R.id.tabTwo);
        tabThree=findViewById(R.id.tabThree);
        tabFour=findViewById(R.id.tabFour);
        tabFive=findViewById(R.id.tabFive);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Each tab click counts toward an ad, swaps the fragment and stores its mode number with
        // commit, which writes before returning.
        SharedPreferences prefs = getSharedPreferences("mypref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        switch (viewId) {
            case R.id.back_button:
                finish();
                break;
            case R.id.tabOne:
                AdManager.getInstance(this).countAndShowAd(this);
                FolderListFragment fragment = new FolderListFragment();
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = manager
                        .beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, fragment);
                fragmentTransaction.commit();
                editor.putInt("main", 1);
                editor.commit();
                break;
            case R.id.tabTwo:
                AdManager.getInstance(this).countAndShowAd(this);
                PhotoGridFragment gridFragment = new PhotoGridFragment();
                FragmentManager girdManager = getSupportFragmentManager();
                FragmentTransaction girdFragmentTransaction = girdManager
                        .beginTransaction();
                girdFragmentTransaction.replace(R.id.fragmentContainer, gridFragment);
                girdFragmentTransaction.commit();
                editor.putInt("main", 2);
                editor.commit();
                break;
            case R.id.tabThree:
                AdManager.getInstance(this).countAndShowAd(this);
                CarouselFragment carouselFragment = new CarouselFragment();
                FragmentManager carouselManager = getSupportFragmentManager();
                FragmentTransaction carouselFragmentTransaction = carouselManager
                        .beginTransaction();
                carouselFragmentTransaction.replace(R.id.fragmentContainer, carouselFragment);
                carouselFragmentTransaction.commit();
                editor.putInt("main", 3);
                editor.commit();
                break;

            case R.id.tabFour:
                AdManager.getInstance(this).countAndShowAd(this);
                CoverFlowFragment coverFlowFragment = new CoverFlowFragment();
                FragmentManager coverFlowManager = getSupportFragmentManager();
                FragmentTransaction coverflFowFragmentTransaction = coverFlowManager
                        .beginTransaction();
                coverflFowFragmentTransaction.replace(R.id.fragmentContainer, coverFlowFragment);
                coverflFowFragmentTransaction.commit();
                editor.putInt("main", 4);
                editor.commit();
                break;
            case R.id.tabFive:
                AdManager.getInstance(this).countAndShowAd(this);
                PhotoPagerFragment pgFragment = new PhotoPagerFragment();
                FragmentManager pgManager = getSupportFragmentManager();
                FragmentTransaction pgFragmentTransaction = pgManager
                        .beginTransaction();
                pgFragmentTransaction.replace(R.id.fragmentContainer, pgFragment);
                pgFragmentTransaction.commit();
                editor.putInt("main", 5);
                editor.commit();
                break;
            case R.id.slideButton:
                // The flag is set before SliderActivity starts, so it is in place when that screen
                // runs; this screen stays open beneath it.
                fromSlider = 1;
                Intent intent=new Intent(PhotosActivity.this,SliderActivity.class);
                startActivity(intent);

                break;
        }
    }

    /**
     * Replace rather than add, so the container holds a single fragment however many times this
     * runs.
     */
    private void showDefaultFragment() {
                FolderListFragment fragment = new FolderListFragment();
                        FragmentManager manager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = manager
                        .beginTransaction();
                        fragmentTransaction.replace(R.id.fragmentContainer, fragment);
                        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
