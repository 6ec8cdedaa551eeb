/*
 * Shows one follow's details: a header with the xm, zz, avgdj rating and tx avatar values, and a
 * list of entries below it, each with its own comment rows and follower rows. onCreate reads the
 * bgzr and gzbh extras and calls loadDetail, whose JsonResponseParser posts the parsed map to the
 * static DetailHandler; the handler fills the header, stores the three lists and rebinds
 * DetailAdapter. A row's share button sends HlxyGtgz and reloads the detail on reply. A missing
 * avatar file is fetched by AvatarLoader, whose message 900 redraws the head image.
 */
package com.solrinor.school2015.main.a_everyday.teacher.guan_zhu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.RefreshableView;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *@Description: 关注详情界面
 */
public class GuanzhuXqActivity extends Activity implements OnClickListener {

	ListView listView;
	DetailAdapter adapter;
	/**
	 * One map per list row, from the reply's "list"; getView reads commentLists and followerLists
	 * at the same position, so they must be at least as long as infoList.
	 */
	ArrayList<HashMap> infoList;
	/**
	 * Scratch references to the sublists of the row being bound, reassigned on each getView call.
	 */
	ArrayList<HashMap> commentList;
	ArrayList<HashMap> followerList;
	ArrayList<ArrayList> commentLists;
	ArrayList<ArrayList> followerLists;

	TextView clickedView;
	/**
	 * Last parsed detail reply; case 900 reads its tx value again, so message 46 must have filled
	 * it before an avatar download finishes.
	 */
	HashMap<String, Object> detailMap = new HashMap<String, Object>();

	RefreshableView refreshableView;
	/**
	 * Set in onClick before the HlxyGtgz request; message 48 reads it to choose the toast, true
	 * meaning a cancel was sent.
	 */
	boolean isShared ;
	/**
	 * introLayout, shareLayout and the row TextViews below are overwritten by every getView call,
	 * so they point at the last row bound.
	 */
	LinearLayout introLayout;
	LinearLayout shareLayout;
	LinearLayout topLayout;

	TextView introText;
	TextView contentText;
	TextView followCountText;
	TextView cancelButton;
	TextView shareButton;
	RatingBar ratingBar;
	ImageView headImage;
	TextView nameText;
	TextView titleText;

	LinearLayout noDataLayout;
	View noDataHeader;
	View dividerView;
	ImageButton backButton;

	/**
	 * followerId and followId come from the bgzr and gzbh extras and are appended to the detail
	 * URL by loadDetail and DetailRefreshListener.
	 */
	String followerId;
	/**
	 * File name from the reply's tx, resolved against the image directory; AvatarLoader uses it
	 * both as the remote file name and as the local name.
	 */
	String avatarPath;
	String followId;
	
	int followState;
	int position;
	boolean hasLoaded = false;

	/**
	 * Static so AvatarDownloadCallback and DetailRefreshListener can post to it; each onCreate
	 * replaces it, so messages reach the most recently created instance.
	 */
	static DetailHandler messageHandler;
	
	ConnectivityManager connectivityManager;
	
	public static Handler getHandler() {
		return messageHandler;
	}
	
	/**
	 * The dialog shown here is dismissed by the next message DetailHandler receives; the FTP
	 * transfer runs on a new thread so the UI thread is not blocked.
	 */
	private void loadAvatar(){
		LoadingDialogHelper.showDialog(this);
		new Thread(new AvatarLoader(this)).start();
	}

	/**
	 * Resolves the image directory and the directory joined with name to canonical paths, which
	 * removes ".." segments, and accepts the name only if the result lies inside the directory.
	 * Example: with directory /img/, "a.png" gives /img/a.png and passes, while "../x.png" gives
	 * /x.png and fails. An IOException counts as outside.
	 */
	private static boolean isInImageDirectory(String name) {
		try {
			String dir = String.valueOf(LoginActivity.getImageDirectory());
			String basePath = new File(dir).getCanonicalPath();
			String targetPath = new File(dir + name).getCanonicalPath();
			// Appending the separator keeps a sibling such as /img2/a.png from matching base /img,
			// and rejects the directory itself.
			return targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		this.followerId = intent.getStringExtra("bgzr");
		this.followId = intent.getStringExtra("gzbh");
		// The handler must exist before loadDetail starts a request that posts to it.
		messageHandler = new DetailHandler();
		setContentView(R.layout.activity_guanzhu_xq);
		connectivityManager =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE) ;
		listView = (ListView) findViewById(R.id.listview);
		noDataHeader = LayoutInflater.from(this).inflate(R.layout.no_view,
				null);
		noDataLayout = (LinearLayout) noDataHeader.findViewById(R.id.noview);
		// The no-data header is added before setAdapter, which older Android versions require for
		// header views; DetailHandler removes it once rows arrive.
		listView.addHeaderView(noDataLayout);

		adapter = new DetailAdapter();
		listView.setAdapter(adapter);
		topLayout = (LinearLayout) findViewById(R.id.layout_top);
		dividerView = (View) findViewById(R.id.view);
		backButton = (ImageButton) findViewById(R.id.info_back);
		backButton.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.name);
		titleText = (TextView) findViewById(R.id.zz);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		headImage = (ImageView) findViewById(R.id.head);
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(new DetailRefreshListener(this),0);
		loadDetail();
	
	}


	/**
	 * 根据关注人和关注编号从服务端后台取出数据并显示
	 */
	public void loadDetail() {
		LoadingDialogHelper.showDialog(this);
		// hmcbh and hlxytj both carry the roster id; yhlx and hlxylx both carry the user type.
		String httpUrl = this.getResources().getString(R.string.http_ip)
				+ "TbgzServlet.hlxy?method=HlxyGuanzhuxq1&hmcbh="
				+ AppSession.getInstance().getRosterId()
				+ "&yhlx="
				+ AppSession.getInstance().getUserType()
				+ "&hlxytj="
				+ AppSession.getInstance().getRosterId()
				+ "&hlxylx="
				+ AppSession.getInstance().getUserType()
				+ "&bgzr=" + this.followerId
				+ "&gzbh=" + this.followId;
		// Spaces are stripped from the whole URL, including from the session and intent values,
		// rather than percent-encoded; other characters are sent unchanged.
		httpUrl = httpUrl.toString().replace(" ", "");
		// DetailHandler's case 46 expects the parsed map to hold xm, zz, avgdj, tx, list, xqlists
		// and jsxqlists.
		JsonResponseParser jsp = new JsonResponseParser(connectivityManager,this,
				httpUrl, "HlxyGuanzhuxq", messageHandler);
		jsp.start();

	}

	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		 getMenuInflater().inflate(R.menu.guanzhu_xq, menu);
		 return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
		return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * getCount returns 0 until case 46 assigns infoList, and that case assigns commentLists and
	 * followerLists in the same call, before the rebind.
	 */
	class DetailAdapter extends BaseAdapter {
		final GuanzhuXqActivity activity = GuanzhuXqActivity.this;

		@Override
		public int getCount() {
			return infoList != null ? infoList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return infoList != null ? infoList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are filled on every call, whether the view is freshly inflated or recycled.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.gzxq_item,
						null);
			}
				introLayout = (LinearLayout) convertView
						.findViewById(R.id.layout_jianjie);
				shareLayout = (LinearLayout) convertView
						.findViewById(R.id.layout_gtgzjs);
				// The tags keep each layout's own child count, so only rows added here are cleared.
				if (introLayout.getTag() == null)
					introLayout.setTag(Integer.valueOf(introLayout.getChildCount()));
				if (shareLayout.getTag() == null)
					shareLayout.setTag(Integer.valueOf(shareLayout.getChildCount()));
				// On a fresh view the base equals the child count, so nothing is removed; on a
				// recycled view the rows added for the previous position are dropped. Example: a
				// layout inflated with 2 children stores tag 2; after 3 comments it has 5, and the
				// next bind removes children 2 to 4.
				int introBase = (Integer) introLayout.getTag();
				introLayout.removeViews(introBase, introLayout.getChildCount() - introBase);
				int shareBase = (Integer) shareLayout.getTag();
				shareLayout.removeViews(shareBase, shareLayout.getChildCount() - shareBase);

				System.out.println(position);
				commentList = commentLists.get(position);
				followerList = followerLists.get(position);

				// Each comment map needs non-null gznr and gzrq entries, since toString is called
				// on them.
				for (int i = 0; i < commentList.size(); i++) {
					View introView = getLayoutInflater().inflate(
							R.layout.gzjianjie_item, null);
					TextView introText = (TextView) introView
							.findViewById(R.id.jianjie);
					TextView introDateText = (TextView) introView
							.findViewById(R.id.jianjierq);
					introText.setText("    "
							+ commentList.get(i).get("gznr").toString());
					introDateText.setText("    "
							+ commentList.get(i).get("gzrq").toString());
					introText.setTag(Integer.valueOf(i));
					introLayout.addView(introView);
				}

				// Each follower map needs non-null xm, gzrq and gznr entries.
				for (int i = 0; i < followerList.size(); i++) {
					View followerView = getLayoutInflater().inflate(
							R.layout.gtgzxq_item, null);
					TextView followName = (TextView) followerView
							.findViewById(R.id.gtgz_name);
					TextView followDate = (TextView) followerView
							.findViewById(R.id.gtgz_rq);
					TextView followContent = (TextView) followerView
							.findViewById(R.id.gtgz_nr);
					followName.setText(followerList.get(i).get("xm")
							.toString());
					followDate.setText(followerList.get(i).get("gzrq")
							.toString());
					followContent.setText("    "
							+ followerList.get(i).get("gznr").toString());
					shareLayout.addView(followerView);
				}
				cancelButton = (TextView) convertView.findViewById(R.id.qxgz);
				shareButton = (TextView) convertView.findViewById(R.id.gtgz);
				// The cancel button carries the bare row position, while the share button below
				// carries a Bundle with position and isgtgz that onClick reads.
				cancelButton.setTag(Integer.valueOf(position));
				contentText = (TextView) convertView
						.findViewById(R.id.guanzhuneirong);
				followCountText = (TextView) convertView
						.findViewById(R.id.guanzhurenshu);
				introText = (TextView) convertView.findViewById(R.id.jianjie);

				if (infoList != null) {

					// An ifgtgz of 1 makes the button offer to cancel sharing; any other value
					// offers to share.
					followState = Integer.parseInt(infoList.get(position)
							.get("ifgtgz").toString());
					System.out.println("--------mapmapmapmapmapmap---------"
							+ followState);

					if (followState == 1) {
						shareButton.setText("取消分享");
					} else {
						shareButton.setText("分享关注");
					}
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					bundle.putInt("isgtgz", followState);
					shareButton.setTag(bundle);

					contentText.setText(infoList.get(position).get("dmmc")
							.toString());
					// The count line appears only when gzlxnum is above 0, e.g. 3 puts 3 into the
					// text; the else branch hides it again on recycled views.
					if (Integer.parseInt(infoList.get(position).get("gzlxnum")
							.toString()) > 0) {
						followCountText.setVisibility(View.VISIBLE);
						followCountText.setText("(还有"+
								infoList.get(position).get("gzlxnum")
										+ "位老师共同关注)");
					} else {
						followCountText.setVisibility(View.GONE);
					}
				}

			cancelButton
					.setOnClickListener(new GuanzhuClickListener(this));

			// Share clicks go to the activity's onClick, which recognises them by the gtgz view
			// id.
			shareButton.setOnClickListener(GuanzhuXqActivity.this);

			return convertView;
		}

	}

	/**
	 * The Bundle read here was set at bind time, so isgtgz reflects the data as of the last
	 * rebind.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_back:
			GuanzhuXqActivity.this.finish();
			break;
		case R.id.gtgz:
			clickedView = (TextView) v;
			Bundle tag = (Bundle) clickedView.getTag();
			int isgtgz = tag.getInt("isgtgz");
			position = tag.getInt("position");
			
			// isgtgz 1 sends type=0, any other value sends type=1; both send the row's gzlx and
			// gzbh to HlxyGtgz, and DetailHandler's case 48 reports the result and reloads.
			if (isgtgz == 1) {
				isShared = true;
				String httpUrl = GuanzhuXqActivity.this.getResources()
						.getString(R.string.http_ip)
						+ "TbgzServlet.hlxy?method=HlxyGtgz&hmcbh="
						+ AppSession.getInstance().getRosterId()
						+ "&yhlx="
						+ AppSession.getInstance().getUserType()
						+ "&hlxytj="
						+ AppSession.getInstance().getRosterId()
						+ "&hlxylx="
						+ AppSession.getInstance().getUserType()
						+ "&gzlx="
						+ infoList.get(position).get("gzlx")
						+ "&gzbh="
						+ infoList.get(position).get("gzbh")
						+ "&type=" +0;
				httpUrl = httpUrl.toString().replace(" ", "");
				JsonResponseParser jsp = new JsonResponseParser(this.connectivityManager,
						GuanzhuXqActivity.this, httpUrl, "HlxyGtgz",
						messageHandler);
				jsp.start();

			} else {
				isShared = false;
				String httpUrl = GuanzhuXqActivity.this
						.getResources().getString(R.string.http_ip)
						+ "TbgzServlet.hlxy?method=HlxyGtgz&hmcbh="
						+ AppSession.getInstance().getRosterId()
						+ "&yhlx="
						+ AppSession.getInstance()
								.getUserType()
						+ "&hlxytj="
						+ AppSession.getInstance()
								.getRosterId()
						+ "&hlxylx="
						+ AppSession.getInstance()
								.getUserType()
						+ "&gzlx="
						+ infoList.get(position).get(
								"gzlx") + "&gzbh="
						+ infoList.get(position).get(
								"gzbh")
						+ "&type=" + 1;
				httpUrl = httpUrl.toString().replace(
						" ", "");
				JsonResponseParser jsp = new JsonResponseParser(
						this.connectivityManager,
						GuanzhuXqActivity.this, httpUrl,
						"HlxyGtgz", messageHandler);
				jsp.start();
			}
			break;
		}
	}
	
	/**
	 * Created in onCreate, so it runs on that thread. Every message, including codes with no case,
	 * dismisses the loading dialog and finishes any refresh before the switch.
	 */
	class DetailHandler extends Handler {

		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			refreshableView.finishRefreshing();
			
			switch (msg.what) {
			case 46:
				detailMap = (HashMap<String, Object>) msg.obj;
				nameText.setText(detailMap.get("xm").toString());
				titleText.setText("(" + detailMap.get("zz").toString() + ")");
				// avgdj must be an Integer; unboxed it sets the rating directly, e.g. 4 gives
				// rating 4.
				int score = (Integer) detailMap.get("avgdj");
				
				ratingBar.setRating(score);
				System.out.println(detailMap.get("tx").toString());
				
				avatarPath = detailMap.get("tx").toString();
					
				// A tx of "0" skips the avatar, as does a name resolving outside the image
				// directory. If the file is absent or cannot be decoded, decodeFile returns null
				// and loadAvatar fetches it.
				if(!"0".equals(avatarPath) && isInImageDirectory(avatarPath)){
					Bitmap bm = BitmapFactory.decodeFile(LoginActivity
							.getImageDirectory() + avatarPath);
					System.out.println("---------46----------"+LoginActivity.getImageDirectory()+avatarPath);
					if(bm!=null){
						BitmapDrawable bd = new BitmapDrawable(bm);

						// setBackground exists only from Jelly Bean onward; older versions use
						// setBackgroundDrawable.
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
							headImage.setBackground(bd);
						else
							headImage.setBackgroundDrawable(bd);
					}else{
						loadAvatar();
					}
					
				}
				
				
				
				// These casts assume the reply holds lists under these keys; infoList must be
				// non-null for the size check below.
				infoList = (ArrayList<HashMap>) detailMap.get("list");
				commentLists = (ArrayList<ArrayList>) detailMap.get("xqlists");
				followerLists = (ArrayList<ArrayList>) detailMap
						.get("jsxqlists");

				if ((infoList.size()) > 0) {
					listView.removeHeaderView(noDataHeader);
				} else {
					noDataLayout.setVisibility(View.VISIBLE);
				}
				// Setting the adapter again rebuilds every row.
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case 47://取消关注
				Toast.makeText(GuanzhuXqActivity.this, "取消关注成功！", Toast.LENGTH_SHORT).show();
				// Fetches the whole detail again so the list shows the server's state after the
				// cancel.
				loadDetail();
				break;
			case 48://分享关注(取消分享)
				// isShared true means type=0 was sent for a row whose ifgtgz was 1.
				if (isShared) {
					Toast.makeText(GuanzhuXqActivity.this, "取消分享成功！", Toast.LENGTH_SHORT)
							.show();
					
				} else {
					Toast.makeText(GuanzhuXqActivity.this, "分享关注成功！", Toast.LENGTH_SHORT)
							.show();
				}
				loadDetail();
				break;
			case 900:
				// Message 900 comes from AvatarDownloadCallback after the file is downloaded and
				// reuses tx from detailMap, so it depends on an earlier message 46.
				avatarPath = detailMap.get("tx").toString();
				Bitmap bm = BitmapFactory.decodeFile(LoginActivity
						.getImageDirectory() + avatarPath);
				System.out.println("-----------900----------------"+LoginActivity.getImageDirectory()+avatarPath);
				BitmapDrawable bd = new BitmapDrawable(bm);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
					headImage.setBackground(bd);
				else
					headImage.setBackgroundDrawable(bd);
				break;
			}
		}
	}
}
