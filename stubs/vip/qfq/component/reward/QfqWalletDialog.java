// Replacement for the maker's wallet SDK: the wallet screen (reached by nothing).
package vip.qfq.component.reward;

import android.app.Activity;

public class QfqWalletDialog extends Activity {
}
