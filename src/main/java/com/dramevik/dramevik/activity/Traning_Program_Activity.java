/*
 * Shows the training program screen with two choices: the online button opens
 * Online_Traning_Activity and the offline button opens Offline_Traning_Activity, each through an
 * explicit Intent that carries no extras. The back image closes this screen with finish().
 */
package com.dramevik.dramevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevik.dramevik.R;
import com.dramevik.dramevik.util.DialogBoxHelper;

public class Traning_Program_Activity extends Activity {

    ImageView back;
    Button online_button, offline_button;
    DialogBoxHelper dialogBoxHelper;
    TextView title_head_text, title_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and the
        // setOnClickListener calls throw.
        setContentView(R.layout.traning_program_layout);

        online_button = findViewById(R.id.online_button);
        offline_button = findViewById(R.id.offline_button);


        online_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Traning_Program_Activity.this, Online_Traning_Activity.class);
                // This activity is not finished here, so backing out of the online screen returns
                // to this one.
                startActivity(intent);
            }
        });

        offline_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Traning_Program_Activity.this, Offline_Traning_Activity.class);
                startActivity(intent);
            }
        });

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
