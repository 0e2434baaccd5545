/*
 * Hosts the main screen, with three bottom tabs that switch fragments inside R.id.main_frame. Each
 * tab click calls initFragments to show the chosen fragment and setImageAndTextColor to highlight
 * its icon and label, both with the same index 0, 1 or 2. Fragments are created on first selection
 * and afterwards only hidden or shown, so each keeps its state between switches. The back key must
 * be pressed twice within two seconds to finish.
 */
package com.example.swyh;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.swyh.main.home.fragment.HomeFragment;
import com.example.swyh.main.information.InformationFragment;
import com.example.swyh.main.me.fragment.MeFragment;

public class MainActivity extends AppCompatActivity {

    private LinearLayout layout1, layout2, layout3;

    private ImageView layout1_image, layout2_image, layout3_image;
    private TextView layout1_text, layout2_text, layout3_text;
    private HomeFragment homeFragment;

    private MeFragment meFragment;


    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;

    private InformationFragment informationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTheme(R.style.AppTheme_NoActionBar);
        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);

        layout1_image = findViewById(R.id.iv_zcgs);
        layout2_image = findViewById(R.id.iv_dljz);
        layout3_image = findViewById(R.id.iv_djsb);

        layout1_text = findViewById(R.id.layout1_text);
        layout2_text = findViewById(R.id.layout2_text);
        layout3_text = findViewById(R.id.layout3_text);

        initView();
        initListener();
    }


    /**
     * Opens on the first tab.
     */
    private void initView() {
        initFragments(0);
        setImageAndTextColor(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a toast at 10000 ms sets exitTime. A press at 11500 ms (1500 ≤ 2000)
            // finishes, while one at 13000 ms (3000 > 2000) shows the toast again and resets the
            // time. Returning true keeps the default back handling from running.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initListener() {
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFragments(0);
                setImageAndTextColor(0);
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFragments(1);
                setImageAndTextColor(1);
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFragments(2);
                setImageAndTextColor(2);
            }
        });
    }


    /**
     * Hides every fragment created so far, then adds the chosen one on first use or shows it
     * again, all in one transaction. An index other than 0, 1 or 2 leaves every fragment hidden.
     */
    public void initFragments(int arg) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (informationFragment != null) {
            transaction.hide(informationFragment);
        }
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
        switch (arg) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.main_frame, homeFragment, "home");
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (informationFragment == null) {
                    informationFragment = new InformationFragment();
                    transaction.add(R.id.main_frame, informationFragment, "dljz");
                } else {
                    transaction.show(informationFragment);
                }
                break;
            case 2:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    transaction.add(R.id.main_frame, meFragment, "me");
                } else {
                    transaction.show(meFragment);
                }
                break;
        }
        transaction.commit();
    }

    /**
     * Resets all three tabs to their default icon and text colour first, so only the chosen tab
     * stays highlighted; an unknown index leaves none highlighted.
     */
    public void setImageAndTextColor(int arg) {
        setDefaultLayout();
        switch (arg) {
            case 0:
                layout1_image.setImageResource(R.mipmap.home2);
                layout1_text.setTextColor(getResources().getColor(R.color.viewpager_start));
                break;
            case 1:
                layout2_image.setImageResource(R.mipmap.zx2);
                layout2_text.setTextColor(getResources().getColor(R.color.viewpager_start));
                break;
            case 2:
                layout3_image.setImageResource(R.mipmap.me2);
                layout3_text.setTextColor(getResources().getColor(R.color.viewpager_start));
                break;
        }
    }

    private void setDefaultLayout() {
        layout1_image.setImageResource(R.mipmap.home);
        layout1_text.setTextColor(getResources().getColor(R.color.text_default_color));

        layout2_image.setImageResource(R.mipmap.zx);
        layout2_text.setTextColor(getResources().getColor(R.color.text_default_color));

        layout3_image.setImageResource(R.mipmap.me);
        layout3_text.setTextColor(getResources().getColor(R.color.text_default_color));
    }
}
