/*
 * Runs a camera QR scanner and turns each decoded code into a clock-in or friend request. onResume
 * opens the camera once the preview surface exists, and a CaptureActivityHandler drives decoding.
 * decodeSucceeded gives sound and vibration, then a code starting with "a" begins a location fix
 * while any other code gets a choice dialog. The location listener sends one request per scan
 * carrying the code, coordinates, address and session ids, and the static resultHandler turns the
 * reply into a confirm dialog, a toast or finish. onPause stops decoding and closes the camera.
 */
package com.solrinor.school2015.main.a_everyday.teacher.Erweima;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.teacher.waipaijiangshi.NetworkChecker;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Vector;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Text of the last decoded code; set before the location fix and read by the listener to build
     * the request.
     */
    String qrCode;

    ConnectivityManager connectivityManager;
    /**
     * The connectivity manager handed to JsonResponseParser.
     */
    ConnectivityManager networkManager;

    /*---------------定位功能---------------*/
    public Vibrator vibrator;
    String address;
    /**
     * Seeded from the dkjd and dkwd intent extras and replaced by each location fix; latitude goes
     * out as dkjd and longitude as dkwd.
     */
    String latitude;
    String longitude;
    String location;
    public LocationClient locationClient;
    public CaptureLocationListener locationListener;
    private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Device_Sensors;
    private String coordinateType = "bd09ll";
    /**
     * Lets only the first usable fix after a scan send a request or show the failure toast;
     * handleDecode sets it again on every decode.
     */
    boolean shouldSendLocation = true;

    /*---------------扫描二维码获取参数---------------*/
    String checkInLongitude;
    String title;
    String machineNo;
    String userType;
    String time;
    String distance;
    String checkInLocation;
    String networkType;
    String checkInTime;
    /**
     * Name and condition from the server reply, each URL-encoded twice; a space becomes "+" on the
     * first pass and "%2B" on the second.
     */
    String encodedName;
    String encodedCondition;
    String checkInType;
    String encodedAddress;
    String checkInLatitude;
    String ownerId;

    /**
     * Static so other classes reach it through getResultHandler; each onCreate replaces it with
     * the newest instance's handler.
     */
    static CaptureResultHandler resultHandler;

    /*---------------扫描二维码获取参数结束---------------*/
    ArrayList<NoticeItem> results;

    /*---------------提示音及振动---------------*/
    private boolean hasSurface;
    private boolean playBeep;
    private boolean vibrateEnabled;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    CameraManager cameraManager;
    private CaptureActivityHandler captureHandler;

    private EditText scanSpanInput;

    ImageButton backButton;

    private ViewfinderView viewfinderView;

    private SurfaceView surfaceView;

    /*---------------方法和内部类---------------*/
    private void initCamera(SurfaceHolder surfaceHolder) {
        // If the driver fails to open, the method returns before creating captureHandler, so no
        // decoding starts.
        try {
            cameraManager.openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // Kept across calls; only onPause clears it, so a new one is made on the first open after
        // each resume.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    private void handleDecode(Result rawResult, Bitmap barcode) {
        shouldSendLocation = true;
        qrCode = rawResult.getText();
        // A code starting with "a" needs a location fix first; with no network, no fix starts and
        // no dialog is shown.
        if (qrCode.substring(0, 1).equals("a")) {
            if (NetworkChecker.isNetworkAvailable(getApplicationContext(), connectivityManager)) {
                locationClient.start();
                LoadingDialogHelper.showDialog(this);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择操作");
            builder.setPositiveButton("打卡", new ClockInClickListener(this));
            builder.setNegativeButton("加为好友", new AddFriendClickListener(this));
            // Not cancelable, so the user must pick clock-in or add-friend to close it.
            builder.setCancelable(false);
            builder.show();
        }
    }

    public static Handler getResultHandler() {
        return resultHandler;
    }

    private void configureLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(locationMode);
        option.setCoorType(coordinateType);
        // Kept when the span field's text can't be read or isn't an integer, for example "abc";
        // any exception is swallowed.
        int span = 2000;
        try {
            span = Integer.valueOf(scanSpanInput.getText().toString());
        } catch (Exception e) {
        }
        option.setScanSpan(span);
        // Address lookup is needed because the listener only sends a request when an address comes
        // back.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    private void initBeepSound() {
        // Builds the player once; after an IOException it stays null, and playBeepAndVibrate then
        // skips the sound but still vibrates.
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
            try {
                AssetFileDescriptor afd = getAssets().openFd("qrbeep.ogg");
                beepPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                // Plays at a tenth of full volume on both channels.
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException e) {
                beepPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * Set when the instance is built, so it exists before onResume calls initBeepSound.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new BeepCompletionListener(this);

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Restarts the inactivity timer and gives sound and vibration before routing the code, so the
     * feedback comes ahead of any dialog.
     */
    public void decodeSucceeded(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        handleDecode(rawResult, barcode);
    }

    public ViewfinderView getViewfinder() {
        return viewfinderView;
    }

    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_capture);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        backButton = (ImageButton) findViewById(R.id.back);

        /*---------------定位功能---------------*/
        locationClient = new LocationClient(this);
        locationListener = new CaptureLocationListener();
        locationClient.registerLocationListener(locationListener);
        vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        // Needs locationClient built first, since the options are set on it.
        configureLocation();
        /*---------------定位功能结束---------------*/
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinderview);
        // Intent extras seed the roster, user type, coordinate and place fields; later replies and
        // fixes overwrite some of them.
        machineNo = getIntent().getStringExtra("hmcbh");
        userType = getIntent().getStringExtra("yhlx");
        latitude = getIntent().getStringExtra("dkjd");
        longitude = getIntent().getStringExtra("dkwd");
        location = getIntent().getStringExtra("dlwz");

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Created before backButton gets its listener, which needs the handler.
        resultHandler = new CaptureResultHandler();
        backButton.setOnClickListener(new CancelClickListener(resultHandler));
        networkManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the timer, location client and beep player; the player is nulled so no later
        // call reaches a released one.
        inactivityTimer.shutdown();
        locationClient.stop();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back closes the scanner with RESULT_CANCELED; camera and focus keys are consumed and do
        // nothing, since handled stays true.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_CANCELED);
                finish();
                break;
            // 按下拍照时
            case KeyEvent.KEYCODE_CAMERA:

                break;
            case KeyEvent.KEYCODE_FOCUS:

                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode handler quits before the camera driver closes, and is nulled so initCamera
        // builds a fresh one on the next resume.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        cameraManager.closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A new CameraManager on every resume, matching the driver closed in onPause; the
        // viewfinder shares the same instance.
        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // With the surface already there the camera opens now; otherwise surfaceCreated opens it
        // once the surface appears.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent or vibrate ringer modes turn the beep off; the mode is read again on every
        // resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrateEnabled = true;
    }

    @Override
    protected void onStop() {
        // Location updates stop whenever the activity leaves view.
        locationClient.stop();
        super.onStop();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public void surfaceCreated(SurfaceHolder holder) {
        // The flag keeps a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated instead of opening the camera at
        // once.
        hasSurface = false;
    }

    class CaptureResultHandler extends Handler {
        final CaptureActivity activity = CaptureActivity.this;
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Every reply first closes the loading dialog shown in handleDecode.
            LoadingDialogHelper.dismissDialog();
            int what = msg.what;
            // Code 95511 carries a list of NoticeItem; only the first item is read, so the list
            // must not be empty.
            if (what == 95511) {
                results = (ArrayList<NoticeItem>) msg.obj;
                checkInLongitude = results.get(0).getCheckInLongitude();
                checkInLocation = results.get(0).getCheckInLocation();
                userType = results.get(0).getUserType();
                machineNo = results.get(0).getMachineNo();
                distance = results.get(0).getDistance();
                networkType = results.get(0).getNetworkType();
                checkInTime = results.get(0).getCheckInTime();
                title = results.get(0).getMessage();
                time = results.get(0).getTime();
                checkInLatitude = results.get(0).getCheckInLatitude();
                // The item's extra field is kept as the check-in type.
                checkInType = results.get(0).getExtra();
                ownerId = results.get(0).getOwnerId();
                try {
                    encodedName = URLEncoder.encode(URLEncoder.encode(results.get(0).getName(), "UTF-8"), "UTF-8");
                    encodedCondition = URLEncoder.encode(URLEncoder.encode(results.get(0).getCheckInCondition(), "UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(CaptureActivity.this);
                builder.setTitle(title);
                // Both buttons get this handler, and the dialog can't be dismissed without a
                // choice.
                builder.setPositiveButton("确定", new ConfirmClickListener(this));
                builder.setNegativeButton("取消", new CancelClickListener(this));
                builder.setCancelable(false);
                builder.show();
            } else if (what == 321654) {
                Toast.makeText(CaptureActivity.this, "添加好友成功", Toast.LENGTH_SHORT).show();
                finish();
            } else if (what == 2000) {
                Toast.makeText(CaptureActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
                System.out.println("=====服务器无响应=====");
            } else if (what == 3000) {
                Toast.makeText(CaptureActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
                System.out.println("=====无网络=====");
            } else if (what == 654987) {
                finish();
                Toast.makeText(CaptureActivity.this, "打卡成功", Toast.LENGTH_SHORT).show();
            } else if (what == 180000) {
                finish();
            } else {
                finish();
            }
        }
    }

    /*******************************************************
     * CaptureLocationListener
     ******************************************************/
    public class CaptureLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            address = location.getAddrStr();
            if (location.getAddrStr() != null) {
                try {
                    // The inner one-argument encode uses the platform default charset and the
                    // outer pass UTF-8, so the address goes out encoded twice.
                    encodedAddress = URLEncoder.encode(URLEncoder.encode(location.getAddrStr()), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                latitude = location.getLatitude() + "";
                longitude = location.getLongitude() + "";
                // Only the first fix with an address after a scan sends the request; the flag then
                // stays false until the next decode.
                if (shouldSendLocation) {
                    // If UTF-8 encoding fails, the raw code is sent.
                    String encodedQrCode = qrCode;
                    try {
                        encodedQrCode = URLEncoder.encode(qrCode, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Joins the http_ip resource with the clock-in servlet path; the roster id
                    // goes out as both hmcbh and hlxytj, and the user type as both yhlx and
                    // hlxylx.
                    String url = getResources().getString(R.string.http_ip) +
                            "DakaServlet.hlxy?method=HlxyewmDakaMsg&ewm=" + encodedQrCode
                            + "&hmcbh=" + AppSession.getInstance().getRosterId()
                            + "&yhlx=" + AppSession.getInstance().getUserType() + "&dkjd=" + latitude + "&dkwd=" + longitude + "&dlwz="
                            + encodedAddress + "&hlxytj=" + AppSession.getInstance().getRosterId()
                            + "&hlxylx=" + AppSession.getInstance().getUserType();
                    // Removes every space from the whole URL, including any inside the session
                    // roster id or user type values.
                    url = url.toString().replace(" ", "");
                    // Started here; its reply comes back through resultHandler.
                    JsonResponseParser jrp = new JsonResponseParser(networkManager, CaptureActivity.this, url, "erweima", resultHandler);
                    jrp.start();
                    System.out.println("++++++++++++++++" + url);
                    shouldSendLocation = false;
                }
            }
            // A fix without an address closes the loading dialog and toasts once per scan, the
            // flag keeping later empty fixes silent.
            if (address == null) {
                LoadingDialogHelper.dismissDialog();
                if (shouldSendLocation) {
                    Toast.makeText(getApplicationContext(), "请检查你的网络或该地点不能正确定位", 2000).show();
                    shouldSendLocation = false;
                }
            }
            System.out.println("=====================经度================================" + latitude + "++++++++经度+"
                    + longitude + address);
            MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }
}
