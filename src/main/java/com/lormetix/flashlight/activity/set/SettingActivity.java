/*
 * Settings screen that fills in the app version and a name from the loaded configuration, and
 * routes each row to a destination. The privacy policy, user agreement and customer service rows
 * open web pages, while the privacy settings and feedback rows open separate activities. Web pages
 * go through jumpWebPage, which skips empty URLs.
 */
package com.lormetix.flashlight.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetix.flashlight.R;
import com.lormetix.flashlight.activity.BaseWebActivity;
import com.lormetix.flashlight.common.constants.UrlConstants;
import com.lormetix.flashlight.manager.UserManager;

public class SettingActivity extends AppCompatActivity {

    private ImageView backImg;
    private LinearLayout ll_zc,ll_yh,ll_zx,ll_kf,ll_fk,ll_bb;
    private TextView tv_build,ip_name;
    /**
     * Read once when the activity object is constructed, before onCreate, so it reflects the
     * configuration UserManager holds at that moment; later changes do not reach the label.
     */
    private String IPName = UserManager.INSTANCE.getConfigModel().getIcpApp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView(){
        ll_zc = findViewById(R.id.ll_zc);
        ll_yh = findViewById(R.id.ll_yh);
        ll_zx = findViewById(R.id.ll_zx);
        ll_kf = findViewById(R.id.ll_kf);
        ll_fk = findViewById(R.id.ll_fk);
        ll_bb = findViewById(R.id.ll_bb);
        tv_build = findViewById(R.id.tv_build);
        ip_name = findViewById(R.id.ip_name);

        ll_zc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpWebPage("隐私政策",UrlConstants.INSTANCE.getPrivaty_XieYi());
            }
        });
        ll_yh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpWebPage("用户协议",UrlConstants.INSTANCE.getUser_XieYi());
            }
        });
        ll_zx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens PrivacyActivity, which in turn leads to the permission list.
                startActivity(new Intent(SettingActivity.this,PrivacyActivity.class));
            }
        });
        ll_kf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other pages, this address is hard-coded rather than read from
                // UrlConstants, so it always passes the empty-URL check.
                jumpWebPage("客服","https://w1022.ttkefu.com/k/linkurl/?t=YOUR_LINK_ID");
            }
        });
        ll_fk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this,FeedBackActivity.class));
            }
        });
        // Prefixes the version name with V; a version name of 1.2.0 shows as V1.2.0.
        tv_build.setText("V"+UserManager.INSTANCE.getVersionName());
        // If the configured name is null, setText shows an empty label.
        ip_name.setText(IPName);

        backImg = findViewById(R.id.image_edit_back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void jumpWebPage(String title,String url){
        // An empty or null URL returns silently; otherwise the title and URL are passed to
        // BaseWebActivity as extras.
        if (TextUtils.isEmpty(url)){
            return;
        }
        Intent intent = new Intent(this, BaseWebActivity.class);
        intent.putExtra("urlStr",url);
        intent.putExtra("title",title);
        startActivity(intent);
    }
}
