// Stand-in for part of the login SDK (a sign-in service that can't be had): see WJLoginHelper.
package jd.wjlogin_sdk.model;

/** What the app tells the login service about itself and the device. */
public class ClientInfo {
    /**
     * Holds the app and device details through one setter per field; the class has no getters, so
     * the values set are only stored here.
     */
    private short dwAppID;
    private String clientType;
    private String osVer;
    private String dwAppClientVer;
    private String screen;
    private String appName;
    private String area;
    private String uuid;
    private int dwGetSig;
    private String deviceId;
    private String simSerialNumber;
    private String deviceBrand;
    private String deviceModel;
    private String deviceName;
    private String reserve;

    public void setDwAppID(short dwAppID) {
        this.dwAppID = dwAppID;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setDwAppClientVer(String dwAppClientVer) {
        this.dwAppClientVer = dwAppClientVer;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setDwGetSig(int dwGetSig) {
        this.dwGetSig = dwGetSig;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSimSerialNumber(String simSerialNumber) {
        this.simSerialNumber = simSerialNumber;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }
}
