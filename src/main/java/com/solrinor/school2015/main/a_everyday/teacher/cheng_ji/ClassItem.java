/*
 * Shows a class's exam results to the signed-in user: subject checkboxes in a grid, an exam picked
 * from a dialog list, and a paged list of result rows fetched from the server. Tapping the count
 * view first loads the exam list through JsonResponseParser, whose reply reaches ResultHandler and
 * opens the picker dialog. Tapping the query view resets paging and calls queryResults, which
 * builds the request from the checked subjects, the chosen exam and the name filter. Every server
 * reply comes back to the one ResultHandler, keyed by message code, which appends rows to
 * resultItems and refreshes ResultAdapter, and that adapter nests a CourseScoreAdapter in each
 * row.
 */
package com.solrinor.school2015.main.a_everyday.teacher.cheng_ji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class ClassItem extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results_inquiry_item);
        // The views are looked up by id here, so this must run after setContentView.
        initViews();
    }

    String className;
    String[] subjects;
    String classCode;
    /**
     * Sent as cpage; the query click puts it back to 1 before asking for a fresh result set.
     */
    int page = 1;
    /**
     * Set true after each delivered page of rows (code 200) and false when the server reports no
     * more (code 1000).
     */
    boolean hasMore = false;
    /**
     * Index into examList of the chosen exam; queryResults reads examList at this index.
     */
    int selectedIndex = -1;

    View dialogView;
    Dialog dialog;
    ListView subjectListView;
    GridView gridView;
    LinearLayout noDataView;
    EditText nameEdit;
    CustomListView resultList;
    TextView countView, queryView;

    ResultAdapter resultAdapter;
    ResultHandler resultHandler = new ResultHandler();

    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    ArrayList<Bundle> examList = new ArrayList<Bundle>();
    /**
     * Maps each subject's grid position to its checked state; SubjectAdapter draws from it and
     * queryResults turns it into the kc parameter.
     */
    @SuppressLint("UseSparseArrays") HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
    /**
     * Each row map carries "mc", the row's title, and "kclist", a list of strings shown in the
     * row's grid.
     */
    ArrayList<HashMap<String, Object>> resultItems = new ArrayList<HashMap<String, Object>>();

    private void initViews() {
        // Placeholder shown as a list header while there are no result rows; updateHeader adds and
        // removes it.
        noDataView = (LinearLayout) getLayoutInflater().inflate(R.layout.no_view, null);
        noDataView.setBackgroundResource(R.color.write);

        subjects = getResources().getStringArray(R.array.kcmc);
        // Every position is seeded false because SubjectAdapter and queryResults unbox
        // checkedMap.get(i); a missing key would return null and throw a NullPointerException.
        for (int i = 0; i < subjects.length; i++) {
            checkedMap.put(i, false);
        }

        classCode = getIntent().getStringExtra("zzbh");
        className = getIntent().getStringExtra("zzmc");
        ((ImageButton) findViewById(R.id.back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.textview)).setText(className);
        countView = (TextView) findViewById(R.id.tv_count);
        countView.setOnClickListener(this);
        queryView = (TextView) findViewById(R.id.tv_query);
        queryView.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.et_name);
        resultList = (CustomListView) findViewById(R.id.lv_mingci);
        resultAdapter = new ResultAdapter();
        // The placeholder header is attached before setAdapter, which older Android list views
        // require for addHeaderView.
        resultList.addHeaderView(noDataView);
        resultList.setDivider(getResources().getDrawable(R.drawable.divider_false));
        resultList.setDividerHeight(1);
        resultList.setAdapter(resultAdapter);
        resultList.setonRefreshListener(new ClassItemPagingListener(this));
        gridView = (GridView) findViewById(R.id.gridview);
        SubjectAdapter subjectAdapter = new SubjectAdapter();
        gridView.setAdapter(subjectAdapter);
        gridView.setOnItemClickListener(new CheckItemClickListener(this));
    }

    /**
     * Shows the loading dialog; a successful reply arrives in ResultHandler as code 100 carrying
     * the exam bundles.
     */
    private void requestExamList() {
        LoadingDialogHelper.showDialog(this);

        // 请求考试项目列表
        StringBuffer sb = new StringBuffer();
        sb.append(getResources().getString(R.string.http_ip));
        sb.append("CjJsServlet.hlxy?method=HlxygetAllKsxmList");
        sb.append("&zzbh=");
        sb.append(classCode);
        sb.append("&hlxytj=");
        sb.append(AppSession.getInstance().getRosterId());
        sb.append("&hlxylx=");
        sb.append(AppSession.getInstance().getUserType());

        String url = sb.toString();
        new JsonResponseParser(null, this, url, "getResultsInquiryProjectList",
                resultHandler).start();
    }

    /**
     * Empty count view text is taken to mean no exam has been picked, so examList is only indexed
     * at selectedIndex once that text is set.
     */
    final void queryResults() {
        if (!"".equals(countView.getText())) {
            ArrayList<Integer> temp = new ArrayList<Integer>();
            // Collects 1-based positions of checked subjects; with positions 0 and 2 checked, temp
            // is [1, 3], its toString is "[1, 3]", and stripping the brackets gives kc "1, 3".
            for (int i = 0; i < checkedMap.size(); i++) {
                if (checkedMap.get(i)) {
                    temp.add((i + 1));
                }
            }
            String str = temp.toString();
            String kc = str.substring(1, str.length() - 1);
            LoadingDialogHelper.showWaitDialog(this);
            StringBuffer sb = new StringBuffer();
            sb.append(getResources().getString(R.string.http_ip));
            sb.append("CjJsServlet.hlxy?method=HlxygetAllKskcMCList&hlxytj=");
            sb.append(AppSession.getInstance().getRosterId());
            sb.append("&hlxylx=");
            sb.append(AppSession.getInstance().getUserType());
            sb.append("&ksbh=");
            sb.append(examList.get(selectedIndex).getString("ksbh"));
            sb.append("&zzbh=");
            sb.append(classCode);
            sb.append("&kc=");
            sb.append(kc);
            sb.append("&cpage=" + page);
            sb.append("&xm=");
            try {
                // The name is encoded twice: "a b" becomes "a+b" after the first pass and "a%2Bb"
                // after the second, so the filter text never leaves a literal space in the URL.
                sb.append(URLEncoder.encode(URLEncoder.encode(nameEdit.getText().toString(),
                        "UTF-8"), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Removing spaces turns the list separators in kc into plain commas, e.g. "1, 3"
            // becomes "1,3".
            String url = sb.toString().replace(" ", "");
            new JsonResponseParser(null, this, url,
                    "getClassItemQueryList", resultHandler).start();
        } else {
            Toast.makeText(this, "请选择考试项目", 1000).show();
            // Stops the list's pull-to-load state, since no request will reach the handler to do
            // it.
            resultList.finishLoadMore();
        }
    }

    /**
     * Builds a new dialog on every call; its content is sized to the screen width minus 100 pixels
     * by half the screen height, e.g. 980 by 960 on a 1080 by 1920 display.
     */
    private void showSubjectDialog() {
        dialogView = getLayoutInflater().inflate(R.layout.create_count_dialog, null);
        subjectListView = (ListView) dialogView.findViewById(R.id.lv_count);
        ((ImageButton) dialogView.findViewById(R.id.dialog_back)).setOnClickListener(this);
        ExamAdapter examAdapter = new ExamAdapter();
        subjectListView.setAdapter(examAdapter);
        subjectListView.setOnItemClickListener(new PopupItemClickListener(this));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        dialog = new Dialog(this, R.style.MyDialogStyle);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(screenWidth - 100, screenHeight / 2));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Keeps the placeholder and divider in step with the data: the checks treat two headers as
     * meaning the placeholder is attached, so with rows it is removed, and with none it is added
     * back only when missing, avoiding a duplicate header.
     */
    public void updateHeader() {
        if (resultItems.size() > 0) {
            if (resultList.getHeaderViewsCount() == 2) {
                resultList.removeHeaderView(noDataView);
                resultList.setDivider(getResources().getDrawable(R.drawable.divider_ture));
                resultList.setDividerHeight(1);
            }
        } else {
            if (resultList.getHeaderViewsCount() < 2) {
                resultList.addHeaderView(noDataView);
                resultList.setDivider(getResources().getDrawable(R.drawable.divider_false));
                resultList.setDividerHeight(1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tv_count:
                // The first tap fetches the exams and the dialog opens from the handler; later
                // taps reuse the cached list without a request.
                if (examList.size() <= 0) {
                    requestExamList();
                } else {
                    showSubjectDialog();
                }
                break;

            case R.id.tv_query:
                // A new query starts from page one with an empty list, and the header switches to
                // the placeholder before the request goes out.
                page = 1;
                resultItems.clear();
                resultAdapter.notifyDataSetChanged();
                updateHeader();
                queryResults();
                break;

            case R.id.dialog_back:
                dialog.dismiss();
                break;

            case R.id.bt_yes:
                dialog.dismiss();
                break;

            case R.id.bt_no:
                dialog.dismiss();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    class ResultHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Whatever the code, the loading dialog is dismissed and the list's load-more state is
            // ended first.
            super.handleMessage(msg);
            int what = msg.what;
            LoadingDialogHelper.dismissDialog();
            resultList.finishLoadMore();
            if (what == 100) {
                // 请求成功
                examList = (ArrayList<Bundle>) msg.obj;
                // A reply after the user has left opens no dialog on the finishing screen.
                if (examList.size() > 0 && !isFinishing()) {
                    showSubjectDialog();
                }
            } else if (what == 200) {
                // Rows are appended rather than replaced, so each further page extends the rows
                // already shown.
                for (HashMap<String, Object> item : (ArrayList<HashMap<String, Object>>) msg.obj) {
                    resultItems.add(item);
                }
                hasMore = true;
                updateHeader();
                resultAdapter.notifyDataSetChanged();
            } else if (what == 1000) {
                // Code 1000 means no rows came back; the header is rechecked so an empty result
                // shows the placeholder.
                hasMore = false;
                updateHeader();
                resultAdapter.notifyDataSetChanged();
            } else if (what == 2000) {
                // 服务器无响应
                Toast.makeText(ClassItem.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
                System.out.println("=====服务器无响应=====");
            } else if (what == 3000) {
                // 无网络
                Toast.makeText(ClassItem.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
                System.out.println("=====无网络=====");
            }
        }
    }

    /**
     * Caches the row's title and nested grid so recycled rows skip findViewById.
     */
    final class ResultViewHolder {
        TextView titleText;
        MyGridView courseGrid;
    }

    final class ExamViewHolder {
        TextView nameText;
        TextView dateText;
    }

    final class SubjectViewHolder {
        CheckBox checkBox;
    }

    /**
     * Draws one checkbox per subject name from the string array, in array order, so grid position
     * matches the checkedMap key.
     */
    class SubjectAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return subjects != null ? subjects.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return subjects != null ? subjects[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SubjectViewHolder holder;
            if (convertView == null) {
                holder = new SubjectViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.lv_subject_item, null);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
                convertView.setTag(holder);
            } else {
                holder = (SubjectViewHolder) convertView.getTag();
            }
            // State is read from checkedMap rather than kept in the view, because a recycled view
            // still holds the previous position's check mark.
            holder.checkBox.setChecked(checkedMap.get(position));
            holder.checkBox.setText("  " + subjects[position]);
            return convertView;
        }
    }

    /**
     * Lists the fetched exams in the picker dialog, showing each bundle's "ksmc" and "ksrq"
     * strings.
     */
    class ExamAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return examList != null ? examList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return examList != null ? examList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ExamViewHolder holder;
            if (convertView == null) {
                holder = new ExamViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.lv_count_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_ksmc);
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_ksrq);
                convertView.setTag(holder);
            } else {
                holder = (ExamViewHolder) convertView.getTag();
            }
            holder.nameText.setText(examList.get(position).getString("ksmc"));
            holder.dateText.setText(examList.get(position).getString("ksrq"));
            return convertView;
        }
    }

    /**
     * Overwritten on every ResultAdapter bind, so it only holds the list of the row bound last.
     */
    ArrayList<String> courseNames = new ArrayList<String>();

    /**
     * Binds each result map to a row: "mc" goes to the title and "kclist" feeds a fresh
     * CourseScoreAdapter for the row's grid.
     */
    class ResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return resultItems != null ? resultItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return resultItems != null ? resultItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ResultViewHolder holder;
            if (convertView == null) {
                holder = new ResultViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.lv_chengjilist_item, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_mc);
                holder.courseGrid = (MyGridView) convertView.findViewById(R.id.mgv);
                convertView.setTag(holder);
            } else {
                holder = (ResultViewHolder) convertView.getTag();
            }
            HashMap<String, Object> hashMap = resultItems.get(position);
            String name = (String) hashMap.get("mc");
            holder.titleText.setText(name);
            // The list is taken from the stored row map, so the padding below changes that map's
            // own list.
            courseNames = (ArrayList<String>) resultItems.get(position).get("kclist");
            // An odd count is padded with one blank so the grid gets an even number of cells; e.g.
            // three entries become four, and since the stored list is changed, rebinding the row
            // finds four and adds nothing.
            if (courseNames.size() % 2 == 1) {
                courseNames.add("");
            }
            // A new adapter is made per bind because each row has its own course list.
            CourseScoreAdapter courseScoreAdapter = new CourseScoreAdapter(courseNames);
            holder.courseGrid.setAdapter(courseScoreAdapter);
            return convertView;
        }
    }

    /**
     * Shows a row's course strings, one cell per string, in list order.
     */
    class CourseScoreAdapter extends BaseAdapter {

        ArrayList<String> courses;

        public CourseScoreAdapter(ArrayList<String> courses) {
            this.courses = courses;
        }

        @Override
        public int getCount() {
            return courses.size();
        }

        @Override
        public Object getItem(int position) {
            return courses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call and convertView is ignored, which is why the
            // view-holder lint warning is suppressed.
            View view = getLayoutInflater().inflate(R.layout.chengji_gridview_item, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_kccj);
            textView.setText(courses.get(position));
            // The first two cells, positions 0 and 1, are coloured with chengji_blue and all later
            // cells with heise.
            if (position != 0 && position != 1) {
                textView.setTextColor(getResources().getColor(R.color.heise));
            } else {
                textView.setTextColor(getResources().getColor(R.color.chengji_blue));
            }
            return view;
        }
    }
}
