/*
 * Gives ListView adapters a holder pattern. getView makes a Holder through onCreateHolder when no
 * row can be reused; otherwise it takes the Holder back from the row view's tag. Either way, it
 * then calls bindHolder for the position.
 */
package com.lib.vinson.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * ListView 的通用适配器：子类只提供数量、创建和绑定 Holder。适配器也是列表的点击监听，
 * 第一次为列表生成行时自动设置，所以 setAdapter 之后点击某行即调用 onItemClick
 */
public abstract class BaseAdap<H extends BaseAdap.Holder> extends BaseAdapter implements AdapterView.OnItemClickListener {

    public abstract int getAdapCount();

    public abstract H onCreateHolder();

    public abstract void bindHolder(H holder, int position);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public int getCount() {
        return getAdapCount();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // Comparing with this means the list's click listener is set on the first row built and
        // not again for every row; any different listener set earlier on that list is replaced.
        if (parent instanceof AdapterView && ((AdapterView<?>) parent).getOnItemClickListener() != this) {
            ((AdapterView<?>) parent).setOnItemClickListener(this);
        }
        H holder;
        if (convertView == null) {
            holder = onCreateHolder();
            convertView = holder.itemView;
        } else {
            holder = (H) convertView.getTag();
        }
        bindHolder(holder, position);
        return convertView;
    }

    public static class Holder {
        public final View itemView;

        protected Holder(View itemView) {
            this.itemView = itemView;
            // getView recovers the holder from this tag, so a subclass must not overwrite the tag
            // of itemView.
            itemView.setTag(this);
        }
    }
}
