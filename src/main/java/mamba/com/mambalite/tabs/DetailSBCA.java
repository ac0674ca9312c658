/*
 * Plain holder of six public String fields, from AcNo to OpDate.
 */
package mamba.com.mambalite.tabs;

public class DetailSBCA {
    public String AcNo;
    public String AcType;
    public String Balance;
    public String LastTxnDt;
    public String RecordType;
    public String OpDate;

}
