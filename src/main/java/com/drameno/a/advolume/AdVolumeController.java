/*
 * Mutes the music stream while an ad plays and restores the saved level afterwards. This is
 * controlled by a preference that defaults to true. onShowAd must run before onCloseAd, because
 * onCloseAd relies on the flag and volume saved there.
 */
package com.drameno.a.advolume;

import android.content.Context;
import android.media.AudioManager;

import com.privenex.util.PreferencesUtil;

public class AdVolumeController {
    private AudioManager mAudio;
    private Context mContext;
    /**
     * -1 marks that no volume has been saved yet, so onCloseAd leaves the stream alone.
     */
    private int mCurrentStreamMusicVolume = -1;
    private boolean mMediaAdVolumeDisable;
    
    public AdVolumeController(Context context){
        mAudio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mContext = context;
    }
    
    public void onShowAd(){
        // The preference is reread on every show, so a settings change applies from the next ad.
        mMediaAdVolumeDisable = PreferencesUtil.getAppPreferencesBool(mContext, "SETTING_PREF",
                "KEY_MEDIA_AD_VOLUME_DISABLE", true);
        if (mMediaAdVolumeDisable){
            mCurrentStreamMusicVolume = mAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
            mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
    }
    
    public void onCloseAd(){
        if (!mMediaAdVolumeDisable)
            return;
        // If the user raised the volume during the ad, it is kept. For example, 7 is saved and
        // muted to 0, the user sets 3, and 3 stays.
        if (mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) != 0)
            return;
        if (mCurrentStreamMusicVolume != -1)
            mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentStreamMusicVolume, 0);
    }
}
