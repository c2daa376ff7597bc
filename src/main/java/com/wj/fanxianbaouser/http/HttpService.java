/*
 * A lazily created singleton that turns each server operation into one asynchronous xUtils
 * request. Each method builds RequestParams for a PathConfig URL, adds its fields, and sends a GET
 * or POST with a new HttpCallbackUtil that carries the caller's listener and type tag. SMS code,
 * registration, login and password reset use plain params with no Authorization header. Every
 * other call goes through HttpHeaderUtils, so a stored token is attached; the image upload is sent
 * as multipart. Paged calls send the caller's PageIndex with a fixed PageSize of "10". The methods
 * return nothing, and results arrive only through IHttpCallSuccessed.
 */
package com.wj.fanxianbaouser.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.wj.fanxianbaouser.util.PathConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpService {

    /**
     * Created on the first get() and then kept in this static field.
     */
    private static HttpService service;
    /**
     * Kept as a String because it is added directly as parameter text.
     */
    private static String PAGE_SIZE = "10";

    private HttpService() {

    }

    public static HttpService get() {
        if (service == null) {
            service = new HttpService();
        }
        return service;
    }

    /**
     * codeType goes to the server as the "type" query parameter, while type is only the callback
     * tag; the two are unrelated.
     */
    public void getSmsCode(String phone, int codeType, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = new RequestParams(PathConfig.GET_SMS_CODE_PATH);
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("type", codeType + "");
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * loginName is sent as NickName, and Type is always "1" for this registration call.
     */
    public void reg(String loginName, String phone, String code, String password, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = new RequestParams(PathConfig.REG_PATH);
        params.addBodyParameter("NickName", loginName);
        params.addBodyParameter("Phone", phone);
        params.addBodyParameter("Captchar", code);
        params.addBodyParameter("Type", "1");
        params.addBodyParameter("Password", password);
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * Sends an OAuth-style password grant as form fields. A reply without IsSuccess is handled by
     * HttpCallbackUtil's access_token branch, which passes the raw JSON to the listener.
     */
    public void login(String username, String password, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = new RequestParams(PathConfig.LOGIN_PATH);
        params.addBodyParameter("grant_type", "password");
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", password);
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }


    /**
     * No token is attached; the account is found by phone and checked with the SMS code.
     */
    public void resetPasswd(String phone, String code, String password, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = new RequestParams(PathConfig.RETRIEVE_PASSWD_PATH);
        params.addBodyParameter("Phone", phone);
        params.addBodyParameter("Captchar", code);
        params.addBodyParameter("Password", password);
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }


    /**
     * From here on, requests carry the stored token through addTokenRequest.
     */
    public void shopTypeList(String parentTypeId, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.MERCHANT_TYPE_LIST_PATH);
        params.addBodyParameter("parentTypeId", parentTypeId);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    public void shopDetails(String shopId, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.MERCHANT_DETAILS_PATH);
        params.addBodyParameter("merchantId", shopId);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }
    public void memberDetails( IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.MEMBER_DETAILS_PATH);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * page is passed through as given, while msgList takes an int and turns it into text.
     */
    public void homeShopList(String page, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.HOME_SHOP_LIST_PATH);
        params.addBodyParameter("PageIndex", page);
        params.addBodyParameter("PageSize", PAGE_SIZE);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * The photo arguments are strings sent as fields; uploadImg is the method here that sends an
     * actual file.
     */
    public void memberVerify(String name, String card, String frontPhoto, String backPhoto, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.MEMBER_VERIFY_PATH);
        params.addBodyParameter("IdentityPhotoA", frontPhoto);
        params.addBodyParameter("IdentityPhotoB", backPhoto);

        params.addBodyParameter("Name", name);
        params.addBodyParameter("IdentityNO", card);
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }

    public void changeHeader(String url, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.CHANGE_HEADER_PATH);
        params.addBodyParameter("ImageUrl", url);
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }

    public void changeGender(String gender, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.CHANGE_GENDER_PATH);
        params.addBodyParameter("gender", gender);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    public void changeBirthday(String birthday, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.CHANGE_BIRTHDAY_PATH);
        params.addBodyParameter("birthday", birthday);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    public void changeArea(String provinceCode, String cityCode, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.CHANGE_AREA_PATH);
        params.addBodyParameter("ProvinceCode", provinceCode);
        params.addBodyParameter("CityCode", cityCode);
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }


    /**
     * Only calls the server; this method does not remove the stored token from ShareUtils.
     */
    public void logOut(IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.LOG_OUT_PATH);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }


    public void getAllProvinces(IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.GET_ALL_PROVINCES_PATH);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * provincesCode is sent as "provinceCode".
     */
    public void getProvinceCitys(String provincesCode, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.GET_PROVINCES_CITYS_PATH);
        params.addBodyParameter("provinceCode", provincesCode);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    public void getAllCitys(IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.GET_ALL_CITYS_PATH);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    public void getWalletInfo(IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.GET_WALLET_INFO_PATH);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    public void getBanks(IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.GET_BANKS_PATH);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }


    public void getAllBankCards(IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.LIST_BANKS_CARD_PATH);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * Card number and holder name are sent as CardNO and Name next to the chosen BankId.
     */
    public void addBankCard(String bankId, String cardNo, String name, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.ADD_BANKS_CARD_PATH);
        params.addBodyParameter("BankId", bankId);
        params.addBodyParameter("CardNO", cardNo);
        params.addBodyParameter("Name", name);
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * All three values are sent as given; this method does not compare newPass with againPass.
     */
    public void updatePass(String oldPass, String newPass, String againPass, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.UPDATE_PASS_PATH);
        params.addBodyParameter("OldPassword", oldPass);
        params.addBodyParameter("NewPassword", newPass);
        params.addBodyParameter("ConfirmNewPwd", againPass);
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * page is converted to text by concatenation; for example, 3 becomes "3".
     */
    public void msgList(int page, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.MSG_LIST_PATH);
        params.addBodyParameter("PageIndex", page + "");
        params.addBodyParameter("PageSize", PAGE_SIZE);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    public void msgRead(String msgId, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.MSG_READ_PATH);
        params.addBodyParameter("MessageId", msgId + "");
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }

    public void msgDelete(String msgId, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.MSG_DELETE_PATH);
        params.addBodyParameter("MessageId", msgId + "");
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }

    public void msgDetail(String msgId, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.MSG_DETAILS_PATH);
        params.addBodyParameter("MessageId", msgId + "");
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    public void msgReadAll(IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.MSG_READ_ALL_PATH);
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }

    //收藏的商家列表
    public void myShopColls(String page, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.MY_COLL_SHOPS_PATH);
        params.addBodyParameter("PageIndex", page);
        params.addBodyParameter("PageSize", PAGE_SIZE);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    //取消收藏
    public void delMyShopColls(List<String> checkIds, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.DEL_MY_COLL_SHOPS_PATH);
        // The body is the bare JSON array of ids, for example ["a","b"], rather than named fields.
        params.setBodyContent(JSON.toJSONString(checkIds));
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }

    //收藏商家
    public void collShop(String shopId, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.COLL_SHOPS_PATH);
        params.addBodyParameter("FavoriteType", "0");
        params.addBodyParameter("BusinessId", shopId);
        params.addBodyParameter("Url", "uri");
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }


    /**
     * Builds one JSON object as the POST body. Name and CityCode are left out when null or empty.
     * MerchantTypeId is left out only when null, so an empty string is still sent. A non-null
     * hotOrderMap is wrapped in a one-element list under SortFields. For example, an empty name,
     * cityCode "110100", no sort, no type and page 2 give the fields CityCode "110100", PageIndex
     * "2" and PageSize "10".
     */
    public void shopList(String name, String cityCode, Map hotOrderMap, String merchantTypeId, int page, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.MERCHANT_LIST_PATH);
        Map mapData = new HashMap();
        if (!TextUtils.isEmpty(name))
            mapData.put("Name", name);
        if (!TextUtils.isEmpty(cityCode))
            mapData.put("CityCode", cityCode);
        if (hotOrderMap != null) {
            List<Map> orders = new ArrayList<>();
            orders.add(hotOrderMap);
            mapData.put("SortFields", orders);
        }
        if (merchantTypeId != null) {
            mapData.put("MerchantTypeId", merchantTypeId);
        }
        mapData.put("PageIndex", page + "");
        mapData.put("PageSize", PAGE_SIZE);

        // Replaces any body parameters with this JSON text, so all filters have to go into
        // mapData.
        params.setBodyContent(JSON.toJSONString(mapData));
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }


    public void serviceTel(IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.SERVICE_PHONE_PATH);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    public void homeBannanerList(IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.HOME_BANNERLIST_PATH);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * file is a local path wrapped in a File under the "img" part. Multipart is set, so the
     * JSON-content variant of the header helper is not used.
     */
    public void uploadImg(String file, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequestWithoutJson(PathConfig.UPLOAD_FILE_PATH);
        params.setMultipart(true);
        params.addBodyParameter("img", new File(file));
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }

    public void drawCashInfo( IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.CASH_ACCOUT_WITH_DRAW_INFO_PATH);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    public void drawCash(String amount, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.CASH_ACCOUT_WITH_DRAW_PATH);
        params.addBodyParameter("Amount", amount);
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * Unlike most other paged lists here, this one is sent as a POST.
     */
    public void drawCashList(String page,IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.CASH_ACCOUT_WITH_DRAW_LIST_PATH);
        params.addBodyParameter("PageIndex", page);
        params.addBodyParameter("PageSize", PAGE_SIZE);
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }

    public void queryAccountStatistics(String date, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.QUERY_ACCOUNT_MONTH_TOTAL_PATH);
        params.addBodyParameter("date", date);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * The month is sent as StartDate, together with the paging fields.
     */
    public void queryAccountDetails(String date,String page, IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.QUERY_ACCOUNT_MONTH_DETAIL_PATH);
        params.addBodyParameter("PageIndex",page);
        params.addBodyParameter("StartDate", date);
        params.addBodyParameter("PageSize", PAGE_SIZE);
        x.http().post(params, new HttpCallbackUtil(callSuccessed, type));
    }

    public void getWaitCountMsg(IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.GET_WAIT_READ_MSG_PATH);
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }

    /**
     * clientType is always "1" for this check.
     */
    public void updateVersion(IHttpCallSuccessed callSuccessed, int type) {
        RequestParams params = HttpHeaderUtils.addTokenRequest(PathConfig.APP_VERSION_PATH);
        params.addBodyParameter("clientType", "1");
        x.http().get(params, new HttpCallbackUtil(callSuccessed, type));
    }
}
