// Replacement for the maker's user SDK: the user data the user manager publishes.
package vip.qfq.component.storage;

public class QfqBaseDataModel {

    public QfqExtModel ext;
}
