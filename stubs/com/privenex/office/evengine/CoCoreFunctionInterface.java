// Stand-in for the native document engine's Java interface (the engine renders documents and is
// not rebuilt here): it keeps what the app sets on it and gives it back, and draws nothing.
package com.privenex.office.evengine;

import android.content.Context;

/**
 * Keeps the editor's document state in plain Java fields and draws nothing: open reads the file's
 * text itself (the body XML of a zip container with its tags stripped, else the raw bytes as
 * UTF-8), and find searches that string, wrapping from the last hit. The load-step callbacks are
 * posted to the main looper, so listeners see them only after open returns. Annotations and a
 * write password given before open belong to the next opened document; open moves them into place
 * and clears the pending ones. setScroll and hideMemoShade have empty bodies, and getMinZoomRatio
 * and isContinuousMode return fixed values.
 */
public class CoCoreFunctionInterface {

    private static CoCoreFunctionInterface sInstance;
    private final Context mContext;

    private CoCoreFunctionInterface(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized CoCoreFunctionInterface getInstance(Context context) {
        if (sInstance == null) sInstance = new CoCoreFunctionInterface(context);
        return sInstance;
    }

    public static synchronized CoCoreFunctionInterface getInstance() {
        return sInstance;
    }

    // ---- document state kept for the editor (the engine itself renders; nothing is drawn here)
    private final android.os.Handler mHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    private EvListener.ViewerListener mViewerListener;
    private EvListener.EditorListener mEditorListener;
    private String mFilePath;
    private String mText = "";
    private int mExtType;
    private int mViewMode;
    private int mZoom = 100;
    private boolean mMobileView;
    private boolean mTrackMode;
    private int mTrackReviewMode;
    private boolean mTrackMarkupShown;
    private int mLastTrackApply;
    private String mWritePassword;
    private String mNextWritePassword;
    private EV.HEADER_FOOTER_OPTION mHeaderFooterOption = new EV.HEADER_FOOTER_OPTION();
    private EV.SECTION_INFO mSectionInfo = new EV.SECTION_INFO();
    private int mFindStart = -1;

    public void setListener(EvListener.ViewerListener viewer, EvListener.EditorListener editor, EvListener.EditorListener word,
                            Object a, Object b, Object c) {
        mViewerListener = viewer;
        mEditorListener = word != null ? word : editor;
    }

    /** Opens a file: keeps its path and text, then reports the load steps on the main thread. */
    public void open(String path) {
        mFilePath = path;
        mText = readText(path);
        mExtType = extType(path);
        mFindStart = -1;
        mCurrentPage = 1;
        mAnnotations.clear();
        mAnnotations.addAll(mNextAnnotations);
        mNextAnnotations.clear();
        mViewMode = 1;
        mMobileView = false;
        mWritePassword = mNextWritePassword;
        mNextWritePassword = null;
        mHeaderFooterOption = new EV.HEADER_FOOTER_OPTION();
        mSectionInfo = new EV.SECTION_INFO();
        mSectionInfo.nTotalSectionNum = 1;
        mSectionInfo.nSectionNum = 1;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mViewerListener == null) return;
                for (int step = 0; step < 3; step++) mViewerListener.OnLoadComplete(step);
                mViewerListener.OnTotalLoadComplete();
                if (mWritePassword != null && mEditorListener != null) mEditorListener.OnWritePasswordProtected();
            }
        });
    }

    private static String readText(String path) {
        if (path == null) return "";
        java.io.File file = new java.io.File(path);
        if (!file.isFile()) return "";
        try {
            java.util.zip.ZipFile zip = new java.util.zip.ZipFile(file);
            try {
                java.util.zip.ZipEntry body = zip.getEntry("word/document.xml");
                if (body == null) body = zip.getEntry("content.xml");
                if (body == null) return "";
                String xml = new String(readAll(zip.getInputStream(body)), "UTF-8");
                return xml.replaceAll("</(w:p|text:p|text:h)>", "\n").replaceAll("<[^>]*>", "");
            } finally {
                zip.close();
            }
        } catch (java.io.IOException notZip) {
            try {
                return new String(readAll(new java.io.FileInputStream(file)), "UTF-8");
            } catch (java.io.IOException e) {
                return "";
            }
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static int extType(String path) {
        String name = path == null ? "" : path.toLowerCase();
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "doc": return E.EV_DOCEXTENSION_TYPE.DOCEXTENSION_DOC;
            case "docx": return E.EV_DOCEXTENSION_TYPE.DOCEXTENSION_DOCX;
            case "odt": return E.EV_DOCEXTENSION_TYPE.DOCEXTENSION_ODT;
            case "xls": return E.EV_DOCEXTENSION_TYPE.DOCEXTENSION_XLS;
            case "xlsx": return E.EV_DOCEXTENSION_TYPE.DOCEXTENSION_XLSX;
            case "ppt": return E.EV_DOCEXTENSION_TYPE.DOCEXTENSION_PPT;
            case "pptx": return E.EV_DOCEXTENSION_TYPE.DOCEXTENSION_PPTX;
            case "pdf": return E.EV_DOCEXTENSION_TYPE.DOCEXTENSION_PDF;
            case "txt": return E.EV_DOCEXTENSION_TYPE.DOCEXTENSION_TXT;
            case "hwp": return E.EV_DOCEXTENSION_TYPE.DOCEXTENSION_HWP;
            default: return E.EV_DOCEXTENSION_TYPE.DOCEXTENSION_UNKNOWN;
        }
    }

    public String getFilePath() { return mFilePath; }
    public String getDocumentText() { return mText; }
    public void setDocumentText(String text) { mText = text == null ? "" : text; mFindStart = -1; }
    public int getDocumentExtType() { return mExtType; }

    /**
     * Finds text in the document from the last hit (forward or backward, wrapping); returns the
     * index of the hit or -1.
     */
    public int find(String text, boolean forward, boolean matchCase, boolean wholeWord) {
        if (text == null || text.isEmpty()) return -1;
        int len = mText.length();
        for (int n = 0; n < len; n++) {
            int base = mFindStart < 0 ? (forward ? 0 : len - 1) : mFindStart + (forward ? 1 : -1);
            int i = ((forward ? base + n : base - n) % len + len) % len;
            if (mText.regionMatches(!matchCase, i, text, 0, text.length())
                    && (!wholeWord || (!isWordChar(i - 1) && !isWordChar(i + text.length())))) {
                mFindStart = i;
                return i;
            }
        }
        return -1;
    }

    private boolean isWordChar(int i) {
        return i >= 0 && i < mText.length() && Character.isLetterOrDigit(mText.charAt(i));
    }

    public void setViewMode(int mode) { mViewMode = mode; }
    public int getViewMode() { return mViewMode; }

    public void setZoom(int zoom) { mZoom = zoom; }
    public int getCurrentZoomRatio() { return mZoom; }
    public int getMinZoomRatio() { return 25; }
    public void fitWidthMode() { mZoom = 100; }
    public void setScroll(int type, int x, int y, int a, int b) { }
    public void setMobileViewMode(boolean on) { mMobileView = on; }
    public boolean isMobileViewMode() { return mMobileView; }
    public boolean isContinuousMode() { return true; }

    public void hideMemoShade() { }
    public void setTrackMarkupShowState(boolean show, int n) { mTrackMarkupShown = show; }
    public boolean isTrackMarkupShown() { return mTrackMarkupShown; }
    public boolean isTrackMode() { return mTrackMode; }
    public void setTrackChangesMode(boolean trackMode, int reviewMode) { mTrackMode = trackMode; mTrackReviewMode = reviewMode; }
    public int getTrackReviewMode() { return mTrackReviewMode; }
    /** 1 accept this, 2 accept all, 4 reject this, 5 reject all. */
    public void setWordTrackApplyChange(int code) { mLastTrackApply = code; }
    public int getLastTrackApplyChange() { return mLastTrackApply; }

    public int getCurrentPageNumber() { return mCurrentPage; }
    public EV.SECTION_INFO getSectionInfo(int page) { return mSectionInfo; }
    /** Engine side of a document with several sections (the stand-in has no layout of its own). */
    public void setSectionInfo(int total, int current) { mSectionInfo.nTotalSectionNum = total; mSectionInfo.nSectionNum = current; }
    public EV.HEADER_FOOTER_OPTION getHeaderFooterOption() { return mHeaderFooterOption; }
    public void setHeaderFooterOption(boolean hdrLinked, boolean ftrLinked, boolean diffFirst, boolean diffOddEven) {
        EV.HEADER_FOOTER_OPTION o = new EV.HEADER_FOOTER_OPTION();
        o.bHeaderLinkedToPreviousSection = hdrLinked;
        o.bFooterLinkedToPreviousSection = ftrLinked;
        o.bOptionDifferentFirstPage = diffFirst;
        o.bOptionDifferentOddEvenPage = diffOddEven;
        mHeaderFooterOption = o;
    }
    /** The engine enters header or footer editing (a double tap on it) and reports it. */
    public void editHeaderFooter(boolean bHeader) {
        if (mEditorListener != null) mEditorListener.OnHeaderFooterMode(true, bHeader);
    }
    public void closeHeaderFooter() {
        if (mEditorListener != null) mEditorListener.OnHeaderFooterMode(false, false);
    }

    // ---- the free-draw pen
    private int mPenSize = 3;
    private int mPenColor = 0xFF000000;
    private int mPenFillColor = 0;
    public int getPenSize() { return mPenSize; }
    public void setPenSize(int size) { mPenSize = size; }
    public int getPenColor() { return mPenColor; }
    public void setPenColor(int color) { mPenColor = color; }
    public int getPenFillColor() { return mPenFillColor; }
    public void setPenFillColor(int color) { mPenFillColor = color; }

    // ---- PDF annotations of the open document
    private final java.util.ArrayList<com.drameno.d.objects.Annotation> mAnnotations = new java.util.ArrayList<>();
    private final java.util.ArrayList<com.drameno.d.objects.Annotation> mNextAnnotations = new java.util.ArrayList<>();
    private int mCurrentPage = 1;
    public java.util.List<com.drameno.d.objects.Annotation> getAnnotations() { return new java.util.ArrayList<>(mAnnotations); }
    /** An annotation of the next opened document. */
    public void addAnnotation(com.drameno.d.objects.Annotation annotation) { mNextAnnotations.add(annotation); }
    public void removeAnnotation(com.drameno.d.objects.Annotation annotation) { mAnnotations.remove(annotation); }
    public void gotoAnnnotation(int n, com.drameno.d.objects.Annotation annotation) { mCurrentPage = annotation.getPageNumber(); }

    /** The write password of the next opened document (null: not protected). */
    public void setWriteProtection(String password) { mNextWritePassword = password; }
    public boolean checkWritePassword(String password) {
        if (mWritePassword == null || mWritePassword.equals(password)) {
            mWritePassword = null;
            return true;
        }
        return false;
    }
}
