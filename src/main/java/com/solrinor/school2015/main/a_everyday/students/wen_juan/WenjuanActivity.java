/*
 * Shows three list tabs (unread, saved, submitted) as fragments in a ViewPager, with a RadioGroup
 * kept in step with the pager. Checking a radio button moves the pager, and swiping the pager
 * checks the matching button, so both paths end in onCheckedChanged. The first time a tab is
 * checked, a loading dialog is shown and a JsonResponseParser thread fetches that tab's list from
 * a URL built from the session's roster id and user type. The result goes to the handler the
 * matching fragment exposes. A flag per tab stops later switches from fetching again. JPush is
 * told of each resume and pause.
 */
package com.solrinor.school2015.main.a_everyday.students.wen_juan;

import android.content.res.Resources;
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

import cn.jpush.android.api.JPushInterface;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

public class WenjuanActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    ViewPager viewPager;
    WenjuanPagerAdapter pagerAdapter;
    ArrayList<Fragment> fragments;
    ImageButton backButton;

    RadioGroup tabGroup;
    RadioButton unreadButton;
    RadioButton savedButton;
    RadioButton submittedButton;
    /**
     * Read from the intent extra hmcbh in initViews; the request URLs take their hmcbh from the
     * session's roster id instead.
     */
    String questionnaireId;

    // Each tab loads its list only the first time it is selected
    boolean unreadLoaded=true;
    /**
     * Like unreadLoaded, this starts true and is set false right after the tab's first request is
     * started, so each tab's request goes out at most once per activity instance.
     */
    boolean savedLoaded=true;
    boolean submittedLoaded=true;

    /**
     * Must run after setContentView, since every view is looked up by id. The change listener is
     * attached before tabGroup.check, so that check itself triggers the unread tab's first load.
     * That happens before the adapter is set, so the setCurrentItem(0) it makes reaches a pager
     * with no adapter yet.
     */
    public void initViews(){
        FragmentManager supportFragmentManager=getSupportFragmentManager();
        // After a restore the pager shows the fragments the system re-created, so those are kept.
        Fragment unreadFragment=supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.xswj_viewpager + ":0");
        Fragment savedFragment=supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.xswj_viewpager + ":1");
        Fragment submittedFragment=supportFragmentManager.findFragmentByTag("android:switcher:" + R.id.xswj_viewpager + ":2");
        fragments=new ArrayList<>();
        // Fresh fragments get this activity passed in; the list order fixes the page order: 0
        // unread, 1 saved, 2 submitted.
        fragments.add(unreadFragment!=null?unreadFragment:new WenJuanWdListFragment(this));
        fragments.add(savedFragment!=null?savedFragment:new WenJuanBcListFragment(this));
        fragments.add(submittedFragment!=null?submittedFragment:new WenJuanTjListFragment(this));
        getIntent();
        backButton=(ImageButton)findViewById(R.id.back);
        tabGroup=(RadioGroup)findViewById(R.id.xswj_radiogroup);
        unreadButton=(RadioButton)findViewById(R.id.xsbtn_weidu);
        savedButton=(RadioButton)findViewById(R.id.xsbtn_yibaocun);
        submittedButton=(RadioButton)findViewById(R.id.xsbtn_tijiao);
        viewPager=(ViewPager)findViewById(R.id.xswj_viewpager);

        // With three pages, any limit of two or more keeps every page retained, so a fragment is
        // not torn down when the user jumps between the outer tabs.
        viewPager.setOffscreenPageLimit(3);
        backButton.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
        questionnaireId=getIntent().getStringExtra("hmcbh");

        tabGroup.check(R.id.xsbtn_weidu);
        pagerAdapter=new WenjuanPagerAdapter(supportFragmentManager);
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * Serves pages straight from the outer fragments list. FragmentPagerAdapter only calls getItem
     * for a position whose tagged fragment is not already in the manager, which is why initViews
     * reuses restored fragments under the same tags.
     */
    class WenjuanPagerAdapter extends FragmentPagerAdapter {

        public WenjuanPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns 0 if the list was never built; initViews builds it before creating the
            // adapter, so the guard only matters if that order changes.
            return fragments!=null?fragments.size():0;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments!=null?fragments.get(i):null;
        }
    }
    /**
     * Each case moves the pager, gives the chosen button the tv color and the other two the ziti
     * color, then runs the one-time fetch. The fetch is named by a method string the parser passes
     * on, and its result is posted to that fragment's static handler.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Resources res = getResources();
        String url = null;
        switch (checkedId) {
            case R.id.xsbtn_weidu:
                viewPager.setCurrentItem(0);
                unreadButton.setTextColor(res.getColor(R.color.tv));
                savedButton.setTextColor(res.getColor(R.color.ziti));
                submittedButton.setTextColor(res.getColor(R.color.ziti));
                if (unreadLoaded){
                    LoadingDialogHelper.showDialog(WenjuanActivity.this);
                    // Unread asks for type 0,1, saved for 3, and submitted for 2. The roster id is
                    // sent both as hmcbh and as hlxytj.
                    url = res.getString(R.string.http_ip) + "XsWjServlet.hlxy?method=HlxyXsgetWjList&hmcbh=" + AppSession.getInstance().getRosterId()+ "&type=0,1"+"&hlxytj=" + AppSession.getInstance().getRosterId()  + "&hlxylx=" + AppSession.getInstance().getUserType();
                    // Strips every space from the whole URL, including any inside the roster id or
                    // user type values. A value like "a b" would be sent as "ab".
                    url = url.toString().replace(" ", "");
                    new JsonResponseParser(LoginActivity.getConnectivityManager(),
                            WenjuanActivity.this, url, "HlxyXsgetWjwdList",
                            WenJuanWdListFragment.getHandler()).start();
                    unreadLoaded=false;
                }

                break;
            case R.id.xsbtn_yibaocun:
                viewPager.setCurrentItem(1);
                unreadButton.setTextColor(res.getColor(R.color.ziti));
                savedButton.setTextColor(res.getColor(R.color.tv));
                submittedButton.setTextColor(res.getColor(R.color.ziti));
                if (savedLoaded){
                    LoadingDialogHelper.showDialog(WenjuanActivity.this);
                    url = res.getString(R.string.http_ip) + "XsWjServlet.hlxy?method=HlxyXsgetWjList&hmcbh=" + AppSession.getInstance().getRosterId()+ "&type=3"+"&hlxytj=" + AppSession.getInstance().getRosterId()  + "&hlxylx=" + AppSession.getInstance().getUserType();
                    url = url.toString().replace(" ", "");
                    new JsonResponseParser(LoginActivity.getConnectivityManager(),
                            WenjuanActivity.this, url, "HlxyXsgetWjbcList",
                            WenJuanBcListFragment.getHandler()).start();
                    // Cleared only after start() is called. If the request fails, the tab is not
                    // retried until the activity is re-created.
                    savedLoaded=false;
                }
                break;
            case R.id.xsbtn_tijiao:
                viewPager.setCurrentItem(2);
                unreadButton.setTextColor(res.getColor(R.color.ziti));
                savedButton.setTextColor(res.getColor(R.color.ziti));
                submittedButton.setTextColor(res.getColor(R.color.tv));
                if (submittedLoaded){
                    LoadingDialogHelper.showDialog(WenjuanActivity.this);
                    url = res.getString(R.string.http_ip) + "XsWjServlet.hlxy?method=HlxyXsgetWjList&hmcbh=" + AppSession.getInstance().getRosterId()+ "&type=2"+"&hlxytj=" + AppSession.getInstance().getRosterId()  + "&hlxylx=" + AppSession.getInstance().getUserType();
                    url = url.toString().replace(" ", "");
                    new JsonResponseParser(LoginActivity.getConnectivityManager(),
                            WenjuanActivity.this, url, "HlxyXsgetWjtjList", WenJuanTjListFragment.getHandler()).start();
                    submittedLoaded=false;
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    /**
     * Checking the button re-enters onCheckedChanged, which calls setCurrentItem with the page
     * already shown. RadioGroup.check on the id already checked does not fire the listener again,
     * so the two listeners do not loop.
     */
    @Override
    public void onPageSelected(int i) {
        switch (i){
            case 0:
                tabGroup.check(R.id.xsbtn_weidu);
                break;
            case 1:
                tabGroup.check(R.id.xsbtn_yibaocun);
                break;
            case 2:
                tabGroup.check(R.id.xsbtn_tijiao);
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenjuan);

        initViews();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wenjuan, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the back button registers this activity as its click listener; its click closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with JPushInterface.onPause in onPause, so the push library sees every foreground
        // and background change of this screen.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
