/*
 * Menu of three rows. The first opens the in-app permission list in PermissionActivity, and the
 * other two open web pages for the personal-information list and the SDK sharing list, each with
 * its URL taken from UrlConstants. The back icon finishes the activity.
 */
package com.lormetix.flashlight.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetix.flashlight.R;
import com.lormetix.flashlight.activity.BaseWebActivity;
import com.lormetix.flashlight.common.constants.UrlConstants;

public class PrivacyActivity extends AppCompatActivity {

    private ImageView backImg;
    private LinearLayout btn1,btn2,btn3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_setting);
        initView();
    }

    private void initView(){
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        btn3 = findViewById(R.id.btn3);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new PermissionActivity on each tap; its onResume then shows the current
                // grant states.
                startActivity(new Intent(PrivacyActivity.this,PermissionActivity.class));
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty URL from UrlConstants makes the tap do nothing, as jumpWebPage
                // returns early.
                jumpWebPage("个人信息收集清单", UrlConstants.INSTANCE.getUser_Info());
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpWebPage("SDK共享清单",UrlConstants.INSTANCE.getSdk_Share());
            }
        });



        backImg = findViewById(R.id.image_edit_back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void jumpWebPage(String title,String url){
        // Returns without opening anything for a missing address; otherwise the title and URL go
        // to BaseWebActivity as the extras title and urlStr.
        if (TextUtils.isEmpty(url)){
            return;
        }
        Intent intent = new Intent(this, BaseWebActivity.class);
        intent.putExtra("urlStr",url);
        intent.putExtra("title",title);
        startActivity(intent);
    }
}
