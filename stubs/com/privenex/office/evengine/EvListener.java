// Stand-in for the native document engine's callback interfaces: the engine reports load steps,
// header/footer edit mode and write protection through them.
package com.privenex.office.evengine;

public interface EvListener {

    interface ViewerListener {
        /** nStep: 0 first step, 1 legacy step, 2 final step. */
        void OnLoadComplete(int nStep);
        void OnTotalLoadComplete();
    }

    interface EditorListener {
        void OnHeaderFooterMode(boolean bHeaderFooter, boolean bHeader);
        void OnWritePasswordProtected();
    }
}
