/*
 * Receives a popup view together with an integer action code.
 */
package unnamed;

import com.lxj.xpopup.core.BasePopupView;

public interface PopupCallback {
    void onPopupAction(BasePopupView popupView, int action);
}
