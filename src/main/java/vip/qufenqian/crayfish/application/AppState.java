package vip.qufenqian.crayfish.application;

import java.util.List;

import vip.qfq.component.navigation.QfqFragmentModule;
import vip.qfq.component.navigation.QfqPager;

/**
 * Process-wide app state shared by the main screen and its services.
 */
public class AppState {

    /**
     * True starts the floating service with a plain startService instead of a foreground start.
     */
    public static boolean useStartService;

    /**
     * 1 while the app is in the foreground, 2 once it went to the background, 0 before either.
     */
    public static int foregroundState;

    /**
     * Whether the pager has a page whose name contains key; false for a null pager or key.
     */
    public static boolean hasTab(QfqPager pager, String key) {
        if (pager == null || key == null) {
            return false;
        }
        List<QfqFragmentModule> pages = pager.getPages();
        if (pages == null) {
            return false;
        }
        for (QfqFragmentModule page : pages) {
            if (page != null && page.getName() != null && page.getName().contains(key)) {
                return true;
            }
        }
        return false;
    }
}
