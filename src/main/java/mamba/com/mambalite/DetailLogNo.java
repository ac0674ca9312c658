/*
 * Holds the Lsno and RC strings as two public fields.
 */
package mamba.com.mambalite;

public class DetailLogNo {
 public String Lsno;
    public String RC;

}
