/*
 * Turns the ad server's position config answer into a PositionConfigBean. map copies each scalar
 * field across one by one and gives the bean its own HashMap and ArrayLists for the map and list
 * fields. It hands both repeated ad-source lists to mapSources, which builds one
 * PositionConfigItem per source. Nothing is kept between calls, and each call returns a new bean.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The ad server's position config answer ({@link AdConfigRequester}) as the bean the loaders read. */
public final class ConfigMapper {

    private ConfigMapper() {
    }

    /**
     * Field order here has no effect, since each setter takes the matching getter's value. An
     * unset scalar field arrives as its message default rather than null, except for muted.
     */
    public static PositionConfigBean map(AdConfigProto.AdConfigResp resp) {
        PositionConfigBean bean = new PositionConfigBean();
        bean.setCpAdPosId(resp.getCpAdPosId());
        bean.setVAdPosId(resp.getVAdPosId());
        bean.setVadPosName(resp.getVadPosName());
        bean.setAdPosName(resp.getAdPosName());
        bean.setAdPositionType(resp.getAdPositionType());
        bean.setAdPositionTypeName(resp.getAdPositionTypeName());
        bean.setAdPoolId(resp.getAdPoolId());
        bean.setAdPoolName(resp.getAdPoolName());
        bean.setStgId(resp.getStgId());
        bean.setStgName(resp.getStgName());
        bean.setCrowdId(resp.getCrowdId());
        bean.setModuleId(resp.getModuleId());
        bean.setModuleName(resp.getModuleName());
        bean.setEcpmLimit(resp.getEcpmLimit());
        bean.setShowLimit(resp.getShowLimit());
        bean.setFillAdTargetNum(resp.getFillAdTargetNum());
        // Muted is the only field checked for presence. When the answer leaves it unset the bean
        // gets null, so a reader can tell "not sent" from an explicit false.
        bean.setMuted(resp.hasMuted() ? resp.getMuted() : null);
        bean.setIp(resp.getIp());
        bean.setAutoStrategyId(resp.getAutoStrategyId());
        bean.setAutoStrategyType(resp.getAutoStrategyType());
        bean.setBidStrategyType(resp.getBidStrategyType());
        bean.setAlgStrategy(resp.getAlgStrategy());
        bean.setAutoStrategy(resp.getAutoStrategy());
        bean.setBidStrategy(resp.getBidStrategy());
        bean.setEnableCache(resp.getEnableCache());
        bean.setCacheEmptyAutoPush(resp.getCacheEmptyAutoPush());
        bean.setCacheNotEmptyAutoBidding(resp.getCacheNotEmptyAutoBidding());
        bean.setPredictId(resp.getPredictId());
        // Copied into a new HashMap, and the lists below into new ArrayLists, so the bean's
        // collections are its own and can be changed without touching the message.
        bean.setPredictEcpmMap(new HashMap<>(resp.getPredictEcpmMapMap()));
        bean.setLimitStg(resp.getLimitStg());
        bean.setLimitAdId(new ArrayList<>(resp.getLimitAdIdList()));
        bean.setLimitPlatform(new ArrayList<>(resp.getLimitPlatformList()));
        // Waterfall sources and bidding sources go through the same mapping; an empty list in the
        // answer gives an empty, not null, list on the bean.
        bean.setAdConfig(mapSources(resp.getAdConfigList()));
        bean.setBidConfigs(mapSources(resp.getBidConfigsList()));
        return bean;
    }

    /**
     * Keeps the sources' order and makes one item per source, copying eleven fields and filtering
     * nothing.
     */
    private static ArrayList<PositionConfigBean.PositionConfigItem> mapSources(List<AdConfigProto.AdSource> sources) {
        ArrayList<PositionConfigBean.PositionConfigItem> items = new ArrayList<>();
        for (AdConfigProto.AdSource source : sources) {
            PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
            item.setAdProductID(source.getAdProductId());
            item.setAdPositionID(source.getAdPositionId());
            item.setAdId(source.getAdId());
            item.setAdPlatform(source.getAdPlatform());
            item.setAdType(source.getAdType());
            item.setPriorityS(source.getPriorityS());
            item.setEcpmPrice(source.getEcpmPrice());
            item.setThirdEcpm(source.getThirdEcpm());
            item.setMaxShowCount(source.getMaxShowCount());
            item.setRecordShowCountKey(source.getRecordShowCountKey());
            item.setUseIcon(source.getUseIcon());
            items.add(item);
        }
        return items;
    }
}
