/*
 * Shows and edits the session user's tutor profile. onCreateView reads the session, requests the
 * profile, and wires the views, grid adapters and listeners. Every server call goes through
 * JsonResponseParser, and its replies reach TutorHandler, which fills the views, the checked maps
 * and the province and city codes. ChangeClickListener enters edit mode, and the cancel button or
 * a successful update leaves it. The confirm button turns the inputs and checked maps into query
 * parameters for updateTutorInfo. Province and city choice share one picker dialog, and cityMode
 * selects which list it shows.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.zhujiao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class TutorFragment extends Fragment
{

    Context context;
    LayoutInflater inflater;
    /**
     * Receives every JsonResponseParser reply. It is created either in the constructor or in
     * onCreateView, before any request is sent.
     */
    TutorHandler handler;
    int userType;
    String userNo, queryType;
    View rootView;
    ImageView headImage;           //头像
    TextView nameView, nickView,   //姓名，昵称
             followView, phoneView,   //关注度，电话
             courseView,gradeView,   //文化科目，学段
             ratingView, regionView;   //评级，地区

    EditText phoneEdit, ratingEdit; //电话，评级输入框

    CourseAdapter subjectAdapter;  //科目的适配器
    LevelAdapter  gradeAdapter;   //年级的适配器
    /**
     * Holder of the grid cell tapped most recently, set by the item listeners right before they
     * toggle its checkbox.
     */
    ViewHolder lastHolder;
    /**
     * Checked state for each subject position, 0-based. onCreateView fills it with false, the
     * profile reply sets id minus one to true, and the confirm button reads it back as position
     * plus one. Example: a kc of "2,5" marks positions 1 and 4.
     */
    HashMap<Integer, Boolean> courseChecked = new HashMap<Integer, Boolean>();
    /**
     * Checked state for each stage position, keyed 0 to 2 after onCreateView. It follows the same
     * id-minus-one rule as courseChecked.
     */
    HashMap<Integer, Boolean> gradeChecked = new HashMap<Integer, Boolean>();
    /**
     * Filled from R.array.kcmc in onCreateView. Index i stands for course id i+1.
     */
    String[] subjects;     //科目列表
    /**
     * Index i stands for stage id i+1. For example, id 3 is shown as levelNames[2], and a checked
     * position 2 is submitted as 3.
     */
    String[] levelNames = new String[]{"小学", "初中", "高中"};  //三个学段

    GridView courseGrid;   //科目网格
    GridView stageGrid;  //学段网格

    //提交按钮的部分
    LinearLayout btnLayout;   //按钮布局
    Button confirmButton, cancelButton;   //确定和取消按钮

    //省市
    TextView provinceView, cityView;
    String[] provinceNames;  //省份的名字数组
    String[] cityNames;  //城市的名字数组

    /**
     * Set false by ProvinceClickListener and true by the city reply before showPickerDialog runs.
     * The dialog's item listener also reads it to decide which code to store.
     */
    boolean cityMode = false;  //是否为选择城市的界面
    ArrayList<NoticeItem> provinces;
    ArrayList<NoticeItem> cities;
    NoticeItem regionItem = new NoticeItem();
    /**
     * provinceCode and cityCode are first taken from the profile reply and then replaced by picker
     * choices. Both are sent by updateTutorInfo. cityCode becomes "0" when a new province is
     * picked or when the province has no cities.
     */
    String provinceCode;  //省的编码
    String cityCode;      //城市的编码

    StringBuffer buffer;

    /**
     * gradeIds and courses are comma lists of 1-based ids, such as "1,3". gradeIds holds the
     * server's jd after a load and the confirmed selection before an update. "0" means nothing is
     * selected.
     */
    String gradeIds;
    String courses;
    String phone, rating,  imageUrl;
    String[] gradeIdArr, courseIds;
    TextView changeButton;

    /**
     * The picker currently open. It is set to null after a choice, so each showPickerDialog call
     * builds a new one.
     */
    Dialog pickerDialog;

    /**
     * Used when the system recreates the fragment. In that case onCreateView builds context,
     * handler and inflater from the activity.
     */
    public TutorFragment(){}

    /**
     * Use this constructor. context, handler and inflater are set here, or in onCreateView when
     * the system recreates the fragment, and all loads, adapters and dialogs depend on them.
     */
    public TutorFragment(Context context)
    {
        this.context = context;
        handler = new TutorHandler();
        inflater = LayoutInflater.from(context);
    }

    /**
     * The most recent profile reply, replaced on each 821 message.
     */
    Bundle data = new Bundle();  //带参数的bundle对象

    /**
     * Handles the JsonResponseParser replies, keyed by msg.what. Every message dismisses the
     * progress dialog first, including messages for requests that never showed one.
     */
    class TutorHandler extends Handler
    {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            LoadingDialogHelper.dismissDialog();
            switch (msg.what)
            {

                case 821:  //获取专家信息成功
                    // JsonResponseParser delivers the profile as a Bundle of strings. Each field
                    // below is read by key.
                    data = (Bundle) msg.obj;

                    nameView.setText(data.getString("yhmc"));  //用户名
                    nickView.setText(data.getString("nc"));   //用户昵称
                    followView.setText(data.getString("gzd")); //关注度
                    phoneView.setText(data.getString("dh"));   //用户电话
                    courseView.setText(data.getString("kcmc"));  //科目名称
                    gradeView.setText(data.getString("jdmc"));  //学段名称
                    regionView.setText(data.getString("shengmc") + "  "+ data.getString("shimc"));  //地区
                    ratingView.setText(data.getString("pj"));          //评级
                    gradeIds = data.getString("jd");
                    // jd is a comma list of stage ids, and any value longer than one character is
                    // split. For example, "1,3" gives levelNames[0] and levelNames[2] joined with
                    // a full-width comma, and substring drops the trailing comma. A single id
                    // other than "0" is looked up directly. For "0", the jdmc text set above
                    // stays.
                    if (gradeIds.length() > 1)
                    {
                        StringBuffer buffer = new StringBuffer();
                        String[] strArray = gradeIds.split(",");
                        for(int i = 0; i < strArray.length; i++)
                        {
                            buffer.append(levelNames[Integer.parseInt(strArray[i]) - 1] + "，");
                        }
                        gradeView.setText(buffer.substring(0, buffer.toString().length() - 1));
                    }
                    else if (!"0".equals(gradeIds))
                    {
                        gradeView.setText(levelNames[Integer.parseInt(gradeIds) - 1]);
                    }

                    phoneEdit.setText(data.getString("dh"));   //用户电话
                    ratingEdit.setText(data.getString("pj"));  //评级

                    imageUrl = data.getString("img");
                    // An img of "0" keeps the default head image. Any other value is stored as the
                    // view's tag and downloaded by ImageLoadTask off the main thread, and
                    // AvatarImageCallback receives the bitmap together with the URL.
                    if (!"0".equals(imageUrl))
                    {
                        headImage.setScaleType(ImageView.ScaleType.FIT_XY);

                        ImageView imageView = headImage;
                        imageView.setTag(imageUrl);  //存储imageurl对象
                        AvatarImageCallback callbak = new AvatarImageCallback(this, imageView);
                        ImageLoadTask imageTask = new ImageLoadTask(callbak);
                        imageTask.execute(imageUrl);
                    }
                    provinceView.setText(data.getString("shengmc"));
                    cityView.setText(data.getString("shimc"));

                    // Each 1-based kc id n checks position n-1. A kc of "0" writes key -1, which
                    // no adapter position reads, so no box becomes checked.
                    courseIds = data.getString("kc").split(",");
                    for (int i = 0; i< courseIds.length; i++)
                    {
                        System.out.println("++++++++++kc+++++++++"+ courseIds[i]);
                        courseChecked.put(Integer.parseInt(courseIds[i]) - 1, true);
                    }
                    // jd follows the same rule: "0" writes key -1, and "1,3" checks positions 0
                    // and 2.
                    gradeIdArr = gradeIds.split(",");
                    for (int i = 0; i< gradeIdArr.length; i++)
                    {
                        System.out.println("++++++++++jd+++++++++"+ gradeIdArr[i]);
                        gradeChecked.put(Integer.parseInt(gradeIdArr[i]) - 1, true);
                    }
                    // Redraws both grids so that getView reads the checked states just written.
                    subjectAdapter.notifyDataSetChanged();
                    gradeAdapter.notifyDataSetChanged();

                    //省市代码，点击时用
                    provinceCode = data.getString("sheng");
                    cityCode = data.getString("shi");

                    break;

                // This reply only stores the list. If the province field is tapped before the
                // first reply arrives, the picker has no rows.
                case 807:    //获取省份信息
                    provinces = (ArrayList<NoticeItem>) msg.obj;

                    break;

                case 808:   //获取城市信息
                    cities = (ArrayList<NoticeItem>) msg.obj;
                    System.out.println("---------------" + cities);
                    System.out.println("------------" + cities.size());
                    // An empty list still sets a city code, "0", so the update always has a value
                    // to send. The picker then opens with no rows.
                    if (cities.size() == 0)
                    {
                        cityCode = "0";
                        System.out.println("---------------" + cityCode);
                    }
                    // This must be set before showPickerDialog, which takes the title, the list
                    // data and the tap handling from cityMode.
                    cityMode = true;
                    showPickerDialog();
                    System.out.println("---------------" + cityCode);

                    break;

                // After a successful update, the profile is reloaded so the views show the stored
                // values. BangjiaoFragment's handler is sent message 823, and the layout returns
                // to display mode with the same visibility set as the cancel button.
                case 822:   //修改成功

                    loadTutorInfo();
                    Toast.makeText(context, "修改成功！", Toast.LENGTH_SHORT).show();

                    Message msg1 = new Message();
                    msg1.what = 823;
                    BangjiaoFragment.getHandler().sendMessage(msg1);

                    //隐藏提交按钮和修改界面
                    phoneView.setVisibility(View.VISIBLE);
                    courseView.setVisibility(View.VISIBLE);
                    gradeView.setVisibility(View.VISIBLE);
                    ratingView.setVisibility(View.VISIBLE);
                    regionView.setVisibility(View.VISIBLE);
                    phoneEdit.setVisibility(View.GONE);
                    ratingEdit.setVisibility(View.GONE);
                    courseGrid.setVisibility(View.GONE);
                    stageGrid.setVisibility(View.GONE);
                    provinceView.setVisibility(View.GONE);
                    cityView.setVisibility(View.GONE);
                    btnLayout.setVisibility(View.GONE);

                    break;


                // Network failures only show a toast. Edit mode and the inputs stay as they were,
                // so the user can confirm again.
                case 2000:  //服务器无响应
                    Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
                    System.out.println("=====服务器无响应=====");
                    break;

                case 3000:  //无网络
                    Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
                    System.out.println("=====无网络=====");
                    break;

                default:
                    break;

            }
        }
    }

    /**
     * 加载专家信息
     */
    private void loadTutorInfo()
    {
        // The profile reply is handled in case 821. This is the only load that shows no progress
        // dialog, passes no connectivity manager and keeps spaces in the URL.
        String step1 = getResources().getString(R.string.http_ip);
        String url = step1 + "BjServlet.hlxy?method=HlxygetZjxxYh"
                + "&hlxytj=" + queryType + "&hlxylx=" + userType
                + "&yhbh=" + userNo;

        JsonResponseParser http = new JsonResponseParser(null, context, url,
                "HlxygetZjxxYh", handler);

        http.start();

    }

    /**
     * 加载城市信息
     */
    public void loadCities()
    {
        //提示正在连接服务器
        LoadingDialogHelper.showDialog(context);

        // CityClickListener guarantees provinceCode is non-null before this runs. The reply is
        // handled in case 808, which opens the picker.
        String step1 = getResources().getString(R.string.http_ip);
        String url = step1 + "BjServlet.hlxy?method=HlxygetShi"
                + "&hlxytj=" + queryType + "&hlxylx=" + userType
                + "&shengbh=" + provinceCode;
        // This removes every space in the URL, including any inside parameter values.
        url = url.toString().replace(" ", "");  //去掉空格
        JsonResponseParser http = new JsonResponseParser(LoginActivity.getConnectivityManager(), context, url,
                "HlxygetShi", handler);

        http.start();

    }

    /**
     * 修改专家资料,提交到服务器
     */

    public void updateTutorInfo()
    {
        //提示正在连接服务器
        LoadingDialogHelper.showDialog(context);

        // Sends all edited fields as query parameters. The id lists arrive in the form built by
        // the confirm button, such as "1,3" or "0" for none. Success is handled in case 822.
        String step1 = getResources().getString(R.string.http_ip);
        String url = step1 + "BjServlet.hlxy?method=HlxyUpdateZjxx"
                + "&hlxytj=" + queryType + "&hlxylx=" + userType
                + "&yhbh=" + userNo + "&jd=" + gradeIds
                + "&kc=" + courses + "&pj="+ rating + "&dh=" + phone
                + "&sheng=" + provinceCode + "&shi=" + cityCode;
        url = url.toString().replace(" ", "");  //去掉空格

        JsonResponseParser http = new JsonResponseParser(LoginActivity.getConnectivityManager(), context, url,
                "HlxyUpdateZjxx", handler);
        http.start();


    }
     /**
     * 检查手机号码是否合法
     *
     * @param phoneNumber
     *            手机号码
     * @return 是否合法
     */
    public boolean isValidPhone(String phoneNumber)
    {
        // Matches exactly eleven digits starting with 1. A leading +86, inner spaces or ten digits
        // fail. The caller trims the text and rejects empty text before calling this.
        String regex = "^1\\d{10}$";
        return phoneNumber.matches(regex);
    }

    /**
     * 加载省份信息
     */
    public void loadProvinces()
    {
        //提示正在连接服务器
        LoadingDialogHelper.showDialog(context);

        // The reply is handled in case 807, which only stores the list for the picker.
        String step1 = getResources().getString(R.string.http_ip);
        String url = step1 + "BjServlet.hlxy?method=HlxygetSheng"
                + "&hlxytj=" + queryType + "&hlxylx=" + userType;
        url = url.toString().replace(" ", "");  //去掉空格

        JsonResponseParser http = new JsonResponseParser(LoginActivity.getConnectivityManager(), context, url,
                "HlxygetSheng", handler);

        http.start();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // context is null when the fragment was created through the empty constructor. In that
        // case the activity supplies context, handler and inflater before any request or adapter
        // uses them.
        if (context == null)
        {
            context = getActivity();
            handler = new TutorHandler();
            this.inflater = LayoutInflater.from(context);
        }
        rootView = inflater.inflate(R.layout.zjrxinxi_fragment, container, false);

        // A user type of 0 takes the query value from the user number. Otherwise it comes from the
        // roster id. userNo is always the user number.
        userType = AppSession.getInstance().getUserType();

        if (userType == 0)
        {
            queryType = AppSession.getInstance().getUserNumber();
        }
        else
        {
            queryType = AppSession.getInstance().getRosterId();

        }
        userNo = AppSession.getInstance().getUserNumber();


        //加载专家资料
        loadTutorInfo();

        // loadTutorInfo runs before these lookups, so the case 821 view updates rely on the reply
        // being delivered through handler only after onCreateView has returned.
        headImage = (ImageView) rootView.findViewById(R.id.button_head);  //头像
        nameView = (TextView) rootView.findViewById(R.id.tv_name);  //姓名
        nickView = (TextView) rootView.findViewById(R.id.tv_nc);   //昵称
        followView = (TextView) rootView.findViewById(R.id.tv_guanzhudu);  //关注度
        phoneView = (TextView) rootView.findViewById(R.id.tv_dh);    //电话
        courseView = (TextView) rootView.findViewById(R.id.tv_kc);    //教学课程
        gradeView = (TextView) rootView.findViewById(R.id.tv_jd);    //教学学段
        ratingView = (TextView) rootView.findViewById(R.id.tv_pj);   //评级
        regionView = (TextView)  rootView.findViewById(R.id.tv_dq);  //地区

        phoneEdit = (EditText) rootView.findViewById(R.id.et_dh);  //电话
        ratingEdit = (EditText) rootView.findViewById(R.id.et_pj);  //评级

        //两个常量列表
        subjects = getResources().getStringArray(R.array.kcmc);

        //初始化checkBox状态，false，初始都未被选 中
        for(int i = 0; i < subjects.length; i++)
        {
            // Every position starts as false, so the adapters' get(position) and the confirm loops
            // always find a value to unbox.
            courseChecked.put(i, false);
        }
        for (int i = 0; i < levelNames.length; i++)
        {
            gradeChecked.put(i, false);
        }

        // The grids' positions map to the ids from case 821.
        courseGrid = (GridView) rootView.findViewById(R.id.gridview);   //科目的
        stageGrid = (GridView) rootView.findViewById(R.id.zj_gridview);  //学段的
        // Transparent selectors hide the grid's own press highlight, so only the checkbox shows
        // the selection.
        courseGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        stageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        subjectAdapter = new CourseAdapter(); //科目
        gradeAdapter = new LevelAdapter();      //学段

        courseGrid.setAdapter(subjectAdapter);
        stageGrid.setAdapter(gradeAdapter);

        courseGrid.setOnItemClickListener(new CourseItemClickListener(this));
        stageGrid.setOnItemClickListener(new GradeItemClickListener(this));

        //按钮
        btnLayout = (LinearLayout) rootView.findViewById(R.id.lin_btn);  //按钮布局
        confirmButton = (Button) rootView.findViewById(R.id.btn_Qd);    //确定
        cancelButton = (Button) rootView.findViewById(R.id.btn_Qx);    //取消

        //省市
        provinceView = (TextView) rootView.findViewById(R.id.zhujiao_sheng) ;
        cityView = (TextView) rootView.findViewById(R.id.zhujiao_shi);

        provinceView.setOnClickListener(new ProvinceClickListener(this));
        cityView.setOnClickListener(new CityClickListener(this));
        changeButton = (TextView) rootView.findViewById(R.id.btn_change);
        changeButton.setOnClickListener(new ChangeClickListener(this));

        // Checks the phone first, and only a valid phone leads to rebuilding the id lists and
        // submitting. A failed check leaves all the previous fields untouched.
        confirmButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 获取到输入框中的电话
                phone = phoneEdit.getText().toString();
                phone = phone.trim();
                if ((phone == null) || ("".equals(phone)))
                {
                    Toast.makeText(context, "电话不能为空！", Toast.LENGTH_LONG).show();
                } else if (!isValidPhone(phone))
                {
                    Toast.makeText(context, "电话号码有误！", Toast.LENGTH_SHORT).show();
                } else
                {
                    //得到修改资料的参数
                    rating = ratingEdit.getText().toString();
                    // courses stays "0" when no subject is checked. Otherwise it lists 1-based
                    // positions. For example, checked positions 0 and 3 give "1,4". tag counts the
                    // checked boxes so that only the first id has no leading comma.
                    courses = "0";
                    int tag = 0;
                    for (int i = 0; i < subjects.length; i++)
                    {
                        if (courseChecked.get(i) == true)
                        {
                            tag++;
                            if (tag == 1)
                            {
                                courses = String.valueOf(i + 1);
                            } else
                                courses = courses + "," + String.valueOf(i + 1);
                        }
                    }
                    // Built the same way as courses. For example, levelNames[0] and levelNames[2]
                    // checked give "1,3", and none checked gives "0".
                    gradeIds = "0";
                    int tag1 = 0;
                    for (int i = 0; i < levelNames.length; i++)
                    {
                        if (gradeChecked.get(i) == true)
                        {
                            tag1++;
                            if (tag1 == 1)
                            {
                                gradeIds = String.valueOf(i + 1);
                            } else
                                gradeIds = gradeIds + "," + String.valueOf(i + 1);
                        }
                    }

                    //向服务器提交
                    updateTutorInfo();      //向服务器提交数据
                }
            }
        });

        // Returns to display mode without resetting the edit texts, the checked maps or the
        // province and city codes. Unsaved changes therefore reappear at the next edit.
        cancelButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                phoneView.setVisibility(View.VISIBLE);
                courseView.setVisibility(View.VISIBLE);
                gradeView.setVisibility(View.VISIBLE);
                ratingView.setVisibility(View.VISIBLE);
                regionView.setVisibility(View.VISIBLE);
                phoneEdit.setVisibility(View.GONE);
                ratingEdit.setVisibility(View.GONE);
                courseGrid.setVisibility(View.GONE);
                stageGrid.setVisibility(View.GONE);
                provinceView.setVisibility(View.GONE);
                cityView.setVisibility(View.GONE);
                btnLayout.setVisibility(View.GONE);

            }
        });


        return rootView;
    }

    /**
     * Stored as the tag of each grid cell. It lets recycled cells skip findViewById and lets the
     * item listeners reach the checkbox of the tapped cell.
     */
    final class ViewHolder
    {
        CheckBox checkBox;
    }

    /**
     * Backs courseGrid with the subject names. getView always sets the checkbox from
     * courseChecked, so a recycled cell never keeps another position's state.
     */
    class CourseAdapter extends BaseAdapter
    {
        public int getCount()
        {
            return subjects != null ? subjects.length: 0;
        }

        public Object getItem(int position)
        {
            return subjects != null ? subjects[position]: null;
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;

            if(convertView == null){         //回收的view是否可用
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.lv_subject_item, null);

                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
                //赋给每个convertView的标签，下次判断
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            //初始checkBox值
            //利用courseChecked和position获取对应checkbox是否选中状态
            holder.checkBox.setChecked(courseChecked.get(position));

            holder.checkBox.setText("  " + subjects[position]);
            return convertView;
        }

    }

    /**
     * Works like CourseAdapter for the three stage names, reading gradeChecked.
     */
    class LevelAdapter extends BaseAdapter
    {
        public int getCount()
        {
            return levelNames != null ? levelNames.length: 0;
        }

        public Object getItem(int position)
        {
            return levelNames != null ? levelNames[position] : null;
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;

            if(convertView == null){                   //回收的view是否可用
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.lv_subject_item, null);

                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
                //赋给每个convertView的标签，下次判断
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            //初始checkBox值
            //利用gradeChecked和position获取对应checkbox是否选中状态
            holder.checkBox.setChecked(gradeChecked.get(position));
            holder.checkBox.setText("  "+ levelNames[position]);

            return convertView;
        }

    }


    //图像加载任务
    class ImageLoadTask extends AsyncTask<String, Void, Bitmap>
    {
        //回调对象
        BitmapCallback callback = null;
        //下载的地址
        String url = null;

        /**
         * Downloads one bitmap per execute call. The callback runs on the main thread in
         * onPostExecute. It receives null when the URL is malformed, the connection fails, or
         * BitmapFactory cannot decode the data.
         */
        ImageLoadTask(BitmapCallback cb)
        {
            callback = cb;
        }

        @Override
        protected Bitmap doInBackground(String... params)
        {
            //保存下载的地址
            url = params[0];


            URL link = null;
            try {
                link = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
            Bitmap bmp = null;
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                conn = (HttpURLConnection) link.openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                bmp = BitmapFactory.decodeStream(is);
                is.close();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bmp;
        }

        /**
         * url was saved in doInBackground, so the callback gets the bitmap together with the
         * address it came from.
         */
        @Override
        protected void onPostExecute(Bitmap bmp)
        {
            //将bmp传递给callback
            callback.onBitmapLoaded(bmp, url);
        }

    }


    /**
     * Receives a downloaded bitmap and its URL. AvatarImageCallback is passed in this role in case
     * 821.
     */
    interface BitmapCallback
    {
        void onBitmapLoaded(Bitmap b, String url);
    }


    /**
     * 显示省份或城市的选择界面
     */
    final void showPickerDialog()
    {
        // Builds a new dialog on every call. cityMode decides the title, the list data and which
        // code a tap stores.
        View contentView = inflater.inflate(R.layout.create_count_dialog, null);
        TextView title = (TextView) contentView.findViewById(R.id.textview);
        if (!cityMode)
        {
            title.setText("选择省份");
        }else
        {
            title.setText("选择市区"); //弹出默认的城市提示
        }
        ListView lv = (ListView) contentView.findViewById(R.id.lv_count);
        ImageView dialog_back = (ImageView) contentView.findViewById(R.id.dialog_back);
        dialog_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pickerDialog.dismiss();
            }
        });
        // Sizes the dialog to the screen minus 100 px wide and 300 px high, so a 1080x1920 screen
        // gives 980x1620. context must be an Activity for this cast.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        if (!cityMode)
        {
            // provinceNames is rebuilt only once provinces has arrived. Until then ProvinceAdapter
            // reads the previous array, or returns a count of 0 while it is null.
            if (provinces != null)
            {
                provinceNames = new String[provinces.size()];
                for (int i = 0; i < provinces.size(); i++)
                {
                    provinceNames[i] = provinces.get(i).getCodeName();
                }

            }

            lv.setAdapter(new ProvinceAdapter());
        }
        else
        {
            // cityNames is rebuilt from the latest city reply, and it is empty when the province
            // has no cities.
            if (cities != null && !"[]".equals(cities))
            {
                cityNames = new String[cities.size()];
                for (int i = 0; i < cities.size(); i++) {
                    cityNames[i] = cities.get(i).getCodeName();
                }
            }

            lv.setAdapter(new CityAdapter());
        }

        pickerDialog = new Dialog(context, R.style.MyDialogStyle);
        // Touching outside the dialog closes it without a choice, just as the back icon does, so
        // both codes stay unchanged.
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.setContentView(contentView,new ViewGroup.LayoutParams(width-100, height-300));

        pickerDialog.show();
        lv.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3)
            {
                // arg2 indexes provinces or cities directly because the name arrays were copied
                // from them in the same order.
                if (!cityMode)   //省份选择
                {
                    TextView tv1 = (TextView) view.findViewById(R.id.tv);
                    provinceView.setText(tv1.getText().toString());
                    // arg2 indexes provinces directly, since provinceNames was built in the same
                    // order. A new province invalidates the city, as in FindTutorFragment.
                    provinceCode = provinces.get(arg2).getCode();
                    cityView.setText("请选择城市");
                    cityCode = "0";
                    pickerDialog.dismiss();
                    pickerDialog = null;

                }
                else   //城市
                {
                    TextView tv = (TextView) view.findViewById(R.id.tv);
                    cityView.setText(tv.getText().toString());
                    // cities is the list from the last 808 reply, the same list this dialog's
                    // names were built from.
                    cityCode = cities.get(arg2).getCode();
                    pickerDialog.dismiss();
                    // Setting the field to null after dismiss makes the next picker start from a
                    // new Dialog.
                    pickerDialog = null;

                }

            }
        });

    }

    /**
     * Shows provinceNames in text1 rows. It reads the field on every call, so it lists whatever
     * array showPickerDialog built most recently.
     */
    class ProvinceAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return provinceNames != null ? provinceNames.length : 0;
        }

        @Override
        public Object getItem(int position)
        {
            return provinceNames != null ? provinceNames[position] : null;
        }

        @Override
        public long getItemId(int arg0)
        {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if(convertView == null){                   //回收的view是否可用
                convertView = inflater.inflate(R.layout.text1, null);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.tv);
            textView.setText(provinceNames[position]);

            return convertView;
        }

    }

    /**
     * Shows cityNames in text1 rows. It reads the field on every call, so an empty reply gives
     * zero rows.
     */
    class CityAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return cityNames != null ? cityNames.length : 0;
        }

        @Override
        public Object getItem(int position)
        {
            return cityNames != null ? cityNames[position] : null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if(convertView == null){                   //回收的view是否可用
                convertView = inflater.inflate(R.layout.text1, null);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.tv);
            textView.setText(cityNames[position]);
            return convertView;
        }

    }




}
