package unnamed;

import com.dalritro.pipi.wallpaper.home.bean.AuthorBean;

/** What a wallpaper, theme, pet or widget record gives the set and pay flows: its id, author and VIP flag. */
public interface ExecBean {
    String getExecId();

    int getExecVipFeatures();

    default AuthorBean getExecAuthorPhoto() {
        return null;
    }
}
