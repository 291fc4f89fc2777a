/*
 * Hosts the app's three tabs and drives the Bluetooth LE exchange that reads a radio's memory into
 * the shared Variables or writes it back. read() or write() sets the direction, arms a two-second
 * watchdog, creates a serial number and shows a progress dialog. Each notification from the device
 * is appended as hex to a buffer and passed to a per-model step machine chosen by
 * currDeviceModelId. The step, address, progress and buffers are fields shared between that
 * machine and the watchdog; protocol steps rearm the watchdog, which resets them all if the device
 * goes quiet. A finished read is parsed by parseBaseData into Variables and cached in ACache under
 * a fixed key.
 */
package com.dorreren.radioparameter.activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.lib.vinson.myinterface.OnBltBleListener;
import com.lib.vinson.util.ACache;
import com.lib.vinson.util.AppUtil;
import com.lib.vinson.util.BluetoothBleUtil;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.util.PermissionUtil;
import com.lib.vinson.util.StatusBarUtil;
import com.lib.vinson.util.StringUtil;
import com.lib.vinson.util.ToastUtil;
import com.lib.vinson.widget.TabHostView;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.bean.CaseBean;
import com.dorreren.radioparameter.bean.CaseDataBean;
import com.dorreren.radioparameter.bean.ChannelDataBean;
import com.dorreren.radioparameter.bean.Constants;
import com.dorreren.radioparameter.bean.DataByteBean;
import com.dorreren.radioparameter.bean.DeviceBean;
import com.dorreren.radioparameter.bean.DtmfBean;
import com.dorreren.radioparameter.bean.FreqDefScope;
import com.dorreren.radioparameter.bean.ShareResBean;
import com.dorreren.radioparameter.bean.Variables;
import com.dorreren.radioparameter.fragment.CaseFrag;
import com.dorreren.radioparameter.fragment.HomePageFrag;
import com.dorreren.radioparameter.fragment.SettingFrag;
import com.dorreren.radioparameter.libinterphone.InterphoneUtil;
import com.dorreren.radioparameter.libinterphone.ProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity {
    private TabHostView thv;
    private byte[] serialNum;//随机数
    private boolean isRead; //读取true  写入false
    // 蓝牙数据
    private StringBuilder sbChannelData = new StringBuilder();
    /**
     * Decoded blocks collect here during a read: the list for the baofengUV5R flow and the map
     * keyed by address for the shx8800 flow. Both are cleared after parsing or when the watchdog
     * fires.
     */
    private ArrayList<ChannelDataBean> channelDataList = new ArrayList<>();
    private HashMap<Integer, DataByteBean> channelDataMap = new HashMap<>();
    /**
     * addr is the start of the block being read or written, and step is the current state of the
     * exchange. Both go back to 0 when a run ends or the watchdog fires, so the next read() or
     * write() starts again from the key check at step 0.
     */
    private int addr = 0, step = 0;
    private boolean isInterruptionCommunication;//是否中断通信
    private Timer mTimer = null;
    private ProgressDialog mProgressDialog;
    /**
     * Counts finished blocks and is pushed to the dialog on every notification, against a maximum
     * of 69 for reads and 138 for writes.
     */
    private int progress = 0; //进行进度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppUtil.changeAppLanguage(this, Locale.CHINESE);//  手动切换支持的语言
        initData();


        StatusBarUtil.setTransucentStatus(this, false);

        thv = findViewById(R.id.thv_main);

        thv.addTab(this, getString(R.string.icon_interphone_def), getString(R.string.icon_interphone_sel), getString(R.string.home_page), HomePageFrag.class);
        thv.addTab(this, getString(R.string.icon_case_def), getString(R.string.icon_case_sel), getString(R.string.case_page), CaseFrag.class);
        thv.addTab(this, getString(R.string.icon_set_def), getString(R.string.icon_set_sel), getString(R.string.setting), SettingFrag.class);

        PermissionUtil.requestPermission(this);

        mProgressDialog = new ProgressDialog(this);

        // The helper is initialised with the application context before its broadcast receiver is
        // registered; onDestroy unregisters it.
        BluetoothBleUtil.init(getApplicationContext());
        BluetoothBleUtil.registerBroadcast();
    }

    /**
     * Rebuilds the static tables shared through Variables: the share targets, the single shx8800
     * device model and its default frequency range. Setting isEnableFreqDefScope makes the next
     * parseBaseData call replace the frequency limits with these defaults, once. reloadActivity
     * calls this method again, which turns that override back on.
     */
    private void initData() {
        Variables.SHARE_FILE = new ShareResBean[]{
                new ShareResBean(getString(R.string.qq_friend), R.drawable.icon_share_qq),
                new ShareResBean(getString(R.string.wx_friend), R.drawable.icon_share_wx),
        };

        Variables.SHARE_APP = new ShareResBean[]{
                new ShareResBean(getString(R.string.qq_friend), R.drawable.icon_share_qq),
                new ShareResBean(getString(R.string.wx_friend), R.drawable.icon_share_wx),
                new ShareResBean(getString(R.string.generate_img), R.drawable.icon_generate_img),
                new ShareResBean(getString(R.string.cope_link), R.drawable.icon_share_link)
        };

        Variables.DEVICE_MODEL = new DeviceBean[]{
                new DeviceBean(getString(R.string.shx_8800), "shx8800", 128),
        };

        // Keyed by the same model id that onCharacteristicChanged and parseBaseData compare with
        // currDeviceModelId. parseBaseData looks this entry up while the default override is on.
        Variables.freqDefScopeMap.put("shx8800", new FreqDefScope(100, 520, 100, 520));

        Variables.isEnableFreqDefScope = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BluetoothBleUtil.unRegisterBroadcast();
        // A read or write still running would time out on this dead screen.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * 切换界面
     *
     * @param page 页签序号
     */
    public void setTab(int page) {
        // Posting to the tab view's queue runs the switch on the UI thread, so callers off that
        // thread, such as the end of a read in the Bluetooth listener, can use it.
        thv.post(new Runnable() {
            @Override
            public void run() {
                thv.setTab(page);
            }
        });
    }

    /**
     * 刷新界面
     *
     * @param page 页签序号
     */
    public void refreshFrag(int page, Class<?> tClass) {
        // Unlike setTab, this runs at once on the caller's thread.
        thv.reloadFragView(page, tClass);
    }

    /**
     * 读取数据
     */
    public void read() {
        System.out.println("读取开始");
        // isRead picks the read branch at step 2 and the tab switch at the end. The watchdog is
        // armed first, so a device that never answers still closes the dialog after two seconds.
        isRead = true;
        communicationTimer();
        // A fresh value for each run. The first device reply must equal generateSecretKey of this
        // value before step 0 advances.
        serialNum = InterphoneUtil.generateSerialNum();
        // Maximum for the progress dialog, which advances by one per finished block.
        mProgressDialog.setMaxProgress(69);
        mProgressDialog.show();
    }

    /**
     * 写入数据
     */
    public void write() {
        System.out.println("写入开始");
        // Same sequence as read(), but with isRead false, so step 2 takes the write branch and
        // sends the data already held in Variables.
        isRead = false;
        communicationTimer();
        serialNum = InterphoneUtil.generateSerialNum();
        mProgressDialog.setMaxProgress(138);
        mProgressDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering the listener on every start points the Bluetooth callbacks back at this
        // activity when it returns to the front.
        initBluetooth();
    }

    /**
     * 通信定时器（超过2秒，未知错误，停止通信）
     */
    private void communicationTimer() {
        // Cancelling the previous timer before scheduling a new one makes this a restartable
        // watchdog. Each protocol step calls it again, so the task fires only after 2000 ms with
        // no new call. When it fires, it resets all exchange state to what read() and write()
        // expect, cancels the dialog, and on the UI thread shows a connection error and reloads
        // the home tab.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
        // This is a non-daemon thread. It is cancelled by the next call, by the task itself, at
        // the end of a run or in onDestroy.
        mTimer = new Timer("communication", false);
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isInterruptionCommunication = true;
                channelDataList.clear();
                channelDataMap.clear();
                addr = 0;
                progress = 0;
                step = 0;
                sbChannelData.setLength(0);
                mProgressDialog.cancel();
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                }
                // The toast and the view reload touch the UI, so they are moved off the timer
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.Toast(getBaseContext(), getString(R.string.connect_error));
                        thv.reloadFragView(0, HomePageFrag.class);
                    }
                });
            }
        }, 2000);
    }

    /**
     * 蓝牙初始化
     */
    private void initBluetooth() {
        BluetoothBleUtil.setOnBluetoothBleListener(new OnBltBleListener() {
            @Override
            public void onConnectState(int state) {
                // Any exception from the reload is swallowed, so a connection change that arrives
                // while the home tab cannot be reloaded does not end the callback with an error.
                try {
                    thv.reloadFragView(0, HomePageFrag.class);
                } catch (Exception e) {
                }
            }

            @Override
            public void onTurnState(boolean state) {
                // Only a true state opens the device list.
                if (state) {
                    startActivity(new Intent(getBaseContext(), BluetoothListActivity.class));
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                //对讲机数据通信
                String receiveData = MathUtil.bytesToHexFun1(characteristic.getValue());
                // A frame can arrive split across notifications, so each one's hex is appended
                // here and the step code decides whether the buffer holds enough. Steps that send
                // a new request clear the buffer first.
                sbChannelData.append(receiveData);
                mProgressDialog.setProgress(progress);
                // Any model id other than these two is ignored, though its hex still stays in the
                // buffer.
                if (TextUtils.equals("baofengUV5R", Variables.currDeviceModelId)) {
                    BF_UV5R(receiveData);
                } else if (TextUtils.equals("shx8800", Variables.currDeviceModelId)) {
                    SHX_UV5R(receiveData);
                }
            }

            //shx8800通信流程
            private void SHX_UV5R(String result) {
                //步骤一：随机数交换 -----------------------------------------------
                if (step == 0 && InterphoneUtil.generateSecretKey(serialNum).equals(result)) {
                    // 1、随机数交换
                    step = 1;
                    //通信定时器
                    communicationTimer();
                    // A step 0 reply that does not match the key falls through every branch and is
                    // ignored. After a match, this runnable clears the buffer and sends the
                    // handshake after 20 ms, then reposts itself every 500 ms while step is still
                    // 1. The ACK handled below sets step to 2, which stops the loop at its next
                    // check.
                    thv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (step == 1) {
                                sbChannelData.setLength(0);
                                InterphoneUtil.handshakeCode();//握手信息
                                if (step == 1) {
                                    thv.postDelayed(this, 500);
                                }
                            }
                        }
                    }, 20);
                } else if (step == 1) {
                    System.out.println("1 -- " + result);
                    System.out.println("2 -- " + Arrays.toString(MathUtil.hexToBytes(result)));
                    // Only the ACK byte, hex "06", moves on. Any other reply leaves step 1, and the
                    // resend loop above keeps running.
                    if (!TextUtils.equals("06", result))//0x06
                    {
                        return;
                    }
                    // The buffer is cleared so that the reply to sendSingleInfo(70) starts in an
                    // empty buffer.
                    step = 2;
                    //通信定时器
                    communicationTimer();
                    sbChannelData.setLength(0);
                    InterphoneUtil.sendSingleInfo(70);

                } else if (step == 2) {
                    //通信定时器
                    communicationTimer();
                    // Any reply to the previous command moves on. isRead picks the read path (step
                    // 3) or the write path (step 4), both starting at the current addr, which is 0
                    // after a reset.
                    sbChannelData.setLength(0);
                    if (isRead) {
                        step = 3;
                        InterphoneUtil.readData(addr);//前两次操作是共同的，
                    } else {
                        step = 4;
                        InterphoneUtil.writeNewData(addr, Variables.channelDataMap);//前两次操作是共同的，
                    }
                } else if (step == 3) {
                    //通信定时器
                    communicationTimer();
                    // The header check needs 8 hex characters (4 bytes), so a shorter buffer waits
                    // for the next notification.
                    if (sbChannelData.length() < 8) {
                        return;
                    }
                    // A frame is taken when characters 0–1 are "52" and characters 6–7 are "40".
                    // Any other start is dropped, and the same block is requested again in the
                    // else branch below.
                    if (TextUtils.equals("52", sbChannelData.substring(0, 2))
                            && TextUtils.equals("40", sbChannelData.substring(6, 8))) {
                        // 只处理完整的一帧数据
                        if (sbChannelData.length() != 136) {
                            // 136 hex characters are 68 bytes. A partial frame with a good header
                            // waits for more notifications, and the watchdog is rearmed on each
                            // one.
                            return;
                        }
                        System.out.println("data:" + sbChannelData);
                        HashMap<Integer, DataByteBean> receiveDataBeanMap =
                                InterphoneUtil.setData(addr, sbChannelData.toString());

                        // setData turns the frame into beans keyed by address, and putAll lets a
                        // later frame replace entries at the same address.
                        channelDataMap.putAll(receiveDataBeanMap);
                        sbChannelData.setLength(0);

                        progress++;

                        // The next block address comes from getValidAddr with a step of 64. Once
                        // it passes 0x1BE0 the read ends; otherwise the next block is requested.
                        addr = InterphoneUtil.getValidAddr(addr, 64);
                        if (addr > 0x1BE0) {
                            System.out.println(progress);
                            System.out.println("读取完毕");
                            // Step 6 waits for the device's reply to the sendSingleInfo(69) sent
                            // below before it closes the run.
                            step = 6;
                            //解析数据（基础数据）
                            parseBaseData(channelDataMap);
                            //保存存档
                            String caseKey = getPackageName() + "&" + getLocalClassName() + ".def" + "@" + Variables.currDeviceModelId;
                            // The key is fixed per model, "<package>&<local class
                            // name>.def@shx8800" for shx8800, so each finished read replaces the
                            // previous default case in the "CaseData" cache. The bean takes
                            // Variables.channelDataMap, which parseBaseData has just filled.
                            CaseDataBean bean = new CaseDataBean(caseKey, Variables.currDeviceModelId, Variables.channelDataMap);
                            ACache.get(getBaseContext(), "CaseData").put(caseKey, bean);

                            //清理数据
                            channelDataMap.clear();
                            // The local buffers are cleared before the closing command, so the
                            // next reply is not mixed with the last frame.
                            sbChannelData.setLength(0);
                            InterphoneUtil.sendSingleInfo(69);
                        } else {
                            sbChannelData.setLength(0);
                            InterphoneUtil.readData(addr);
                        }
                    } else {
                        //重新读取数据
                        try {
                            // Waits 400 ms, drops the bad bytes and asks for the same addr again,
                            // so a bad frame costs one resend rather than the whole run.
                            Thread.sleep(400);
                            System.out.println("data-error:" + sbChannelData);
                            sbChannelData.setLength(0);
                            InterphoneUtil.readData(addr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (step == 4) {
                    // Each "06" confirms a written block; anything else resends the same block
                    // after 300 ms. The watchdog is rearmed only on an ACK here, so a write with
                    // no ACK for two seconds is ended even if the device keeps answering.
                    if (TextUtils.equals("06", result)) {
                        //通信定时器
                        communicationTimer();
                        //设置进度
                        progress++;

                        // Writes advance with a step of 32. They end once addr passes 0x1BF0,
                        // which sends sendSingleInfo(69) and leaves step 6 to wait for its reply.
                        addr = InterphoneUtil.getValidAddr(addr, 32);
                        if (addr > 0x1BF0) {
                            System.out.println(progress);
                            InterphoneUtil.sendSingleInfo(69);
                            step = 6;
                            System.out.println("写入完毕");
                        } else {
                            //循环发送数据
                            sbChannelData.setLength(0);
                            InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                        }
                    } else {
                        //重新写入数据
                        try {
                            Thread.sleep(300);
                            sbChannelData.setLength(0);
                            InterphoneUtil.writeNewData(addr, Variables.channelDataMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (step == 6) {
                    // Any reply in step 6 ends the run: the dialog closes, the state is reset for
                    // the next read() or write(), and the watchdog stops. Only a read clears
                    // currCaseName and switches to tab 1.
                    mProgressDialog.cancel();
                    sbChannelData.setLength(0);
                    addr = 0;
                    step = 0;
                    progress = 0;
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                    }
                    if (isRead) {
                        Variables.currCaseName = "";
                        setTab(1);
                    }
                }
            }

            //Baofeng_UV5R通信流程
            private void BF_UV5R(String result) {
                //通信定时器
                communicationTimer();
                //步骤二：对讲机数据通信 -----------------------------------------------
                // 1、随机数交换
                if (step == 0 && InterphoneUtil.generateSecretKey(serialNum).equals(result)) {
                    // Unlike the shx8800 flow, this one rearms the watchdog on every notification,
                    // whatever the step. After the key matches, the handshake is resent every 20
                    // ms until the ACK below sets step to 2.
                    step = 1;
                    thv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InterphoneUtil.handshakeCode();
                            if (step == 1)
                                thv.postDelayed(this, 20);
                        }
                    }, 20);
                }
                //2、握手信息
                else if (step == 1 && TextUtils.equals("06", result)) {//0x06
                    // The next branches need their replies in this order: an ACK to the handshake,
                    // then any reply to 0x02, then an ACK to 0x06. A reply that fits no branch is
                    // ignored, and step stays where it is.
                    step = 2;
                    InterphoneUtil.sendSingleInfo(0x02);
                }
                //3、发送 0x06
                else if (step == 2) {
                    step = 3;
                    InterphoneUtil.sendSingleInfo(0x06);
                }
                //4、读取或写入数据暂存区
                else if (step == 3 && TextUtils.equals("06", result)) {
                    // Clears what the handshake replies left in the buffer, so the read step sees
                    // only block data.
                    sbChannelData.setLength(0);
                    if (isRead) {
                        step = 4;
                        InterphoneUtil.readData(addr);//前两次操作是共同的，
                    } else {
                        step = 5;
                        InterphoneUtil.writeData(addr, Variables.channelDataList);//前两次操作是共同的，
                    }
                }

                //5、读取数据
                else if (step == 4 && (sbChannelData.length() == 136 || sbChannelData.length() == 138)) {
                    // A frame is taken at 136 or 138 hex characters; any other length waits for
                    // more notifications. Reads advance with a step of 64 until addr passes
                    // 0x1FC0.
                    ArrayList<ChannelDataBean> channelDataBeans =
                            InterphoneUtil.parseData(addr, sbChannelData.toString());

                    channelDataList.addAll(channelDataBeans);
                    sbChannelData.setLength(0);

                    progress++;

                    addr = InterphoneUtil.getValidAddr(addr, 64);
                    if (addr > 0x1FC0) {
                        // At the end of a read, the watchdog and dialog stop first and 0x06 is
                        // sent. The state is then reset, the list is parsed into Variables and
                        // cached under the same fixed key pattern as the shx8800 flow, and tab 1
                        // is shown.
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer.purge();
                        }
                        mProgressDialog.cancel();
                        System.out.println("读取完毕");
                        InterphoneUtil.sendSingleInfo(0x06);
                        step = 0;
                        progress = 0;
                        addr = 0;
                        //解析数据（基础数据）
                        parseBaseData(channelDataList);
                        //保存存档
                        String caseKey = getPackageName() + "&" + getLocalClassName() + ".def" + "@" + Variables.currDeviceModelId;
                        CaseBean bean = new CaseBean(caseKey, Variables.currDeviceModelId, Variables.channelDataList);
                        ACache.get(getBaseContext(), "CaseData").put(caseKey, bean);
                        //清理数据
                        channelDataList.clear();
                        setTab(1);
                    } else {
                        InterphoneUtil.readData(addr);
                    }
                }//6、写入数据
                else if (step == 5 && TextUtils.equals("06", result)) {
                    //设置进度
                    progress++;
                    // Writes advance with a step of 16 until addr reaches 0x1800. writeData is
                    // then called with -1 and null, and step 6 waits for the ACK to that call.
                    addr = InterphoneUtil.getValidAddr(addr, 16);
                    if (addr >= 0x1800) {
                        InterphoneUtil.writeData(-1, null);
                        step = 6;
                    } else {
                        InterphoneUtil.writeData(addr, Variables.channelDataList);
                    }
                }//7、关闭通信
                else if (step == 6 && TextUtils.equals("06", result)) {//0x06
                    // The final ACK resets the state and stops the watchdog. Unlike a read, no tab
                    // switch follows.
                    mProgressDialog.cancel();
                    sbChannelData.setLength(0);
                    addr = 0;
                    step = 0;
                    progress = 0;
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                    }
                    System.out.println("写入完毕");
                }
            }
        });
    }

    /**
     * 解析基础数据
     *
     * @param channelDataList
     */
    public static void parseBaseData(ArrayList<ChannelDataBean> channelDataList) {
        // Replaces the shared channel, name and DTMF lists with the blocks from a baofengUV5R
        // read, and picks out special blocks by their address. Every result goes into static
        // fields of Variables.
        Variables.currChannelNum = 0;//设置当前频道号为初始状态
        Variables.channelDataList.clear();
        Variables.channelNameList.clear();
        Variables.dtmfDataList.clear();
        Variables.channelDataList.addAll(channelDataList);
        //截取频道名称
        for (int i = 0; i < channelDataList.size(); i++) {
            // Each block at 0x1000–0x17F0 gives one name, taken from its first six bytes in list
            // order. A leading "ff" means an empty slot; otherwise every 'f' character is removed
            // before conversion, so "4142ffffffff" becomes "4142".
            ChannelDataBean bean = channelDataList.get(i);
            if (0x1000 <= bean.getAddr() && bean.getAddr() <= 0x17F0) {
                String byteFS = bean.getGlobalConfig().getByte00()
                        + bean.getGlobalConfig().getByte01()
                        + bean.getGlobalConfig().getByte02()
                        + bean.getGlobalConfig().getByte03()
                        + bean.getGlobalConfig().getByte04()
                        + bean.getGlobalConfig().getByte05();
                if (byteFS.startsWith("ff")) {
                    Variables.channelNameList.add("");
                } else {
                    //将ASSCII码16进制去除无用f字符
                    if (byteFS.contains("f"))
                        byteFS = byteFS.replaceAll("f", "");
                    //将ASSCII码16进制转成字符串
                    Variables.channelNameList.add(MathUtil.asciiHex2Str(byteFS));
                }
            }
            //全局设置
            if (Constants.FREQ_SCOPE == bean.getAddr()) {
                // The limits are read as decimal from the joined hex pairs: byte01 "01" and byte02
                // "36" give 136. A pair containing the digits a–f makes Integer.valueOf throw.
                Variables.isEnableFreqScopeVhf = bean.getGlobalConfig().getByte00().equals("01");
                Variables.freqScopeVhfMin = Integer.valueOf(bean.getGlobalConfig().getByte01() + bean.getGlobalConfig().getByte02());
                Variables.freqScopeVhfMax = Integer.valueOf(bean.getGlobalConfig().getByte03() + bean.getGlobalConfig().getByte04());
                Variables.isEnableFreqScopeUhf = bean.getGlobalConfig().getByte05().equals("01");
                Variables.freqScopeUhfMin = Integer.valueOf(bean.getGlobalConfig().getByte06() + bean.getGlobalConfig().getByte07());
                Variables.freqScopeUhfMax = Integer.valueOf(bean.getGlobalConfig().getByte08() + bean.getGlobalConfig().getByte09());
            }
            //双段WX
            if (bean.getAddr() == Constants.CHOOSABLE_INFO_0E20H) {
                Variables.channelDataBean20E20H = bean;
            }
            if (bean.getAddr() == Constants.CHOOSABLE_INFO_0E30H) {
                Variables.channelDataBean20E30H = bean;
            }
            //双段监听
            if (bean.getAddr() == Constants.CHOOSABLE_INFO_0E40H) {
                // channelCount is byte14 read as hex, so "80" gives 128.
                Variables.channelDataBean20E40H = bean;
                //设置频道数量
                Variables.channelCount = Integer.parseInt(bean.getGlobalConfig().getByte14(), 16);
            }
            //A频道频率
            if (bean.getAddr() == Constants.A_BAND_VFO_FREQ) {
                Variables.channelDataBean2A_BAND_VFO_FREQ = bean;
            }
            //A频道数据
            if (bean.getAddr() == Constants.A_BAND_VFO_DATA) {
                Variables.channelDataBean2A_BAND_VFO_DATA = bean;
            }
            //B频道频率
            if (bean.getAddr() == Constants.B_BAND_VFO_FREQ) {
                Variables.channelDataBean2B_BAND_VFO_FREQ = bean;
            }
            //B频道数据
            if (bean.getAddr() == Constants.B_BAND_VFO_DATA) {
                Variables.channelDataBean2B_BAND_VFO_DATA = bean;
            }
            if (bean.getAddr() == Constants.DTMF_0CA0) {
                Variables.channelDataBeanOCA0H = bean;
            }
            if (bean.getAddr() == Constants.DTMF_0CB0) {
                Variables.channelDataBeanOCB0H = bean;
            }
            //DTMF数据
            if (Constants.DTMF_MIN <= bean.getAddr() && bean.getAddr() <= Constants.DTMF_MAX) {
                // Each block in the DTMF range becomes one DtmfBean holding its first five bytes
                // and a link back to the block, in list order.
                DtmfBean dtmfBean = new DtmfBean();
                dtmfBean.setChannelDataBean(bean);
                dtmfBean.setByte00(bean.getGlobalConfig().getByte00());
                dtmfBean.setByte01(bean.getGlobalConfig().getByte01());
                dtmfBean.setByte02(bean.getGlobalConfig().getByte02());
                dtmfBean.setByte03(bean.getGlobalConfig().getByte03());
                dtmfBean.setByte04(bean.getGlobalConfig().getByte04());
                Variables.dtmfDataList.add(dtmfBean);
            }
        }
        //频率低中高段设置
        if (Variables.isEnableFreqDefScope) {
            // The flag is cleared here, so this runs once after initData. The model defaults
            // replace the limits just read from the FREQ_SCOPE block, and later parses keep the
            // device values. The map must hold currDeviceModelId, and initData adds only shx8800.
            Variables.isEnableFreqDefScope = false;
            FreqDefScope freqDefScope = Variables.freqDefScopeMap.get(Variables.currDeviceModelId);
            Variables.freqScopeVhfMin = freqDefScope.getFreqScopeVhfMin();
            Variables.freqScopeVhfMax = freqDefScope.getFreqScopeVhfMax();
            Variables.freqScopeUhfMin = freqDefScope.getFreqScopeUhfMin();
            Variables.freqScopeUhfMax = freqDefScope.getFreqScopeUhfMax();
        }
    }

    /**
     * 解析基础数据
     *
     * @param channelDataMap
     */
    public static void parseBaseData(HashMap<Integer, DataByteBean> channelDataMap) {
        // The shx8800 counterpart. It copies the map into Variables.channelDataMap, leaves
        // Variables.channelDataList as it is, and rebuilds names and DTMF entries from fixed
        // addresses, so each of those addresses must be present in the map.
        Variables.currChannelNum = 0;//设置当前频道号为初始状态
        Variables.channelNameList.clear();
        Variables.channelDataMap.clear();
        Variables.dtmfDataList.clear();
        Variables.channelDataMap.putAll(channelDataMap);
        //截取频道名称
        Variables.channelCount = 128;
        // Stepping by 0x10 from 0x0C00 to 0x13F0 covers 128 blocks, which matches the fixed
        // channelCount. A block whose byte00 is "ff" gives an empty name; otherwise its twelve
        // bytes, minus those starting with "ff", are decoded as GBK.
        for (int i = 0x0C00; i < 0x13FF; i += 0x10) {
            if (TextUtils.equals(channelDataMap.get(i).getByte00(), "ff")) {
                Variables.channelNameList.add("");
            } else {
                //去除ff填充字节后按GBK解码成字符串
                String byteFS = (channelDataMap.get(i).getByte00().startsWith("ff") ? "" : channelDataMap.get(i).getByte00())
                        + (channelDataMap.get(i).getByte01().startsWith("ff") ? "" : channelDataMap.get(i).getByte01())
                        + (channelDataMap.get(i).getByte02().startsWith("ff") ? "" : channelDataMap.get(i).getByte02())
                        + (channelDataMap.get(i).getByte03().startsWith("ff") ? "" : channelDataMap.get(i).getByte03())
                        + (channelDataMap.get(i).getByte04().startsWith("ff") ? "" : channelDataMap.get(i).getByte04())
                        + (channelDataMap.get(i).getByte05().startsWith("ff") ? "" : channelDataMap.get(i).getByte05())
                        + (channelDataMap.get(i).getByte06().startsWith("ff") ? "" : channelDataMap.get(i).getByte06())
                        + (channelDataMap.get(i).getByte07().startsWith("ff") ? "" : channelDataMap.get(i).getByte07())
                        + (channelDataMap.get(i).getByte08().startsWith("ff") ? "" : channelDataMap.get(i).getByte08())
                        + (channelDataMap.get(i).getByte09().startsWith("ff") ? "" : channelDataMap.get(i).getByte09())
                        + (channelDataMap.get(i).getByte10().startsWith("ff") ? "" : channelDataMap.get(i).getByte10())
                        + (channelDataMap.get(i).getByte11().startsWith("ff") ? "" : channelDataMap.get(i).getByte11());
                Variables.channelNameList.add(StringUtil.decode(byteFS, "GBK"));
            }
        }

        //DTMF数据
        for (int i = 0x1B00; i <= 0x1BE0; i += 0x10) {
            if (Integer.compare(i, 0x1B00) < 0 || Integer.compare(i, 0x1BE0) > 0) {
                continue;
            }
            // Stepping by 0x10 from 0x1B00 to 0x1BE0 gives 15 entries. Unlike the list version, no
            // block reference is stored in the beans.
            DtmfBean dtmfBean = new DtmfBean();
            dtmfBean.setByte00(channelDataMap.get(i).getByte00());
            dtmfBean.setByte01(channelDataMap.get(i).getByte01());
            dtmfBean.setByte02(channelDataMap.get(i).getByte02());
            dtmfBean.setByte03(channelDataMap.get(i).getByte03());
            dtmfBean.setByte04(channelDataMap.get(i).getByte04());
            Variables.dtmfDataList.add(dtmfBean);
        }
        // The same one-time default override as in the list version.
        if (Variables.isEnableFreqDefScope) {
            Variables.isEnableFreqDefScope = false;
            FreqDefScope freqDefScope = Variables.freqDefScopeMap.get(Variables.currDeviceModelId);
            Variables.freqScopeVhfMin = freqDefScope.getFreqScopeVhfMin();
            Variables.freqScopeVhfMax = freqDefScope.getFreqScopeVhfMax();
            Variables.freqScopeUhfMin = freqDefScope.getFreqScopeUhfMin();
            Variables.freqScopeUhfMax = freqDefScope.getFreqScopeUhfMax();
        }
    }

    /**
     * 重启Activity
     */
    public void reloadActivity(int page) {
        // Rebuilds the layout and tabs in place without recreating the activity. initData runs
        // again and so turns the default frequency override back on for the next parse. The tab is
        // set directly, so this must run on the UI thread.
        setContentView(R.layout.activity_main);
        initData();
        thv = findViewById(R.id.thv_main);

        thv.addTab(this, getString(R.string.icon_interphone_def), getString(R.string.icon_interphone_sel), getString(R.string.home_page), HomePageFrag.class);
        thv.addTab(this, getString(R.string.icon_case_def), getString(R.string.icon_case_sel), getString(R.string.case_page), CaseFrag.class);
        thv.addTab(this, getString(R.string.icon_set_def), getString(R.string.icon_set_sel), getString(R.string.setting), SettingFrag.class);
        thv.setTab(page);
    }
}
