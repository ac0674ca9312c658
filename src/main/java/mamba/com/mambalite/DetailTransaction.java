package mamba.com.mambalite;

/**
 * Holds Message and LogSeqNo strings and an int RC, not a string RC.
 */
public class DetailTransaction {
    public String Message;
    public String LogSeqNo;
    public int RC;

}
