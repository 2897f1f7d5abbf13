/*
 * Collects feedback text and hands it to a mail app the user picks. On a button click,
 * TextValidator first checks that the field is not empty. Only then is a mailto intent built, with
 * the feedback title as subject and the typed text as body, after which the chooser opens and the
 * screen closes. An empty field leaves the screen open and starts nothing.
 */
package com.zenvomex.davaaii.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenvomex.davaaii.R;
import com.zenvomex.davaaii.baseclass.BaseActivity;
import com.zenvomex.davaaii.validator.TextValidator;

public class FeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            setTitle(getString(R.string.feedback));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        final EditText feedback = findViewById(R.id.editText);
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new TextValidator(FeedbackActivity.this).validateNotEmpty(feedback).isValid()) {
                    // "mailto:" with no address limits ACTION_SENDTO to mail apps and leaves the
                    // recipient for the user to fill in.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback));
                    intent.putExtra(Intent.EXTRA_TEXT, feedback.getText().toString());
                    // The chooser wraps the mail intent, so the started intent carries it under
                    // EXTRA_INTENT.
                    startActivity(Intent.createChooser(intent, getString(R.string.feedback)));
                    // The screen closes right after starting the chooser; the typed text is not
                    // kept.
                    finish();
                }
            }
        });
    }
}
