// Stand-in for the native document engine's constant holder: the document extension numbers the
// engine reports (getDocumentExtType); 5 and 20 are the spreadsheet types.
package com.privenex.office.evengine;

public interface E {

    interface EV_DOCEXTENSION_TYPE {
        int DOCEXTENSION_DOC = 1;
        int DOCEXTENSION_PPT = 2;
        int DOCEXTENSION_XLS = 5;
        int DOCEXTENSION_TXT = 6;
        int DOCEXTENSION_HWP = 7;
        int DOCEXTENSION_DOCX = 18;
        int DOCEXTENSION_PPTX = 19;
        int DOCEXTENSION_XLSX = 20;
        int DOCEXTENSION_PDF = 21;
        int DOCEXTENSION_ODT = 25;
        int DOCEXTENSION_UNKNOWN = 0;
    }
}
