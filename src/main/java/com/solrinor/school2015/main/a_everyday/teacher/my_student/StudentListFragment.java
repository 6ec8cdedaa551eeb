/*
 * Shows organisations as groups of an expandable list and loads a group's students on demand when
 * it is clicked. Replies arrive on the static DataHandler: code 20000 delivers the groups, 30000
 * the students for the group held in loadingGroupIndex, and 200 a downloaded avatar's local path.
 * Only one student request runs at a time, since loadingGroupIndex keeps the clicked group until
 * any reply other than 200 sets it back to -1. After students arrive, avatars that are missing
 * locally are fetched by AvatarDownloadTask, and those found on disk go straight into avatarPaths.
 * getChildView reads avatarPaths to show a picture or the default head.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_student;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我带课的，学生Fragment
 */
public class StudentListFragment extends Fragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {


    View rootView;
    /**
     * 组ListView
     */
    private ExpandableListView listView;
    /**
     * 组标题列表
     */
    private List<NoticeItem> groups;
    /**
     * 子列表的数据项列表
     */
    private List<List<NoticeItem>> childLists;
    StudentExpandableAdapter adapter;    //适配器
    List<NoticeItem> students;     //学生列表
    int groupIndex;    //组下标
    /**
     * -1 means no student request is pending. Any other value is the group whose list a 30000
     * reply fills.
     */
    int loadingGroupIndex = -1;    //正在请求学生的组下标
    /**
     * Keyed by the avatar name from NoticeItem.getAvatar; each value is a local file path.
     */
    HashMap<String, String> avatarPaths = new HashMap<String, String>();   //存放头像地址的集合
    /**
     * This is built once, at construction, from the school code current at that moment.
     */
    String avatarDir = "/tx/" + AppSession.getInstance().getSchoolCode() + "/"; //接口头像目录
    /**
     * Local avatars are stored as this directory plus the avatar name.
     */
    String localAvatarDir = "/sdcard/hlxy/tx/";//本地头像目录

    /**
     * Static so that request code can post to it. Each new fragment replaces it.
     */
    static DataHandler handler;
    Context context;
    LayoutInflater inflater;

    public StudentListFragment(Context context) {
        this.context = context;
        handler = new DataHandler();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the same handler as getSharedHandler.
     */
    public static Handler getHandler() {
        return handler;
    }

    /**
     * 获取当前Fragment的Handler
     *
     * @return 当前Fragment的Handler
     */
    public static Handler getSharedHandler() {
        return handler;
    }

    /**
     * 下载学生头像
     */
    private void downloadAvatars() {
        // Goes over the students from the latest 30000 reply. With school code S and avatar
        // "x.jpg", a missing "/sdcard/hlxy/tx/x.jpg" starts a download of "/tx/S/x.jpg", whose
        // path arrives later as a 200 message. An existing file is recorded in avatarPaths at
        // once.
        for (int i = 0; i < students.size(); i++) {
            String avatarName = students.get(i).getAvatar();
            String localPath = localAvatarDir + avatarName;
            if (!new File(localPath).exists()) {
                new AvatarDownloadTask(avatarDir + avatarName, localAvatarDir, avatarName).start();    //不存在，下载
            } else {
                System.out.println("============本地存在" + i);
                avatarPaths.put(avatarName, localAvatarDir + avatarName);   //添加到头像路径集合
            }
        }
    }

    // 初始化数据和列表视图
    public void initList() {
        // Starts groups and childLists empty. This runs from onCreateView, so a recreated view
        // drops loaded groups until the next 20000 reply.
        groups = new ArrayList<NoticeItem>();
        childLists = new ArrayList<List<NoticeItem>>();
        listView = (ExpandableListView) rootView.findViewById(R.id.expendlist);
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);
        adapter = new StudentExpandableAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPosition, int childPosition, long id) {
        // The tapped student's parent id, parent name, roster id and name are passed as extras to
        // MainstudentxiaozhitiaoActivity.
        String jzbh = childLists.get(groupPosition).get(childPosition).getParentId();   //家长编号
        String jzxm = childLists.get(groupPosition).get(childPosition).getParentName();   //家长姓名
        String hmcbh = childLists.get(groupPosition).get(childPosition).getRosterId();
        String xm = childLists.get(groupPosition).get(childPosition).getName();    //姓名
        System.out.println("===++++++++++++++++++++++++++"+jzbh);
        Intent intent = new Intent(context, MainstudentxiaozhitiaoActivity.class);
        intent.putExtra("jzbh", jzbh);
        intent.putExtra("jzxm", jzxm);
        intent.putExtra("hmcbh", hmcbh);
        intent.putExtra("xm", xm);
        startActivity(intent);
        // Returning false leaves the click unconsumed, so the list's default handling still runs.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chuandigridview, null);
        initList();
        return rootView;
    }

    @Override
    public boolean onGroupClick(ExpandableListView arg0, View arg1, int groupPosition, long id) {
        groupIndex = groupPosition;
        //初始化数据准备
        for (int i = 0; i < groups.size(); i++) {
            childLists.add(new ArrayList<NoticeItem>());
        }
        adapter.notifyDataSetChanged();
        //请求数据
        if (childLists.get(groupPosition).size() == 0 && loadingGroupIndex == -1) {
            loadingGroupIndex = groupPosition;
            LoadingDialogHelper.showDialog(context);
            // Asks for the students of the clicked group's org id. Spaces are then stripped from
            // the whole URL.
            String url = getResources().getString(R.string.http_ip) + "WodexsServlet.hlxy?method=HlxygetJzListByZzbh"
                    + "&zzbh=" + groups.get(groupPosition).getOrgId()
                    + "&hlxytj=" + AppSession.getInstance().getRosterId()
                    + "&hlxylx=" + "1";
            url = url.toString().replace(" ", "");
            // The reply reaches this fragment's handler, where code 30000 adds the students to
            // loadingGroupIndex's list.
            JsonResponseParser jsonParser = new JsonResponseParser(LoginActivity.getConnectivityManager(), context, url, "laqvxueshengzuzhi", handler);
            jsonParser.start();
        }
        // Returning false lets the list expand or collapse the group itself.
        return false;
    }

    // 群组数据适配器
    class StudentExpandableAdapter extends BaseExpandableListAdapter {
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childLists != null ? childLists.get(groupPosition).get(childPosition) : null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.xs_zidanxiang, null);
                childViewHolder = new ChildViewHolder();
                childViewHolder.parentNameText = (TextView) convertView.findViewById(R.id.txtjiazhang);
                childViewHolder.studentNameText = (TextView) convertView.findViewById(R.id.txtxuesheng);
                childViewHolder.avatar = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            //为控件赋值
            childViewHolder.parentNameText.setText(childLists.get(groupPosition).get(childPosition).getParentName());
            childViewHolder.studentNameText.setText(childLists.get(groupPosition).get(childPosition).getName());
            String path = avatarPaths.get(childLists.get(groupPosition).get(childPosition).getAvatar());
            System.out.println("===============" + path);
            // The default head is set first because a recycled row may still show another
            // student's picture. It is replaced only when a local path is known.
            childViewHolder.avatar.setImageResource(R.drawable.nohead);
            if (path != null) {
                // The path is a plain file path with no scheme.
                Uri uri = Uri.parse(path);
                childViewHolder.avatar.setImageURI(uri);
            }
            return convertView;
        }

        class ChildViewHolder {
            public TextView parentNameText;
            public TextView studentNameText;
            public ImageView avatar;
        }


        @Override
        public int getChildrenCount(int groupPosition) {
            return childLists != null ? childLists.get(groupPosition).size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // An index out of range yields null here instead of an exception.
            try {
                return groups != null ? groups.get(groupPosition) : null;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public int getGroupCount() {
            return groups != null ? groups.size() : 0;//分组总数
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fudanxiang, null);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.titleText = (TextView) convertView.findViewById(R.id.txt);
                groupViewHolder.studentCountText = (TextView) convertView.findViewById(R.id.txtxueshengrenshu);
                groupViewHolder.parentCountText = (TextView) convertView.findViewById(R.id.txtjiazhangrenshu);
                groupViewHolder.imageView = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            // The expanded icon is set first and replaced by the collapsed one when needed,
            // because a recycled row may carry either.
            groupViewHolder.imageView.setBackgroundResource(R.drawable.zhankai);
            groupViewHolder.titleText.setText(groups.get(groupPosition).getOrgName());    //组织机构名字
            groupViewHolder.studentCountText.setText(groups.get(groupPosition).getStudentCount());   //学生人数
            groupViewHolder.parentCountText.setText(groups.get(groupPosition).getParentCount());   //家长人数
            if (!isExpanded) {
                groupViewHolder.imageView.setBackgroundResource(R.drawable.guanbi);
            }
            return convertView;
        }

        class GroupViewHolder {
            public TextView titleText;
            public TextView studentCountText;
            public TextView parentCountText;
            public ImageView imageView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions; this promises the list that they stay stable.
            return true;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }
    }

    /**
     * Applies request results to the views on the thread that constructed the fragment. Every
     * message first closes the loading dialog.
     */
    class DataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoadingDialogHelper.dismissDialog();
            // Any reply but an avatar's (200) ends the pending student request.
            int loadedGroup = loadingGroupIndex;
            if (msg.what != 200)
                loadingGroupIndex = -1;
            switch (msg.what) {
                case 20000: {    //获取教师组织
                    // Replaces the group list by reference. A toast is shown instead of a redraw
                    // when no adapter exists yet.
                    groups = (List<NoticeItem>) msg.obj;
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    else
                        Toast.makeText(context, R.string.shibei, Toast.LENGTH_SHORT).show();
                }
                break;
                case 30000: {    //获取学生信息
                    if (adapter != null) {
                        // Only parent name, name, parent id, roster id and avatar are copied into
                        // new items, which go under the group that was requested.
                        students = (List<NoticeItem>) msg.obj;
                        int size = students.size();
                        for (int i = 0; i < size; i++) {
                            NoticeItem ni = new NoticeItem();
                            ni.setParentName(students.get(i).getParentName());
                            ni.setName(students.get(i).getName());
                            ni.setParentId(students.get(i).getParentId());
                            ni.setRosterId(students.get(i).getRosterId());
                            ni.setAvatar(students.get(i).getAvatar());
                            childLists.get(loadedGroup).add(ni);
                        }

                        adapter.notifyDataSetChanged();
                        // Collapsing and then expanding makes the group show again, open with its
                        // new children.
                        listView.collapseGroup(loadedGroup);
                        listView.expandGroup(loadedGroup);

                        //下载头像
                        if (students.size() > 0)
                            downloadAvatars();
                    }
                }
                break;
                case 200:    //头像下载完毕
                    // The bundle carries the avatar name and its local path. Mapping them and
                    // redrawing lets every row with that avatar show it.
                    Bundle data = msg.getData();
                    avatarPaths.put(data.getString("name"), data.getString("path"));
                    System.out.println("==============================================看下图片数量" + avatarPaths.size());
                    adapter.notifyDataSetChanged();
                    break;
                // 2000 and 3000 only show a toast after the shared reset above.
                case 2000: {
                    Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
                    System.out.println("=====服务器无响应=====");
                }
                break;
                case 3000: {
                    Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
                    System.out.println("=====无网络=====");
                }
                break;
            }
        }
    }
}
