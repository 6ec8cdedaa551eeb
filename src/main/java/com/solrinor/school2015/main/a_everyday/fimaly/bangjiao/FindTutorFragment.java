/*
 * Builds and submits a tutoring request form with course and stage checkbox grids, province and
 * city pickers shown in a dialog, and reason and phone fields. Every server call runs through a
 * JsonResponseParser started with resultHandler, which updates the form by result code: 807 for
 * provinces, 808 for cities, 809 for a finished submit, and 2000 and 3000 for failures. Provinces
 * load when the view is created, and picking a province loads its cities. The submit button
 * validates the form, builds comma-ended id lists and opens a confirm dialog. The listener classes
 * in this package read and change the fragment's package-private fields directly.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 找教
 */

@SuppressLint("ResourceAsColor")
public class FindTutorFragment extends Fragment implements View.OnClickListener ,AdapterView.OnItemClickListener{

    View rootView;
    Context context;
    GridView courseGrid;
    GridView stageGrid;
    CourseAdapter courseAdapter;
    StageAdapter stageAdapter;
    LayoutInflater inflater;
    /**
     * Checked state per course grid position, one Boolean for each index from 0 to
     * courseNames.length - 1; the adapter and the submit handler unbox get(i), so every index must
     * have an entry before either runs.
     */
    HashMap<Integer, Boolean> courseChecked = new HashMap<Integer, Boolean>();
    HashMap<Integer, Boolean> stageChecked = new HashMap<Integer, Boolean>();
    CheckBoxHolder selectedHolder;
    /**
     * showRegionDialog and RegionItemClickListener both read this, so it must be set before the
     * dialog opens.
     */
    boolean isCityMode = false; //标识当前对话框用来选择城市还是省份，默认省份
    TextView provinceText;
    TextView cityText;
    /**
     * Null until a province is picked, and reset to null after a successful submit; the city
     * picker refuses to open while it is null.
     */
    String provinceCode;
    /**
     * Null at first, "0" after a province is picked or when its city list is empty, and a real
     * code once a city is picked; submission needs a value other than null and "0".
     */
    String cityCode;
    String userId;
    int userType;
    String userAccount;
    /**
     * Sent as hlxytj in every request, together with userType as hlxylx.
     */
    String queryParam;
    Button submitButton;
    EditText reasonEdit;// 找教原因
    EditText phoneEdit;// 电话号码
    ResultHandler resultHandler;
    Dialog regionDialog;
    ArrayList<NoticeItem> provinceList;
    ArrayList<NoticeItem> cityList;
    String[] courseNames;
    /**
     * Stage ids sent to the server are position + 1, so they run from 1 to 3; ResultHandler's
     * reset loop assumes exactly three entries.
     */
    String[] stages = new String[]{"小学", "初中", "高中"};
    /**
     * Name arrays built by showRegionDialog from provinceList and cityList, in the same order, for
     * ProvinceAdapter and CityAdapter.
     */
    String[] provinces;
    String[] cities;
    StringBuffer selectionBuffer;
    /**
     * Comma-separated ids such as "1,3," from onClick; ConfirmClickListener trims the final comma
     * before submitTutorRequest reads them.
     */
    String courseIds;
    String stageIds;
    String reason;//原因
    String phone;//电话

    public FindTutorFragment() {

    }

    /**
     * Sets context, inflater and resultHandler, which the views, dialogs and requests all use;
     * onCreateView fills in any left unset. context must be an Activity for showRegionDialog's cast.
     */
    public FindTutorFragment(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        resultHandler = new ResultHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Context is null when the no-argument constructor was used. this.inflater is set here
        // because the adapters and the dialog inflate through the field, while the parameter
        // inflater, which shadows the field, inflates the root view below.
        if (context == null) {
            context = getActivity();
            this.inflater = LayoutInflater.from(context);
        }
        if (resultHandler == null) {
            resultHandler = new ResultHandler();
        }

        rootView = inflater.inflate(R.layout.zhaojiao, container, false);

        userType = AppSession.getInstance().getUserType();
        userId = AppSession.getInstance().getUserNumber();

        // Type 0 queries with the user number and every other type with the roster id. userId is
        // the user number for all types.
        if (userType == 0) {
            queryParam = AppSession.getInstance().getUserNumber();
            userAccount = AppSession.getInstance().getUserNumber();
        } else if (userType == 3) {
            queryParam = AppSession.getInstance().getRosterId();
            userAccount = AppSession.getInstance().getRosterId();
        } else {
            userAccount = AppSession.getInstance().getRosterId();
            queryParam = AppSession.getInstance().getRosterId();
        }

        // 初始化课程名称数组
        courseNames = getResources().getStringArray(R.array.kcmc);
        // 初始化课程选中状态字典
        for (int i = 0; i < courseNames.length; i++) {
            courseChecked.put(i, false);
        }
        // 初始化学段选中状态字典
        for (int i = 0; i < stages.length; i++) {
            stageChecked.put(i, false);
        }

        courseGrid = (GridView) rootView.findViewById(R.id.gridview);
        courseGrid.clearFocus();
        stageGrid = (GridView) rootView.findViewById(R.id.jd_gridview);

        courseGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        stageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        courseAdapter = new CourseAdapter();
        stageAdapter = new StageAdapter();

        courseGrid.setAdapter(courseAdapter);
        stageGrid.setAdapter(stageAdapter);

        // Taps toggle the cell's checkbox and write the result into courseChecked or stageChecked.
        courseGrid.setOnItemClickListener(new CourseItemClickListener(this));
        stageGrid.setOnItemClickListener(new StageItemClickListener(this));

        provinceText = (TextView) rootView.findViewById(R.id.zhaojiao_sheng);
        cityText = (TextView) rootView.findViewById(R.id.zhaojiao_shi);

        provinceText.setOnClickListener(this);
        cityText.setOnClickListener(this);

        reasonEdit = (EditText) rootView.findViewById(R.id.edit_zjqk);
        phoneEdit = (EditText) rootView.findViewById(R.id.et_phonenum);

        submitButton = (Button) rootView.findViewById(R.id.btn_tjzj);
        submitButton.setOnClickListener(this);

        // 加载省份
        loadProvinces();

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {


    }

    /**
     * Builds a fresh dialog on each call, titled and filled according to isCityMode from the
     * latest province or city list. It stores the dialog in regionDialog so the back icon and
     * RegionItemClickListener can dismiss it.
     */
    private void showRegionDialog() {
        View view = inflater.inflate(R.layout.create_count_dialog, null);

        TextView title = (TextView) view.findViewById(R.id.textview);
        if (!isCityMode) {
            title.setText("选择省份");
        } else {
            title.setText("选择市区");
        }
        ListView countList = (ListView) view.findViewById(R.id.lv_count);
        ImageView bcak = (ImageView) view.findViewById(R.id.dialog_back);

        bcak.setOnClickListener(new DialogBackClickListener(this));
        // 获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        if (!isCityMode) {
            // When provinceList has not arrived, provinces keeps its old value, which is null on
            // first use, so the adapter shows no rows.
            if (provinceList != null) {
                provinces = new String[provinceList.size()];

                for (int i = 0; i < provinceList.size(); i++) {
                    provinces[i] = provinceList.get(i).getCodeName();
                }
            }
            countList.setAdapter(new ProvinceAdapter());
        } else {
            // Without a city list, cities keeps the names from the last load.
            if (cityList != null && !"[]".equals(cityList)) {
                cities = new String[cityList.size()];

                for (int i = 0; i < cityList.size(); i++) {
                    cities[i] = cityList.get(i).getCodeName();
                }
            }
            countList.setAdapter(new CityAdapter());
        }

        // 指定对话框的样式
        regionDialog = new Dialog(context, R.style.MyDialogStyle);
        regionDialog.setCanceledOnTouchOutside(true);
        // The dialog is 100 pixels narrower and 300 pixels shorter than the screen; on a 1080 by
        // 1920 screen it is 980 by 1620.
        regionDialog.setContentView(view, new ViewGroup.LayoutParams(screenWidth - 100, screenHeight - 300));
        regionDialog.show();

        countList.setOnItemClickListener(new RegionItemClickListener(this));

    }

    /**
     * Requests the province list. JsonResponseParser runs the request after start and posts its
     * result to resultHandler, which stores the list on code 807. The loading dialog shown first
     * stays up until ResultHandler handles any result code.
     */
    public void loadProvinces() {
        LoadingDialogHelper.showDialog(context);
        String url = getResources().getString(R.string.http_ip) + "BjServlet.hlxy?method=HlxygetSheng&hlxytj=" + queryParam + "&hlxylx=" +
                userType;

        // Strips every space from the whole URL, including any inside parameter values.
        url = url.toString().replace(" ", "");

        JsonResponseParser loadPro = new JsonResponseParser(LoginActivity.getConnectivityManager(), context,
                url, "HlxygetSheng", resultHandler);
        loadPro.start();
    }

    /**
     * Requests the cities of provinceCode, so provinceCode must be set first, as
     * RegionItemClickListener does; the list arrives on code 808.
     */
    public void loadCities() {

        LoadingDialogHelper.showDialog(context);
        String url = getResources().getString(R.string.http_ip) + "BjServlet.hlxy?method=HlxygetShi&hlxytj=" + queryParam + "&hlxylx=" +
                userType+"&shengbh="+provinceCode;

        url = url.toString().replace(" ", "");

        JsonResponseParser loadCities=new JsonResponseParser(LoginActivity.getConnectivityManager(), context,
                url, "HlxygetShi", resultHandler);
        loadCities.start();
    }

    /**
     * True only for 11 digits starting with 1: "13800138000" passes, while "23800138000" and the
     * 10-digit "1380013800" fail.
     */
    public boolean isValidPhone(String mobiles) {
        String telRegex = "^1\\d{10}$";
        return mobiles.matches(telRegex);

    }

    /**
     * Sends the request with every form field. It expects courseIds and stageIds already trimmed
     * by ConfirmClickListener and reason already encoded by onClick, and a success comes back as
     * code 809.
     */
    public void submitTutorRequest() {
        LoadingDialogHelper.showDialog(context);
        String url = getResources().getString(R.string.http_ip) + "BjServlet.hlxy?method=HlxyAddzj&hlxytj=" + queryParam + "&hlxylx=" +
                userType+"&yhbh="+userId+"&jd="+stageIds+"&kc="+courseIds+"&yy="+reason+"&dh="+phone+"&sheng="+provinceCode+"&shi="+cityCode;

        // Spaces in the reason survive this strip, because the first encoding turns them into "+"
        // and the second turns that into "%2B".
        url = url.toString().replace(" ", "");

        // 开启一个新线程上传
        JsonResponseParser submit = new JsonResponseParser(LoginActivity.getConnectivityManager(), context,
                url, "HlxyAddzj", resultHandler);
        submit.start();
    }

    /**
     * Handles the results that the JsonResponseParser requests deliver, choosing the action by
     * msg.what.
     */
    class ResultHandler extends Handler {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This runs for every code, so a failure also closes the loading dialog.
            LoadingDialogHelper.dismissDialog();
            int resultId = msg.what;

            if (resultId == 807) {
                // Only the list is stored here; provinces is rebuilt from it when the picker next
                // opens.
                provinceList = (ArrayList<NoticeItem>) msg.obj;
            } else if (resultId == 808) {
                cityList = (ArrayList<NoticeItem>) msg.obj;
                System.out.println("---------------"+cityList);
                System.out.println("------------"+cityList.size());
                // An empty city list sets cityCode to "0", which onClick refuses, so a province
                // without cities cannot be submitted.
                if(cityList.size()==0){
                	cityCode="0";
                	System.out.println("---------------"+cityCode);
                }
                
            	  System.out.println("---------------"+cityCode);
            } else if (resultId == 809) {
                // The form is cleared so another request starts blank; the 3 in the stage loop
                // matches stages.length.
                Toast.makeText(context, "提交成功！", Toast.LENGTH_SHORT).show();
                // 全部重新设置为未选中
                for (int i = 0; i < courseNames.length; i++) {
                    courseChecked.put(i, false);
                }
                for (int i = 0; i < 3; i++) {
                    stageChecked.put(i, false);
                }
                courseAdapter.notifyDataSetChanged();
                stageAdapter.notifyDataSetChanged();
                reasonEdit.setText("");
                phoneEdit.setText("");
                // Setting provinceCode back to null blocks the city picker again, and the
                // placeholder texts are the ones onClick rejects.
                provinceCode = null;
                cityCode = null;
                provinceText.setText("请选择省份");
                cityText.setText("请选择城市");
            } else if (resultId == 2000) {
                // Codes 2000 and 3000 only show a toast; any code not handled above only closes
                // the loading dialog.
                Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
                System.out.println("=====服务器无响应=====");
            } else if (resultId == 3000) {
                Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
                System.out.println("=====无网络=====");
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.zhaojiao_sheng:
                isCityMode = false;
                showRegionDialog();
                break;
            case R.id.zhaojiao_shi:
                // Cities depend on the chosen province, so the city picker stays closed until
                // provinceCode is set.
                if (provinceCode == null) {
                    Toast.makeText(context, "请先选择省份！", Toast.LENGTH_SHORT).show();
                } else {
                    isCityMode = true;
                    showRegionDialog();
                }
                break;
            case R.id.btn_tjzj:

                // 原因做两次URL编码
                try {
                    // The reason is encoded twice, so "a b" becomes "a+b" and then "a%2Bb"; empty
                    // text stays empty, which the check below relies on.
                    reason = URLEncoder.encode(reasonEdit.getText().toString(), "UTF-8");
                    reason = URLEncoder.encode(reason, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                phone = phoneEdit.getText().toString();
                // 课程ID序列
                selectionBuffer = new StringBuffer();
                // courseChecked holds keys 0 to n-1, so size() bounds the loop. Each checked
                // position is sent as position + 1; for example, positions 0 and 2 give "1,3,".
                for (int i = 0; i < courseChecked.size(); i++) {
                    if (courseChecked.get(i)) {
                        selectionBuffer.append(i + 1);
                        selectionBuffer.append(",");
                    }
                }
                courseIds = selectionBuffer.toString();
                // 学段ID序列
                selectionBuffer = new StringBuffer();
                // The same applies to stages: with only the middle box checked, the result is
                // "2,".
                for (int i = 0; i < stageChecked.size(); i++) {
                    if (stageChecked.get(i)) {
                        selectionBuffer.append(i + 1);
                        selectionBuffer.append(",");
                    }
                }
                stageIds = selectionBuffer.toString();

                System.out.println("=================" + stageIds);
                // Checks run in this order, and the first failure shows its toast and stops;
                // nothing is sent until every check passes.
                if ("".equals(courseIds)) {
                    Toast.makeText(context, "请选择需要辅导的课程！", Toast.LENGTH_SHORT).show();
                } else if ("".equals(reason)) {
                    Toast.makeText(context, "请输入找教原因！", Toast.LENGTH_SHORT).show();
                } else if (reasonEdit.getText().toString().length() > 200) {
                    Toast.makeText(context, "原因不能多于200个字", Toast.LENGTH_SHORT).show();
                } else if ("".equals(phone)) {
                    Toast.makeText(context, "请输入手机号！", Toast.LENGTH_SHORT).show();
                } else if (!isValidPhone(phone)) {
                    Toast.makeText(context, "手机号格式不正确！", Toast.LENGTH_SHORT).show();
                } else if (provinceCode == null) {
                    Toast.makeText(context, "请选择省份", Toast.LENGTH_SHORT).show();
                } else if (cityCode == null) {
                    Toast.makeText(context, "请选择城市", Toast.LENGTH_SHORT).show();
                } else if ("请选择省份".equals(provinceText.getText().toString())) {
                    Toast.makeText(context, "请选择省份", Toast.LENGTH_SHORT).show();
                } else if ("请选择城市".equals(cityText.getText().toString())) {
                    Toast.makeText(context, "请选择城市", Toast.LENGTH_SHORT).show();
                } else if("0".equals(cityCode)){
                	 Toast.makeText(context, "请选择城市", Toast.LENGTH_SHORT).show();
                }else if ("".equals(stageIds)) {
                    Toast.makeText(context, "请选择找教阶段！", Toast.LENGTH_SHORT).show();
                } else {

                    // Nothing is sent here: ConfirmClickListener trims the id lists and calls
                    // submitTutorRequest only if the user confirms.
                    new AlertDialog.Builder(context).setTitle("提示")
                            .setIcon(android.R.drawable.ic_dialog_info).setMessage("确定提交找教单吗？")
                            .setPositiveButton("确定", new ConfirmClickListener(this))
                            .setNegativeButton("取消", new CancelClickListener(this)).show();

                }

                break;

        }
    }

    /**
     * Kept as each grid cell's tag so getView and the item listeners reach the checkbox without
     * looking it up again.
     */
    final class CheckBoxHolder {

        CheckBox checkBox;
    }

    class CourseAdapter extends BaseAdapter {

        public int getCount() {

            return courseNames != null ? courseNames.length : 0;
        }

        public Object getItem(int position) {

            return courseNames != null ? courseNames[position] : null;
        }

        public long getItemId(int position) {

            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            CheckBoxHolder holder;

            // A new cell gets its holder as its tag; a recycled cell reuses its existing tag.
            if (convertView == null) {

                holder = new CheckBoxHolder();

                convertView = inflater.inflate(R.layout.lv_subject_item, null);

                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);

                convertView.setTag(holder);
            } else {
                holder = (CheckBoxHolder) convertView.getTag();
            }
            // Always set from the map, since a recycled cell may still show another position's
            // state.
            holder.checkBox.setChecked(courseChecked.get(position));
            holder.checkBox.setText("  " + courseNames[position]);

            return convertView;
        }
    }

    /**
     * Same cell pattern as CourseAdapter, over the three stages, with state from stageChecked.
     */
    class StageAdapter extends BaseAdapter {

        public int getCount() {

            return stages != null ? stages.length : 0;
        }

        public Object getItem(int position) {

            return stages != null ? stages[position] : null;
        }

        public long getItemId(int position) {

            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            CheckBoxHolder holder;

            if (convertView == null) {

                holder = new CheckBoxHolder();

                convertView = inflater.inflate(R.layout.lv_subject_item, null);

                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);

                convertView.setTag(holder);
            } else {
                holder = (CheckBoxHolder) convertView.getTag();
            }

            holder.checkBox.setChecked(stageChecked.get(position));
            holder.checkBox.setText("  " + stages[position]);

            return convertView;
        }
    }

    // 省份adapter
    class ProvinceAdapter extends BaseAdapter {

        public int getCount() {

            return provinces != null ? provinces.length : 0;
        }

        public Object getItem(int position) {

            return provinces != null ? provinces[position] : null;
        }

        public long getItemId(int position) {

            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {

                convertView = inflater.inflate(R.layout.text1, null);

            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv);

            tv.setText(provinces[position]);

            return convertView;
        }
    }

    class CityAdapter extends BaseAdapter {

        public int getCount() {

            return cities != null ? cities.length : 0;
        }

        public Object getItem(int position) {

            return cities != null ? cities[position] : null;
        }

        public long getItemId(int position) {

            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {

                convertView = inflater.inflate(R.layout.text1, null);

            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv);

            tv.setText(cities[position]);

            return convertView;
        }
    }

}
