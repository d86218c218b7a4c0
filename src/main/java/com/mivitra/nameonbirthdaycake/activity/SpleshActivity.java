/*
 * The launcher screen shows activity_splesh and starts EditActivity or CreationActivity from its
 * two buttons. It does not finish itself, so Back from either screen returns here.
 */
package com.mivitra.nameonbirthdaycake.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mivitra.nameonbirthdaycake.R;

/**
 * The launcher screen: one button opens the editor, the other the saved pictures.
 */
public class SpleshActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splesh);
        findViewById(R.id.btn_start_noc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the editor with a plain intent that carries no extras.
                startActivity(new Intent(SpleshActivity.this, EditActivity.class));
            }
        });
        findViewById(R.id.btn_creations_noc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SpleshActivity.this, CreationActivity.class));
            }
        });
    }
}
