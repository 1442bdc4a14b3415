/*
 * Callback contract through which each AdsFull loader reports its results.
 */
package com.fenvidor.office.document.docxreader.ptread;

public interface AdsListener {
    void loaded();

    void error(String error);

    void dismiss();
}
