/*
 * Lists saved radio-parameter cases and lets the user open, delete or share one. The current
 * device model id picks which adapter backs the single ListView: CaseAdap over CaseBean entries,
 * or CaseDataAdap over CaseDataBean entries. onStart refills both lists from the case store and
 * notifies whichever adapter exists. Picking a row sets Variables.currCaseName, hands the case
 * data to MainActivity.parseBaseData and closes the screen. Deleting removes the cached entry and
 * the row, while sharing stores the row position in shareCasePosition and opens ShareAdap, which
 * looks up a case file by that position and passes it to SysShare.
 */
package com.dorreren.radioparameter.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.vinson.adapter.BaseAdap;
import com.lib.vinson.dialog.RecyclerViewDialog;
import com.lib.vinson.dialog.SimpleDialog;
import com.lib.vinson.share.SysShare;
import com.lib.vinson.util.ACache;
import com.lib.vinson.util.HolderUtil;
import com.lib.vinson.util.StatusBarUtil;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.bean.CaseBean;
import com.dorreren.radioparameter.bean.CaseDataBean;
import com.dorreren.radioparameter.bean.Variables;
import com.dorreren.radioparameter.libinterphone.CaseUtil;
import com.dorreren.radioparameter.libinterphone.InterphoneUtil;

import java.io.File;
import java.util.ArrayList;

public class CaseListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Rows for the CaseAdap branch, rebuilt from the CaseData cache in every onStart.
     */
    private ArrayList<CaseBean> caseList;
    /**
     * Rows for the CaseDataAdap branch, rebuilt from CaseUtil.loadCase in every onStart.
     */
    private ArrayList<CaseDataBean> caseDataList;
    /**
     * Row index written by either adapter's share button and read by ShareAdap.onItemClick, which
     * gets no row position of its own.
     */
    private int shareCasePosition;
    /**
     * Built and styled once in onCreate; each share tap only calls show() on it.
     */
    private ShareAdap mShareComponent;
    /**
     * Only one of mCaseDataAdap and mCaseAdap is created in onCreate and the other stays null, so
     * onStart null-checks both before notifying.
     */
    private CaseDataAdap mCaseDataAdap;
    private CaseAdap mCaseAdap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);

        // 设置内容布局全屏，并上边距留出状态栏高度
        StatusBarUtil.setTransucentStatus(this, false);
        View rlRoot = HolderUtil.getRootLayout(this).getChildAt(0);
        rlRoot.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        findViewById(R.id.abl_case_manage).setOnClickListener(this);
        findViewById(R.id.tv_add_case).setOnClickListener(this);
        ListView lvCase = findViewById(R.id.lv_case);
        // 初始化数据
        caseList = new ArrayList<>();
        caseDataList = new ArrayList<>();
        // The adapter is chosen once here from Variables.currDeviceModelId and kept for the life
        // of the activity.
        if (TextUtils.equals("baofengUV5R", Variables.currDeviceModelId)) {
            mCaseAdap = new CaseAdap();
            lvCase.setAdapter(mCaseAdap);
        } else {
            mCaseDataAdap = new CaseDataAdap();
            lvCase.setAdapter(mCaseDataAdap);
        }

        // 初始化分享组件
        mShareComponent = new ShareAdap(this);
        mShareComponent.setGridLayoutManager(3, 1);
        mShareComponent.setTitleText(getString(R.string.share_case));
        mShareComponent.showDivide();
        mShareComponent.setCancleText(getString(R.string.cancel));
        mShareComponent.setCancleColor(ContextCompat.getColor(this, R.color.sky_blue));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 更新案例数据，先清空数据列表，再从缓存读取所有案例文件，最后更新视图
        caseList.clear();
        caseDataList.clear();

        // Called before the loads below, so anything it writes to the case store is part of this
        // refresh.
        CaseUtil.saveShareCase(this);
        ArrayList<CaseDataBean> beans = CaseUtil.loadCase(this);
        for(CaseDataBean bean : beans){
            caseDataList.add(bean);
        }
        // baofengUV5R cases are stored as CaseBean, which loadCase leaves out.
        for (File file : CaseUtil.getFile(this)) {
            // Each file name is the key under the "CaseData" cache; a missing entry yields null
            // and fails the instanceof check, as does any non-CaseBean object, so both are
            // skipped.
            Object cached = ACache.get(this, "CaseData").getAsObject(file.getName());
            if (cached instanceof CaseBean) caseList.add((CaseBean) cached);
        }

        // Both lists are filled whatever the model, but only the adapter created in onCreate is
        // non-null and redrawn.
        if (mCaseAdap != null) {
            mCaseAdap.notifyDataSetChanged();
        }
        if (mCaseDataAdap != null) {
            mCaseDataAdap.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 1:
                finish();
                break;
            // 添加案例
            case R.id.tv_add_case:
                // A new case starts with no current name and the default frequency scope enabled,
                // then default channel data for Variables.channelCount channels is loaded into
                // MainActivity before this screen closes.
                Variables.currCaseName = "";
                Variables.isEnableFreqDefScope = true;
                // The model id chooses the default-data builder: defaultData for the model that
                // uses CaseBean cases, defaultNewData for all others.
                if (TextUtils.equals("baofengUV5R", Variables.currDeviceModelId)) {
                    MainActivity.parseBaseData(InterphoneUtil.defaultData(true, Variables.channelCount));
                } else {
                    MainActivity.parseBaseData(InterphoneUtil.defaultNewData(true, Variables.channelCount));
                }
                finish();
                break;
        }
    }

    /**
     * Adapter for the CaseBean list; a row click loads that case, and the delete and share labels
     * in every row share this adapter's onClick, told apart by view id and row tag.
     */
    class CaseAdap extends BaseAdap<CaseAdap.Holder> implements View.OnClickListener {

        @Override
        public void bindHolder(Holder holder, int position) {
            holder.mTvCaseName.setText(caseList.get(position).getCaseName());
            // One listener serves every row, so the row position rides on each label as its tag
            // and onClick casts it back to int.
            holder.mTvDelete.setTag(position);
            holder.tvShare.setTag(position);
            holder.mTvDelete.setOnClickListener(this);
            holder.tvShare.setOnClickListener(this);
        }

        @Override
        public int getAdapCount() {
            return caseList.size();
        }

        @Override
        public Holder onCreateHolder() {
            return new Holder(View.inflate(getBaseContext(), R.layout.item_case_list, null));
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stores the picked case's name as current, hands its stored data to
            // MainActivity.parseBaseData, then finishes back to the previous screen.
            Variables.currCaseName = caseList.get(position).getCaseName();
            MainActivity.parseBaseData(caseList.get(position).getCaseData());
            finish();
        }

        @Override
        public void onClick(View view) {
            int pos = (int) view.getTag();
            switch (view.getId()) {
                // 删除
                case R.id.tv_delete:
                    // The bean is captured as a final object so the confirm callback removes
                    // exactly this case even if rows have shifted since the tap.
                    final CaseBean caseBean = caseList.get(pos);
                    SimpleDialog simpleDialog = new SimpleDialog(CaseListActivity.this, getString(R.string.warm_prompt),
                            String.format(getString(R.string.delete_case_tip), caseBean.getCaseName()),
                            getString(R.string.cancel), getString(R.string.delete), new SimpleDialog.OnDialogButtonListener() {
                        @Override
                        public void onLeftBtn() {

                        }

                        @Override
                        public void onRightBtn() {
                            // If the deleted case is the one currently loaded, the current name is
                            // cleared so it no longer points at a removed case.
                            if (TextUtils.equals(caseBean.getCaseName(), Variables.currCaseName)) {
                                Variables.currCaseName = "";
                            }
                            // The cache key is rebuilt as name.modelId.case; for example a case
                            // named A for model M is removed under the key A.M.case.
                            ACache.get(getBaseContext(), "CaseData").remove(caseBean.getCaseName()
                                    + "." + caseBean.getDeviceModelId() + ".case");
                            // Removes by object, not index, matching the captured bean.
                            caseList.remove(caseBean);
                            notifyDataSetChanged();
                        }
                    });

                    simpleDialog.setColorStyle(ContextCompat.getColor(getBaseContext(),R.color.sky_blue));
                    simpleDialog.show();
                    break;
                case R.id.tv_share:
                    // The position must be stored before show(), because the dialog's click
                    // handler reads this field.
                    shareCasePosition = pos;
                    mShareComponent.show();
                    break;
            }
        }

        class Holder extends BaseAdap.Holder {

            private final TextView mTvCaseName;
            private final TextView mTvDelete;
            private final TextView tvShare;

            Holder(View itemView) {
                super(itemView);
                mTvCaseName = itemView.findViewById(R.id.tv_case_name);
                mTvDelete = itemView.findViewById(R.id.tv_delete);
                tvShare = itemView.findViewById(R.id.tv_share);
            }
        }
    }


    /**
     * Same flow as CaseAdap but over CaseDataBean rows; a picked row passes its channel data map
     * to MainActivity.parseBaseData.
     */
    class CaseDataAdap extends BaseAdap<CaseDataAdap.Holder> implements View.OnClickListener {

        @Override
        public void bindHolder(Holder holder, int position) {
            holder.mTvCaseName.setText(caseDataList.get(position).getCaseName());
            holder.mTvDelete.setTag(position);
            holder.tvShare.setTag(position);
            holder.mTvDelete.setOnClickListener(this);
            holder.tvShare.setOnClickListener(this);
        }

        @Override
        public int getAdapCount() {
            return caseDataList.size();
        }

        @Override
        public Holder onCreateHolder() {
            return new Holder(View.inflate(getBaseContext(), R.layout.item_case_list, null));
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Variables.currCaseName = caseDataList.get(position).getCaseName();
            MainActivity.parseBaseData(caseDataList.get(position).getChannelDataMap());
            finish();
        }

        @Override
        public void onClick(View view) {
            int pos = (int) view.getTag();
            switch (view.getId()) {
                // 删除
                case R.id.tv_delete:
                    final CaseDataBean caseBean = caseDataList.get(pos);
                    SimpleDialog simpleDialog = new SimpleDialog(CaseListActivity.this, getString(R.string.warm_prompt),
                            String.format(getString(R.string.delete_case_tip), caseBean.getCaseName()),
                            getString(R.string.cancel), getString(R.string.delete), new SimpleDialog.OnDialogButtonListener() {
                        @Override
                        public void onLeftBtn() {

                        }

                        @Override
                        public void onRightBtn() {
                            if (TextUtils.equals(caseBean.getCaseName(), Variables.currCaseName)) {
                                Variables.currCaseName = "";
                            }
                            // Same name.modelId.case cache key as in CaseAdap.
                            ACache.get(getBaseContext(), "CaseData").remove(caseBean.getCaseName()
                                    + "." + caseBean.getDeviceModelId() + ".case");
                            caseDataList.remove(caseBean);
                            notifyDataSetChanged();
                        }
                    });

                    simpleDialog.setColorStyle(ContextCompat.getColor(getBaseContext(),R.color.sky_blue));
                    simpleDialog.show();
                    break;
                case R.id.tv_share:
                    shareCasePosition = pos;
                    mShareComponent.show();
                    break;
            }
        }

        class Holder extends BaseAdap.Holder {

            private final TextView mTvCaseName;
            private final TextView mTvDelete;
            private final TextView tvShare;

            Holder(View itemView) {
                super(itemView);
                mTvCaseName = itemView.findViewById(R.id.tv_case_name);
                mTvDelete = itemView.findViewById(R.id.tv_delete);
                tvShare = itemView.findViewById(R.id.tv_share);
            }
        }
    }

    /**
     * Share sheet showing each Variables.SHARE_FILE entry as an icon-and-label cell; tapping one
     * sends the case file chosen through shareCasePosition.
     */
    class ShareAdap extends RecyclerViewDialog<ShareAdap.Holder> {

        public ShareAdap(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(View v, int position) {
            // The file is taken from CaseUtil.getFile's list at the tapped row's index, so this
            // relies on that list having the same order as the displayed rows.
            File file = CaseUtil.getFile(getContext()).get(shareCasePosition);
            // Cells 0 and 1 pass share types 1 and 3 to SysShare.shareFile as given; any other
            // cell shares nothing.
            switch (position) {
                case 0:
                    SysShare.shareFile(CaseListActivity.this, 1, file);
                    break;
                case 1:
                    SysShare.shareFile(CaseListActivity.this, 3, file);
                    break;
            }
            // The dialog closes after every cell tap, whether or not a share was started.
            cancel();
        }

        @Override
        public Holder onCreateHolder(ViewGroup parent, int viewType) {
            return new Holder(View.inflate(getContext(), R.layout.vertical_image_text, null));
        }

        @Override
        public int getCount() {
            // One cell per SHARE_FILE entry; onBindHolder indexes the same array, so the two stay
            // in step.
            return Variables.SHARE_FILE.length;
        }

        @Override
        public void onBindHolder(Holder holder, int position) {
            holder.ivIcon.setImageResource(Variables.SHARE_FILE[position].getDrawableId());
            // Shrinks the icon by a factor of 0.4 through HolderUtil and lets its bounds follow
            // the drawable's aspect ratio.
            HolderUtil.setHolderZoom(holder.ivIcon, 0.4f);
            holder.ivIcon.setAdjustViewBounds(true);
            holder.tvText.setText(Variables.SHARE_FILE[position].getName());
        }

        class Holder extends RecyclerView.ViewHolder {

            private final ImageView ivIcon;
            private final TextView tvText;

            public Holder(View itemView) {
                super(itemView);
                ivIcon = itemView.findViewById(R.id.iv_icon);
                tvText = itemView.findViewById(R.id.tv_text);
            }
        }
    }
}
