package unnamed;

import java.util.List;

import org.json.JSONObject;

public class AdPositionConfig extends AdInfo2 {
    public static final int MODE_FOUR = 4;
    public static final int MODE_ONE = 1;
    public static final int TYPE_FOUR = 4;
    public static final int MODE_THREE = 3;
    public static final int MODE_HYBRID = 2;
    public static final int TYPE_ONE = 1;
    public static final int MODE_OFFLINE = 0;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_ZERO = 0;
    public static final int LEVEL_FOUR = 4;
    public static final int UNSET = -1;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_TWO = 2;
    public static final String KEY_PRIMARY = StringDecoder.decode("");
    public static final String KEY_SECONDARY = StringDecoder.decode("");

    private String title;
    private List<String> tagList;
    private String heading;
    private int batchSize;
    private int ecpmLimit;
    private String userAgent;
    private String adPosName;
    private String subtitle;
    private String accountName2;
    private String caption;
    private String banner;
    private String authScheme;
    private String authToken;
    private String accessKey;
    private int index;
    private long startTime;
    private long duration;
    private String cacheKey;
    private String cacheTag;
    private String cacheSource;
    private boolean debugEnabled;
    private String brand;
    private String channelName;
    private String label;
    private Boolean flagged;
    private boolean visible;
    private String encryptionSalt;
    private String buildTag;
    private String ecpmFloor;
    private long baseTimeMillis;
    @Deprecated
    private String legacyCode;
    private String displayName;
    private String alias;
    private String barcode;
    private long createdTime;
    private int priority;
    private int height;
    private String alias2;
    private int batchSize3;
    private String hint;
    private int age;
    private Long deadline;
    private double ecpmWeight;
    private long bootElapsedAnchor;
    private String assetPath;
    private String cpTag;
    private double cpWeight;
    private String cpText;
    private boolean enabledFlag;
    private String algText;
    private int algLevel;
    private String algName;
    private String algTag;
    private String algSource;
    private String algTime;
    private String algOrder;
    private String hardwareId;
    private int batchSize4;
    private String alias3;
    private String brand2;
    private List<String> aliasList;
    private int flags;
    private JSONObject extraData;
    private String configText;
    private String banner2;
    private long configTime;
    private boolean archived;
    private boolean editable;
    private String category;
    private String header;
    private String firstName;
    private String contentType;
    private int loginAttempts;
    private long deadlineMillis;
    private String code;
    private String category2;
    private String cacheText;

    private Boolean STATE_RUNNING;
    private Boolean acceptsTerms;
    private String cacheName;
    private int cacheLevel;
    private int bufferSize;
    private long cacheTimeValue = -1L;
    private String cacheTimeText;
    private double cacheRatioValue = -1.0;
    private String cacheSourceText;
    private Double algValue;
    private double weightFactor = -1.0;
    private double maxDistance = -1.0;

    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        String result =
                StringDecoder.decode("") + getLabel()
                        + StringDecoder.decode("") + getBarcode()
                        + StringDecoder.decode("") + getPriority()
                        + StringDecoder.decode("") + getAlias3()
                        + StringDecoder.decode("") + getLevelOne()
                        + StringDecoder.decode("") + getLevelTwo()
                        + StringDecoder.decode("") + getAlgName()
                        + StringDecoder.decode("") + getDisplayName()
                        + StringDecoder.decode("") + getModeHybrid()
                        + StringDecoder.decode("") + getWeightFactor()
                        + StringDecoder.decode("") + getAliasList()
                        + StringDecoder.decode("") + getBanner()
                        + StringDecoder.decode("") + getStateRunning()
                        + StringDecoder.decode("") + getAcceptsTerms()
                        + StringDecoder.decode("") + getBanner2()
                        + StringDecoder.decode("") + getExtraData()
                        + StringDecoder.decode("") + getBuildTag()
                        + StringDecoder.decode("") + getAuthScheme()
                        + StringDecoder.decode("") + getCacheSourceText()
                        + StringDecoder.decode("") + getAssetPath()
                        + StringDecoder.decode("") + getBrand2()
                        + StringDecoder.decode("") + getAuthToken()
                        + StringDecoder.decode("") + getModeOffline()
                        + StringDecoder.decode("") + getStatus()
                        + StringDecoder.decode("") + getFlagged()
                        + StringDecoder.decode("") + getTypeZero()
                        + StringDecoder.decode("") + getTypeOne()
                        + StringDecoder.decode("") + getHeader()
                        + StringDecoder.decode("") + getHint()
                        + StringDecoder.decode("") + getUnset()
                        + StringDecoder.decode("") + getModeOne()
                        + StringDecoder.decode("") + getTypeTwo()
                        + StringDecoder.decode("") + getBufferSize()
                        + StringDecoder.decode("") + getAlgTag()
                        + StringDecoder.decode("") + getFirstName()
                        + StringDecoder.decode("") + isVisible()
                        + StringDecoder.decode("") + getLegacyCode()
                        + StringDecoder.decode("") + getAlias2()
                        + StringDecoder.decode("") + getBatchSize3()
                        + StringDecoder.decode("") + getCacheName()
                        + StringDecoder.decode("") + getEcpmWeight()
                        + StringDecoder.decode("") + getScaleFactor()
                        + StringDecoder.decode("") + getUserAgent()
                        + StringDecoder.decode("") + getCreatedTime()
                        + StringDecoder.decode("") + getStartTime()
                        + StringDecoder.decode("") + getBaseTimeMillis()
                        + StringDecoder.decode("") + getDeadlineMillis()
                        + StringDecoder.decode("") + getAlgText()
                        + StringDecoder.decode("") + getAlgLevel()
                        + StringDecoder.decode("") + getConfigText()
                        + StringDecoder.decode("") + getModeThree()
                        + StringDecoder.decode("") + getTypeFour()
                        + StringDecoder.decode("") + isEditable()
                        + StringDecoder.decode("") + isDebugEnabled()
                        + StringDecoder.decode("") + getAdPosName()
                        + StringDecoder.decode("") + getLevelFour()
                        + StringDecoder.decode("") + getKeySecondary()
                        + StringDecoder.decode("") + getKeyPrimary()
                        + StringDecoder.decode("") + getTypeThree()
                        + StringDecoder.decode("") + getModeFour()
                        + StringDecoder.decode("") + getCpWeight()
                        + StringDecoder.decode("") + getLevelThree()
                        + StringDecoder.decode("") + getBatchSize()
                        + StringDecoder.decode("") + getSequenceNo()
                        + StringDecoder.decode("") + getDuration()
                        + StringDecoder.decode("") + getRank()
                        + StringDecoder.decode("") + getCacheLevel()
                        + StringDecoder.decode("") + isEnabledFlag()
                        + StringDecoder.decode("") + getCpTag()
                        + StringDecoder.decode("") + getCacheText()
                        + StringDecoder.decode("") + getCacheKey()
                        + StringDecoder.decode("") + getCountLimit()
                        + StringDecoder.decode("") + getBootElapsedAnchor()
                        + StringDecoder.decode("") + getCacheSource()
                        + StringDecoder.decode("") + getCacheRatioValue()
                        + StringDecoder.decode("") + getCacheTag()
                        + StringDecoder.decode("") + getCode()
                        + StringDecoder.decode("") + getLoginAttempts()
                        + StringDecoder.decode("") + getAge()
                        + StringDecoder.decode("") + getHeading()
                        + StringDecoder.decode("") + getCacheTimeText()
                        + StringDecoder.decode("") + getBrand()
                        + StringDecoder.decode("") + getAlgSource()
                        + StringDecoder.decode("") + getHeight()
                        + StringDecoder.decode("") + getAlgTime()
                        + StringDecoder.decode("") + getAccountName2()
                        + StringDecoder.decode("") + getAlgValue()
                        + StringDecoder.decode("") + getScore()
                        + StringDecoder.decode("") + getCpText()
                        + StringDecoder.decode("") + getSubtitle()
                        + StringDecoder.decode("") + getConfigTime()
                        + StringDecoder.decode("") + getMaxDistance()
                        + StringDecoder.decode("") + getIndex()
                        + StringDecoder.decode("") + getDeadline()
                        + StringDecoder.decode("") + getAlgOrder()
                        + StringDecoder.decode("") + getEcpmFloor()
                        + StringDecoder.decode("") + getCategory()
                        + StringDecoder.decode("") + getEncryptionSalt()
                        + StringDecoder.decode("") + getFlags()
                        + StringDecoder.decode("") + getAccessKey()
                        + StringDecoder.decode("") + getCaption()
                        + StringDecoder.decode("") + getFormat()
                        + StringDecoder.decode("") + getCategory2()
                        + StringDecoder.decode("") + isArchived()
                        + StringDecoder.decode("") + getEcpmLimit()
                        + StringDecoder.decode("") + getHardwareId()
                        + StringDecoder.decode("") + getCacheTimeValue()
                        + StringDecoder.decode("") + getBatchSize4()
                        + StringDecoder.decode("") + getAlias()
                        + StringDecoder.decode("") + getChannelName()
                        + StringDecoder.decode("") + getContentType()
                        + StringDecoder.decode("");
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime)>1725343980002L){
            System.out.println((endTime-startTime)+"");
        }
        return result;
    }
    public double getScaleFactor() {
        long start = System.currentTimeMillis();
        double result = cacheRatioValue;
        long end = System.currentTimeMillis();
        if ((end-start)>1725343979998L){
            System.out.println((end-start)+"");
        }
        return result;
    }
    public int getCountLimit() {
        long start = System.currentTimeMillis();
        int result = sequenceNo;
        long end = System.currentTimeMillis();
        if ((end-start)>1725343980002L){
            System.out.println((end-start)+"");
        }
        return result;
    }
    public void setStartTime(long startTime) {
        long start = System.currentTimeMillis();
        this.deadlineMillis = startTime;
        long end = System.currentTimeMillis();
        if ((end-start)>1725343980002L){
            System.out.println((end-start)+"");
        }
    }
}
