/*
 * Home screen fragment with a looping image banner on top of a grid of tiles that open other
 * screens. onCreateView reads session values, calls loadData to request the banner list, and wires
 * the views in initViews. The reply reaches the static responseHandler, which turns the NoticeItem
 * list into imageUrls and then builds the page dots in addDots and the banner pages in
 * setupBanner. setupBanner starts AutoScrollHandler through scrollHandler, which keeps advancing
 * the pager every eight seconds until onDestroyView clears it. Most tiles check for a saved login
 * and an active AppSession before they open their screen.
 */
package com.solrinor.school2015.welcome;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.TeSePeiXun.TesePeixun_Activity;
import com.solrinor.school2015.main.a_everyday.childs_teacher.ChildsTeacherActivity;
import com.solrinor.school2015.main.a_everyday.dati.DatiMainActivity;
import com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.MykebiaoMainActivity;
import com.solrinor.school2015.main.a_everyday.teacher.xitongtongzhi.XiTongtongzhiActivity;
import com.solrinor.school2015.main.a_everyday.visitor_see_student_result.VisitorSeeStudentResultAcitvity;
import com.solrinor.school2015.main.mainpage.Main_erweimaActivity;
import com.solrinor.school2015.main.mainpage.teng_xun_ke_tang.TengXunKeTangMainActivity;
import com.solrinor.school2015.main.mainpage.xin_li_jian_kang.XinLiJianKangMainActivity;
import com.solrinor.school2015.main.zhaojiajiao.ZhaoJiaJiaoMainActivity;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.LoginHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.math.BigDecimal;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MainPageFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    LayoutInflater inflater;
    ViewPager viewPager;
    private String[] imageUrls;
    /**
     * Two rows with one view per image; BannerPagerAdapter picks row (position / count) % 2 and
     * column position % count.
     */
    private ImageView[][] bannerViews;
    private BannerPagerAdapter bannerAdapter;
    /**
     * One page indicator per image, in the same order as imageUrls.
     */
    private ImageView[] dotViews;
    private int screenWidth;
    private LinearLayout dotLayout;
    /**
     * Side of each square dot in pixels, scaled from 17 on a screen 1080 pixels wide.
     */
    private int dotSize;
    /**
     * Margin on every side of a dot in pixels, scaled from 9 on a screen 1080 pixels wide.
     */
    private int dotMargin;
    /**
     * Used only for the first auto-scroll step; after that AutoScrollHandler repeats with its own
     * 8000 ms delay.
     */
    private final long scrollDelay = 4 * 2000;
    private final int startPage = 0;
    /**
     * Static, so the instance last built with a Context or given a view receives the banner reply
     * that every loadData call requests.
     */
    static ResponseHandler responseHandler;
    /**
     * Banner items from the last reply; entry j matches imageUrls[j] and banner column j.
     */
    ArrayList<NoticeItem> items = new ArrayList();
    View rootView;
    Intent intent;
    LinearLayout scheduleLayout, zhujiaoLayout, trainingLayout, questionLayout, parentLayout, teacherLayout, noticeLayout, helpLayout;
    ImageView qrCodeView;
    PublicNoticeView noticeView;
    /**
     * Bound to this fragment; its self-repeating message moves viewPager forward, so it must be
     * cleared whenever the view goes away.
     */
    Handler scrollHandler = new AutoScrollHandler(this);
    Context context;
    int userRole;
    String userNumber, orgIds, rosterId, lastRosterId;
    ConnectivityManager connectivityManager;

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * The pager's positions run far past the image count, so the modulo maps them back to a dot;
     * with 3 images, position 151 lights dot 1.
     */
    @Override
    public void onPageSelected(int position) {
        updateDots(position % imageUrls.length);
    }

    /**
     * Only the dot at cur gets the selected drawable and all others go back to normal, so no
     * earlier selection lingers.
     */
    private void updateDots(int cur) {
        for (int i = 0; i < dotViews.length; i++) {
            if (i == cur) {
                dotViews[i].setImageResource(R.drawable.dot_selected);
            } else {
                dotViews[i].setImageResource(R.drawable.dot_normal);
            }
        }
    }

    private void addDots() {
        // With no images there is nothing to index, and dotViews[0] below could not be set.
        if (imageUrls.length == 0) {
            return;
        }
        dotViews = new ImageView[imageUrls.length];
        for (int i = 0; i < imageUrls.length; i++) {
            ImageView imgView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    dotSize, dotSize);
            params.leftMargin = dotMargin;
            params.rightMargin = dotMargin;
            params.topMargin = dotMargin;
            params.bottomMargin = dotMargin;
            imgView.setLayoutParams(params);
            imgView.setImageResource(R.drawable.dot_normal);
            // Without dotLayout the dots are still created and kept in dotViews, but they are not
            // shown.
            if (dotLayout != null) {
                dotLayout.addView(imgView);
            }
            dotViews[i] = imgView;
        }

        // The pager opens on a position that maps to image 0 (see setupBanner), so the first dot
        // starts out selected.
        dotViews[0].setImageResource(R.drawable.dot_selected);
    }

    /**
     * Builds the banner pages from imageUrls and items, which the reply handler fills in the same
     * order, gives each view a click listener with that item's numbers, and starts auto-scrolling.
     */
    private void setupBanner() {
        if (imageUrls.length == 0) {
            return;
        }
        // Two sets of views so that neighbouring pages never share one view
        bannerViews = new ImageView[2][];
        bannerViews[0] = new ImageView[imageUrls.length];
        bannerViews[1] = new ImageView[imageUrls.length];
        for (int i = 0; i < bannerViews.length; i++) {
            for (int j = 0; j < bannerViews[i].length; j++) {
                ImageView view = new ImageView(context);
                // Clears any image and background before the loader fills the view.
                view.setImageBitmap(null);
                view.setBackgroundResource(0);
                view.setBackground(null);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setLayoutParams(new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
                view.setTag(imageUrls[j]);
                ImageLoader.getInstance().displayImage(imageUrls[j], view);
                bannerViews[i][j] = view;
                // getIfdl and getOrder must hold integer text, or Integer.parseInt throws
                // NumberFormatException; items must also have at least as many entries as
                // imageUrls.
                int listIdType = Integer.parseInt(items.get(j).getIfdl());
                int listIdOther = Integer.parseInt(items.get(j).getOrder());
                view.setOnClickListener(new BannerClickListener(this,listIdType,listIdOther));
            }
        }
        bannerAdapter = new BannerPagerAdapter(bannerViews, imageUrls);
        if (viewPager != null) {
            viewPager.setAdapter(bannerAdapter);
            viewPager.setOnClickListener(this);
            // Starts in the middle of the near-endless range so the user can also swipe backwards;
            // with 3 images it opens on position 150, which is image 0 in row (150 / 3) % 2 = 0.
            viewPager.setCurrentItem(imageUrls.length * 50);
            // Each call replaces any pending scroll message with a new self-repeating one.
            scrollHandler.removeCallbacksAndMessages(null);
            scrollHandler.sendEmptyMessageDelayed(0, scrollDelay);
        }
    }

    /**
     * Divides d1 by d2 with half-up rounding to scale decimal places, going through
     * Double.toString so each BigDecimal holds the exact integer value; 720 / 1080 at scale 6
     * gives 0.666667. A zero d2 throws ArithmeticException.
     */
    public double divide2(int d1, int d2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Must run after rootView is inflated. It looks up the pager and every tile, makes this
     * fragment their click listener, and derives the dot size from the screen width.
     */
    public void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // On a screen 720 pixels wide the factor is 0.666667, so dotSize is (int) 11.33 = 11 and
        // dotMargin is (int) 6.00 = 6; at 1080 pixels they are 17 and 9.
        dotSize = (int) (17.0 * divide2(screenWidth, 1080, 6));
        dotMargin = (int) (9.0 * divide2(screenWidth, 1080, 6));
        dotLayout = (LinearLayout) rootView.findViewById(R.id.dotLayout);
        // The dots follow page changes through onPageSelected.
        viewPager.setOnPageChangeListener(this);
        viewPager.setOnClickListener(this);
        scheduleLayout = (LinearLayout) rootView.findViewById(R.id.kebiaobianpai);
        zhujiaoLayout = (LinearLayout) rootView.findViewById(R.id.ls_zhujiao);
        trainingLayout = (LinearLayout) rootView.findViewById(R.id.wusepeixun);
        helpLayout = (LinearLayout) rootView.findViewById(R.id.qiuzhuxueba);
        helpLayout.setOnClickListener(this);
        questionLayout = (LinearLayout) rootView.findViewById(R.id.tiwen);
        scheduleLayout.setOnClickListener(this);
        zhujiaoLayout.setOnClickListener(this);
        trainingLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        parentLayout = (LinearLayout) rootView.findViewById(R.id.jiazhangzq);
        teacherLayout = (LinearLayout) rootView.findViewById(R.id.jiaoshizq);
        parentLayout.setOnClickListener(this);
        teacherLayout.setOnClickListener(this);
        noticeView = (PublicNoticeView) rootView.findViewById(R.id.pubview);
        noticeLayout = (LinearLayout) rootView.findViewById(R.id.lay_xttz);
        noticeLayout.setOnClickListener(this);
        qrCodeView = (ImageView) rootView.findViewById(R.id.erweima);
        qrCodeView.setOnClickListener(this);
        // These two tiles are kept only in locals, but onClick still handles their ids.
        LinearLayout ll_tengxunketang = (LinearLayout) rootView.findViewById(R.id.ll_tengxunketang);
        ll_tengxunketang.setOnClickListener(this);
        LinearLayout ll_zhaojiajiao = (LinearLayout) rootView.findViewById(R.id.ll_zhaojiajiao);
        ll_zhaojiajiao.setOnClickListener(this);
    }

    /**
     * Requests the banner list for rosterId and userRole; the result comes back through
     * ResponseHandler rather than being returned here. A null rosterId is concatenated as the text
     * null.
     */
    public void loadData() {
        String url = getResources().getString(
                R.string.http_ip)
                + "V3jdtServlet.hlxy?method=HlxygetjdtList"
                + "&hlxytj=" + rosterId + "&hlxylx=" + userRole;
        // Strips spaces, such as those coming from rosterId, before the request is made.
        url = url.toString().replace(" ", "");
        new JsonResponseParser(null,context, url,
                "HlxygetjdtList", responseHandler).start();
    }

    /**
     * Bound to the Looper of the thread that created it. Every message first dismisses the loading
     * dialog, and then what selects the outcome.
     */
    class ResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            LoadingDialogHelper.dismissDialog();
            switch (what) {
                case 814:
                    // A null list leaves items null and skips addDots and setupBanner, so the
                    // banner stays as it was.
                    items = (ArrayList<NoticeItem>) msg.obj;
                    if (items != null) {
                        imageUrls = new String[items.size()];
                        for (int i = 0; i < items.size(); i++) {
                            imageUrls[i] = items.get(i).getImage();
                        }
                        // addDots and setupBanner both read imageUrls, so it is rebuilt first;
                        // both return early when the list is empty.
                        addDots();
                        setupBanner();
                    }
                    break;
                // Codes 2000 and 3000 only show a toast and log a line; any other code is handled
                // only by dismissing the dialog.
                case 2000:
                    Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
                    System.out.println("=====服务器无响应=====");
                    break;
                case 3000:
                    Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
                    System.out.println("=====无网络=====");
                    break;
            }
        }

    }

    /**
     * Serves a near-endless strip of pages from the two view rows, so the same image appears at
     * every multiple of the image count.
     */
    class BannerPagerAdapter extends PagerAdapter {

        private ImageView[][] images;
        private String[] urls;

        public BannerPagerAdapter(ImageView[][] views, String[] urls) {
            this.images = views;
            this.urls = urls;
        }

        // Practically endless; positions wrap around the image list (a single image is one page)
        @Override
        public int getCount() {
            return urls.length == 1 ? 1 : Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v;
            // With two images, positions 99, 100 and 101 map to row 1 view 1, row 0 view 0 and row
            // 0 view 1, so the two copies of image 1 next to each other come from different rows.
            if (urls.length == 1) {
                // With one image getCount is 1, so position is 0 and this resolves to row 0, view
                // 0.
                v = images[position / urls.length % 2][0];
                ((ViewPager) container).addView(v, 0);
            } else {
                ((ViewPager) container).addView(images[position / urls.length % 2][position % urls.length], 0);
                v = images[position / urls.length % 2][position % urls.length];
            }
            return v;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so an identity check is the match.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Uses the same row and column formula as instantiateItem, so the view removed is the
            // one that was added for this position.
            if (urls.length == 1) {
                ((ViewPager) container).removeView(images[position / urls.length % 2][0]);
            } else {
                ((ViewPager) container).removeView(images[position / urls.length % 2][position % urls.length]);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Most tiles share one gate: with no saved login they open LoginActivity with a from extra
        // naming the tile and return; with a live AppSession they open their screen; otherwise
        // they start an automatic login and open nothing.
        switch (view.getId()) {
            case R.id.kebiaobianpai:
                if (!LoginHelper.hasSavedLogin(context)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("from", "zhaojiao");
                    startActivity(intent);
                    return;
                }
                if (AppSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(context, MykebiaoMainActivity.class));
                }else {
                    LoginHelper.autoLogin(context,"");
                }
                break;
            case R.id.ls_zhujiao:
                if (!LoginHelper.hasSavedLogin(context)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("from", "zhujiao");
                    startActivity(intent);
                    return;
                }
                if (AppSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(context, VisitorSeeStudentResultAcitvity.class));
                }else {
                    LoginHelper.autoLogin(context,"");
                }
                break;
            // Opens without any login check, as the notice and QR code tiles also do.
            case R.id.wusepeixun:
                startActivity(new Intent(context, TesePeixun_Activity.class));
                break;
            case R.id.tiwen:
                if (!LoginHelper.hasSavedLogin(context)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("from", "tiwen");
                    startActivity(intent);
                    return;
                }
                if (AppSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(context, TiWenMainActivity.class));
                }else {
                    LoginHelper.autoLogin(context,"");
                }
                break;
            case R.id.jiazhangzq:
                if (!LoginHelper.hasSavedLogin(context)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("from", "shuoyeguanzhu");
                    startActivity(intent);
                    return;
                }
                if (AppSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(context, ChildsTeacherActivity.class));
                }else {
                    LoginHelper.autoLogin(context,"");
                }
                break;
            case R.id.jiaoshizq:
                if (!LoginHelper.hasSavedLogin(context)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("from", "haizilaoshi");
                    startActivity(intent);
                    return;
                }
                if (AppSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(context, XinLiJianKangMainActivity.class));
                }else {
                    LoginHelper.autoLogin(context,"");
                }
                break;
            case R.id.qiuzhuxueba:
                System.out.println("==========求助学霸============");
                if (!LoginHelper.hasSavedLogin(context)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("from", "qiuzhuxueba");
                    startActivity(intent);
                    return;
                }
                if (AppSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(context, DatiMainActivity.class));
                }else {
                    LoginHelper.autoLogin(context,"");
                }
                break;
            case R.id.lay_xttz:
                System.out.println("==========系统通知============");
                startActivity(new Intent(context, XiTongtongzhiActivity.class));
                break;
            case R.id.erweima:
                startActivity(new Intent(context, Main_erweimaActivity.class));
                break;
            case R.id.ll_tengxunketang:
                if (!LoginHelper.hasSavedLogin(context)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("from", "tengxunketang");
                    startActivity(intent);
                    return;
                }
                if (AppSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(context, TengXunKeTangMainActivity.class));
                }else {
                    LoginHelper.autoLogin(context,"");
                }
                break;
            case R.id.ll_zhaojiajiao:
                if (!LoginHelper.hasSavedLogin(context)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("from", "zhaojiajiao");
                    startActivity(intent);
                    return;
                }
                if (AppSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(context, ZhaoJiaJiaoMainActivity.class));
                }else {
                    LoginHelper.autoLogin(context,"");
                }
                break;


            default:
                break;
        }
    }

    /**
     * Reads session values before loadData, since the request URL uses rosterId and userRole.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.activity_main_page, container,false);
        context = getActivity();
        // Must come before loadData, which passes responseHandler to the request.
        responseHandler = new ResponseHandler();
        userNumber = AppSession.getInstance().getUserNumber();
        connectivityManager = LoginActivity.getConnectivityManager();
        orgIds = AppSession.getInstance().getOrgIds();
        userRole = AppSession.getInstance().getUserType();
        rosterId = AppSession.getInstance().getRosterId();
        lastRosterId = AppSession.getInstance().getRosterId();
        rosterId = AppSession.getInstance().getRosterId();
        // loadData starts the request before initViews looks up the views; addDots and setupBanner
        // null-check dotLayout and viewPager.
        loadData();
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // AutoScrollHandler queues itself again every 8000 ms, so without this the loop would keep
        // moving a pager whose view has been destroyed.
        scrollHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
    /**
     * This constructor and onCreateView set context and responseHandler, which loadData, the reply
     * handling and the click handlers rely on.
     */
    public MainPageFragment(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context= context;
        responseHandler = new ResponseHandler();
    }
    /**
     * Leaves context and responseHandler to onCreateView.
     */
    public MainPageFragment(){}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is reported as handled without further action; other items go to the
        // superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes the session fields each time the fragment comes back, but does not call loadData,
     * so the banner keeps its earlier contents until the view is recreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        userNumber = AppSession.getInstance().getUserNumber();
        connectivityManager = LoginActivity.getConnectivityManager();
        orgIds = AppSession.getInstance().getOrgIds();
        userRole = AppSession.getInstance().getUserType();
        rosterId = AppSession.getInstance().getRosterId();
        lastRosterId = rosterId;
    }
}
