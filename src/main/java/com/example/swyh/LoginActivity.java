/*
 * Drives phone-number login with a graphic captcha and an SMS code. On start, initView wires the
 * views and calls requestCaptcha. Its reply, through MyHandle, fills the captcha image and stores
 * codeKey. requestSmsCode then sends the phone, the typed captcha and that codeKey, and
 * requestLogin posts the phone and SMS code as JSON. All three replies come back on the shared
 * mHandle, told apart by message code 1, 2 or 3, and MyHandle updates the activity's fields and
 * views. A successful login saves the phone number to the "data" preferences and opens
 * MainActivity.
 */
package com.example.swyh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.swyh.bean.LoginBean2;
import com.example.swyh.bean.LoginBeans;
import com.example.swyh.bean.TaskBean;
import com.example.swyh.http.CallUrls;
import com.example.swyh.http.HttpUtils;
import com.example.swyh.util.CountDownTimerUtils;
import com.thuongnh.zprogresshud.ZProgressHUD;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {


    private TextView tv_pin_num1, tv_pin_num2, tv_pin_num3, tv_pin_num4;

    private EditText mPhoneInput;
    private EditText mYzmInput;
    private TextView mSendYzm;
    private LinearLayout pin_code;
    private TextView mBtn;

    private EditText mTxYzm;
    private ImageView mIvTx;

    /**
     * Built during field initialization, before initView runs, so it exists when the first captcha
     * request goes out; it holds the activity only weakly.
     */
    private Handler mHandle = new MyHandle(this);

    /**
     * Key from the latest captcha reply (MyHandle case 1). It is empty until that reply arrives
     * and is appended to the SMS code request as the code_key query value.
     */
    private String codeKey = "";
    /**
     * Sent as the login location; nothing in this class changes it from "0,0".
     */
    private String address = "0,0";
    private String manufacturer = "";
    private String model = "";
    /**
     * Set only by the login click, so MyHandle case 3 saves the number that was actually submitted
     * rather than whatever the field shows later.
     */
    String phoneNum = "";
    private CountDownTimerUtils mCountDownTimerUtils;

    private ZProgressHUD progressHUD;

    private SharedPreferences.Editor editor;
    private SharedPreferences sp;
    /**
     * These flags track whether the phone, graphic captcha and SMS code fields are non-empty. Each
     * watcher updates its own flag and colours mBtn as active only when all three are true. The
     * colour is visual only, and the login click runs its own checks regardless.
     */
    private boolean isPhone;
    private boolean isTxYzm;
    private boolean isDxYzm;
    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_login);
        mTxYzm = findViewById(R.id.login_yzm_ed);
        mIvTx = findViewById(R.id.login_yzm_img);
        mIvTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCaptcha();
            }
        });
        // editor is taken from the "data" file here, and sp is then pointed at the "User" file
        // below, so the two no longer refer to the same preferences.
        sp = getSharedPreferences("data", Context.MODE_MULTI_PROCESS);
        editor = sp.edit();

        progressHUD = ZProgressHUD.getInstance(this, 2);
        progressHUD.setSpinnerType(2);
        sp = getSharedPreferences("User", MODE_PRIVATE);
        manufacturer = Build.MANUFACTURER;
        model = Build.MODEL;
        mPhoneInput = findViewById(R.id.et_phone);
        mYzmInput = findViewById(R.id.et_yzm);
        mSendYzm = findViewById(R.id.tv_send_yzm);
        tv_pin_num1 = findViewById(R.id.tv_pin_num1);
        tv_pin_num2 = findViewById(R.id.tv_pin_num2);
        tv_pin_num3 = findViewById(R.id.tv_pin_num3);
        tv_pin_num4 = findViewById(R.id.tv_pin_num4);
        pin_code = findViewById(R.id.pin_code);
        mBtn = findViewById(R.id.tv_btn);
        // Sending the SMS code needs a non-empty, well-formed phone and a typed graphic captcha,
        // checked in that order; the first failure shows a toast and sends nothing. The local
        // phoneNum shadows the field, so this click does not change what is saved on login.
        mSendYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = mPhoneInput.getText().toString();
                String txyzm = mTxYzm.getText().toString();
                if (phoneNum.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "手机号不能为空!", Toast.LENGTH_LONG).show();
                }else if (!isMobileNO(phoneNum)) {
                    Toast.makeText(LoginActivity.this, "手机号格式不正确!", Toast.LENGTH_LONG).show();
                }else if (txyzm.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "图形验证码不能为空!", Toast.LENGTH_LONG).show();
                } else {
                    progressHUD.show();
                    requestSmsCode(phoneNum,txyzm);

                }
            }
        });

        // Checks phone, phone format, graphic captcha and SMS code in that order; the login
        // request is sent only when all pass. The graphic captcha is required here but is not
        // included in the login body.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNum = mPhoneInput.getText().toString();
                String yzm = mYzmInput.getText().toString();
                String txyzm = mTxYzm.getText().toString();
                if (phoneNum.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "手机号不能为空!", Toast.LENGTH_LONG).show();
                }else if (!isMobileNO(phoneNum)) {
                    Toast.makeText(LoginActivity.this, "手机号格式不正确!", Toast.LENGTH_LONG).show();
                }else if (txyzm.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "图形验证码不能为空!", Toast.LENGTH_LONG).show();
                } else {
                    if (yzm.isEmpty()) {
                        Toast.makeText(LoginActivity.this, "验证码不能为空!", Toast.LENGTH_LONG).show();
                    } else {
                        requestLogin(phoneNum, yzm);
                    }
                }
            }
        });
        // Loads the first captcha as soon as the screen is built; codeKey stays empty until this
        // reply returns.
        requestCaptcha();
        mPhoneInput.addTextChangedListener(new TextWatcher()
        {
            //输入之前文本变化
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            //文本变化后
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
                //判断手机号是否输入
                if (s.length() > 0)
                {
                    isPhone = true;
                } else
                {
                    isPhone = false;
                }
                if (isPhone && isDxYzm && isTxYzm)
                {
                    mBtn.setBackgroundColor(getResources().getColor(R.color.viewpager_start));
                } else
                {
                    mBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                }
            }

            //文本变化后
            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        mTxYzm.addTextChangedListener(new TextWatcher()
        {
            //输入之前文本变化
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            //文本变化后
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
                //判断图形验证码是否输入
                if (s.length() > 0)
                {
                    isTxYzm = true;
                } else
                {
                    isTxYzm = false;
                }
                if (isPhone && isDxYzm && isTxYzm)
                {
                    mBtn.setBackgroundColor(getResources().getColor(R.color.viewpager_start));
                } else
                {
                    mBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                }
            }

            //文本变化后
            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        mYzmInput.addTextChangedListener(new TextWatcher()
        {
            //输入之前文本变化
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {

            }

            //文本变化后
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
                //判断短信验证码是否输入
                if (s.length() > 0)
                {
                    isDxYzm = true;
                } else
                {
                    isDxYzm = false;
                }
                if (isPhone && isDxYzm && isTxYzm)
                {
                    mBtn.setBackgroundColor(getResources().getColor(R.color.viewpager_start));
                } else
                {
                    mBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                }
            }

            //文本变化后
            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }


    @Override
    protected void initListener() {
        super.initListener();
    }


    /**
     * Accepts exactly 11 digits: a three-digit prefix from the listed groups followed by eight
     * digits. For example, "13812345678" matches, "12012345678" fails on the prefix and
     * "1381234567" fails on length. The pattern is compiled on every call.
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^(19[0-9]|16[0-9]|13[0-9]|14[57]|15[0-35-9]|17[3-8]|18[0-9])[0-9]{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }


    /**
     * Static, so it holds no implicit reference to the activity, and the weak reference lets the
     * activity be collected while a request is pending. It is created on the thread that builds
     * the activity, so replies are handled on that thread's looper.
     */
    private static class MyHandle extends Handler {
        private WeakReference<Activity> weakReference = null;

        public MyHandle(Activity activity) {
            weakReference = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the activity is gone; the reply is then dropped.
            LoginActivity loginActivity = (LoginActivity) weakReference.get();
            if (loginActivity == null) {
                return;
            }
            // Each case matches the last argument passed to HttpUtils in requestCaptcha (1),
            // requestSmsCode (2) and requestLogin (3), and casts obj to the bean class given in
            // that same call.
            switch (msg.what) {
                case 1:
                    if (msg != null && msg.obj != null) {
                        final TaskBean bean = (TaskBean) msg.obj;
                        if (bean != null) {
                            // The image arrives as text in getUrl and is decoded by
                            // stringToBitmap; a null result leaves the ImageView empty.
                            loginActivity.mIvTx.setImageBitmap(loginActivity.stringToBitmap(bean.getData().getUrl()));
                            loginActivity.codeKey = bean.getData().getCode_key();
                            loginActivity.progressHUD.dismiss();
                        }
                    }
                    break;
                case 2:
                    if (msg != null && msg.obj != null) {
                        final LoginBean2 bean = (LoginBean2) msg.obj;
                        if (bean != null) {
                            loginActivity.progressHUD.dismiss();
                            Toast.makeText(loginActivity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            // The code is compared as a string here. On "200" the send button
                            // becomes a 60-second countdown ticking every 1000 ms; any other code
                            // fetches a fresh captcha image and code key before the user retries.
                            if (bean.getCode().equals("200")) {
                                loginActivity.mCountDownTimerUtils = new CountDownTimerUtils(loginActivity, loginActivity.mSendYzm,
                                        60000, 1000);
                                loginActivity.mCountDownTimerUtils.start();
                            }else {
                                loginActivity.requestCaptcha();
                            }
                        }
                    }
                    break;
                case 3:
                    if (msg != null && msg.obj != null) {
                        final LoginBeans bean = (LoginBeans) msg.obj;
                        if (bean != null) {
                            loginActivity.progressHUD.dismiss();
                            Toast.makeText(loginActivity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            if (bean.getCode().equals("200")) {
                                // commit writes synchronously, so the phone is stored before
                                // MainActivity starts. finish is not called, so this screen stays
                                // beneath it.
                                SharedPreferences sp = loginActivity.getSharedPreferences("data", Context.MODE_MULTI_PROCESS);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("phone", loginActivity.phoneNum);
                                editor.commit();
                                loginActivity.startActivity(new Intent(loginActivity,MainActivity.class));
                            }
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Shows the spinner until MyHandle case 1 dismisses it. Called on start, on a tap on the
     * captcha image, and after a non-200 SMS reply.
     */
    private void requestCaptcha() {
        progressHUD.show();
        List<Object> list = new ArrayList<>();
        list.add(HttpUtils.getKey());
        HttpUtils.doYGet(CallUrls.PICTRRE, list, mHandle, TaskBean.class, 1);
    }


    /**
     * The values go to HttpUtils in this order with the CallUrls.PHONECODE address: phone, typed
     * captcha, url code, key, and a code_key query built from the current codeKey, which is empty
     * if no captcha reply has arrived yet.
     */
    private void requestSmsCode(String phone, String yzm) {
        List<Object> list = new ArrayList<>();
        list.add(phone);
        list.add(yzm);
        list.add("YOUR_URL_CODE");
        list.add(HttpUtils.getKey());
        list.add("?code_key=" + codeKey);
        HttpUtils.doYGet(CallUrls.PHONECODE, list, mHandle, LoginBean2.class, 2);
    }


    /**
     * A JSONException while filling the body is only printed, and the request is still sent with
     * whatever fields were added. source joins manufacturer and model with no separator, so
     * "Maker" and "M1" give "MakerM1".
     */
    private void requestLogin(String phone, String phoneYzm) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("code", phoneYzm);
            jsonObject.put("url_code","YOUR_URL_CODE");
            jsonObject.put("location", address);
            jsonObject.put("source", manufacturer + model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<Object> list = new ArrayList<>();
        list.add(HttpUtils.getKey());
        HttpUtils.doPostJson(CallUrls.LOGIN, jsonObject, list, mHandle, LoginBeans.class, 3);
    }

    /**
     * Expects text of the form prefix,base64data and decodes only the segment after the first
     * comma, up to any second comma. Returns null if the text is null, has no comma, holds invalid
     * Base64 or does not decode to an image. Exceptions are printed, not thrown.
     */
    public Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
