/*
 * Sends the app's account requests as POSTs to fixed paths: personal registration and login, cvs
 * login and logout, verification codes, and password reset and recovery. It also registers the
 * push alias. Each request method fills one of the inner request objects and passes it to
 * requestData, along with the path, the caller's listener and an ObjParser. That parser's
 * parseSuccess decodes the reply text with mapper. A reply counts as success only when its result
 * code is 1000, and then the decoded object goes to successListener. Any other code becomes a
 * RespError carrying the server's message and code, while a null or undecodable reply becomes
 * castDataError.
 */
package com.dl.squirrelpersonal.netservice;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Request;
import com.dl.squirrelpersonal.app.SquirrelPersonalApp;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.bean.CvsUserResultInfo;
import com.dl.squirrelpersonal.bean.PersonalUserResultInfo;
import com.dl.squirrelpersonal.bean.ResultInfo;
import com.dl.squirrelpersonal.network.RespError;

import java.util.Set;

public class LoginService extends BaseNetService{
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and every caller
     * shares this one object.
     */
    private static LoginService mInstance = new LoginService();
    /**
     * Body of the registerUser POST. personalLogin and cvsLogin reuse it as well. Like the other
     * request classes here it is a non-static inner class, so it can only be built inside instance
     * methods of the singleton.
     */
    public class ReqRegistParam {
        public String mobileNumber;
        public String verifyCode;
        public String password;
    }

    public class ReqloginParam{
        public String mobileNumber;
        public String password;
    }

    /**
     * Body of the getVerifyCode POST, holding only the mobile number.
     */
    public class ReqGetCodeParam{
        public String mobileNumber;
    }

    /**
     * Body of the findPassword POST sent by the four-argument personalFindPassword.
     */
    public class ReqfindPasswordParam{
        public String mobileNumber;
        public String verifyCode;
        public String newPassword;

    }

    /**
     * Body of the resetPassword POST. The old password goes in oldPassWord, spelled with a capital
     * W, while newPassword is not.
     */
    public class ReqResetPasswordParam{
        public String userId;
        public String oldPassWord;
        public String newPassword;
    }

    /**
     * Body of the userLogout POST sent by cvsLogout.
     */
    public class ReqCvslogoutParam{
        public String userId;
    }

    /**
     * Returns the instance created at class load, never a new one.
     */
    public static LoginService getInstance(){
        return mInstance;
    }

    /**
     * 个人用户注册
     * @param mobileNumber
     * @param password
     * @param verifyCode
     * @param listener
     */
    public void personalRegiste(final String mobileNumber, final String password, final String verifyCode, final NetServiceListener<PersonalUserResultInfo> listener){
        // No argument is checked here, unlike the login methods. Whatever the caller passes, null
        // included, goes into the request object.
        ReqRegistParam registParam = new ReqRegistParam();
        registParam.mobileNumber = mobileNumber;
        registParam.verifyCode = verifyCode;
        registParam.password = password;
        // A POST with the parameters in an object. The MobileCardService calls are GETs with a
        // null object and put their parameters in the URL instead.
        requestData(Request.Method.POST, registParam, "/api/registerUser", listener, new ObjParser<PersonalUserResultInfo>() {
            @Override
            public void parseSuccess(String contentString, NetServiceListener<PersonalUserResultInfo> listener) {
                // Any exception inside this try ends in castDataError instead of reaching the
                // caller. That covers a decoding failure and also a NullPointerException from a
                // reply without resultInfo or code.
                try {
                    if(contentString != null) {
                        PersonalUserResultInfo personalUserResultInfo = mapper.readValue(contentString, PersonalUserResultInfo.class);
                        // Success is decided by code 1000 alone. The code is compared through
                        // longValue, so a reply whose code is missing throws and lands in the
                        // catch below.
                        if(personalUserResultInfo.getResultInfo().getCode().longValue() == 1000){
                            if(listener != null){
                                listener.successListener(personalUserResultInfo);
                            }
                        }else{
                            if(listener != null){
                                // The server's message goes through unchanged, and intValue
                                // narrows the code for RespError. For example, a reply with code
                                // 1003 reaches errorListener as code 1003 with that reply's msg.
                                listener.errorListener(new RespError(personalUserResultInfo.getResultInfo().getMsg(), personalUserResultInfo.getResultInfo().getCode().intValue()));
                            }
                        }
                    }else{
                        // A null reply body is reported the same way as a body that cannot be
                        // decoded.
                        if(listener != null)
                            listener.errorListener(BaseNetService.castDataError);
                    }
                }catch (Exception e){
                    if(listener != null){
                        listener.errorListener(BaseNetService.castDataError);
                    }
                }
            }
        });
    }

    /**
     * 个人用户登陆
     * @param mobileNumber
     * @param password
     * @param listener
     */
    public void personalLogin(final String mobileNumber, final String password, final NetServiceListener<PersonalUserResultInfo> listener){
        // If the number or password is null, the method returns before any request is built, and
        // the listener is not called at all.
        if(mobileNumber == null || password == null){
            return;
        }
        // Only the number and password are set on the reused registration body, so verifyCode
        // stays null for a login.
        ReqRegistParam registParam = new ReqRegistParam();
        registParam.mobileNumber = mobileNumber;
        registParam.password = password;
        requestData(Request.Method.POST, registParam, "/api/userlogin", listener, new ObjParser<PersonalUserResultInfo>() {
            @Override
            public void parseSuccess(String contentString, NetServiceListener<PersonalUserResultInfo> listener) {
                try {
                    if(contentString != null) {
                        // Decoded into the same PersonalUserResultInfo type that personalRegiste
                        // produces, so callers can treat a fresh registration and a login alike.
                        PersonalUserResultInfo personalUserResultInfo = mapper.readValue(contentString, PersonalUserResultInfo.class);
                        if(personalUserResultInfo.getResultInfo().getCode().longValue() == 1000){
                            if(listener != null){
                                listener.successListener(personalUserResultInfo);
                            }
                        }else{
                            listener.errorListener(new RespError(personalUserResultInfo.getResultInfo().getMsg(), personalUserResultInfo.getResultInfo().getCode().intValue()));
                        }
                    }else{
                        if(listener != null)
                            listener.errorListener(BaseNetService.castDataError);
                    }
                }catch (Exception e){
                    if(listener != null){
                        listener.errorListener(BaseNetService.castDataError);
                    }
                }
            }
        });
    }

    /**
     * 个人用户登出
     */
    public void personalLogout(String userId){

    }

    /**
     * 个人用户更新信息
     */
    public void personalUpdateInfo(){

    }

    /**
     * cvs注册
     */
    public void cvsRegiste(){

    }

    /**
     * cvs用户登陆
     * @param mobileNumber
     * @param password
     * @param listener
     */
    public void cvsLogin(final String mobileNumber, final String password, final NetServiceListener<CvsUserResultInfo> listener){
        // Same guard as personalLogin: a null number or password returns silently, with no request
        // and no callback.
        if(mobileNumber == null || password == null){
            return;
        }
        // Same body as personalLogin, with verifyCode left null.
        ReqRegistParam registParam = new ReqRegistParam();
        registParam.mobileNumber = mobileNumber;
        registParam.password = password;
        // Differs from personalLogin only in the path and in decoding the reply as
        // CvsUserResultInfo.
        requestData(Request.Method.POST, registParam, "/api/cvsLogin", listener, new ObjParser<CvsUserResultInfo>() {
            @Override
            public void parseSuccess(String contentString, NetServiceListener<CvsUserResultInfo> listener) {
                try {
                    if (contentString != null) {
                        CvsUserResultInfo cvsUserResultInfo = mapper.readValue(contentString, CvsUserResultInfo.class);
                        if (cvsUserResultInfo.getResultInfo().getCode().longValue() == 1000) {
                            if (listener != null) {
                                listener.successListener(cvsUserResultInfo);
                            }
                        } else {
                            listener.errorListener(new RespError(cvsUserResultInfo.getResultInfo().getMsg(), cvsUserResultInfo.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        if (listener != null)
                            listener.errorListener(BaseNetService.castDataError);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.errorListener(BaseNetService.castDataError);
                    }
                }
            }
        });
    }

    /**
     * cvs用户登出
     */
    public void cvsLogout(String userId, final NetServiceListener<BaseRespObj> listener){
        // The userId is not checked here; whatever is passed goes into the logout body.
        ReqCvslogoutParam cvslogoutParam = new ReqCvslogoutParam();
        cvslogoutParam.userId = userId;
        requestData(Request.Method.POST, cvslogoutParam, "/api/userLogout", listener, new ObjParser<BaseRespObj>() {
            @Override
            public void parseSuccess(String contentString, NetServiceListener<BaseRespObj> listener) {
                try {
                    if (contentString != null) {
                        // Logout decodes only the common BaseRespObj envelope, and the whole
                        // envelope is what successListener receives.
                        BaseRespObj resultInfo = mapper.readValue(contentString, BaseRespObj.class);
                        if (resultInfo.getResultInfo().getCode().longValue() == 1000) {
                            if (listener != null) {
                                listener.successListener(resultInfo);
                            }
                        } else {
                            listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
                        }
                    } else {
                        if (listener != null) {
                            listener.errorListener(castDataError);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.errorListener(BaseNetService.castDataError);
                    }
                }

            }
        });
    }

    /**
     * cvs用户更新信息
     */
    public void cvsUpdateUserInfo(){

    }

    /**
     * 推送注册
     */
    public void pushSetAlias(String mobileNumber){
        // Sets the mobile number as this device's alias in the push service, using the context
        // from SquirrelPersonalApp.
        JPushInterface.setAlias(SquirrelPersonalApp.getAppContext(), mobileNumber, new TagAliasCallback() {
            // The outcome reported to gotResult is not acted on, so callers of pushSetAlias get no
            // sign of whether the alias was accepted.
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
            }
        });
    }

    /**
     * 手机验证码获取
     * @param listener
     */
    public void getSignCode(String mobileNumber, final NetServiceListener<ResultInfo> listener){
        // The mobile number is not checked here; the request is sent whatever its value.
        ReqGetCodeParam getCodeParam = new ReqGetCodeParam();
        getCodeParam.mobileNumber = mobileNumber;
        requestData(Request.Method.POST, getCodeParam, "/api/getVerifyCode", listener, new ObjParser<ResultInfo>() {
            @Override
            public void parseSuccess(String contentString, NetServiceListener<ResultInfo> listener) {
                try {
                    if (contentString != null) {
                        // The reply is decoded as BaseRespObj, but only its ResultInfo reaches
                        // successListener, which matches the listener's ResultInfo type.
                        BaseRespObj resultInfo = mapper.readValue(contentString, BaseRespObj.class);
                        if (resultInfo.getResultInfo().getCode().longValue() == 1000) {
                            if (listener != null) {
                                listener.successListener(resultInfo.getResultInfo());
                            }
                        } else {
                            // Unlike several failure branches in this class, this one checks the
                            // listener for null before reporting the RespError.
                            if (listener != null) {
                                listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.errorListener(castDataError);
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.errorListener(castDataError);
                    }
                }
            }
        });
    }

    /**
     * 个人用户密码重置
     */
    public void resetPassword(String userId, String oldPassword, String newPassword, final NetServiceListener<BaseRespObj> listener){
        // The user is identified by userId, and the old and new passwords are sent together in one
        // body; no argument is checked here.
        ReqResetPasswordParam param = new ReqResetPasswordParam();
        param.userId = userId;
        param.oldPassWord = oldPassword;
        param.newPassword = newPassword;
        requestData(Request.Method.POST, param, "/api/resetPassword", listener, new ObjParser<BaseRespObj>() {
            @Override
            public void parseSuccess(String contentString, NetServiceListener<BaseRespObj> listener) {
                try {
                    if (contentString != null) {
                        // Success hands the whole BaseRespObj to the listener, so callers that
                        // need the message read it from getResultInfo.
                        BaseRespObj resultInfo = mapper.readValue(contentString, BaseRespObj.class);
                        if (resultInfo.getResultInfo().getCode().longValue() == 1000) {
                            if (listener != null) {
                                listener.successListener(resultInfo);
                            }
                        } else {
                            listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
                        }
                    }else{
                        if(listener != null)
                            listener.errorListener(BaseNetService.castDataError);
                    }
                }catch (Exception e){
                    if(listener != null){
                        listener.errorListener(BaseNetService.castDataError);
                    }
                }
            }
        });

    }

    public void personalFindPassword(){

    }

    /**
     * Recovers a password using the mobile number and a verification code, instead of the userId
     * and old password that resetPassword needs. The arguments come in the order number, new
     * password, code, and each one is stored by field name.
     */
    public void personalFindPassword(String mobileNumber, String newPassword, String verifyCode, final NetServiceListener<BaseRespObj> listener){
        ReqfindPasswordParam param = new ReqfindPasswordParam();
        param.mobileNumber = mobileNumber;
        param.newPassword = newPassword;
        param.verifyCode = verifyCode;
        requestData(Request.Method.POST, param, "/api/findPassword", listener, new ObjParser<BaseRespObj>() {
            @Override
            public void parseSuccess(String contentString, NetServiceListener<BaseRespObj> listener) {
                try {
                    if (contentString != null) {
                        // Reply handling matches resetPassword: code 1000 passes the BaseRespObj
                        // to successListener, and anything else becomes a RespError or
                        // castDataError.
                        BaseRespObj resultInfo = mapper.readValue(contentString, BaseRespObj.class);
                        if (resultInfo.getResultInfo().getCode().longValue() == 1000) {
                            if (listener != null) {
                                listener.successListener(resultInfo);
                            }
                        } else {
                            listener.errorListener(new RespError(resultInfo.getResultInfo().getMsg(), resultInfo.getResultInfo().getCode().intValue()));
                        }
                    }else{
                        if(listener != null)
                            listener.errorListener(BaseNetService.castDataError);
                    }
                }catch (Exception e){
                    if(listener != null){
                        listener.errorListener(BaseNetService.castDataError);
                    }
                }
            }
        });
    }

}
