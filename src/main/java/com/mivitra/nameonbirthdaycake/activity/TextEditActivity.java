/*
 * A screen started for a result. It fills the field from the "text" extra and, on Done, returns a
 * result built from the incoming extras, so the caller can match the answer to its request.
 */
package com.mivitra.nameonbirthdaycake.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.mivitra.nameonbirthdaycake.R;

/**
 * Edits the "text" value of the bundle EditActivity sends. Done returns every key it was given,
 * with the edited text, under RESULT_OK; an empty text comes back as RESULT_CANCELED.
 */
public class TextEditActivity extends AppCompatActivity {
    private EditText textField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit);
        textField = findViewById(R.id.edit_text_noc);
        // A missing extra gives null, which leaves the field empty.
        textField.setText(getIntent().getStringExtra("text"));
        findViewById(R.id.btn_text_done_noc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textField.getText().toString();
                // Text made only of whitespace counts as empty, so a blank name is never returned.
                if (text.trim().isEmpty()) {
                    setResult(RESULT_CANCELED);
                } else {
                    Intent result = new Intent();
                    // Copies every incoming extra so the caller gets back any keys it sent; "text"
                    // is then overwritten with the edited value.
                    result.putExtras(getIntent());
                    result.putExtra("text", text);
                    setResult(RESULT_OK, result);
                }
                // Finishing after setResult delivers the result. Leaving with Back instead gives
                // RESULT_CANCELED with no data.
                finish();
            }
        });
    }
}
