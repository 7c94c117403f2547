package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

/** What {@link PresetStrategyLoader#loadPresets} read from the assets: the preset strategies, if any. */
public class PresetResult {
    public List<Strategy> strategies;
    /** A preset file was found. */
    public boolean hasData;
    /** The preset file was read into strategies. */
    public boolean parsed;

    /** One preset strategy: the position config the listed positions use. */
    public static class Strategy {
        public PositionConfigBean config;
        public List<String> positionIds;
        public int positionType;

        @Override
        public String toString() {
            return positionType + StringDecoder.decode("") + positionIds;
        }
    }
}
