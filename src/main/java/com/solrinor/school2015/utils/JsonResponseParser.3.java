package com.solrinor.school2015.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker that turns one server reply into a Message for handler. The result is posted rather than
 * returned, so the code that consumes it runs on the handler's looper thread, not on this thread.
 */
public class JsonResponseParser extends Thread {
    /**
     * Must be non-null by the end of handleResponse. Its size is logged after the message has
     * already been posted, so a null list throws only after the handler has the message.
     */
    ArrayList<Object> items;
    Context context;
    /**
     * Forwarded to the parsers that take a third argument. The pure status branches ignore it.
     */
    String extraParam;
    /**
     * A Message that is already queued cannot be posted again, so each response needs its own
     * instance here. The fields set below overwrite whatever the instance carried before.
     */
    Message message;
    /**
     * Target for the single sendMessage at the end of handleResponse.
     */
    Handler handler;
    /**
     * Selects exactly one branch of the dispatch chain. It is compared with equals on the literal,
     * so a null value throws nothing and simply matches no name.
     */
    String action;
    /**
     * Echoed back as message.obj for the HlxyAddGzhj and HlxyUpdateWoGzzjXq actions instead of
     * anything parsed from the reply.
     */
    String reqMsg;
    String url;

    // Parses the response according to the current action, then posts the message to the handler.
    private void handleResponse(JSONObject json, String key) throws JSONException {
        System.out.println("======\u8fdb\u5165getJsonArray\uff08\uff09\u65b9\u6cd5 ====");
        // Only the first branch whose literal equals action runs. A new branch placed below an
        // existing one with the same literal is never reached. With a null action every comparison
        // is false, the chain falls through, and the message is still sent.
        if ("HlxyJsgetZzjg".equals(action)) {
            // The parsers do not share one argument order. Some take key first and json second, as
            // here, and others take json first. Check each signature before reusing a call.
            parseOrganizationList(key, json);
        } else if ("gonggao_fabu".equals(action)) {
            // Status-only actions set just what and leave obj alone. A what value is not unique to
            // one action: 200, for example, is used at lines 51, 93, 223 and more. The receiver
            // must already know which request it made to read the code.
            message.what = 2;
        } else if ("gonggao_caogao_baocun".equals(action)) {
            message.what = 3;
        } else if ("getGongGaoCaoGao".equals(action)) {
            // Branches that call a parser do not set what here, so any result code for them has to
            // come from the parser itself.
            parseNoticeList(key, json ,extraParam);
        } else if ("shanchugonggaocuogao".equals(action)) {
            message.what = 3;
        } else if ("huoDeGongGaoCaoGaoXiangQing".equals(action)) {
            parseNoticeDetailB(json, extraParam, key);
        } else if ("gonggao_caogao_xiugao_baocun".equals(action)) {
            message.what = 4;
        } else if ("gonggao_caogao_xiugao_fabu".equals(action)) {
            message.what = 5;
        } else if ("TongZhiGongGaoYiDu".equals(action)) {
            parseNoticeListB(json, extraParam, key);
        } else if ("YiFaBuGongGaoXiangQing".equals(action)) {
            parseNoticeDetailA(json, extraParam, key);
        } else if ("TongZhiGongGaoWeiDu".equals(action)) {
            parseNoticeListA(json, extraParam, key);
        } else if ("HlxyYhXiangqing".equals(action)) {
            parseUserProfile(json, extraParam, key);
        } else if ("GetJiaoShiDaiKeBanJi".equals(action)) {
            parseDepartmentList(json, key);
        } else if ("TeacherZuoYeFaBu".equals(action)) {
            message.what = 200;
        } else if ("TeacherZuoYeBaoCun".equals(action)) {
            message.what = 300;
        } else if ("JiaoShiZuoYeFaBuLieBiao".equals(action)) {
            // The published and draft homework lists share one parser, so the handler receives the
            // same result shape for both actions.
            parseNoticeCounts(json, key);
        } else if ("JiaoShiZuoYeCaoGaoLieBiao".equals(action)) {
            parseNoticeCounts(json, key);
        } else if ("YiFaBuZuoYeXiangQing".equals(action)) {
            parseNoticeWithAttachment(json, key);
        } else if ("YiFaBuZuoYeCaoGaiXiangQing".equals(action)) {
            parseNoticeDetail(json, key);
        } else if ("TeacherZuoYeCaoGaoFaBu".equals(action)) {
            message.what = 400;
        } else if ("TeacherZuoYeCaoGaoXiuGaiBaoCun".equals(action)) {
            message.what = 500;
        } else if ("TeacherShanChuZuoYeCaoGao".equals(action)) {
            message.what = 400;
        } else if ("HlxyXsgetWjwdList".equals(action)) {
            parseSurveyList(json, key);
        } else if ("Jz_wenjuanbaocun".equals(action)) {
            parseSurveyListB(json, key);
        } else if ("HlxyXsgetWjbcList".equals(action)) {
            parseSurveyHistory(json, key);
        } else if ("HlxyXsgetWjtjList".equals(action)) {
            parseSurveyRecords(json, key);
        } else if ("Jz_wenjuantijiao".equals(action)) {
            parseSurveyListA(json, key);
        } else if ("TeatherWenJuanXiangQing".equals(action)) {
            parseQuestionnaire(key, json);
        } else if ("waipaijiangshi".equals(action)) {
            parseDispatchList(json, key);
        } else if ("HlxyJzgetWjList".equals(action)) {
            parseSurveyListC(json, key);
        } else if ("TeatherWenJuanWuDuLieBiao".equals(action)) {
            parseFileList(key, json);
        } else if ("XsWenJuanXiangQing".equals(action)) {
            parseStudentQuestionnaire(json, key);
        } else if ("XsWjTijiao".equals(action)) {
            message.what = 13;
        } else if ("XsWjBaoCun".equals(action)) {
            message.what = 14;
        } else if ("TeatherWenJuanTiJiaoChengGong".equals(action)) {
            message.what = 200;
        } else if ("JzWenJuanTiJiaoChengGong".equals(action)) {
            message.what = 1001;
        } else if ("JzWenJuanBaoCunChengGong".equals(action)) {
            message.what = 1002;
        } else if ("TeatherWenJuanBa0CunChengGong".equals(action)) {
            message.what = 300;
        } else if ("waipaijiangshipinglunpingfenjiazai".equals(action)) {
            parseSummaryList(json, key);
        } else if ("Jz_WenJuanXiangQing".equals(action)) {
            parseQuestionnaire2(json, key);
        } else if ("HlxygetJztzgg0".equals(action)) {
            parseAnnouncementList(json, key);
        } else if ("HlxygetJztzgg1".equals(action)) {
            parseAnnouncementPage(json, key);
        } else if ("HlxygetXstzgg0".equals(action)) {
            parseAnnouncementBatch(json, key);
        } else if ("HlxygetXstzgg1".equals(action)) {
            parseAnnouncementFeed(json, key);
        } else if ("HlxygetTzggmessage".equals(action)) {
            parseNoticeDetailC(json, extraParam,key);
        } else if ("HlxygetzyTzggmessage".equals(action)) {
            parseNoticeDetailD(json, extraParam, key);
        } else if ("HlxyaddDaka".equals(action)) {
            message.what = 10968;
        } else if ("HlxyaddDaka1".equals(action)) {
            message.what = 12506;
        } else if ("Meiridakachaxun".equals(action)) {
            parseClockInList(json, key);
        } else if ("getQingJiaFaSong".equals(action)) {
            parseLeaveRequest(json, key);
        } else if ("getQingJiaTiaoXiangQing".equals(action)) {
            parseLeaveApprovalDetail(json, key);
        } else if ("getQingJiaTiaoShanChu".equals(action)) {
            message.what = 300;
        } else if ("guanliyuan".equals(action)) {
            parseStatSummaryList(json, key);
        } else if ("guanliyuanchaxunjintian".equals(action)) {
            parseTimeRangeList(json, key);
        } else if ("Huizong".equals(action)) {
            parseSbXbListLogged(json, key);
        } else if ("getGuanLiQingJiaList".equals(action)) {
            parseLeaveApplyList(json, key);
        } else if ("getShenHeChengChong".equals(action)) {
            message.what = 100;
        } else if ("HlxyYhqxList".equals(action)) {
            parseModuleList(json, extraParam,key);
        } else if ("waipaijiangshijiazai".equals(action)) {
            parseDispatchListPage(json, key);
        } else if ("Huizongshangmian".equals(action)) {
            parseYearMonthOnlyList(json, key);
        } else if ("tongjiasuoyou".equals(action)) {
            parseStatDetailList(json, key);
        } else if ("guanliyuanxiangqing".equals(action)) {
            parseSbXbList(json, key);
        } else if ("guanliyuanxiangqingshangmian".equals(action)) {
            parseResYearMonthList(json, key);
        } else if ("qingjiaHuizongshangmian".equals(action)) {
            parseYearMonthSummary(json, key);
        } else if ("getChuChaiCaoGaoXiangQing".equals(action)) {
            parseLeaveDetail(json, key);
        } else if ("getGuanLiChuChaiList".equals(action)) {
            parseLeaveList(json, key);
        } else if ("getChuChaiXiangQing".equals(action)) {
            parseApprovalDetail(json, key);
        } else if ("getWshQjtandCcList".equals(action)) {
            parseLeaveCounts(json, key,key);
        } else if ("HlxyUpdateGrxxTelOrMail".equals(action)) {
            message.what = 21;
        } else if ("erweimadaka".equals(action)) {
            message.what = 654987;
        } else if ("erweima".equals(action)) {
            parseCheckInList(json, key);
        } else if ("HlxyAddYj".equals(action)) {
            message.what = 22;
        } else if ("HlxygetYhtx".equals(action)) {
            parseAvatar(json, key,key);
        } else if ("HlxyAddOrUpdateYhTx".equals(action)) {
            message.what = 23;
        } else if ("dakaleixing".equals(action)) {
            parseCheckInResult(json, key);
        } else if ("isAdd_quzu".equals(action)) {
            parseGroupInfo(json, key);
        } else if ("isAddQuZuChengGong".equals(action)) {
            message.what = 300;
        } else if ("mdr".equals(action)) {
            message.what = 432;
        } else if ("qingjiaHuizongshangmian1".equals(action)) {
            parseYearMonthList(json, key);
        } else if ("Huizong2".equals(action)) {
            parseAttendanceList(json, key);
        } else if ("HlxygetWjj".equals(action)) {
            parseFolderList(json, key,key);
        } else if ("xiaozhitiaochuandi".equals(action)) {
            parseDepartmentStats(json, key);
        } else if ("xiaozhitiaochuandizidanxiang".equals(action)) {
            handleJzRecords(json, key);
        } else if ("kechengkebiao".equals(action)) {
            handleZhouCourseMapNoBj(json, key);
        } else if ("HlxyaddScwj".equals(action)) {
            message.what = 30;
        } else if ("HlxygetMyscWjj".equals(action)) {
            parseSharedFileList(json, key,key);
        } else if ("tongjiazonghui".equals(action)) {
            parseResultCode(json, key);
        } else if ("deletescwj".equals(action)) {
            message.what = 28;
        } else if ("HlxydownloadWj".equals(action)) {
            parseUrl(json, key,key);
        } else if ("HlxyfindByName".equals(action)) {
            parseFileUrlList(json, key,key);
        } else if ("tongjiazonghui".equals(action)) {
            parseResultCode(json, key);
        } else if ("xiaozhitiaojilu".equals(action)) {
            handleToHmcRecords(json, key);
        } else if ("Duihuakuang".equals(action)) {
            handleKftsRecords(json, key);
        } else if ("xiaozhitiaofasong".equals(action)) {
            message.what = 60000;
        } else if ("Jz_xiaozhitiaoliebiao".equals(action)) {
            handleWdTxList(json, key);
        } else if ("HlxyshareWj".equals(action)) {
            message.what = 32;
        } else if ("HlxygetShareWj".equals(action)) {
            parseFileListSimple(json, key,key);
        } else if ("HlxygetMyscwj".equals(action)) {
            parseFileListAlt(json, key,key);
        } else if ("HlxygetWoGzzjPageList".equals(action)) {
            handleGzzjBundleList(json, key);
        } else if ("HlxyAddGzzj".equals(action)) {
            // obj carries the original request text, not data from the reply. A handler that
            // expects a parsed object here will get a String.
            message.what = 200;
            message.obj = reqMsg;
        } else if ("tongjiazonghui".equals(action)) {
            parseResultCode(json, key);
        } else if ("HlxygetWoGzzjXq".equals(action)) {
            handleGzzjDetailMap(json, key);
        } else if ("HlxyUpdateWoGzzjXq".equals(action)) {
            // Same as the add case: 100 with the request text in obj.
            message.what = 100;
            message.obj = reqMsg;
        } else if ("HlxyGetJyGzzjPageListv3".equals(action)) {
            handleGzzjListPlain(json, key);
        } else if ("HlxyJyGzzjXq".equals(action)) {
            handleGzzjDetailWithReplies(json, key);
        } else if ("HlxyHfGzzj".equals(action)) {
            message.what = 200;
        } else if ("haizhishuliang".equals(action)) {
            handleCountList(json, key);
        } else if ("kechengkebiao1".equals(action)) {
            handleZhouCourseMap(json, key);
        } else if ("xinqing".equals(action)) {
            handleReplyList(json, key);
        } else if ("fenxiang".equals(action)) {
            message.what = 200000;
        } else if ("qvxiaofenxiang".equals(action)) {
            message.what = 210000;
        } else if ("zinzenghuifu".equals(action)) {
            // getJSONObject and getString throw JSONException when data or res is missing. The
            // exception leaves the method before sendMessage, so the handler gets no message at
            // all for that reply. The same holds for any parser that throws.
            JSONObject object = json.getJSONObject("data");
            String hfId = object.getString("res");
            message.what = 220000;
            // Only this status branch returns a value taken from the reply: the res string inside
            // data.
            message.obj = hfId;
        } else if ("shanchuxinqing".equals(action)) {
            message.what = 230000;
        } else if (!"".equals(action)) {
            if ("HlxyDeleteWoCgGzzj".equals(action)) {
                message.what = 300;
            } else if ("HlxyMygzd".equals(action)) {
                parseSalaryReport(json, key,key);
            } else if ("getResultsInquiryZzbh".equals(action)) {
                handleClassCountList(json, key);
            } else if ("getResultsInquiryProjectList".equals(action)) {
                handleExamList(json, key);
            } else if ("getClassItemQueryList".equals(action)) {
                parseClassItemList(json, key);
            } else if ("HlxyResetYhmm".equals(action)) {
                handleLoginPassword(json, key);
            } else if ("HlxyCancelYymm".equals(action)) {
                message.what = 42;
            } else if ("HlxySetYymm".equals(action)) {
                message.what = 39;
            } else if ("waipaijiangshiguiji".equals(action)) {
                parseTrackRecords(json, key);
            } else if ("HlxyGetYymm".equals(action)) {
                parseChangePassword(json, key,key);
            } else if ("HlxyResetYymm".equals(action)) {
                message.what = 41;
            } else if ("HlxyGetGzdbyBh".equals(action)) {
                parseProfileDetail(json, key,key);
            } else if ("HlxyMyguanzhu".equals(action)) {
                parseWorkOrders(json, key,key);
            } else if ("HlxyGuanzhuxq".equals(action)) {
                parseTeacherProfile(json, key,key);
            } else if ("HlxyGz".equals(action)) {
                message.what = 47;
            } else if ("HlxyGtgz".equals(action)) {
                message.what = 48;
            } else if ("HlxygetGzdMoth".equals(action)) {
                parseUpdateDate(json, key,key);
            } else if ("HlxygetBzrAndDkjs".equals(action)) {
                handleStudentInfoListNoXx(json, key);
            } else if ("HlxygetBzrAndDkjs1".equals(action)) {
                handleStudentInfoList(json, key);
            } else if ("Pingjia".equals(action)) {
                handleDateContentMap(json, key);
            } else if ("Pingjiajiazai".equals(action)) {
                handleDateContentRecords(json, key);
            } else if ("duiwopingjia".equals(action)) {
                handleXianhuaRecords(json, key);
            } else if ("duiwopingjiajiazai".equals(action)) {
                parseNoticeDetailsLegacy(json, key);
            } else if ("duiwopingshuaxin".equals(action)) {
                parseNoticeDetails(json, key);
            } else if ("HlxygetXlWoGzzjPageList".equals(action)) {
                handleGzzjBundleListWhat400(json, key);
            } else if ("xitong".equals(action)) {
                parseNewsWithImages(json, key);
            } else if ("xitongshuaxin".equals(action)) {
                parseNewsWithImages300(json, key);
            } else if ("waipaijiangshipinglunpingfen".equals(action)) {
                parseSalaryDetail(json, key);
            } else if ("HlxyGetXlJyGzzjPageListv3".equals(action)) {
                handleGzzjMaps(json, key);
            } else if ("HlxygetXstoJsPinlunList".equals(action)) {
                handleYsxhCounts(json, key);
            } else if ("HlxyAddXh".equals(action)) {
                message.what = 200;
            } else if ("HlxyAddPinlun".equals(action)) {
                handleRqNrXmList(json, key);
            } else if ("getRefrestList".equals(action)) {
                handleDateResult(json, key);
            } else if ("Pingjiaxialashuaxin".equals(action)) {
                handleDateContentList(json, key);
            } else if ("laqvxueshengzuzhi".equals(action)) {
                parseGuardianList(json, key);
            } else if ("xinzengpinglun".equals(action)) {
                parseDateValue2(json, key);
            } else if ("HlxyShouye".equals(action)) {
                parseMenuItems(json, key,key);
            } else if ("HlxyJstjList".equals(action)) {
                parseFeedList(json, key,key);
            } else if ("HlxyJstjList1".equals(action)) {
                parseNewsList(json, key,key);
            } else if ("xitongjiazai".equals(action)) {
                parseNewsWithImages200(json, key);
            } else if ("jintiandaka".equals(action)) {
                parseAttendanceSummary(json, key);
            } else if ("HlxyJstjxq".equals(action)) {
                parseArticleDetail(json, key,key);
            } else if ("HlxyAddJstjhf".equals(action)) {
                message.what = 805;
            } else if ("HlxyJstjhfListDown".equals(action)) {
                parseRecordSummary(json, key,key);
            } else if ("HlxygetMyselfKsxmPageList".equals(action)) {
                parseScoreList(json, key);
            } else if ("HlxygetXsByJzbhList".equals(action)) {
                parseStudentList(json, key);
            } else if ("HlxygetKsxmListPage".equals(action)) {
                parseExamList(json, key);
            } else if ("jintianjiazai".equals(action)) {
                parseSignTimes(json, key);
            } else if ("benyuedaka".equals(action)) {
                parseAttendanceDetail(json, key);
            } else if ("tongjiasuoyoujiazai".equals(action)) {
                parseAttendanceStats(json, key);
            } else if ("HlxyJstjhfListUp".equals(action)) {
                parseRecordList(json, key,key);
            } else if ("HlxygetXsByXm".equals(action)) {
                parseStudentsByName(json, key);
            } else if ("HlxygetSheng".equals(action)) {
                parseCodeList(json, key);
            } else if ("HlxygetZzByKsxmbh".equals(action)) {
                parseClassSummaries(json, key);
            } else if ("HlxyBjcjfx".equals(action)) {
                parseCourseGrades(json, key);
            } else if ("HlxygetSheng1".equals(action)) {
                parseProvinceNames(json, key);
            } else if ("HlxygetShi1".equals(action)) {
                parseRegionNames(json, key);
            } else if ("waipaijiangshixinzengguiji".equals(action)) {
                message.what = 400;
            } else if ("HlxygetShi".equals(action)) {
                parseCodeTable(json, key);
            } else if ("HlxyAddzj".equals(action)) {
                message.what = 809;
            } else if ("HlxyJdPageList".equals(action)) {
                parseLessonList(json, key,key);
            } else if ("HlxyXlJdPageList".equals(action)) {
                parseLessonSummary(json, key,key);
            } else if ("HlxyJdMessage".equals(action)) {
                parseCourseDetail(json, key,key);
            } else if ("HlxyJdJspyMessage".equals(action)) {
                parseTeacherList(json, key,key);
            } else if ("HlxygetjdtList".equals(action)) {
                parseSlideList(json, key,key);
            } else if ("HlxygetxttzList".equals(action)) {
                parseTitleList(json, key,key);
            } else if ("tiwen".equals(action)) {
                parseReadRecordsLegacy(json, key);
            } else if ("tiwenjiazai".equals(action)) {
                parseReadRecords(json, key);
            } else if ("xinzengtiwen".equals(action)) {
                parseIdTime2(json, key);
            } else if ("tiwenxiangqing".equals(action)) {
                parseRepliesLegacy(json, key);
            } else if ("tiwenxiangqingjiazai".equals(action)) {
                parseReplies(json, key);
            } else if ("xinzenghuifu".equals(action)) {
                message.what = 500;
            } else if ("Hlxygettspxlist".equals(action)) {
                parseBundleList(json, key,key);
            } else if ("Hlxygetpxxq".equals(action)) {
                handleImageData(json, key,key);
            } else if ("Mykebiao".equals(action)) {
                parseTmRecordsWithStatus(json, key);
            } else if ("Mykebiaojiazai".equals(action)) {
                parseTmRecords(json, key);
            } else if ("xinzengkebiao".equals(action)) {
                parseIdTime(json, key);
            } else if ("Mykebiaoxianqing".equals(action)) {
                parseCourseList(json, key);
            } else if ("bianjikebiao".equals(action)) {
                message.what = 200;
            } else if ("Hlxyaddks".equals(action)) {
                parseExamScore(json, key);
            } else if ("Hlxygetkslist".equals(action)) {
                parseExamResultList(json, key);
            } else if ("Hlxydelks".equals(action)) {
                message.what = 300;
            } else if ("Hlxyupdateks".equals(action)) {
                parseScoreSummary(json, key);
            } else if ("HlxyAddPy".equals(action)) {
                message.what = 816;
            } else if ("HlxygetJszjPageList".equals(action)) {
                parseAreaDetail(json, key,key);
            } else if ("HlxyJiedan".equals(action)) {
                message.what = 818;
            } else if ("HlxyQuJiedan".equals(action)) {
                message.what = 819;
            } else if ("HlxygetXlJszjPageList".equals(action)) {
                parseSchoolDetail(json, key,key);
            } else if ("HlxygetJrht".equals(action)) {
                parseScheduleMap(json, key);
            } else if ("HlxygetJrhtList".equals(action)) {
                parseContractList(json, key);
            } else if ("HlxygetHtxq".equals(action)) {
                parseContractDetail(json, key);
            } else if ("dailishangguiji".equals(action)) {
                parseTransferDetail(json, key);
            } else if ("HlxygetZjxxYh".equals(action)) {
                parseIdDocumentInfo(json, key);
            } else if ("HlxyUpdateZjxx".equals(action)) {
                message.what = 822;
            } else if ("chakankebiao".equals(action)) {
                parseTimetableMap(json, key);
            } else if ("xiugaikebiao".equals(action)) {
                message.what = 300;
            } else if ("shanchuzhuliebiao".equals(action)) {
                message.what = 600;
            } else if ("xiugaikebiaoleibiao".equals(action)) {
                message.what = 800;
            } else if ("kebiaofenxiang".equals(action)) {
                message.what = 900;
            } else if ("qvxiaokebiaofenxiang".equals(action)) {
                message.what = 1100;
            } else if ("HlxygetWdhyPageList".equals(action)) {
                parseUserList(json, key,key);
            } else if ("HlxygetWdhypt".equals(action)) {
                parseMemberPlatformList(json, key,key);
            } else if ("HlxyAddWdhy".equals(action)) {
                parseAddMemberResult(json, key,key);
            } else if ("HlxyDeleWdhy".equals(action)) {
                message.what = 825;
            } else if ("fenxiang_main".equals(action)) {
                parseGroupList(json, key);
            } else if ("bebiao_fenxiang".equals(action)) {
                message.what = 100;
            } else if ("kebiao_qvxiaofenxiang".equals(action)) {
                message.what = 200;
            } else if ("waipaijiangshiquren".equals(action)) {
                message.what = 200;
            } else if ("dailishangqueren".equals(action)) {
                message.what = 200;
            } else if ("dailishanglistjiazai".equals(action)) {
                parseReviewListPage(json, key);
            } else if ("dailishanglist".equals(action)) {
                parseReviewList(json, key);
            } else if ("dailishanglistxiangqing".equals(action)) {
                parseApplyDetail(json, key);
            } else if (!"".equals(action) && !"".equals(action) && !"".equals(action) && !"".equals(action) && !"".equals(action)) {
                if ("chakankebiao".equals(action)) {
                    parseTimetableMap(json, key);
                } else if ("shanchukebiao".equals(action)) {
                    message.what = 200;
                } else if ("xiugaikebiao".equals(action)) {
                    message.what = 300;
                } else if ("shanchuzhuliebiao".equals(action)) {
                    message.what = 600;
                } else if ("xiugaikebiaoleibiao".equals(action)) {
                    message.what = 800;
                } else if ("kebiaofenxiang".equals(action)) {
                    message.what = 900;
                } else if ("qvxiaokebiaofenxiang".equals(action)) {
                    message.what = 1100;
                } else if ("HlxyAddHthf".equals(action)) {
                    parseUserInfo2(json, key);
                } else if ("HlxygetTsList".equals(action)) {
                    parseImageBundleList(json, key);
                } else if ("HlxygetTsxq".equals(action)) {
                    parseArticleBundle(json, key);
                } else if ("HlxygetGzList".equals(action)) {
                    parseGzList(json, key);
                } else if ("HlxygetGzxq".equals(action)) {
                    parseNoteDetail(json, key);
                } else if ("HlxyAddGzhf".equals(action)) {
                    parseUserInfo(json, key);
                } else if ("HlxygetWdgz".equals(action)) {
                    parseDictList(json, key);
                } else if ("HlxyUpdateGzfm".equals(action)) {
                    message.what = 200;
                } else if ("HlxygetWdgzfm".equals(action)) {
                    parseFollowCover(json, key);
                } else if ("fenxiang_qunzuchengyuan".equals(action)) {
                    parseShareSummary(json, key);
                } else if ("fenxiang_qunzuchengyuanjiazai".equals(action)) {
                    parseShareList(json, key);
                } else if ("fenxiang_tongxunlu".equals(action)) {
                    parseFriendList(json, key);
                } else if ("HlxygetJxsplist".equals(action)) {
                    parseImageList(json, key);
                } else if ("HlxygetJxspxq".equals(action)) {
                    parseArticleInfo(json, key);
                } else if ("HlxyAddGkhf".equals(action)) {
                    parseDateValue(json, key);
                } else if ("HlxygetDzcs".equals(action)) {
                    parseLikeCount(json, key);
                } else if ("HlxygetJxyzlist".equals(action)) {
                    parseCategoryList(json, key);
                } else if ("HlxyAddJxyzdf".equals(action)) {
                    parseMessageList(json, key);
                } else if ("fenxiang_main_qunzu".equals(action)) {
                    parseMemberList(json, key);
                } else if ("waipaijiangshijieshourenwu".equals(action)) {
                    message.what = 300;
                } else if ("Guanlidailishang".equals(action)) {
                    parseApplyList(json, key);
                } else if ("guanliwaipaijiangshi".equals(action)) {
                    parseHandoverList(json, key);
                } else if ("HlxygetWdhyjbPageList".equals(action)) {
                    parseStatisticsMap(json, key);
                } else if ("HlxygetWdhysj".equals(action)) {
                    parseContactList(json, key);
                } else if ("waipaijiangshicishujiazai".equals(action)) {
                    parseConfirmListPage(json, key);
                } else if ("waipaijiangshicishu".equals(action)) {
                    parseConfirmList(json, key);
                } else if ("guanyiyuanchakanjiangshiguiji".equals(action)) {
                    parseTrackList(json, key);
                } else if ("guanliwaipaijiangshijiazai".equals(action)) {
                    parseOutNumList(json, key);
                } else if ("guanlidailishanglistxiangqing".equals(action)) {
                    parseApprovalSummary(json, key);
                } else if ("Guanlidailishangjiazai".equals(action)) {
                    parseJudgeList(json, key);
                } else if ("shanchuan".equals(action)) {
                    message.what = 100;
                } else if ("qiuzhu".equals(action)) {
                    parseCountListWithIdB(json, key);
                } else if ("qiuzhujiazai".equals(action)) {
                    parseCountListWithId(json, key);
                } else if ("qiuzhuxiangqing".equals(action)) {
                    parseCountList(json, key);
                } else if ("qiuzhuxiangqingjiazai".equals(action)) {
                    parseItemList(json, key);
                } else if ("shanchuanzhong".equals(action)) {
                    message.what = 600;
                } else if ("tijiaohuida".equals(action)) {
                    message.what = 800;
                } else if ("jiaweihaoyou".equals(action)) {
                    message.what = 321654;
                }
            }
        }
        // Reached after every branch, including when no literal matched. In that case the handler
        // receives the message with whatever what and obj it held on entry. It is not reached if a
        // parser or a JSON lookup threw.
        handler.sendMessage(message);
        // Debug trace only. It runs after the post, so the handler may already be reading items on
        // its own thread while this reads the size.
        System.out.println("======HttpRequests=mList.size()===" + items.size());
    }
}
