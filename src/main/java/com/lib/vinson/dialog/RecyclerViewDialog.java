/*
 * Builds a bottom sheet dialog in code: a vertical LinearLayout with an optional title, a one
 * pixel divider hidden by default, a RecyclerView and a red cancel text. An inner adapter forwards
 * item count, creation and binding to the subclass's getCount, onCreateHolder and onBindHolder,
 * and attaches a click listener to each bound row that reports onItemClick. All views exist once
 * the constructor returns, so the setters can be called right after construction. notifyDatasChang
 * must be called after the subclass's data changes.
 */
package com.lib.vinson.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.vinson.R;

/**
 * 底部弹出的 RecyclerView 列表框：标题、列表和取消按钮。子类提供数量、创建和绑定 Holder，
 * 点击一项调用 onItemClick
 */
public abstract class RecyclerViewDialog<H extends RecyclerView.ViewHolder> extends AlertDialog {
    private final Context mContext;
    private LinearLayout llRoot;
    private TextView tvTitle;
    private View vDivide;
    private RecyclerView rvList;
    private TextView tvCancel;
    private RecyclerView.Adapter<H> mAdapter;

    public RecyclerViewDialog(Context context) {
        // The empty title hides the title bar, and LinearLayoutManager lays the list out
        // vertically.
        this(context, "", new LinearLayoutManager(context));
    }

    public RecyclerViewDialog(Context context, String title, RecyclerView.LayoutManager manager) {
        super(context);
        mContext = context;
        setContentView(title, manager);
    }

    public abstract int getCount();

    public abstract H onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindHolder(H holder, int position);

    public void onItemClick(View view, int position) {
    }

    private void setContentView(String title, RecyclerView.LayoutManager manager) {
        // Shown once so the window exists, then given this layout and hidden, like the other
        // dialogs of this library.
        show();
        Window window = getWindow();
        window.setContentView(createLayout(title, manager));
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomEnterAndExit);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is set to the full screen width in pixels so the sheet spans the bottom edge,
        // while the height wraps the content.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Hides the window shown above, so the dialog appears only when the caller calls show.
        cancel();
    }

    private View createLayout(String title, RecyclerView.LayoutManager manager) {
        llRoot = new LinearLayout(mContext);
        llRoot.setOrientation(LinearLayout.VERTICAL);
        llRoot.setBackgroundResource(R.drawable.bg_white_r10);
        tvTitle = new TextView(mContext);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(24, 24, 24, 24);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTitleText(title);
        vDivide = new View(mContext);
        vDivide.setBackgroundColor(Color.parseColor("#dddddd"));
        vDivide.setVisibility(View.GONE);
        rvList = new RecyclerView(mContext);
        rvList.setLayoutManager(manager);
        mAdapter = new RecyclerView.Adapter<H>() {
            @Override
            public H onCreateViewHolder(ViewGroup parent, int viewType) {
                return onCreateHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(final H holder, int position) {
                // A fresh listener is set on every bind. It reads getAdapterPosition at click
                // time, not the bound position, so a row that has shifted since binding reports
                // its current place; while the adapter is updating this can be
                // RecyclerView.NO_POSITION, which is -1.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(v, holder.getAdapterPosition());
                    }
                });
                onBindHolder(holder, position);
            }

            @Override
            public int getItemCount() {
                return getCount();
            }
        };
        rvList.setAdapter(mAdapter);
        tvCancel = new TextView(mContext);
        tvCancel.setGravity(Gravity.CENTER);
        tvCancel.setPadding(24, 24, 24, 24);
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvCancel.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        tvCancel.setText(mContext.getString(R.string.cancel));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        llRoot.addView(tvTitle);
        llRoot.addView(vDivide, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Only the list has weight 1, so any height left over or lacking is given to or taken from
        // it alone; the title and cancel keep their wrapped heights.
        llRoot.addView(rvList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        llRoot.addView(tvCancel);
        return llRoot;
    }

    public void setGridLayoutManager(int spanCount, int orientation) {
        // Replaces the manager given to the constructor; items are not laid out in reverse.
        rvList.setLayoutManager(new GridLayoutManager(mContext, spanCount, orientation, false));
    }

    /**
     * 空标题时不显示标题栏
     */
    public void setTitleText(String title) {
        tvTitle.setText(title);
        // A null title hides the bar as well; the text is still stored, so a later non-empty title
        // simply shows it again.
        tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void showDivide() {
        vDivide.setVisibility(View.VISIBLE);
    }

    public void setCancleText(String text) {
        tvCancel.setText(text);
    }

    public void setCancleColor(int color) {
        tvCancel.setTextColor(color);
    }

    /**
     * Replaces the rounded white background set in createLayout.
     */
    public void setWindowBg(int drawableId) {
        llRoot.setBackgroundResource(drawableId);
    }

    public void notifyDatasChang() {
        // Every visible row is rebound and getCount is read again.
        mAdapter.notifyDataSetChanged();
    }
}
