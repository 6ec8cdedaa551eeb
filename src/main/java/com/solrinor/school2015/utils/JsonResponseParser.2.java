package com.solrinor.school2015.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs on its own thread. It parses a server reply of the form {reqCode, reqMsg, data} and reports
 * the result to handler through the shared message object. The parse* methods only fill
 * message.what and message.obj; they do not send it.
 */
public class JsonResponseParser extends Thread {

    String action;

    Context context;

    Handler handler;

    Message message;

    String reqMsg;

    /**
     * Shared result list. The list parsers append to it and do not clear it, so a second parse on
     * the same instance adds to the earlier rows. If a row fails partway, the rows added before it
     * stay.
     */
    ArrayList<Object> items;

    // value of "reqCode" from the last parsed response
    String extraParam;

    /**
     * Reads jsonData as the text of a top-level JSON array; only jsonData is read, not jsonObject.
     * Every key is required: a missing one throws JSONException to the caller after the earlier
     * rows are already in items.
     */
    private void parseUserList(JSONObject jsonObject, String action2, String jsonData)
            throws JSONException {
        JSONArray jsonArray6 = new JSONArray(jsonData);
        for (int i = 0; i < jsonArray6.length(); i++) {
            NoticeItem item = new NoticeItem();
            JSONObject jsonObject6 = jsonArray6.getJSONObject(i);
            item.setId(jsonObject6.getString("id"));
            item.setTx(jsonObject6.getString("tx"));
            item.setHybh(jsonObject6.getString("hybh"));
            item.setNc(jsonObject6.getString("nc"));
            item.setMc(jsonObject6.getString("mc"));
            item.setYhmc(jsonObject6.getString("yhmc"));
            item.setRowId(jsonObject6.getString("rowId"));
            item.setCc(jsonObject6.getString("cc"));
            item.setHycount(jsonObject6.getString("hycount"));
            items.add(item);
        }
        // 822 marks a NoticeItem list with mc, rowId and hycount; 823 below is the variant with
        // ifhy instead.
        message.what = 822;
        message.obj = items;
    }

    /**
     * Takes the array from the "data" field of the parsed envelope. json is not consulted, so a
     * null json still parses.
     */
    private void parseBundleList(JSONObject jsonObject2, String json) throws JSONException {
        JSONArray jsonArray2 = jsonObject2.getJSONArray("data");
        for (int i = 0; i < jsonArray2.length(); i++) {
            Bundle item1 = new Bundle();
            JSONObject jsonObject = jsonArray2.getJSONObject(i);
            item1.putString("rq", jsonObject.getString("rq"));
            item1.putString("bt", jsonObject.getString("bt"));
            item1.putString("fbt", jsonObject.getString("fbt"));
            item1.putString("id", jsonObject.getString("id"));
            item1.putString("yds", jsonObject.getString("yds"));
            items.add(item1);
        }
        message.what = 100;
        message.obj = items;
    }

    /**
     * Same shape as parseUserList, but each row carries ifhy and has no mc, rowId or hycount.
     */
    private void parseHybhList(JSONObject jsonObject, String action2, String jsonData)
            throws JSONException {
        JSONArray jsonArray6 = new JSONArray(jsonData);
        for (int i = 0; i < jsonArray6.length(); i++) {
            NoticeItem item = new NoticeItem();
            JSONObject jsonObject6 = jsonArray6.getJSONObject(i);
            item.setId(jsonObject6.getString("id"));
            item.setTx(jsonObject6.getString("tx"));
            item.setHybh(jsonObject6.getString("hybh"));
            item.setNc(jsonObject6.getString("nc"));
            item.setIfhy(jsonObject6.getString("ifhy"));
            item.setYhmc(jsonObject6.getString("yhmc"));
            item.setCc(jsonObject6.getString("cc"));
            items.add(item);
        }
        message.what = 823;
        message.obj = items;
    }

    /**
     * what is 100 as for the list parsers, but obj here is a single Bundle rather than the items
     * list.
     */
    private void parseArticleBundle(JSONObject jsonObject2, String json) throws JSONException {
        if (json != null) {
            Bundle bundle = new Bundle();
            JSONObject jsonObject = jsonObject2.getJSONObject("data");
            bundle.putString("http", jsonObject.getString("http"));
            bundle.putString("rq", jsonObject.getString("rq"));
            bundle.putString("nr", jsonObject.getString("nr"));
            bundle.putString("fbt", jsonObject.getString("fbt"));
            bundle.putString("bt", jsonObject.getString("bt"));
            bundle.putString("img", jsonObject.getString("img"));
            message.what = 100;
            message.obj = bundle;
        }
    }

    /**
     * Sets 824 even when jsonData is null; obj is then a NoticeItem whose id was never set.
     */
    private void parseIdItem(JSONObject jsonObject, String action2, String jsonData)
            throws JSONException {
        NoticeItem item = new NoticeItem();
        if (jsonData != null) {
            JSONObject jsonObject2 = new JSONObject(jsonData);
            item.setId(jsonObject2.getString("id"));
        }
        message.what = 824;
        message.obj = item;
    }

    private void parseImageBundleList(JSONObject jsonObject2, String json) throws JSONException {
        if (json != null) {
            JSONArray jsonArray2 = jsonObject2.getJSONArray("data");
            for (int i = 0; i < jsonArray2.length(); i++) {
                Bundle item1 = new Bundle();
                JSONObject jsonObject = jsonArray2.getJSONObject(i);
                item1.putString("rq", jsonObject.getString("rq"));
                item1.putString("bt", jsonObject.getString("bt"));
                item1.putString("fbt", jsonObject.getString("fbt"));
                item1.putString("id", jsonObject.getString("id"));
                item1.putString("img", jsonObject.getString("img"));
                item1.putString("yds", jsonObject.getString("yds"));
                items.add(item1);
            }
            message.what = 100;
            message.obj = items;
        }
    }

    /**
     * Renames keys on the way in: server "yhmc" becomes "yhnc" and server "tx" becomes "yhtx".
     */
    private void parseUserInfo2(JSONObject jsonObject2, String json) throws JSONException {
        if (json != null) {
            JSONObject jsonObject3 = jsonObject2.getJSONObject("data");
            Bundle bundle = new Bundle();
            bundle.putString("rq", jsonObject3.getString("rq"));
            bundle.putString("yhnc", jsonObject3.getString("yhmc"));
            bundle.putString("yhtx", jsonObject3.getString("tx"));
            message.what = 200;
            message.obj = bundle;
        }
    }

    /**
     * Builds one detail map plus a "list" entry holding one Bundle per row of data.list. An empty
     * list array yields an empty list, but a missing one throws before message is touched.
     */
    private void parseUserDetailMap(JSONObject jsonObject, String json) throws JSONException {
        if (json != null) {
            Map<String, Object> map = new HashMap<String, Object>();

            JSONObject jsonObject31 = jsonObject.getJSONObject("data");
            map.put("yhtx", jsonObject31.getString("yhtx"));
            map.put("rq", jsonObject31.getString("rq"));

            map.put("nr", jsonObject31.getString("nr"));
            map.put("bt", jsonObject31.getString("bt"));
            map.put("fbt", jsonObject31.getString("fbt"));

            map.put("http", jsonObject31.getString("http"));
            map.put("yhnc", jsonObject31.getString("yhnc"));
            map.put("yds", jsonObject31.getString("yds"));

            List<Object> lists31 = new ArrayList<Object>();

            JSONArray jsonArray31 = jsonObject31.getJSONArray("list");
            for (int j = 0; j < jsonArray31.length(); j++) {
                Bundle bundle3 = new Bundle();
                JSONObject jsonObject32 = jsonArray31.getJSONObject(j);
                bundle3.putString("rq", jsonObject32.getString("rq"));
                bundle3.putString("yhtx", jsonObject32.getString("yhtx"));
                bundle3.putString("yhnc", jsonObject32.getString("yhnc"));
                bundle3.putString("nr", jsonObject32.getString("nr"));
                lists31.add(bundle3);
            }
            map.put("list", lists31);

            message.what = 100;

            message.obj = map;
        }
    }

    private void parseTitleList(JSONObject jsonObject2, String json) throws JSONException {
        if (json != null) {
            JSONArray jsonArray2 = jsonObject2.getJSONArray("data");
            for (int i = 0; i < jsonArray2.length(); i++) {
                Bundle bundle = new Bundle();
                JSONObject jsonObject = jsonArray2.getJSONObject(i);
                bundle.putString("rq", jsonObject.getString("rq"));
                bundle.putString("id", jsonObject.getString("id"));
                bundle.putString("bt", jsonObject.getString("bt"));
                bundle.putString("fbt", jsonObject.getString("fbt"));
                items.add(bundle);
            }
            message.what = 100;
            message.obj = items;
        }
    }

    /**
     * All three arrays list0, list2 and list3 must exist, even if empty, or this throws before any
     * result is set. Note the key shift: server "list0" is stored as "list1".
     */
    private void parseScheduleMap(JSONObject jsonObject, String json) throws JSONException {
        if (json != null) {
            Map<String, Object> map = new HashMap<String, Object>();

            JSONObject jsonObject3 = jsonObject.getJSONObject("data");
            String rq = jsonObject3.getString("rq");

            JSONArray jsonArray0 = jsonObject3.getJSONArray("list0");
            JSONArray jsonArray2 = jsonObject3.getJSONArray("list2");
            JSONArray jsonArray3 = jsonObject3.getJSONArray("list3");
            List<Object> list1 = new ArrayList<Object>();
            List<Object> list2 = new ArrayList<Object>();
            List<Object> list3 = new ArrayList<Object>();

            for (int i = 0; i < jsonArray0.length(); i++) {
                Bundle bundle = new Bundle();
                JSONObject jsonObject00 = jsonArray0.getJSONObject(i);
                bundle.putString("rq", jsonObject00.getString("rq"));
                bundle.putString("id", jsonObject00.getString("id"));
                bundle.putString("bt", jsonObject00.getString("bt"));
                list1.add(bundle);
            }

            for (int i = 0; i < jsonArray2.length(); i++) {
                Bundle bundle = new Bundle();
                JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                bundle.putString("img", jsonObject2.getString("img"));
                bundle.putString("id", jsonObject2.getString("id"));
                bundle.putString("fbt", jsonObject2.getString("fbt"));
                bundle.putString("bt", jsonObject2.getString("bt"));
                list2.add(bundle);
            }

            // Each list3 entry becomes a map with its own nested "list" of Bundles, so obj is map
            // → list → map → list → Bundle.
            for (int i = 0; i < jsonArray3.length(); i++) {
                Map<String, Object> maps = new HashMap<String, Object>();
                JSONObject jsonObject5 = jsonArray3.getJSONObject(i);
                maps.put("fm", jsonObject5.getString("fm"));
                maps.put("fmmc", jsonObject5.getString("fmmc"));
                maps.put("id", jsonObject5.getString("id"));
                JSONArray jsonArray51 = jsonObject5.getJSONArray("list");
                List<Object> list30 = new ArrayList<Object>();
                for (int j = 0; j < jsonArray51.length(); j++) {
                    Bundle bundle = new Bundle();
                    JSONObject jsonObject51 = jsonArray51.getJSONObject(j);
                    bundle.putString("id", jsonObject51.getString("id"));
                    bundle.putString("rq", jsonObject51.getString("rq"));
                    bundle.putString("yds", jsonObject51.getString("yds"));
                    bundle.putString("bt", jsonObject51.getString("bt"));
                    list30.add(bundle);
                }
                maps.put("list", list30);
                list3.add(maps);
            }

            map.put("list1", list1);
            map.put("list2", list2);
            map.put("list3", list3);

            map.put("rq", rq);

            message.what = 100;

            message.obj = map;
        }
    }

    /**
     * Uses get() rather than getString(), so values keep their JSON types (String, Integer,
     * JSONArray, JSONObject.NULL) instead of being turned into text.
     */
    private void parseTimetableMap(JSONObject jsonObject, String json) throws JSONException {
        if (json != null) {
            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            HashMap<String, Object> courseMap = new HashMap<String, Object>();
            courseMap.put("dkjs", jsonObject2.get("dkjs"));
            courseMap.put("zhou", jsonObject2.get("zhou"));
            courseMap.put("dz", jsonObject2.get("dz"));
            courseMap.put("kc", jsonObject2.get("kc"));
            courseMap.put("jie", jsonObject2.get("jie"));
            courseMap.put("tmbh", jsonObject2.get("tmbh"));
            courseMap.put("ri", jsonObject2.get("ri"));
            courseMap.put("id", jsonObject2.get("id"));
            courseMap.put("kssj", jsonObject2.get("kssj"));
            courseMap.put("jssj", jsonObject2.get("jssj"));
            message.what = 100;
            message.obj = courseMap;
        }
    }

    private void parseCourseList(JSONObject jsonObject, String json) throws JSONException {
        if (json != null) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                NoticeItem item = new NoticeItem();
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                item.setId(jsonObject2.getString("id"));
                item.setXingqi(jsonObject2.getString("xingqi"));
                item.setZt(jsonObject2.getString("zt"));
                item.setKc(jsonObject2.getString("kc"));
                item.setRi(jsonObject2.getString("ri"));
                item.setJie(jsonObject2.getString("jie"));
                item.setDkjs(jsonObject2.getString("dkjs"));
                item.setDz(jsonObject2.getString("dz"));
                items.add(item);
            }
            message.what = 100;
            message.obj = items;
        }

    }

    /**
     * Same zf/yswzf fields as parseExamScore, but reported as 200 and without rq or ksbh.
     */
    private void parseScoreSummary(JSONObject jsonObject, String json) throws JSONException {
        if (json != null) {
            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            Bundle bundle = new Bundle();
            bundle.putString("zf", jsonObject2.getString("zf"));
            bundle.putString("yswzf", jsonObject2.getString("yswzf"));
            message.what = 200;
            message.obj = bundle;
        }

    }

    private void parseExamScore(JSONObject jsonObject, String json) throws JSONException {
        if (json != null) {
            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            Bundle bundle = new Bundle();
            bundle.putString("rq", jsonObject2.getString("rq"));
            bundle.putString("ksbh", jsonObject2.getString("ksbh"));
            bundle.putString("zf", jsonObject2.getString("zf"));
            bundle.putString("yswzf", jsonObject2.getString("yswzf"));
            message.what = 100;
            message.obj = bundle;
        }
    }

    /**
     * One HashMap per exam, each with a "kclist" of {dmmc, cj} maps. A missing kclist on any row
     * throws after earlier exams were already added to items.
     */
    private void parseExamResultList(JSONObject jsonObject, String json) throws JSONException {
        if (json != null) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                item.put("zf", jsonObject2.getString("zf"));
                item.put("yswzf", jsonObject2.getString("yswzf"));
                item.put("rq", jsonObject2.getString("rq"));
                item.put("nd", jsonObject2.getString("nd"));
                item.put("id", jsonObject2.getString("id"));
                item.put("xq", jsonObject2.getString("xq"));
                item.put("ksmc", jsonObject2.getString("ksmc"));
                item.put("kslx", jsonObject2.getString("kslx"));
                JSONArray jsonArray51 = jsonObject2.getJSONArray("kclist");
                ArrayList<Object> lists32 = new ArrayList<Object>();
                for (int j = 0; j < jsonArray51.length(); j++) {
                    Map<String, Object> maps = new HashMap<String, Object>();
                    JSONObject jsonObject4 = jsonArray51.getJSONObject(j);
                    maps.put("dmmc", jsonObject4.getString("dmmc"));
                    maps.put("cj", jsonObject4.getString("cj"));
                    lists32.add(maps);
                }
                item.put("kclist", lists32);
                items.add(item);
            }
            message.what = 100;
            message.obj = items;
        }
    }

    /**
     * Server "time" is stored under key "rq"; what 500 distinguishes this result.
     */
    private void parseIdTime(JSONObject jsonObject, String json) throws JSONException {
        if (json != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            JSONObject jsonObject31 = jsonObject.getJSONObject("data");
            String id = jsonObject31.getString("id");
            String time = jsonObject31.getString("time");

            map.put("id", id);
            map.put("rq", time);

            message.what = 500;
            message.obj = map;
        }
    }

    /**
     * Dispatches on reqCode. Only "1" goes on to per-action parsing; every other code sends
     * message to handler at once, sometimes followed by a Toast.
     */
    private void parseResponse(String jsonObject) {
        // Prints the whole raw reply to standard output.
        System.out.println("======jieXiJSON===="
                + jsonObject);
        try {
            JSONObject jsonObject2 = new JSONObject(jsonObject);
            // Both fields are required: if either is missing, the catch below sends 4000. A
            // numeric reqCode such as 1 is read back as the text "1", so the comparisons below
            // still match.
            extraParam = jsonObject2.getString("reqCode");
            reqMsg = jsonObject2.getString("reqMsg");

            if ("1".equals(extraParam)) {
                String jsonData = jsonObject2.getString("data");
                // An empty "data" string becomes null. Parsers guarded by json != null then skip
                // work and leave message.what unchanged; parseIdItem, parseFileList and
                // parseNoticeList still set their codes.
                if ("".equals(jsonData)) {
                    handleResponse(jsonObject2, null);
                } else {
                    handleResponse(jsonObject2, jsonData);
                }
            } else if ("-2".equals(extraParam)) {
                // message is sent before the Toast because Looper.loop() below keeps this thread
                // in the loop until its looper quits.
                message.what = -2;
                handler.sendMessage(message);
                // A Toast can only be made on a thread with a Looper; this worker has none until
                // prepare() is called.
                Looper.prepare();
                Toast.makeText(context, jsonObject2.getString("reqMsg"), 2000).show();
                Looper.loop();
            } else if ("-1".equals(extraParam)) {
                // -1 is reported to the handler with the same what = -2 as "-2".
                message.what = -2;
                handler.sendMessage(message);
                Looper.prepare();
                Toast.makeText(context, jsonObject2.getString("reqMsg"), 2000).show();
                Looper.loop();
            } else if ("0".equals(extraParam)) {
                // reqCode "0" always sends 1000 first. The action then decides whether an extra
                // message or a Toast follows.
                message.what = 1000;
                handler.sendMessage(message);
                // getRefrestList gets an extra empty 500 message and no Toast.
                if ("getRefrestList".equals(action)) {
                    handler.sendEmptyMessage(500);
                } else if (!"HlxygetMyselfKsxmPageList".equals(action)
                        && !"getClassItemQueryList".equals(action)
                        && !"HlxygetXsByXm".equals(action)
                        && !"Hlxygetkslist".equals(action)
                        && !"HlxygetJxyzlist".equals(action)
                        && !"waipaijiangshiguiji".equals(action)
                        && !"Pingjiaxialashuaxin".equals(action)
                        && !"HlxygetKsxmListPage".equals(action)
                        && !"duiwopingjiajiazai".equals(action)
                        && !"waipaijiangshipinglunpingfenjiazai".equals(action)
                        && !"duiwopingshuaxin".equals(action)
                        && !"Pingjiajiazai".equals(action)
                        && !"fenxiang_qunzuchengyuanjiazai".equals(action)
                        && !"xiaozhitiaochuandi".equals(action) && !"Pingjia".equals(action)
                        && !"duiwopingshuaxin".equals(action)) {
                    // Reached only for actions outside the first list; this one action gets an
                    // empty 300 message instead of a Toast.
                    if ("HlxyGetJyGzzjPageListv3".equals(action)) {
                        handler.sendEmptyMessage(300);
                    } else if (!"HlxyGetXlJyGzzjPageListv3".equals(action)
                            && !"HlxygetBzrAndDkjs1".equals(action) && !"xitong".equals(action)
                            && !"xitongjiazai".equals(action) && !"xitongshuaxin".equals(action)
                            && !"getResultsInquiryZzbh".equals(action)
                            && !"waipaijiangshijiazai".equals(action)
                            && !"dailishanglistjiazai".equals(action)
                            && !"dailishanglist".equals(action)
                            && !"Guanlidailishangjiazai".equals(action)
                            && !"waipaijiangshicishujiazai".equals(action)
                            && !"waipaijiangshicishu".equals(action)
                            && !"guanyiyuanchakanjiangshiguiji".equals(action)
                            && !"tiwen".equals(action) && !"tiwenjiazai".equals(action)
                            && !"Mykebiao".equals(action) && !"Mykebiaojiazai".equals(action)
                            && !"Mykebiaoxianqing".equals(action)
                            && !"HlxyGetYymm".equals(action) && !"HlxyMygzd".equals(action)
                            && !"HlxyGetGzdbyBh".equals(action) && !"HlxyAddHdzw".equals(action)
                            && !"HlxygetHdzwPageList".equals(action)
                            && !"HlxyDlsPageList".equals(action)
                            && !"HlxygetXyje".equals(action)
                            && !"Hlxygettspxlist".equals(action) && !"HlxygetJrht".equals(action)
                            && !"HlxygetJrhtList".equals(action) && !"HlxygetHtxq".equals(action)
                            && !"HlxyAddHthf".equals(action) && !"HlxygetTsList".equals(action)
                            && !"HlxygetTsxq".equals(action) && !"HlxygetGzList".equals(action)
                            && !"HlxygetGzxq".equals(action) && !"HlxyAddGzhf".equals(action)
                            && !"HlxygetWdgz".equals(action) && !"HlxyUpdateGzfm".equals(action)
                            && !"HlxygetJxsplist".equals(action) && !"HlxyMyguanzhu".equals(action)
                            && !"isAdd_quzu".equals(action)
                            && !"guanliwaipaijiangshijiazai".equals(action)
                            && !"HlxyJstjhfListDown".equals(action) && !"HlxyJstjxq".equals(action)
                            && !"waipaijiangshi".equals(action)
                            && !"HlxyJstjList".equals(action) && !"HlxyJstjList1".equals(action)
                            && !"HlxyJdMessage".equals(action)
                            && !"tiwenxiangqingjiazai".equals(action)
                            && !"tiwenxiangqing".equals(action)
                            && !"HlxyJdJspyMessage".equals(action)
                            && !"HlxyDeleWdhy".equals(action)) {
                        // The reqMsg Toast for "0" appears only when the action is in neither list
                        // and is not HlxyGetJyGzzjPageListv3.
                        Looper.prepare();
                        Toast.makeText(context, jsonObject2.getString("reqMsg"), 2000)
                                .show();
                        Looper.loop();
                    }
                }
            } else if ("2".equals(extraParam)) {
                // reqCode "2" always sends 1001; a Toast follows unless the action is
                // HlxyJdJspyMessage.
                message.what = 1001;
                handler.sendMessage(message);
                if (!"HlxyJdJspyMessage".equals(action)) {
                    Looper.prepare();
                    Toast.makeText(context, jsonObject2.getString("reqMsg"), Toast.LENGTH_LONG)
                            .show();
                    Looper.loop();
                    if (!"dailishangguiji".equals(action)) {
                        Toast.makeText(context, jsonObject2.getString("reqMsg"), Toast.LENGTH_LONG)
                                .show();
                        Looper.loop();
                    }
                }
            } else if ("4".equals(extraParam)) {
                // reqCode "4" sends 1008 and shows no Toast.
                message.what = 1008;
                handler.sendMessage(message);
                Looper.prepare();
            } else if ("3".equals(extraParam)) {
                // Here "data" is read as text and parsed again as a JSON object. Only its scount
                // is passed on, as a String in obj with what 110000.
                String data = jsonObject2.getString("data");
                JSONObject jsonObject21 = new JSONObject(data);
                String scount = jsonObject21.getString("scount");
                message.what = 110000;
                message.obj = scount;
                handler.sendMessage(message);
            } else {
                // Any reqCode not handled above is reported as -1 with a long Toast of reqMsg.
                message.what = -1;
                handler.sendMessage(message);
                Looper.prepare();
                Toast.makeText(context, jsonObject2.getString("reqMsg"), Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        } catch (JSONException e) {
            System.out.println("======JSONException e=====++++====");
            message.what = 4000;
            handler.sendMessage(message);
            e.printStackTrace();
        }
    }

    /**
     * Reads jsonData as the text of a JSON array. what and obj are set even when jsonData is null,
     * so obj is then items as it already stood.
     */
    private void parseFileList(String jsonData, JSONObject jsonObject) throws JSONException {
        if (jsonData != null) {
            JSONArray jsonArray2 = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray2.length(); i++) {
                NoticeItem item1 = new NoticeItem();
                JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                item1.setWjglbh(jsonObject2.getString("wjglbh"));
                item1.setWjtm(jsonObject2.getString("wjtm"));
                item1.setJzrq(jsonObject2.getString("jzrq"));
                item1.setYjscount(jsonObject2.getString("yjscount"));
                item1.setYdcount(jsonObject2.getString("ydcount"));
                item1.setWjbh(jsonObject2.getString("wjbh"));
                item1.setFbr(jsonObject2.getString("fbr"));
                item1.setYtjcount(jsonObject2.getString("ytjcount"));
                items.add(item1);
            }
        }
        message.what = 100;
        message.obj = items;
    }

    /**
     * jsonData is only a presence check; the rows come from jsonObject's "data" array. what = 1 is
     * set whether or not rows were parsed.
     */
    private void parseNoticeList(String jsonData, JSONObject jsonObject, String action)
            throws JSONException {
        if (jsonData != null) {
            JSONArray jsonArray2 = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray2.length(); i++) {
                NoticeItem item1 = new NoticeItem();
                JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                item1.setFbrq(jsonObject2.getString("fbrq"));
                item1.setFj(jsonObject2.getString("fj"));
                item1.setGgbh(jsonObject2.getString("ggbh"));
                item1.setGgbt(jsonObject2.getString("ggbt"));
                item1.setYjscount(jsonObject2.getString("yjscount"));
                item1.setYdcount(jsonObject2.getString("ydcount"));
                items.add(item1);
            }
        }
        message.what = 1;
        message.obj = items;
    }

}
