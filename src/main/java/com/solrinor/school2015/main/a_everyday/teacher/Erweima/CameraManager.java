/*
 * Stand-in for the phone's back camera: there is no camera here. It looks at the image file that
 * the app's setting R.string.scan_image names (a path on this machine): each preview frame is that
 * file's pixels as they are at that moment. While there is no image there, it hands on no frame,
 * as a camera pointed at nothing shows no code.
 */
package com.solrinor.school2015.main.a_everyday.teacher.Erweima;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.solrinor.school2015.R;

import java.io.IOException;

/**
 * Opens the back camera for the scan screen, runs its preview, and hands out one preview frame at
 * a time for decoding.
 */
final class CameraManager {

    /** A preview shows about ten frames a second. */
    static final long FRAME_INTERVAL_MS = 100;

    final Context context;
    final Handler handler = new Handler();
    boolean open;
    boolean previewing;
    /** 取景框：屏幕中间的正方形，边长为屏幕短边的 3/5 */
    Rect framingRect;

    CameraManager(Context context) {
        this.context = context;
    }

    void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    void closeDriver() {
        open = false;
        previewing = false;
    }

    void startPreview() {
        previewing = open;
    }

    void stopPreview() {
        handler.removeCallbacksAndMessages(null);
        previewing = false;
    }

    /** The next preview frame that shows an image goes to callback, once. */
    void requestPreviewFrame(final CaptureActivityHandler callback) {
        if (previewing) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LuminanceSource frame = nextFrame();
                    if (frame != null) {
                        callback.onPreviewFrame(frame);
                    } else {
                        handler.postDelayed(this, FRAME_INTERVAL_MS);
                    }
                }
            }, FRAME_INTERVAL_MS);
        }
    }

    /** The image's pixels now, or null while there is no image to see. */
    LuminanceSource nextFrame() {
        Bitmap image = BitmapFactory.decodeFile(context.getString(R.string.scan_image));
        if (image == null) {
            return null;
        }
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
    }

    Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 5;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
