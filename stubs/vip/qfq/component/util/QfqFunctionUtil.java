// Replacement for the maker's app-frame SDK: click binding helper.
package vip.qfq.component.util;

import android.view.View;

public class QfqFunctionUtil {

    public static void setClickEvent(View view, Runnable onClick) {
        view.setOnClickListener(v -> onClick.run());
    }
}
