package fenrobex.flashalert.FLash;

import android.content.Context;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Blinks the torch for times cycles, each onLength ms on and then offLength ms off. For example, 3
 * cycles of 200/300 ms take 1.5 s. The camera is released afterwards.
 */
public class FlashThread implements Runnable {

    private Context mContext;
    private boolean flashEnable = true;
    private int onLength;
    private int offLength;
    private int times;
    /**
     * These fields are static, so all instances share one camera. It is opened only while none is
     * held and set back to null on release. Threads with cycles take turns through blinkLock; a
     * thread with none (SettingsActivity.StopFlash) releases the camera at once, which ends the
     * cycles of the thread that holds it.
     */
    private static Camera cam = null;
    private static Camera.Parameters params;
    private static final ReentrantLock blinkLock = new ReentrantLock();
    private boolean isFlashOn;

    public FlashThread(Context context, int onLength, int offLength, int times) {
        this.mContext = context;
        this.flashEnable = true;
        this.times = times;
        this.onLength = onLength;
        this.offLength = offLength;
    }

    public boolean isFlashEnable() {
        return flashEnable;
    }

    public void setFlashEnable(boolean isFlashEnable) {
        this.flashEnable = isFlashEnable;
    }

    public int getOnLength() {
        return onLength;
    }

    public void setOnLength(int onLength) {
        this.onLength = onLength;
    }

    public int getOffLength() {
        return offLength;
    }

    public void setOffLength(int offLength) {
        this.offLength = offLength;
    }

    public int getCount() {
        return times;
    }

    public void setCount(int times) {
        this.times = times;
    }

    /**
     * If Camera.open throws, cam stays null. The turn methods then only log, and the first cycle
     * goes to release.
     */
    private void getCamera() {
        if (cam == null) {
            try {
                cam = Camera.open();
                params = cam.getParameters();
                cam.startPreview();
            } catch (RuntimeException ignored) {
            }
        }
    }

    public void turnOffFlash() {
        // isFlashOn keeps the same flash mode from being sent twice in a row.
        if (isFlashOn && cam != null && params != null) {
            try {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                cam.setParameters(params);
                isFlashOn = false;
            } catch (RuntimeException ignored) {
            }
        } else {
            Log.e("CallService","turnOffReturn");
        }
    }

    public void turnOnFlash() {
        if (!isFlashOn && cam != null && params != null) {
            try {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                cam.setParameters(params);
                isFlashOn = true;
            } catch (RuntimeException ignored) {
            }
        } else {
            Log.e("CallService","turnOnReturn");
        }
    }

    @Override
    public void run() {
        Log.e("CallService","thread run");
        if (times > 0) {
            blinkLock.lock();
        }
        getCamera();

        // If times is zero or less, the loop is skipped and the code goes straight to release.
        for (int i = 0; i < times; i++) {
            // Once setFlashEnable(false) is called, or the camera is released, the next cycle turns
            // the flash off, releases the camera and returns.
            if (flashEnable && cam != null) {
                try {
                    turnOnFlash();
                } catch (Exception ignored) {

                }
                SystemClock.sleep(onLength);
                try {
                    turnOffFlash();
                } catch (Exception ignored) {

                }
                SystemClock.sleep(offLength);
            } else {
                Log.e("CallService","break thread");
                turnOffFlash();
                try {
                    cam.stopPreview();
                    cam.release();
                    cam = null;
                } catch (Exception ignored) {
                    destroy();
                }
                blinkLock.unlock();
                return;
            }
        }

        // If cam is null, stopPreview throws and destroy runs instead.
        try {
            Log.e("CallService","try break");
            cam.stopPreview();
            cam.release();
            cam = null;
        } catch (Exception ignored) {
            Log.e("CallService","catch break");
            destroy();
        }
        if (times > 0) {
            blinkLock.unlock();
        }
    }

    public void destroy() {
        try {
            cam.stopPreview();
            cam.release();
            cam = null;
        } catch (Exception ignored) {
        }
    }


}
