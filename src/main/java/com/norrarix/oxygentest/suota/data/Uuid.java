/*
 * Walks a BLE advertisement payload as a series of length, type and data structures, and collects
 * the service UUIDs from the 16-bit and 128-bit service-list entries; 16-bit values are expanded
 * with the Bluetooth base UUID.
 */
package com.norrarix.oxygentest.suota.data;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Uuid {
    public static List<UUID> parseFromAdvertisementData(byte[] advertisementData) {
        List<UUID> servicesArray = new ArrayList<>();

        ByteBuffer buffer = ByteBuffer.wrap(advertisementData).order(ByteOrder.LITTLE_ENDIAN);
        // A structure needs a length byte, a type byte and data, and a zero length marks the
        // padding after the meaningful data.
        while (buffer.remaining() > 2) {

            int length = buffer.get() & 0xFF;
            if (length == 0) break;

            int type = buffer.get() & 0xFF;
            // The length byte counts the type byte too, so from here on length is the number of
            // data bytes left.
            length--;

            switch (type) {
                case 0x02:
                case 0x03:
                    // 2 bytes, 16 bits, 16-bit UUID
                    while (length >= 2 && buffer.remaining() >= 2) {
                        Short shortUuid = buffer.getShort();
                        // Formatter treats a negative Short as unsigned 16-bit, so 0xFE59, read as
                        // -423, becomes "0000fe59-0000-1000-8000-00805f9b34fb".
                        String uuidStr = String.format("%08x-0000-1000-8000-00805f9b34fb", shortUuid);
                        UUID uuid = UUID.fromString(uuidStr);
                        servicesArray.add(uuid);
                        length -= 2;
                    }
                    break;
                case 0x06:
                case 0x07:
                    // 16 bytes, 128-bit UUID
                    while (length >= 16 && buffer.remaining() >= 16) {
                        // The buffer is little-endian, so a 128-bit UUID arrives with its least
                        // significant half first.
                        long leastSigBits = buffer.getLong();
                        long mostSigBits = buffer.getLong();
                        UUID uuid = new UUID(mostSigBits, leastSigBits);
                        servicesArray.add(uuid);
                        length -= 16;
                    }
                    break;
            }

            // Bytes left over from types that aren't handled, or from a partial UUID, are skipped;
            // a length that runs past the end ends the parse.
            if (length > buffer.remaining()) {
                break;
            }
            ((Buffer) buffer).position(buffer.position() + length);
        }

        return servicesArray;
    }
}
