/*
 * Hosts the gallery's main screen: a four-digit PIN lock over a content frame, two banner ads, an
 * options sheet and an exit prompt. The content frame shows one of two fragments, chosen by a
 * sticky switch. onCreate binds the views, sends a one-time server flag request, starts a store
 * version check and asks for storage permission. It then restores the lock state and theme colour
 * from the "MyGallery" preferences, which hold the shared state: "pin", "locck_on_off" and
 * "ispwdset" drive the lock, "theme" picks the fragment and "themecolor" tints the lists. Digits
 * reach pinDisplay from the buttons; its text watcher and verifyPin both compare the entry with
 * the stored PIN and swap lockLayout and mainLayout.
 */
package com.valberen.gallery2020.Activitys;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valberen.gallery2020.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.ghyeok.stickyswitch.widget.StickySwitch;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.AdManager;
import unnamed.AlbumsFragment;
import unnamed.AnimationStyle;
import unnamed.AppState;
import unnamed.BaseActivity;
import unnamed.ButtonListener;
import unnamed.FancyAlertDialog;
import unnamed.FolderListFragment2;
import unnamed.Visibility;

public class MainActivity extends BaseActivity {

    /**
     * The "MyGallery" preferences read by every lock, theme, colour and download-flag check.
     * onCreate assigns them before anything else, because the flag check that follows reads them.
     */
    SharedPreferences prefs;
    /**
     * One editor shared by the section switch, the colour picker and the lock switch. onCreate
     * creates it before a user can trigger any of those listeners. Each write is followed by
     * commit, which stores it synchronously.
     */
    SharedPreferences.Editor prefsEditor;

    StickySwitch sectionSwitch;
    FrameLayout contentFrame;
    TextView titleText;
    ImageView menuButton;

    LinearLayout themeLayout;

    View footerView;
    RecyclerView recyclerView;
     private PinLockView pinLockView;
      private IndicatorDots indicatorDots;
     RelativeLayout lockLayout;
    LinearLayout mainLayout;
    private LinearLayout shakeLayout;
    TextView digitButton0;
    TextView digitButton1;
    TextView digitButton2;
    TextView digitButton3;
    TextView digitButton4;
    TextView digitButton5;
    TextView digitButton6;
    TextView digitButton7;
    TextView digitButton8;
    TextView digitButton9;
    TextView clearButton;
    TextView blankButton;
    TextView pinDisplay;
     /**
      * The four dots mirror how many digits pinDisplay holds: pin_round_corner_image1 marks a
      * filled slot and pin_round_corner_image2 an empty one, as set by the text watcher.
      */
     CircleImageView pinDot1, pinDot2, pinDot3, pinDot4;


    boolean changingPin =false;
    boolean autoStart = true;
    boolean pinVerified = false;
    boolean storageGranted = false;
    /**
     * True only when restoreLockState finds the lock on and "ispwdset" equal to "yes".
     * showOptionsDialog reads it to label the PIN button "Change Pin" or "Set Pin".
     */
    private boolean isPinSet=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("MyGallery", MODE_PRIVATE);
        // The flag stays 0 until the server answers "success"; after that it is 1, and later
        // launches skip the request.
        int isAdDownload=prefs.getInt("isadd_indownload",0);

        Log.e("checkfordownload", "onCreate: download "+isAdDownload );
        if(isAdDownload==0)
        {
            Log.e("checkfordownload", "onCreate: download" );
            requestDownloadFlag();
        }
        setContentView(R.layout.activity_main);

        // System.loadLibrary ignores later calls with the same library name, so creating this
        // activity again does not load the native library a second time.
        System.loadLibrary("NativeImageProcessor");

        menuButton = findViewById(R.id.menu_button);
        sectionSwitch = findViewById(R.id.section_switch);
        contentFrame = findViewById(R.id.content_frame);
        themeLayout = findViewById(R.id.theme_layout);
        footerView = findViewById(R.id.footer_view);
        recyclerView = findViewById(R.id.recycler_view);
        pinLockView = findViewById(R.id.pinLockView);
        indicatorDots = findViewById(R.id.indicatorDots);
        lockLayout=findViewById(R.id.lock_layout);
        mainLayout=findViewById(R.id.main_layout);

        digitButton0 = findViewById(R.id.digit_button_0);
        digitButton1 = findViewById(R.id.digit_button_1);
        digitButton2 = findViewById(R.id.digit_button_2);
        digitButton3 = findViewById(R.id.digit_button_3);
        digitButton4 = findViewById(R.id.digit_button_4);
        digitButton5 = findViewById(R.id.digit_button_5);
        digitButton6 = findViewById(R.id.digit_button_6);
        digitButton7 = findViewById(R.id.digit_button_7);
        digitButton8 = findViewById(R.id.digit_button_8);
        digitButton9 = findViewById(R.id.digit_button_9);

        pinDot1 = findViewById(R.id.pin_dot_1);
        pinDot2 = findViewById(R.id.pin_dot_2);
        pinDot3 = findViewById(R.id.pin_dot_3);
        pinDot4 = findViewById(R.id.pin_dot_4);
        clearButton = findViewById(R.id.clear_button);
        blankButton = findViewById(R.id.blank_button);

        pinDisplay = findViewById(R.id.pin_display);
        titleText = findViewById(R.id.title_text);
        shakeLayout = findViewById(R.id.shake_layout);
        // The version check fetches the store page on a background thread and shows its dialog
        // only when the result comes back to the main thread.
        new VersionCheckTask().execute();
        loadTopAd();
        loadBottomAd();
        // The editor must exist before the switch and options listeners below can write with it.
        prefsEditor = prefs.edit();
        // Reset to false on every create; the Bin and Hidden buttons set it again before leaving
        // this screen.
        AppState.adsLoaded = false;


        // Link the indicator dots to the pin view
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(pinListener);
        setDigitListeners();
        // A length of 4 matches the four characters that verifyPin and the text watcher check, so
        // all three PIN paths agree on when an entry is complete.
        pinLockView.setPinLength(4);

        pinLockView.setTextColor(ContextCompat.getColor(this, R.color.white));

        // Loads the content now when either storage permission is already held. When both are
        // missing, they are asked for, whether or not a rationale is due, and the fragment is
        // loaded from onRequestPermissionsResult instead.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        } else {
            Log.e("Else", "Else");
            loadThemeFragment();
        }

        // Fills the dots as pinDisplay grows and checks the PIN once it reaches four characters.
        pinDisplay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.e("change", "onTextChanged: "+start +"     "+before +"    "+count);
                // count is the number of characters that replaced the old text at start. Every
                // write here is setText on the whole text, so start is 0 and count equals the new
                // length. Example: "12" becoming "123" gives start 0, before 2, count 3, so three
                // dots fill.
                if (count == 1) {
                    pinDot1.setImageResource(R.drawable.pin_round_corner_image1);
                    pinDot2.setImageResource(R.drawable.pin_round_corner_image2);
                    pinDot3.setImageResource(R.drawable.pin_round_corner_image2);
                    pinDot4.setImageResource(R.drawable.pin_round_corner_image2);
                }
                else if (count == 2) {
                    pinDot1.setImageResource(R.drawable.pin_round_corner_image1);
                    pinDot2.setImageResource(R.drawable.pin_round_corner_image1);
                    pinDot3.setImageResource(R.drawable.pin_round_corner_image2);
                    pinDot4.setImageResource(R.drawable.pin_round_corner_image2);
                } else if (count == 3) {
                    pinDot1.setImageResource(R.drawable.pin_round_corner_image1);
                    pinDot2.setImageResource(R.drawable.pin_round_corner_image1);
                    pinDot3.setImageResource(R.drawable.pin_round_corner_image1);
                    pinDot4.setImageResource(R.drawable.pin_round_corner_image2);
                } else if (count == 4) {
                    pinDot1.setImageResource(R.drawable.pin_round_corner_image1);
                    pinDot2.setImageResource(R.drawable.pin_round_corner_image1);
                    pinDot3.setImageResource(R.drawable.pin_round_corner_image1);
                    pinDot4.setImageResource(R.drawable.pin_round_corner_image1);
                    // With no PIN stored, the default "pin" can never equal a four-character
                    // entry, so the lock layout stays shown.
                    if (prefs.getString("pin", "pin").equals(pinDisplay.getText().toString())) {
                        mainLayout.setVisibility(View.VISIBLE);
                        lockLayout.setVisibility(View.GONE);
                    } else {
                        lockLayout.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.GONE);

                       Animation shake = AnimationUtils.loadAnimation(MainActivity.this.getApplicationContext(), R.anim.shake);
                        shakeLayout.startAnimation(shake);

                        // Clears the entry one second after the shake starts, only if it still holds
                        // the wrong PIN: verifyPin has cleared it at once, so digits typed since
                        // then stay. The empty text then reaches the count == 0 branch and resets
                        // all dots.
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
                    pinDot1.setImageResource(R.drawable.pin_round_corner_image2);
                    pinDot2.setImageResource(R.drawable.pin_round_corner_image2);
                    pinDot3.setImageResource(R.drawable.pin_round_corner_image2);
                    pinDot4.setImageResource(R.drawable.pin_round_corner_image2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
            }
        });

        // Swaps the content fragment when the switch moves and saves the side under "theme", so
        // loadThemeFragment restores the same view on the next start.
        sectionSwitch.setOnSelectedChangeListener(new StickySwitch.OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(StickySwitch.Direction direction, String text) {
                Log.d("TAG", "Now Selected : " + direction.name() + ", Current Text : " + text);
                // Both fragments are built on each change, but only the one for the chosen side is
                // committed.
                AlbumsFragment fragmentPhotos = new AlbumsFragment();
                FolderListFragment2 fragmentAlbums = new unnamed.FolderListFragment2();

                // Right maps to FolderListFragment2 titled "Albums" and left to AlbumsFragment
                // titled "Photos". This is the same mapping loadThemeFragment uses, so the saved
                // value and the restored screen match.
                if (direction.name().toLowerCase().equals("right")) {
                    titleText.setText("Albums");
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.content_frame, fragmentAlbums);
                    ft.commit();
                    prefsEditor.putString("theme", "right");
                    prefsEditor.commit();
                } else if (direction.name().toLowerCase().equals("left")) {
                    titleText.setText("Photos");
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.content_frame, fragmentPhotos);
                    ft.commit();
                    prefsEditor.putString("theme", "left");
                    prefsEditor.commit();
                }
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsDialog();
            }
        });
        // These run after the fragment transaction is committed but possibly before the fragment
        // has built its views. applyThemeColor skips any list whose static reference is still
        // null.
        restoreLockState();
        applyThemeColor();
        AppState.startAdTimer( this );
    }
    /**
     * Posts the package name to a server URL and records a flag when the answer says "success".
     * Network errors and unexpected bodies are ignored, so the flag stays 0 and onCreate repeats
     * the request on the next launch.
     */
    void requestDownloadFlag() {

        // The URL comes from a string resource addressed by its numeric id.
        String url = getResources().getString(2131689605);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects a body shaped like {"string":{"content":...}}. Any other
                            // shape throws JSONException, which the catch below ignores.
                            String countryRate = new JSONObject(response).getJSONObject("string").getString("content");
                            // The comparison ignores case, so "SUCCESS" also sets the flag.
                            if (countryRate.equalsIgnoreCase("success")) {
                                Log.e("checkforintercourse", "onResponse: 1" );
                                SharedPreferences.Editor pinEditor=prefs.edit();
                                pinEditor.putInt("isadd_indownload",1);
                                pinEditor.commit();
                            }

                        } catch (JSONException ex) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("PackageName", getPackageName());

                return params;
            }
        };
        // The request goes onto the application-wide Volley queue; Volley delivers both listeners
        // on the main thread.
        ApplicationClass.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Loads the top banner with a default ad request; loadBottomAd does the same for the bottom
     * banner.
     */
    private void loadTopAd() {
        AdView mAdView = findViewById(R.id.adViewTop);
        mAdView.loadAd(new AdRequest.Builder().build());

    }

    private void loadBottomAd() {
        AdView mAdView = findViewById(R.id.adViewBottom);
        mAdView.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Listener for the library PinLockView. onComplete fires once its four-digit length is
     * reached, and the other callbacks only log.
     */
    private PinLockListener pinListener = new PinLockListener() {

        @Override
        public void onComplete(String pin) {
            Log.d("TAG", "Pin complete: " + pin);
                // Same comparison as verifyPin, except that the entered digits are not cleared on
                // a wrong PIN.
                if (prefs.getString("pin", "pin").equals(pin)) {
                    mainLayout.setVisibility(View.VISIBLE);
                    lockLayout.setVisibility(View.GONE);

                } else {
                    lockLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                    Toast.makeText(MainActivity.this, "Wrong Pin", Toast.LENGTH_SHORT).show();
                }
        }

        @Override
        public void onEmpty() {
            Log.d("TAG", "Pin empty");
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d("TAG", "Pin changed, new length " + pinLength + " with intermediate pin " + intermediatePin);
        }
    };

    /**
     * Each digit button appends its digit and then calls verifyPin. setText runs the text watcher
     * synchronously, so the watcher has already filled the dots and started any shake before
     * verifyPin checks the same text.
     */
    private void setDigitListeners() {
        digitButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText(pinDisplay.getText().toString() + "0");
                verifyPin();
            }
        });
        digitButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText(pinDisplay.getText().toString() + "1");
                verifyPin();
            }
        });
        digitButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText(pinDisplay.getText().toString() + "2");
                verifyPin();
            }
        });
        digitButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText(pinDisplay.getText().toString() + "3");
                verifyPin();
            }
        });
        digitButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText(pinDisplay.getText().toString() + "4");
                verifyPin();
            }
        });


        digitButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText(pinDisplay.getText().toString() + "5");
                verifyPin();
            }
        });
        digitButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText(pinDisplay.getText().toString() + "6");
                verifyPin();
            }
        });
        digitButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText(pinDisplay.getText().toString() + "7");
                verifyPin();
            }
        });
        digitButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText(pinDisplay.getText().toString() + "8");
            verifyPin();
            }
        });
        digitButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pinDisplay.setText(pinDisplay.getText().toString() + "9");
                verifyPin();
            }
        });

        // Emptying the text sends count 0 to the watcher, which resets all four dots.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Acts only at exactly four characters; shorter entries wait for more digits. A wrong PIN
     * shows a toast and clears the text at once, so the next tap starts a fresh entry.
     */
    public void verifyPin() {
        if (pinDisplay.getText().toString().length() == 4) {
            if (prefs.getString("pin", "pin").equals(pinDisplay.getText().toString())) {
                mainLayout.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
            } else {
                lockLayout.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, "Wrong Pin", Toast.LENGTH_SHORT).show();
                pinDisplay.setText("");

            }
        }
    }

    /**
     * Changes visibility only when "locck_on_off" is "on". With the lock off, both layouts keep
     * their layout-file visibility and isPinSet stays false. With the lock on but "ispwdset" not
     * "yes", the content shows unlocked.
     */
    private void restoreLockState(){
        Log.d("TAG", "------shasrde:: " + prefs.getString("ispwdset", "no"));
        if (prefs.getString("locck_on_off", "off").equals("on")){
           if (prefs.getString("ispwdset", "no").equals("yes")){
                mainLayout.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);
                isPinSet=true;
            }else{
                mainLayout.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
                isPinSet=false;
            }
        }
    }

    /**
     * Builds the options sheet each time the menu button is tapped. Each listener acts on that
     * dialog instance and on the shared preferences.
     */
    private void showOptionsDialog(){
        View view = getLayoutInflater().inflate(R.layout.dialog_options, null);

        TextView binButton = view.findViewById(R.id.button_bin);
        TextView hiddenButton = view.findViewById(R.id.button_hidden);
        TextView pinButton = view.findViewById(R.id.button_pin);
        TextView colorButton = view.findViewById(R.id.button_color);
        TextView rateButton = view.findViewById(R.id.button_rate);
        TextView moreAppsButton = view.findViewById(R.id.button_more);
        TextView shareButton = view.findViewById(R.id.button_share);
        LinearLayout changePwdLayout = view.findViewById(R.id.lock_on_off);
        Switch aSwitch = view.findViewById(R.id.switch_lock_open);
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // The window is set to full width and wrap-content height, and gravity pins it to the
        // bottom edge.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        if (isPinSet){
            pinButton.setText("Change Pin");
        }
        else{
            pinButton. setText("Set Pin");
        }
        colorButton.setVisibility(View.VISIBLE);
        changePwdLayout.setVisibility(View.VISIBLE);
        rateButton.setVisibility(View.VISIBLE);
        moreAppsButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);


        // The switch is set before its listener is attached below, so restoring the saved state
        // does not write the preference back.
        if (prefs.getString("locck_on_off", "off").equals("on")){
            aSwitch.setChecked(true);
        }
        else{
            aSwitch.setChecked(false);
        }


        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tries the store app through a market: URI; if no activity handles it,
                    // ActivityNotFoundException falls through to the web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Publisher")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Publisher")));
                }

            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the store in its own new task and keep it out of the history,
                // so returning to the gallery does not pass back through the store.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The shared text is a fixed store link, not one built from getPackageName().
                share.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.example.gallery2020");
                startActivity(Intent.createChooser(share, "Share App"));
            }
        });
        binButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Bin and Hidden buttons open the same activity and differ only in the "title"
                // extra and the value left in AppState.adsLoaded.
                AppState.adsLoaded=false;
                dialog.dismiss();
                Intent intent = new Intent(MainActivity.this, BinUnhideActivty.class);
                intent.putExtra("title", "Bin");
                startActivity(intent);
            }
        });
        hiddenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppState.adsLoaded = true;
                dialog.dismiss();
                Intent intent = new Intent(MainActivity.this, BinUnhideActivty.class);
                intent.putExtra("title", "Hidden Folder");
                startActivity(intent);
            }
        });
        // Opens SetPinActivity. The lock screen here reads the new "pin" on its next check,
        // because each check reads the preference again.
        pinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                changingPin = true;
                Intent intent = new Intent(MainActivity.this, SetPinActivity.class);
                startActivity(intent);
            }
        });
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ColorPickerDialogBuilder.with(MainActivity.this).setTitle("Choose color")
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Masking with 0xFFFFFF drops the alpha byte, so the stored colour
                                // is always opaque. Example: 0x80FF8800 becomes "#FF8800", which
                                // parseColor turns back into 0xFFFF8800.
                                String hex = String.format("#%06X", (0xFFFFFF & selectedColor));
                                // The header is tinted at once; applyThemeColor then reapplies the
                                // saved value to the fragment lists as well.
                                themeLayout.setBackgroundColor(Color.parseColor(hex));
                                Log.d("TAG", "Select color::  "+hex);
                                prefsEditor.putString("themecolor", hex);
                                prefsEditor.commit();
                                applyThemeColor();
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build().show();
            }
        });
        // Writes "on" or "off" immediately, but only restoreLockState acts on it, and only in
        // onCreate. Turning the lock on therefore takes effect from the next launch.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                  prefsEditor.putString("locck_on_off", "on");
                  prefsEditor.commit();
                }else{
                    prefsEditor.putString("locck_on_off", "off");
                    prefsEditor.commit();
                }
            }
        });

    }

    /**
     * Applies the saved "themecolor" (default "#FFFFFF") to the static list views of both
     * fragments and to the header, skipping any that are null. It is called at the end of onCreate
     * and after a colour is picked.
     */
    private void applyThemeColor(){
        try {
            if (unnamed.FolderListFragment2.folderList != null)
                unnamed.FolderListFragment2.folderList.setBackgroundColor(Color.parseColor(prefs.getString("themecolor", "#FFFFFF")));
            if (AlbumsFragment.albumList != null)
                AlbumsFragment.albumList.setBackgroundColor(Color.parseColor(prefs.getString("themecolor", "#FFFFFF")));
            if (themeLayout != null)
                themeLayout.setBackgroundColor(Color.parseColor(prefs.getString("themecolor", "#FFFFFF")));
        }
        catch (Exception ex){

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 100 is the one onCreate uses for the storage permission pair.
            case 100:
                // Checks each result on its own. Each granted entry calls loadThemeFragment and
                // each denied entry shows the toast. Example: with both permissions granted, the
                // fragment is replaced twice; with one granted and one denied, the fragment loads
                // and the toast also appears.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults.length > 0
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        loadThemeFragment();

                    } else {
                        Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Shows the fragment saved under "theme", defaulting to "left" (AlbumsFragment titled
     * "Photos"). It also moves the switch to match, so the switch and the content agree after a
     * restart.
     */
    private void loadThemeFragment(){
        if (prefs.getString("theme", "left").equals("right")) {
            titleText.setText("Albums");
            FolderListFragment2 fragment = new unnamed.FolderListFragment2();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, fragment);
            ft.commit();
            sectionSwitch.setDirection(StickySwitch.Direction.RIGHT);
        } else {
            titleText.setText("Photos");
            AlbumsFragment fragment = new AlbumsFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, fragment);
            ft.commit();
            sectionSwitch.setDirection(StickySwitch.Direction.LEFT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When AppState.isSaving is set on return, both save flags are cleared and the fragment is
        // rebuilt, so the content is reloaded.
        if (AppState.isSaving){
            AppState.isProcessing = false;
            AppState.isSaving = false;
            loadThemeFragment();
        }

        // The ad manager counts every resume of this screen.
        AdManager.getInstance( this ).countAndShowAd( this );
    }

    @Override
    public void onBackPressed() {
        // "MyPref" is a separate preferences file from "MyGallery"; its "rate" key is written only
        // by the Rate button below.
        SharedPreferences sp = getSharedPreferences("MyPref", MODE_PRIVATE);

        FancyAlertDialog.Builder exitDialog =  new FancyAlertDialog.Builder(MainActivity.this);
                exitDialog.setTitle("Rate us if you like the app")
                .setBackgroundColor(Color.parseColor("#303F9F"))
                .setMessage("Do you really want to Exit ?")
                .setNegativeText("Exit")
                .setPositiveColor(Color.parseColor("#FF4081"))
                .setPositiveText("Rate")
                .setNegativeColor(Color.parseColor("#FFA9A7A8"))
                .setAnimation(AnimationStyle.POP)
                .setCancelable(true)
                .setIcon(2131230962, Visibility.Visible)
                .setPositiveListener(new ButtonListener() {
                    @Override
                    public void onClick() {
                        // Any non-null "rate" value makes later back presses exit without the
                        // prompt; "hi" is simply the value stored.
                        SharedPreferences sp = getSharedPreferences("MyPref", MODE_PRIVATE);
                        SharedPreferences.Editor sEdit = sp.edit();
                        sEdit.putString("rate", "hi");
                        sEdit.commit();
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }
                })
                .setNegativeListener(new ButtonListener() {
                    @Override
                    public void onClick() {
                        // finishAffinity closes this activity and the activities below it in the
                        // task that share its affinity.
                        finishAffinity();
                    }
                });
        {

            // null means Rate was never tapped, so the exit dialog is built. Once it has been
            // tapped, back exits straight away.
            if ((sp.getString("rate", null)) == null) {
                exitDialog.build();
            } else {
                MainActivity.this.finishAffinity();

            }
        }
    }



    /**
     * doInBackground runs fetchLatestVersion on a worker thread; onPostExecute passes its result
     * to showUpdateDialog on the main thread.
     */
    class VersionCheckTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPostExecute(String s) {
            showUpdateDialog(s);
        }

        @Override
        protected String doInBackground(Void... params) {
            return fetchLatestVersion(params);
        }

        protected String fetchLatestVersion(Void... params) {
            String latestVersion = null;
            try {
                // The page URL is the store_page_url resource followed by the package name and
                // "&hl=en". The fetch waits up to 30 seconds and sends a fixed desktop user agent
                // and referrer.
                Document doc = Jsoup.connect(getString(R.string.store_page_url) + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (doc != null) {

                    // Scans the elements whose own text contains "Current Version" and reads the
                    // own text of each sibling. The last sibling visited wins. Example: a label
                    // with a single sibling reading "1.5" yields "1.5".
                    for (Element v : doc.getElementsContainingOwnText("Current Version")) {
                        if (v.siblingElements() != null) {
                            for (Element e : v.siblingElements()) {
                                latestVersion = e.ownText();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return latestVersion;
        }

        /**
         * Chooses whether to prompt for an update by comparing the scraped version string with
         * "1.4".
         */
        protected void showUpdateDialog(String ver) {
            super.onPostExecute(ver);
            String curVersion;
            if (ver != null && !ver.isEmpty()) {
                curVersion = "1.4";
                // A store version that is no plain number, e.g. "1.4.1", is left to the check below.
                try {
                    if (Float.valueOf(curVersion) > Float.valueOf(ver)) {
                    }
                } catch (NumberFormatException e) {
                }
            }
            try {
                // ver is used as a regular expression applied to "1.4". A store version of "1.4"
                // matches and no dialog appears. "1.5" or "" does not match, so the dialog is
                // shown. A null ver makes matches throw NullPointerException, which the catch
                // below swallows, so no dialog is shown.
                if(!"1.4".matches(ver)) {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(MainActivity.this);
                    mBuilder.setTitle("Update Is Available");
                    mBuilder.setMessage("Gallery 2020 Update Is Available On Play Store.\nUpdate now to Enjoy new features!");
                    // Back and outside taps do not close the dialog; Update Now closes it after
                    // opening the store.
                    mBuilder.setCancelable(false);
                    mBuilder.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(myAppLinkToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                        }


                    });
                    mBuilder.show();
                }
            } catch (Exception e) {

            }
            // Logged for every result, including null.
            Log.e("update", "Current version 1.4playstore version " + ver);
        }
    }
}
