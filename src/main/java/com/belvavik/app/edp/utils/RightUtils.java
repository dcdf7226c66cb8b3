/*
 * Holds permission codes as String constants and contains no logic. Each level of the hierarchy
 * adds two digits to its parent's code. For example, management "13" plus "01" gives company info
 * "1301", plus "01" gives account "130101", and plus "01" again gives "13010101". Because the
 * values are Strings, comparisons have to use equals, not ==.
 */
package com.belvavik.app.edp.utils;

public class RightUtils {
    /**
     * Two-digit top-level codes. All the RM_ management codes further down begin with
     * RIGHT_MANAGE's "13".
     */
    public static final String RIGHT_JOB = "10";//工作
    public static final String RIGHT_AUDIT = "12";//审核
    public static final String RIGHT_APPLICATION = "14";//应用
    public static final String RIGHT_MANAGE = "13";//管理

    /**
     * 获取 文档分类名称 常量
     */
    public static final String RD_CREATEFOLDER = "1104";//创建文件夹
    public static final String RD_CHECK = "1101";//查看
    public static final String RD_UPLOAD = "1103";//上传
    public static final String RD_SHARE = "1105";//分享
    public static final String RD_CIRCULATE = "1106";//传阅文档
    public static final String RD_AUTHORIZE = "1107";//授权
    public static final String RD_VIEWLOG = "1108";//查看日志
    public static final String RD_UPLOADATTACHMENT = "1109";//批量更新附件
    public static final String RD_USEAPPLY = "1110";//使用分类申请
    public static final String RD_FILING = "1111";//归档设置页面
    public static final String RD_SETASMAIN = "1112";//设置为主文档
    public static final String RD_DESTORY = "1113";//销毁
    public static final String RD_CHECKOUT = "1114";//检出
    public static final String RD_CONTROL = "1115";//管理后台分类权限栏的权限控制
    public static final String RD_HANDOVERADMIN = "1116";//管理员移交
    public static final String RD_CREATEPROFILE = "1117";
    public static final String RD_CREATETEMPLET = "1118";//以模板新建
    public static final String RD_COUNT = "1119";//容量统计
    public static final String RD_EXPORTLIST = "1120";//导出列表
    public static final String RD_SETACCESS = "1121";//设置访问限制
    public static final String RD_SETAPPROVAL = "1122";//设置审批流程
    public static final String RD_NUMBERSEQUENCE = "1123";//编号序列
    public static final String RD_RETENTIONPERIOD = "1124";//保留期限

    /**
     * 获取文档列表权限 常量
     */
    public static final String RDC_BROWSE = "110101";//浏览
    public static final String RDC_COLLECT = "110102";//收藏
    public static final String RDC_PREVIEW = "110103";//在线预览
    public static final String RDC_PRINT = "110104";//打印
    public static final String RDC_DOWNLOADPDF = "110105";//下载pdf
    public static final String RDC_DOWNLOADSOURCE = "110106";//下载源文件
    public static final String RDE_LABEL = "110204";//批量加标签

    /**
     * 获取操作文档列表权限常量
     */

    public static final String RDE_RENAME = "110201";//重命名
    public static final String RDE_MOVE = "110202";//移动
    public static final String RDE_COPY = "110203";//复制
    public static final String RDE_LOCK = "110208";//lock
    public static final String RDE_RELEASE = "110209";//解锁release
    public static final String RDE_REMARK = "110210";//修订
    public static final String RDE_CHECKIN = "110205";//签入
    public static final String RDE_DELETE = "110206";//删除
    public static final String RDE_ATTR = "110207";//属性


    /**
     * Only four digits despite its RDC_ prefix, so it is on the same level as the RD_ codes.
     */
    public static final String RDC_SECURITY = "1142";

    /**
     * 获取企业库管理权限常量
     * */
    public static final String RM_COMPANYINFO = "1301";
    public static final String RMC_COMPANY = "130102";
    /**
     * Account is 130101 and company is 130102; each check extends its own prefix.
     */
    public static final String RMC_ACCOUNT = "130101";
    public static final String RMC_ACCOUNT_CHECK = "13010101";//查看账户
    public static final String RMC_COMPANY_CHECK = "13010201";//查看企业信息
    public static final String RMC_COMPANY_MODIFY = "13010202";//修改企业信息
    /**
     * Its check and modify codes add "01" and "02" to "130103".
     */
    public static final String RMC_AUTHENTICATION = "130103";
    public static final String RMC_AUTHENTICATION_CHECK = "13010301";//查看绑定
    public static final String RMC_AUTHENTICATION_MODIFY = "13010302";//修改绑定
    public static final String RMC_CUSTOMENTERPRICE = "130104";//定制企业
    public static final String RMC_CUSTOMENTERPRICE_CHECK = "13010401";//查看定制企业
    public static final String RMC_CUSTOMENTERPRICE_MODIFY = "13010402";//定制企业
    public static final String RMC_STORAGESPACE = "130104";//存储空间
    public static final String RMC_STORAGESPACE_CHECK = "13010401";//查看存储空间
    public static final String RMC_STORAGESPACE_MODIFY = "13010402";//扩容存储空间
    public static final String RMC_MSGSETTING = "130104";//消息设置
    public static final String RMC_MSGSETTING_CHECK = "13010401";//查看消息设置内容
    public static final String RMC_MSGSETTING_MODIFY = "13010402";//修改消息设置

    //组织管理权限列表
    public static final String RM_ORGANIZATIONMANAGE = "1302";
    public static final String RMO_PERSONORGANIZATION = "130201";//人事组织
    public static final String RMO_POSITIONMANAGE = "130202";//组织职位管理
    public static final String RMO_ROLEMANAGE = "130203";//组织权限管理
    public static final String RMO_PARTNER = "130204";
    public static final String RMO_PERSONSECURITY = "130205";

    /**
     * Eight-digit codes under RMO_PERSONORGANIZATION "130201". They are declared in the order 01,
     * 03, 02.
     */
    public static final String RMOP_PERSONMANAGE = "13020101";//人员管理
    public static final String RMOP_GROUPMANAGE = "13020103";//组管理
    public static final String RMOP_ORGMANAGE = "13020102";//组织管理


    /**
     * These begin with RMO_POSITIONMANAGE's "130202" even though they share the RMOP_ name prefix
     * with the group above. The last two digits 01 to 04 give check, add, modify and delete.
     */
    public static final String RMOP_CHECK = "13020201";
    public static final String RMOP_ADD = "13020202";
    public static final String RMOP_MODIFY = "13020203";
    public static final String RMOP_DELETE = "13020204";

    /**
     * Sub-codes "13020301" to "13020307" under RMO_ROLEMANAGE "130203".
     */
    public static final String RMOR_CHECK = "13020301"; //角色
    public static final String RMOR_ADD = "13020302";
    public static final String RMOR_MODIFY = "13020303";
    public static final String RMOR_DELETE = "13020304";
    public static final String RMOR_ASSIGNROLE = "13020305";
    public static final String RMOR_ASSIGNPERSON = "13020306";
    public static final String RMOR_AUTHORIZE = "13020307";

    /**
     * Sub-codes "13020401" to "13020410" under RMO_PARTNER "130204". The suffix 10 still fits the
     * fixed width of two digits per level.
     */
    public static final String RMOPAR_CHECK = "13020401"; //合作伙伴
    public static final String RMOPAR_ADD = "13020402";
    public static final String RMOPAR_MODIFY = "13020403";
    public static final String RMOPAR_DELETE = "13020404";
    public static final String RMOPAR_CHECKCONTACT = "13020405";
    public static final String RMOPAR_ADDCONTACT = "13020406";
    public static final String RMOPAR_MODIFYCONTACT = "13020407";
    public static final String RMOPAR_DELETECONTACT = "13020408";
    public static final String RMOPAR_AUTHORIZE = "13020409";
    public static final String RMOPAR_CANCELAUTH = "13020410";


    /**
     * Ten-digit codes: RMOP_PERSONMANAGE "13020101" plus two digits, "01" to "11".
     */
    public static final String RMOPP_CHECK = "1302010101";  //人事规则
    public static final String RMOPP_ADD = "1302010102";
    public static final String RMOPP_MODIFY = "1302010103";
    public static final String RMOPP_DELETE = "1302010104";
    public static final String RMOPP_AUTHORIZE = "1302010105";  //人事
    public static final String RMOPP_ENABLE = "1302010106";  //人事规则
    public static final String RMOPP_AGREEJOINENTERPRISE = "1302010107";  //人事
    public static final String RMOPP_HANDOVERMANAGER = "1302010108";
    public static final String RMOPP_RESENDLINK = "1302010109";  //重新发送激活链接
    public static final String RMOPP_SMSACTIVATION = "1302010110";
    public static final String RMOPP_EMAILACTIVATION = "1302010111";

    /**
     * Ten-digit codes under RMOP_ORGMANAGE "13020102", using the same check, add, modify, delete
     * order (01 to 04).
     */
    public static final String RMOPO_CHECK = "1302010201";
    public static final String RMOPO_ADD = "1302010202";
    public static final String RMOPO_MODIFY = "1302010203";
    public static final String RMOPO_DELETE = "1302010204";

    /**
     * Ten-digit codes under RMOP_GROUPMANAGE "13020103", with suffixes 01 to 04.
     */
    public static final String RMOPG_CHECK = "1302010301";  //人事规则
    public static final String RMOPG_ADD = "1302010302";
    public static final String RMOPG_MODIFY = "1302010303";
    public static final String RMOPG_DELETE = "1302010304";

    /**
     * Eight-digit codes under RMO_PERSONSECURITY "130205", with suffixes 01 to 04.
     */
    public static final String RMOPS_CHECK = "13020501";  //组织人事
    public static final String RMOPS_ADD = "13020502";
    public static final String RMOPS_MODIFY = "13020503";
    public static final String RMOPS_DELETE = "13020504";

    //安全管理权限列表
    public static final String RM_SECURITYMANAGE = "1303";
    public static final String RMS_ACCESSLIMIT = "130301";
    public static final String RMS_SETWATERMARK = "130302";
    public static final String RMS_APPROVE = "130303";
    public static final String RMS_FILESECURITY = "130304";

    /**
     * "13030101" is RMS_ACCESSLIMIT "130301" plus "01".
     */
    public static final String RMSA_TIMELIMIT = "13030101";  //访问控制
    public static final String RMSA_CHECK = "13030301";
    public static final String RMSA_ADD = "13030302";
    public static final String RMSA_IPLIMIT = "13030101";

    /**
     * Sub-codes under RMS_SETWATERMARK "130302".
     */
    public static final String RMSS_CHECK = "13030201";  //水印设置
    public static final String RMSS_ADD = "13030202";

    /**
     * Ten-digit codes: "13030101" plus "01" to "04".
     */
    public static final String RMSAT_CHECK = "1303010101";  //时间限制
    public static final String RMSAT_ADD = "1303010102";
    public static final String RMSAT_MODIFY = "1303010103";
    public static final String RMSAT_DELETE = "1303010104";

    public static final String RMSAIP_CHECK = "1303010101";  //ip限制
    public static final String RMSAIP_ADD = "1303010102";
    public static final String RMSAIP_MODIFY = "1303010103";
    public static final String RMSAIP_DELETE = "1303010104";

    /**
     * Sub-codes "13030401" to "13030404" under RMS_FILESECURITY "130304".
     */
    public static final String RMSF_CHECK = "13030401";  //文档安全
    public static final String RMSF_ADD = "13030402";
    public static final String RMSF_MODIFY = "13030403";
    public static final String RMSF_DELETE = "13030404";
}
