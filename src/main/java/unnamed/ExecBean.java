package unnamed;

import com.dalritro.pipi.wallpaper.home.bean.AuthorBean;

/** What a wallpaper, theme, pet or widget exposes to the set/pay/report flows. */
public interface ExecBean {

    String getExecId();

    int getExecVipFeatures();

    default AuthorBean getExecAuthorPhoto() {
        return null;
    }
}
