package unnamed;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

/** Turns a downloaded strategy table ({@link StrategyCacheManager}) into a record of the record book. */
public class StrategyTableFactory {

    public static RecordBook.Record create(AdAutoStrategyProto.AdAutoStrategy strategy) {
        RecordBook.Record record = new RecordBook.Record();
        record.setCode(strategy.getAutoStrategyId());
        record.setCount(strategy.getAdPositionType());
        record.setSections(StrategyParser.parseGroups(strategy.getAdAutoStrategyTablesList()));
        return record;
    }
}
