/*
 * Shows the case editing screen: three tabbed pages for channel info, frequency model and optional
 * features, plus save, clear and factory-default actions. Clear and factory default rebuild the
 * shared channel data through MainActivity.parseBaseData, reset the static state in Variables and
 * then push that data back into the pages. Save first asks each page to validate and only then
 * opens the CaseDialog. The page fragments are looked up through
 * getFragmentManager().getFragments(), so save and refresh reach them only if they are registered
 * with that manager. Which page classes are used depends on Variables.currDeviceModelId.
 */
package com.dorreren.radioparameter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.vinson.util.StatusBarUtil;
import com.lib.vinson.util.ToastUtil;
import com.lib.vinson.widget.ActionBarLayout;
import com.lib.vinson.widget.TitleViewPager;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.activity.CaseListActivity;
import com.dorreren.radioparameter.activity.MainActivity;
import com.dorreren.radioparameter.bean.Variables;
import com.dorreren.radioparameter.fragment.shxcasefrag.ChannelInfoFrag;
import com.dorreren.radioparameter.fragment.shxcasefrag.FreqModelFrag;
import com.dorreren.radioparameter.fragment.shxcasefrag.OptionalFeaturesFrag;
import com.dorreren.radioparameter.libinterphone.CaseDialog;
import com.dorreren.radioparameter.libinterphone.InterphoneUtil;

import java.util.List;

public class CaseFrag extends Fragment implements View.OnClickListener {
    /**
     * Root view kept across onCreateView calls, so the layout, pager and dialog are built once per
     * fragment instance.
     */
    private View inflate;
    private TitleViewPager tvpCaseDetail;
    private ActionBarLayout ablCase;
    private CaseDialog mCaseDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view already exists it is returned as is, and neither initUI nor the dialog is
        // created again.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_case, null);
            initUI();
            mCaseDialog = new CaseDialog(getContext());
        }

        return inflate;
    }

    private void initUI() {
        // The first child of the root gets top padding equal to the status bar height, so its
        // content starts below the status bar.
        View view = ((ViewGroup) inflate).getChildAt(0);
        view.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);

        tvpCaseDetail = inflate.findViewById(R.id.tvp_case_detail);
        ablCase = inflate.findViewById(R.id.abl_case);
        ablCase.setOnClickListener(this);

        // Pages are added in a posted runnable with delay 0, so they are set up after initUI has
        // returned rather than during view creation.
        tvpCaseDetail.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may no longer be attached when the runnable runs, and getString
                // needs an attached fragment, so setup is skipped in that case.
                if (!isAdded()) {
                    return;
                }
                // Pages are added in tab order: channel info, frequency model, optional features.
                // These are the shxcasefrag classes whichever model is selected.
                tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), ChannelInfoFrag.class);

                tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), FreqModelFrag.class);

                tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), OptionalFeaturesFrag.class);

                // Styling follows the three addPager calls, and complete() comes last, after both
                // the pages and the styling are set.
                tvpCaseDetail.setNavigateBg(R.drawable.border_blue_whitebg_radius)
                        .setNavigateDivide(R.drawable.case_nav_divide)
                        .setNavTitle(R.color.sky_blue, android.R.color.white, false)
                        .setNavBg(-1, R.drawable.round_corner_middle_radius_bluebg, -1,
                                R.drawable.round_corner_left_radius_bluebg, -1, R.drawable.round_corner_right_radius_bluebg)
                        .setNavigateMargin(80, 0, 80, 0);

                tvpCaseDetail.complete();
            }
        }, 0);

        inflate.findViewById(R.id.btn_save).setOnClickListener(this);
        inflate.findViewById(R.id.tv_empty).setOnClickListener(this);
        inflate.findViewById(R.id.tv_factory_default).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivb_right:// 案例
                // Request code 1. onActivityResult ignores the codes and refreshes the pages
                // whatever the outcome.
                startActivityForResult(new Intent(getContext(), CaseListActivity.class), 1);
                break;
            case R.id.btn_save:// 保存
                isRightData();
                break;
            case R.id.tv_empty:// 清空
                // Clear and factory default differ only in the flag passed to isEmptyData: true
                // empties the data, false restores defaults. The data is rebuilt and
                // currChannelNum reset to 0 before refreshCaseFragChildFrag, so the pages show
                // channel 0 of the new data.
                Variables.isEnableFreqDefScope = true;
                isEmptyData(true);
                Variables.currChannelNum = 0;
                refreshCaseFragChildFrag();
                ToastUtil.Toast(getContext(),getString(R.string.empty_success));
                break;
            case R.id.tv_factory_default:// 出厂设置
                Variables.isEnableFreqDefScope = true;
                isEmptyData(false);
                Variables.currChannelNum = 0;
                refreshCaseFragChildFrag();
                ToastUtil.Toast(getContext(),getString(R.string.factory_success));
                break;
        }
    }

    /**
     * Validates the pages in a fixed order (channel info, frequency model, optional features) and
     * stops at the first failure, showing that page's title followed by the is_error text. A page
     * not found in the fragment list counts as failing. The save dialog appears only when all
     * three pass, and for a model id other than the two handled nothing happens.
     */
    private void isRightData() {
        if(getFragmentManager()==null)return;
        List<Fragment> fragmentList = getFragmentManager().getFragments();
        if(fragmentList.size()<=0)return;

        // The two branches are the same except for the package of the page classes: casefrag for
        // baofengUV5R and shxcasefrag for shx8800.
        if (TextUtils.equals("baofengUV5R",Variables.currDeviceModelId)) {
            com.dorreren.radioparameter.fragment.casefrag.ChannelInfoFrag channelInfoFrag = null;
            com.dorreren.radioparameter.fragment.casefrag.FreqModelFrag freqModelFrag = null;
            com.dorreren.radioparameter.fragment.casefrag.OptionalFeaturesFrag optionalFeaturesFrag = null;
            // If several fragments of one class are in the list, the last one found is the one
            // validated.
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof com.dorreren.radioparameter.fragment.casefrag.ChannelInfoFrag) {
                    channelInfoFrag = (com.dorreren.radioparameter.fragment.casefrag.ChannelInfoFrag) fragment;
                }
                if (fragment instanceof com.dorreren.radioparameter.fragment.casefrag.FreqModelFrag) {
                    freqModelFrag = (com.dorreren.radioparameter.fragment.casefrag.FreqModelFrag) fragment;
                }
                if (fragment instanceof com.dorreren.radioparameter.fragment.casefrag.OptionalFeaturesFrag) {
                    optionalFeaturesFrag = (com.dorreren.radioparameter.fragment.casefrag.OptionalFeaturesFrag) fragment;
                }
            }

            if (channelInfoFrag != null && channelInfoFrag.isRightData()) {
                if (freqModelFrag != null && freqModelFrag.isRightData()) {
                    if (optionalFeaturesFrag != null && optionalFeaturesFrag.isRightData()) {
                        mCaseDialog.show();
                    } else {
                        ToastUtil.Toast(getContext(), getString(R.string.optional_features)+getString(R.string.is_error));
                    }
                } else {
                    ToastUtil.Toast(getContext(), getString(R.string.freq_model)+getString(R.string.is_error));
                }

            } else {
                ToastUtil.Toast(getContext(), getString(R.string.channel_info)+getString(R.string.is_error));
            }
        } else if (TextUtils.equals("shx8800",Variables.currDeviceModelId)) {
            ChannelInfoFrag channelInfoFrag = null;
            FreqModelFrag freqModelFrag = null;
            OptionalFeaturesFrag optionalFeaturesFrag = null;
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof ChannelInfoFrag) {
                    channelInfoFrag = (ChannelInfoFrag) fragment;
                }
                if (fragment instanceof FreqModelFrag) {
                    freqModelFrag = (FreqModelFrag) fragment;
                }
                if (fragment instanceof OptionalFeaturesFrag) {
                    optionalFeaturesFrag = (OptionalFeaturesFrag) fragment;
                }
            }

            if (channelInfoFrag != null && channelInfoFrag.isRightData()) {
                if (freqModelFrag != null && freqModelFrag.isRightData()) {
                    if (optionalFeaturesFrag != null && optionalFeaturesFrag.isRightData()) {
                        mCaseDialog.show();
                    } else {
                        ToastUtil.Toast(getContext(), getString(R.string.optional_features)+getString(R.string.is_error));
                    }
                } else {
                    ToastUtil.Toast(getContext(), getString(R.string.freq_model)+getString(R.string.is_error));
                }

            } else {
                ToastUtil.Toast(getContext(), getString(R.string.channel_info)+getString(R.string.is_error));
            }
        }
    }

    /**
     * Rebuilds the channel data for the current model with Variables.channelCount channels and
     * hands it to MainActivity.parseBaseData. baofengUV5R uses defaultData and shx8800 uses
     * defaultNewData; any other model id leaves the data unchanged.
     */
    private void isEmptyData(boolean isEmpty) {
        if (TextUtils.equals("baofengUV5R",Variables.currDeviceModelId)) {
            MainActivity.parseBaseData(InterphoneUtil.defaultData(isEmpty, Variables.channelCount));
        } else if (TextUtils.equals("shx8800",Variables.currDeviceModelId)) {
            MainActivity.parseBaseData(InterphoneUtil.defaultNewData(isEmpty, Variables.channelCount));
        }
    }

    /**
     * Pushes the current shared data back into the shxcasefrag pages. Channel info reloads its
     * data and channel number, and the other two pages reload their settings. Pages are located by
     * class in the fragment manager's list.
     */
    private void refreshCaseFragChildFrag() {
        if(getFragmentManager()==null)return;
        List<Fragment> fragmentList = getFragmentManager().getFragments();
        if(fragmentList.size()<=0)return;

        for (Fragment fragment : fragmentList) {
            // The model check is made for each fragment, so for any model other than shx8800 the
            // loop updates nothing.
            if (TextUtils.equals("shx8800",Variables.currDeviceModelId)) {
                if (fragment instanceof ChannelInfoFrag) {
                    ChannelInfoFrag channelInfoFrag = (ChannelInfoFrag) fragment;
                    channelInfoFrag.setChannelData();
                    channelInfoFrag.refreshChannelNum();
                }
                if (fragment instanceof FreqModelFrag) {
                    FreqModelFrag freqModelFrag = (FreqModelFrag) fragment;
                    freqModelFrag.setData();
                }
                if (fragment instanceof OptionalFeaturesFrag) {
                    OptionalFeaturesFrag optionalFeaturesFrag = (OptionalFeaturesFrag) fragment;
                    optionalFeaturesFrag.setData();
                }
            }
        }

    }

    /**
     * Runs on every start, so the title follows the current case name. View 1 of the action bar
     * holds the title, and case_detail is the fallback when no case name is set.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(Variables.currCaseName)){
            ablCase.getView(1).setText(Variables.currCaseName);
        }else {
            ablCase.getView(1).setText(getString(R.string.case_detail));
        }
    }

    /**
     * Refreshes the pages from the shared data whenever CaseListActivity returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshCaseFragChildFrag();
    }
}
