package unnamed;

public abstract class BaseMultiItem implements SectionItem {
    @Override
    public int getItemType() {
        // header items and normal items use distinct view types
        if (isHeader()) {
            return -99;
        }
        return -100;
    }
}
