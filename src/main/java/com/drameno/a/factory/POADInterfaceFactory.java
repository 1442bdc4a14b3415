/*
 * Creates the ad implementation for a vendor. A device check comes first and forces the dummy
 * implementation regardless of the requested vendor.
 */
package com.drameno.a.factory;

import android.content.Context;

import com.privenex.util.DeviceUtil;
import com.drameno.a.adinterface.base.POAdvertisementInterface;
import com.drameno.a.adinterface.implement.POAdvertisementImpADFIT;
import com.drameno.a.adinterface.implement.POAdvertisementImpADMOB;
import com.drameno.a.adinterface.implement.POAdvertisementImpADX;
import com.drameno.a.adinterface.implement.POAdvertisementImpDummy;
import com.drameno.a.info.POAdvertisementDefine;

public class POADInterfaceFactory {

    public static POAdvertisementInterface createAdvertisementInterface(Context context, POAdvertisementDefine.AdVendor adVendor)
    {
        // When this check is true, the adVendor argument is never examined.
        if(DeviceUtil.isExistMegaStudyApp(context)) {
            return new POAdvertisementImpDummy(context);
        }

        // Vendors without a case, such as DUMMY, fall through to the dummy return below. A null
        // adVendor throws NullPointerException at the switch.
        switch ( adVendor ) {
            case ADMOB :
                return new POAdvertisementImpADMOB(context);
            case ADFIT :
                return new POAdvertisementImpADFIT(context);
            case ADX :
                return new POAdvertisementImpADX(context);
        }

        return new POAdvertisementImpDummy(context);
    }

}
