/*
 * Fragment that lets the user pick a destination folder for a move, copy or zip-extract command. A
 * spinner adapter works out which storages are available from the home UI status. Picking one
 * makes the controller build that storage's folder list, which comes back through updateFileList.
 * That call shows the list, hides the loading panel and refreshes the Done button and the path
 * label. Folder clicks, the add-folder menu item and Done are passed on to
 * FmtHomeFolderChooserListener. Every controller call needs onActivityCreated to have bound
 * mUIController first.
 */
package com.drameno.h.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drameno.d.base.FmtPOCloudBase;
import com.drameno.d.constants.EFileCommand;
import com.drameno.d.constants.EStorageType;
import com.drameno.d.service.PoServiceInterface;
import com.drameno.f.FmFileItem;
import com.drameno.f.FmFileUtil;
import com.drameno.h.adapter.FileListSectionListAdapter;
import com.drameno.h.adapter.FmtFolderStorageSelectAdapter;
import com.drameno.h.adapter.FolderListAdapter;
import com.drameno.h.data.UIHomeStatus;
import com.drameno.h.inf.UIHomeControllerChannel;
import com.drameno.h.util.DriveUtil;
import com.fenvidor.office.document.docxreader.R;

import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class FmtHomeFolderChooser extends FmtPOCloudBase implements AdapterView.OnItemSelectedListener, FmtFolderStorageSelectAdapter.OnStorageSelectListener {
    /**
     * Argument key for the command name; setupToolbar compares it with EFileCommand names to
     * choose the title.
     */
    public static final String KEY_FOLDER_CHOOSER_MODE = "KEY_FOLDER_CHOOSER_MODE";
    public static final String TAG = "FmtHomeFolderChooser";
    View mView;
    Toolbar mToolbar;
    PinnedSectionListView mLvList;
    RelativeLayout mRlLoading;
    TextView mTvSelectPath;
    Button mBtnDone;

    FmtHomeFolderChooserListener mListener;

    /**
     * setupToolbar calls equals on this value, so the arguments must carry a mode before the view
     * is created.
     */
    String mMode;
    /**
     * Rows currently listed; item clicks index into it after section-position conversion, and
     * getNewFolderName scans it for name clashes.
     */
    ArrayList<FmFileItem> mFileData;
    private FmtFolderStorageSelectAdapter mStorageSelectAdapter;
    private Spinner mStorageSelectSpinner;
    /**
     * Path shown until a list arrives; updateFileList replaces it with the given path, and
     * updatePathArea may then replace that with the first row's path.
     */
    private String mCurrentPath = "PATH://drive/";

    /**
     * Each callback is skipped while no listener is set.
     */
    public void setFmtHomeFolderChooserListener(FmtHomeFolderChooserListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The mode is read here, in onCreate, so it is ready before onCreateView runs
            // setupToolbar.
            mMode = bundle.getString(KEY_FOLDER_CHOOSER_MODE);
        }

        // 재생성 인지 여부 판단
        mRecreate = getArguments() != null && getArguments().getBoolean("KEY_RECREATE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fmt_home_folder_chooser, null);

        // Init
        mToolbar = mView.findViewById(R.id.folderChooserToolbar);
        mLvList = mView.findViewById(R.id.lvList);
        mRlLoading = mView.findViewById(R.id.rlLoading);
        mTvSelectPath = mView.findViewById(R.id.tvSetPath);
        mBtnDone = mView.findViewById(R.id.btnDone);

        // Done stays disabled until the first list arrives, because only updateDoneButton enables
        // it.
        mBtnDone.setEnabled(false);
        mStorageSelectSpinner = mView.findViewById(R.id.folder_chooser_toolbar_spinner);

        // Listener
        mLvList.setOnItemClickListener(mItemClickListener);
        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null)
                    mListener.onClickFolderChooserDone();
            }
        });

        // Must run after onCreate has loaded mMode, which setupToolbar reads to pick the title.
        setupToolbar();

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Every later cast of mUIController to UIHomeControllerChannel relies on the object bound
        // here.
        mUIController = onFragmentBinded(TAG, this);

        // The loading panel stays up until updateFileList hides it.
        showLoading();
        UIHomeStatus uiHomeStatus = ((UIHomeControllerChannel) mUIController).getUIStatus();
        // The adapter is built from the current storage type, the command and the selected files,
        // and from these it decides which storages are offered.
        mStorageSelectAdapter = new FmtFolderStorageSelectAdapter(uiHomeStatus.getStorageType(), uiHomeStatus.getCmdType(), uiHomeStatus.getSelectedFileList());
        mStorageSelectSpinner.setAdapter(mStorageSelectAdapter);
        mStorageSelectSpinner.setOnItemSelectedListener(this);

        // With two or more storages the spinner is shown and set to the current storage. With
        // exactly one, that storage is loaded directly and the spinner is not made visible here.
        // With none, no list is requested.
        if(mStorageSelectAdapter.getAvailableStorageTypes().size() > 1) {
            mStorageSelectSpinner.setVisibility(View.VISIBLE);
            selectStorageSpinner();
        } else if(mStorageSelectAdapter.getAvailableStorageTypes().size() > 0) {
            // 선택 가능한 Cloud 가 하나 일때
            onStorageSelect(mStorageSelectAdapter.getAvailableStorageTypes().get(0));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onDestroy() {
        // Unbinds from the controller before the base class tears down.
        onFragmentUnbinded(TAG, this);
        super.onDestroy();
    }

    // Init
    private void setupToolbar() {
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.appbar_ico_back));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null)
                    getActivity().onBackPressed();
            }
        });
        mToolbar.setTitleTextColor(0xffffffff);
        // The move title is the default, so any mode other than copy or zip extract also gets it;
        // for example, "COPY" switches it to chooseFolderToCopy.
        int mTitleId = R.string.chooseFolderToMove;
        boolean isMoveMode = mMode.equals(EFileCommand.MOVE.toString());
        if(!isMoveMode)
        {
            if(mMode.equals(EFileCommand.COPY.toString()))
                mTitleId = R.string.chooseFolderToCopy;
            else if(mMode.equals(EFileCommand.ZIPEXTRACT.toString()))
                mTitleId = R.string.zip_file_extract;
        }
        mToolbar.setTitle(mTitleId);

        mToolbar.inflateMenu(R.menu.folder_chooser_menu);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.addFolder:
                        if(mListener != null)
                            mListener.onClickFolderChooserAddFolder();
                        break;
                }

                // Returning false reports the menu item as not consumed, even after add-folder is
                // handled.
                return false;
            }
        });
    }

    /**
     * Sets the spinner to the storage the home status currently holds, or to the first entry if
     * none matches.
     */
    private void selectStorageSpinner() {
        ArrayList<PoServiceInterface.PoServiceStorageData> storageData = mStorageSelectAdapter.getAvailableStorageTypes();

        for (int i = 0; i < storageData.size(); i++) {
            // Matching uses the plain storage-type conversion, whereas onStorageSelect loads lists
            // with the folder variant.
            EStorageType storageType = DriveUtil.convertStorageDataToEstorageType(storageData.get(i));
            if (((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType().equals(storageType)) {
                mStorageSelectSpinner.setSelection(i);
                return;
            }
        }

        // 초기에 storageSelectAdapter의 첫번째 요소 선택
        mStorageSelectSpinner.setSelection(0);
    }

    // Loading Mode
    private void showLoading() {
        // The list and the loading panel are switched as a pair, so only one of them is visible at
        // a time.
        mLvList.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mLvList.setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);
    }

    /**
     * Done is enabled unless the command is MOVE and the first selected item's path, without its
     * last separator, equals the target's absolute path. For example, "/a/b/" against "/a/b"
     * disables it. Copy, zip extract and an empty selection always leave it enabled.
     */
    private void updateDoneButton() {
        boolean enable = true;
        UIHomeStatus uiHomeStatus = ((UIHomeControllerChannel) mUIController).getUIStatus();
        List<FmFileItem> selectList = uiHomeStatus.getSelectedFileList();
        if(selectList != null && selectList.size() > 0) {
            FmFileItem selectFileItem = selectList.get(0);
            FmFileItem targetFileItem = uiHomeStatus.getCurrentTargetStorage();
            if ((uiHomeStatus.getCmdType() == EFileCommand.MOVE) && selectFileItem != null && targetFileItem != null) {
                String srcPath = FmFileUtil.getRidOfLastPathSeperator(selectFileItem.m_strPath);
                String targetPath = targetFileItem.getAbsolutePath();
                enable = !srcPath.equals(targetPath);
            }
        }

        mBtnDone.setEnabled(enable);
    }

    /**
     * The first row's path is preferred; if the list is empty, the path passed to updateFileList
     * is kept.
     */
    private void updatePathArea() {
        if(mFileData != null && mFileData.size() > 0 && mFileData.get(0) != null)
            mCurrentPath = mFileData.get(0).getPath();

        mTvSelectPath.setText(mCurrentPath);
    }

    /**
     * Receives the controller's folder list for the current location. It refills the same
     * mFileData instance and wraps a FolderListAdapter in a sectioned adapter for the pinned list.
     * Then it sets the path before updatePathArea, so an empty list still shows the given path.
     */
    public void updateFileList(ArrayList<FmFileItem> itemList, String currentPath) {
        if (mFileData == null)
            mFileData = new ArrayList<>();

        mFileData.clear();
        mFileData.addAll(itemList);

        FolderListAdapter baseAdapter = new FolderListAdapter(mActivity, R.layout.list_item_folder, mFileData);
        UIHomeStatus uiStatus = ((UIHomeControllerChannel) mUIController).getUIStatus();
        // Rows are drawn for the target storage type held in the UI status.
        baseAdapter.setStorageType(uiStatus.getTargetStorageType());

        final FileListSectionListAdapter adapter = new FileListSectionListAdapter(mActivity, baseAdapter);

        mLvList.setAdapter(adapter);

        hideLoading();
        mCurrentPath = currentPath;
        updateDoneButton();
        updatePathArea();
    }

    /**
     * Starts from the localized base name and appends "(n)" whenever a folder already has the
     * candidate name, then rescans. For example, with base name B and folders B and B(1), the
     * first pass gives B(1), the second gives B(2), and the third finds no match and returns B(2).
     */
    public String getNewFolderName() {
        String newFolderName = getString(R.string.newFolder);
        if (mFileData != null && mFileData.size() > 0) {
            int count = 1;
            boolean reTry;
            do {
                reTry = false;
                final int size = mFileData.size();
                for (int i = 0; i < size; i++) {
                    FmFileItem item = mFileData.get(i);
                    // Only folders count, so a file that shares the name forces no suffix.
                    if (!item.isFolder())
                        continue;

                    if (item.getFileName().equals(newFolderName)) {
                        newFolderName = getString(R.string.newFolder) + "(" + count + ")";
                        count++;
                        reTry = true;
                        // The scan restarts from the top because an earlier row may match the new
                        // candidate.
                        break;
                    }
                }
            } while (reTry);
        }

        return newFolderName;
    }

    private final AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mListener != null) {
                // List positions include section header rows; converting maps a row to its
                // mFileData index, and headers give -1 and are ignored.
                int pos = ((FileListSectionListAdapter) mLvList.getAdapter()).sectionedPositionToPosition(position);
                if (pos == -1)
                    return;

                // Loading stays up until the listener's navigation leads to the next
                // updateFileList.
                showLoading();
                FmFileItem item = mFileData.get(pos);
                mListener.onClickFolderChooserItem(item);
            }
        }
    };

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner position maps straight to the adapter's storage entry.
        onStorageSelect(mStorageSelectAdapter.getItem(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onStorageSelect(PoServiceInterface.PoServiceStorageData storageData) {
        // The controller builds the list for this storage and is expected to deliver it back
        // through updateFileList.
        EStorageType storageType = DriveUtil.convertStorageDataToFolderEstorageType(storageData);
        showLoading();
        ((UIHomeControllerChannel) mUIController).makeFolderChooserList(storageType);
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    //  // Listener & Interface
    //
    ////////////////////////////////////////////////////////////////////////////
    public interface FmtHomeFolderChooserListener {
        void onClickFolderChooserItem(FmFileItem item);

        void onClickFolderChooserAddFolder();

        void onClickFolderChooserDone();
    }
}
