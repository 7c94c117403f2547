package unnamed;

import com.chad.library.adapter.base.entity.SectionEntity;

public abstract class BaseMultiItem implements SectionEntity {
    @Override
    public int getItemType() {
        // header items and normal items use distinct view types
        if (isHeader()) {
            return -99;
        }
        return -100;
    }
}
