/*
 * Builds the settings tab. It inflates the layout once, wires three rows to onClick and fills in
 * the version label. onClick opens the about screen or the map screen, or shows the language
 * dialog built by setDialog. Picking a language there changes the app locale, updates the icon and
 * label, and asks the host MainActivity to reload. The language row, its icon and its label are
 * all set hidden when the view is built.
 */
package com.dorreren.radioparameter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lib.vinson.dialog.PopupDialog;
import com.lib.vinson.myinterface.OnPopupDialogClick;
import com.lib.vinson.util.AppUtil;
import com.lib.vinson.util.StatusBarUtil;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.activity.AboutActivity;
import com.dorreren.radioparameter.activity.MainActivity;
import com.dorreren.radioparameter.activity.MapActivity;

import java.util.Locale;

public class SettingFrag extends Fragment implements View.OnClickListener {

    private View          inflate;
    private PopupDialog   mLanguageChangeDialog;
    private RadioButton   rbLanguageIcon;
    private TextView      tvLanguage;
    private TextView      tvVersionName;
    private TextView      tvGps;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field, so later calls return the same view with its
        // listeners instead of inflating again.
        if (inflate == null) {
            // Inflated with no parent. Its first child then gets top padding equal to the status
            // bar height, so the content starts below the status bar.
            inflate = inflater.inflate(R.layout.frag_setting, null);
            ((ViewGroup) inflate).getChildAt(0)
                                 .setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
            inflate.findViewById(R.id.lly_language_change)
                   .setOnClickListener(this);
            inflate.findViewById(R.id.lly_about)
                   .setOnClickListener(this);
            inflate.findViewById(R.id.lly_gps)
                   .setOnClickListener(this);
            rbLanguageIcon = inflate.findViewById(R.id.rb_language_icon);
            tvLanguage = inflate.findViewById(R.id.tv_language);
            tvVersionName = inflate.findViewById(R.id.tv_version_name);
            tvGps = inflate.findViewById(R.id.tv_gps);
            inflate.findViewById(R.id.lly_language_change)
                   .setVisibility(View.GONE);

            rbLanguageIcon.setVisibility(View.GONE);
            tvLanguage.setVisibility(View.GONE);
            tvVersionName.setText(AppUtil.getVersionName(getContext()));
            // The dialog is built once, together with the view, so onClick can show it without
            // rebuilding it.
            setDialog();
        }
        return inflate;
    }

    private void setDialog() {
        mLanguageChangeDialog = new PopupDialog(getActivity(), 2).setTextView(new String[]{
                "中文",
                "English"});
        mLanguageChangeDialog.setOnPopupDialogClick(new OnPopupDialogClick() {
            @Override
            public void onItemMenuClick(View view) {
                // The clicked item's tag holds its index as an int: 0 picks simplified Chinese and
                // 1 picks English. Any other value changes nothing, but the host is still cast to
                // MainActivity and reloaded with argument 2.
                switch ((int) view.getTag()) {
                    case 0:  //中文
                        AppUtil.changeAppLanguage(getActivity(), Locale.SIMPLIFIED_CHINESE);
                        rbLanguageIcon.setChecked(false);
                        tvLanguage.setText("中文");
                        break;
                    case 1:  //英文
                        AppUtil.changeAppLanguage(getActivity(), Locale.ENGLISH);
                        rbLanguageIcon.setChecked(true);
                        tvLanguage.setText("English");
                        break;
                }
                ((MainActivity) getActivity()).reloadActivity(2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes by the clicked view's id. Ids other than the three rows wired in onCreateView
        // fall through with no action.
        switch (v.getId()) {
            case R.id.lly_language_change:  //语言
                mLanguageChangeDialog.show();
                break;
            case R.id.lly_about:  //关于
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.lly_gps:  //GPS
                startActivity(new Intent(getContext(), MapActivity.class));
                break;
        }
    }

}
