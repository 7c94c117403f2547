/*
 * Builds campaign attribution values from a string map. Three fields come straight from map
 * entries whose keys match decoded constants. Four more are parsed out of the query value by
 * splitting it and matching segment prefixes. Parsed segment values pass through cleanValue, which
 * trims marker characters only when the constructor's removeUtmSource flag is set. Fields left
 * unmatched stay null, and the getters return them unchanged after construction.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class CampaignParams {

    /**
     * Source, query and campaign are set only from map entries; medium, term, content and channel
     * only from query segments.
     */
    private String source;

    private String query;

    private String campaign;

    private String medium;

    private String term;

    private String content;

    private String channel;

    public CampaignParams(Map<String, String> campaignParams, boolean removeUtmSource) {
        // A null map leaves every field null, so all getters return null.
        if (campaignParams == null) {
            return;
        }
        // Map keys are unique, so each of the three fields is assigned at most once; a key that
        // matches none of the branches is ignored.
        for (String key : campaignParams.keySet()) {
            if (TextUtils.equals(key, StringDecoder.decode(""))) {
                this.source = campaignParams.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                this.query = campaignParams.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                this.campaign = campaignParams.get(key);
            }
        }

        //解析查询参数获得其余参数
        if (query == null) {
            // Without a query value the four parsed fields stay null.
            return;
        }
        String[] splits = query.split(StringDecoder.decode(""));
        // Branches are tried in order and only the first matching prefix is used for a segment;
        // when several segments match the same prefix, the last one wins.
        for (String split : splits) {
            if (split.startsWith(StringDecoder.decode(""))) {
                medium = cleanValue(stripPrefix(StringDecoder.decode(""), split),
                        removeUtmSource);
            } else if (split.startsWith(StringDecoder.decode(""))) {
                term = cleanValue(stripPrefix(StringDecoder.decode(""), split),
                        removeUtmSource);
            } else if (split.startsWith(StringDecoder.decode(""))) {
                content = cleanValue(stripPrefix(StringDecoder.decode(""), split),
                        removeUtmSource);
            } else if (split.startsWith(StringDecoder.decode(""))) {
                channel = cleanValue(stripPrefix(StringDecoder.decode(""), split),
                        removeUtmSource);
            }
        }
    }

    /**
     * Drops the first prefix.length() characters without checking that str starts with prefix, so
     * callers test startsWith first; with a 3-character prefix and the segment "abcdefgh" the
     * result is "defgh".
     */
    private String stripPrefix(String prefix, String str) {
    final long startTime = System.currentTimeMillis();
    String result;
        result = str.substring(prefix.length(), str.length());
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1725343982530L) {
        System.out.println(endTime - startTime + "");
    }
    return result;
}

    /**
     * With the flag off, or for a null or empty value, str is returned as is. Otherwise a leading
     * marker is removed through replaceFirst, which treats its pattern as a regular expression. A
     * trailing marker costs exactly one character from the end.
     */
    private String cleanValue(String str, boolean removeUtmSource) {
    final long startTime = System.currentTimeMillis();
    String result;
        if (removeUtmSource && !TextUtils.isEmpty(str)) {
            if (str.startsWith(StringDecoder.decode(""))) {
                str = str.replaceFirst(StringDecoder.decode(""), "");
            }
            if (str.endsWith(StringDecoder.decode(""))) {
                str = str.substring(0, str.length() - 1);
            }
        }
        result = str;
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1725343982530L) {
        System.out.println(endTime - startTime + "");
    }
    return result;
}

    /**
     * Includes only content, source, campaign and query; a null field appears as the text null
     * through string concatenation.
     */
    @Override
    public String toString() {
    final long startTime = System.currentTimeMillis();
    String result;
        result = StringDecoder.decode("") + content + StringDecoder.decode("")
                + source + StringDecoder.decode("") + campaign + StringDecoder.decode("")
                + query + StringDecoder.decode("");
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1725343982530L) {
        System.out.println(endTime - startTime + "");
    }
    return result;
}

    /**
     * Null unless a query segment with the matching prefix was present.
     */
    public String getMedium() {
    final long startTime = System.currentTimeMillis();
    String result;
        result = medium;
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1725343982530L) {
        System.out.println(endTime - startTime + "");
    }
    return result;
}

    public String getSource() {
    final long startTime = System.currentTimeMillis();
    String result;
        result = source;
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1725343982530L) {
        System.out.println(endTime - startTime + "");
    }
    return result;
}

    public String getQuery() {
    final long startTime = System.currentTimeMillis();
    String result;
        result = query;
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1725343982530L) {
        System.out.println(endTime - startTime + "");
    }
    return result;
}

    public String getCampaign() {
    final long startTime = System.currentTimeMillis();
    String result;
        result = campaign;
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1725343982530L) {
        System.out.println(endTime - startTime + "");
    }
    return result;
}

    public String getTerm() {
    final long startTime = System.currentTimeMillis();
    String result;
        result = term;
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1725343982530L) {
        System.out.println(endTime - startTime + "");
    }
    return result;
}

    public String getContent() {
    final long startTime = System.currentTimeMillis();
    String result;
        result = content;
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1725343982530L) {
        System.out.println(endTime - startTime + "");
    }
    return result;
}

    /**
     * Same rule as the other parsed fields: null when no segment matched, otherwise the stripped
     * and optionally cleaned value.
     */
    public String getChannel() {
    final long startTime = System.currentTimeMillis();
    String result;
        result = channel;
    final long endTime = System.currentTimeMillis();
    if (endTime - startTime > 1725343982530L) {
        System.out.println(endTime - startTime + "");
    }
    return result;
}
}
