/*
 * Converts a strategy file response into a RecordBook, and summarizes a RecordBook as text.
 * parseResponse maps each flash config to a pending record whose sections come from parseGroups,
 * which uses parseItems for each group's details. It maps each address to a plain record that
 * carries a URL as its title. encodeStrategies reads both lists back and writes only counts and
 * codes.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;

import java.util.ArrayList;
import java.util.List;

public class StrategyParser {

    /**
     * Output order is marker, total count, marker, pending count, marker, then the pending codes,
     * each followed by a separator and wrapped in start and end markers when any exist. The same
     * layout follows for regular records. A null list counts as 0 and writes no code block; with 2
     * pending and 3 regular records, the counts written are 5, 2 and 3.
     */
    public static String encodeStrategies(RecordBook recordBook) {
        long t1 = System.currentTimeMillis();
        ArrayList<RecordBook.Record> flashRecords = recordBook.getPendingRecords();
        ArrayList<RecordBook.Record> records = recordBook.getRecords();
        StringBuilder builder = new StringBuilder();
        int flashSize = flashRecords != null ? flashRecords.size() : 0;
        int size = records != null ? records.size() : 0;
        builder.append(StringDecoder.decode(""));
        builder.append(flashSize + size);
        builder.append(StringDecoder.decode(""));
        builder.append(flashSize);
        builder.append(StringDecoder.decode(""));
        if (flashSize > 0) {
            builder.append(StringDecoder.decode(""));
            for (RecordBook.Record record : flashRecords) {
                builder.append(record.getCode());
                builder.append(StringDecoder.decode(""));
            }
            builder.append(StringDecoder.decode(""));
        }
        builder.append(StringDecoder.decode(""));
        builder.append(size);
        builder.append(StringDecoder.decode(""));
        if (size > 0) {
            builder.append(StringDecoder.decode(""));
            for (RecordBook.Record record : records) {
                builder.append(record.getCode());
                builder.append(StringDecoder.decode(""));
            }
            builder.append(StringDecoder.decode(""));
        }
        String str = builder.toString();
        long duration = System.currentTimeMillis() - t1;
        if (duration > 1725343979849L) {
            System.out.println(duration + "");
        }
        return str;
    }

    /**
     * Each non-null list gets its own ArrayList, set on the book before filling, so an empty
     * response list still yields an empty list, while a null one leaves that side of the book
     * unset.
     */
    public static RecordBook parseResponse(AdAutoStrategyFileProto.AdAutoStrategyFileResponse response) {
        long t1 = System.currentTimeMillis();
        RecordBook recordBook = new RecordBook();
        List<AdAutoStrategyFileProto.AdAutoStrategyConfig> flashConfigs = response.getFlashList();
        if (flashConfigs != null) {
            ArrayList<RecordBook.Record> flashRecords = new ArrayList<>();
            recordBook.setPendingRecords(flashRecords);
            for (AdAutoStrategyFileProto.AdAutoStrategyConfig config : flashConfigs) {
                RecordBook.Record record = new RecordBook.Record();
                record.setCode(config.getAutoStrategyId());
                // The ad position type is stored as the record's count.
                record.setCount(config.getAdPositionType());
                record.setSections(parseGroups(config.getAdAutoStrategyTablesList()));
                flashRecords.add(record);
            }
        }
        List<AdAutoStrategyFileProto.AutoStrategyAddress> configs = response.getAddrList();
        if (configs != null) {
            ArrayList<RecordBook.Record> records = new ArrayList<>();
            recordBook.setRecords(records);
            for (AdAutoStrategyFileProto.AutoStrategyAddress address : configs) {
                records.add(parseAddress(address));
            }
        }
        long duration = System.currentTimeMillis() - t1;
        if (duration > 1725343979849L) {
            System.out.println(duration + "");
        }
        return recordBook;
    }

    /**
     * Address records carry no sections (set to null explicitly) and use the URL as title, so
     * readers of a record's sections must handle null.
     */
    private static RecordBook.Record parseAddress(AdAutoStrategyFileProto.AutoStrategyAddress address) {
        long t1 = System.currentTimeMillis();
        RecordBook.Record record = new RecordBook.Record();
        record.setCode(address.getAutoStrategyId());
        record.setCount(address.getAdPositionType());
        record.setSections(null);
        record.setTitle(address.getUrl());
        long duration = System.currentTimeMillis() - t1;
        if (duration > 1725343979849L) {
            System.out.println(duration + "");
        }
        return record;
    }

    /**
     * Returns null, not an empty list, for null or empty input. Each item maps the high gap to
     * rank and the low gap to level, both narrowed to int by the cast, the ordinate to total and
     * the probability to weight.
     */
    private static ArrayList<RecordBook.Measurement> parseItems(List<AdAutoStrategyFileProto.AdAutoStrategyItem> groups) {
        long t1 = System.currentTimeMillis();
        ArrayList<RecordBook.Measurement> sections = null;
        if (groups != null && groups.size() > 0) {
            sections = new ArrayList<>();
            for (AdAutoStrategyFileProto.AdAutoStrategyItem stat : groups) {
                RecordBook.Measurement item = new RecordBook.Measurement();
                item.setRank((int) stat.getEcpmGapHigh());
                item.setLevel((int) stat.getEcpmGapLow());
                item.setTotal(stat.getOrdinate());
                item.setWeight(stat.getProbability());
                sections.add(item);
            }
        }
        long duration = System.currentTimeMillis() - t1;
        if (duration > 1725343979849L) {
            System.out.println(duration + "");
        }
        return sections;
    }

    /**
     * Uses the same null-for-empty rule as parseItems, so a config without tables gets null
     * sections. Abscissa becomes index, the high and low bid prices are cast to int as size and
     * version, details go through parseItems, and platform names become labels.
     */
    static ArrayList<RecordBook.Section> parseGroups(List<AdAutoStrategyFileProto.AdAutoStrategyGroup> groups) {
        long t1 = System.currentTimeMillis();
        ArrayList<RecordBook.Section> sections = null;
        if (groups != null && groups.size() > 0) {
            sections = new ArrayList<>();
            for (AdAutoStrategyFileProto.AdAutoStrategyGroup group : groups) {
                RecordBook.Section section = new RecordBook.Section();
                section.setIndex(group.getAbscissa());
                section.setSize((int) group.getBidPriceHigh());
                section.setVersion((int) group.getBidPriceLow());
                section.setMeasurements(parseItems(group.getAutoStrategyDetailsList()));
                section.setLabels(group.getAdPlatformsList());
                sections.add(section);
            }
        }
        long duration = System.currentTimeMillis() - t1;
        if (duration > 1725343979849L) {
            System.out.println(duration + "");
        }
        return sections;
    }
}
