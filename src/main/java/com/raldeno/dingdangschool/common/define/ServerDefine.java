/*
 * Groups server method names in nested classes: LoginUrl holds the SMS check, register and login
 * names, and LoadUrl holds a test data script name.
 */
package com.raldeno.dingdangschool.common.define;

/**
 * 描述：服务器接口 常亮
 */
public class ServerDefine {


    public static class LoginUrl {
        public final static String CLIENTSMSVERIFICATION = "clientSMSVerification";//验证验证码是否正确
        public final static String CLIENTUSERREGISTER = "clientUserRegister";//用户注册
        public final static String CLIENTUSERLOGIN = "clientUserLogin";//客户端登录
    }

    public static class LoadUrl {
        public final static String LOADURLTEST = "getData.php";
    }

}
