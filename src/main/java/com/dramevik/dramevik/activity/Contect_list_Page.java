/*
 * A small menu screen with two text links and a back image. One link opens the contact guidance
 * page, the other opens ContactUsActivity, and the back image closes the screen.
 */
package com.dramevik.dramevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevik.dramevik.R;
import com.dramevik.dramevik.util.DialogBoxHelper;

public class Contect_list_Page  extends Activity{

    TextView before_contct_us,contct_detail,title_head_text,title_text;
    DialogBoxHelper dialogBoxHelper;
    ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contect_list_layout);

        before_contct_us=findViewById(R.id.before_contct_us);
        contct_detail=findViewById(R.id.contct_detail);


        // Starts the detail page, which fetches and renders the guidance text itself.
        before_contct_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Contect_list_Page.this, ContactUsdetailActivity.class);
                startActivity(intent);
            }
        });

        contct_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Contect_list_Page.this, ContactUsActivity.class);
                startActivity(intent);
            }
        });
        // finish returns to whichever screen started this one.
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
