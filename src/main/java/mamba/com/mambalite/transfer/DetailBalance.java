/*
 * Gson fills Balance and LogSeqNo from the GetSBBalance reply; only the first element is read.
 */
package mamba.com.mambalite.transfer;

public class DetailBalance {
    public String Balance;
    public String LogSeqNo;
}
