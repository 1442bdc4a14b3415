/*
 * Shows file search results in a fragment that its host drives. Each change to the query text puts
 * up the progress panel, stores the keyword and passes it to the OnSearchSummitListener; the
 * matching files arrive later through updateData. updateData stamps current favorite times onto
 * the items and keeps only those the inherited checkFilteringFile accepts. It turns them into
 * keyword-carrying rows plus one footer, then refreshes the count header and chooses between the
 * list and the empty panel. Row taps and swipe-menu actions go to the FileUiListener as the item
 * plus a file command.
 */
package com.drameno.h.search;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.swipe.util.Attributes;
import com.privenex.util.DeviceUtil;
import com.drameno.d.base.FmtPOCloudBase;
import com.drameno.d.base.UIControllerChannel;
import com.drameno.d.constants.EFileCommand;
import com.drameno.f.FmFileItem;
import com.drameno.f.driveapi.recent.database.PoFavoriteDBManager;
import com.drameno.h.adapter.FileListRecyclerAdapter;
import com.drameno.h.adapter.recyclerdata.FileFooterData;
import com.drameno.h.adapter.recyclerdata.FileSearchData;
import com.drameno.h.adapter.recyclerdata.IFileListRecyclerData;
import com.drameno.h.inf.FileUiListener;
import com.drameno.h.inf.UIHomeControllerChannel;
import com.fenvidor.office.document.docxreader.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Serves as the SearchView query listener and as the event listener of its own adapter. The view
 * fields are bound in onCreateView, which runs before onActivityCreated builds the adapter on
 * them.
 */
public class FmtSearchResult extends FmtPOCloudBase implements SearchView.OnQueryTextListener, FileListRecyclerAdapter.OnFileItemEventListener
{
    public static final String TAG = "FmtSearchResult";

    /**
     * Holds the unfiltered items from the last updateData call. refreshFileAdapter rebuilds rows
     * from it, and hideProgress treats it as a result even when every item was filtered out.
     */
    private ArrayList<FmFileItem> mFileList = new ArrayList<>();

    protected RelativeLayout mRlCategoryContainer;
    protected RelativeLayout mRlSearching;
    protected RelativeLayout mRlEmpty;
    protected ImageView mIvEmpty;
    protected TextView mTvEmpty;
    protected RelativeLayout mRlSearchTopContainer;
    protected TextView mTvSearchResult;

    protected Spinner mCategory;
    /**
     * Counts the items that passed the filter in the last rebuild, not including the footer row;
     * updateResultCount displays it.
     */
    private int mResultCount = 0;
    private int mCategoryWidth = 0;
    /**
     * Holds the keyword of the latest query change, which is handed to each FileSearchData row, so
     * it must be set before rows are built.
     */
    private String mPrevKeyword = "";

    /**
     * Recorded at onCreate and kept current in onConfigurationChanged.
     */
    private int mOrientation = 0;

    protected RecyclerView mListView;
    private FileListRecyclerAdapter mFileAdapter;
    private OnSearchSummitListener mOnSearchSummitListener;

    private Activity mParent;

    /**
     * Receives item clicks and menu commands; while it is null, adapter events are dropped.
     */
    FileUiListener mListener;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mParent = getActivity();
        mOrientation = getResources().getConfiguration().orientation;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Binding supplies mUIController, which initRecyclerView casts to UIHomeControllerChannel
        // to read the storage type, so the binding must come first.
        mUIController = onFragmentBinded(TAG, this);
        initRecyclerView();
        // Passing true shows the initial guide text and search icon instead of the plain empty
        // message.
        updateList(true);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unbinds through the host activity, matching the bind in onActivityCreated.
        onFragmentUnbinded(TAG, this);
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        // The progress panel stays up until a later updateData or refreshFileAdapter replaces it
        // with the list or the empty panel.
        showProgress();
        mPrevKeyword = newText;
        if ( mOnSearchSummitListener != null )
        {
            mOnSearchSummitListener.OnSearchSummit(newText);
        }
        // Returning false leaves the SearchView's own handling of the text change in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
        // Submitting adds nothing here; results come from text changes alone.
        return false;
    }

    public void setOnSearchSummitListener( OnSearchSummitListener listener )
    {
        mOnSearchSummitListener = listener;
    }

    public void setFileUiListenerListener( FileUiListener listener )
    {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fmt_search_result, container, false);

        mRlEmpty = (RelativeLayout) root.findViewById(R.id.rlEmpty);
        mRlSearching = (RelativeLayout) root.findViewById(R.id.rlProgress);
        mTvEmpty = (TextView) root.findViewById(R.id.tvEmpty);
        mIvEmpty = (ImageView) root.findViewById(R.id.ivEmpty);

        mListView = (RecyclerView) root.findViewById(R.id.lvSearch);
        mRlSearchTopContainer = (RelativeLayout) root.findViewById(R.id.rlSearchTopContainer);
        mTvSearchResult = (TextView) root.findViewById(R.id.tvSearchResult);
        mRlCategoryContainer = (RelativeLayout) root.findViewById(R.id.rlCategoryContainer);
        mCategory = (Spinner) root.findViewById(R.id.spCategory);
        // The category spinner container starts hidden.
        mRlCategoryContainer.setVisibility(View.GONE);

        if( DeviceUtil.checkEnableVersion(Build.VERSION_CODES.JELLY_BEAN) ){
            // A LayoutTransition animates the header container when its children or their
            // visibility change; it is set only where DeviceUtil reports Jelly Bean or later.
            mRlSearchTopContainer.setLayoutTransition(new LayoutTransition());
        }

        return root;
    }

    private void initRecyclerView()
    {
        // The adapter is built for the storage type of the current UI status, read from the bound
        // controller.
        mFileAdapter = new FileListRecyclerAdapter( getContext(),((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType());
        mFileAdapter.setOnFileItemEventListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager( getActivity() );

        // Swipe menus are enabled, and Single mode lets only one row stay swiped open at a time.
        mFileAdapter.setIsSwipeEnable(true);
        mFileAdapter.setMode(Attributes.Mode.Single);
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(mFileAdapter);
    }

    @Override
    protected UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment)
    {
        // mActivity comes from the base class; if the host does not implement UIControllerChannel,
        // this cast throws ClassCastException.
        return ((UIControllerChannel)mActivity).onFragmentBinded(tag, fragment);
    }

    @Override
    protected void onFragmentUnbinded(String tag, FmtPOCloudBase fragment)
    {
        ((UIControllerChannel)mActivity).onFragmentUnbinded(tag, fragment);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // On a landscape tablet, the spinner width is reset to mCategoryWidth.
        if( DeviceUtil.isTablet( mParent ) && !DeviceUtil.isPortrait( mParent ) )
        {
            ViewGroup.LayoutParams layoutParam = mCategory.getLayoutParams();
            layoutParam.width = mCategoryWidth;
            mCategory.setLayoutParams(layoutParam);
        }
        if( mOrientation != newConfig.orientation )
        {
            mOrientation = newConfig.orientation;
        }
    }

    /**
     * Clears the keyword, count, spinner choice and stored items, then asks the adapter to redraw;
     * the adapter's own row list is not replaced here.
     */
    private void resetSearchData( String keyword )
    {
        mResultCount = 0;
        mPrevKeyword = keyword;
        mCategory.setSelection(0);
        mFileList.clear();
        mFileAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the count header, the empty panel and the list, so only the progress panel shows.
     */
    public void showProgress()
    {
        mRlSearching.setVisibility(View.VISIBLE);
        mRlEmpty.setVisibility(View.GONE);
        mRlSearchTopContainer.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    /**
     * The header is hidden first and shown again only when mFileList holds items; otherwise the
     * empty panel replaces the list.
     */
    public void hideProgress()
    {
        mRlSearching.setVisibility(View.GONE);
        mRlSearchTopContainer.setVisibility(View.GONE);
        if ( hasSearchResult() )
        {
            mRlSearchTopContainer.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        }
        else
        {
            mRlEmpty.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike hideProgress, this leaves the count header alone, so after a search where no item
     * passes, the header set by updateResultCount still shows a zero count.
     */
    private void showNoItem()
    {
        mRlEmpty.setVisibility(View.VISIBLE);
        mRlSearching.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    private void showList()
    {
        mListView.setVisibility(View.VISIBLE);
        mRlEmpty.setVisibility(View.GONE);
        mRlSearching.setVisibility(View.GONE);
    }

    private boolean hasSearchResult()
    {
        return mFileList != null && mFileList.size() > 0;
    }

    /**
     * Counts adapter rows, footer included. Because generateRecyclerListData adds the footer only
     * when at least one item passed, a fully filtered result produces no rows.
     */
    private boolean hasAdapterItem()
    {
        return mFileAdapter != null && mFileAdapter.getItemCount() > 0;
    }


    /**
     * Formats the count for the device locale: 1234 shows as "1,234" under an English locale or
     * "1.234" under a German one, inside the search_result_total string.
     */
    private void updateResultCount()
    {
        mRlSearchTopContainer.setVisibility(View.VISIBLE);

        NumberFormat numberFormat = NumberFormat.getNumberInstance( Locale.getDefault() );
        String result = numberFormat.format( mResultCount );
        mTvSearchResult.setText(getString( R.string.search_result_total, result ));
    }

    /**
     * Rebuilds the row list and recounts mResultCount as a side effect. With four items where one
     * fails checkFilteringFile, it returns three FileSearchData rows plus a footer and sets
     * mResultCount to 3. An empty or fully filtered input returns an empty list with no footer.
     */
    private ArrayList<IFileListRecyclerData> generateRecyclerListData( ArrayList<FmFileItem> fileList )
    {
        ArrayList<IFileListRecyclerData> recyclerListData = new ArrayList<>();

        mResultCount = 0;
        for ( FmFileItem fileItem : fileList )
        {
            if (checkFilteringFile( fileItem ) == false)
                continue;

            // Each row receives the keyword value current at build time, so a later keyword change
            // does not alter rows already built.
            FileSearchData filterData = new FileSearchData( fileItem, mPrevKeyword );
            recyclerListData.add(filterData);
            mResultCount++;
        }

        if (recyclerListData.size() > 0 )
            recyclerListData.add( new FileFooterData() );

        return recyclerListData;
    }

    public void updateData( ArrayList<FmFileItem> fileList )
    {

        // Only the list is copied into mFileList; the items themselves are shared with the caller,
        // so the starred times set below also change the caller's items.
        mFileList.clear();
        mFileList.addAll(fileList);

        //최신 즐겨찾기 등록 상태 업데이트
        PoFavoriteDBManager poFavoriteDBManager = new PoFavoriteDBManager(mActivity);
        HashMap<String, FmFileItem> favorite = poFavoriteDBManager.loadMapItems();
        for(FmFileItem file : mFileList){
            if(favorite != null){
                // Favorites are matched on the concatenation of service type, account id and
                // absolute path, and only starredTime is copied from the stored entry.
                String key = file.serviceType + file.m_strAccountId + file.getAbsolutePath();
                if(favorite.containsKey(key)){
                    FmFileItem updatedInfo = favorite.get(key);
                    file.starredTime =  updatedInfo.starredTime;
                }
            }

        }

        // If a row is swiped open, all rows are closed first and the list is rebuilt 400 ms later,
        // after the close animation; the count and list state follow the rebuild.
        if( mFileAdapter.getOpenLayouts().size() > 0 )
        {
            mFileAdapter.closeAllItems();
            Observable.timer(400, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( e -> {
                        // Returns early if the fragment has lost its context by the time the timer
                        // fires.
                        if ( getContext() == null ) return;
                        // Rows are built from the fileList argument, which holds the same items as
                        // mFileList.
                        mFileAdapter.updateFileList( generateRecyclerListData( fileList ) );

                        mFileAdapter.notifyDataSetChanged();
                        updateResultCount();
                        updateList(false);
                    });
        }
        else
        {
            mFileAdapter.updateFileList( generateRecyclerListData( fileList ) );
            mFileAdapter.notifyDataSetChanged();
            updateResultCount();
            // Passing false lets updateList show the list when rows exist, or the plain empty
            // message when none do.
            updateList(false);
        }
    }

    private void updateList( boolean isInitList )
    {
        // After a search that produced rows, the list is shown at once; every other case falls
        // through to the empty panel.
        if (isInitList == false && hasAdapterItem() )
        {
            showList();
            return;
        }

        // Sets the default empty state for a search with no matches: the searchEmpty text and the
        // empty-documents icon.
        mTvEmpty.setText(getActivity().getString(R.string.searchEmpty));
        mIvEmpty.setImageDrawable(getResources().getDrawable(R.drawable.vi_ico_empty_docs));
        // The initial state, before any search, overrides these with the search_guest text and the
        // search icon, and hides the count header.
        if( isInitList )
        {
            mRlSearchTopContainer.setVisibility(View.GONE);
            String text = getString(R.string.search_guest);
            mTvEmpty.setText(text);
            mIvEmpty.setImageDrawable(getResources().getDrawable(R.drawable.vi_ico_empty_search));
        }
        showNoItem();
    }

    /**
     * Rebuilds rows from the stored mFileList with the current keyword and filter, without
     * reloading favorites, so changes in filtering or item state show without a new search.
     */
    public void refreshFileAdapter()
    {
        mFileAdapter.updateFileList(generateRecyclerListData(mFileList));
        mFileAdapter.notifyDataSetChanged();
        updateResultCount();
        updateList(false);
    }

    public String getPrevKeyword()
    {
        return mPrevKeyword;
    }

    /**
     * Receives each new query text from onQueryTextChange.
     */
    public interface OnSearchSummitListener
    {
        public void OnSearchSummit( String keyword );
    }

    @Override
    public void onFileItemClicked(int nItemIdx)
    {
        // The adapter position is written into the item's m_nListIndex before the item is handed
        // on; this is the same index that updateListItemAtIndex expects. The four menu handlers
        // below do the same and differ only in the command they send.
        if(mListener != null)
        {
            FmFileItem fmFileItem = mFileAdapter.getFileItemAtIndex(nItemIdx);
            fmFileItem.m_nListIndex = nItemIdx;

            mListener.onClickFileItem(fmFileItem);
        }
    }

    @Override
    public void onFileShareMenuClicked(int nItemIdx)
    {
        if(mListener != null)
        {
            FmFileItem fmFileItem = mFileAdapter.getFileItemAtIndex(nItemIdx);
            fmFileItem.m_nListIndex = nItemIdx;

            mListener.onClickCmd(fmFileItem, EFileCommand.SHARE);
        }
    }

    @Override
    public void onFileInfoMenuClicked(int nItemIdx)
    {
        if(mListener != null)
        {
            FmFileItem fmFileItem = mFileAdapter.getFileItemAtIndex(nItemIdx);
            fmFileItem.m_nListIndex = nItemIdx;

            mListener.onClickCmd(fmFileItem, EFileCommand.INFO);
        }
    }

    @Override
    public void onFileDeleteMenuClicked(int nItemIdx)
    {
        if(mListener != null)
        {
            FmFileItem fmFileItem = mFileAdapter.getFileItemAtIndex(nItemIdx);
            fmFileItem.m_nListIndex = nItemIdx;

            mListener.onClickCmd(fmFileItem, EFileCommand.DELETE);
        }
    }

    @Override
    public void onFileFavoriteMenuClicked(int nItemIdx)
    {
        if(mListener != null)
        {
            FmFileItem fmFileItem = mFileAdapter.getFileItemAtIndex(nItemIdx);
            fmFileItem.m_nListIndex = nItemIdx;

            mListener.onClickCmd(fmFileItem, EFileCommand.SET_FAVORITE);
        }
    }

    /**
     * pos is an adapter position, in the same index space as m_nListIndex; only that row is
     * redrawn.
     */
    public void updateListItemAtIndex(int pos)
    {
        mFileAdapter.notifyItemChanged(pos);
    }
}
