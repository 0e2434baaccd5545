/*
 * Collects a name, a phone number and an optional remark, and submits them as a company
 * registration. The submit click validates the input and calls requestRegister, which posts a JSON
 * body through HttpUtils with myHandle as the reply target and message code 1. MyHandle shows a
 * confirmation dialog when the reply code is 200. A separate button opens FreeZxActivity, and the
 * return view goes back.
 */
package com.example.swyh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.swyh.bean.SubmitBean;
import com.example.swyh.http.CallUrls;
import com.example.swyh.http.HttpUtils;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity   {

    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtBeizhu;
    private TextView mBtn;
    private MyHandle myHandle = new MyHandle(this);

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_register);
        // mTitle and mReturn are not declared in this class, so they are inherited from
        // BaseActivity.
        mTitle = findViewById(R.id.toolbar_title);
        mReturn = findViewById(R.id.tv_return);
        mReturn.setVisibility(View.VISIBLE);
        mBtn = findViewById(R.id.tv_btn);
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mEtBeizhu = findViewById(R.id.et_beizhu);
        mTitle.setText("注册公司");
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_zxkf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterActivity.this,FreeZxActivity.class));
            }
        });
        // Checks the name, then whether a phone is present, then the phone format; the first
        // failure shows a toast and nothing is sent. The remark may be empty.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEtName.getText().toString().isEmpty()) {
                    Toast.makeText(RegisterActivity.this, "姓名不能为空!", Toast.LENGTH_LONG).show();
                } else {
                    if (mEtPhone.getText().toString().isEmpty()) {
                        Toast.makeText(RegisterActivity.this, "电话不能为空!", Toast.LENGTH_LONG).show();
                    }else{
                        if (!isMobileNO(mEtPhone.getText().toString())) {
                            Toast.makeText(RegisterActivity.this, "电话格式不正确!", Toast.LENGTH_LONG).show();
                        }else{

                            try {
                                requestRegister(mEtName.getText().toString(), mEtPhone.getText().toString(), mEtBeizhu.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * bagName carries the app name from resources, and channel is fixed to "android". The final
     * argument 1 selects the case that MyHandle handles.
     */
    private void requestRegister(String name, String phone, String remark) throws JSONException {
        JSONObject object =  new JSONObject();
        object.put("bagName",getResources().getString(R.string.app_name));
        object.put("channel","android");
        object.put("mobile",phone);
        object.put("name",name);
        object.put("remark",remark);
        HttpUtils.doPost(this, CallUrls.PFURL1, object.toString(), SubmitBean.class, myHandle, 1);
    }
    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * Hides the return view whenever the screen pauses; only initView makes it visible.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mReturn.setVisibility(View.GONE);
    }
    /**
     * Builds a full-width, vertically wrapped, centred dialog from toast_my whose confirm button
     * dismisses it; touches outside the dialog do not close it.
     */
    private void showDialog(Context context,View v) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_my, null, false);
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // 把这个弹出框设置为点击弹出框之外的不可取消弹出
        dialog.setCanceledOnTouchOutside(false);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Uses the same weak-reference pattern as LoginActivity, so a late reply cannot keep a
     * finished screen alive.
     */
    private static class MyHandle extends Handler {

        private WeakReference<Activity> weakReference = null;

        public MyHandle(Activity activity) {
            weakReference = new WeakReference(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null if the activity has been collected before the reply arrives; the reply is then dropped.
            RegisterActivity registerActivity = (RegisterActivity) weakReference.get();
            if (registerActivity == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    if (msg != null && msg.obj != null) {
                        SubmitBean bean = (SubmitBean) msg.obj;
                        // The code is compared as a number here; any other code, or a null obj,
                        // shows nothing.
                        if (bean.getCode()==200) {
                            registerActivity.showDialog(registerActivity,null);
                        }
                    }
                    break;
            }
        }
    }
    /**
     * Same pattern as LoginActivity.isMobileNO but a separate copy, so a change to one does not
     * reach the other. It accepts 11 digits whose first three come from the listed groups.
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^(19[0-9]|16[0-9]|13[0-9]|14[57]|15[0-35-9]|17[3-8]|18[0-9])[0-9]{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
