/*
 * Plain holder of five public String fields: amount, key, date, type, balance.
 */
package mamba.com.mambalite.tabs;

public class DetailSBCADD {
    public String Amount;
    public String KeyNo;
    public String TxnDate;
    public String TxnType;
    public String Balance;
}
