/* Stand-in for the fitness band (the device): a plain in-process BLE peripheral for Robolectric
 * runs, reached through the npble stand-in (npble.nopointer.ble.standin.Air).
 * - advertises a name, a MAC and a scan record that the app's MyDeviceFilter accepts
 *   (manufacturer data, company id 0x000A: "...FF0A00...");
 * - has the app's GATT table (com.yc.fit.bleModule.BleSomeCfg) and accepts a connection;
 * - records every packet written to it, per characteristic, and every firmware image sent;
 * - acknowledges writes and answers a packet written on the command characteristic with the
 *   notifications its reply file gives for it. It computes nothing of the band's own: the replies
 *   are the input of whoever runs it.
 *
 * Reply file (hex in any case; blank lines and # comments skipped):
 *   REQUEST_PREFIX -> REPLY [REPLY ...]
 * (spaces inside REQUEST_PREFIX are ignored; the REPLY packets are separated by spaces)
 * A written packet whose hex starts with REQUEST_PREFIX gets the REPLY packets as notifications on
 * the data-notify characteristic, in order; a reply written "img:HEX" goes on the image-notify
 * characteristic. The longest matching prefix wins; lines with the same prefix add to its replies.
 * The file is the system property band.replies, else band_replies.txt in the app's files dir.
 */
package standin.band;

import android.content.Context;

import com.yc.fit.bleModule.BleSomeCfg;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import npble.nopointer.ble.standin.Air;
import npble.nopointer.ble.standin.Link;
import npble.nopointer.ble.standin.Peripheral;
import npble.nopointer.util.BleUtil;

public class StandInBand implements Peripheral {
    public static final String PROP_REPLIES = "band.replies";
    public static final String PROP_NAME = "band.name";
    public static final String PROP_MAC = "band.mac";
    public static final String REPLIES_FILE_NAME = "band_replies.txt";
    public static final String DEFAULT_NAME = "StandInBand";
    public static final String DEFAULT_MAC = "C1:B0:0A:00:00:01";
    public static final String IMAGE_PREFIX = "img:";

    private static StandInBand current;

    private final String name;
    private final String mac;
    private final byte[] scanRecord;
    private final Map<UUID, Set<UUID>> gatt = new HashMap<>();
    private final Map<String, List<String>> replies = new LinkedHashMap<>();
    private final List<Packet> received = Collections.synchronizedList(new ArrayList<Packet>());
    private final List<byte[]> firmwareImages = Collections.synchronizedList(new ArrayList<byte[]>());
    private final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    private String firmwareType;
    private boolean firmwareOpen;
    private volatile Link link;

    /** Switches a band on (replacing one already on): name, MAC and replies from the system
     *  properties / files dir, registered so that scans find it and connections reach it. */
    public static synchronized StandInBand start(Context context) {
        StandInBand band = new StandInBand(System.getProperty(PROP_NAME, DEFAULT_NAME),
                System.getProperty(PROP_MAC, DEFAULT_MAC));
        String path = System.getProperty(PROP_REPLIES);
        File file = path != null ? new File(path)
                : context == null ? null : new File(context.getFilesDir(), REPLIES_FILE_NAME);
        if (file != null && file.isFile()) {
            try {
                band.loadReplies(file);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read band replies " + file, e);
            }
        }
        return band.switchOn();
    }

    public StandInBand(String name, String mac) {
        this.name = name;
        this.mac = mac;
        this.scanRecord = buildScanRecord(name, mac);
        gatt.put(BleSomeCfg.dataServiceUUID, new HashSet<>(java.util.Arrays.asList(
                BleSomeCfg.dataWriteUUID, BleSomeCfg.dataNotifyUUID,
                BleSomeCfg.imageDataWriteUUID, BleSomeCfg.imageDataNotifyUUID)));
        gatt.put(BleSomeCfg.alipayServiceUUID, new HashSet<>(Collections.singletonList(BleSomeCfg.alipayWriteUUID)));
    }

    /** Registers this band in the air (replacing the band that was on). */
    public synchronized StandInBand switchOn() {
        synchronized (StandInBand.class) {
            if (current != null && current != this) current.stop();
            current = this;
        }
        Air.register(this);
        return this;
    }

    /** Switches the band off: drops the link and stops advertising. */
    public void stop() {
        dropLink();
        Air.unregister(this);
        synchronized (StandInBand.class) {
            if (current == this) current = null;
        }
    }

    // ------------------------------------------------------------------ replies

    public void loadReplies(File file) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) addReply(line);
        }
    }

    /** Adds one line in the reply-file form ("PREFIX -> REPLY ..."); blank and # lines are skipped. */
    public synchronized void addReply(String line) {
        String s = line.trim();
        if (s.isEmpty() || s.startsWith("#")) return;
        int arrow = s.indexOf("->");
        if (arrow < 0) throw new IllegalArgumentException("no '->' in reply line: " + line);
        String prefix = hex(s.substring(0, arrow));
        List<String> list = replies.get(prefix);
        if (list == null) {
            list = new ArrayList<>();
            replies.put(prefix, list);
        }
        for (String token : s.substring(arrow + 2).trim().split("\\s+")) {
            if (token.isEmpty()) continue;
            boolean image = token.toLowerCase(Locale.US).startsWith(IMAGE_PREFIX);
            String value = hex(image ? token.substring(IMAGE_PREFIX.length()) : token);
            BleUtil.hexStr2Byte(value); // checks the hex now rather than at the write
            list.add(image ? IMAGE_PREFIX + value : value);
        }
    }

    public synchronized void clearReplies() {
        replies.clear();
    }

    private synchronized List<String> repliesFor(String packetHex) {
        String best = null;
        for (String prefix : replies.keySet()) {
            if (packetHex.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        }
        return best == null ? Collections.<String>emptyList() : new ArrayList<>(replies.get(best));
    }

    // ------------------------------------------------------------------ what tests read and do

    /** Every packet written to the characteristic, in order. */
    public List<byte[]> received(UUID characteristic) {
        List<byte[]> out = new ArrayList<>();
        synchronized (received) {
            for (Packet p : received) if (p.characteristic.equals(characteristic)) out.add(p.value.clone());
        }
        return out;
    }

    /** The same as upper-case hex strings. */
    public List<String> receivedHex(UUID characteristic) {
        List<String> out = new ArrayList<>();
        for (byte[] value : received(characteristic)) out.add(BleUtil.byte2HexStr(value));
        return out;
    }

    public void clearReceived() {
        received.clear();
    }

    /** Sends a notification on the data-notify characteristic (a band event), if connected. */
    public boolean notifyHex(String hex) {
        return notify(BleSomeCfg.dataNotifyUUID, BleUtil.hexStr2Byte(hex(hex)));
    }

    /** Sends a notification on a characteristic, if connected. */
    public boolean notify(UUID characteristic, byte[] value) {
        Link l = link;
        if (l == null) return false;
        l.notify(serviceOf(characteristic), characteristic, value);
        return true;
    }

    /** Drops the connection from the band's side (out of range). */
    public void dropLink() {
        Link l = link;
        if (l != null) l.drop();
    }

    public boolean isConnected() {
        return link != null;
    }

    /** Every complete firmware image received, in order. */
    public List<byte[]> firmwareImages() {
        synchronized (firmwareImages) {
            return new ArrayList<>(firmwareImages);
        }
    }

    public String firmwareType() {
        return firmwareType;
    }

    // ------------------------------------------------------------------ Peripheral

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMac() {
        return mac;
    }

    @Override
    public byte[] getScanRecord() {
        return scanRecord.clone();
    }

    @Override
    public boolean isAdvertising() {
        return link == null;
    }

    @Override
    public boolean hasCharacteristic(UUID service, UUID characteristic) {
        if (service != null) {
            Set<UUID> chars = gatt.get(service);
            return chars != null && chars.contains(characteristic);
        }
        return serviceOf(characteristic) != null;
    }

    @Override
    public void onConnected(Link link) {
        this.link = link;
    }

    @Override
    public void onDisconnected() {
        link = null;
    }

    @Override
    public boolean onWrite(UUID service, UUID characteristic, byte[] value) {
        if (!hasCharacteristic(service, characteristic)) return false;
        received.add(new Packet(characteristic, value));
        if (BleSomeCfg.dataWriteUUID.equals(characteristic)) {
            for (String reply : repliesFor(BleUtil.byte2HexStr(value))) {
                if (reply.startsWith(IMAGE_PREFIX)) {
                    notify(BleSomeCfg.imageDataNotifyUUID, BleUtil.hexStr2Byte(reply.substring(IMAGE_PREFIX.length())));
                } else {
                    notify(BleSomeCfg.dataNotifyUUID, BleUtil.hexStr2Byte(reply));
                }
            }
        }
        return true;
    }

    @Override
    public void onFirmware(String firmType, byte[] piece, boolean last) {
        synchronized (firmware) {
            if (!firmwareOpen) {
                firmware.reset();
                firmwareType = firmType;
                firmwareOpen = true;
            }
            firmware.write(piece, 0, piece.length);
            if (last) {
                firmwareOpen = false;
                firmwareImages.add(firmware.toByteArray());
            }
        }
        if (last) {
            // a band restarts after an update: the link drops
            dropLink();
        }
    }

    // ------------------------------------------------------------------ helpers

    private UUID serviceOf(UUID characteristic) {
        for (Map.Entry<UUID, Set<UUID>> e : gatt.entrySet()) {
            if (e.getValue().contains(characteristic)) return e.getKey();
        }
        return null;
    }

    private static String hex(String s) {
        return s.replaceAll("\\s+", "").toUpperCase(Locale.US);
    }

    /** Flags, complete local name, manufacturer data (company 0x000A + MAC), padded to 31 bytes. */
    private static byte[] buildScanRecord(String name, String mac) {
        byte[] record = new byte[31];
        int i = 0;
        record[i++] = 0x02;
        record[i++] = 0x01;
        record[i++] = 0x06;
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        int nameLen = Math.min(nameBytes.length, 16);
        record[i++] = (byte) (nameLen + 1);
        record[i++] = 0x09;
        System.arraycopy(nameBytes, 0, record, i, nameLen);
        i += nameLen;
        byte[] macBytes = BleUtil.hexStr2Byte(mac.replace(":", ""));
        record[i++] = (byte) (3 + macBytes.length);
        record[i++] = (byte) 0xFF;
        record[i++] = 0x0A;
        record[i++] = 0x00;
        System.arraycopy(macBytes, 0, record, i, macBytes.length);
        return record;
    }

    /** One packet written to the band. */
    public static class Packet {
        public final UUID characteristic;
        public final byte[] value;

        Packet(UUID characteristic, byte[] value) {
            this.characteristic = characteristic;
            this.value = value.clone();
        }

        public String hex() {
            return BleUtil.byte2HexStr(value);
        }

        @Override
        public String toString() {
            return characteristic + " " + hex();
        }
    }
}
