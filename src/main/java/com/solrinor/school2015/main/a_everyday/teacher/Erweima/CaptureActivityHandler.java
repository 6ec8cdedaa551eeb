package com.solrinor.school2015.main.a_everyday.teacher.Erweima;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Takes preview frames one at a time, decodes each on a background thread with the QR code
 * reader, and on the main thread either asks for the next frame or hands the result to
 * CaptureActivity.decodeSucceeded. Decoding stops after the first code read.
 */
final class CaptureActivityHandler extends Handler {

    static final int DECODE_SUCCEEDED = 1;
    static final int DECODE_FAILED = 2;

    final CaptureActivity activity;
    final QRCodeReader reader = new QRCodeReader();
    final Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
    final HandlerThread decodeThread = new HandlerThread("decode");
    final Handler decodeHandler;
    boolean running = true;

    /** Only QR codes are read, so decodeFormats is not consulted. */
    CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        activity.getCameraManager().startPreview();
        requestFrame();
    }

    void requestFrame() {
        activity.getCameraManager().requestPreviewFrame(this);
        activity.drawViewfinder();
    }

    void onPreviewFrame(final LuminanceSource source) {
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(source);
            }
        });
    }

    /** Runs on the decode thread. */
    void decode(LuminanceSource source) {
        Result result = null;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException e) {
            // 本帧没有可读的二维码
        } finally {
            reader.reset();
        }
        if (result != null) {
            obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            running = false;
            activity.decodeSucceeded((Result) message.obj, null);
        } else if (message.what == DECODE_FAILED) {
            requestFrame();
        }
    }

    void quit() {
        running = false;
        activity.getCameraManager().stopPreview();
        decodeThread.quit();
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
