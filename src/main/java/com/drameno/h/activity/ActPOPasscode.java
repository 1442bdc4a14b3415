/*
 * Runs a four-digit passcode keypad screen that unlocks the app, sets a new passcode by entry and
 * re-entry, changes it after checking the old one, or turns it off, with the starting mode read
 * from the launching intent. Each key press goes through onClickNumpad into mPassArray, and the
 * fourth digit hands the joined code to OnPasscodeResult, which acts on mCurrentState: it moves to
 * the next state, writes settings through POAppPassPreferenceUtil, or opens a message dialog. On
 * API 23 and later, the lock and unlock modes also accept a fingerprint through
 * FingerprintPasscode, which listens between onResume and onPause. Every exit passes through
 * finish(), which returns mResultCode's ordinal as the activity result. Five wrong codes store a
 * lockout deadline in preferences.
 */
package com.drameno.h.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;
import com.drameno.f.polink.apppasscode.POAppPassPreferenceUtil;
import com.drameno.f.polink.apppasscode.PoPasscodeDefine;
import com.drameno.h.adapter.PasscodeNumAdapter;
import com.drameno.h.setting.fingerprint.FingerprintPasscode;
import com.drameno.h.setting.fingerprintUiHelper.FingerprintUiHelper;
import com.fenvidor.office.document.docxreader.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ActPOPasscode extends AppCompatActivity implements PasscodeNumAdapter.NumPadClickListener {
    /**
     * Set to this in InitUI and used as the context for dialogs, the fingerprint helper and finish
     * calls, including from inside callbacks.
     */
    Activity mActivity;
    private TextView mTvText ;
    private ImageView mIvIcon;
    /**
     * Whatever value this holds when finish() runs becomes the result code. InitUI sets its
     * default from the starting state, and later steps overwrite it on success or clear.
     */
    PoPasscodeDefine.PoPasscodeResult mResultCode;

    //number pad index
    final int NUMPAD_CANCEL_ID = 9;
    final int NUMPAD_DELETE_ID = 11;
    final int MAX_FAIL_COUNT = 5;
    // how long the keypad stays locked after too many wrong tries
    final long LOCK_TIME = 30 * 1000;

    /**
     * One dot per digit of the four-digit code; dot i is filled when the (i+1)th digit is entered
     * and emptied when that digit is deleted or the entry is reset.
     */
    final ImageView[] mPassImage = new ImageView[4];
    /**
     * Replaced in InitUI by the intent value; the setup and change flows then step it between
     * their entry and re-entry states.
     */
    PoPasscodeDefine.PoPasscodeState mCurrentState = PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK;
    FingerprintPasscode mFingerprintPasscode;
    /**
     * Counts wrong codes in the lock and change modes. It is not written in onSaveInstanceState,
     * so a recreated screen starts again at 0, while the lockout deadline itself lives in
     * preferences.
     */
    private int mFailCount = 0;
    /**
     * Digits typed so far as strings, from 0 to 4 entries; on recreation it is replaced by the
     * saved list.
     */
    private ArrayList<String> mPassArray = new ArrayList<>();
    /**
     * First entry of a set or change flow, kept so the re-entry can be compared against it.
     */
    private String mInPutPass;
    /**
     * Resource ids read in order from array_numpad_item; the adapter draws one key per entry.
     */
    private final List<Integer> mNumpadArray = new ArrayList<Integer>();
    private Dialog mDlgMeesage;
    /**
     * Stays -1 until a dialog is shown; saved with the dialog so the same message can be rebuilt
     * after recreation.
     */
    private int mDlgType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_po_passcode);

        // InitUI must run before the restore below, because the restore paints into mPassImage,
        // which InitUI fills.
        InitUI();

        boolean isRecreate = false;
        if(savedInstanceState != null) {
            isRecreate = savedInstanceState.getBoolean("KEY_RECREATE", false);
        }

        if (isRecreate) {
            // Restored digits repaint their dots in order; for example, a saved list of two digits
            // fills dots 0 and 1. mCurrentState is not restored here; InitUI has read it again
            // from the intent.
            mPassArray = savedInstanceState.getStringArrayList("KEY_PASS_ARRAY");
            mInPutPass = savedInstanceState.getString("KEY_INPUT_PASS");
            for (int i=0;i<mPassArray.size();i++) {
                mPassImage[i].setImageResource(R.drawable.passcode_input_s);
            }

            // The dialog is rebuilt with its saved type, so its OK button performs the same reset
            // or finish as before recreation.
            if (savedInstanceState.getBoolean("KEY_DLG_MESSAGE_SHOW", false)) {
                showMessageDialog( savedInstanceState.getInt("KEY_DLG_MESSAGE_TYPE"));
            }
        }
    }

    private void InitUI() {
        mActivity = this;
        Intent intent = getIntent();

        // The intent extra is an ordinal of PoPasscodeState; when it is absent, the screen starts
        // in lock mode.
        mCurrentState = PoPasscodeDefine.PoPasscodeState.values()[intent.getIntExtra("STATE_ACTION", PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK.ordinal())];

        // Backing out of unlock mode reports a cancelled clear; every other mode starts out
        // reporting that no passcode was set.
        if ( mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_UNLOCK)
            mResultCode = PoPasscodeDefine.PoPasscodeResult.RESULT_SETTING_CLEAR_CANCEL;
        else
            mResultCode = PoPasscodeDefine.PoPasscodeResult.RESULT_NOT_SETTING;

        mTvText = (TextView)findViewById(R.id.tv_passcode);
        GridView gv = (GridView)findViewById(R.id.grid_number_pad);
        mIvIcon = (ImageView)findViewById(R.id.iv_passcode_icon);

        // Phones are held in portrait; other devices keep their orientation.
        if ( DeviceUtil.isPhone( mActivity ) ) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Modes that set a new code ask for a new passcode; lock, unlock and change ask for the
        // current one.
        if ( mCurrentState != PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK &&
                mCurrentState != PoPasscodeDefine.PoPasscodeState.STATE_PASS_UNLOCK &&
                mCurrentState != PoPasscodeDefine.PoPasscodeState.STATE_CHANGE_PASS
                 )
            mTvText.setText( getResources().getText(R.string.inputNewpass) );
        else
            mTvText.setText( getResources().getText(R.string.inputpass) );

        mPassImage[0] = (ImageView)findViewById(R.id.iv_passcode_input1);
        mPassImage[1] = (ImageView)findViewById(R.id.iv_passcode_input2);
        mPassImage[2] = (ImageView)findViewById(R.id.iv_passcode_input3);
        mPassImage[3] = (ImageView)findViewById(R.id.iv_passcode_input4);

        final TypedArray icons = this.getResources().obtainTypedArray(R.array.array_numpad_item);
        for (int i = 0; i < icons.length(); i++) {
            final int rid = icons.getResourceId(i, 0);
            mNumpadArray.add(rid);
        }

        // show num pad
        PasscodeNumAdapter adapter = new  PasscodeNumAdapter(mActivity, R.layout.list_item_numpad, mCurrentState, mNumpadArray, this);
        // Only lock and unlock modes on API 23 and later get the fingerprint helper; every other
        // case shows the static lock icon.
        if ( mCurrentState != PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK &&
                mCurrentState != PoPasscodeDefine.PoPasscodeState.STATE_PASS_UNLOCK) {
            mIvIcon.setBackgroundResource( R.drawable.passcode_lock);
        } else {
            if (Build.VERSION.SDK_INT < 23) {
                mIvIcon.setBackgroundResource( R.drawable.passcode_lock);
            } else {
                // The timer hops below use observeOn to run the rest of each branch on the main
                // thread. In lock mode, all four dots are filled, listening stops, success is
                // recorded and the screen closes. In unlock mode, the passcode setting is turned
                // off and dialog 104 closes the screen when OK is pressed.
                mFingerprintPasscode = new FingerprintPasscode( mActivity, mIvIcon, mTvText, new FingerprintUiHelper.Callback() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onAuthenticated() {
                        // Callback Need MainThread
                        if( mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK ) {
                            for ( int i=0; i<4;i++  )
                                mPassImage [i].setImageResource(R.drawable.passcode_input_s);

                            Observable.timer(1, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(c-> {
                                mFingerprintPasscode.stopListening();
                                mResultCode = PoPasscodeDefine.PoPasscodeResult.RESULT_PASS_SUCCESS;
                                mActivity.finish();
                            });
                        } else if( mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_UNLOCK ) {
                            for ( int i=0; i<4;i++  )
                                mPassImage [i].setImageResource(R.drawable.passcode_input_s);

                            Observable.timer(1, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(c-> {
                                mFingerprintPasscode.stopListening();
                                POAppPassPreferenceUtil.setAppPasscodeSetting(mActivity, false);
                                mResultCode = PoPasscodeDefine.PoPasscodeResult.RESULT_SETTING_CLEAR;
                                showMessageDialog(104);
                            });
                        }
                    }

                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onError(int errId) {
                        // Only error id 7 restarts listening; every other error id and every help
                        // message is ignored.
                        if( errId == 7 ) {
                            mFingerprintPasscode.stopListening();
                            mFingerprintPasscode.startListening();
                        }
                    }

                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onHelp(int helpId) {
                    }
                });
                // The helper is created even when this preference is off; the preference then only
                // swaps the icon and, in onResume and onPause, decides whether listening starts.
                boolean enableFingerPrint = PreferencesUtil.getAppPreferencesBool( this, "FINGERPRINT_ENABLE_PREF", "KEY_FINGERPRINT_ENABLE" );
                if( !enableFingerPrint ) {
                    // 지문인식 사용 지문인식 login 구현 거부시
                    mIvIcon.setBackgroundResource( R.drawable.passcode_lock);
                }
            }
        }

        gv.setAdapter(adapter);
    }

    /**
     * The helper exists here whenever these checks pass, because InitUI builds it under the same
     * mode and API conditions.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if( mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK ||
                mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_UNLOCK ) {
            boolean enableFingerPrint = PreferencesUtil.getAppPreferencesBool( this, "FINGERPRINT_ENABLE_PREF", "KEY_FINGERPRINT_ENABLE" );
            if( Build.VERSION.SDK_INT >= 23 && enableFingerPrint ) {
                mFingerprintPasscode.startListening();
            }
        }
    }

    /**
     * Stops the listening started in onResume under the same conditions, so the sensor is not held
     * while the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if( mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK ||
                mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_UNLOCK ) {
            boolean enableFingerPrint = PreferencesUtil.getAppPreferencesBool( this, "FINGERPRINT_ENABLE_PREF", "KEY_FINGERPRINT_ENABLE" );
            if( Build.VERSION.SDK_INT >= 23 && enableFingerPrint ) {
                mFingerprintPasscode.stopListening();
            }
        }
    }

    /**
     * Once four digits are held, every key, cancel included, is ignored until a dialog or state
     * change clears the array.
     */
    @Override
    public void onClickNumpad(View view, int numpadId) {
        if (mPassArray.size() >= 4)
            return;

        // While the lock lasts, through a restart too, the keypad takes no code.
        if (numpadId != NUMPAD_CANCEL_ID && System.currentTimeMillis() < PreferencesUtil.getAppPreferencesLong(this, "PASSCODE_LOCK_PREF", "KEY_LOCK_UNTIL", 0)) {
            showMessageDialog(102);
            return;
        }

        switch (numpadId) {
            case NUMPAD_DELETE_ID:
                if (mPassArray.size() == 0)
                    return;

                // Removes the last digit and empties the dot at the new size; with three digits,
                // removal leaves two and clears dot 2.
                mPassArray.remove(mPassArray.size()-1);
                mPassImage[mPassArray.size()].setImageResource(R.drawable.passcode_input_n);
                break;

            case NUMPAD_CANCEL_ID:
                OnPasscodeCancel();
                break;

            // Any other id is treated as a digit, and the id itself is stored as that digit's
            // text.
            default:
                mPassArray.add(String.valueOf(numpadId));
                mPassImage[mPassArray.size()-1].setImageResource(R.drawable.passcode_input_s);
                break;
        }

        // Joins the digits in entry order; for example, "1", "2", "0", "5" become "1205".
        if (mPassArray.size() == 4) {
            String strPass = "";
            for(String passNum : mPassArray) {
                strPass += passNum;
            }
            OnPasscodeResult(strPass);
        }
    }

    /**
     * Lock mode has no case here, so cancel does nothing there. Setup modes report that no
     * passcode was set, and unlock or change modes report a cancelled clear.
     */
    private void OnPasscodeCancel() {
        switch (mCurrentState) {
            case STATE_PASS_INIT:
            case STATE_PASS_INIT_REENTER:
                mResultCode = PoPasscodeDefine.PoPasscodeResult.RESULT_NOT_SETTING;
                finish();
                break;
            case STATE_PASS_UNLOCK:
            case STATE_CHANGE_PASS:
            case STATE_CHANGE_PASS_INIT:
            case STATE_CHANGE_PASS_INIT_REENTER:
                mResultCode = PoPasscodeDefine.PoPasscodeResult.RESULT_SETTING_CLEAR_CANCEL;
                finish();
                break;
        }

    }

    /**
     * Called only with a complete four-digit code; the branch taken depends on mCurrentState at
     * that moment.
     */
    private void OnPasscodeResult(String input) {
        switch (mCurrentState) {
            case STATE_PASS_INIT:
            case STATE_CHANGE_PASS_INIT:
                // The first entry is stored and the keypad is reset, and the state advances to its
                // re-entry partner so the next four digits are checked against it.
                mInPutPass = input;
                for (ImageView imageView : mPassImage) {
                    imageView.setImageResource(R.drawable.passcode_input_n);
                }
                mTvText.setText(getResources().getText(R.string.inputpass));
                mPassArray.clear();
                if(mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_INIT)
                    mCurrentState = PoPasscodeDefine.PoPasscodeState.STATE_PASS_INIT_REENTER;
                else
                    mCurrentState = PoPasscodeDefine.PoPasscodeState.STATE_CHANGE_PASS_INIT_REENTER;
                    break;
            case STATE_PASS_INIT_REENTER:
            case STATE_CHANGE_PASS_INIT_REENTER:
                // A match turns the passcode setting on, saves the code and shows dialog 101,
                // whose OK closes the screen. A mismatch returns to the first-entry state, and
                // dialog 100 clears the dots, the digits and the stored first entry.
                if(mInPutPass !=null && mInPutPass.equals(input)) {
                    mResultCode = PoPasscodeDefine.PoPasscodeResult.RESULT_PASS_SETTING;
                    POAppPassPreferenceUtil.setAppPasscodeSetting(this,true);
                    POAppPassPreferenceUtil.setPasscodePreferences(mActivity, input);
                    showMessageDialog(101);
                } else {
                    if(mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_INIT_REENTER)
                        mCurrentState = PoPasscodeDefine.PoPasscodeState.STATE_PASS_INIT;
                    else
                        mCurrentState = PoPasscodeDefine.PoPasscodeState.STATE_CHANGE_PASS_INIT;
                    showMessageDialog(100);
                }
                break;

            case STATE_PASS_LOCK:
            case STATE_CHANGE_PASS:
                // Compares against the saved passcode. Lock mode closes with success; change mode
                // clears the keypad and moves to choosing the new code.
                if(input.equals(POAppPassPreferenceUtil.getPasscodePreferences(this.getApplicationContext()))){
                    mResultCode = PoPasscodeDefine.PoPasscodeResult.RESULT_PASS_SUCCESS;
                    if ( mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK ) {
                        mActivity.finish();
                    } else {
                        for (ImageView imageView : mPassImage) {
                            imageView.setImageResource(R.drawable.passcode_input_n);
                        }
                        mPassArray.clear();
                        mCurrentState = PoPasscodeDefine.PoPasscodeState.STATE_CHANGE_PASS_INIT;
                        mTvText.setText(getResources().getText(R.string.inputNewpass));
                    }
                } else {
                    mFailCount++; // increase fail count
                    // On the fifth wrong code, the deadline becomes now plus LOCK_TIME, that is,
                    // now + 30000 ms. The keypad is cleared at once rather than on OK.
                    if( mFailCount >= MAX_FAIL_COUNT) {
                        PreferencesUtil.setAppPreferencesLong(this, "PASSCODE_LOCK_PREF", "KEY_LOCK_UNTIL", System.currentTimeMillis() + LOCK_TIME);
                        showMessageDialog(102);
                        for (ImageView imageView : mPassImage) {
                            imageView.setImageResource(R.drawable.passcode_input_n);
                        }
                        mPassArray.clear();

                        Toast.makeText(getApplicationContext(), getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                    } else {
                        mTvText.setText(getResources().getText(R.string.inputpass));
                        // Below the limit, the four digits stay in the array until OK on dialog
                        // 103 clears them, so no input is taken while it shows.
                        showMessageDialog(103);
                    }
                }
                break;

            case STATE_PASS_UNLOCK:
                // Unlock mode checks the same stored passcode, but a wrong code here only shows
                // dialog 103 and does not count toward the lockout.
                if( input.equals(POAppPassPreferenceUtil.getPasscodePreferences(this.getApplicationContext())) ) {
                    POAppPassPreferenceUtil.setAppPasscodeSetting( this, false );
                    mResultCode = PoPasscodeDefine.PoPasscodeResult.RESULT_SETTING_CLEAR;
                    showMessageDialog( 104 );
                } else {
                    showMessageDialog(103);
                }
                break;
        }
    }

    // dialog types: 100 wrong on init, 101 complete, 102 logout, 103 wrong, 104 passcode deleted
    final void showMessageDialog(int type) {
        mDlgType = type;

        // setCancelable(false) below means only the OK button closes each dialog, so its reset or
        // finish always runs. mDlgMeesage keeps the latest dialog for onSaveInstanceState.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        if (type == 100) {
            builder.setMessage(R.string.passcode_wrong_on_init)
                    .setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            for (ImageView imageView : mPassImage) {
                                imageView.setImageResource(R.drawable.passcode_input_n);
                            }
                            mTvText.setText(getResources().getText(R.string.inputNewpass));
                            mPassArray.clear();
                            mInPutPass = "";
                            dialog.dismiss();
                        }
                    });
        } else if (type == 101) {
            builder.setMessage(R.string.passcode_complete)
                    .setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mActivity.finish();
                        }
                    });

        } else if (type == 102) {
            builder.setMessage(R.string.passcode_logoutmsg)
                    .setPositiveButton(R.string.cm_btn_ok, (dlg, witch) -> {
                        for (ImageView imageView : mPassImage)
                            imageView.setImageResource(R.drawable.passcode_input_n);
                        dlg.dismiss();
                    });
        } else if (type == 103) {
            builder.setMessage(R.string.passcode_wrong)
                    .setPositiveButton(R.string.cm_btn_ok, (dlg, witch) -> {
                        for (ImageView imageView : mPassImage) {
                            imageView.setImageResource(R.drawable.passcode_input_n);
                        }
                        mPassArray.clear();
                        dlg.dismiss();
                    });
        } else if (type == 104) {
            builder.setMessage(R.string.passcode_deleted)
                    .setPositiveButton(R.string.cm_btn_ok, (dlg, witch) -> {
                        dlg.dismiss();
                        mActivity.finish();
                    });
        }

        builder.setCancelable(false);
        mDlgMeesage = builder.create();
        mDlgMeesage.show();
    }

    @Override
    public void onBackPressed()
    {
        // Back is swallowed in lock mode so the screen cannot be left without a code or
        // fingerprint; other modes treat it as the cancel key.
        if ( mCurrentState == PoPasscodeDefine.PoPasscodeState.STATE_PASS_LOCK ) {
            return;
        }
        else {
            OnPasscodeCancel();
        }
    }

    @Override
    public void finish() {
        // Every close passes through here, sending mResultCode's ordinal as the result and the
        // launching intent back as its data.
        setResult(mResultCode.ordinal(), getIntent());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the recreate flag, the digits, the first entry if any, and the open dialog's type,
        // which onCreate reads back. The mode and the fail count are not saved.
        outState.putBoolean("KEY_RECREATE", true);
        outState.putStringArrayList("KEY_PASS_ARRAY", mPassArray);
        if (mInPutPass != null)
            outState.putString("KEY_INPUT_PASS", mInPutPass);

        if (mDlgMeesage != null && mDlgMeesage.isShowing()) {
            outState.putBoolean("KEY_DLG_MESSAGE_SHOW", true);
            outState.putInt("KEY_DLG_MESSAGE_TYPE", mDlgType);
        }
        super.onSaveInstanceState(outState);
    }
}
