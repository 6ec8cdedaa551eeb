/*
 * Shows the logged-in user's profile page: name, user-type label, signature, coin count, daily
 * sign-in state, a noDisturb push toggle and an avatar read from /sdcard/hlxy/tx/. onCreateView
 * stores the host activity and a new AvatarHandler in static fields, starts a request through
 * requestUserInfo, binds the views and calls initViews. onResume then fills the views from
 * AppSession through refreshUserInfo. Taps go through onClick, which sends users without a saved
 * login to LoginActivity and otherwise opens a screen, toggles push, or shows a dialog with a QR
 * code built from the user number. The options menu opens password and signature dialogs, whose
 * outcomes arrive on PasswordResultHandler and SignatureResultHandler, plus the avatar-change
 * screen and an ExitChoiceDialog.
 */
package com.solrinor.school2015.main.mainpage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.MyFriends.MyFriendsActivity;
import com.solrinor.school2015.main.a_everyday.teacher.Erweima.CaptureActivity;
import com.solrinor.school2015.main.myqunzu.MainQunzuActivity;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.HttpRequestThread;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.LoginHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.utils.ScreenMetrics;
import com.solrinor.school2015.welcome.LoginActivity;
import com.solrinor.school2015.welcome.ShenfenPipei_Activity;
import com.solrinor.school2015.welcome.WelcomeActivity;

import java.io.File;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * HandlerLeak is the lint check for the inner Handler subclasses, which hold the fragment, and
 * SdCardPath is the one for the hard-coded /sdcard paths.
 */
@SuppressLint({ "HandlerLeak", "SdCardPath" })
@TargetApi(16)
public class MyInfoFragment extends Fragment implements View.OnClickListener
{

	// User type read from AppSession (0, 1, 2, 3 or other). It is reloaded in initViews, onResume
	// and AvatarHandler, and it is sent as yhlx in URLs and extras.
	int identity;
	public TextView nameView, identityView;
	// Static, so SignatureResultHandler and refreshUserInfo update whichever view initViews bound
	// last.
	public static TextView signatureView;
	TextView coinView;
	TextView signInView;
	private ImageView headImageView;
	View rootView;
	
	LinearLayout myInfoLayout;
	LinearLayout coinLayout;

	Button myInfoButton;
	Button settingsButton;
	ImageButton qrButton;
	Button identityButton;
	Button coinButton;
	Button aboutButton;
	Button friendsButton;
	Button noDisturbButton;
	Button groupButton;
	Button infoButton;
	Button scanButton;
	ImageButton backButton;
	ImageButton shareButton;
	
	// Push state, 0 or 1, shared by every instance. refreshUserInfo loads it from
	// AppSession.getNoDisturb, and each miandarao tap flips it.
	static int pushEnabled;
	static int idleFlag = 0;
	// Daily sign-in flag from the session. Only 0 and 1 pick a label; any other value leaves the
	// label as it was.
	int signedIn;

	String serverIp;
	String userNumber;
	String secondaryId;
	// Set to userToken, "/" and headName just before downloadAvatar starts.
	String avatarPath;
	
	// Prefixed to the QR identifier's digits. While it is 0 it becomes a leading zero, which
	// BigInteger drops.
	int qrSeed;
	int loadState = 1;

	public MyInfoFragment()
	{
	}

	SimpleDateFormat dateFormat;
	// Host activity. It is cast to Activity to open the options menu, read display metrics and
	// finish after a password change.
	static Context context;
	static AvatarHandler handler;
	// This constructor and onCreateView set the static context and handler, and every instance
	// shares them.
	public MyInfoFragment(Context context)
	{
		MyInfoFragment.context = context;
		handler = new AvatarHandler();
	}
	
	// Recomputed in initViews, onResume, the miandarao case and QrCodeDialog. User type 0 takes
	// the user number; any other type takes the roster id.
	String hlxyTj;
	String timeStamp;

	/* 修改密码 */
	EditText newPwdField;
	EditText confirmPwdField;
	EditText oldPwdField;
	PasswordResultHandler passwordHandler = new PasswordResultHandler();

	/* 修改签名 */
	EditText signatureField;
	SignatureResultHandler signatureHandler = new SignatureResultHandler();
	
	// Bound by QrCodeDialog.onCreate. showQrCode draws into it, so it must run after that binding.
	static ImageView qrImageView;

	// Encodes uuid as a 400x400 QR code with a UTF-8 hint, copies each module into an ARGB pixel
	// array, shows the result in qrImageView and then closes the loading dialog that the erweima
	// tap opened. A null or empty uuid skips all of this, so the loading dialog stays up. A
	// WriterException is only printed.
	public static void showQrCode(String uuid)
	{
		final int WIDTH = 400; // 二维码图片的宽度
		final int HEIGHT = 400; // 二维码图片的高度
		try
		{
			if(uuid != null && !"".equals(uuid) && uuid.length() >= 1)
			{
				Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
				hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
				BitMatrix bitMatrix = new QRCodeWriter().encode(uuid, BarcodeFormat.QR_CODE, WIDTH,
						HEIGHT, hints);
				// Row-major buffer: pixel (x, y) sits at y * WIDTH + x, so (3, 2) is index 803.
				// Set modules become opaque black and the rest opaque white.
				int[] pixels = new int[WIDTH * HEIGHT];
				for (int y = 0; y < HEIGHT; y++)
				{
					for (int x = 0; x < WIDTH; x++)
					{
						if (bitMatrix.get(x, y)) {
							pixels[y * WIDTH + x] = 0xff000000;
						} else {
							pixels[y * WIDTH + x] = 0xffffffff;
						}
					}
				}
				Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
				// A stride of WIDTH means each source row follows the previous one directly in
				// pixels.
				bitmap.setPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
				qrImageView.setImageBitmap(bitmap);
				LoadingDialogHelper.dismissDialog();
			}
		}
		catch (WriterException e) {
			e.printStackTrace();
		}
	}

	// Filled only by AvatarHandler on message 314, from NoticeItem.getRq(), and null until then.
	static String userToken;
	public static String getUserToken() {
		return userToken;
	}
	
	public static Handler getHandler()
	{
		// Returns the AvatarHandler that the latest constructor call or onCreateView stored.
		return handler;
	}

	public static Context getAppContext()
	{
		return context;
	}

	// Returns the name stored by the last 800 message, or null before one arrives.
	public static String getAvatarName()
	{
		return avatarName;
	}

    // Fills every profile view from AppSession when logged in and does nothing otherwise. It ends
    // by loading the avatar from avatarDir and calls downloadAvatar when that file cannot be
    // decoded.
    private void refreshUserInfo()
    {
    	if(AppSession.getInstance().isLoggedIn())
    	{
    		// A new day since login resets the signedIn value to 0 before it is read below as the
    		// sign-in flag, so the label then shows not signed in.
    		if(new ScreenMetrics(null).getDayOfYear() != AppSession.getInstance().getLoginDay())
    		{
    			AppSession.getInstance().setSignedIn(0);
    			AppSession.getInstance().setLoginDay(new ScreenMetrics(null).getDayOfYear());
    		}
    		identity = AppSession.getInstance().getUserType();
			// Labels user types 1, 2 and 3; 0 and any other value get the fourth label.
			if (identity == 1)
			{
				identityView.setText("教师");
			}
			else if (identity == 2)
			{
				identityView.setText("学生");
			}			
			else if(identity == 3)
			{
				identityView.setText("家长");
			}
			else
			{
				identityView.setText("注册用户");
			}
			nameView.setText(AppSession.getInstance().getRealName());
			signatureView.setText(AppSession.getInstance().getSignature());
			coinView.setText(AppSession.getInstance().getCoinCount());
			// MainActivity's own signatureView is set too, so both views show the session
			// signature.
			MainActivity.signatureView.setText(AppSession.getInstance().getSignature());
			
			signedIn = AppSession.getInstance().getSignedIn();
			if(signedIn == 0)
			{
				signInView.setText("今日未签到");
			}
			else if (signedIn == 1)
			{
				signInView.setText("今日已签到");
			}
			
			pushEnabled = AppSession.getInstance().getNoDisturb();
			
			// Only 0 and 1 change the toggle image; other values leave it as it was.
			if(pushEnabled == 0)
			{
				noDisturbButton.setBackgroundResource(R.drawable.off);
			}
			else if(pushEnabled == 1)
			{
				noDisturbButton.setBackgroundResource(R.drawable.on);
			}
			
			// 头像信息
			AppSession.getInstance().getSchoolCode();
			
			String roomNo =  AppSession.getInstance().getAvatar();
			
			// 本段截取roomNo得到头像名
			if (roomNo.lastIndexOf("/") > 0)
			{
				headName = roomNo.substring(roomNo.lastIndexOf("/") + 1, roomNo.length());
			}
			else
			{
				headName = roomNo;
			}
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 2 decodes at half width and half height, a quarter of the pixels.
			options.inSampleSize = 2;
			
			// The old bitmap is taken off the image view, recycled and cleared before decoding, so
			// a failed decode leaves no reference to a recycled bitmap.
			if(headBitmap != null && !headBitmap.isRecycled())
			{
				headImageView.setImageDrawable(null);
				headBitmap.recycle();
				headBitmap = null;
			}
			
			// decodeFile returns null for a missing or unreadable file, which leads to the
			// download branch.
			headBitmap = BitmapFactory.decodeFile(avatarDir + headName, options);
			
			if (headBitmap == null)
			{
				// Until a 314 message has set userToken, this concatenation starts with "null/".
				avatarPath = userToken + "/" + headName;
				downloadAvatar();
			}
			else
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					headImageView.setImageBitmap(headBitmap);
				}
				else
				{
					headImageView.setImageBitmap(headBitmap);
				}
			}
			// Each refresh attaches a new listener, replacing the previous one.
			headImageView.setOnClickListener(new OpenChangeHeadListener(this));
    	}
    }
    
	// Runs DownloadTask on a new thread on each call, so refreshUserInfo returns at once.
	private void downloadAvatar()
	{
		new Thread(new DownloadTask(this)).start();
	}
	
	@SuppressLint("NewApi")
	public void initViews()
	{
		// mkdirs treats the whole path as directories, so /sdcard/hlxy/tx, which avatarDir names,
		// exists afterwards. Its return value is not read, so a failure passes silently.
		File f = new File("/sdcard/hlxy/tx/hlxy.txt");
		if(!f.exists())
		{
			f.mkdirs();
		}
		f.mkdirs();
		
		identity = AppSession.getInstance().getUserType();

		nameView = (TextView) rootView.findViewById(R.id.tv_name);
		signatureView = (TextView) rootView.findViewById(R.id.tv_qianming);
		identityView = (TextView) rootView.findViewById(R.id.tv_shenfen);
		coinView = (TextView) rootView.findViewById(R.id.tv_jinbisl);
		signInView = (TextView) rootView.findViewById(R.id.sfqd);

		headImageView = (ImageView) rootView.findViewById(R.id.button_head);
		
		// hlxyTj comes from the user number for identity 0 and from the roster id otherwise, so
		// identity 3 ends up with the roster id either way.
		if (identity == 0)
		{
			hlxyTj = AppSession.getInstance().getUserNumber();
		}
		else
		{
			hlxyTj = AppSession.getInstance().getRosterId();
		}
		
		userNumber = AppSession.getInstance().getUserNumber();
		secondaryId = AppSession.getInstance().getRosterId();
		if (identity == 3)
		{
			hlxyTj = secondaryId;
		}
		
		// Only user type 0 gets the identity button listener; every other type hides the button.
		if(identity == 0)
		{
			identityButton.setOnClickListener(this);
		}
		else
		{
			identityButton.setVisibility(View.GONE);
			return;
		}
	}

	// Starts an HttpRequestThread tagged HlxygetRq against the http_ip base URL. It passes the
	// static context and handler, so both must be set first, as onCreateView does.
	public void requestUserInfo()
	{
		String url = getResources().getString(R.string.http_ip) + "GrxxServlet.hlxy?method=HlxygetRq";
		HttpRequestThread thread = new HttpRequestThread(null, context, url, "HlxygetRq", handler);
		thread.start();
	}

	/** 接受消息 */
	class AvatarHandler extends Handler
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			
			LoadingDialogHelper.dismissDialog();
			
			int state = msg.what;
			identity = AppSession.getInstance().getUserType();

			if (state == 314)
			{
				// The getRq() value becomes userToken, which refreshUserInfo later puts into
				// avatarPath.
				NoticeItem result = (NoticeItem) msg.obj;
				userToken = result.getRq().toString();
			}
			// 根据用户token得到的头像名
			else if (state == 800)
			{
				LoadingDialogHelper.dismissDialog();
				System.out.println("---------------800--------------");
				
				avatarName = (String) msg.obj;
				// The 800 payload is a bare name: ".png" is appended and the file is read from
				// avatarDir. A failed decode leaves the current image in place.
				Bitmap bt = BitmapFactory.decodeFile(avatarDir + avatarName + ".png");
				if (bt != null)
				{
					headImageView.setImageBitmap(bt);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					{
						headImageView.setImageBitmap(bt);
					}
					else
					{
						headImageView.setImageBitmap(bt);
					}
				}
			}
			else if (state == 900)
			{
				LoadingDialogHelper.dismissDialog();
				System.out.println("---------------900--------------");
				// Decodes avatarDir + headName at full size and sets it as the view's background,
				// not its image source.
				Bitmap bt = BitmapFactory.decodeFile(avatarDir + headName);
				BitmapDrawable drawable = new BitmapDrawable(bt);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				{
					headImageView.setBackground(drawable);
				}
				else
				{
					headImageView.setBackgroundDrawable(drawable);
				}
			}
		};
	};

	@Override
	public void onClick(View v)
	{
		// Every case follows one pattern. When hasSavedLogin is false, the login screen opens with
		// a "from" tag naming the entry. When a session is logged in, the target opens. Otherwise
		// autoLogin runs. A layout id and its button id lead to the same place.
		switch (v.getId())
		{
		// 修改个人信息按钮
		case R.id.myinfo:
			if ( !LoginHelper.hasSavedLogin(context)) {
				Intent i = new Intent(context, LoginActivity.class);
				i.putExtra("from", "myinfo");
				startActivity(i);
			} else {
				if (AppSession.getInstance().isLoggedIn()) {
					Intent updateInfo_intent = new Intent(context, ChangeInfoActivity.class);
					startActivity(updateInfo_intent);
				} else {
					LoginHelper.autoLogin(context, "");
				}
			}
			break;
		case R.id.myinfo_btn:
			if ( !LoginHelper.hasSavedLogin(context)) {
				Intent i = new Intent(context, LoginActivity.class);
				i.putExtra("from", "myinfo");
				startActivity(i);
			} else {
				if (AppSession.getInstance().isLoggedIn()) {
					Intent updateInfo_intent = new Intent(context, ChangeInfoActivity.class);
					startActivity(updateInfo_intent);
				} else {
					LoginHelper.autoLogin(context, "");
				}
			}
			break;
			
		// 金币logo按钮
		case R.id.jinbi:
			if ( !LoginHelper.hasSavedLogin(context)) {
				Intent i = new Intent(context, LoginActivity.class);
				i.putExtra("from", "jinbi");
				startActivity(i);
			} else {
				if (AppSession.getInstance().isLoggedIn()) {
					Intent i = new Intent(context, JinbiActivity.class);
					startActivity(i);
				} else {
					LoginHelper.autoLogin(context, "");
				}
			}
			break;
		case R.id.jinbi_btn:
			if ( !LoginHelper.hasSavedLogin(context)) {
				Intent i = new Intent(context, LoginActivity.class);
				i.putExtra("from", "jinbi");
				startActivity(i);
			} else {
				if (AppSession.getInstance().isLoggedIn()) {
					Intent i = new Intent(context, JinbiActivity.class);
					startActivity(i);
				} else {
					LoginHelper.autoLogin(context, "");
				}
			}
			break;
			
		// 免打扰按钮
		case R.id.miandarao:
			if ( !LoginHelper.hasSavedLogin(context)) {
				Intent i = new Intent(context, LoginActivity.class);
				i.putExtra("from", "miandarao");
				startActivity(i);
			} else {
				if (AppSession.getInstance().isLoggedIn()) {
					// hlxyTj is recomputed from the identity field before either URL is built.
					if (identity == 0)
					{
						hlxyTj = AppSession.getInstance().getUserNumber();
					}
					else
					{
						hlxyTj = AppSession.getInstance().getRosterId();
					}

					// Each tap flips pushEnabled between 0 and 1, updates the button image and
					// sends the new state as zt. User type 3 sends the roster id as hmcbh and the
					// others send hlxyTj. A value other than 0 or 1 does nothing.
					if (AppSession.getInstance().getUserType() == 3)
					{
						if (pushEnabled == 1)
						{
							pushEnabled = 0;
							JPushInterface.stopPush(context);
							noDisturbButton.setBackgroundResource(R.drawable.off);
							// yhlx uses the identity field from the last refresh, while hlxylx
							// reads the user type from the session at click time.
							String url = getResources().getString(R.string.http_ip) + "UserServlet.hlxy?method=HlxyMdrsz&hmcbh="
											+ AppSession.getInstance().getRosterId() + "&yhlx=" + identity + "&zt=" + 0 + "&hlxytj=" + hlxyTj + "&hlxylx=" + AppSession.getInstance().getUserType();
							new JsonResponseParser(LoginActivity.getConnectivityManager(), context, url, "mdr", handler).start();
						}
						else if (pushEnabled == 0)
						{
							pushEnabled = 1;
							JPushInterface.resumePush(context);
							noDisturbButton.setBackgroundResource(R.drawable.on);
							String url = getResources().getString(R.string.http_ip) + "UserServlet.hlxy?method=HlxyMdrsz&hmcbh="
											+ AppSession.getInstance().getRosterId() + "&yhlx=" + identity + "&zt=" + 1 + "&hlxytj=" + hlxyTj + "&hlxylx=" + AppSession.getInstance().getUserType();
							new JsonResponseParser(LoginActivity.getConnectivityManager(), context, url, "mdr", handler).start();
						}
					}
					else
					{
						if (pushEnabled == 1)
						{
							noDisturbButton.setBackgroundResource(R.drawable.off);
							JPushInterface.stopPush(context);
							pushEnabled = 0;
							String url = getResources().getString(R.string.http_ip) + "UserServlet.hlxy?method=HlxyMdrsz&hmcbh="
											+ hlxyTj + "&yhlx=" + identity + "&zt=" + 0 + "&hlxytj=" + hlxyTj + "&hlxylx=" + AppSession.getInstance().getUserType();
							new JsonResponseParser(LoginActivity.getConnectivityManager(), context, url, "mdr", handler).start();
						}
						else if (pushEnabled == 0)
						{
							pushEnabled = 1;
							noDisturbButton.setBackgroundResource(R.drawable.on);
							JPushInterface.resumePush(context);
							String url = getResources().getString(R.string.http_ip) + "UserServlet.hlxy?method=HlxyMdrsz&hmcbh="
											+ hlxyTj + "&yhlx=" + identity + "&zt=" + 1 + "&hlxytj=" + hlxyTj + "&hlxylx=" + AppSession.getInstance().getUserType();
							new JsonResponseParser(LoginActivity.getConnectivityManager(), context, url, "mdr", handler).start();
						}
					}
				} else {
					LoginHelper.autoLogin(context, "");
				}
			}
			break;

		// 设置按钮按钮
		case R.id.setinfo:
			if ( !LoginHelper.hasSavedLogin(context)) {
				Intent i = new Intent(context, LoginActivity.class);
				i.putExtra("from", "setinfo");
				startActivity(i);
			} else {
				// Opening the activity's options menu shows the menulist items added in
				// onCreateOptionsMenu, which onOptionsItemSelected then handles.
				if (AppSession.getInstance().isLoggedIn()) {
					((Activity) context).openOptionsMenu();
				} else {
					LoginHelper.autoLogin(context, "");
				}
			}
			break;
			
		// 二维码按钮
		case R.id.erweima:
			if ( !LoginHelper.hasSavedLogin(context)) {
				Intent i = new Intent(context, LoginActivity.class);
				i.putExtra("from", "erweima");
				startActivity(i);
			} else {
				if (AppSession.getInstance().isLoggedIn()) {
					
					// The loading dialog opened here is closed by showQrCode. That call comes from
					// QrCodeDialog.onCreate, which runs during the first show().
					LoadingDialogHelper.showDialog(context);
					QrCodeDialog dialog = new QrCodeDialog(context, R.style.CustomDialog);
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
					DisplayMetrics dm = new DisplayMetrics();
					((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
					// The window is sized after show(). A 1080x1920 screen gives 1080/1.1 = 981
					// and 1920/2.1 = 914 pixels after truncation.
					double width = dm.widthPixels/1.1;
					double hight = dm.heightPixels/2.1;
					dialog.getWindow().setLayout((int) width, (int) hight);
				} else {
					LoginHelper.autoLogin(context, "");
				}
			}
			break;
			
		// 身份认证
		case R.id.sfrenzheng:
			System.out.println("---------sfrenzheng----------");
			if ( !LoginHelper.hasSavedLogin(context)) {
				Intent i = new Intent(context, LoginActivity.class);
				i.putExtra("from", "sfrenzheng");
				startActivity(i);
			} else {
				if (AppSession.getInstance().isLoggedIn())
				{
					Intent mydeng_intent = new Intent(context, ShenfenPipei_Activity.class);
					startActivity(mydeng_intent);
				} else {
					LoginHelper.autoLogin(context, "");
				}
			}
			break;
			
		// 扫一扫
		case R.id.saomadaka:
			if ( !LoginHelper.hasSavedLogin(context)) {
				Intent i = new Intent(context, LoginActivity.class);
				i.putExtra("from", "saoyisao");
				startActivity(i);
			} else {
				if (AppSession.getInstance().isLoggedIn()) {
					Intent i = new Intent(context, CaptureActivity.class);
					startActivity(i);
				} else {
					LoginHelper.autoLogin(context, "");
				}
			}
			break;
			
		// 我的好友
		case R.id.myfriend:
			if ( !LoginHelper.hasSavedLogin(context)) {
				Intent i = new Intent(context, LoginActivity.class);
				i.putExtra("from", "myfriend");
				startActivity(i);
			} else {
				if (AppSession.getInstance().isLoggedIn()) {
					Intent myFriend_intent = new Intent(context, MyFriendsActivity.class);
					startActivity(myFriend_intent);
				} else {
					LoginHelper.autoLogin(context, "");
				}
			}
			break;
		// 我的群组
		case R.id.myqunzu:
			if ( !LoginHelper.hasSavedLogin(context)) {
				Intent i = new Intent(context, LoginActivity.class);
				i.putExtra("from", "myqunzu");
				startActivity(i);
			} else {
				if (AppSession.getInstance().isLoggedIn()) {
					Intent qunzu_intent = new Intent(context, MainQunzuActivity.class);
					// MainQunzuActivity receives the session token as the extra "token".
					qunzu_intent.putExtra("token", AppSession.getInstance().getToken());
					startActivity(qunzu_intent);
				} else {
					LoginHelper.autoLogin(context, "");
				}
			}
			break;
			
		// 关于
		case R.id.about:
			if ( !LoginHelper.hasSavedLogin(context)) {
				Intent i = new Intent(context, LoginActivity.class);
				i.putExtra("from", "about");
				startActivity(i);
			} else {
				if (AppSession.getInstance().isLoggedIn()) {
					Intent aboutIntent = new Intent(context, AboutActivity.class);
					startActivity(aboutIntent);
				} else {
					LoginHelper.autoLogin(context, "");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.menulist, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.myinfo, container, false);
		System.out.println("====MyFragment==onCreateView======");
		// The static context and handler are replaced on every view creation, before
		// requestUserInfo passes them on.
		context = getActivity();
		handler = new AvatarHandler();
		requestUserInfo();
		setHasOptionsMenu(true);
		serverIp = getResources().getString(R.string.http_ip);

		// 信息布局
		myInfoLayout = (LinearLayout) rootView.findViewById(R.id.myinfo);
		coinLayout = (LinearLayout) rootView.findViewById(R.id.jinbi);

		// 信息布局点击按钮
		myInfoButton = (Button) rootView.findViewById(R.id.myinfo_btn);
		coinButton = (Button) rootView.findViewById(R.id.jinbi_btn);
		settingsButton = (Button) rootView.findViewById(R.id.setinfo);
		qrButton = (ImageButton) rootView.findViewById(R.id.erweima);
		groupButton = (Button) rootView.findViewById(R.id.myqunzu);
		aboutButton = (Button) rootView.findViewById(R.id.about);
		identityButton = (Button) rootView.findViewById(R.id.sfrenzheng);
		noDisturbButton = (Button) rootView.findViewById(R.id.miandarao);
		friendsButton = (Button) rootView.findViewById(R.id.myfriend);
		infoButton = (Button) rootView.findViewById(R.id.myxinxi);
		scanButton = (Button) rootView.findViewById(R.id.saomadaka);
		
		// Every button and layout shares onClick, which dispatches on view id. identityButton is
		// wired later, by initViews, and only for user type 0.
		scanButton.setOnClickListener(this);
		noDisturbButton.setOnClickListener(this);
		myInfoLayout.setOnClickListener(this);
		coinLayout.setOnClickListener(this);
		myInfoButton.setOnClickListener(this);
		coinButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		qrButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		friendsButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		groupButton.setOnClickListener(this);

		// 获取当前时间
		dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		timeStamp = dateFormat.format(new Date());

		// initViews runs last, after rootView and identityButton are bound.
		initViews();

		return rootView;
	}

	View signatureLayoutView;
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		View changePwdView = LayoutInflater.from(context).inflate(R.layout.xgmm, null);
		signatureLayoutView = LayoutInflater.from(context).inflate(R.layout.xgqm, null);
		LayoutInflater.from(context).inflate(R.layout.xgmm, null);

		newPwdField = (EditText) changePwdView.findViewById(R.id.et_newpwd);
		oldPwdField = (EditText) changePwdView.findViewById(R.id.et_oldpwd);
		confirmPwdField = (EditText) changePwdView.findViewById(R.id.et_renewpwd);

		signatureField = (EditText) signatureLayoutView.findViewById(R.id.et_qianming);
		// The box starts with the current signature.
		signatureField.setText(AppSession.getInstance().getSignature());

		switch (item.getItemId())
		{
		case R.id.xgmm:
			AlertDialog.Builder b = new AlertDialog.Builder(context);
			b.setTitle("修改密码");
			b.setIcon(android.R.drawable.ic_dialog_info);
			b.setView(changePwdView);
			b.setPositiveButton("确定", new PasswordDialogNoopListener(this)).setNegativeButton("取消",
							new PasswordDialogCancelListener(this));
			passwordDialog = b.create();
			passwordDialog.show();
			// getButton returns the buttons only once the dialog is shown. A listener set on the
			// button view replaces the dialog's own, so a tap no longer dismisses the dialog by
			// itself; PasswordResultHandler dismisses it on 320.
			passwordDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new ChangePasswordListener(this));
			passwordDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DismissDialogListener(this));

			break;
		case R.id.xgqm:
			showSignatureDialog();
			break;
		// 修改头像
		case R.id.xgtx:
			// bj starts as the school code. For user type 3 only the part before the first comma
			// is kept, so "12,34" gives "12"; a comma at index 0, or no comma, leaves it whole.
			String bj = AppSession.getInstance().getSchoolCode();
			if(identity == 3)
			{
				if(AppSession.getInstance().getSchoolCode().indexOf(",") > 0)
				{
					bj = bj.substring(0, bj.indexOf(","));
				}
				else
				{
					bj = AppSession.getInstance().getSchoolCode();
				}
			}
			
			// ChangeHeadActivity gets the server base, user number, user type, avatar directory,
			// current avatar name and bj as extras.
			Intent updateHead_intent = new Intent(context, ChangeHeadActivity.class);
			updateHead_intent.putExtra("ip", getResources().getString(R.string.http_ip));
			updateHead_intent.putExtra("yhbh", userNumber);
			updateHead_intent.putExtra("yhlx", identity);
			updateHead_intent.putExtra("path", avatarDir);
			updateHead_intent.putExtra("headname1", headName);
			updateHead_intent.putExtra("xx", bj);
			startActivity(updateHead_intent);
			break;
		case R.id.edit:
			new ExitChoiceDialog(context);
			break;
		default:
			break;
		}
		// Every item, handled or not, returns the superclass result.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		System.out.println("====MyFragment==onResume======");
		// refreshUserInfo reads the user type itself, so it does not depend on identity being
		// updated below.
		refreshUserInfo();
		serverIp = getResources().getString(R.string.http_ip);
		// These fields are reloaded after refreshUserInfo for use by onClick, the menu and the QR
		// dialog.
		identity = AppSession.getInstance().getUserType();
		userNumber = AppSession.getInstance().getUserNumber();
		if (identity == 0)
		{
			identityButton.setOnClickListener(this);
		}
		else
		{
			identityButton.setVisibility(View.GONE);
		}
		if (identity == 0)
		{
			hlxyTj = AppSession.getInstance().getUserNumber();
		}
		else
		{
			hlxyTj = AppSession.getInstance().getRosterId();
		}
	}

	// 修改密码对话框
	AlertDialog passwordDialog;

	// Handles the password-change outcome. A what of 320 ends the session: it clears the
	// saveFristLoginData preferences and AppSession, finishes the host, sends what 100 to
	// MainActivity's handler and starts WelcomeActivity. Otherwise a "name" of "2" or "3" shows a
	// toast, and any other value shows nothing.
	class PasswordResultHandler extends Handler
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			// getData creates an empty Bundle when none was set, so txt is then null and no toast
			// appears.
			Bundle data = msg.getData();
			String txt = data.getString("name");
			if (msg.what == 320)
			{
				Toast.makeText(context, "修改成功,请重新登录！", Toast.LENGTH_SHORT).show();
				passwordDialog.dismiss();
				context.getSharedPreferences("saveFristLoginData", Context.MODE_PRIVATE).edit().clear().commit();
				AppSession.getInstance().clearInstance();
				((Activity) context).finish();
				Message db = new Message();
				db.what = 100;
				MainActivity.getMainHandler().sendMessage(db);
				
				Intent intent = new Intent(context, WelcomeActivity.class);
				startActivity(intent);
			}
			else if ("2".equals(txt))
			{
				Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
			}
			else if ("3".equals(txt))
			{
				Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
			}
		};
	}

	// -----------------------更改个人信息对话框--------签名---------------
	AlertDialog signatureDialog;

	// Uses signatureLayoutView, which onOptionsItemSelected inflates, so it must run after that.
	// As with the password dialog, the button listeners are replaced after show(), so taps do not
	// dismiss the dialog; SignatureResultHandler dismisses it on 321.
	public void showSignatureDialog()
	{
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setTitle("修改签名");
		b.setIcon(android.R.drawable.ic_dialog_info);
		b.setView(signatureLayoutView);
		b.setPositiveButton("确定", new ConfirmDialogListener(this)).setNegativeButton("取消",
						new CancelDialogListener(this));
		signatureDialog = b.create();
		signatureDialog.show();
		signatureDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new SignatureSubmitListener(this));
		signatureDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DismissSecondDialogListener(this));
	}

	// On 321 it saves signatureField's text to AppSession and copies it to both signature views.
	// The text is read when the reply arrives, not when it was sent. A "name" of "2" or "3" gives
	// a toast.
	class SignatureResultHandler extends Handler
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			Bundle data = msg.getData();
			String txt = data.getString("name");
			if (msg.what == 321)
			{
				Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
				signatureDialog.dismiss();
				AppSession.getInstance().setSignature(signatureField.getText().toString());
				MainActivity.signatureView.setText(AppSession.getInstance().getSignature());
				signatureView.setText(AppSession.getInstance().getSignature());
			}
			else if ("2".equals(txt))
			{
				Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
			}
			else if ("3".equals(txt))
			{
				Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
			}
		};
	}

	// Returns the same static AvatarHandler as getHandler.
	public static Handler getMessageHandler()
	{
		return handler;
	}

	// Directory for avatar files. refreshUserInfo and AvatarHandler read from it, and it is passed
	// to ChangeHeadActivity as "path".
	static String avatarDir = "/sdcard/hlxy/tx/";
	static String avatarName;
	// File name cut from the session avatar path in refreshUserInfo. It is static, so every
	// instance shares it, and it is also sent as "headname1".
	static String headName;

	// refreshUserInfo recycles this bitmap before each new decode.
	Bitmap headBitmap = null;

	// 自定义布局Dialog，提供给二维码使用
	class QrCodeDialog extends Dialog
	{
		Context context;

		public QrCodeDialog(Context context, int theme)
		{
			super(context, theme);
			this.context = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.erweima);
			qrImageView = (ImageView) findViewById(R.id.sweepIV);
			backButton = (ImageButton) findViewById(R.id.info_back);
			backButton.setOnClickListener(new DismissInnerDialogListener(this));

			shareButton = (ImageButton) findViewById(R.id.btn_share);
			shareButton.setVisibility(View.GONE);

			String userNumber = AppSession.getInstance().getUserNumber();
			String identifier = null;
			int userIdentity = AppSession.getInstance().getUserType();

			// This updates the fragment's hlxyTj; the QR text below uses userNumber, not hlxyTj.
			if (userIdentity == 0)
			{
				hlxyTj = AppSession.getInstance().getUserNumber();
			}
			else
			{
				hlxyTj = AppSession.getInstance().getRosterId();
			}
			
			if (userIdentity == 3)
			{
				hlxyTj = AppSession.getInstance().getRosterId();
			}

			// 二维码内容：(qrSeed + 身份 + 用户编号) * 365 + 2015，前加 "b"
			StringBuffer sb = new StringBuffer();
			// The parts are joined as text: qrSeed 0, type 2 and user number "1001" give "021001".
			// qrSeed and userIdentity are ints, so their digits always remain and the BigInteger
			// input is never empty.
			sb.append(qrSeed).append(userIdentity).append(userNumber);
			String sUserNumber = String.valueOf(sb);
			System.out.println(sUserNumber);
			// Only the digits are read, so a user number with letters, or null appended as "null",
			// still gives a number.
			BigInteger b = new BigInteger(sUserNumber.replaceAll("\\D", ""));
			BigInteger num10 = new BigInteger("365");
			BigInteger num11 = new BigInteger("2015");
			b.multiply(num10).add(num11);
			System.out.println("====b" + b.multiply(num10).add(num11));
			// The value is digits * 365 + 2015 with a "b" prefix: 21001 * 365 = 7665365, plus 2015
			// gives 7667380, so the text is "b7667380".
			identifier = "b" + b.multiply(num10).add(num11);

			identifier = String.valueOf(identifier);
			showQrCode(identifier);
		}
	}
}
