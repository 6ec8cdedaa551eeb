/*
 * Renders one ranking row per Bundle in its RankDialog's rankItems list, using that dialog's
 * inflater and its tjCount to choose the second label. Rows read the list's current contents
 * whenever the list view redraws.
 */
package com.solrinor.school2015.main.video.ting_ji_shu_zi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;

// 记忆排名适配器
class RankDialogAdapter extends BaseAdapter {
    /**
     * The owning dialog supplies the data, the inflater and the display mode, so this adapter
     * keeps no data of its own.
     */
    final RankDialog rankDialog;

    RankDialogAdapter(RankDialog rankDialog) {
        super();
        this.rankDialog = rankDialog;
    }

    @Override
    public int getCount() {
        return rankDialog.rankItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rankDialog.rankItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because the rows have no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankDialog.DialogItemHolder holder = null;
        // Recycles rows: the four child views are looked up once per inflated row and kept in the
        // tag.
        if (convertView == null) {
            // Written as rankDialog.new because DialogItemHolder is an inner class and needs an
            // enclosing RankDialog.
            holder = rankDialog.new DialogItemHolder();
            convertView = rankDialog.inflater.inflate(R.layout.create_end_dialog_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_yhnc);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.scoreView = (TextView) convertView.findViewById(R.id.tv_defen);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_yhtx);
            convertView.setTag(holder);
        } else {
            holder = (RankDialog.DialogItemHolder) convertView.getTag();
        }
        holder.nameView.setText(rankDialog.rankItems.get(position).getString("yhnc"));
        // 更新时间
        if (rankDialog.tjCount == 1) {
            holder.timeView.setText("耗时(秒):" + rankDialog.rankItems.get(position).getString("time"));
        } else {
            holder.timeView.setText("难度:" + rankDialog.rankItems.get(position).getString("time") + "个数字");
        }
        holder.scoreView.setText("得分:" + rankDialog.rankItems.get(position).getString("df"));
        String url = rankDialog.rankItems.get(position).getString("yhtx");
        // Called on every bind, including recycled views, so a reused row gets this entry's avatar
        // URL and not the previous one.
        ImageLoader.getInstance().displayImage(url, holder.avatarView);
        return convertView;
    }
}
