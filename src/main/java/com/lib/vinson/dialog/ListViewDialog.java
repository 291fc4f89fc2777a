/*
 * Bottom dialog that lists strings for the user to pick one, with a hook for loading more rows
 * when the list is scrolled to its end. Construction shows and cancels the dialog once to build
 * the window at full screen width and half the screen height, then attaches the adapter and the
 * listeners. setDataList replaces the rows and opens the dialog; setAddDataList appends a page
 * without opening it. Tapping a row reports it to the listener and closes the dialog, and coming
 * to rest on the last row calls onScrollBottom.
 */
package com.lib.vinson.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.vinson.R;
import com.lib.vinson.util.HolderUtil;

import java.util.ArrayList;

/**
 * 弹出式列表选择框
 */

public class ListViewDialog extends AlertDialog {
    private Activity activity;
    private TextView tvTitle;
    private ListView lvDialog;
    private ArrayList<String> dataList;
    private onListViewDialogListener listener;
    private MyAdap myAdap;

    public ListViewDialog(Context context, String title) {
        super(context);
        // The context must be an Activity, or the cast throws ClassCastException.
        activity = (Activity) context;
        dataList = new ArrayList<>();
        setContentView(title);
    }

    public TextView getTitle() {
        return tvTitle;
    }

    /**
     * 初始化视图
     *
     * @param title 显示的标题
     */
    private void setContentView(String title) {
        // Showing first creates the window so the layout and size below take effect; cancel() then
        // hides it until setDataList or a caller shows it again.
        show();
        // 获取窗口对象
        Window window = getWindow();
        // 设置加载的布局文件
        window.setContentView(R.layout.dialog_listview);
        // 设置窗口背景为透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 设置显示的位置
        window.setGravity(Gravity.BOTTOM);
        // 加载窗口的动画
        window.setWindowAnimations(R.style.bottomEnterAndExit);
        // 获取布局参数
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置对话框的宽高，
        params.width = activity.getResources().getDisplayMetrics().widthPixels;
        // For example, a 1920 px tall screen gives a 960 px dialog.
        params.height = activity.getResources().getDisplayMetrics().heightPixels / 2;
        // 重新渲染
        window.setAttributes(params);
        //设置内容
        cancel();
        tvTitle = window.findViewById(R.id.tv_dialog_listview_title);
        lvDialog = window.findViewById(R.id.lv_dialog_listview);
        // A null or empty title hides the title view, so the list takes the whole dialog.
        if (title == null || title.equals("") || title == "") {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        myAdap = new MyAdap(activity);
        lvDialog.setAdapter(myAdap);
        lvDialog.setOnItemClickListener(itemClickListener);
        lvDialog.setOnScrollListener(pageLoadData);
    }

    /*当点击其他区域时dialog消失*/
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // A touch that HolderUtil reports as outside the list closes the dialog; the event is
        // still passed to the superclass.
        if (HolderUtil.isClickOutsideArea(lvDialog, event)) {
            cancel();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 添加数据
     */
    public void setAddDataList(ArrayList<String> list) {
        // Appends a page without reopening the dialog; ArrayList.addAll throws on a null list.
        dataList.addAll(list);
        myAdap.notifyDataSetChanged();
    }

    /**
     * 设置数据源
     */
    public void setDataList(ArrayList<String> list) {
        // Replaces all rows and opens the dialog if it is hidden.
        dataList.clear();
        dataList.addAll(list);
        myAdap.notifyDataSetChanged();
        if (!isShowing()) {
            show();
        }
    }

    /**
     * 设置数据监听
     */
    public void setOnListViewDialogListener(onListViewDialogListener listener) {
        this.listener = listener;
    }

    private class MyAdap extends BaseAdapter {
        private Context context;

        public MyAdap(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reads dataList on every call, so the adapter always reflects the list's current
            // contents.
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so text, padding and size are all set again for each
            // position.
            convertView = convertView == null ? new TextView(context) : convertView;
            TextView tv = (TextView) convertView;
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(16, 16, 16, 16);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tv.setText(dataList.get(position));
            return convertView;
        }
    }

    /**
     * onItemClick receives the ListView's own arguments; onScrollBottom asks for the next page.
     */
    public interface onListViewDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        void onScrollBottom();
    }

    /**
     * ListView的选择事件
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
            // The dialog closes after a tap even when no listener is set.
            dismiss();
        }
    };
    /**
     * ListView分页加载
     */
    private AbsListView.OnScrollListener pageLoadData = new AbsListView.OnScrollListener() {
        private int visibleLastIndex;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            int lastIndex = myAdap.getCount() - 1;
            // For example, with 16 rows and rows 10 to 15 on screen, visibleLastIndex is 10 + 6 -
            // 1 = 15, which equals lastIndex, so stopping there calls onScrollBottom.
            if (scrollState == SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
                if (listener != null) {
                    listener.onScrollBottom();
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Index of the last row on screen, recorded while scrolling so it can be checked when
            // scrolling stops.
            visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
        }
    };
}
