// Stand-in for the ads SDK's mediation context-change callback (under this package name).
package com.cydeno.b.b.ads.mediation;

import android.content.Context;

public interface OnContextChangedListener {

    void onContextChanged(Context context);
}
