/*
 * Bottom dialog with three lists for picking a province, a city and a district, which hands the
 * three chosen strings to a subclass. The constructor builds the window by showing the dialog and
 * cancelling it at once, then wires each list to its adapter, a click listener and a scroll
 * listener. Each click listener stores the picked index, recolours the rows through its adapter
 * and calls the matching abstract hook, so a subclass can fill the next list from there with
 * setCityList or setDistrictList. Filling a list clicks its first row, and a scroll that comes to
 * rest clicks the top visible row. Confirming reads each list at its stored index and passes the
 * results to onData.
 */
package com.lib.vinson.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.vinson.R;

import java.util.ArrayList;

/**
 * Subclasses supply the five hooks. initFinish runs on every show() after construction but not
 * during it, because provinceAdap is still null while the constructor's own show() runs.
 */
public abstract class DistrictSelectorDialog extends AlertDialog {
    private Activity activity;
    private TextView tvTitle, tvCancle, tvCommit; // 标题、取消、确定
    private ListView lvProvince, lvCity, lvDistrict;
    private ProvinceAdap provinceAdap; //省
    private CityAdap cityAdap; //市
    private DistrictAdap districtAdap; //县
    private ArrayList<String> provinceList, cityList, districtList;
    /**
     * All three start at 0 and change only in the click listeners; the adapters compare each row's
     * position with them to choose selColor or defColor.
     */
    private int selProvincePosition, selCityPosition, selDistrictPosition; //选中的位置
    private int defColor, selColor; //默认颜色和选中颜色

    public DistrictSelectorDialog(Context context, String title) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException; the activity
        // supplies resources and the adapters' context.
        activity = (Activity) context;
        //初始化颜色
        defColor = ContextCompat.getColor(activity, R.color.text_def_gray);
        selColor = ContextCompat.getColor(activity, R.color.water_blue);
        //初始化变量
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        districtList = new ArrayList<>();
        //初始显示
        setContentView(title);
    }

    /**
     * 设置字体颜色
     *
     * @param defColor 未选中颜色
     * @param selColor 选中的颜色
     */
    public void setTextColor(int defColor, int selColor) {
        // No adapter is notified here, so rows already drawn keep their old colours until the
        // lists redraw, for example on the next click.
        this.defColor = defColor;
        this.selColor = selColor;
    }

    /**
     * 设计actionBar的样式
     *
     * @param titleColor  标题颜色
     * @param cancelColor 取消颜色
     * @param commitColor 确认颜色
     */
    public void setActionBarStyle(int titleColor, int cancelColor, int commitColor) {
        // Colours go straight onto the three title-bar views found during construction; if one
        // setter throws, the exception is printed and the remaining setters are skipped.
        try {
            tvTitle.setTextColor(titleColor);
            tvCancle.setTextColor(cancelColor);
            tvCommit.setTextColor(commitColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示ActionBar
     */
    public void setShowActionBar(boolean isShow) {
        // The title bar is hidden through the LinearLayout that directly contains the cancel
        // button, so tv_cancel's parent in the layout must be a LinearLayout. GONE also gives its
        // space to the lists.
        LinearLayout linearLayout = (LinearLayout) tvCancle.getParent();
        if (isShow) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化视图
     *
     * @param title 显示的标题
     */
    private void setContentView(String title) {
        // Showing first creates the window, so the layout and size below take effect. On this call
        // provinceAdap is null, so the overridden show() skips initFinish.
        show();
        // 获取窗口对象
        Window window = getWindow();
        // 设置加载的布局文件
        window.setContentView(R.layout.dialog_district_selector);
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
        // For example, a 1920 px tall screen gives 640 px. The province adapter replaces this
        // height once it draws its last row.
        params.height = activity.getResources().getDisplayMetrics().heightPixels / 3;
        // 重新渲染
        window.setAttributes(params);

        // Cancelling hides the dialog while its window keeps the content set above, so the lookups
        // below still find the views.
        cancel(); //隐藏dialog
        tvTitle = window.findViewById(R.id.tv_title);
        tvCancle = window.findViewById(R.id.tv_cancel);
        tvCommit = window.findViewById(R.id.tv_commit);
        lvProvince = window.findViewById(R.id.lv_province);
        lvCity = window.findViewById(R.id.lv_city);
        lvDistrict = window.findViewById(R.id.lv_district);

        provinceList = new ArrayList<>();
        provinceAdap = new ProvinceAdap(activity);
        lvProvince.setAdapter(provinceAdap);
        // provinceItemClickListener is a field initializer, which Java runs before the constructor
        // body, so it is already set here.
        lvProvince.setOnItemClickListener(provinceItemClickListener);
        lvProvince.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Index of the top visible row, kept up to date by onScroll so it is known when
            // scrolling stops.
            int firstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (lvProvince.getChildCount() != 0) {
                        // When scrolling comes to rest on a list with rows, the top visible row is
                        // clicked, so the selection snaps to it. For example, if the list rests
                        // with row 4 at the top, selProvincePosition becomes 4 and
                        // onProvinceItemClick runs. The view passed to the hook is the ListView
                        // itself, not a row.
                        lvProvince.performItemClick(absListView, firstVisibleItem, firstVisibleItem);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                firstVisibleItem = i;
            }
        });

        cityList = new ArrayList<>();
        cityAdap = new CityAdap(activity);
        lvCity.setAdapter(cityAdap);
        lvCity.setOnItemClickListener(cityItemClickListener);
        lvCity.setOnScrollListener(new AbsListView.OnScrollListener() {
            int firstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (lvCity.getChildCount() != 0) {
                        // Same snapping for cities: the top row at rest becomes selCityPosition
                        // and onCityItemClick runs.
                        lvCity.performItemClick(absListView, firstVisibleItem, firstVisibleItem);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                firstVisibleItem = i;
            }
        });

        districtList = new ArrayList<>();
        districtAdap = new DistrictAdap(activity);
        lvDistrict.setAdapter(districtAdap);
        lvDistrict.setOnItemClickListener(districtItemClickListener);
        lvDistrict.setOnScrollListener(new AbsListView.OnScrollListener() {
            int firstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (lvDistrict.getChildCount() != 0) {
                        // Same snapping for districts, updating selDistrictPosition and calling
                        // onDistrictItemClick.
                        lvDistrict.performItemClick(absListView, firstVisibleItem, firstVisibleItem);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                firstVisibleItem = i;
            }
        });

        tvTitle.setText(title);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without calling onData.
                dismiss();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each list gives its entry at the selected position, or "" while it has never
                // been filled. Positions are only reset by clicks, so they must still fit after a
                // list is replaced.
                onData(provinceList.isEmpty() ? "" : provinceList.get(selProvincePosition),
                        cityList.isEmpty() ? "" : cityList.get(selCityPosition),
                        districtList.isEmpty() ? "" : districtList.get(selDistrictPosition));
                // onData has already run at this point, so the subclass gets the values while the
                // dialog is still showing.
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // provinceAdap is null only during the constructor's own show(), so initFinish runs each
        // time the dialog is opened later.
        if (provinceAdap != null) {
            initFinish(); //视图初始化完成
        }
    }

    public void setProvinceList(ArrayList<String> list) {
        // A null or empty list leaves the old entries and selection in place and fires no click.
        if (list == null || list.size() == 0) {
            return;
        }
        provinceList.clear();
        provinceList.addAll(list);
        provinceAdap.notifyDataSetChanged();
        // performItemClick runs the province listener at once, so selProvincePosition becomes 0,
        // row 0 is highlighted and onProvinceItemClick is called. The view argument is whatever
        // row is first on screen at that moment, which may come from the previous data or be null
        // if no row has been laid out yet.
        lvProvince.performItemClick(lvProvince.getChildAt(0), 0, 0);
    }

    public void setCityList(ArrayList<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        cityList.clear();
        cityList.addAll(list);
        cityAdap.notifyDataSetChanged();
        // Selecting city 0 calls onCityItemClick. A subclass that refills the districts there
        // therefore gets a full province, city and district chain from a single setProvinceList
        // call.
        lvCity.performItemClick(lvCity.getChildAt(0), 0, 0);
    }

    public void setDistrictList(ArrayList<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        districtList.clear();
        districtList.addAll(list);
        districtAdap.notifyDataSetChanged();
        // The district selection goes back to row 0 whenever a new district list arrives.
        lvDistrict.performItemClick(lvDistrict.getChildAt(0), 0, 0);
    }

    protected abstract void initFinish(); //初始化完成

    protected abstract void onProvinceItemClick(AdapterView<?> parent, View view, int position);

    protected abstract void onCityItemClick(AdapterView<?> parent, View view, int position);

    protected abstract void onDistrictItemClick(AdapterView<?> parent, View view, int position);

    /**
     * Called once for each confirm, before the dialog is dismissed.
     */
    protected abstract void onData(String province, String city, String district); //获取数据

    /**
     * 省点击事件
     */
    private AdapterView.OnItemClickListener provinceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The index is stored before notifyDataSetChanged so that the redraw colours the new
            // row; setSelection then scrolls the clicked row to the top, and the hook runs last so
            // the subclass sees the updated selection.
            selProvincePosition = position;
            provinceAdap.notifyDataSetChanged();
            lvProvince.setSelection(position);
            onProvinceItemClick(parent, view, position);
        }
    };
    /**
     * 市区点击事件
     */
    private AdapterView.OnItemClickListener cityItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same order as for provinces: store the index, recolour, scroll the row to the top,
            // then call onCityItemClick.
            selCityPosition = position;
            cityAdap.notifyDataSetChanged();
            lvCity.setSelection(position);
            onCityItemClick(parent, view, position);
        }
    };
    /**
     * 县城点击事件
     */
    private AdapterView.OnItemClickListener districtItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same order as for provinces, ending in onDistrictItemClick.
            selDistrictPosition = position;
            districtAdap.notifyDataSetChanged();
            lvDistrict.setSelection(position);
            onDistrictItemClick(parent, view, position);
        }
    };

    /**
     * Reads the outer provinceList on every call, so callers must call notifyDataSetChanged after
     * changing the list for the rows to update.
     */
    private class ProvinceAdap extends BaseAdapter {
        private Context context;

        public ProvinceAdap(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return provinceList.size();
        }

        @Override
        public Object getItem(int position) {
            return provinceList.get(position);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are simply the positions.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A recycled TextView is reused, or a new one is made. Every property is set again on
            // each call because a recycled row still holds the previous row's text and colour.
            view = view == null ? new TextView(context) : view;
            TextView tv = (TextView) view;
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(10, 10, 10, 10);
            tv.setText(provinceList.get(position));

            // Drawing the last row resizes the window to seven rows plus the title, e.g. 48 px
            // rows and a 56 px title give 48 * 7 + 56 = 392 px. The row is measured first, so a
            // newly created row reports its height too.
            if (position == getCount() - 1) {
                tv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int height = tv.getMeasuredHeight();
                Window window = getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = activity.getResources().getDisplayMetrics().widthPixels;
                params.height = height * 7 + tvTitle.getMeasuredHeight();
                window.setAttributes(params);
            }

            // The colour is chosen on each bind, so after selProvincePosition changes,
            // notifyDataSetChanged is enough to move the highlight.
            if (position == selProvincePosition) {
                tv.setTextColor(selColor);
            } else {
                tv.setTextColor(defColor);
            }
            return view;
        }
    }

    /**
     * Same as the province adapter over cityList, without resizing the window.
     */
    private class CityAdap extends BaseAdapter {
        private Context context;

        public CityAdap(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return cityList.size();
        }

        @Override
        public Object getItem(int position) {
            return cityList.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = view == null ? new TextView(context) : view;
            TextView tv = (TextView) view;
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(10, 10, 10, 10);
            tv.setText(cityList.get(position));
            if (position == selCityPosition) {
                tv.setTextColor(selColor);
            } else {
                tv.setTextColor(defColor);
            }
            return view;
        }
    }

    /**
     * Same as the city adapter over districtList.
     */
    private class DistrictAdap extends BaseAdapter {
        private Context context;

        public DistrictAdap(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return districtList.size();
        }

        @Override
        public Object getItem(int position) {
            return districtList.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = view == null ? new TextView(context) : view;
            TextView tv = (TextView) view;
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(10, 10, 10, 10);
            tv.setText(districtList.get(position));
            if (position == selDistrictPosition) {
                tv.setTextColor(selColor);
            } else {
                tv.setTextColor(defColor);
            }
            return view;
        }
    }
}
