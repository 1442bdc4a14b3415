/*
 * Holds a Context, an AdType and a set of layout and view resource IDs that describe how an ad is
 * laid out. Values are collected in a Builder's Params object and copied into a new instance by
 * create(). The constructor is private and there are no setters, so create() is the only way to
 * obtain an instance and its fields never change afterwards. Any ID never set stays at the int
 * default 0.
 */
package com.drameno.a.info;

import android.content.Context;

public class POAdvertisementInfo
{
    /**
     * Copied by reference from the Builder; the same Context object is shared with the caller.
     */
    private Context mContext;
    private POAdvertisementDefine.AdType mAdType;
    private int mLayoutID;

    /**
     * All view IDs below are 0 unless the matching Builder setter was called, so readers must
     * treat 0 as unset.
     */
    private int mIconImageID;
    private int mTitleID;
    private int mSubtitleID;
    private int mMainImageID;
    private int mCallToActionBtnID;
    private int mInstallStarsID;
    private int mBodyTextID;
    private int mStoreID;
    private int mMultiImageID;
    private int mADCloseID;
    private int mMediaID;
    private int mIconViewContainerID;
    private int mIconPlaceAdBadgeID;
    private int mRightPlaceAdBadgeID;
    private int mRatingBarID;
    private int mPrivacyImageID;

    /**
     * Private so that instances come only from Builder.create(), which fills every field.
     */
    private POAdvertisementInfo()
    {

    }

    public Context getContext()
    {
        return mContext;
    }

    public POAdvertisementDefine.AdType getAdType()
    {
        return mAdType;
    }

    public int getLayoutID()
    {
        return mLayoutID;
    }

    public int getIconImageID()
    {
        return mIconImageID;
    }

    public int getTitleID()
    {
        return mTitleID;
    }

    public int getSubtitleID()
    {
        return mSubtitleID;
    }

    public int getMainImageID()
    {
        return mMainImageID;
    }

    public int getCallToActionBtnID()
    {
        return mCallToActionBtnID;
    }

    public int getInstallStarsID()
    {
        return mInstallStarsID;
    }

    public int getBodyTextID()
    {
        return mBodyTextID;
    }

    public int getStoreID()
    {
        return mStoreID;
    }

    /**
     * The getter name differs from the field and the Builder setter (setMultiImageHolderID writes
     * multiImageID); search by field when tracing this value.
     */
    public int getMultiImageHolderID()
    {
        return mMultiImageID;
    }

    public int getADCloseID()
    {
        return mADCloseID;
    }

    /**
     * Returns mMediaID, which Builder.setMediaID fills; the getter and setter names do not match.
     */
    public int getMediaViewContainerID()
    {
        return mMediaID;
    }

    public int getIconViewContainerID()
    {
        return mIconViewContainerID;
    }

    public int getIconPlaceAdBadgeID()
    {
        return mIconPlaceAdBadgeID;
    }

    public int getRightPlaceAdBadgeID()
    {
        return mRightPlaceAdBadgeID;
    }

    public int getRatingBarID()
    {
        return mRatingBarID;
    }

    public int getPrivacyImageID()
    {
        return mPrivacyImageID;
    }

    /**
     * Accumulates values in P; each setter returns this so calls can chain, and a later call to
     * the same setter overwrites the earlier value.
     */
    public static class Builder
    {
        private Params P;

        /**
         * context and adType are stored without a null check; create() copies whatever was given,
         * including null.
         */
        public Builder(Context context, POAdvertisementDefine.AdType adType)
        {
            P = new Params();
            P.context = context;
            P.adType = adType;
        }

        public Builder setLayoutID(int layoutID)
        {
            P.layoutID = layoutID;

            return this;
        }


        public Builder seticonImageID(int resid)
        {
            P.iconImageID = resid;

            return this;
        }

        public Builder setIconViewContainerID(int resid)
        {
            P.iconViewContainerID = resid;

            return this;
        }


        public Builder settitleID(int resid)
        {
            P.titleID = resid;

            return this;
        }

        public Builder setsubtitleID(int resid)
        {
            P.subtitleID = resid;

            return this;
        }

        public Builder setmainImageID(int resid)
        {
            P.mainImageID = resid;

            return this;
        }

        public Builder setcallToActionBtnID(int resid)
        {
            P.callToActionBtnID = resid;

            return this;
        }

        public Builder setinstallStarsID(int resid)
        {
            P.installStarsID = resid;

            return this;
        }

        public Builder setbodyTextID(int resid)
        {
            P.bodyTextID = resid;

            return this;
        }

        public Builder setStoreID(int resid)
        {
            P.storeID = resid;

            return this;
        }

        public Builder setMultiImageHolderID(int resid)
        {
            P.multiImageID = resid;

            return this;
        }

        public Builder setAdCloseID(int resid)
        {
            P.adCloseID = resid;

            return this;
        }

        /**
         * Feeds the value returned by getMediaViewContainerID.
         */
        public Builder setMediaID(int resid)
        {
            P.mediaID = resid;

            return this;
        }

        public Builder setIconPlaceAdBadgeID(int resid)
        {
            P.iconPlaceAdBadgeID = resid;

            return this;
        }

        public Builder setRightPlaceAdBadgeID(int resid)
        {
            P.rightPlaceAdBadgeID = resid;

            return this;
        }

        public Builder setRatingBarID(int resid)
        {
            P.ratingBarID = resid;

            return this;
        }

        public Builder setPrivacyImageID(int resid)
        {
            P.privacyImageID = resid;

            return this;
        }

        /**
         * Builds a new instance on each call from the current Params, so one Builder can produce
         * several instances; int IDs are copied by value, so later setter calls do not change
         * instances already created. For example, setTitleID(5), create(), then setTitleID(7),
         * create() gives title IDs 5 and 7.
         */
        public POAdvertisementInfo create()
        {
            POAdvertisementInfo adInfo = new POAdvertisementInfo();
            adInfo.mContext = P.context;
            adInfo.mAdType = P.adType;
            adInfo.mIconImageID = P.iconImageID;
            adInfo.mIconViewContainerID = P.iconViewContainerID;
            adInfo.mLayoutID = P.layoutID;
            adInfo.mMainImageID = P.mainImageID;
            adInfo.mSubtitleID = P.subtitleID;
            adInfo.mTitleID = P.titleID;
            adInfo.mCallToActionBtnID = P.callToActionBtnID;
            adInfo.mInstallStarsID = P.installStarsID;
            adInfo.mBodyTextID = P.bodyTextID;
            adInfo.mStoreID = P.storeID;
            adInfo.mMultiImageID = P.multiImageID;
            adInfo.mADCloseID = P.adCloseID;
            adInfo.mMediaID = P.mediaID;
            adInfo.mIconPlaceAdBadgeID = P.iconPlaceAdBadgeID;
            adInfo.mRightPlaceAdBadgeID = P.rightPlaceAdBadgeID;
            adInfo.mRatingBarID = P.ratingBarID;
            adInfo.mPrivacyImageID = P.privacyImageID;
            return adInfo;
        }

        /**
         * Mutable staging area owned by a single Builder; as a non-static inner class each Params
         * holds a reference to its Builder.
         */
        private class Params
        {
            Context context;
            POAdvertisementDefine.AdType adType;
            int layoutID;
            int iconImageID;
            int iconViewContainerID;
            int titleID;
            int subtitleID;
            int mainImageID;
            int callToActionBtnID;
            int installStarsID;
            int bodyTextID;
            int storeID;
            int multiImageID;
            int adCloseID;
            int mediaID;
            int iconPlaceAdBadgeID;
            int rightPlaceAdBadgeID;
            int ratingBarID;
            int privacyImageID;
        }
    }
}
