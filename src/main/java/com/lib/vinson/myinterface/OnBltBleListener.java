/*
 * Callbacks for LE scanning, connection changes, service discovery, characteristic notifications
 * and the adapter being switched on or off.
 */
package com.lib.vinson.myinterface;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.ArrayList;

/**
 * BluetoothBleUtil 的回调；每个界面只覆盖它关心的方法，其余为空实现
 */
public interface OnBltBleListener {

    /**
     * @param state 1 每扫描到一个新设备，0 扫描结束
     */
    default void onScanResult(ArrayList<BluetoothDevice> scanDevices, int state) {
    }

    /**
     * @param state BluetoothProfile.STATE_CONNECTED 等
     */
    default void onConnectState(int state) {
    }

    default void onServicesDiscovered(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    /**
     * Called for each notification from the device; the new bytes are read from the
     * characteristic's value.
     */
    default void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    /**
     * @param state 蓝牙打开 true，关闭 false
     */
    default void onTurnState(boolean state) {
    }
}
