// Replacement for the maker's wallet SDK: one withdraw entry (reached by nothing).
package vip.qfq.component.storage;

public class QfqWithdrawModel {
}
