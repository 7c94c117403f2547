/*
 * Parses the fixed fields of an ELF header through a shared ElfReader and builds section and
 * segment readers from them. The constructor reads every field at once, so the header values are
 * set before any factory method runs. Each factory passes the same reader and this header on to
 * the object it creates.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends ElfFile.ElfHeaderBase {
    private final ElfReader reader;

    /**
     * The offsets read here (type at 0x10, program header offset at 0x1c, section header offset at
     * 0x20, then the 2-byte sizes and counts from 0x2a to 0x32) follow the 32-bit ELF header
     * layout.
     */
    public ElfHeader(boolean bigEndian, ElfReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        // One 4-byte buffer, large enough for the widest value read here (an int), is handed to
        // every read, with its byte order taken from bigEndian.
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(this.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        type = reader.readShort(buffer, 0x10);
        programHeaderOffset = reader.readInt(buffer, 0x1c);
        sectionHeaderOffset = reader.readInt(buffer, 0x20);
        programHeaderEntrySize = reader.readShort(buffer, 0x2a);
        programHeaderCount = reader.readShort(buffer, 0x2c);
        sectionHeaderEntrySize = reader.readShort(buffer, 0x2e);
        sectionHeaderCount = reader.readShort(buffer, 0x30);
        sectionNameIndex = reader.readShort(buffer, 0x32);
    }

    /**
     * Each of the three factories hands this header to the new object, so it can use the offsets,
     * sizes and counts read above.
     */
    @Override
    public ElfFile.ElfSectionTableBase openSegment(long offset, int size) throws IOException {
        return new ElfSectionTable(reader, this, offset, size);
    }

    @Override
    public ElfFile.ElfSectionEntryBase openIndex(int index) throws IOException {
        return new ElfSectionEntry(reader, this, index);
    }

    @Override
    public ElfFile.ElfSegmentTableBase openTable(long index) throws IOException {
        return new ElfSegmentTable(reader, this, index);
    }
}
