/*
 * Plain holder of three public String fields: Amount, Date and Narration.
 */
package mamba.com.mambalite.tabs;

public class DetailTxnDetails {
    public String Amount;
    public String Date;
    public String Narration;
}
