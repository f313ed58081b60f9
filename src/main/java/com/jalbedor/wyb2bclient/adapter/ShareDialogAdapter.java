/*
 * Binds a grid of share targets from two parallel arrays, pairing mNames[i] with the icon resource
 * mDrawables[i] in each cell. Cells are inflated once, and their icon and label views are cached
 * in a Holder tag.
 */
package com.jalbedor.wyb2bclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.R;

/**
 * 分享对话框适配器，每格显示一个平台的图标和名称
 */
public class ShareDialogAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mNames;
    /**
     * Must be at least as long as mNames, since getCount uses only mNames; e.g. three names and
     * two icons throw ArrayIndexOutOfBoundsException when position 2 is bound.
     */
    private int[] mDrawables;

    public ShareDialogAdapter(Context context, String[] names, int[] drawables) {
        this.mContext = context;
        this.mNames = names;
        this.mDrawables = drawables;
    }

    @Override
    public int getCount() {
        return mNames != null ? mNames.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return mNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_share_dialog, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.share_icon);
            holder.name = (TextView) convertView.findViewById(R.id.share_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Both views are set on every bind so recycled cells drop the previous entry.
        holder.icon.setImageResource(mDrawables[position]);
        holder.name.setText(mNames[position]);
        return convertView;
    }

    class Holder {
        ImageView icon;
        TextView name;
    }
}
