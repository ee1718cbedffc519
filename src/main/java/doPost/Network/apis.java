/*
 * Holds the app's fixed identifiers and server endpoint strings as static fields, plus a
 * per-instance record of text, double and float values with getters and setters. Every endpoint is
 * built by joining mainURL with a path. Many of them end in "=" or "&", so a caller appends the
 * parameter value directly.
 */
package doPost.Network;

public class apis {
public static String AppName="RECAPP";
public static String appversion="c.5";
/**
 * Read once from the JVM system property apis.mainURL, falling back to the literal default when
 * the property is unset.
 */
public static String mainURL=System.getProperty("apis.mainURL", "https://www.recapp-host.example/rewarielection");
public static String domain="www.recapp-host.example/rewarielection";
public static String org="rewarielection";
public static String who="rewarielection";
public static String registration="index0.html";
public static String error="error.htm";
public static String physical_folder="RewariElection";
public static String packagename="doPost.recapp";
/**
 * Static initializers run in declaration order, so these concatenations see the value mainURL has
 * at class load. Assigning mainURL later does not change them.
 */
public static String uploadimage=mainURL +"/apis/psimgupload.php";
public static String photoclick=mainURL +"/apis/photo.php";
/**
 * Ends with & after the domain parameter, so further name=value pairs can be appended directly.
 */
public static String login=mainURL +"/apis/applogin.php?domain1="+domain+"&";
/**
 * The domain value is inserted as is, and the string stops at username1=. The caller's username is
 * appended directly, so it must already be URL-safe or encoded.
 */
public static String forget=mainURL +"/apis/forget.php?domain1="+domain+"&username1=";
public static String info=mainURL +"/info.php?coordinate1=";
public static String getitem=mainURL +"/apis/getitemget.php?item1=";
public static String getlist5=mainURL +"/add5list.php?username1=";
public static String getlist6=mainURL +"/add6list.php?username1=";
public static String getlist4=mainURL +"/add5list.php?username1=";
public static String apppassword=mainURL +"/apis/changepass.php?domain1="+domain+"&username1=";
public static String comp1=mainURL +"/add6list.php?username1=";
public static String smsalert=mainURL +"/insertnotimobile.php?username1=";
public static String smsalertlist=mainURL +"/homework.php?username1=";

/**
 * The instance fields below are separate from the static ones. Each instance carries its own
 * values, which are null or zero until set.
 */
private String areaname;
public String emp1;
public String acc1;
public String job1;
public String timing1;
/**
 * Numeric fields start at 0 until a setter or direct assignment runs, so an unset value reads the
 * same as a real zero.
 */
public double gpslati;
public double gpslogi;
public float gpsacc;

    public float getGpsacc() {
        return gpsacc;
    }

    public void setGpsacc(float gpsacc) {
        this.gpsacc = gpsacc;
    }

    public double getGpslati() {
        return gpslati;
    }

    public void setGpslati(double gpslati) {
        this.gpslati = gpslati;
    }

    public double getGpslogi() {
        return gpslogi;
    }

    public void setGpslogi(double gpslogi) {
        this.gpslogi = gpslogi;
    }

    public String getTiming1() {
        return timing1;
    }

    public void setTiming1(String timing1) {
        this.timing1 = timing1;
    }

    public String getJob1() {
        return job1;
    }

    public void setJob1(String job1) {
        this.job1 = job1;
    }

    public String getAcc1() {
        return acc1;
    }

    public void setAcc1(String acc1) {
        this.acc1 = acc1;
    }

    public String getEmp1() {
        return emp1;
    }

    public void setEmp1(String emp1) {
        this.emp1 = emp1;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    private String Service_Alert1;

    public String getService_Alert1() {
        return Service_Alert1;
    }

    public void setService_Alert1(String service_Alert1) {
        Service_Alert1 = service_Alert1;
    }

    private String loc1;

    public String getLoc1() {
        return loc1;
    }

    public void setLoc1(String loc1) {
        this.loc1 = loc1;
    }

    private String loc;

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    private String addlocation;

    public String getAddlocation() {
        return addlocation;
    }

    public void setAddlocation(String addlocation) {
        this.addlocation = addlocation;
    }

}
