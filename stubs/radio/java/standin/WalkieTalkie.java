/*
 * Stand-in for the walkie-talkie radio, a device this machine lacks. It plugs into Robolectric's
 * Bluetooth LE shadows: it advertises as "walkie-talkie" to a scan, accepts a GATT connection with
 * a service holding the ff31 (check) and ffe1 (read/write) characteristics, and answers the app's
 * writes as the radio does: the key for the random number, ACK 0x06 to the handshake and to the
 * start (0x46) and end (0x45) bytes, read frames from the memory image it holds, and writes stored
 * into that image. Replies come as notifications of at most 20 bytes, on the main looper, after
 * the write that asked for them.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class WalkieTalkie {
    public static final String NAME = "walkie-talkie";
    public static final UUID SERVICE = UUID.fromString("0000ff30-0000-1000-8000-00805f9b34fb");
    public static final UUID CHECK = UUID.fromString("0000ff31-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final byte ACK = 0x06;
    private static final byte[] KEY_MASK = "SHX8".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] HANDSHAKE = "PROGRAM".getBytes(StandardCharsets.US_ASCII);

    private final byte[] memory;
    private final String address;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean answering = true;
    private int dataWritesUntilOddReply;
    private byte oddReply;

    /**
     * @param memory the radio's memory image, 0x0000 up; reads answer from it, writes change it
     */
    public WalkieTalkie(String address, byte[] memory) {
        this.address = address;
        this.memory = memory;
    }

    public byte[] memory() {
        return memory;
    }

    /**
     * A radio that stops answering (switched off, out of range) ignores every later write.
     */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    /**
     * The radio answers data write number {@code dataWrite} (1 for the next) with the single byte
     * {@code reply} in place of its answer, and leaves that write undone, as a radio still busy.
     */
    public void answerOddly(int dataWrite, byte reply) {
        dataWritesUntilOddReply = dataWrite;
        oddReply = reply;
    }

    /**
     * Puts the radio in reach of the phone: the phone's Bluetooth LE, the radio's name and its
     * advertisement for the next scan, and its GATT server for the next connection.
     */
    public void install(Context context) {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
        // The scanner exists only while Bluetooth is on; the advertisement waits in it for a scan.
        boolean enabled = adapter.isEnabled();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        shadowOf(adapter).setEnabled(enabled);
    }

    private void onNewGattConnection(BluetoothGatt gatt) {
        this.gatt = gatt;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID uuid : new UUID[]{CHECK, DATA}) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            service.addCharacteristic(characteristic);
            shadow.allowCharacteristicNotification(characteristic);
        }
        shadow.addDiscoverableService(service);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Link());
        handler.post(() -> shadow.notifyConnection(address));
    }

    private void onWrite(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (!answering) {
            return;
        }
        if (CHECK.equals(characteristic.getUuid())) {
            byte[] key = new byte[data.length];
            for (int i = 0; i < key.length; i++) {
                key[i] = (byte) (data[data.length - 1 - i] ^ KEY_MASK[i % KEY_MASK.length]);
            }
            answer(characteristic, key);
        } else if (dataWritesUntilOddReply > 0 && --dataWritesUntilOddReply == 0) {
            answer(characteristic, new byte[]{oddReply});
        } else if (Arrays.equals(data, HANDSHAKE) || Arrays.equals(data, new byte[]{0x46})
                || Arrays.equals(data, new byte[]{0x45})) {
            answer(characteristic, new byte[]{ACK});
        } else if (data.length == 4 && data[0] == 0x52) {
            int addr = (data[1] & 0xff) << 8 | data[2] & 0xff;
            byte[] frame = Arrays.copyOf(data, 4 + (data[3] & 0xff));
            System.arraycopy(memory, addr, frame, 4, data[3] & 0xff);
            answer(characteristic, frame);
        } else if (data.length > 4 && data[0] == 0x57 && data.length == 4 + (data[3] & 0xff)) {
            int addr = (data[1] & 0xff) << 8 | data[2] & 0xff;
            System.arraycopy(data, 4, memory, addr, data.length - 4);
            answer(characteristic, new byte[]{ACK});
        }
    }

    private void answer(BluetoothGattCharacteristic characteristic, byte[] reply) {
        for (int start = 0; start < reply.length; start += 20) {
            final byte[] part = Arrays.copyOfRange(reply, start, Math.min(reply.length, start + 20));
            handler.post(() -> {
                characteristic.setValue(part);
                app.onCharacteristicChanged(gatt, characteristic);
            });
        }
    }

    /**
     * Between the phone's GATT and the app's callback: hands everything on, and hears the app's
     * writes as the radio.
     */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicWrite(gatt, characteristic, status);
            onWrite(characteristic, characteristic.getValue().clone());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            app.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }
    }
}
