/*
 * Shows a list of permission switches and privacy-policy links. Tapping any switch opens the
 * system app-details screen for this package instead of requesting a permission in place, and
 * tapping any of the six text links opens the privacy policy in BaseWebActivity. Each time the
 * activity resumes, including on return from system settings, setState reads the current grant
 * state through XXPermissions. It then sets the open or closed icon on the storage, install and
 * phone-identity switches.
 */
package com.lormetix.flashlight.activity.set;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.XXPermissions;
import com.lormetix.flashlight.R;
import com.lormetix.flashlight.activity.BaseWebActivity;
import com.lormetix.flashlight.common.constants.UrlConstants;

public class PermissionActivity extends AppCompatActivity {

    private ImageView backImg;
    private ImageView img_switch,img_switch2,img_switch3,img_switch4,img_switch5,img_switch6;//1信息访问 2传感器 3存储 4位置 5安装未知应用 6手机识别码
    /**
     * Each of these arrays is passed whole to XXPermissions.isGranted in setState, so a switch
     * shows open only when every permission in its group is granted.
     */
    private final String[] permissionINSTALL = new String[]{
            "android.permission.REQUEST_INSTALL_PACKAGES",

    };
    /**
     * The three media read permissions; one missing grant is enough to show the storage switch as
     * closed.
     */
    private final String[] permissionSTORAGE = new String[]{
            //相册
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO"
    };
    private final String[] permissionPHONE = new String[]{
            "android.permission.READ_PHONE_STATE",

    };
    /**
     * Text links that all lead to the same privacy-policy page.
     */
    private TextView t3,t6,t9,t12,t15,t18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_setting);
        initView();
    }

    private void initView(){
        img_switch = findViewById(R.id.img_switch);
        img_switch2 = findViewById(R.id.img_switch2);
        img_switch3 = findViewById(R.id.img_switch3);
        img_switch4 = findViewById(R.id.img_switch4);
        img_switch5 = findViewById(R.id.img_switch5);
        img_switch6 = findViewById(R.id.img_switch6);
        t3 = findViewById(R.id.t3);
        t6 = findViewById(R.id.t6);
        t9 = findViewById(R.id.t9);
        t12 = findViewById(R.id.t12);
        t15 = findViewById(R.id.t15);
        t18 = findViewById(R.id.t18);
        // All six switch listeners do the same thing, so the system settings page is the single
        // place where the user changes these grants.
        img_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToApp();
            }
        });
        img_switch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToApp();
            }
        });
        img_switch3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToApp();
            }
        });
        img_switch4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToApp();
            }
        });
        img_switch5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToApp();
            }
        });
        img_switch6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToApp();
            }
        });
        t3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpWep();
            }
        });
        t6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpWep();
            }
        });
        t9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpWep();
            }
        });
        t12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpWep();
            }
        });
        t15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpWep();
            }
        });
        t18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpWep();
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

    private void jumpWep(){
        // The URL comes from UrlConstants; if it is null or empty, jumpWebPage returns and the tap
        // does nothing.
        jumpWebPage("隐私政策", UrlConstants.INSTANCE.getPrivaty_XieYi());
    }

    private void jumpToApp(){
        jumpToAppPermissionSettings();
    }


    private void jumpWebPage(String title,String url){
        // Guards against an empty address so no web page opens without a URL.
        if (TextUtils.isEmpty(url)){
            return;
        }
        Intent intent = new Intent(this, BaseWebActivity.class);
        // The address and page title travel as Intent extras under the keys urlStr and title.
        intent.putExtra("urlStr",url);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setState();
    }

    private void setState(){
        // For example, if images and video are granted but audio is not, the storage switch gets
        // q_close.
        if (XXPermissions.isGranted(this, permissionSTORAGE)){
            img_switch3.setBackgroundResource(R.mipmap.q_open);
        }else {
            img_switch3.setBackgroundResource(R.mipmap.q_close);
        }
        if (XXPermissions.isGranted(this, permissionINSTALL)){
            img_switch5.setBackgroundResource(R.mipmap.q_open);
        }else {
            img_switch5.setBackgroundResource(R.mipmap.q_close);
        }
        if (XXPermissions.isGranted(this, permissionPHONE)){
            img_switch6.setBackgroundResource(R.mipmap.q_open);
        }else {
            img_switch6.setBackgroundResource(R.mipmap.q_close);
        }
    }

    public void jumpToAppPermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package Uri points the details screen at this app rather than at a list of all apps.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // NEW_TASK lets the settings screen start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
