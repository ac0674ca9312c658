/*
 * Gson fills AcNo from each element of the GetSBAcs reply list.
 */
package mamba.com.mambalite.transfer;

public class DetailAcNo {
    public String AcNo;
}
