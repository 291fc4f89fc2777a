/*
 * Wraps BLE scanning, one GATT connection and adapter on/off broadcasts behind static methods that
 * share static fields. init must run first, since it stores the context and adapter that later
 * calls use. A listener must be set before scanning or connecting, because the callbacks call it
 * without a null check. A scan collects distinct devices and reports them with flag 1 on each new
 * device and flag 0 when the scan ends. connect stops any scan and opens a GATT client; once
 * connected, services are discovered and each characteristic is reported, with its notifications
 * enabled through a one-at-a-time descriptor write queue.
 */
package com.lib.vinson.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lib.vinson.myinterface.OnBltBleListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All state is static, so there is one scan and one GATT client at a time per process.
 */
public class BluetoothBleUtil {
	
	private static Context context;
	private static BluetoothAdapter mBluetoothAdapter;
	private static OnBltBleListener listener;
	private static ArrayList<BluetoothDevice> scanMacList;
	private static BluetoothLeScanner mBluetoothLeScanner;
	/**
	 * Scan length in milliseconds: 10 * 1000 = 10000, after which the timer stops the scan.
	 */
	private static int scanTime = 10* 1000;
	/**
	 * Guards against starting a second scan or stopping one that is not running; stop requests and
	 * the timer both clear it.
	 */
	private static boolean isScanning;
	private static Timer scanTimer;

	public static void setOnBluetoothBleListener(OnBltBleListener l) {
		listener = l;
	}
	
	/**
	 * 初始化
	 *
	 */
	public static boolean init(Context context){
		// The context is saved before the feature check, so it is stored even when init returns
		// false.
		BluetoothBleUtil.context = context;

		// 判断手机硬件支持蓝牙
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			return false;
		}
		// 初始化适配器
		if (mBluetoothAdapter == null) {
			// The adapter is fetched only once, and later init calls keep it. A null result means
			// the device has no Bluetooth.
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// 判断手机支持蓝牙
			if (mBluetoothAdapter == null) {
				return false;
			}
		}
		return true;
	}
	
	
	/**
	 * 蓝牙是否打开
	 */
	public static boolean isEnabled() {
		// Requires a successful init, because the adapter is dereferenced directly.
		return mBluetoothAdapter.isEnabled();
	}
	
	
	/**
	 * enable or disable is called only when the adapter is not already in the requested state. The
	 * switch is asynchronous, and its outcome arrives as a STATE_CHANGED broadcast.
	 */
	public static void enable(boolean enable){
		if (enable) {
			if (!mBluetoothAdapter.isEnabled())
				mBluetoothAdapter.enable();
		} else {
			if (mBluetoothAdapter.isEnabled())
				mBluetoothAdapter.disable();
		}
	}
	
	

	/**
	 * 最近一次发起连接的MacAddr
	 */
	private static String connectMacAddr = "";

	
	/**
	 * 扫描设备，注意：5.0以下不起作用
	 * @param enable
	 */
	public static void scanLeDevice(boolean enable) {
		// Returns silently when there is no adapter or Bluetooth is off, so no scan starts and the
		// listener gets no report.
		if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
			return;
		}
		
		// The list and the scanner are created lazily on the first call made while Bluetooth is
		// on.
		if (scanMacList == null)
			scanMacList = new ArrayList<>();
		
		if (mBluetoothLeScanner == null)
			mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
		
		if (enable) {
			if(!isScanning){
				isScanning = true;
				// The list is cleared only when a new scan starts, so its results stay readable
				// after the scan ends.
				scanMacList.clear();
				mBluetoothLeScanner.startScan(mScanCallback);
				// A leftover timer from an earlier scan is cancelled so it cannot end this new
				// scan early.
				if (scanTimer != null) {
					scanTimer.cancel();
					scanTimer.purge();
				}
				// The timer task calls the listener on the timer thread, not the main thread. The
				// timer ends its thread once the task has run.
				final Timer timer = new Timer("scanTimer", false);
				scanTimer = timer;
				scanTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						isScanning = false;
						listener.onScanResult(scanMacList, 0);
						mBluetoothLeScanner.stopScan(mScanCallback);
						timer.cancel();
					}
				}, scanTime);
			}
		} else {
			if(isScanning){
				isScanning = false;
				// A manual stop reports the collected list with flag 0, as the timeout path does.
				// It then cancels the pending timer so that report is not sent a second time.
				listener.onScanResult(scanMacList, 0);
				mBluetoothLeScanner.stopScan(mScanCallback);
				if (scanTimer != null) {
					scanTimer.cancel();
					scanTimer.purge();
				}
			}
		}
	}
	
	/**
	 * Holds the last state passed to onConnectionStateChange. It starts at 0, which equals
	 * STATE_DISCONNECTED.
	 */
	private static int connectState;
	
	public static void connect(String macAddr){
		// A null or blank address means disconnect: a connected client is asked to disconnect and
		// the scan list is cleared. When nothing is connected, nothing happens.
		if (macAddr == null || macAddr.trim().equals("")) {
			if (mBluetoothGatt != null && connectState == BluetoothProfile.STATE_CONNECTED) {
				mBluetoothGatt.disconnect();
				if (scanMacList != null)
					scanMacList.clear();
			}
			return;
		}
		
		// A repeat request for the address already connected does nothing, so the current session
		// and its notifications stay in place.
		if ((connectMacAddr != null && connectMacAddr.equals(macAddr) && connectState == BluetoothProfile.STATE_CONNECTED)) {
			return;
		}
		
		// The previous client is closed, connected or still connecting, so it holds no slot.
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
		}
		
		// Stopping the scan first also hands the collected list to the listener with flag 0 if a
		// scan was running.
		scanLeDevice(false);
		// getRemoteDevice throws IllegalArgumentException for a malformed address rather than
		// returning null.
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(macAddr);
		if (device == null) {
			return;
		}
		connectMacAddr = macAddr;
		// autoConnect is false, so this is a direct connection attempt; its progress arrives in
		// onConnectionStateChange.
		mBluetoothGatt = device.connectGatt(context, false, mGattCallback);
	}
	
	
	public static boolean isConnected() {
		return isConnected;
	}
	

	
	
	/**
	 * 设备扫描回调，5.0以上适用
	 */
	private static ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			super.onScanResult(callbackType, result);
			BluetoothDevice device = result.getDevice();
			// BluetoothDevice equality is by address, so repeated advertisements from one device
			// add it once and trigger only one flag-1 report.
			if (!scanMacList.contains(device)) {
				scanMacList.add(device);
				listener.onScanResult(scanMacList, 1);
			}
		}
	};

	private static BluetoothGatt mBluetoothGatt;
	private static boolean isConnected;
	private static final LinkedList<BluetoothGattDescriptor> descriptorQueue = new LinkedList<>();

	/**
	 * 连接状态回调，所有设备通用 包括 4.3以上
	 */
	private static BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

		@Override
		public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
			super.onMtuChanged(gatt, mtu, status);
			System.out.println("mtu = " + mtu);
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			// The state is stored before it is handled, so connect() sees it. The listener then
			// hears every state, intermediate ones included.
			connectState = newState;
			
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// The results of discovery arrive in onServicesDiscovered, which enables
				// notifications.
				mBluetoothGatt.discoverServices();
				isConnected = true;
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				isConnected = false;
				// The client is closed on disconnect, so a new connect() must open a fresh one.
				mBluetoothGatt.close();
			}
			
			listener.onConnectState(newState);
			
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				// Clearing drops descriptor writes still pending from an earlier session, which
				// would otherwise keep the queue from ever reaching size 1 and starting a write.
				descriptorQueue.clear();
				for (BluetoothGattService service : mBluetoothGatt.getServices()) {
					List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
					for (BluetoothGattCharacteristic characteristic : characteristics) {
						// Each characteristic is reported before its notifications are set up.
						// With two characteristics of one descriptor each, the first write starts
						// here and the second waits for onDescriptorWrite.
						listener.onServicesDiscovered(mBluetoothGatt, characteristic);
						/* 允许通知设备 */
						setNotify(characteristic, true);
					}
				}
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			// The finished write leaves the queue and the next one starts.
			descriptorQueue.poll();
			// status is not checked, so a failed write also moves the queue on.
			if (!descriptorQueue.isEmpty())
				mBluetoothGatt.writeDescriptor(descriptorQueue.peek());
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			if (characteristic.getValue() != null)
				listener.onCharacteristicChanged(gatt, characteristic);
		}

		/**
		 * 允许通知设备发送数据
		 */
		public void setNotify(BluetoothGattCharacteristic characteristic, boolean enabled) {
			// Descriptors are written only if local notification was enabled. Every descriptor
			// receives ENABLE_NOTIFICATION_VALUE. The stack takes one write at a time, so each waits
			// in descriptorQueue for onDescriptorWrite of the one before.
			if (mBluetoothGatt.setCharacteristicNotification(characteristic, enabled)) {
				List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
				if (descriptors != null && descriptors.size() > 0) {
					for (BluetoothGattDescriptor descriptor : descriptors) {
						descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
						descriptorQueue.add(descriptor);
						// A size of 1 means the queue was empty before this add, so no write is in
						// flight and this one starts now; later ones wait their turn.
						if (descriptorQueue.size() == 1)
							mBluetoothGatt.writeDescriptor(descriptor);
					}
				}
			}
		}

	};
	
	
	public static void registerBroadcast() {
		// The receiver is created once and reused. Registration uses the context stored by init,
		// so init must run first.
		if(mReceiver == null){
			mReceiver = new BluetoothReceiver();
		}
		IntentFilter filter = new IntentFilter();
		// 扫描到设备
		filter.addAction("android.bluetooth.device.action.FOUND");
		// 设备配对状态改变
		filter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
		// 本地扫描模式改变
		filter.addAction("android.bluetooth.adapter.action.SCAN_MODE_CHANGED");
		// 开关蓝牙
		filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		context.registerReceiver(mReceiver, filter);
	}
	
	private static BluetoothReceiver mReceiver;
	
	public static void unRegisterBroadcast() {
		// Unregisters the same receiver instance that registerBroadcast created.
		context.unregisterReceiver(mReceiver);
	}
	
	
	private static class BluetoothReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {

			if (TextUtils.equals(intent.getAction(), BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// A missing extra yields Integer.MIN_VALUE and falls to default. The turning-on
				// and turning-off states are ignored too, so the listener hears only the final on
				// or off.
				int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
				switch (state) {
				case BluetoothAdapter.STATE_ON:
					listener.onTurnState(true);
					break;
				case BluetoothAdapter.STATE_OFF:
					listener.onTurnState(false);
					break;
				default:
					break;
				}
			}
		}
		
	}
	
}
