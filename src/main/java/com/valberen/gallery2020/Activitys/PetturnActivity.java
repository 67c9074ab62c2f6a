/*
 * Shows a pattern lock and checks each finished pattern against one fixed string. It answers with
 * a toast of "true" or "false" and the matching result code.
 */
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
        patternLockView = findViewById(R.id.PLV);
        // The entered pattern is never shown. Only the text "[0-1-2]" is correct.
        patternLockView.setCallBack(new PatternLockView.CallBack() {
            @Override
            public int onFinish(PatternLockView.Password pattern) {
                Log.e("lock", "password entered");
                if (pattern.string.equals("[0-1-2]")) {
                    Toast.makeText(PetturnActivity.this, "true", Toast.LENGTH_SHORT).show();
                    return PatternLockView.CODE_PASSWORD_CORRECT;
                } else {
                    Toast.makeText(PetturnActivity.this, "false", Toast.LENGTH_SHORT).show();
                    return PatternLockView.CODE_PASSWORD_ERROR;
                }
            }
        });
    }
}
