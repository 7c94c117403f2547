/*
 * Mirrors the JSON shape of a bid request as plain public fields: a request id, a list of
 * impressions with their own id, tag and video size, and app, device and extension blocks
 * describing where the ad would show. Nothing is checked or defaulted here, so whatever a caller
 * leaves unset stays null.
 */
package unnamed;

import java.util.List;

/** GDT's server-to-server bid request, sent as JSON (fastjson writes the public fields). */
public class GdtBidRequest {
    public String id;
    public List<Impression> imp;
    public App app;
    public Device device;
    public Ext ext;

    public static class Impression {
        public String id;
        public String bidfloorcur;
        public String tagid;
        public Video video;

        public static class Video {
            /**
             * As int fields, w and h default to 0 when never set, unlike the String fields, which
             * stay null.
             */
            public int w;
            public int h;
        }
    }

    public static class App {
        public String id;
        public String bundle;
        public String name;
    }

    public static class Device {
        public String ua;
        public int w;
        public int h;
        public int connectionType;
        public String imei;
        public String dpidMd5;
        public String ip;
        public Geo geo;
        public String make;
        public String model;
        public String os;
        public String osv;
        public String devicetype;
        public String language;
        public DeviceExt ext;

        public static class Geo {
            public String country;
        }

        public static class DeviceExt {
            public String oaid;
            public String androidId;
        }
    }

    public static class Ext {
        public String buyerId;
        public boolean wxInstalled;
        public String opensdkVer;
        public String sdkInfo;
    }
}
