/*
 * Hosts two pages in a ViewPager: the BangjiaoFragment request list and a TutorFragment page. A
 * radio group sits above the pages and is kept in step with them both ways. Checking a radio
 * button changes the title, moves the pager and swaps the two button colours. Swiping checks the
 * matching radio button, which runs the same handler again. The back button closes the activity.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.zhujiao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;

import java.util.ArrayList;

public class ZhujiaoActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    ImageButton backButton;

    ViewPager viewPager;

    RadioGroup radioGroup;

    RadioButton bangjiaoButton;

    RadioButton myInfoButton;

    ArrayList<Fragment> fragments;

    ZhujiaoPagerAdapter pagerAdapter;

    TextView titleView;

    String userCode;

    int userType;

    /**
     * Set with primaryCode only when the second tab is checked.
     */
    String secondaryCode;

    String primaryCode;

    boolean isFirst = true;

    /**
     * ViewPager适配器
     */
    public class ZhujiaoPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the activity's list reference, so the pages are the fragment instances built in
         * onCreate.
         */
        private ArrayList<Fragment> fragments;

        public ZhujiaoPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments != null ? fragments.get(position) : null;
        }

    }


    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        // The checked button gets colour tv and the other gets ziti, marking the current tab.
        switch (arg1) {
            case R.id.btn_bangjiao:
                titleView.setText("助教列表");
                viewPager.setCurrentItem(0);
                bangjiaoButton.setTextColor(this.getResources().getColor(R.color.tv));
                myInfoButton.setTextColor(this.getResources().getColor(R.color.ziti));
                break;

            case R.id.btn_myxinxi:
                titleView.setText("我的信息");
                userType = AppSession.getInstance().getUserType();

                // User type 0 takes both codes from the user number. Every other user type, 3
                // included, takes them from the roster id.
                if (userType == 0) {
                    primaryCode = AppSession.getInstance().getUserNumber();
                    secondaryCode = AppSession.getInstance().getUserNumber();
                } else if (userType == 3) {
                    primaryCode = AppSession.getInstance().getRosterId();
                    secondaryCode = AppSession.getInstance().getRosterId();
                } else {
                    primaryCode = AppSession.getInstance().getRosterId();
                    secondaryCode = AppSession.getInstance().getRosterId();
                }
                // The codes are stored before the pager moves to the second page.
                viewPager.setCurrentItem(1);
                bangjiaoButton.setTextColor(this.getResources().getColor(R.color.ziti));
                myInfoButton.setTextColor(this.getResources().getColor(R.color.tv));
                break;
        }
    }

    // 处理点击区域内容返回按钮
    @Override
    public void onClick(View arg0) {
        // Only the back button is registered here, and it ends the activity.
        switch (arg0.getId()) {
            case R.id.back:
                this.finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhujiao);
        backButton = (ImageButton) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.view);
        userCode = AppSession.getInstance().getUserNumber();

        FragmentManager fragmentManager = getSupportFragmentManager();

        fragments = new ArrayList<Fragment>();
        // The context constructors give each fragment its handler and inflater before its view
        // exists. Fragments the system recreates go through their no-argument path instead.
        fragments.add(new BangjiaoFragment(this));
        fragments.add(new TutorFragment(this));

        radioGroup = (RadioGroup) findViewById(R.id.zj_radiogroup);
        viewPager = (ViewPager) findViewById(R.id.zj_viewpager);

        bangjiaoButton = (RadioButton) findViewById(R.id.btn_bangjiao);
        myInfoButton = (RadioButton) findViewById(R.id.btn_myxinxi);

        backButton.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);

        // Selects the first tab. When this changes the checked button, onCheckedChanged sets the
        // title and the colours.
        radioGroup.check(R.id.btn_bangjiao);

        pagerAdapter = new ZhujiaoPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, this keeps both fragments' views alive while swiping, so the list
        // state survives a tab switch.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.zhujiao, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Mirrors a swipe onto the radio group. Its change handler then calls setCurrentItem with
        // the page that is already shown.
        switch (arg0) {
            case 0:
                radioGroup.check(R.id.btn_bangjiao);
                break;
            case 1:
                radioGroup.check(R.id.btn_myxinxi);
                break;
        }
    }
}
