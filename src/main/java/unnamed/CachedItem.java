package unnamed;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean;

/** A detail page's bound view holder and the wallpaper shown in it, kept by position. */
public class CachedItem {
    private final BaseViewHolder holder;
    private final WallPaperBean bean;

    public CachedItem(BaseViewHolder holder, WallPaperBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    public BaseViewHolder getHolder() {
        return holder;
    }

    public WallPaperBean getBean() {
        return bean;
    }
}
