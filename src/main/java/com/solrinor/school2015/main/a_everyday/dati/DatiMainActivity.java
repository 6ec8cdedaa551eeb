/*
 * Runs a help-request screen with two swipeable list pages, and a flow that photographs a
 * question, crops the photo, saves it and uploads it with typed text. The ask button opens the
 * camera (request 2), which passes the photo on to the crop step (request 3). The cropped bitmap
 * is saved and shown in UploadDialog, whose confirm button sends the question request. The server
 * reply reaches ResultHandler, which starts the image upload on code 100 and reloads the list on
 * code 801. fileStamp is the shared key across these steps: it names the camera file, the saved
 * file and the folder sent to the server.
 */
package com.solrinor.school2015.main.a_everyday.dati;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 答疑界面：拍照提问并上传，分页显示求助列表
 *
 */
public class DatiMainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener{

    ImageButton backButton; //返回按钮
    RadioButton donateTab, recordTab; //两个选项卡
    Button askButton; //提问按钮
    ViewPager viewPager; //页面切换控件
    /**
     * Set in onCreate and replaced on every ask click, so the camera file, the saved file and the
     * uploaded path all use the stamp of the latest click.
     */
    String fileStamp; //根据当前日期和时间生成的唯一标记，用来命名图片
    private Bitmap photo; //保存裁剪后图片的位图
    String folderName; //由时间标记截取得到的文件夹名称
    EditText matchInput; //用户输入问题内容的输入框
    UploadDialog uploadDialog; //上传问题的对话框
    /**
     * Dialog that previews the cropped photo and collects the question text. It writes its views
     * into the activity's fields, so photo must be set before show() is called.
     */
    class UploadDialog extends Dialog implements View.OnClickListener{
		Button okButton, cancelButton; //对话框的确认按钮和取消按钮
        /**
         * Always the enclosing activity, whatever context was passed to the constructor; it is
         * used for the toasts and the loading dialog.
         */
        private Context context = DatiMainActivity.this;

        public UploadDialog(Context context, int theme) {
            super(context, theme);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.dati_dialog);
            // These lookups assign the outer activity's fields, so matchInput, selectGroup and
            // questionImage only exist after the dialog has been shown once.
            matchInput = (EditText) this.findViewById(R.id.et_pipei);
            selectGroup = (RadioGroup) this.findViewById(R.id.xuanze);
            questionImage = (ImageView) this.findViewById(R.id.qiuzhu_img);
            questionImage.setImageBitmap(photo);
            okButton = (Button) this.findViewById(R.id.pp_OK);
            cancelButton = (Button) this.findViewById(R.id.pp_QX);
            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                //确认上传，向后台传送上传问题的请求
                case R.id.pp_OK:
                    String question = matchInput.getText().toString();
                    // An empty question only shows a toast; the dialog stays open and no request
                    // is sent.
                    if(question.equals("")){
                        Toast.makeText(context, "问题不能为空", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        try {
                            // The text is URL-encoded twice, first with the platform default and
                            // then as UTF-8; for example, a space becomes "+" and then "%2B".
                            encodedQuestion = URLEncoder.encode(URLEncoder.encode(question), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The stamp has 14 characters ("yyyyMMddHHmmss"), so dropping the last 8
                        // keeps the first 6, the year and month; the upload step recomputes the
                        // same value.
                        folderName = fileStamp.substring(0, fileStamp.length()-8).trim();
                        //显示正在加载的对话框
                        LoadingDialogHelper.showDialog(context);
                        // The img parameter is "/" + folderName + "/" + fileStamp + ".png", so it
                        // carries the same name that saveBitmap used for the local file.
                        String qzurl = getResources().getString(R.string.http_ip) + "V3qzxbServlet.hlxy?method=HlxyAddqz"
                                + "&yhbh=" + AppSession.getInstance().getUserNumber()
                                + "&hlxytj=" + AppSession.getInstance().getRosterId()
                                + "&hlxylx=" + AppSession.getInstance().getUserType()
                                + "&img=" + "/" + folderName + "/" + fileStamp +".png"
                                + "&bz=" + encodedQuestion;

                        // Removes every space from the whole URL, not just from the parameters.
                        String unicodeUrl = qzurl.toString().replace(" ", "");
                        // The reply goes to the static resultHandler, tagged "shanchuan". The
                        // dialog stays open until code 801 dismisses it.
                        new JsonResponseParser(LoginActivity.getConnectivityManager(), DatiMainActivity.this, unicodeUrl, "shanchuan", resultHandler).start();
                        System.out.println("==================" + unicodeUrl);
                    }
                    break;
                //取消上传，隐藏该对话框
                case R.id.pp_QX:
                    dismiss();
                    break;
            }
        }
    }

    // 构造PagerAdapter，将Fragment适配到ViewPager上
    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads the activity's fragments list, which initViews fills before the adapter is
            // attached.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    /**
     * Page indexes match the order in which initViews adds the fragments.
     */
    final static int FRAGMENT_QIUZHU_LIST = 0; //第一个页面
    final static int FRAGMENT_MY_QUESTION = 1; //第二个页面
    RadioGroup tabGroup, selectGroup; //顶部选项卡，问题类别选择卡
    ArrayList<Fragment> fragments = new ArrayList<Fragment>(); //待显示的页面列表
    /**
     * Static, and replaced in each onCreate; the dialog passes it to JsonResponseParser.
     */
    static
    ResultHandler resultHandler; //从后台获取数据的回调
    ImageView questionImage; //显示问题图片的控件
    /**
     * Computed only on reply code 100, just before the upload thread starts.
     */
    String serverPath; //存放在服务器上的路径
    String encodedQuestion; //编码后的问题字符串
    SimpleDateFormat dateFormat; //日期格式化类
    /**
     * 初始化界面控件
     *
     */
    private void initViews(){
        //将各个窗口的空间和对象的实例分别取得
        viewPager = (ViewPager) findViewById(R.id.xiaozhitiaoviewpager);
        tabGroup = (RadioGroup) findViewById(R.id.xiaoshitiao);
        backButton = (ImageButton) findViewById(R.id.xiaozhitiaoback);
        donateTab = (RadioButton) findViewById(R.id.xiaozhitiaochuandi);
        recordTab = (RadioButton) findViewById(R.id.chuandijilu);
        askButton = (Button) findViewById(R.id.tiwen);
        // The ask button and the back button share the activity's onClick, which tells them apart
        // by view id.
        askButton.setOnClickListener(this);
        //设置返回键、页面切换和选项卡切换的监听
        backButton.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        tabGroup.setOnCheckedChangeListener(this);

        //将两个列表页面分页显示
        FragmentManager fm = getSupportFragmentManager();
        QiuzhuListFragment qzfrag = new QiuzhuListFragment();
        MyQuestionFragment zifrag = new MyQuestionFragment();
        // The list order sets the page positions, so it must match FRAGMENT_QIUZHU_LIST and
        // FRAGMENT_MY_QUESTION.
        fragments.add(qzfrag);
        fragments.add(zifrag);
        //设置对应的适配器来实现页面转化的中间类
        TabPagerAdapter adapter = new TabPagerAdapter(fm);
        viewPager.setAdapter(adapter);
        // Checking the first tab fires onCheckedChanged, which moves to page 0 and starts the
        // first list load.
        tabGroup.check(R.id.xiaozhitiaochuandi);
    }

    /**
     * Writes the cropped bitmap only when external storage is mounted. Otherwise nothing is saved,
     * and the later FileNotFoundException on code 100 stops the upload.
     */
    private void saveBitmap(Bitmap bitmap) {
        if(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)){
            File folderFile = new File("/sdcard/hlxy/tx/");
            if(!folderFile.exists()){
                folderFile.mkdirs();
            }
            // The file goes under LoginActivity's image directory with the current fileStamp;
            // ResultHandler opens this same path on code 100.
            String filePath =  LoginActivity.getImageDirectory()  + fileStamp +".png";
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(filePath);
                // JPEG at quality 50, written to a file ending in ".png". A failure to open the
                // stream is printed and the method returns without writing.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }finally{
                // Flushes and closes in finally so the stream is released even when compress
                // fails.
                if (os != null) {
                    try {
                        os.flush();
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs ImageUploadTask off the main thread and hands it this activity.
     */
    public void uploadPhoto(){
        new Thread(new ImageUploadTask(DatiMainActivity.this)).start();
    }

    /**
     * Starts the system crop activity for a 1:1, 300x300 image and returns to onActivityResult
     * with request code 3.
     */
    public void cropImage(Uri uri){
        //调用系统的图片裁切功能
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri,"image/*");
        intent.putExtra("crop", "true");
        //指定1:1的比例，改变宽高值可修改比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //指定输出图片的大小，改变宽高值可修改图片大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data set, the cropped bitmap comes back in the result extras under "data"
        // instead of as a file.
        intent.putExtra("return-data", true);
        //发送处理结果的请求
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        //根据请求码分情况处理
        switch (requestCode) {
            //如果是裁剪后的图片，则显示至对话框中
            case 3:
                // resultCode is not checked here. A cancelled crop is recognised only by data, its
                // extras or the "data" bitmap being null.
                if(data != null && data.getExtras() != null){
                    Bundle extras = data.getExtras();
                    photo = extras.getParcelable("data");
                    if(photo != null){
                        saveBitmap(photo); //将压缩后的图片数据保存至文件中
                        //打开显示问题内容的对话框
                        uploadDialog = new UploadDialog(DatiMainActivity.this, R.style.MyDialogStyle);
                        uploadDialog.show();
                    }
                }
                break;
                //调用系统图库获取图片
		        case 1:
		            // Passes a chosen picture's URI on to the crop step; the ask button in this
		            // class only starts request 2.
		            if (resultCode == RESULT_OK) {
		                Uri uri = data.getData();
		                cropImage(uri);
		            }
		            break;
                //调用系统相机获取图片
		        case 2:
		            if (resultCode == RESULT_OK) {
		                // Rebuilds the path that onClick gave the camera as EXTRA_OUTPUT, so
		                // fileStamp must not change between the click and this result.
		                File temp = new File(Environment.getExternalStorageDirectory() + "/" + fileStamp + ".png");
		                cropImage(Uri.fromFile(temp));
		            }
		            break;
            }
            super.onActivityResult(requestCode, resultCode, data);
    }

    // 当ViewPager中页面的滚动状态发生改变时调用
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // 当ViewPager中页面滚动时调用
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // 当新的页面被选中时调用
    @Override
    public void onPageSelected(int index) {

        // Keeps the tabs in step with swipes. Checking a tab fires onCheckedChanged, which also
        // loads that page's list on its first visit.
        switch (index) {
            case FRAGMENT_QIUZHU_LIST :
                tabGroup.check(R.id.xiaozhitiaochuandi);
                break;
            case FRAGMENT_MY_QUESTION :
                System.out.println("================mGroup===================" + tabGroup);
                System.out.println("=================R.id.chuandijilu==================" + R.id.chuandijilu);
                tabGroup.check(R.id.chuandijilu);
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handler is created on the main thread, so its messages are handled on the UI thread.
        resultHandler = new ResultHandler();
        setContentView(R.layout.dati);
        //为问题图片文件生成唯一的标识
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        fileStamp = dateFormat.format(new Date());
        // Must run after setContentView, because initViews looks up views from that layout.
        initViews();
    }

    // 从后台获取数据的回调类
    @SuppressLint("HandlerLeak")
    class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply code is in msg.what. The loading dialog is closed first for every code,
            // and code 100 opens it again for the upload.
            int result = msg.what;
            //关闭数据加载中的对话框
            LoadingDialogHelper.dismissDialog();
            //根据后台返回的数据情况选用不同的处理方案
            switch(result) {
                    // Proceeds to the upload only if the saved file can be opened; if it is
                    // missing, the exception is printed and nothing is uploaded.
                    case 100:
                        File file = new File(LoginActivity.getImageDirectory() + fileStamp + ".png");
			        	FileInputStream fin = null;
			        	int len = 0;
			        	try {
			        		fin = new FileInputStream(file);
                            len = fin.available();
                            System.out.println(len);

			        		//显示正在加载的对话框
			        		LoadingDialogHelper.showDialog(DatiMainActivity.this);
			                // Same first-6-character folder as in the dialog's request, so the
			                // server folder matches the img parameter.
			                folderName = fileStamp.substring(0, fileStamp.length()-8).trim();
			                serverPath = "/hlxy/tomcat/apk/qzxb/" +  folderName;
                            System.out.println("===========看下abc=========================" + result + folderName);
			                uploadPhoto();
			        	} catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (fin != null) {
                                try {
                                    fin.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    // Reloads page 1 through QiuzhuListFragment's handler, then closes the upload
                    // dialog. uploadDialog is set in onActivityResult, before any request is sent.
                    case 801:
                        //求助成功后重新加载第一个页面的列表
                        String httpTestUrl = getResources().getString(R.string.http_ip) + "V3qzxbServlet.hlxy?method=HlxyMyQzlist"
                                + "&yhbh=" + AppSession.getInstance().getUserNumber()
                                + "&hlxytj=" + AppSession.getInstance().getRosterId()
                                + "&hlxylx=" + AppSession.getInstance().getUserType()
                                + "&page=" + 1;

                        String httpTestUrl1 = httpTestUrl.toString().replace(" ", "");
                        new JsonResponseParser(LoginActivity.getConnectivityManager(), DatiMainActivity.this, httpTestUrl1, "qiuzhu", QiuzhuListFragment.getHandler()).start();
                        uploadDialog.dismiss();
                        Toast.makeText(DatiMainActivity.this, "求助成功", Toast.LENGTH_SHORT).show();
                        break;
                    // On failure the upload dialog stays open, so the user can try again.
                    case 802:
                        Toast.makeText(DatiMainActivity.this, "求助失败", Toast.LENGTH_SHORT).show();
                        break;

                    // Codes 2000 and 3000 show the no-response and no-network messages, and
                    // otherwise do nothing.
                    case 2000:
                        Toast.makeText(DatiMainActivity.this,R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
                        System.out.println("=====服务器无响应=====");
                        break;
                    case 3000:
                        Toast.makeText(DatiMainActivity.this,R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
                        System.out.println("=====无网络=====");
                        break;
                }
            }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        //点击“返回”按钮即返回原先页面
            case R.id.xiaozhitiaoback:
                finish();
                break;
            case R.id.tiwen:
            //创建Intent调用系统相机拍照
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A fresh stamp for each photo; request 2's result rebuilds the file path from
                // this value.
                fileStamp = dateFormat.format(new Date());
                // The camera writes the full photo to this file on external storage, and request 2
                // then crops it.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/" + fileStamp +".png")));
                startActivityForResult(intent, 2);
                break;
        }
    }

    //切换选项卡时切换到相应的页面并修改文字颜色，首次切换到某页时加载该页的列表
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switches the page and swaps the two tab text colours. Each tab's list is requested only
        // the first time that tab is checked.
        switch (checkedId) {
            case R.id.xiaozhitiaochuandi:
                viewPager.setCurrentItem(FRAGMENT_QIUZHU_LIST);
                donateTab.setTextColor(getResources().getColor(R.color.tv));
                recordTab.setTextColor(getResources().getColor(R.color.ziti));
                // Page 0 requests HlxyMyQzlist and posts the reply to QiuzhuListFragment's
                // handler.
                if(loadMyList){
                    LoadingDialogHelper.showDialog(DatiMainActivity.this);
                    String myQuestionUrl = getResources().getString(R.string.http_ip) + "V3qzxbServlet.hlxy?method=HlxyMyQzlist"
                            + "&yhbh=" + AppSession.getInstance().getUserNumber()
                            + "&hlxytj=" + AppSession.getInstance().getRosterId()
                            + "&hlxylx=" + AppSession.getInstance().getUserType()
                            + "&page=" + 1;
                    String unicodeUrl = myQuestionUrl.toString().replace(" ", "");
                    new JsonResponseParser(LoginActivity.getConnectivityManager(), DatiMainActivity.this, unicodeUrl, "qiuzhu", QiuzhuListFragment.getHandler()).start();
                    System.out.println("==================" + unicodeUrl);
                    // Cleared after the first request. Later reloads of this list come only from
                    // code 801.
                    loadMyList = false;
                }
                break;
            case R.id.chuandijilu:
                viewPager.setCurrentItem(FRAGMENT_MY_QUESTION);
                donateTab.setTextColor(getResources().getColor(R.color.ziti));
                recordTab.setTextColor(getResources().getColor(R.color.tv));
                // Page 1 requests HlxyOtherQzlist and posts the reply to MyQuestionFragment's
                // handler.
                if(loadOtherList){
                    LoadingDialogHelper.showDialog(DatiMainActivity.this);
                    String interestingUrl = getResources().getString(R.string.http_ip) + "V3qzxbServlet.hlxy?method=HlxyOtherQzlist"
                            + "&yhbh=" + AppSession.getInstance().getUserNumber()
                            + "&hlxytj=" + AppSession.getInstance().getRosterId()
                            + "&hlxylx=" + AppSession.getInstance().getUserType()
                            + "&page=" + 1;
                    String unicodeUrl = interestingUrl.toString().replace(" ", "");
                    new JsonResponseParser(LoginActivity.getConnectivityManager(), DatiMainActivity.this, unicodeUrl, "qiuzhu", MyQuestionFragment.getHandler()).start();
                    System.out.println("==================" + unicodeUrl);
                    loadOtherList = false;
                }
                break;
        }
    }

    /**
     * Both flags are set when the activity is constructed, so they are already true when initViews
     * checks the first tab.
     */
    boolean loadMyList = true; //是否加载我的列表
    boolean loadOtherList = true; //是否加载别人的列表
}
