/*
 * Shows an about screen with the app's version name and a share dialog. onCreate builds the
 * layout, a three-column grid dialog (ShareAdap) and a QR code dialog once. Taps on views with ids
 * 1 and 2 finish the screen or open the grid. Picking a grid tile hands off to SysShare or to the
 * QR code dialog, then closes the grid.
 */
package com.dorreren.radioparameter.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.vinson.dialog.RecyclerViewDialog;
import com.lib.vinson.share.SysShare;
import com.lib.vinson.util.AppUtil;
import com.lib.vinson.util.HolderUtil;
import com.lib.vinson.util.StatusBarUtil;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.bean.Variables;
import com.dorreren.radioparameter.libinterphone.AppLinkQrcodeDialog;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    private ShareAdap mShareAdap;
    private AppLinkQrcodeDialog mAppLinkQrcodeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        StatusBarUtil.setTransucentStatus(this, false);
        // The root's first child is padded at its top by the status-bar height, so its content
        // starts below the status bar after the line above changes how the bar is drawn.
        HolderUtil.getRootLayout(this).getChildAt(0).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        TextView tvVersionName = findViewById(R.id.tv_version_name);
        findViewById(R.id.abl_about).setOnClickListener(this);
        findViewById(R.id.lly_update).setOnClickListener(this);
        tvVersionName.setText(AppUtil.getVersionName(getBaseContext()));
        // The dialog is set up once here and shown only from onClick, so its title, divider and
        // cancel button are in place before the first show.
        mShareAdap = new ShareAdap(this);
        mShareAdap.setGridLayoutManager(3, GridLayoutManager.VERTICAL);
        mShareAdap.setTitleText(getString(R.string.share_app));
        mShareAdap.showDivide();
        mShareAdap.setCancleText(getString(R.string.cancel));
        mShareAdap.setCancleColor(ContextCompat.getColor(this, R.color.sky_blue));

        // Built up front so ShareAdap's third tile can show it without creating a dialog on each
        // tap.
        mAppLinkQrcodeDialog = new AppLinkQrcodeDialog(this);
    }


    @Override
    public void onClick(View view) {
        // Ids 1 and 2 are compared as literal numbers, not as resource ids.
        switch (view.getId()) {
            case 1:
                finish();
                break;
            case R.id.lly_update:
                break;
            case 2:
                mShareAdap.show();
                break;
        }
    }

    /**
     * Share dialog content: a grid of icon-and-name tiles taken from Variables.SHARE_APP by index.
     */
    private class ShareAdap extends RecyclerViewDialog<ShareAdap.Holder> {

        @Override
        public void onItemClick(View view, int position) {
            // Tiles 0 and 1 pass 1 and 3 to SysShare.shareApp, and tile 2 opens the QR code
            // dialog. Any other position only closes the grid.
            switch (position) {
                case 0:
                    SysShare.shareApp(AboutActivity.this,1);
                    break;
                case 1:
                    SysShare.shareApp(AboutActivity.this,3);
                    break;
                case 2:
                    mAppLinkQrcodeDialog.show();
                    break;
            }
            // Runs after every tile, so the grid closes even when tile 2 has just opened the QR
            // code dialog over it.
            cancel();
        }

        public ShareAdap(Context context) {
            super(context);
        }

        @Override
        public Holder onCreateHolder(ViewGroup viewGroup, int i) {
            View view = View.inflate(getContext(), R.layout.vertical_image_text, null);
            return new Holder(view);
        }

        @Override
        public int getCount() {
            // Leaves out the last entry (copy link). The four entries give tiles 0 to 2, one for
            // each case in onItemClick.
            return Variables.SHARE_APP.length-1;
        }

        @Override
        public void onBindHolder(Holder holder, int i) {
            holder.ivIcon.setImageResource(Variables.SHARE_APP[i].getDrawableId());
            // Scales the icon to 0.4 through HolderUtil, and adjustViewBounds keeps its aspect
            // ratio.
            HolderUtil.setHolderZoom(holder.ivIcon, 0.4f);
            holder.ivIcon.setAdjustViewBounds(true);
            holder.tvText.setText(Variables.SHARE_APP[i].getName());
        }

        /**
         * Caches the icon and label views of one vertical_image_text tile, so binding does no view
         * lookups.
         */
        class Holder extends RecyclerView.ViewHolder {
            private final ImageView ivIcon;
            private final TextView tvText;

            public Holder(View view) {
                super(view);
                ivIcon = view.findViewById(R.id.iv_icon);
                tvText = view.findViewById(R.id.tv_text);
            }
        }
    }
}
