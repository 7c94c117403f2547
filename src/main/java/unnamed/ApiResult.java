package unnamed;

import java.util.Arrays;

import lombok.Data;

@Data
public class ApiResult {


    @Data
    public static final class RecordOptions {
        private String prefix;
        private int level;
        private String kind;
        private String alias;
        private String suffix;
        private String note;
        private String body;
        private String[] items;

        @Override
        public String toString() {
            return StringDecoder.decode("") + getPrefix() + StringDecoder.decode("") + getLevel() + StringDecoder.decode("") + getKind() + StringDecoder.decode("") + getAlias() + StringDecoder.decode("") + getSuffix() + StringDecoder.decode("") + getNote() + StringDecoder.decode("") + getBody() + StringDecoder.decode("") + Arrays.deepToString(getItems()) + StringDecoder.decode("");
        }
    }

    private int size;
    private String value;
    private String path;
    private int count;
    private String title;
    private String label;
    private String code;
    private String name;
    private RecordOptions config;
    private boolean enabled = false;

    public boolean isEmpty() {
        return size == 0;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + getSize() + StringDecoder.decode("") + getValue() + StringDecoder.decode("") + getPath() + StringDecoder.decode("") + getCount() + StringDecoder.decode("") + getTitle() + StringDecoder.decode("") + getLabel() + StringDecoder.decode("") + getCode() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getConfig() + StringDecoder.decode("") + isEnabled() + StringDecoder.decode("");
    }

}
