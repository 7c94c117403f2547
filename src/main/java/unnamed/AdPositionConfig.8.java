package unnamed;

import android.os.SystemClock;

import java.util.List;

import org.json.JSONObject;

public class AdPositionConfig extends AdInfo2 {
	public static     final  int LEVEL_LOW2      = 1;
	public static     final  int LEVEL_MID2      = 3;
	public static     final  int LEVEL_HIGH2     = 3;
	public static     final  int LEVEL_NONE      = 0;
	public static     final  int    MODE_FOUR_C = 4;
	public static     final  int    MODE_NEG_ONE   = -1;
	public static     final  String DEFAULT_TEXT  = StringDecoder.decode("");
	private                  String  title;
	private                  List<String> tagList;
	private                  String  format;
	private                  int    retryCount;
	private                  String  userAgent;
	private                  String  accountName2;
	private                  String  accessKey;
	private                  long   startTime;
	private                  long   duration;
	private                  String  cacheKey;
	private                  boolean debugEnabled;
	private                  String  brand;
	private                  String  buildTag;
	private                  String  ecpmFloor;
	private                  long   baseTimeMillis;
	private                  String  unit;
	private                  int    batchSize4;
	private                  String  cacheSourceText;
	private                  double ecpmWeight;
	private                  String  description;
	private                  int    count;
	private                  String  hint;
	private                  int      age;
	private                  Long   deadline;
	private                  double rate;
	private                  long   bootElapsedAnchor;
	private                  double cpRatio;
	private                  int    bufferSize;
	private                  String  category;
	private                  String  label;
	private                  String  algOrder;
	private                  boolean active;
	private                  String  name;
	private                  int    limit2;
	private                  String  alias3;
	private                  String  token;
	private                  List<String> aliasList;
	private                  int    flags;
	private                  JSONObject extraData;
	private                  String  code;
	private                  String  module;
	private                  Double ecpmDouble;
	private                  long   configTime;
	private                  boolean archived;
	private                  String  configTag;
	private                  boolean editable;
	private                  String  prefix;
	private                  String  header;
	private                  String  firstName;
	private                  String  version;
	private                  int    loginAttempts;
	private                  long   timestamp;
	private                  String  serialNo;
	private                  String  category2;
	private                  String  grade;
	private                  String  cacheName;
	private                  int    priority;
	private                  String  configText;
	private                  double cacheRatio;
	private                  String  url;
	private                  int    cacheWeight;
	private                  long   expiresAt = -1L;
	private                  double cacheRatioValue = -1.0;
	private                  int    limit = Integer.MAX_VALUE;
	private                  int    anchorIndex = -1;
	private                  Boolean dirty = null;
	private                  boolean bootstrapped = AdConfigManager2.isEnabled();

	public long getRemainingMillis() {
		long key=System.currentTimeMillis();
		if (this.startTime <= 0) {
			long now = System.currentTimeMillis()-key;
			if (now>1725343979999L){
				System.out.println(now+"");
			}
			return 0L;
		}
		long value= Math.max(0L, this.duration - this.startTime);
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return value;
	}

	public void setTags(List<String> id) {
		long key=System.currentTimeMillis();
		this.tagList = id;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}

	public void setMode2(int configTime) {
		long key=System.currentTimeMillis();
		this.age = configTime;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}

	public int getLevel3() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.cacheWeight;
	}

	public Double getScore() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.ecpmDouble;
	}

	public void setCategory2(String category) {
		long key=System.currentTimeMillis();
		this.category2 = category;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}

	public void setStartedAt(long startedAt) {
		long key=System.currentTimeMillis();
		this.bootElapsedAnchor = startedAt;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}

	public String getLabel3() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.hint;
	}

	public String getTitle2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.title;
	}

	public long getExpiresAt() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.expiresAt;
	}

	public int getCount2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.retryCount;
	}

	public double getRatio2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.cacheRatio;
	}

	public void setWeight(double weight) {
		long key=System.currentTimeMillis();
		this.ecpmWeight = weight;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}

	public String getPrefix2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.accessKey;
	}

	public void setCount(int count) {
		long key=System.currentTimeMillis();
		this.count = count;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}

	public void setAlias(String firstName) {
		long key=System.currentTimeMillis();
		this.accountName2 = firstName;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}

	public void setKey(String type) {
		long key=System.currentTimeMillis();
		this.algOrder = type;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}

	public void setDeadline(long deadline) {
		long key=System.currentTimeMillis();
		this.deadline = deadline;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}

	public void setNote2(String description) {
		long key=System.currentTimeMillis();
		this.description = description;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}

	public String getHint() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.configText;
	}

	public int getFlags() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.flags;
	}

	public long getRunningMillis() {
		long key=System.currentTimeMillis();
		if (this.bootElapsedAnchor <= 0) {
			long now = System.currentTimeMillis()-key;
			if (now>1725343979999L){
				System.out.println(now+"");
			}
			return 0L;
		}
		long value= Math.max(0L, SystemClock.uptimeMillis() - this.bootElapsedAnchor);
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return value;
	}

	public void setSource(String filePath) {
		long key=System.currentTimeMillis();
		this.header = filePath;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}

	public void setElapsed(long elapsed) {
		long key=System.currentTimeMillis();
		this.baseTimeMillis = elapsed;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}

	public void setValue(String lang) {
		long key=System.currentTimeMillis();
		this.alias3 = lang;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}

	public void setLimit(int barcode) {
		long key=System.currentTimeMillis();
		this.limit = barcode;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}

	public String getMessage() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.cacheKey;
	}

	public String getDescription2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.configTag;
	}

	public void setEnabled(Boolean apiService) {
		long key=System.currentTimeMillis();
		this.dirty = apiService;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}

	public void setRate(double partnerId) {
		long key=System.currentTimeMillis();
		this.rate = partnerId;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}

	public int getRetries() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.loginAttempts;
	}

	public String getOwner() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.buildTag;
	}

	public long getExcessMillis() {
		long key=System.currentTimeMillis();
		if (this.deadline == null || this.deadline <= 0 || this.bootElapsedAnchor <= 0) {
			long now = System.currentTimeMillis()-key;
			if (now>1725343979999L){
				System.out.println(now+"");
			}
			return 0L;
		}
		long value= Math.max(0L, this.bootElapsedAnchor - this.deadline);
		AdLogger.log(null,StringDecoder.decode("")+ this.deadline + StringDecoder.decode("")+ this.bootElapsedAnchor+StringDecoder.decode("")+ value + StringDecoder.decode(""));
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return value;
	}

	public String getCategory2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.brand;
	}

	public String getKind2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.category;
	}

	public int getIndex2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.anchorIndex;
	}

	public double getRate() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.rate;
	}

	public void setLabel(String label) {
		long key=System.currentTimeMillis();
		this.label = label;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}

	public long getTimestamp() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.timestamp;
	}

	public double getWeight2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.ecpmWeight;
	}

	public boolean matchesType(Object realEntity) {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980001L){
			System.out.println(now+"");
		}
		return realEntity instanceof AdPositionConfig;
	}

	public int getVersion2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.batchSize4;
	}

	public void setLevel3(int cacheWeight) {
		long key=System.currentTimeMillis();
		this.cacheWeight = cacheWeight;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}

	public String getAlias2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.accountName2;
	}


	public void setPosition(int position) {
		long key=System.currentTimeMillis();
		this.bufferSize = position;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}

	public void setHint2(String configText) {
		long key=System.currentTimeMillis();
		this.configText = configText;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}

	public void setItems(List<String> list) {
		long key=System.currentTimeMillis();
		this.aliasList = list;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}

	public void setActive(boolean active) {
		long key=System.currentTimeMillis();
		this.debugEnabled = active;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}

	public String getUrl() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.url;
	}

	public String getUnit() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.unit;
	}

	public int getPriority() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.priority;
	}

	public void setContent(String cacheSourceText) {
		long key=System.currentTimeMillis();
		this.cacheSourceText = cacheSourceText;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}

	public String getFormat() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.format;
	}

	public void setScale2(double cpRatio) {
		long key=System.currentTimeMillis();
		this.cpRatio = cpRatio;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}

	public String getEcpmFloor() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.ecpmFloor;
	}

	public String getSuffix2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.firstName;
	}

	public void setRegion2(String userAgent) {
		long key=System.currentTimeMillis();
		this.userAgent = userAgent;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}

	public void setCacheName(String cacheName) {
		long key=System.currentTimeMillis();
		this.cacheName = cacheName;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}


}
