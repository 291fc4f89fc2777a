/*
 * Scans for Bluetooth LE devices, lists only those named exactly "walkie-talkie", and connects to
 * the one tapped. onCreate starts a scan through BluetoothBleUtil and a spinning action-bar
 * button. Scan callbacks rebuild scanDeviceList on the UI thread, and a non-result state stops the
 * spin. A tap records mConnectDevice, shows a progress dialog and connects by MAC address.
 * onConnectState then either stores the device in Variables and closes the screen 3 s later, or
 * clears them and shows a toast. Discovered GATT characteristics are matched by UUID text and
 * passed to InterphoneUtil.
 */
package com.dorreren.radioparameter.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.vinson.adapter.BaseAdap;
import com.lib.vinson.dialog.LoadDialog;
import com.lib.vinson.dialog.SuccessDialog;
import com.lib.vinson.myinterface.OnBltBleListener;
import com.lib.vinson.util.BluetoothBleUtil;
import com.lib.vinson.util.HolderUtil;
import com.lib.vinson.util.StatusBarUtil;
import com.lib.vinson.util.ToastUtil;
import com.lib.vinson.widget.ActionBarLayout;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.bean.Variables;
import com.dorreren.radioparameter.libinterphone.InterphoneUtil;

import java.util.ArrayList;

public class BluetoothListActivity extends AppCompatActivity implements View.OnClickListener {
    private ListView lvBluetoothList;
    private ArrayList<BluetoothDevice> scanDeviceList;
    private ActionBarLayout actionBarLayout;
    private BluetoothListAdap mBluetoothListAdap;
    private ObjectAnimator scanAnim;
    private LoadDialog mConnectingBluetoothDialog;
    private SuccessDialog mConnectSuccessDialog;
    /**
     * The device being connected, or null before any tap. onConnectState reads it, so a scan
     * result that rebuilds the list meanwhile does not change it.
     */
    private BluetoothDevice mConnectDevice;
    /**
     * Set by onServicesDiscovered. Both characteristic fields stay null until a characteristic
     * with a matching UUID is reported.
     */
    private BluetoothGatt mBluetoothGatt;
    private BluetoothGattCharacteristic mCheckCharacteristic, mReadAndWriteCharacteristic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_list);
        scanDeviceList = new ArrayList<>();
        initUI();
        initBluetooth();
        initScanAnim();
        initDialog();
    }


    private void initDialog() {
        mConnectingBluetoothDialog = new LoadDialog(this, getString(R.string.connecting_bluetooth));
        mConnectSuccessDialog = new SuccessDialog(this, getString(R.string.connection_successful));
    }

    private void initUI() {
        StatusBarUtil.setTransucentStatus(this, false);
        HolderUtil.getRootLayout(this).getChildAt(0).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        lvBluetoothList = findViewById(R.id.lv_bluetooth_list);
        actionBarLayout = findViewById(R.id.abl_bluetooth_list);
        // A color state list, so the button's color follows the enabled state that the scan
        // animation switches off and on.
        actionBarLayout.getView(2).setTextColor(ContextCompat.getColorStateList(this, R.color.black_dis_gray));
        actionBarLayout.setOnClickListener(this);
        mBluetoothListAdap = new BluetoothListAdap();
        lvBluetoothList.setAdapter(mBluetoothListAdap);

    }

    private void initScanAnim() {
        // Rotates action-bar view 2 toward 360 degrees over 1000 ms, repeating until end() is
        // called from onScanResult.
        scanAnim = ObjectAnimator.ofFloat(actionBarLayout.getView(2), "rotation", 360).setDuration(1000);
        scanAnim.setRepeatCount(ValueAnimator.INFINITE);
        scanAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The scan button is disabled while it spins, so onClick cannot start a second
                // scan until the current one reports a non-result state and the animation ends.
                actionBarLayout.getView(2).setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Refreshes the list once per revolution, about every second, on top of
                        // the refresh after each scan result.
                        mBluetoothListAdap.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                actionBarLayout.getView(2).setEnabled(true);
            }
        });
        scanAnim.start();
    }

    private void initBluetooth() {
        BluetoothBleUtil.setOnBluetoothBleListener(new OnBltBleListener() {
            @Override
            public void onScanResult(ArrayList<BluetoothDevice> scanDevices, int state) {
                // State 1 carries the full current result set, so the list is rebuilt instead of
                // appended. Devices with a null name are skipped. The list is rebuilt on the UI
                // thread, where its adapter reads it. Any other state ends the animation, which
                // re-enables the scan button.
                if (state == 1) {
                    // Copied on the callback thread, so the UI-thread rebuild below reads a
                    // snapshot that later changes to scanDevices cannot affect.
                    final ArrayList<BluetoothDevice> devices = new ArrayList<>(scanDevices);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scanDeviceList.clear();
                            for (BluetoothDevice scanDevice : devices) {
                                // Only an exact, case-sensitive match on the name is kept. The
                                // null check comes first because getName can return null.
                                if (scanDevice.getName() != null && scanDevice.getName().equals("walkie-talkie")) {
                                    scanDeviceList.add(scanDevice);
                                }
                            }
                            mBluetoothListAdap.notifyDataSetChanged();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scanAnim.end();
                        }
                    });
                }
            }

            @Override
            public void onConnectState(final int state) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed for every state, success or failure.
                        mConnectingBluetoothDialog.cancel();
                        if (state == BluetoothProfile.STATE_CONNECTED) {
                            // mConnectDevice is set in onItemClick before connect is called, so it
                            // names the device this state is about.
                            String mac = mConnectDevice.getAddress();
                            Variables.currBltConnName = mConnectDevice.getName();
                            Variables.currBltConnMac = mac;
                            mConnectSuccessDialog.show();
                            // Leaves the success dialog up for 3000 ms before the screen closes.
                            // Posting on the list view keeps the delayed finish on the UI thread.
                            lvBluetoothList.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 3000);
                        } else {
                            // Clearing both fields on failure leaves no device recorded from an
                            // earlier connection.
                            Variables.currBltConnName = "";
                            Variables.currBltConnMac = "";
                            ToastUtil.Toast(getBaseContext(), getString(R.string.connection_fail));
                        }
                    }
                });
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic gattCharacteristic) {
                mBluetoothGatt = bluetoothGatt;
                // UUID.toString gives lowercase hex, and contains matches the fragment anywhere in
                // that text.
                if (gattCharacteristic.getUuid().toString().contains("ff31")) {
                    mCheckCharacteristic = gattCharacteristic;
                }
                if (gattCharacteristic.getUuid().toString().contains("ffe1")) {
                    mReadAndWriteCharacteristic = gattCharacteristic;
                }
                // Called after every characteristic, so early calls can pass null for a
                // characteristic not yet reported. Once both have matched, each call passes both.
                InterphoneUtil.init(mBluetoothGatt, mCheckCharacteristic, mReadAndWriteCharacteristic);
            }
        });
        BluetoothBleUtil.scanLeDevice(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 1:
                finish();
                break;
            case 2:
                // Starts a fresh scan, and scanAnim.start restarts the spin and disables the
                // button again.
                BluetoothBleUtil.scanLeDevice(true);
                scanAnim.start();
                break;
        }
    }

    class BluetoothListAdap extends BaseAdap<BluetoothListAdap.Holder> {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Saved before connecting because onConnectState receives only the state, not the
            // device.
            mConnectDevice = scanDeviceList.get(position);
            mConnectingBluetoothDialog.show();
            BluetoothBleUtil.connect(scanDeviceList.get(position).getAddress());
        }

        @Override
        public void bindHolder(Holder holder, int position) {
            String deviceName = scanDeviceList.get(position).getName();
            String mac = scanDeviceList.get(position).getAddress();
            if (deviceName != null)
                holder.tvName.setText(deviceName);
            else
                holder.tvName.setText("Unknown device");
            holder.tvMac.setText(mac);
        }

        @Override
        public int getAdapCount() {
            return scanDeviceList.size();
        }

        @Override
        public Holder onCreateHolder() {
            View view = View.inflate(BluetoothListActivity.this.getBaseContext(), R.layout.vartical_icon_text, null);
            return new Holder(view);
        }

        class Holder extends BaseAdap.Holder {
            private final TextView tvName;
            private final TextView tvMac;

            /**
             * Reuses the vartical_icon_text layout: icon_tab_host shows the name and tv_tab_host
             * shows the MAC address.
             */
            protected Holder(View view) {
                super(view);
                tvName = view.findViewById(R.id.icon_tab_host);
                tvMac = view.findViewById(R.id.tv_tab_host);
                // Padding is in pixels. The 10 below the name plus the 0 above the MAC leave a 10
                // px gap, with 30 px elsewhere around the pair.
                tvName.setPadding(30, 30, 30, 10);
                tvName.setGravity(Gravity.START);
                tvMac.setPadding(30, 0, 30, 30);
                tvMac.setGravity(Gravity.START);
            }
        }
    }
}
