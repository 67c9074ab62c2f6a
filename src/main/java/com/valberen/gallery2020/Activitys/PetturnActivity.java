package com.valberen.gallery2020.Activitys;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.reginald.patternlockview.PatternLockView;
import com.valberen.gallery2020.R;

import unnamed.BaseActivity;

public class PetturnActivity extends BaseActivity {
    private PatternLockView patternLockView;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_petturn);
        patternLockView = (PatternLockView) findViewById(R.id.PLV);
        // The entered pattern is never shown. Only the text "[0-1-2]" makes this return 1;
        // anything else returns 2.
        patternLockView.setCallBack(new PatternLockView.a() {
            @Override
            public int a(PatternLockView.d pattern) {
                Log.e("lock", "password entered");
                if (pattern.b.equals("[0-1-2]")) {
                    Toast.makeText(PetturnActivity.this, "true", Toast.LENGTH_SHORT).show();
                    return 1;
                } else {
                    Toast.makeText(PetturnActivity.this, "false", Toast.LENGTH_SHORT).show();
                    return 2;
                }
            }
        });
    }
}
