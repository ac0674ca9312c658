/*
 * Plain holder of AcNo, Name, Message and LogSeqNo strings plus an integer RC.
 */
package mamba.com.mambalite.transfer;

public class DetailSalesBill {
    public String AcNo;
    public String Name;
    public String Message;
    public int RC;
    public String LogSeqNo;
}
