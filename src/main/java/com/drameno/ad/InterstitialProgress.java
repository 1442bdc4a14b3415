/*
 * Progress dialog that stays up for a fixed delay, then dismisses itself and reports completion
 * through the callback interface. showADLoading schedules the delayed task first, then shows the
 * dialog with the given message and widens its window to DIALOG_WIDTH_DP. The delay is 800 ms when
 * the dialog was built with isBecomeBackground set, and 500 ms otherwise. removeInterfaceCallback
 * cancels the pending task so doneADLoading is not called.
 */
package com.drameno.ad;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.privenex.util.DeviceUtil;
import com.office_g.ui.widget.dialog.progress.AppCompatProgressDialog;

public class InterstitialProgress extends AppCompatProgressDialog{

    private static int DIALOG_WIDTH_DP = 230;
    private static int POST_DELAY_TIME_500 = 500;
    private static int POST_DELAY_TIME_800 = 800;

    @NonNull
    private String mMessage;

    @NonNull
    private InterstitialProgressInterface mProgressInterface;

    private boolean mIsBecomeBackground;

    @Nullable
    private Handler mADHandler;

    public InterstitialProgress(Context context, int Style, @NonNull String message, @NonNull InterstitialProgressInterface progressInterface, boolean isBecomeBackground) {
        super(context, Style);

        this.mProgressInterface = progressInterface;
        this.mMessage = message;
        this.mIsBecomeBackground = isBecomeBackground;
    }

    public interface InterstitialProgressInterface {
        void doneADLoading();
    }

    public void showADLoading() {

        if (mADHandler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so showADLoading must
            // be called on a thread that has one, such as the UI thread.
            mADHandler = new Handler();
        }

        // Each call posts one more task, so calling showADLoading twice leads to two hide-and-done
        // callbacks unless removeInterfaceCallback runs in between.
        mADHandler.postDelayed( () ->
                {
                    InterstitialProgress.this.hideADLoading();
                    InterstitialProgress.this.mProgressInterface.doneADLoading();
                },
                mIsBecomeBackground ? POST_DELAY_TIME_800 : POST_DELAY_TIME_500);


        setMessage(mMessage);
        setCanceledOnTouchOutside(false);
        show();

        //px로 계산하여 LayoutParam을 통해 width를 DIALOG_WIDTH_DP로 맞춘다.
        WindowManager.LayoutParams params = InterstitialProgress.this.getWindow().getAttributes();
        params.width = (int) DeviceUtil.convertDpToPixel(DIALOG_WIDTH_DP);
        InterstitialProgress.this.getWindow().setAttributes(params);
    }

    public void hideADLoading() {

        if (isShowing()) {
            dismiss();
        }
    }

    public void removeInterfaceCallback() {
        // Does nothing if showADLoading never created the handler; in that case mProgressInterface
        // stays set.
        if (mADHandler != null) {
            // A null token removes every pending callback and message on this handler.
            mADHandler.removeCallbacksAndMessages(null);
            mProgressInterface = null;
        }
    }
}
