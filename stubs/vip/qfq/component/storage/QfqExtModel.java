// Replacement for the maker's user SDK: the user's coin balance and its cash value.
package vip.qfq.component.storage;

public class QfqExtModel {

    private final int coin;
    private final String cash;

    public QfqExtModel(int coin, String cash) {
        this.coin = coin;
        this.cash = cash;
    }

    public int getCoin() {
        return coin;
    }

    public String getCash() {
        return cash;
    }
}
