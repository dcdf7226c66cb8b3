/*
 * Builds the server addresses the app calls for one server channel at a time and hands them out
 * through getters. The private constructor takes a channel name and picks its base hosts. For
 * "custom" they come from settings stored through SecuritySPUtils; for any other name they come
 * from that channel's entry in the inherited paramsMap. It then derives each endpoint by appending
 * a fixed path to one of those bases. getInstance lazily builds a release instance, while
 * setInstance records a channel and replaces the instance; genUrlByKey and getChannel read the
 * recorded channel. The file and share bases are static, so static helpers such as genUrlByDocId
 * and createShareUri use whatever the most recently built instance stored, and the remaining
 * helpers assemble query strings for preview, thumbnail and share links.
 */
package com.belvavik.app.edp.common;

import android.net.Uri;
import android.text.TextUtils;

import com.belvavik.app.common.utils.SecuritySPUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Inherits paramsMap, which the constructor reads as a two-level lookup: first by channel name,
 * then by a key such as "base_file_domain_key". Callers reach the addresses through
 * getInstance().getX(), because nearly all getters are instance methods.
 */
public class UrlConstants extends AbstractUrlParams {

    //正式服
    public static final String RELEASE_CHANNEL = "release";
    //测试服
    public static final String TEST_CHANNEL = "test";
    //开发服
    public static final String DEVELOP_CHANNEL = "develop";
    //开发环境
    public static final String LOCAL_CHANNEL = "local";

    /**
     * Used by getInstance when setInstance has not run, and as the starting value of usedChannel,
     * so both agree until setInstance is called.
     */
    public static final String DEFAULT_CHANNEL = RELEASE_CHANNEL;

    /**
     * Holds the current instance. It is null until getInstance or setInstance first runs, and
     * setInstance replaces it wholesale. Code that kept a reference from earlier still sees that
     * object's addresses.
     */
    private static UrlConstants urlInstance = null;

    /**
     * The channel name last passed to setInstance. genUrlByKey switches on it and getChannel
     * returns it. getInstance leaves it alone, which stays consistent because getInstance builds
     * with the same default value.
     */
    private static String usedChannel = DEFAULT_CHANNEL;

    /**
     * 获取UCenter域地址,用于获取头像，图片
     */
    public String getBASE_UCENTER_DOMAIN() {
        // Taken directly from the user-center base; in custom mode this is the "user" setting.
        // URL_UPLOAD2_FILE and both visitByApi addresses are built on it.
        return BASE_UCENTER_DOMAIN;
    }

    /**
     * 业务域名
     */
    public String getBASE_URL_BIZ() {
        // In custom mode this ends in "/icon_service?trxCode=", so each business path appended in
        // the constructor becomes the value of the trxCode query parameter. With api base A,
        // URL_GET_FILES is A/icon_service?trxCode=/mobileapp/getFileList.action.
        return BASE_URL_BIZ;
    }

    /**
     * 获取上传，显示文件域名
     *
     * @return
     */
    public static String getBASE_FILE_DOMAIN() {
        // Static because its field is static, so it can be called without an instance. It returns
        // what the last constructor run stored, and the field is null until an instance has been
        // built.
        return BASE_FILE_DOMAIN;
    }

    /**
     * 获取图片缩放的域名
     */
    public String getURL_GET_COMPRESSED_IMAGE_URL_BY_KEY() {
        // Derived from the web base plus "/scaleByApi" (the "proof" setting in custom mode). A web
        // base W gives W/scaleByApi.
        return URL_GET_COMPRESSED_IMAGE_URL_BY_KEY;
    }

    /**
     * The web base also starts the URL_WEB_FORM and URL_WORKFLOW templates, so changing it moves
     * those H5 pages as well.
     */
    public String getBASE_WEB_URL() {
        return BASE_WEB_URL;
    }

    /**
     * In custom mode the stored settings hold no message server, so host and port come from the
     * release entry of paramsMap whatever custom hosts are set.
     */
    public String getMESSAGE_HOST() {
        return MESSAGE_HOST;
    }

    /**
     * Kept as the String stored in paramsMap; callers that need a number must parse it themselves.
     */
    public String getMESSAGE_PORT() {
        return MESSAGE_PORT;
    }

    /**
     * Built on the local base, the operations gateway. In custom mode this is a fixed gateway
     * address; otherwise it is the channel's "base_operate_platform" value.
     */
    public String getURL_CHECK_NEW_VERSION() {
        return URL_CHECK_NEW_VERSION;
    }

    /**
     * Shares the operations gateway base with the upgrade check, exception upload and feedback
     * endpoints.
     */
    public String getURL_GET_ADVERT_LIST() {
        return URL_GET_ADVERT_LIST;
    }

    /**
     * 获取文件上传路径
     */
    public String getURL_UPLOAD_FILE() {
        // On the file domain; the import, copy and download paths below share it, so changing that
        // base moves all of them.
        return URL_UPLOAD_FILE;
    }

    /**
     * Unlike URL_UPLOAD_FILE, this address sits on the user-center domain and already ends with
     * "?". Callers append their parameters directly, with no separator of their own.
     */
    public String getURL_UPLOAD2_FILE() {
        return URL_UPLOAD2_FILE;
    }

    /**
     * 获取文件导入路径
     */
    public String getURL_UPLOAD_IMPORT_VERSION() {
        return URL_UPLOAD_IMPORT_VERSION;
    }

    /**
     * 获取文件复制上传路径
     */
    public String getURL_UPLOAD_COPY_VERSION() {
        return URL_UPLOAD_COPY_VERSION;
    }

    /**
     * 获取文件下载路径
     */
    public String getURL_DOWNLOAD_FILE() {
        // The download path is also the stem of the URL_ORIGIN_IMAGE template, so original-image
        // links follow any change to it.
        return URL_DOWNLOAD_FILE;
    }

    /**
     * 获取头像大小的拼接域名
     */
    public String getURL_ORIGIN_IMAGE() {
        // A String.format template with four %s slots filled in the order accessToken, docId,
        // name, version. format(t, "tk", "d1", "a.png", "2") gives
        // .../version/download?accessToken=tk&docId=d1&from=android&name=a.png&version=2. The
        // values are inserted without URL encoding.
        return URL_ORIGIN_IMAGE;
    }

    /**
     * 获取文件详情时，文件的缩略图路径
     */
    public String getURL_THUMBNAIL_IMAGE() {
        // A template with three %s slots in the order accessToken, docId, version. The width and
        // height are fixed at 100 and "from=android" sits between the slots.
        return URL_THUMBNAIL_IMAGE;
    }

    /**
     * 资料共享-点击-文件时判断文件是否可以下载的接口
     */
    public String getURL_CHECK_DOWNLOAD_FILE_EXISTS() {
        // Like most business endpoints, this is BASE_URL_BIZ plus "/mobileapp/" plus an action
        // name, so its final form depends on how that base ends.
        return URL_CHECK_DOWNLOAD_FILE_EXISTS;
    }

    /**
     * 启动检查的接口
     */
    public String getURL_CHECK_LOGIN() {
        // Besides the custom/non-custom split, this is the only field whose path depends on the
        // channel. Release uses the API base with its own "/?trxCode=" prefix. Other channels
        // append the bare action name to BASE_URL_BIZ with no slash, so a custom base ending in
        // "trxCode=" yields ...trxCode=validateLastLoginAppII.action.
        return URL_CHECK_LOGIN;
    }

    /**
     * 用户登录接口
     */
    public String getURL_LOGIN() {
        // Login, auth-code, mobile check, verify code, register, create-company and password reset
        // all hang off baseUcenterUrl. In custom mode that is the "user" setting plus
        // "/mobileapp".
        return URL_LOGIN;
    }

    /**
     * 用户一键登录接口
     */
    public String getURL_ONE_KEY_LOGIN() {
        return URL_ONE_KEY_LOGIN;
    }

    /**
     * 获取验证码接口
     */
    public String getURL_GET_AUTH_CODE() {
        return URL_GET_AUTH_CODE;
    }

    /**
     * 检查手机号码接口
     */
    public String getURL_CHECK_MOBILE() {
        return URL_CHECK_MOBILE;
    }

    /**
     * 获取手机验证码接口
     */
    public String getURL_GET_VERITY_CODE() {
        return URL_GET_VERITY_CODE;
    }

    /**
     * 注册用户接口
     */
    public String getURL_REGISTER_USER() {
        return URL_REGISTER_USER;
    }

    /**
     * 创建企业接口
     */
    public String getURL_CREATE_COMPANY() {
        return URL_CREATE_COMPANY;
    }

    /**
     * 检查验证码接口
     */
    public String getURL_CHECK_VERITY_CODE() {
        return URL_CHECK_VERITY_CODE;
    }

    /**
     * 修改密码接口
     */
    public String getURL_MODIFY_PSW() {
        // Distinct from URL_MODIFY_PASSWORD: this one is updatePwd.do on the user-center path,
        // while that one is modifyPassword.action on the business base.
        return URL_MODIFY_PSW;
    }

    /**
     * 获取图片时，使用的key转urlkey
     */
    public String getURL_GET_URL_BY_KEY() {
        // Both key-to-URL getters return the same address, BASE_UCENTER_DOMAIN plus "/visitByApi".
        // Switching a caller from one to the other changes nothing.
        return URL_GET_URL_BY_KEY;
    }

    /**
     * 获取图片时，获取原图的key转urlkey
     */
    public String getURL_GET_ORIGINAL_IMAGE_URL_BY_KEY() {
        return URL_GET_ORIGINAL_IMAGE_URL_BY_KEY;
    }

    /**
     * 获取当前用户所有的企业信息
     */
    public String getURL_GET_SIMPLE_COMPANY_LIST() {
        return URL_GET_SIMPLE_COMPANY_LIST;
    }

    /**
     * 同步Banner的接口
     */
    public String getURL_SYN_BANNER() {
        return URL_SYN_BANNER;
    }

    /**
     * 获取基础节点的接口
     */
    public String getURL_INIT_BASE_NODE() {
        return URL_INIT_BASE_NODE;
    }

    /**
     * 获取未读传阅列表的消息的接口
     */
    public String getURL_GET_UNREAD_PASS_READ() {
        return URL_GET_UNREAD_PASS_READ;
    }

    /**
     * 获取传阅信息的接口
     */
    public String getURL_GET_PASS_READ_INFO() {
        return URL_GET_PASS_READ_INFO;
    }

    /**
     * 传阅列表中改变传阅状态的接口
     */
    public String getURL_UPDATE_PASS_READ_STATUS() {
        return URL_UPDATE_PASS_READ_STATUS;
    }

    /**
     * 获取日程跟进列表的接口
     */
    public String getURL_GET_SHCEDULE_LIST() {
        return URL_GET_SHCEDULE_LIST;
    }

    /**
     * 根据文件夹Id获取文件的接口
     */
    public String getURL_GET_FILES() {
        // The file list and folder list calls differ only in action name; both take the business
        // base.
        return URL_GET_FILES;
    }

    /**
     * 根据文件夹Id获取文件夹信息的接口
     */
    public String getURL_GET_FOLDERS() {
        return URL_GET_FOLDERS;
    }

    /**
     * 我的分享列表的接口
     */
    public String getURL_GET_MY_SHARE_LIST() {
        return URL_GET_MY_SHARE_LIST;
    }

    /**
     * 获取其他人给我的分享的列表
     */
    public String getURL_GET_OTHERS_SHARE_LIST() {
        return URL_GET_OTHERS_SHARE_LIST;
    }

    /**
     * 获取分享列表用来获取所有的资料和文件夹的接口
     */
    public String getURL_GET_SHARE_LIST() {
        return URL_GET_SHARE_LIST;
    }

    /**
     * 记录分享时候的相关记录的接口
     */
    public String getURL_START_SHARE() {
        return URL_START_SHARE;
    }

    /**
     * 记录分享给同事的相关信息的接口
     */
    public String getURL_START_SHARE_TO_WORKMATE() {
        return URL_START_SHARE_TO_WORKMATE;
    }

    /**
     * 获取分享详情的信息的接口
     */
    public String getURL_GET_SHARE_DETAIL_INFO() {
        return URL_GET_SHARE_DETAIL_INFO;
    }

    /**
     * 文件夹移交给其他用户的接口
     */
    public String getURL_HANDOVER_MANAGER() {
        return URL_HANDOVER_MANAGER;
    }

    /**
     * 取消某一个分享的资料的接口
     */
    public String getURL_CANCEL_SHARE() {
        return URL_CANCEL_SHARE;
    }

    /**
     * 获取所有的传阅列表的接口
     */
    public String getURL_GET_ALL_PASS_READ_LIST() {
        return URL_GET_ALL_PASS_READ_LIST;
    }

    /**
     * 创建新的文件夹的接口
     */
    public String getURL_CREATE_NEW_FOLDER() {
        // Returns the same address as getURL_ADD_FOLDER, addFolder.action on the business base, so
        // either getter reaches that endpoint.
        return URL_CREATE_NEW_FOLDER;
    }

    /**
     * 获取收藏夹列表的接口
     */
    public String getURL_GET_FAVORITE_LIST() {
        return URL_GET_FAVORITE_LIST;
    }

    /**
     * 获取回收站列表
     */
    public String getURL_GET_RECYCLE_BIN_LIST() {
        return URL_GET_RECYCLE_BIN_LIST;
    }

    /***
     * 删除回收站内容
     */
    public String getURL_DELETE_RECYCLE_BIN_DOCUMENT() {
        return URL_DELETE_RECYCLE_BIN_DOCUMENT;
    }

    /***
     * 检查父节点是否存在
     */
    public String getURL_CHECK_PARENT_FOLDER_IF_EXIST() {
        return URL_CHECK_PARENT_FOLDER_IF_EXIST;
    }

    /***
     * 直接还原回收站内容
     */
    public String getURL_DIRECT_RESTORE_DOCUMENT() {
        return URL_DIRECT_RESTORE_DOCUMENT;
    }

    /***
     * 挂载还原回收站内容
     */
    public String getURL_MOUNT_RESTORE_DOCUMENT() {
        // Restores through selectFolderRestore.action, while getURL_DIRECT_RESTORE_DOCUMENT uses
        // restore.action. Both sit on the business base alongside the parent-folder check.
        return URL_MOUNT_RESTORE_DOCUMENT;
    }

    /***
     * 添加传阅
     */
    public String getURL_ADD_PASSREAD() {
        return URL_ADD_PASSREAD;
    }

    /***
     * 添加传阅资料
     */
    public String getURL_ADD_PASSREAD_DOC() {
        return URL_ADD_PASSREAD_DOC;
    }

    /***
     * 添加传阅回复
     */
    public String getURL_ADD_PASSREAD_REPLY() {
        return URL_ADD_PASSREAD_REPLY;
    }


    /***
     * 删除传阅
     */
    public String getURL_DELETE_PASSREAD() {
        return URL_DELETE_PASSREAD;
    }

    /***
     * 删除传阅资料
     */
    public String getURL_DELETE_PASSREAD_DOC() {
        return URL_DELETE_PASSREAD_DOC;
    }

    /***
     * 删除传阅人员
     */
    public String getURL_DELETE_PASSREAD_USER() {
        return URL_DELETE_PASSREAD_USER;
    }

    /***
     * 添加传阅人员
     */
    public String getURL_ADD_PASSREAD_USER() {
        return URL_ADD_PASSREAD_USER;
    }

    /***
     * 获取文件的日志
     */
    public String getURL_GET_FILE_LOG() {
        return URL_GET_FILE_LOG;
    }

    /***
     * 获取负责人
     */
    public String getURL_GET_NODE_MANAGER() {
        return URL_GET_NODE_MANAGER;
    }

    /***
     * 获取文件的权限列表
     */
    public String getURL_GET_NODE_RIGHT_LIST() {
        return URL_GET_NODE_RIGHT_LIST;
    }

    /***
     * 获取文件的权限
     */
    public String getURL_GET_RIGHTS_BY_ID() {
        return URL_GET_RIGHTS_BY_ID;
    }

    /***
     * 删除文件的权限
     */
    public String getURL_DELETE_NODE_RIGHTS() {
        return URL_DELETE_NODE_RIGHTS;
    }

    /***
     * 编辑或新增权限
     */
    public String getURL_SAVE_OR_UPDATE_NODE_RIGHTS() {
        return URL_SAVE_OR_UPDATE_NODE_RIGHTS;
    }

    /***
     * 重命名
     */
    public String getURL_RENAME_BASE_NODE() {
        return URL_RENAME_BASE_NODE;
    }

    /***
     * 删除节点
     */
    public String getURL_DELETE_BASE_NODE() {
        return URL_DELETE_BASE_NODE;
    }

    /***
     * 收藏或取消收藏
     */
    public String getURL_COLLECT_OR_NOT() {
        return URL_COLLECT_OR_NOT;
    }

    /**
     * 锁定或解除锁定
     */
    public String getURL_LOCK_OR_NOT() {
        return URL_LOCK_OR_NOT;
    }

    /***
     * 获取节点备注
     */
    public String getURL_GET_NODE_REMARK_BY_NODE_ID() {
        return URL_GET_NODE_REMARK_BY_NODE_ID;
    }

    /***
     * 备注节点
     */
    public String getURL_REMARK_NODE() {
        return URL_REMARK_NODE;
    }

    /***
     * 新增文件夹
     */
    public String getURL_ADD_FOLDER() {
        return URL_ADD_FOLDER;
    }

    /***
     * 移动文件
     */
    public String getURL_MOVE_BASE_NODE() {
        return URL_MOVE_BASE_NODE;
    }

    /***
     * 复制文件
     */
    public String getURL_COPY_BASE_NODE() {
        return URL_COPY_BASE_NODE;
    }

    /***
     * 搜索文件
     */
    public String getURL_GET_DOC_SEARCH() {
        return URL_GET_DOC_SEARCH;
    }

    /**
     * 获取员工列表的接口
     */
    public String getURL_GET_EMPLOYEE_LIST() {
        return URL_GET_EMPLOYEE_LIST;
    }

    /**
     * 获取个人信息的接口
     *
     * @return
     */
    public String getURL_GET_MY_USERINFO() {
        // Profile, password, company info, phone binding, avatar and icon calls all use the
        // business base, except the account rename below.
        return URL_GET_MY_USERINFO;
    }

    /**
     * 修改密码的接口
     *
     * @return
     */
    public String getURL_MODIFY_PASSWORD() {
        return URL_MODIFY_PASSWORD;
    }

    /**
     * 获取公司信息的接口
     */
    public String getURL_GET_MY_COMPANY_INFO() {
        return URL_GET_MY_COMPANY_INFO;
    }

    /**
     * 绑定手机号的接口
     */
    public String getURL_BIND_PHONE_NUM() {
        return URL_BIND_PHONE_NUM;
    }

    /**
     * 修改头像的接口
     */
    public String getURL_MODIFY_AVATAR() {
        return URL_MODIFY_AVATAR;
    }

    /**
     * 保存总经理权限设置的接口
     */
    public String getURL_SAVE_ICON() {
        return URL_SAVE_ICON;
    }

    /**
     * 修改账户名称的接口
     */
    public String getURL_MODIFY_ACCOUNT() {
        // Sits on baseUcenterUrl rather than the business base, as URL_APP_GET_INDUSTRY does.
        return URL_MODIFY_ACCOUNT;
    }

    /**
     * 用部门Id 获取员工的接口
     */
    public String getURL_GET_EMP_BY_DEPT_ID() {
        return URL_GET_EMP_BY_DEPT_ID;
    }

    /**
     * 用群Id ，获取群成员的接口
     */
    public String getURL_GET_EMP_BY_GROUP_ID() {
        return URL_GET_EMP_BY_GROUP_ID;
    }

    /**
     * 用于直接上传本地文件到EDP的接口
     */
    public String getURL_UPLOAD_AND_ADD_TO_EDP() {
        return URL_UPLOAD_AND_ADD_TO_EDP;
    }

    /**
     * 获取下载路径的文件路径
     */
    public String getURL_GET_DOWNLOAD_PATH() {
        return URL_GET_DOWNLOAD_PATH;
    }

    /**
     * App 获取实体类型
     */
    public String getURL_APP_GET_INDUSTRY() {
        return URL_APP_GET_INDUSTRY;
    }

    /**
     * 上传异常
     */
    public String getURL_UPLOAD_EXCEPTION() {
        // Built on the operations gateway base, so it goes to a different host from the business
        // endpoints even in custom mode.
        return URL_UPLOAD_EXCEPTION;
    }

    /**
     * 判断文件是否可以预览
     *
     * @return
     */
    public String getURL_CHECK_PREVIEW_FILE() {
        return URL_CHECK_PREVIEW_FILE;
    }

    /**
     * 预览URL
     *
     * @return
     */
    public String getURL_GET_PREVIEW_URL() {
        // Points at previewFile.action on the business base. The file-domain preview address that
        // getPreviewUrl extends is URL_PREVIEW_FILE.
        return URL_GET_PREVIEW_URL;
    }

    /**
     * 获取文件夹信息URL
     *
     * @return
     */
    public String getURL_GET_FOLDER_INFO_URL() {
        return URL_GET_FOLDER_INFO_URL;
    }

    /**
     * 预览转换前调用
     *
     * @return
     */
    public String getURL_DO_BEFORE_FILE_CONVERTER() {
        return URL_DO_BEFORE_FILE_CONVERTER;
    }

    /**
     * 获取搜索文件树
     */
    public String getURL_GET_SEARCH_FOLDER() {
        return URL_GET_SEARCH_FOLDER;
    }

    /**
     * The approval search, start, detail, agree, disagree and back-apply addresses all use
     * "/mobileapp/" on the business base.
     */
    public String getURL_SEARCH_APPROVAL_LIST() {
        return URL_SEARCH_APPROVAL_LIST;
    }

    /**
     * 获取获取员工的审批待处理，拒绝和传阅的项数
     */
    public String getURL_GET_APPROVAL_UN_READED_COUNT() {
        return URL_GET_APPROVAL_UN_READED_COUNT;
    }

    /**
     * 发起审批
     */
    public String getURL_START_APPROVAL() {
        return URL_START_APPROVAL;
    }

    /***
     * 获取审批表单详情
     */
    public String getURL_GET_APPLICATION_FORM_DETAIL_BY_ID() {
        return URL_GET_APPLICATION_FORM_DETAIL_BY_ID;
    }

    /**
     * 保存草稿
     */
    public String getURL_SAVE_DRAFT_APPLICATION_FORM() {
        return URL_SAVE_DRAFT_APPLICATION_FORM;
    }

    /**
     * 提交下一步
     */
    public String getURL_SUBMIT_APPLICATION_FORM() {
        return URL_SUBMIT_APPLICATION_FORM;
    }

    /**
     * 作废
     */
    public String getURL_CANCEL_APPLICATION_FORM() {
        return URL_CANCEL_APPLICATION_FORM;
    }

    /**
     * 同意
     */
    public String getURL_APPLICATION_FORM_AGREE() {
        return URL_APPLICATION_FORM_AGREE;
    }

    /**
     * 拒绝
     */
    public String getURL_APPLICATION_FORM_DISAGREE() {
        return URL_APPLICATION_FORM_DISAGREE;
    }

    /**
     * 退回申请
     */
    public String getURL_APPLICATION_FORM_BACK_APPLY() {
        return URL_APPLICATION_FORM_BACK_APPLY;
    }

    /**
     * 获取流程的过程中填写的意见
     */
    public String getURL_GET_APPLICATION_FORM_OPINION() {
        return URL_GET_APPLICATION_FORM_OPINION;
    }

    /**
     * 验证审批密码是否可用
     */
    public String getURL_GET_VALIDATE_APPROVAL_PASSWORD() {
        return URL_GET_VALIDATE_APPROVAL_PASSWORD;
    }

    /**
     * 批量审批
     */
    public String getURL_BATCH_APPROVAL() {
        return URL_BATCH_APPROVAL;
    }

    /**
     * 工作流webView上的关联表单的地址
     */
    public String getURL_WORKFLOW() {
        // A template with six positional slots, in the order applicationFormId, versionId, status,
        // empId, companyId, appLangName. The third slot is %3$d, so String.format needs an integer
        // status there and throws IllegalFormatConversionException if given a String.
        return URL_WORKFLOW;
    }

    /**
     * 启动H5界面的地址
     */
    public String getURL_WEB_FORM() {
        // A template with six positional %n$s slots, in the order applicationFormId, companyId,
        // employeeId, appLangName, token, appVersion. The values, including the token, go in
        // without URL encoding.
        return URL_WEB_FORM;
    }

    /**
     * 获取已经关联流程的地址
     */
    public String getURL_GET_LINKED_APPLICATION_FORM() {
        return URL_GET_LINKED_APPLICATION_FORM;
    }

    /**
     * 关联流程的地址
     */
    public String getURL_LINK_APPLICATION_FORM() {
        return URL_LINK_APPLICATION_FORM;
    }

    /**
     * 删除流程的地址
     */
    public String getURL_DEL_LINKED_APPLICATION_FORM() {
        return URL_DEL_LINKED_APPLICATION_FORM;
    }

    /**
     * 获取可以关联的表单
     */
    public String getURL_GET_CAN_LINKED_FORM() {
        return URL_GET_CAN_LINKED_FORM;
    }

    /**
     * 获取部门信息的接口
     */
    public String getURL_GET_EMPLOYEE_BELONG_ORG() {
        return URL_GET_EMPLOYEE_BELONG_ORG;
    }

    /**
     * 修改审批密码的接口地址
     */
    public String getURL_MODIFY_APPROVAL_PASSWORD() {
        return URL_MODIFY_APPROVAL_PASSWORD;
    }

    /**
     * 获取工作台项数
     *
     * @return
     */
    public String getURL_GET_JOB_COUNT() {
        return URL_GET_JOB_COUNT;
    }

    /**
     * 扫描PC端登录二维码效验
     *
     * @return
     */
    public String getURL_SCAN_LOGIN() {
        return URL_SCAN_LOGIN;
    }

    /**
     * 文件安全性设置
     *
     * @return
     */
    public String getURL_SAVE_SECURITY_SETTING() {
        // This address leaves out the "/mobileapp" segment: it is BASE_URL_BIZ plus
        // "/updateNodeSecurity.action". The enterprise switch, preview check, functional-module
        // and customer-service addresses do the same.
        return URL_SAVE_SECURITY_SETTING;
    }

    /**
     * 切换企业
     *
     * @return
     */
    public String getURL_CHANGE_ENTERPRISE() {
        return URL_CHANGE_ENTERPRISE;
    }

    /**
     * 查看文件是否可预览
     *
     * @return
     */
    public String getURL_JUDGE_PREVIEW() {
        return URL_JUDGE_PREVIEW;
    }

    /**
     * 预览地址
     *
     * @return
     */
    public String getURL_GET_PREVIEW_FILE_URL() {
        // Served from the file domain, not the business base, together with URL_PREVIEW_FILE.
        return URL_GET_PREVIEW_FILE_URL;
    }

    /**
     * 更新预览文件配置信息
     *
     * @return
     */
    public String getURL_PREVIEW_FILE() {
        // getPreviewUrl uses this as the stem and appends its query string with "?vid=", so the
        // stored value must carry no query of its own.
        return URL_PREVIEW_FILE;
    }

    /**
     * 判断用户是否有访问某功能的权限
     *
     * @return
     */
    public String getURL_JUDGE_FUNCTIONAL_MODULE() {
        return URL_JUDGE_FUNCTIONAL_MODULE;
    }

    /**
     * 判断当前登录用户是否为文件管理员
     *
     * @return
     */
    public String getURL_JUDGE_FILE_MANAGER() {
        return URL_JUDGE_FILE_MANAGER;
    }

    /***
     * 判断用户点击下载是否有下载权限
     * @return
     */
    public String getURL_DOWNLOAD_CHECK() {
        return URL_DOWNLOAD_CHECK;
    }

    /**
     * 获取工单列表
     *
     * @return
     */
    public String getURL_GET_FEEDBACK_LIST() {
        // The feedback list, upload app id/key and feedback submission go to the operations
        // gateway base. The token, upload and delete calls next to them go to the file domain.
        return URL_GET_FEEDBACK_LIST;
    }

    /**
     * 获取浏览上传token
     *
     * @return
     */
    public String getURL_GET_TOKEN() {
        // Part of the file domain's "/cloud/" group, together with URL_EDP_UPLOAD_FILE and
        // URL_EDP_DELETE_FILE.
        return URL_GET_TOKEN;
    }

    /**
     * 上传文件
     *
     * @return
     */
    public String getURL_EDP_UPLOAD_FILE() {
        return URL_EDP_UPLOAD_FILE;
    }

    /**
     * 删除文件
     *
     * @return
     */
    public String getURL_EDP_DELETE_FILE() {
        return URL_EDP_DELETE_FILE;
    }

    /**
     * 获取上传文件需要的iD和key
     *
     * @return
     */
    public String getURL_GET_APPID_APPKEY() {
        return URL_GET_APPID_APPKEY;
    }

    /**
     * 提交反馈
     */
    public String getURL_SUBMIT_FEEDBACK() {
        return URL_SUBMIT_FEEDBACK;
    }

    /**
     * 联系客服
     */
    public String getURL_CUSTORMER_SERVICE() {
        return URL_CUSTORMER_SERVICE;
    }

    /**
     * 最近浏览
     *
     * @return
     */
    public String getURL_RECENT_VIEW() {
        return URL_RECENT_VIEW;
    }

    /**
     * 权限
     *
     * @return
     */
    public String getURL_NODE_RIGHTS() {
        return URL_NODE_RIGHTS;
    }

    /**
     * The instance fields below hold finished addresses. Being private, they are written only by
     * the constructor and read by the getters.
     */
    private String URL_GET_COMPRESSED_IMAGE_URL_BY_KEY;
    /**
     * Static, unlike its instance neighbours, so genUrlByDocId and getBASE_FILE_DOMAIN can read it
     * without an instance. Each constructor run overwrites it, so it follows the newest instance's
     * channel.
     */
    private static String BASE_FILE_DOMAIN;
    private String BASE_WEB_URL;
    private String BASE_URL_BIZ;
    /**
     * Static so that createShareUri can read it; no getter exposes it. In custom mode it is the
     * "proof" setting plus "/share/".
     */
    private static String BASE_SHARE_URL;
    private String BASE_UCENTER_DOMAIN;
    /**
     * Host and port for the message connection. They come from paramsMap in every channel: from
     * the release entry when the channel is custom.
     */
    private String MESSAGE_HOST;
    private String MESSAGE_PORT;

    private String URL_CHECK_NEW_VERSION;
    /**
     * 获取广告数据
     */
    private String URL_GET_ADVERT_LIST;
    private String URL_UPLOAD_FILE;
    private String URL_UPLOAD2_FILE;
    /**
     * 导入文件
     */
    private String URL_UPLOAD_IMPORT_VERSION;
    /**
     * 复制链接文件
     */
    private String URL_UPLOAD_COPY_VERSION;
    private String URL_DOWNLOAD_FILE;
    private String URL_ORIGIN_IMAGE;
    private String URL_THUMBNAIL_IMAGE;

    private String URL_CHECK_DOWNLOAD_FILE_EXISTS;

    private String URL_CHECK_LOGIN;
    private String URL_LOGIN;
    private String URL_ONE_KEY_LOGIN;
    private String URL_GET_AUTH_CODE;
    private String URL_CHECK_MOBILE;
    private String URL_GET_VERITY_CODE;
    private String URL_REGISTER_USER;
    private String URL_CREATE_COMPANY;
    private String URL_CHECK_VERITY_CODE;
    private String URL_MODIFY_PSW;
    private String URL_GET_URL_BY_KEY;
    private String URL_GET_ORIGINAL_IMAGE_URL_BY_KEY;
    private String URL_SCAN_LOGIN;

    private String URL_GET_SIMPLE_COMPANY_LIST;
    private String URL_SYN_BANNER;
    private String URL_INIT_BASE_NODE;
    private String URL_GET_UNREAD_PASS_READ;
    private String URL_GET_PASS_READ_INFO;
    private String URL_UPDATE_PASS_READ_STATUS;
    private String URL_GET_SHCEDULE_LIST;
    private String URL_GET_FILES;
    private String URL_GET_FOLDERS;

    private String URL_GET_MY_SHARE_LIST;
    private String URL_GET_OTHERS_SHARE_LIST;
    private String URL_GET_SHARE_LIST;
    private String URL_START_SHARE;
    private String URL_START_SHARE_TO_WORKMATE;
    private String URL_GET_SHARE_DETAIL_INFO;


    private String URL_HANDOVER_MANAGER;
    private String URL_CANCEL_SHARE;

    private String URL_GET_ALL_PASS_READ_LIST;
    private String URL_CREATE_NEW_FOLDER;
    /**
     * 获取收藏夹列表
     */
    private String URL_GET_FAVORITE_LIST;

    /**
     * 回收站
     */
    private String URL_GET_RECYCLE_BIN_LIST;
    /***
     * 删除回收站内容
     */
    private String URL_DELETE_RECYCLE_BIN_DOCUMENT;
    /***
     * 检查父节点是否存在
     */
    private String URL_CHECK_PARENT_FOLDER_IF_EXIST;
    /***
     * 直接还原回收站内容
     */
    private String URL_DIRECT_RESTORE_DOCUMENT;
    /***
     * 挂载还原回收站内容
     */
    private String URL_MOUNT_RESTORE_DOCUMENT;


    /**
     * 添加传阅
     */
    private String URL_ADD_PASSREAD;
    /**
     * 添加传阅资料
     */
    private String URL_ADD_PASSREAD_DOC;
    /***
     * 添加传阅回复
     */
    private String URL_ADD_PASSREAD_REPLY;

    /***
     * 删除传阅
     */
    private String URL_DELETE_PASSREAD;

    /***
     * 删除传阅资料
     */
    private String URL_DELETE_PASSREAD_DOC;

    /***
     * 删除传阅人员
     */
    private String URL_DELETE_PASSREAD_USER;

    /***
     * 添加传阅人员
     */
    private String URL_ADD_PASSREAD_USER;


    /**
     * 获取文件的日志
     */
    private String URL_GET_FILE_LOG;
    /**
     * 获取文件负责人
     */
    private String URL_GET_NODE_MANAGER;

    /**
     * 获取文件的权限列表
     */
    private String URL_GET_NODE_RIGHT_LIST;


    /**
     * 获取文件的权限
     */
    private String URL_GET_RIGHTS_BY_ID;


    /**
     * 删除文件的权限
     */
    private String URL_DELETE_NODE_RIGHTS;

    /**
     * 编辑或新增权限
     */
    private String URL_SAVE_OR_UPDATE_NODE_RIGHTS;


    /**
     * 重命名
     */
    private String URL_RENAME_BASE_NODE;

    /**
     * 删除文件
     */
    private String URL_DELETE_BASE_NODE;

    /**
     * 收藏或取消收藏
     */
    private String URL_COLLECT_OR_NOT;

    /**
     * 锁定或解除锁定
     */
    private String URL_LOCK_OR_NOT;


    /**
     * 获取节点备注
     */
    private String URL_GET_NODE_REMARK_BY_NODE_ID;


    /**
     * 节点备注
     */
    private String URL_REMARK_NODE;


    /**
     * 新增文件夹
     */
    private String URL_ADD_FOLDER;

    /**
     * 移动文件
     */
    private String URL_MOVE_BASE_NODE;

    /**
     * 复制文件
     */
    private String URL_COPY_BASE_NODE;

    /**
     * 搜索接口
     */
    private String URL_GET_DOC_SEARCH;

    private String URL_GET_EMPLOYEE_LIST;
    /**
     * 获取个人信息的接口
     */
    private String URL_GET_MY_USERINFO;

    /**
     * 修改密码
     */
    private String URL_MODIFY_PASSWORD;

    /**
     * 获取公司信息
     */
    private String URL_GET_MY_COMPANY_INFO;

    /**
     * 绑定手机号码
     */
    private String URL_BIND_PHONE_NUM;

    /**
     * 修改头像
     */
    private String URL_MODIFY_AVATAR;

    /**
     * 保存总经理权限设置的接口
     */
    private String URL_SAVE_ICON;

    /**
     * 修改账户名称的接口
     */
    private String URL_MODIFY_ACCOUNT;

    /**
     * 用部门Id 获取员工的接口
     */
    private String URL_GET_EMP_BY_DEPT_ID;

    /**
     * 用群Id ，获取群成员的接口
     */
    private String URL_GET_EMP_BY_GROUP_ID;

    /**
     * 用于直接上传本地文件到EDP的接口
     */
    private String URL_UPLOAD_AND_ADD_TO_EDP;

    /**
     * 获取下载路径的文件路径
     */
    private String URL_GET_DOWNLOAD_PATH;

    /**
     * App 获取实体类型
     */
    private String URL_APP_GET_INDUSTRY;

    /**
     * 上传异常
     */
    private String URL_UPLOAD_EXCEPTION;

    private String URL_CHECK_PREVIEW_FILE;

    private String URL_GET_PREVIEW_URL;

    private String URL_GET_FOLDER_INFO_URL;

    /**
     * 预览转换前调用
     */
    private String URL_DO_BEFORE_FILE_CONVERTER;

    /**
     * 获取搜索文件树
     */
    private String URL_GET_SEARCH_FOLDER;
    private String URL_START_APPROVAL;
    private String URL_SEARCH_APPROVAL_LIST;
    private String URL_GET_APPLICATION_FORM_DETAIL_BY_ID;
    private String URL_APPLICATION_FORM_AGREE;
    private String URL_APPLICATION_FORM_DISAGREE;
    private String URL_APPLICATION_FORM_BACK_APPLY;
    private String URL_GET_EMPLOYEE_BELONG_ORG;

    /**
     * 获取员工的审批待处理，拒绝和传阅的项数
     */
    private String URL_GET_APPROVAL_UN_READED_COUNT;

    /**
     * 保存草稿
     */
    private String URL_SAVE_DRAFT_APPLICATION_FORM;
    /**
     * 提交下一步
     */
    private String URL_SUBMIT_APPLICATION_FORM;

    /**
     * 作废
     */
    private String URL_CANCEL_APPLICATION_FORM;

    /**
     * 获取流程的过程中填写的意见
     */
    private String URL_GET_APPLICATION_FORM_OPINION;

    /**
     * 获取已经关联流程的地址
     */
    private String URL_GET_LINKED_APPLICATION_FORM;

    /**
     * 获取可以关联的表单
     */
    private String URL_GET_CAN_LINKED_FORM;

    /**
     * 关联流程的地址
     */
    private String URL_LINK_APPLICATION_FORM;

    /**
     * 删除流程的地址
     */
    private String URL_DEL_LINKED_APPLICATION_FORM;

    /**
     * 修改审批密码的接口地址
     */
    private String URL_MODIFY_APPROVAL_PASSWORD;

    /**
     * 批量审批
     */
    private String URL_BATCH_APPROVAL;

    /**
     * 验证审批密码是否可用
     */
    private String URL_GET_VALIDATE_APPROVAL_PASSWORD;

    /**
     * 获取工作台项数
     */
    private String URL_GET_JOB_COUNT;

    /**
     * 文件安全性设置
     */
    private String URL_SAVE_SECURITY_SETTING;

    /**
     * 切换企业
     */
    private String URL_CHANGE_ENTERPRISE;

    /**
     * 查看文件是否可预览
     */
    private String URL_JUDGE_PREVIEW;

    /**
     * 获取文档、图片转换后的预览地址（HTML形式）
     */
    private String URL_GET_PREVIEW_FILE_URL;

    /**
     * 更新预览配置文件信息（阅读时长等）
     */
    private String URL_PREVIEW_FILE;

    /**
     * 判断当前登录用户是否为文件管理员
     */
    private String URL_JUDGE_FILE_MANAGER;

    /**
     * 判断用户是否有访问某功能的权限
     */
    private String URL_JUDGE_FUNCTIONAL_MODULE;

    private String URL_DOWNLOAD_CHECK;

    /**
     * 工单处理列表
     */
    private String URL_GET_FEEDBACK_LIST;

    /**
     * 我要反馈相关接口
     */
    /**
     * 获取token接口
     */
    private String URL_GET_TOKEN;

    /**
     * 上传文件
     */
    private String URL_EDP_UPLOAD_FILE;

    /**
     * 删除文件
     */
    private String URL_EDP_DELETE_FILE;

    /**
     * 获取上传文件需要的appId和appKey
     */
    private String URL_GET_APPID_APPKEY;

    /**
     * 提交反馈接口
     */
    private String URL_SUBMIT_FEEDBACK;

    /**
     * 联系客服
     */
    private String URL_CUSTORMER_SERVICE;
    /**
     * 获取最近浏览列表
     */
    private String URL_RECENT_VIEW;

    /**
     * 获取权限接口
     */
    private String URL_NODE_RIGHTS;

    /**
     * 工作流webView上的关联表单的地址
     */
    private String URL_WEB_FORM;
    private String URL_WORKFLOW;

    /**
     * Builds the instance lazily with DEFAULT_CHANNEL on the first call if setInstance has not
     * run. Later calls return that same object until setInstance replaces it.
     */
    public static UrlConstants getInstance() {
        if (urlInstance == null) {
            urlInstance = new UrlConstants(DEFAULT_CHANNEL);
        }
        return urlInstance;
    }

    /**
     * usedChannel is assigned first, then a fresh instance replaces the old one. Earlier
     * references keep their own instance addresses, but the static file and share bases switch to
     * the new channel at once.
     */
    public static void setInstance(String channel) {
        usedChannel = channel;
        urlInstance = new UrlConstants(channel);
    }

    /**
     * Returns the channel recorded by setInstance, or DEFAULT_CHANNEL if setInstance has never
     * been called.
     */
    public static String getChannel() {
        return usedChannel;
    }

    /**
     * The channel must be non-null, because equals is called on it. "custom" reads its bases from
     * stored settings; any other name is looked up as a paramsMap entry.
     */
    private UrlConstants(String channel) {

        // Local bases used only while building: baseApi is the API domain, baseUcenterUrl the
        // user-center app path and base the operations gateway. None of them is stored.
        String baseApi;
        String baseUcenterUrl;
        String base;

        // 自定义服务地址从本地配置中读取
        if (channel.equals("custom")) {
            // Custom settings are read under four keys: "file", "proof", "api" and "user". "proof"
            // serves as web, scaling and share base, "api" as both business stem and baseApi, and
            // "user" as both user-center domain and app-path stem.
            BASE_FILE_DOMAIN = SecuritySPUtils.getString(TApplication.getApplication(), "file");
            URL_GET_COMPRESSED_IMAGE_URL_BY_KEY = SecuritySPUtils.getString(TApplication.getApplication(),
                    "proof") + "/scaleByApi";
            BASE_WEB_URL = SecuritySPUtils.getString(TApplication.getApplication(), "proof");
            BASE_SHARE_URL = SecuritySPUtils.getString(TApplication.getApplication(), "proof") + "/share/";
            // Appending "/icon_service?trxCode=" makes the business base end inside a query
            // string. Each later BASE_URL_BIZ path then becomes the trxCode value rather than a
            // path segment.
            BASE_URL_BIZ = SecuritySPUtils.getString(TApplication.getApplication(), "api")
                    + "/icon_service?trxCode=";
            baseApi = SecuritySPUtils.getString(TApplication.getApplication(), "api");
            BASE_UCENTER_DOMAIN = SecuritySPUtils.getString(TApplication.getApplication(), "user");
            baseUcenterUrl = SecuritySPUtils.getString(TApplication.getApplication(), "user") + "/mobileapp";
            // The custom settings hold no message server, so the release entry supplies host and
            // port.
            MESSAGE_HOST = paramsMap.get(RELEASE_CHANNEL).get("OPEN_FIRE_HOST");
            MESSAGE_PORT = paramsMap.get(RELEASE_CHANNEL).get("OPEN_FIRE_PORT");
            // The custom-mode gateway is a fixed constant, not a stored setting, so upgrade check,
            // advert, exception and feedback calls go to that gateway whatever custom hosts are
            // configured.
            base = "https://gateway.acmesoft.example";
        } else {
            // Every other channel reads each base by key from its own paramsMap entry, with each
            // lookup repeated per field.
            BASE_FILE_DOMAIN = paramsMap.get(channel).get("base_file_domain_key");
            // The scaling address is derived from the web base key, as in the custom branch, which
            // derives it from "proof".
            URL_GET_COMPRESSED_IMAGE_URL_BY_KEY = paramsMap.get(channel).get("base_web_url_key") + "/scaleByApi";
            BASE_WEB_URL = paramsMap.get(channel).get("base_web_url_key");
            base = paramsMap.get(channel).get("base_operate_platform");
            BASE_SHARE_URL = paramsMap.get(channel).get("base_share_url_key");
            BASE_URL_BIZ = paramsMap.get(channel).get("base_url_biz");
            baseApi = paramsMap.get(channel).get("base_api_domain_key");
            BASE_UCENTER_DOMAIN = paramsMap.get(channel).get("base_ucenter_domain_key");
            baseUcenterUrl = paramsMap.get(channel).get("base_url_ucenter_key");
            MESSAGE_HOST = paramsMap.get(channel).get("OPEN_FIRE_HOST");
            MESSAGE_PORT = paramsMap.get(channel).get("OPEN_FIRE_PORT");
        }

        // From here on each address is one of the bases plus a fixed path, identical in every
        // channel except URL_CHECK_LOGIN.
        URL_CHECK_NEW_VERSION = base + "/operations/api/application/deploy/upgrade-check";
        URL_GET_ADVERT_LIST = base + "/currency/api/delivery/get-list-by-target";
        URL_UPLOAD_FILE = BASE_FILE_DOMAIN + "/webuploader/fileUpload";
        URL_UPLOAD2_FILE = BASE_UCENTER_DOMAIN + "/upload/123?";

        URL_UPLOAD_IMPORT_VERSION = BASE_FILE_DOMAIN + "/version/import";
        URL_UPLOAD_COPY_VERSION = BASE_FILE_DOMAIN + "/version/copy";
        URL_DOWNLOAD_FILE = BASE_FILE_DOMAIN + "/version/download";
        // Must follow the assignment of URL_DOWNLOAD_FILE, because it starts from that value. If
        // the order were reversed, the template would begin with the text "null".
        URL_ORIGIN_IMAGE = URL_DOWNLOAD_FILE
                + "?accessToken=%s&docId=%s&from=android&name=%s&version=%s";
        URL_THUMBNAIL_IMAGE = BASE_FILE_DOMAIN
                + "/thumbnail?accessToken=%s&docId=%s&version=%s&from=android&width=100&height=100";
        // With a custom business base, the leading slash of this path lands inside the trxCode
        // value.
        URL_CHECK_DOWNLOAD_FILE_EXISTS = BASE_URL_BIZ + "/mobileapp/checkFileExist.action";

        // Release builds the login check from baseApi with its own trxCode prefix. All other
        // channels, custom included, append the bare action name to BASE_URL_BIZ with no slash.
        if (channel.equals(RELEASE_CHANNEL)) {
            URL_CHECK_LOGIN = baseApi + "/?trxCode=validateLastLoginAppII.action";
        } else {
            URL_CHECK_LOGIN = BASE_URL_BIZ + "validateLastLoginAppII.action";
        }

        URL_LOGIN = baseUcenterUrl + "/new-login.do";
        URL_ONE_KEY_LOGIN = BASE_URL_BIZ + "/mobileapp/appKeyExperience.action";

        URL_GET_AUTH_CODE = baseUcenterUrl + "/getAuthCode.do";
        URL_CHECK_MOBILE = baseUcenterUrl + "/checkMobile.do";
        URL_GET_VERITY_CODE = baseUcenterUrl + "/getVerifyCode.do";
        URL_REGISTER_USER = baseUcenterUrl + "/registerUser.action";
        URL_CREATE_COMPANY = baseUcenterUrl + "/createCompany.action";
        URL_CHECK_VERITY_CODE = baseUcenterUrl + "/checkVerifyCode.do";
        URL_MODIFY_PSW = baseUcenterUrl + "/updatePwd.do";
        // Both key-to-URL fields get the same visitByApi address on the user-center domain.
        URL_GET_URL_BY_KEY = BASE_UCENTER_DOMAIN + "/visitByApi";
        URL_GET_ORIGINAL_IMAGE_URL_BY_KEY = BASE_UCENTER_DOMAIN + "/visitByApi";
        URL_SCAN_LOGIN = baseUcenterUrl + "/webLogin.action";

        URL_GET_SIMPLE_COMPANY_LIST = BASE_URL_BIZ + "/mobileapp/getCompanyListByUserId.action";
        URL_SYN_BANNER = BASE_URL_BIZ + "/mobileapp/getInitData.action";
        URL_INIT_BASE_NODE = BASE_URL_BIZ + "/mobileapp/initBaseNode.action";
        URL_GET_UNREAD_PASS_READ = BASE_URL_BIZ + "/mobileapp/getUnreadPassReadList.action";
        URL_GET_PASS_READ_INFO = BASE_URL_BIZ + "/mobileapp/getPassReadInfo.action";
        URL_UPDATE_PASS_READ_STATUS = BASE_URL_BIZ + "/mobileapp/updatePassReadStatus.action";
        URL_GET_SHCEDULE_LIST = BASE_URL_BIZ + "/mobileapp/getApplicationList.action";
        URL_GET_FILES = BASE_URL_BIZ + "/mobileapp/getFileList.action";
        URL_GET_FOLDERS = BASE_URL_BIZ + "/mobileapp/getFolderList.action";
        URL_GET_MY_SHARE_LIST = BASE_URL_BIZ + "/mobileapp/getMyNodeShare.action";
        URL_GET_OTHERS_SHARE_LIST = BASE_URL_BIZ + "/mobileapp/getOtherNodeShare.action";
        URL_GET_SHARE_LIST = BASE_URL_BIZ + "/mobileapp/getShareList.action";
        URL_START_SHARE = BASE_URL_BIZ + "/mobileapp/addShareLink.action";
        URL_START_SHARE_TO_WORKMATE = BASE_URL_BIZ + "/mobileapp/addShareToColleagues.action";
        URL_GET_SHARE_DETAIL_INFO = BASE_URL_BIZ + "/mobileapp/getShareVisitRecordList.action";
        URL_HANDOVER_MANAGER = BASE_URL_BIZ + "/mobileapp/updateBaseNodeAdmin.action";

        URL_CANCEL_SHARE = BASE_URL_BIZ + "/mobileapp/cancelShare.action";

        URL_GET_ALL_PASS_READ_LIST = BASE_URL_BIZ + "/mobileapp/getPassReadList.action";
        // Same value as URL_ADD_FOLDER below, which also uses addFolder.action.
        URL_CREATE_NEW_FOLDER = BASE_URL_BIZ + "/mobileapp/addFolder.action";
        URL_GET_FAVORITE_LIST = BASE_URL_BIZ + "/mobileapp/getFavoritesList.action";

        URL_GET_RECYCLE_BIN_LIST = BASE_URL_BIZ + "/mobileapp/getRecycleBinList.action";
        URL_DELETE_RECYCLE_BIN_DOCUMENT = BASE_URL_BIZ + "/mobileapp/recycleBinDelete.action";
        URL_CHECK_PARENT_FOLDER_IF_EXIST = BASE_URL_BIZ + "/mobileapp/checkIfExistParent.action";
        URL_DIRECT_RESTORE_DOCUMENT = BASE_URL_BIZ + "/mobileapp/restore.action";
        URL_MOUNT_RESTORE_DOCUMENT = BASE_URL_BIZ + "/mobileapp/selectFolderRestore.action";

        URL_ADD_PASSREAD = BASE_URL_BIZ + "/mobileapp/addPassRead.action";
        URL_ADD_PASSREAD_DOC = BASE_URL_BIZ + "/mobileapp/addPassReadDoc.action";

        URL_ADD_PASSREAD_REPLY = BASE_URL_BIZ + "/mobileapp/addPassReadReply.action";
        URL_DELETE_PASSREAD = BASE_URL_BIZ + "/mobileapp/deletePassRead.action";

        URL_DELETE_PASSREAD_DOC = BASE_URL_BIZ + "/mobileapp/deletePassReadDoc.action";

        URL_DELETE_PASSREAD_USER = BASE_URL_BIZ + "/mobileapp/deletePassReadUser.action";
        URL_ADD_PASSREAD_USER = BASE_URL_BIZ + "/mobileapp/addPassReadUser.action";


        URL_GET_FILE_LOG = BASE_URL_BIZ + "/mobileapp/getDataOperatorFlow.action";
        URL_GET_NODE_MANAGER = BASE_URL_BIZ + "/mobileapp/getNodeManager.action";
        URL_GET_NODE_RIGHT_LIST = BASE_URL_BIZ + "/mobileapp/getNodeRightsList.action";
        URL_GET_RIGHTS_BY_ID = BASE_URL_BIZ + "/mobileapp/getRigthsById.action";

        URL_DELETE_NODE_RIGHTS = BASE_URL_BIZ + "/mobileapp/deleteNodeRights.action";

        URL_SAVE_OR_UPDATE_NODE_RIGHTS = BASE_URL_BIZ + "/mobileapp/saveOrUpdNodeRights.action";

        URL_RENAME_BASE_NODE = BASE_URL_BIZ + "/mobileapp/renameBaseNode.action";

        URL_DELETE_BASE_NODE = BASE_URL_BIZ + "/mobileapp/deleteBaseNode.action";

        URL_COLLECT_OR_NOT = BASE_URL_BIZ + "/mobileapp/collectionOrNot.action";

        URL_LOCK_OR_NOT = BASE_URL_BIZ + "/mobileapp/lockOrNotAction.action";

        URL_GET_NODE_REMARK_BY_NODE_ID = BASE_URL_BIZ + "/mobileapp/getNodeRemarkByNodeId.action";

        URL_REMARK_NODE = BASE_URL_BIZ + "/mobileapp/remarkNode.action";

        URL_ADD_FOLDER = BASE_URL_BIZ + "/mobileapp/addFolder.action";

        URL_MOVE_BASE_NODE = BASE_URL_BIZ + "/mobileapp/moveBaseNode.action";

        URL_COPY_BASE_NODE = BASE_URL_BIZ + "/mobileapp/copyBaseNode.action";

        URL_GET_DOC_SEARCH = BASE_URL_BIZ + "/mobileapp/getDocSearch.action";

        URL_GET_EMPLOYEE_LIST = BASE_URL_BIZ + "/mobileapp/getEmployeeList.action";
        URL_GET_MY_USERINFO = BASE_URL_BIZ + "/mobileapp/getMyUserInfo.action";
        URL_MODIFY_PASSWORD = BASE_URL_BIZ + "/mobileapp/modifyPassword.action";

        URL_GET_MY_COMPANY_INFO = BASE_URL_BIZ + "/mobileapp/getMyCompanyInfo.action";
        URL_BIND_PHONE_NUM = BASE_URL_BIZ + "/mobileapp/bindPhoneNum.action";
        URL_MODIFY_AVATAR = BASE_URL_BIZ + "/mobileapp/modifyAvatar.action";
        URL_SAVE_ICON = BASE_URL_BIZ + "/mobileapp/saveIcon.action";
        // Built on the user-center app path, unlike the neighbouring profile calls, which use the
        // business base.
        URL_MODIFY_ACCOUNT = baseUcenterUrl + "/appUpdateAccount.action";

        URL_GET_EMP_BY_DEPT_ID = BASE_URL_BIZ + "/mobileapp/getEmpByDeptId.action";

        URL_GET_EMP_BY_GROUP_ID = BASE_URL_BIZ + "/mobileapp/getEmpByGroupId.action";

        URL_UPLOAD_AND_ADD_TO_EDP = BASE_URL_BIZ + "/mobileapp/uploadFile.action";
        URL_GET_DOWNLOAD_PATH = BASE_URL_BIZ + "/mobileapp/getDownloadPath.action";

        URL_APP_GET_INDUSTRY = baseUcenterUrl + "/AppGetIndustry.action";

        // Built on the operations gateway, so exception reports go to that host rather than to the
        // business base.
        URL_UPLOAD_EXCEPTION = base + "/ACMESOFT-OPERATIONS/exp/collect";

        URL_CHECK_PREVIEW_FILE = BASE_URL_BIZ + "/mobileapp/validatePreview.action";

        URL_GET_PREVIEW_URL = BASE_URL_BIZ + "/mobileapp/previewFile.action";

        URL_GET_FOLDER_INFO_URL = BASE_URL_BIZ + "/mobileapp/getFolderInfo.action";

        URL_DO_BEFORE_FILE_CONVERTER = BASE_URL_BIZ + "/mobileapp/doBeforePreviewFile.action";

        URL_GET_SEARCH_FOLDER = BASE_URL_BIZ + "/mobileapp/getSearchFolderTree.action";

        URL_START_APPROVAL = BASE_URL_BIZ + "/mobileapp/getApplicationForm.action";
        URL_SEARCH_APPROVAL_LIST = BASE_URL_BIZ + "/mobileapp/searchApplicationFormList.action";
        URL_GET_APPLICATION_FORM_DETAIL_BY_ID = BASE_URL_BIZ + "/mobileapp/getApplicationFormById.action";
        URL_APPLICATION_FORM_AGREE = BASE_URL_BIZ + "/mobileapp/agreeApply.action";
        URL_APPLICATION_FORM_DISAGREE = BASE_URL_BIZ + "/mobileapp/deagreeApply.action";
        URL_APPLICATION_FORM_BACK_APPLY = BASE_URL_BIZ + "/mobileapp/backApply.action";

        URL_GET_EMPLOYEE_BELONG_ORG = BASE_URL_BIZ + "/mobileapp/getEmpBelongOrg.action";

        URL_GET_APPROVAL_UN_READED_COUNT = BASE_URL_BIZ + "/mobileapp/countUnreadApplicationFormList.action";

        URL_SAVE_DRAFT_APPLICATION_FORM = BASE_URL_BIZ + "/mobileapp/saveDraft.action";
        URL_SUBMIT_APPLICATION_FORM = BASE_URL_BIZ + "/mobileapp/submitNextStep.action";
        URL_CANCEL_APPLICATION_FORM = BASE_URL_BIZ + "/mobileapp/cancelApply.action";

        URL_GET_APPLICATION_FORM_OPINION = BASE_URL_BIZ + "/mobileapp/getApplicatiomTrackComment.action";

        URL_GET_LINKED_APPLICATION_FORM = BASE_URL_BIZ + "/mobileapp/getAlreadyLinkedForm.action";

        URL_GET_CAN_LINKED_FORM = BASE_URL_BIZ + "/mobileapp/getCanLinkedForm.action";
        URL_LINK_APPLICATION_FORM = BASE_URL_BIZ + "/mobileapp/addLinkedForm.action";
        URL_DEL_LINKED_APPLICATION_FORM = BASE_URL_BIZ + "/mobileapp/deleteLinkedForm.action";

        URL_MODIFY_APPROVAL_PASSWORD = BASE_URL_BIZ + "/mobileapp/appUpdateApprovalPassword.action";

        URL_BATCH_APPROVAL = BASE_URL_BIZ + "/mobileapp/batchApproveForm.action";

        URL_GET_VALIDATE_APPROVAL_PASSWORD = BASE_URL_BIZ + "/mobileapp/appValidateApprovalPassword.action";

        URL_GET_JOB_COUNT = BASE_URL_BIZ + "/mobileapp/getStatisticalNumber.action";
        // These addresses leave out "/mobileapp" and go straight from BASE_URL_BIZ to the action
        // name.
        URL_SAVE_SECURITY_SETTING = BASE_URL_BIZ + "/updateNodeSecurity.action";
        URL_CHANGE_ENTERPRISE = BASE_URL_BIZ + "/checkIfTrustedII.action";

        URL_JUDGE_PREVIEW = BASE_URL_BIZ + "/doGetPreviewMessage.action";
        // Both preview addresses here use the file domain; the business-base preview calls are
        // URL_GET_PREVIEW_URL and URL_DO_BEFORE_FILE_CONVERTER.
        URL_GET_PREVIEW_FILE_URL = BASE_FILE_DOMAIN + "/common/getPreviewFileUrl";
        URL_PREVIEW_FILE = BASE_FILE_DOMAIN + "/preview/previewFile";

        URL_JUDGE_FUNCTIONAL_MODULE = BASE_URL_BIZ + "/getUserRight.action";
        URL_JUDGE_FILE_MANAGER = BASE_URL_BIZ + "/mobileapp/getNodeRightsById.action";
        URL_DOWNLOAD_CHECK = BASE_URL_BIZ + "/mobileapp/checkBeforeDownload.action";

        // The work-order endpoints use the operations gateway base, while the cloud token, upload
        // and delete calls just below use the file domain.
        URL_GET_FEEDBACK_LIST = base + "/work_order/find_list_by_user";
        URL_GET_TOKEN = BASE_FILE_DOMAIN + "/cloud/doSafetyAuth";
        URL_EDP_UPLOAD_FILE = BASE_FILE_DOMAIN + "/cloud/uploadOA";
        URL_EDP_DELETE_FILE = BASE_FILE_DOMAIN + "/cloud/deleteOA";
        URL_GET_APPID_APPKEY = base + "/work_order/edp/common/getUploadIdAndKey";
        URL_SUBMIT_FEEDBACK = base + "/work_order/add";

        URL_CUSTORMER_SERVICE = BASE_URL_BIZ + "/getCustomerServiceName.action";
        URL_RECENT_VIEW = BASE_URL_BIZ + "/mobileapp/getLatelyUseNodeList.action";

        URL_NODE_RIGHTS = BASE_URL_BIZ + "/mobileapp/getNodeManagerAndRight.action";


        // Positional slots %1$s to %6$s are filled in the listed order by String.format. Nothing
        // here encodes the values, so callers must pass query-safe text.
        URL_WEB_FORM = BASE_WEB_URL
                + "/pc/viewApplicationFormAppUI?applicationFormId=%1$s&companyId=%2$s&employeeId=%3$s&appLangName=%4$s&token=%5$s&appVersion=%6$s";

        // Slot %3$d requires an integer status; a String argument makes String.format throw
        // IllegalFormatConversionException.
        URL_WORKFLOW = BASE_WEB_URL
                + "/pc/workflowChartAppUI?applicationFormId=%1$s&versionId=%2$s&status=%3$d&empId=%4$s&companyId=%5$s&appLangName=%6$s";

    }

    /**
     * 拼接预览文件URL
     *
     * @param type 文件类型
     * @param url  文件路径
     * @param path 预览信息Id
     */

    public static String getPreviewUrl(String vid, String type, String url, String path) {
        // Only url and accessToken are URL-encoded. vid, type, companyId and path are inserted
        // raw, so they must already be query-safe. A null url makes URLEncoder.encode throw; a
        // missing token is sent empty.
        try {
            // Reads the current instance and GlobalInfoEDP on each call, so the link reflects the
            // channel and session active at call time. With vid "1", type "pdf", url "a b" and
            // path "9", it gives
            // P?vid=1&companyId=C&type=pdf&url=a+b&accessToken=T&filePreviewInfoId=9&from=android,
            // where P is URL_PREVIEW_FILE.
            return getInstance().getURL_PREVIEW_FILE()
                    + "?vid="
                    + vid
                    + "&companyId=" + GlobalInfoEDP.getInstance().getCompanyId()
                    + "&type=" + type + "&url=" + URLEncoder.encode(url, StandardCharsets.UTF_8.name())
                    + "&accessToken=" + GlobalInfoEDP.getInstance().getUrlAccessToken()
                    + "&filePreviewInfoId=" + path + "&from=android";
        } catch (UnsupportedEncodingException e) {
            // Builds the same link using the single-argument URLEncoder.encode, which uses the
            // platform default charset. The checked exception forces this branch to exist; it runs
            // only if the named charset is rejected.
            return getInstance().getURL_PREVIEW_FILE()
                    + "?vid="
                    + vid
                    + "&companyId=" + GlobalInfoEDP.getInstance().getCompanyId()
                    + "&type=" + type + "&url=" + URLEncoder.encode(url)
                    + "&accessToken=" + GlobalInfoEDP.getInstance().getUrlAccessToken()
                    + "&filePreviewInfoId=" + path + "&from=android";
        }
    }

    /**
     * Turns a storage key into a static-file link. An empty key or one with too few parts gives
     * null; anything else gives a link on the host for the recorded channel.
     */
    public static String genUrlByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else if (key.contains("http")) {
            return key;
        } else {
            // Only the first four underscore-separated parts are used, so "a_b_png_c_d" builds the
            // same link as "a_b_png_c".
            String[] names = key.split("_");
            // Fewer than four parts gives null, as an empty key does, so callers must handle null
            // from this method.
            if (names.length < 4) {
                return null;
            }
            // The host is chosen by usedChannel, not by the instance's own channel. Test and
            // local/develop have their own hosts; release, custom and any other name fall through
            // to the default static host.
            switch (usedChannel) {
                case TEST_CHANNEL:
                    // The path is parts 0 to 3 joined by slashes, with part 2 repeated as the
                    // extension: "a_b_png_c" gives host/a/b/png/c.png.
                    return "https://test-static.acmesoft.example/" + names[0] + "/" + names[1]
                            + "/" + names[2] + "/" + names[3] + "." + names[2];
                case LOCAL_CHANNEL:
                case DEVELOP_CHANNEL:
                    return "http://172.16.1.203/share/" + names[0] + "/" + names[1] + "/" + names[2]
                            + "/" + names[3] + "." + names[2];
                default:
                    return "https://static.acmesoft.example/" + names[0] + "/" + names[1]
                            + "/" + names[2] + "/" + names[3] + "." + names[2];
            }
        }
    }

    /**
     * Builds a preview link for a cloud document. An empty or null docId gives "", not null as
     * genUrlByKey would. Only the token is URL-encoded and it must be non-null; docId, companyId
     * and appId go in raw.
     */
    public static String genUrlByDocId(String docId, String companyId, String appId, String token) {
        if (TextUtils.isEmpty(docId)) return "";
        try {
            // Reads the static file domain, so an instance must have been built by getInstance or
            // setInstance first.
            return getBASE_FILE_DOMAIN() +
                    "/cloud/previewOA?docId=" + docId
                    + "&companyId=" + companyId
                    + "&appId=" + appId
                    + "&token=" + URLEncoder.encode(token, StandardCharsets.UTF_8.name())
                    + "&clientType=Android";
        } catch (UnsupportedEncodingException ex) {
            // The same link built with the default-charset encode overload, required because the
            // charset-name overload declares UnsupportedEncodingException.
            return getBASE_FILE_DOMAIN() +
                    "/cloud/previewOA?docId=" + docId
                    + "&companyId=" + companyId
                    + "&appId=" + appId
                    + "&token=" + URLEncoder.encode(token)
                    + "&clientType=Android";
        }
    }

    /**
     * The thumbnail counterpart follows the same docId and token rules. It takes no companyId and
     * asks for a fixed 200 by 200 size.
     */
    public static String genUrlByDocId(String docId, String appId, String token) {
        if (TextUtils.isEmpty(docId)) return "";
        try {
            return getBASE_FILE_DOMAIN() +
                    "/cloud/thumbnailOA?docId=" + docId
                    + "&appId=" + appId
                    + "&token=" + URLEncoder.encode(token, StandardCharsets.UTF_8.name())
                    + "&width=200&height=200";
        } catch (UnsupportedEncodingException ex) {
            // Default-charset fallback producing the same thumbnail link.
            return getBASE_FILE_DOMAIN() +
                    "/cloud/thumbnailOA?docId=" + docId
                    + "&appId=" + appId
                    + "&token=" + URLEncoder.encode(token)
                    + "&width=200&height=200";
        }
    }

    /**
     * Plain concatenation with no encoding. In custom mode with proof setting P and id 42, it
     * gives P/share/42, using the share base of the last constructed instance.
     */
    public static String createShareUri(String sourceObjId) {
        return BASE_SHARE_URL + sourceObjId;
    }

    /**
     * Appends query parameters to a link: they start its query string, or follow it after "&" when
     * it already has one. "a?x=1" with "b=2" gives "a?x=1&b=2".
     */
    public static String appendQuery(String url, String query) {
        // query is appended unencoded, so callers must encode its values; a null url makes
        // Uri.parse fail.
        return url + (Uri.parse(url).getQuery() == null ? "?" : "&") + query;
    }


}
