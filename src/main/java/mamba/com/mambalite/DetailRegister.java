package mamba.com.mambalite;

/**
 * Plain holder of five public string fields, with no behaviour.
 */
public class DetailRegister {
    public String RC;
    public String CNAME;
    public String BNAME;
    public String CBSURL;
    public String STATUS;

}
