package mamba.com.mambalite;

/**
 * Gson target for the login reply; LoginActivity reads all five fields.
 */
public class DetailLogin {
    public String Lsno;
    public String Msgs;
    public String Cname;
    public String LogDt;
    public String RC;

}
