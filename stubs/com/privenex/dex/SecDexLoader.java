// Stand-in for the secure dex loader: it loads nothing.
package com.privenex.dex;

public class SecDexLoader {

    public interface OnSecDexLoadedListener {
        void OnSecDexLoaded();
    }
}
