/*
 * Drives MainActivity and the screens it opens under Robolectric: the three bottom tabs with their
 * highlighted icon and text, the double back press to exit, the home entries, the news list with
 * its headers, pull-to-refresh and item positions, the me tab's login greeting, and ToastUtil.
 * Each test calls open once on its own controller. opens() taps a view, lets Host.follow start
 * whatever activity was requested, and checks that screen's title and return button.
 */
package com.example.swyh;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.swyh.util.ToastUtil;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept per test instance so later lifecycle calls such as pause and resume act on the same
     * activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private MainActivity main;

    private MainActivity open() {
        return main = controller.setup().get();
    }

    private Fragment tab(int layout, String tag) {
        main.findViewById(layout).performClick();
        // Runs the posted fragment transaction so findFragmentByTag sees its result.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private int textColor(int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    private int icon(int id) {
        // getCreatedFromResId tells which mipmap the ImageView shows, so icon swaps are compared
        // by resource id.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the view, then checks the screen it opens: its title, and its return button closing it. */
    private void opens(View entry, String title) throws Exception {
        entry.performClick();
        // The cast to BaseActivity reaches its protected mTitle and mReturn, which this same
        // package can access.
        BaseActivity screen = (BaseActivity) Host.follow(main);
        assertEquals(title, screen.mTitle.getText().toString());
        screen.mReturn.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tabsShowFragmentsMadeOnceAndHighlightTheChosenOne() {
        open();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home.isVisible());
        assertEquals(R.mipmap.home2, icon(R.id.iv_zcgs));
        // layout2 shows the fragment tagged dljz, which holds the news list.
        Fragment news = tab(R.id.layout2, "dljz");
        assertTrue(news.isVisible());
        assertTrue(home.isHidden());
        assertEquals(R.mipmap.home, icon(R.id.iv_zcgs));
        assertEquals(R.mipmap.zx2, icon(R.id.iv_dljz));
        assertEquals(main.getResources().getColor(R.color.viewpager_start), textColor(R.id.layout2_text));
        assertEquals(main.getResources().getColor(R.color.text_default_color), textColor(R.id.layout1_text));
        Fragment me = tab(R.id.layout3, "me");
        assertTrue(me.isVisible() && news.isHidden());
        assertEquals(R.mipmap.me2, icon(R.id.iv_djsb));
        // Going back to a tab returns the same Fragment object, and only three fragments ever
        // exist, so tabs are added once and then shown or hidden, not replaced.
        assertSame(home, tab(R.id.layout1, "home"));
        assertSame(news, tab(R.id.layout2, "dljz"));
        assertTrue(news.isVisible() && home.isHidden() && me.isHidden());
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void secondBackWithinTwoSecondsCloses() throws Exception {
        open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 2.1 s is past the two-second window, so the next press counts as a first press again;
        // only the third press, within the window, finishes.
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        View home = open().getSupportFragmentManager().findFragmentByTag("home").getView();
        opens(home.findViewById(R.id.iv_zxkf), "免费咨询");
        opens(home.findViewById(R.id.ll_zcgs), "注册公司");
        opens(home.findViewById(R.id.ll_dljz), "代理记账");
        opens(home.findViewById(R.id.ll_djsb), "代缴社保");
    }

    @Test
    public void newsListsItemsUnderHeaderRefreshesAndOpensDetail() throws Exception {
        open();
        LRecyclerView list = tab(R.id.layout2, "dljz").getView().findViewById(R.id.lRecyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // refresh header, the news header, then the four items
        assertEquals(6, list.getAdapter().getItemCount());
        // Position 2 is the first news item, after the refresh header and the news header.
        View item = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("工资收入型", ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(main.getString(R.string.describe), ((TextView) item.findViewById(R.id.tv_describe)).getText().toString());
        assertEquals("1908", ((TextView) item.findViewById(R.id.tv_number)).getText().toString());
        assertEquals(R.mipmap.list1, shadowOf(((ImageView) item.findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId());

        View refreshHeader = list.findViewHolderForAdapterPosition(0).itemView;
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 to 400 must pull the refresh header open, and releasing it must leave
        // the header at height 0.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
        assertTrue(refreshHeader.getLayoutParams().height > 0);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        assertEquals(0, refreshHeader.getLayoutParams().height);

        opens(item, "咨询详情");
    }

    @Test
    public void itemPositionsLeaveTheHeaderOut() {
        open();
        LRecyclerView list = tab(R.id.layout2, "dljz").getView().findViewById(R.id.lRecyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        int[] tapped = {-1};
        ((LRecyclerViewAdapter) list.getAdapter()).setOnItemClickListener((view, position) -> tapped[0] = position);
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Adapter position 4 is the third item after the two headers, so the listener reports 2:
        // its positions count items only.
        assertEquals(2, tapped[0]);
    }

    @Test
    public void meTabGreetsSavedPhoneAndOpensItsScreens() throws Exception {
        open();
        View me = tab(R.id.layout3, "me").getView();
        TextView name = me.findViewById(R.id.tv_name);
        // With no saved phone, the name row invites login and tapping it starts LoginActivity.
        assertEquals("立即登录", name.getText().toString());
        me.findViewById(R.id.ll_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // commit writes synchronously, and pause then resume must make the tab show the greeting
        // for the saved phone.
        main.getSharedPreferences("data", Context.MODE_MULTI_PROCESS).edit().putString("phone", "13812345678").commit();
        controller.pause().resume();
        assertEquals("欢迎13812345678来到swyh", name.getText().toString());
        me.findViewById(R.id.ll_login).performClick();
        // Once a phone is saved, tapping the row starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        opens(me.findViewById(R.id.rl_cjwt), "常见问题");
        opens(me.findViewById(R.id.rl_swhz), "商务合作");
        opens(me.findViewById(R.id.rl_wtfk), "问题反馈");
        opens(me.findViewById(R.id.rl_gywm), "关于我们");
    }

    @Test
    public void toastUtilReusesOneToast() {
        ToastUtil.show("第一条");
        Toast first = ShadowToast.getLatestToast();
        ToastUtil.show("第二条");
        // The second call must reuse the first Toast object and change only its text.
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("第二条", ShadowToast.getTextOfLatestToast());
    }
}
