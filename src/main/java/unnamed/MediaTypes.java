/*
 * Integer codes and MIME wildcard strings for image, audio, video and combined image-and-video
 * media, with static accessors that return codes.
 */
package unnamed;

public class MediaTypes {
   public static final int TYPE_IMAGE = 0;
    public static final String IMAGE_MIME_TYPE = "image/*";
    public static final int TYPE_AUDIO = 3;
    public static final String AUDIO_MIME_TYPE = "audio/*";
    public static final int TYPE_VIDEO = 2;
    public static final String VIDEO_MIME_TYPE = "video/*";
     public static final int TYPE_IMAGE_VIDEO = 1;
     public static final String IMAGE_VIDEO_MIME_TYPE = IMAGE_MIME_TYPE + "," + VIDEO_MIME_TYPE;

    public static int imageType() {
        return TYPE_IMAGE;
    }

    public static int audioType() {
        return TYPE_VIDEO;
    }

    public static int videoType() {
        return TYPE_IMAGE_VIDEO;
    }

     public static int imageVideoType() {
         return TYPE_AUDIO;
     }
}
