/*
 * Collects feedback text and a contact entry, shows a live character count for the feedback, and
 * on submit checks that both fields are filled. When they are, it shows a loading dialog and, two
 * seconds later, a thank-you tip. State lives only in the bound views, and the back icon just
 * finishes the activity.
 */
package com.lormetix.flashlight.activity.set;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lormetix.flashlight.R;
import com.lormetix.flashlight.common.base.nav.MyLoading;
import com.lormetix.flashlight.common.utils.ToastUtils;

public class FeedBackActivity extends AppCompatActivity {

    private ImageView backImg;
    private EditText editText,ed_phone;
    private Button submitBtn;
    private TextView num_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbacks);
        // Views must be bound after setContentView, since findViewById searches the layout that
        // call inflates.
        initView();
    }

    private void initView(){
        editText = findViewById(R.id.feedback_text);
        num_text = findViewById(R.id.num_text);
        submitBtn = findViewById(R.id.submit_btn);
        ed_phone = findViewById(R.id.ed_phone);
        backImg = findViewById(R.id.image_edit_back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitData();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against a fixed 200; for example, after
                // typing 15 characters the label reads 15/200. Deleting text also fires this
                // callback, so the count drops as well.
                num_text.setText(String.format("%d/200",s.length()));
                Log.d("str===",""+s.length());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void submitData(){
        String edStr = editText.getText().toString();
        String phoneStr = ed_phone.getText().toString();
        // Feedback is checked before contact, so when both are empty only the feedback tip
        // appears. TextUtils.isEmpty treats a zero-length string as empty, but whitespace-only
        // input passes.
        if (TextUtils.isEmpty(edStr)){
            ToastUtils.showTip(this,"反馈信息不能为空");
            return;
        }
        if (TextUtils.isEmpty(phoneStr)){
            ToastUtils.showTip(this,"联系方式不能为空");
            return;
        }
        MyLoading.showLoadingDialog(this);
        // No upload happens; the success toast is shown after a short delay
        submitBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyLoading.closeDialog();
                ToastUtils.showTip(FeedBackActivity.this,"提交成功，感谢您的反馈");
            }
        },2000);
    }
}
