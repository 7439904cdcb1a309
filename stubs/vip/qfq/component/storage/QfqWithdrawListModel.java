// Replacement for the maker's wallet SDK: the withdraw list (reached by nothing).
package vip.qfq.component.storage;

import java.util.List;

public class QfqWithdrawListModel {

    public List<QfqWithdrawModel> list;
}
