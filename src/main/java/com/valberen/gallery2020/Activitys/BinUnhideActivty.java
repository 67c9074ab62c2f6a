/*
 * Shows the files of one hidden folder in a four-column grid, behind an optional four-digit PIN
 * keypad. The "title" extra picks the folder: "Bin" lists MyGallery/Images/.crash and shows the
 * restore and delete buttons, while any other title lists MyGallery/Images/.spy with delete only.
 * Each keypad press rebuilds the entry in pinDisplay; its text watcher fills the dots and, at four
 * digits, compares the entry with the stored "hpin", and checkPin then repeats the comparison and
 * clears a wrong entry. The path list is a static field shared with the grid adapter, refilled in
 * place by loadFiles on create and on resume while AppState.isProcessing is set.
 */
package com.valberen.gallery2020.Activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valberen.gallery2020.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.GalleryImageAdapter;

public class BinUnhideActivty extends BaseActivity implements View.OnClickListener {

    /**
     * Static, so the same list object outlives any one activity; loadFiles clears and refills it,
     * and the adapter built in setupRecyclerView is handed this same list.
     */
    public static List<String> filePaths = new ArrayList<>();
    /**
     * Set from the "title" intent extra. "Bin" selects the bin folder and its restore button;
     * anything else selects the .spy folder.
     */
    public static String title;
    TextView key0;
    TextView clearButton;
    TextView blankButton;
    TextView pinDisplay;
    SharedPreferences prefs;
    CircleImageView pinDot1;
    CircleImageView pinDot2;
    CircleImageView pinDot3;
    CircleImageView pinDot4;
    ImageView backButton, pinSettingsButton;
    TextView key1;
    TextView key2;
    TextView key3;
    TextView key4;
    TextView key5;
    TextView key6;
    TextView key7;
    TextView key8;
    TextView key9;
    private LinearLayout pinContainer;
    TextView titleText, emptyText;
    RecyclerView recyclerView;
    GalleryImageAdapter adapter;
    TextView selectText, hintText;
    RelativeLayout selectionLayout;
    ImageView optionButton1, optionButton2;
    LinearLayout contentLayout;
    ImageView restoreButton;
    ImageView deleteButton;
    RelativeLayout pinEntryLayout;
    /**
     * True while the hidden-folder PIN is switched on, as read in checkPinState. showPinDialog
     * uses it to label its action as Change Pin or Set Pin.
     */
    private boolean pinEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bin_unhide);

        pinDisplay = findViewById(R.id.pinDisplay);
        pinDot1 = findViewById(R.id.pinDot1);
        pinDot2 = findViewById(R.id.pinDot2);
        pinDot3 = findViewById(R.id.pinDot3);
        pinDot4 = findViewById(R.id.pinDot4);
        pinContainer = findViewById(R.id.pinContainer);
        pinEntryLayout = findViewById(R.id.pinEntryLayout);
        contentLayout = findViewById(R.id.contentLayout);

        setupAds();
        // Every digit key replaces the whole text through setText, so count here equals the new
        // entry length. For example, the third key press gives count 3 and fills the first three
        // dots, and clearing gives count 0 and empties them all. A fifth digit matches no branch,
        // so the dots stay as they are.
        pinDisplay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.e("change", "onTextChanged: " + start + "     " + before + "    " + count);
                if (count == 1) {
                    pinDot1.setImageResource(R.drawable.circle_filled);
                    pinDot2.setImageResource(R.drawable.circle_outline);
                    pinDot3.setImageResource(R.drawable.circle_outline);
                    pinDot4.setImageResource(R.drawable.circle_outline);
                } else if (count == 2) {
                    pinDot1.setImageResource(R.drawable.circle_filled);
                    pinDot2.setImageResource(R.drawable.circle_filled);
                    pinDot3.setImageResource(R.drawable.circle_outline);
                    pinDot4.setImageResource(R.drawable.circle_outline);
                } else if (count == 3) {
                    pinDot1.setImageResource(R.drawable.circle_filled);
                    pinDot2.setImageResource(R.drawable.circle_filled);
                    pinDot3.setImageResource(R.drawable.circle_filled);
                    pinDot4.setImageResource(R.drawable.circle_outline);
                } else if (count == 4) {
                    pinDot1.setImageResource(R.drawable.circle_filled);
                    pinDot2.setImageResource(R.drawable.circle_filled);
                    pinDot3.setImageResource(R.drawable.circle_filled);
                    pinDot4.setImageResource(R.drawable.circle_filled);
                    // With no stored PIN the default "hpin" is compared, and no entry of four
                    // digits can equal it, so the content stays locked.
                    if (prefs.getString("hpin", "hpin").equals(pinDisplay.getText().toString())) {
                        // On a correct PIN the content swaps in and the entry stays filled.
                        contentLayout.setVisibility(View.VISIBLE);
                        pinEntryLayout.setVisibility(View.GONE);
                    } else {
                        pinEntryLayout.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);

                        // Shakes the dot row to mark the wrong entry. The "Wrong Pin" toast comes
                        // from checkPin, which runs right after this watcher returns.
                        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_pincode_shake_wrong);
                        pinContainer.startAnimation(shake);
                        // Clears the entry a second later only if it still holds the wrong PIN.
                        // checkPin has cleared it at once, so digits typed since then stay.
                        final String wrongEntry = s.toString();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (pinDisplay.getText().toString().equals(wrongEntry))
                                    pinDisplay.setText("");
                            }
                        }, 1000);
                    }
                } else if (count == 0) {
                    pinDot1.setImageResource(R.drawable.circle_outline);
                    pinDot2.setImageResource(R.drawable.circle_outline);
                    pinDot3.setImageResource(R.drawable.circle_outline);
                    pinDot4.setImageResource(R.drawable.circle_outline);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                s.toString().length();

            }
        });

        // prefs is assigned here, after the watcher is attached. This works because the watcher
        // fires only when a key is pressed, which happens after onCreate has finished.
        title = getIntent().getStringExtra("title");
        prefs = getSharedPreferences("MyGallery", Context.MODE_PRIVATE);


        // Views must be bound before setTitleText, setupKeypad and loadFiles, because all three
        // dereference them.
        bindViews();
        setTitleText(title);

        setupKeypad();
        loadFiles();
        // Runs after loadFiles, so the grid is already filled while the PIN screen hides it, and a
        // correct PIN only has to toggle visibility.
        checkPinState();
        // Both folders offer delete, but restore appears only in the bin.
        if (title.equals("Bin")) {
            restoreButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            restoreButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads a banner into the layout's adView using a default ad request.
     */
    private void setupAds() {
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Locks the screen only when "ispwdhiddenset" holds "yes". A missing key defaults to "no",
     * which shows the content at once and leaves pinEnabled false.
     */
    private void checkPinState() {
        Log.d("TAG", "------shasrde:: " + prefs.getString("ispwdset", "no"));
        if (prefs.getString("ispwdhiddenset", "no").equals("yes")) {
            contentLayout.setVisibility(View.GONE);
            pinEntryLayout.setVisibility(View.VISIBLE);
            pinEnabled = true;
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            pinEntryLayout.setVisibility(View.GONE);
            pinEnabled = false;
        }
    }

    /**
     * Reuses the shared dialog layout but hides every part except the PIN action, and shows it as
     * a bottom sheet the full width of the screen. Tapping the action closes the dialog and opens
     * SetPinActivity with "hiddenfolder" set to true.
     */
    private void showPinDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.layout_dialog_main, null);

        TextView headerText = alertLayout.findViewById(R.id.tvHeader);
        TextView titleText = alertLayout.findViewById(R.id.titleText);
        TextView pinAction = alertLayout.findViewById(R.id.tvPinAction);
        TextView tvPinHint = alertLayout.findViewById(R.id.tvPinHint);
        TextView tvDevicePass = alertLayout.findViewById(R.id.tvDevicePass);
        TextView tvsourceText = alertLayout.findViewById(R.id.tvsourceText);
        TextView tvsourceFolders = alertLayout.findViewById(R.id.tvsourceFolders);
        LinearLayout mainLayout = alertLayout.findViewById(R.id.mainLayout);
        Switch pinSwitch = alertLayout.findViewById(R.id.pinSwitch);

        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        dialog.setContentView(alertLayout);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();


        if (pinEnabled) {
            pinAction.setText("Change Pin");
        } else {
            pinAction.setText("Set Pin");
        }
        pinSwitch.setVisibility(View.GONE);
        tvPinHint.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        tvDevicePass.setVisibility(View.GONE);
        tvsourceText.setVisibility(View.GONE);
        tvsourceFolders.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        headerText.setVisibility(View.GONE);

        pinAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(BinUnhideActivty.this, SetPinActivity.class);
                intent.putExtra("hiddenfolder", true);
                startActivity(intent);
            }
        });

    }

    /**
     * Rebuilds the shared path list from the folder chosen by title, then shows either the grid or
     * the empty text. Any exception along the way ends in a toast instead, which leaves the views
     * as they were.
     */
    private void loadFiles() {
        // Cleared first so that a reload from onResume does not append second copies of paths
        // already listed.
        if (filePaths != null)
            filePaths.clear();

        try {
            String ExternalStorageDirectoryPath;
            if (title.equals("Bin")) {
                ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString() + "/MyGallery/Images/.crash";
            } else {
                ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString() + "/MyGallery/Images/.spy";

            }
            Log.d("Files", "Path: " + ExternalStorageDirectoryPath);
            File targetDirector = new File(ExternalStorageDirectoryPath);

            File[] files = targetDirector.listFiles();
            // A folder not made yet lists nothing, which shows the empty view.
            if (files == null)
                files = new File[0];
            Log.d("Files", "Size: " + files.length);
            // Paths are added in the order listFiles returns them, with no filtering by type, so
            // subfolders are listed as well.
            for (int i = 0; i < files.length; i++) {
                Log.d("Files", "FileName:: " + files[i].getAbsolutePath());
                String absolutePath = files[i].getAbsolutePath();
                filePaths.add(absolutePath);

            }


            // An empty folder leaves the old adapter attached but hides the grid behind the empty
            // text.
            if (filePaths.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                setupRecyclerView(filePaths);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            Toast.makeText(this, "something went wrong please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupRecyclerView(List<String> filePaths) {

        // A new adapter is made on each non-empty load. It is passed the selection and action
        // views so it can drive them as items are picked.
        adapter = new GalleryImageAdapter(this, filePaths, selectText, optionButton1, optionButton2, restoreButton, deleteButton, selectionLayout, hintText);
        // Four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);

    }


    /**
     * Each digit key appends to the entry and then calls checkPin. By the time checkPin reads the
     * length, setText has already run the text watcher, so the dots and shake are done before the
     * toast and clear.
     */
    private void setupKeypad() {
        backButton.setOnClickListener(this);
        pinSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPinDialog();
            }
        });
        // Setup keypad click listeners
        key0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText((pinDisplay.getText().toString() + "0"));
                checkPin();
            }
        });
        key1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText((pinDisplay.getText().toString() + "1"));
                checkPin();
            }
        });
        key2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText((pinDisplay.getText().toString() + "2"));
                checkPin();
            }
        });
        key3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText((pinDisplay.getText().toString() + "3"));
                checkPin();
            }
        });
        key4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText((pinDisplay.getText().toString() + "4"));
                checkPin();
            }
        });
        key5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText((pinDisplay.getText().toString() + "5"));
                checkPin();
            }
        });
        key6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText((pinDisplay.getText().toString() + "6"));
                checkPin();
            }
        });
        key7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText((pinDisplay.getText().toString() + "7"));
                checkPin();
            }
        });
        key8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText((pinDisplay.getText().toString() + "8"));
                checkPin();
            }
        });
        key9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText((pinDisplay.getText().toString() + "9"));
                checkPin();
            }
        });


        // Emptying the text makes the watcher see count 0 and reset all four dots to outline.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear the PIN
                pinDisplay.setText("");
            }
        });

        blankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Acts only at exactly four digits. A wrong entry gets a toast and is cleared at once, so the
     * next key starts a new PIN; a correct one is left in place.
     */
    public void checkPin() {
        if (pinDisplay.getText().toString().length() == 4) {
            if (prefs.getString("hpin", "hpin").equals(pinDisplay.getText().toString())) {
                contentLayout.setVisibility(View.VISIBLE);
                pinEntryLayout.setVisibility(View.GONE);
            } else {
                pinEntryLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                Toast.makeText(BinUnhideActivty.this, "Wrong Pin", Toast.LENGTH_SHORT).show();
                pinDisplay.setText("");
            }
        }
    }

    private void setTitleText(String title) {
        this.titleText.setText(title);
    }

    private void bindViews() {
        pinSettingsButton = findViewById(R.id.pinSettingsButton);
        hintText = findViewById(R.id.hintText);
        optionButton1 = findViewById(R.id.optionButton1);
        selectText = findViewById(R.id.selectText);
        selectionLayout = findViewById(R.id.selectionLayout);
        optionButton2 = findViewById(R.id.optionButton2);
        restoreButton = findViewById(R.id.restoreButton);
        deleteButton = findViewById(R.id.deleteButton);
        titleText = findViewById(R.id.titleText);
        emptyText = findViewById(R.id.emptyText);
        recyclerView = findViewById(R.id.recyclerView);
        backButton = findViewById(R.id.backButton);

        // Keypad buttons
        key0 = findViewById(R.id.key0);
        key1 = findViewById(R.id.key1);
        key2 = findViewById(R.id.key2);
        key3 = findViewById(R.id.key3);
        key4 = findViewById(R.id.key4);
        key5 = findViewById(R.id.key5);
        key6 = findViewById(R.id.key6);
        key7 = findViewById(R.id.key7);
        key8 = findViewById(R.id.key8);
        key9 = findViewById(R.id.key9);
        clearButton = findViewById(R.id.clearButton);
        blankButton = findViewById(R.id.blankButton);
    }

    /**
     * Only backButton is registered with this listener, and it closes the activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            finish();
        }

    }

    /**
     * Reloads the folder listing only while AppState.isProcessing is set, and sets
     * AppState.isSaving first. The reload refills the shared list in place and builds a new
     * adapter if any files remain.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (AppState.isProcessing) {
            AppState.isSaving = true;
            loadFiles();
        }
    }
}
