package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.Objects;

import java.util.Arrays;

import javax.annotation.CheckForNull;

/**
 * 紧凑哈希表使用的静态方法和常量。
 */
@GwtIncompatible
public final class CompactHashTables {
    private CompactHashTables() {
    }

    /**
     * 最小的哈希表容量
     */
    private static final int MIN_TABLE_CAPACITY = 4;

    public static final int INT_BITS = Integer.SIZE;  // 32

    public static final int MIN_TABLE_BITS = 3;

    private static final int HASH_PREFIX_SHIFT = 5;

    public static final int MAX_TABLE_SIZE = Integer.MAX_VALUE >>> 1;

    private static final int BYTE_MASK = (1 << Byte.SIZE) - 1;  // 0xFF
    private static final int BYTE_TABLE_MAX = 1 << 8;   // 256
    private static final int SHORT_MASK = (1 << 2 * Byte.SIZE) - 1;   // 0xFFFF
    private static final int SHORT_TABLE_MAX = 1 << (2 * Byte.SIZE);   // 65536
    /**
     * 低 5 位掩码
     */
    public static final int LOW_5_BITS_MASK = (1 << HASH_PREFIX_SHIFT) - 1; // 0x1F
    public static final byte UNSET = 0; // 在哈希表中未设置的条目的默认值

    /**
     * 创建一个初始的哈希表
     *
     * @param size 应该是 2 的幂
     * @return 一个哈希表
     */
    public static Object createTable(int size) {
        if (size < 2 || size > (1 << 30) || Integer.highestOneBit(size) != size) {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + size);
        }
        if (size <= BYTE_TABLE_MAX) {
            return new byte[size];
        } else if (size <= SHORT_TABLE_MAX) {
            return new short[size];
        } else {
            return new int[size];
        }
    }

    /**
     * 根据 key 和 value 查找条目，找到后将其从链中移除
     * @param key   键
     * @param value 值
     * @param mask  哈希表掩码
     * @param table 哈希表
     * @param next  条目数组
     * @param keys  键
     * @param values 值
     * @return 值 >= 0 为条目索引； 否则 -1
     */
    public static int findEntry(
            @CheckForNull Object key,
            @CheckForNull Object value,
            int mask,
            Object table,
            int[] next,
            Object[] keys,
            @CheckForNull Object[] values) {
        int hash = MathUtil.smearHash(key);
        int tableIndex = hash & mask;
        int nextIndex = tableGet(table, tableIndex);
        if (nextIndex == UNSET) {
            return -1;
        }
        int hashPrefix = clearBits(hash, mask);
        for (int pre = -1; ; ) {
            int entry = next[nextIndex - 1];
            int entryHashPrefix = clearBits(entry, mask);
            if (entryHashPrefix == hashPrefix && Objects.equal(key, keys[nextIndex - 1])) {
                if (values == null || Objects.equal(value, values[nextIndex - 1])) {
                    int entryNextIndex = andBits(entry, mask);
                    if (pre == -1) {
                        // 链表头
                        tableSet(table, tableIndex, entryNextIndex);
                    } else {
                        int preEntry = next[pre];
                        next[pre] = selectBits(preEntry, entryNextIndex, mask);
                    }
                    return nextIndex - 1;
                }
            }
            int newNextIndex = andBits(entry, mask);
            if (newNextIndex == UNSET) {
                // 没有下一个条目
                return -1;
            } else {
                pre = nextIndex - 1;
                nextIndex = newNextIndex;
            }
        }
    }

    /**
     * 根据索引获取哈希表中的值
     *
     * @param table 哈希表
     * @param index 索引
     * @return 值
     */
    public static int tableGet(Object table, int index) {
        return table instanceof byte[]
                ? ((byte[]) table)[index] & BYTE_MASK
                : table instanceof short[]
                ? ((short[]) table)[index] & SHORT_MASK
                : ((int[]) table)[index];
    }

    /**
     * 根据预计数据量计算哈希表容量
     *
     * @param expectedSize 预计数据量大小
     * @return 推荐哈希表容量
     */
    public static int tableCapacityFor(int expectedSize) {
        return Math.max(MIN_TABLE_CAPACITY, MathUtil.scaleUp(expectedSize + 1, 1.0));
    }

    /**
     * 根据索引和值设置哈希表
     *
     * @param table 表
     * @param index 索引
     * @param value 值
     */
    public static void tableSet(Object table, int index, int value) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
        } else {
            ((int[]) table)[index] = value;
        }
    }

    /**
     * 清空哈希表
     *
     * @param table 哈希表
     */
    public static void tableClear(Object table) {
        if (table instanceof byte[]) {
            Arrays.fill((byte[]) table, UNSET);
        } else if (table instanceof short[]) {
            Arrays.fill((short[]) table, UNSET);
        } else {
            Arrays.fill((int[]) table, UNSET);
        }
    }

    /**
     * 用新值中掩码内的位替换旧值中对应的位
     *
     * @param oldValue 旧值
     * @param newValue 新值
     * @param mask 掩码
     * @return (旧值 & ~掩码) | (新值 & 掩码)
     */
    public static int selectBits(int oldValue, int newValue, int mask) {
        // 或 设置位
        return (oldValue & ~mask) | (newValue & mask);
    }

    /**
     * 取出掩码内的位
     *
     * @param newValue 值
     * @param mask 掩码
     * @return (值 & 掩码)
     */
    public static int andBits(int newValue, int mask) {
        // 与 获取位
        return newValue & mask;
    }

    /**
     * 根据掩码清除值
     *
     * @param newValue 值
     * @param mask 掩码
     * @return (值 & ~掩码)
     */
    public static int clearBits(int newValue, int mask) {
        //  补码 清空位
        return newValue & ~mask;
    }

    /**
     * 计算条目数组大小
     *
     * @param expectedSize 预期数据量
     * @return 条目数组大小
     */
    public static int entryArraySize(int expectedSize) {
        return (expectedSize + 1) * (expectedSize < INT_BITS ? 4 : 2);
    }
}
