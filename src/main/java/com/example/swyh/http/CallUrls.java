package com.example.swyh.http;

/**
 * 这是一个枚举，把所有的接口路径都写在这里面
 */

public enum CallUrls {
    //获取首页数据
    GETHOME(""),
    // 短信接口
    SMS("Smsend.sendSms"),
    // 登陆接口
    LOGIN("User.login"),
    // 关于页面接口
    ABOUT("Product.getProductInfo"),
    // 常见问题接口
    PROBLEM("Product.problem"),
    // 意见反馈
    FEEDBACK("User.feedback"),
    // 服务详情接口
    PRODINFO("Prod.getProdInfo"),
    // 点击申请调用接口
    CLICKAPPLY("Prod.clickApply"),
    //首页数据接口
    INDEXDATA("Index.getIndexData"),

    // 热门服务
    HOTLIST("Prod.gethotList"),
    // 服务列表
    GETLIST("Prod.getList"),
    // 获取七牛token
    GETTOKEN("Apply.getQiniuToken"),
    // 申请页基础信息
    BASIC_CONFIG("Apply.getBasicConfig"),
    BASIC_CONFIG2("Apply.getHomeConfig"),
    // 查询当前服务是否已申请
    CHECK_IF_APPLY("Apply.checkifapply"),
    SUB_INFO_FORM("Apply.subinfo_form"),
    PIC_FORM("Apply.pic_form"),
    SUB_INFO("Apply.sub_info"),
    APPLY_SUB_AAPPLY("Apply.sub_apply"),
    //升级
    UPGRADE("Product.upgrade"),
    FREQUENCY("Start.frequency"),
    RAIDERS("Raiders.getList"),
    CONSULT("Consult.getList"),
    /*消息列表*/
    GETMSGLIST("User.getMsgList"),
    //首页
    NEWHOME("NewHome.getData"),
    //热门服务
    HOTLISTNEW("Prod.gethotListNew"),
    //非热门
    GETLISTNEW("Prod.getListNew"),
    //消息状态
    MSGSTATE("User.MsgState"),
    // 图形验证码
    PICTRRE("Captcha.getImg"),
    // 短信验证码（与 SMS 同一接口）
    PHONECODE("Smsend.sendSms"),
    // 注册公司表单
    PFURL1("Company.register"),
    TEST("http://203.0.113.10/Home/Login/index")
    ;

    /**
     * The server address; the system property "swyh.server" points it elsewhere, for example at
     * the server stand-in on this machine.
     */
    public static String PFURL =
            System.getProperty("swyh.server", "https://api.example:8081/?service=");
    private String url;

    CallUrls(String url) {
        this.url = url;
    }

    /**
     * Enum constants are single shared instances, so the new path holds for every caller until set
     * again.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        // Joins the current PFURL with the path on each call, so a change to PFURL reaches every
        // constant. For LOGIN this gives PFURL followed by User.login.
        StringBuffer sb = new StringBuffer(PFURL);
        sb.append(url);
        return sb.toString().trim();
    }
}
