/*
 * Wraps a request with its parameters, payload and caller details, and lets most header-like
 * getters fall back to the request content when the field is empty. Such a getter returns its
 * field if it is set. Otherwise it calls getParameter, which reads the first value from the
 * parameters map and, if that is empty, looks the key up in data when data is a Map. A found value
 * is stored in the field so later calls skip the lookup, and a setter with a non-empty value takes
 * priority over the parameters. getDeviceNo, getParameters and getData have no fallback.
 */
package com.belvavik.app.edp.beans;

import android.text.TextUtils;

import com.belvavik.app.common.beans.BaseModel;

import java.util.List;
import java.util.Map;

public class NettyHttpJsonRequest extends BaseModel {
    private final static long serialVersionUID = -3441619423425174480L;

    /**
     * Keys used both in parameters and in a Map data. Several getters use literal keys such as
     * "mac" or "ip" instead of constants.
     */
    private static final String SYSTEM_ID = "systemId";
    private static final String TRX_CODE = "trxCode";
    private static final String FLOW_NO = "flowNo";
    private static final String VERSION = "version";
    private static final String USER_ID = "userId";
    private static final String EMP_ID = "empId";
    private static final String TOKEN = "token";
    private static final String COMPANY_ID = "companyId";
    private static final String APPID = "appid";

    /**
     * 返回信息
     */
    private Object data;
    /**
     * 请求参数
     */
    private Map<String, List<String>> parameters;
    /**
     * netty自定义传送数据
     */
    private String ext;
    /**
     * 设备型号
     */
    private String model;
    /**
     * 设备序列号
     */
    private String deviceNo;
    /**
     * 请求来源
     */
    private String from;
    /**
     * mac地址
     */
    private String mac;
    /**
     * ip
     */
    private String ip;

    /**
     * 系统ID
     */
    private String systemId;
    /**
     * 微服务编号
     */
    private String trxCode;
    /**
     * 流水号
     */
    private String flowNo;
    /**
     * 请求版本
     */
    private String version;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 员工ID
     */
    private String empId;
    /**
     * 令牌
     */
    private String token;
    /**
     * 公司id
     */
    private String companyId;

    private String os;

    private String screen;

    private String appId;


    /**
     * A null or empty key gives null at once. Example: parameters {"token": [""]} with data
     * {"token": 42} gives "42", because the empty first value falls through to data and
     * String.valueOf converts the number. Values after the first in the list are never read.
     */
    public String getParameter(String key) {
        if (TextUtils.isEmpty(key)) return null;
        List<String> parame = getListParameter(key);
        String value = null;
        if (parame != null && !parame.isEmpty()) value = parame.get(0);
        if (TextUtils.isEmpty(value)) {
            if (data != null && data instanceof Map) {
                Object obj = ((Map) data).get(key);
                // A null entry in data leaves value unchanged, so an empty first parameter comes
                // back as "" rather than null.
                if (obj != null) value = String.valueOf(obj);
            }
        }
        return value;
    }

    public List<String> getListParameter(String key) {
        // Returns null when parameters is null, empty or lacks the key. Otherwise it returns the
        // map's own list, so changes to that list affect later lookups.
        return parameters != null && !parameters.isEmpty() ? parameters.get(key) : null;
    }


    /**
     * If the lookup finds nothing, the field stays null and the lookup runs again on the next
     * call; setting null or "" re-enables the lookup.
     */
    public String getSystemId() {
        if (systemId == null || "".equals(systemId))
            this.systemId = getParameter(SYSTEM_ID);
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getTrxCode() {
        if (trxCode == null || "".equals(trxCode))
            this.trxCode = getParameter(TRX_CODE);
        return trxCode;
    }

    public void setTrxCode(String trxCode) {
        this.trxCode = trxCode;
    }

    public String getFlowNo() {
        if (flowNo == null || "".equals(flowNo))
            this.flowNo = getParameter(FLOW_NO);
        return flowNo;
    }

    public void setFlowNo(String flowNo) {
        this.flowNo = flowNo;
    }

    public String getVersion() {
        if (version == null || "".equals(version))
            this.version = getParameter(VERSION);
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUserId() {
        if (userId == null || "".equals(userId))
            this.userId = getParameter(USER_ID);
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmpId() {
        if (empId == null || "".equals(empId))
            this.empId = getParameter(EMP_ID);
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getCompanyId() {
        if (companyId == null || "".equals(companyId))
            this.companyId = getParameter(COMPANY_ID);
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getToken() {
        if (token == null || "".equals(token))
            this.token = getParameter(TOKEN);
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMac() {
        if (mac == null || "".equals(mac))
            this.mac = getParameter("mac");
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        if (ip == null || "".equals(ip))
            this.ip = getParameter("ip");
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Unlike the other device fields, this getter has no fallback: a deviceNo present only in
     * parameters or data is not returned.
     */
    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getExt() {
        if (ext == null || "".equals(ext))
            this.ext = getParameter("ext");
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getFrom() {
        if (from == null || "".equals(from))
            this.from = getParameter("from");
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getModel() {
        if (model == null || "".equals(model))
            this.model = getParameter("model");
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Replacing or changing the map does not refresh fields already filled by an earlier getter
     * call.
     */
    public Map<String, List<String>> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, List<String>> parameters) {
        this.parameters = parameters;
    }

    public Object getData() {
        return data;
    }

    /**
     * getParameter searches the value only when it is a Map; any other type is stored but ignored
     * by the lookups.
     */
    public void setData(Object data) {
        this.data = data;
    }

    public String getOs() {
        if (os == null || "".equals(os))
            this.os = getParameter("os");
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getScreen() {
        if (screen == null || "".equals(screen))
            this.screen = getParameter("screen");
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getAppId() {
        if (appId == null || "".equals(appId))
            this.appId = getParameter(APPID);
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
