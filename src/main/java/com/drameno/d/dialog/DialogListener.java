/*
 * Callback for a dialog item click, with login and service flags.
 */
package com.drameno.d.dialog;

public interface DialogListener {

    void onClickDialogItem(boolean bLoginDlg, boolean bDropbox, boolean bPCLink, int position);
}
