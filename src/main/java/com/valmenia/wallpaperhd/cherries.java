package com.valmenia.wallpaperhd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Shown before an ad: AdManager starts it for a result with "caucasian" (the text) and "brady"
 * (the wait in milliseconds). RESULT_OK comes back once the wait is over; backing out returns
 * none, so AdManager.handleResult shows no ad.
 */
public class cherries extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(getIntent().getStringExtra("caucasian"));
        setContentView(text);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, getIntent().getLongExtra("brady", 0));
    }
}
