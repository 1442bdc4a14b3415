/*
 * ArrayAdapter that lists cloud storage services as rows, each with an icon and a title. getView
 * inflates the row layout once per new row, caches its icon and text views in a CloudViewHolder
 * tag, and fills recycled rows through that holder. Icons come from WebStorageAPI's WSIcon1List at
 * the same position, so that list must line up index by index with the name list. Amazon and
 * Google names are replaced by localized strings, and other names are shown as given.
 */
package com.drameno.d.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameno.f.webstorage.WebStorageAPI;
import com.drameno.f.webstorage.define.WSDefine;
import com.fenvidor.office.document.docxreader.R;

import java.util.ArrayList;

public class CloudListAdapter extends ArrayAdapter<String> {
    private final String TAG = CloudListAdapter.class.getSimpleName();
    private Context context;
    /**
     * Referenced directly rather than copied here, and getItem and getCount read it.
     */
    private ArrayList<String> mCloudNameList;
    private int resId;

    /**
     * This constructor sets the name list and layout from its arguments.
     */
    public CloudListAdapter(Context context, int textViewResourceId, int vid, ArrayList<String> objects) {
        super(context, textViewResourceId, vid, objects);
        this.context = context;
        this.mCloudNameList = objects;
        // resId is the row layout inflated for new rows.
        this.resId = textViewResourceId;
    }

    public CloudListAdapter(Context context, int resource, ArrayList<String> cloudNameList) {
        super(context, resource, cloudNameList);
        this.context = context;
        this.mCloudNameList = cloudNameList;
        this.resId = resource;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        CloudViewHolder holder;
         // If this entry is null, the recycled row keeps the icon and text it already had.
         String cloudType = mCloudNameList.get(position);

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(resId, null);

            holder = new CloudViewHolder();
            holder.ivPhoto = (ImageView) v.findViewById(R.id.ivIcon);
            holder.tvName = (TextView) v.findViewById(R.id.tvTitle);
            // Tagging the holder lets recycled rows skip the findViewById lookups.
            v.setTag(holder);
        } else {
            holder = (CloudViewHolder) v.getTag();
        }

        if (cloudType != null) {
            // Index shared with the name list, so a shorter icon list makes get throw
            // IndexOutOfBoundsException.
            holder.ivPhoto.setImageResource(WebStorageAPI.getInstance().WSIcon1List.get(position).intValue());
            // For example, an entry equal to WS_GOOGLE_NAME is displayed with the
            // R.string.googleDrive text.
            if ( cloudType.equals(WSDefine.ServiceName.WS_AMAZON_CLOUD_NAME) ) {
                cloudType = this.context.getString(R.string.amazon_cloud);
            }
            else if ( cloudType.equals(WSDefine.ServiceName.WS_GOOGLE_NAME) ) {
                cloudType = this.context.getString(R.string.googleDrive);
            }
            holder.tvName.setText(cloudType);
        }

        return v;
    }

    public String getItem(int position) {
        return mCloudNameList.get(position);
    }

    public int getCount() {
        return mCloudNameList.size();
    }

    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }
}
