package com.dorreren.radioparameter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorreren.radioparameter.activity.BluetoothListActivity;
import com.dorreren.radioparameter.activity.MainActivity;
import com.dorreren.radioparameter.bean.DataByteBean;
import com.dorreren.radioparameter.bean.Variables;
import com.dorreren.radioparameter.libinterphone.InterphoneUtil;
import com.lib.vinson.util.BluetoothBleUtil;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.TabHostView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.WalkieTalkie;

/**
 * Starts the app as its launcher does, with the stand-in radio in reach, and clears the static
 * state that the app keeps between runs in one JVM.
 */
public class AppHarness {
    public static final String RADIO_ADDRESS = "0C:B2:B7:1A:2B:3C";

    /** A radio fresh from the factory: the app's factory case in its memory. */
    public static byte[] factoryMemory() {
        byte[] memory = new byte[0x2000];
        java.util.Arrays.fill(memory, (byte) 0xff);
        for (Map.Entry<Integer, DataByteBean> row : InterphoneUtil.defaultNewData(false, 128).entrySet()) {
            System.arraycopy(MathUtil.hexToBytes(row.getValue().toString()), 0, memory, row.getKey(), 16);
        }
        return memory;
    }

    public static WalkieTalkie installRadio(byte[] memory) {
        resetStatics();
        WalkieTalkie radio = new WalkieTalkie(RADIO_ADDRESS, memory);
        radio.install(RuntimeEnvironment.getApplication());
        return radio;
    }

    /** The manifest's launcher activity, created, started and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> startLauncher() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<T> launcher = (Class<T>) Class.forName(launch.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(launcher, launch).setup();
        idle();
        return controller;
    }

    /**
     * The way the home page's connection row goes with Bluetooth on: the main screen stops, the
     * device list scans, the radio's row is tapped, the list closes once connected and the main
     * screen comes back.
     */
    public static void connectRadio(ActivityController<? extends Activity> main) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        main.pause().stop();
        ActivityController<BluetoothListActivity> list = Robolectric.buildActivity(BluetoothListActivity.class).setup();
        ListView devices = list.get().findViewById(R.id.lv_bluetooth_list);
        idleUntil(() -> devices.getChildCount() > 0, Duration.ofSeconds(2));
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        idleUntil(() -> list.get().isFinishing(), Duration.ofSeconds(5));
        list.pause().stop().destroy();
        main.restart().start().resume();
        idle();
    }

    /** The main screen with the case tab shown, its three pages built from the model's data. */
    public static ActivityController<MainActivity> openCaseTab() throws ClassNotFoundException {
        installRadio(factoryMemory());
        ActivityController<MainActivity> main = startLauncher();
        ((TabHostView) main.get().findViewById(R.id.thv_main)).setTab(1);
        idle();
        return main;
    }

    /** The page of that class that the case tab shows. */
    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> pageClass) {
        T found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (pageClass.isInstance(fragment)) found = pageClass.cast(fragment);
        }
        return found;
    }

    /** Types text into the input of the labelled field of that id under root. */
    public static IconEditClearView type(View root, int id, String text) {
        IconEditClearView field = root.findViewById(id);
        field.getInputView().setText(text);
        return field;
    }

    /** Taps the row at position of the list that the latest dialog shows. */
    public static void pickInLatestDialog(int position) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, position, position);
    }

    public static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run, its clock moving on, until done holds or the time is up. */
    public static boolean idleUntil(BooleanSupplier done, Duration limit) {
        for (long waited = 0; waited <= limit.toMillis(); waited += 50) {
            if (done.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return done.getAsBoolean();
    }

    /** The shown text view under root with that text. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void resetStatics() {
        for (String field : new String[]{"context", "mBluetoothAdapter", "listener", "scanMacList",
                "mBluetoothLeScanner", "scanTimer", "mBluetoothGatt", "mReceiver"}) {
            ReflectionHelpers.setStaticField(BluetoothBleUtil.class, field, null);
        }
        ReflectionHelpers.setStaticField(BluetoothBleUtil.class, "isScanning", false);
        ReflectionHelpers.setStaticField(BluetoothBleUtil.class, "isConnected", false);
        ReflectionHelpers.setStaticField(BluetoothBleUtil.class, "connectState", 0);
        ReflectionHelpers.setStaticField(BluetoothBleUtil.class, "connectMacAddr", "");
        InterphoneUtil.init(null, null, null);
        Variables.currBltConnMac = "";
        Variables.currBltConnName = "";
        Variables.currDeviceModelId = null;
        Variables.currCaseName = null;
        Variables.selCaseName = null;
        Variables.channelCount = 0;
        Variables.channelDataList = new ArrayList<>();
        Variables.channelDataMap = new HashMap<>();
        Variables.channelNameList = new ArrayList<>();
        Variables.dtmfDataList = new ArrayList<>();
        Variables.currChannelNum = 0;
        Variables.freqDefScopeMap = new HashMap<>();
        Variables.isEnableFreqDefScope = false;
    }
}
