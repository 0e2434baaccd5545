/*
 * Profile tab: each time it resumes, it reads "phone" from the "data" preferences and shows either
 * a welcome line with that number or a login prompt. The login row opens LoginActivity only while
 * that value is empty. Four other rows each open a separate activity. Page start and end are
 * reported to the Umeng MobclickAgent in onResume and onPause under the same name.
 */
package com.example.swyh.main.me.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.swyh.AboutActivity;
import com.example.swyh.BaseFragment;
import com.example.swyh.CommonProblemActivity;
import com.example.swyh.CooperationActivity;
import com.example.swyh.FeedbackActivity;
import com.example.swyh.LoginActivity;
import com.example.swyh.R;
import com.umeng.analytics.MobclickAgent;

public class MeFragment extends BaseFragment {
    /**
     * Set in initView and rewritten on every onResume, so it must be assigned before the first
     * resume.
     */
    private TextView mName;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View mRoot) {
        super.initView(mRoot);

        mName = mRoot.findViewById(R.id.tv_name);
            mRoot.findViewById(R.id.ll_login).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Once a phone is stored, tapping the login row does nothing.
                    if(getActivity().getSharedPreferences("data", Context.MODE_MULTI_PROCESS)
                            .getString("phone","").equals("")){
                        getActivity().startActivity(new Intent(getActivity(),LoginActivity.class));
                    }
                }
            });

        mRoot.findViewById(R.id.rl_cjwt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getActivity().startActivity(new Intent(getActivity(), CommonProblemActivity.class));

            }
        });
        mRoot.findViewById(R.id.rl_swhz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), CooperationActivity.class));
            }
        });
        mRoot.findViewById(R.id.rl_wtfk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), FeedbackActivity.class));
            }
        });
        mRoot.findViewById(R.id.rl_gywm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), AboutActivity.class));

            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * The text is read here rather than in initView, so the name updates after the user returns
     * from logging in.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The name "fragment" must match the onPageEnd call in onPause for the analytics page to
        // pair up.
        MobclickAgent.onPageStart("fragment");
        String phone = getActivity().getSharedPreferences("data",Context.MODE_MULTI_PROCESS)
                .getString("phone","");
        if(!phone.equals("")){
            // For a stored phone P this shows "欢迎" + P + "来到" + the app_name string.
            mName.setText("欢迎"+phone+"来到"+getResources().getString(R.string.app_name));
        }
        else{
            mName.setText("立即登录");
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fragment");
    }

}
