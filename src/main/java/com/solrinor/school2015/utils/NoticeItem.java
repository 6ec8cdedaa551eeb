package com.solrinor.school2015.utils;

/**
 * One row of a server reply, of any kind: notice, homework, questionnaire, group, friend, timetable,
 * attendance, leave, salary, file, evaluation, banner or profile. Each private field holds the value
 * of the JSON key it is named after; accessors under other names read or write the field of the key
 * their parsers fill, so one screen can read what another name stored.
 */
public class NoticeItem {
	// "id" key; MyReceiver also writes id and detail directly
	public String id;
	public String detail;
	private String bgzr;
	private String bh;
	private String bj;
	private String bt;
	private String bz;
	private String cc;
	private String ccdcount;
	private String ccdzt;
	private String cclxmc;
	private String ccts;
	private String cdcs;
	private boolean checked;
	private String cjr;
	private String cjrq;
	private String count;
	private String day;
	private String dd;
	private String dengji;
	private String df;
	private String dh;
	private String djkb;
	private String dkjd;
	private String dkjs;
	private String dklx;
	private String dklxLabel;
	private String dksj;
	private String dktj;
	private String dkwd;
	private String dkwz;
	private String dlshmcbh;
	private String dlsqrrq;
	private String dlssqjsbh;
	private String dlssqjslqrwbh;
	private String dlssum;
	private String dmmc;
	private String dmz;
	private String dz;
	private String fbr;
	private String fbrq;
	private String fj;
	private String flag;
	private String followType;
	private String fwjjbh;
	private String fx;
	private String ggbh;
	private String ggbt;
	private String ggnr;
	private String gj;
	private String gjrq;
	private String gk;
	private String glzz;
	private int gtgz;
	private String gtnl;
	private String gzbh;
	private String gzfm;
	private String hmcbh;
	private String hmcbh0;
	private String hybh;
	private String hycount;
	private String ifdl;
	private String iffx;
	private String ifhy;
	private String ifjr;
	private String img;
	private String info;
	private String issave;
	private String isShare;
	private String jbcount;
	private String jbnl;
	private String jd;
	private String jie;
	private String jl;
	private String js;
	private String jslx;
	private String jstjbh;
	private String jszt;
	private String jzbh;
	private String jzcount;
	private String jzrq;
	private String jzxm;
	private String kc;
	private String kcmc;
	private int level;
	private String lqr;
	private String lqrq;
	private String lx;
	private String mdrsz;
	private String mkbh;
	private String mkmc;
	private String nc;
	private String note;
	private String nr;
	private String[] options;
	private String outnum;
	private String password;
	private String pj;
	private String px;
	private String py;
	private String qd;
	private String qh;
	private String qj;
	private String qj0;
	private String qjlx;
	private String qjtbh;
	private String qjtcount;
	private String qjts;
	private String qjtzt;
	private String qjyy;
	private String qm;
	private String qrrq;
	private String qsrq;
	private String qzbh;
	private String qzcount;
	private String qzmc;
	private String res;
	private String ri;
	private String rowId;
	private String rq;
	private String sb0;
	private String sbcs;
	private String sbsj;
	private String school;
	private String scjs;
	private boolean selected;
	private String sf;
	private String sheng;
	private String shengmc;
	private String shi;
	private String shimc;
	private String shr;
	private String shrq;
	private String shyj;
	private String sjmc;
	private String sknl;
	private String spjsnum;
	private String spjsxm;
	private String spzt;
	private String sqjsnum;
	private String sqjsxm;
	private String sqr;
	private String sqrq;
	private String status;
	private String sxbzt;
	private String tmda;
	private String tmlx;
	private String tmms;
	private String tmxh;
	private String tmzt;
	private String tohmcbh;
	private String toxm;
	private String tx;
	private String txjs;
	private String type;
	private String uprq;
	private String upuprq;
	private String url;
	private String wc;
	private String wjbh;
	private String wjdx;
	private String wjglbh;
	private String wjjbh;
	private String wjjmc;
	private String wjmc;
	private String wjms;
	private String wjtm;
	private String wllx;
	private String wt;
	private String xb0;
	private String xbsj;
	private String xingqi;
	private String xm;
	private String xscount;
	private String xx;
	private String xxnr;
	private String xzrs;
	private String yd;
	private String ydcount;
	private String ydrs;
	private String yearmoth;
	private String yhmc;
	private String yhnc;
	private String yhsj;
	private String yhtx;
	private String yhyx;
	private String yjscount;
	private String ys;
	private String ytjcount;
	private String zan;
	private String zccs;
	private String zdf;
	private String zhou;
	private String zt;
	private String ztcs;
	private String zz;
	private String zzbh;
	private String zzmc;

	public String getAid() { return id; }
	public String getAltTitle() { return zhou; }
	public String getAnswer() { return tmda; }
	public void setAnswer(String answer) { this.tmda = answer; }
	public String getAnswerCount() { return count; }
	public String getApplicant() { return sqr; }
	public void setApplicant(String applicant) { this.sqr = applicant; }
	public String getApplicantName() { return sqr; }
	public String getApplyDate() { return sqrq; }
	public void setApplyDate(String applyDate) { this.sqrq = applyDate; }
	public String getApplyTeacher() { return sqjsxm; }
	public String getApplyTime() { return sqrq; }
	public String getApprovalDate() { return shrq; }
	public String getApprovedTeacher() { return spjsxm; }
	public String getApprover() { return shr; }
	public String getAttachment() { return fj; }
	public void setAttachment(String attachment) { this.fj = attachment; }
	public String getAuthor() { return xm; }
	public void setAuthor(String author) { this.xm = author; }
	public String getAuthorName() { return xm; }
	public String getAvatar() { return tx; }
	public void setAvatar(String avatar) { this.tx = avatar; }
	public String getAvatarName() { return tx; }
	public void setAvatarName(String avatarName) { this.tx = avatarName; }
	public String getAvatarPath() { return tx; }
	public String getAvatarUrl() { return tx; }
	public void setAvatarUrl(String avatarUrl) { this.tx = avatarUrl; }
	public String getBasicAbilityScore() { return jbnl; }
	public String getBasicScore() { return jbnl; }
	public String getBeginTime() { return yearmoth; }
	public void setBgzr(String bgzr) { this.bgzr = bgzr; }
	public void setBh(String bh) { this.bh = bh; }
	public void setBj(String bj) { this.bj = bj; }
	public String getBusinessTripDays() { return ccts; }
	public String getBz() { return bz; }
	public void setBz(String bz) { this.bz = bz; }
	public String getCaption() { return dz; }
	public String getCc() { return cc; }
	public void setCc(String cc) { this.cc = cc; }
	public void setCcdcount(String ccdcount) { this.ccdcount = ccdcount; }
	public void setCcts(String ccts) { this.ccts = ccts; }
	public void setCdcs(String cdcs) { this.cdcs = cdcs; }
	public String getCellType() { return ys; }
	public void setChecked(boolean checked) { this.checked = checked; }
	public String getCheckInCondition() { return dktj; }
	public void setCheckInCondition(String checkInCondition) { this.dktj = checkInCondition; }
	public String getCheckInLatitude() { return dkwd; }
	public void setCheckInLatitude(String checkInLatitude) { this.dkwd = checkInLatitude; }
	public String getCheckInLocation() { return dkwz; }
	public void setCheckInLocation(String checkInLocation) { this.dkwz = checkInLocation; }
	public String getCheckInLongitude() { return dkjd; }
	public void setCheckInLongitude(String checkInLongitude) { this.dkjd = checkInLongitude; }
	public String getCheckInTime() { return dksj; }
	public void setCheckInTime(String checkInTime) { this.dksj = checkInTime; }
	public void setCheckInType(String checkInType) { this.dklx = checkInType; }
	public String getChuchaiCount() { return ccdcount; }
	public void setCity(String city) { this.shi = city; }
	public void setCjr(String cjr) { this.cjr = cjr; }
	public void setCjrq(String cjrq) { this.cjrq = cjrq; }
	public void setClockIn(String clockIn) { this.sb0 = clockIn; }
	public String getClockInTime() { return sbsj; }
	public void setClockOut(String clockOut) { this.xb0 = clockOut; }
	public String getClockOutTime() { return xbsj; }
	public String getCode() { return dmz; }
	public String getCodeName() { return dmmc; }
	public void setCodeName(String codeName) { this.dmmc = codeName; }
	public String getCodeValue() { return dmz; }
	public void setCodeValue(String codeValue) { this.dmz = codeValue; }
	public String getComment() { return py; }
	public void setComment(String comment) { this.py = comment; }
	public String getCommentDate() { return shrq; }
	public String getCommunicationScore() { return gtnl; }
	public String getCompanion() { return txjs; }
	public String getContactId() { return tohmcbh; }
	public void setContactId(String contactId) { this.tohmcbh = contactId; }
	public String getContactName() { return toxm; }
	public void setContactName(String contactName) { this.toxm = contactName; }
	public String getContent() { return nr; }
	public void setContent(String content) { this.nr = content; }
	public String getCount() { return count; }
	public void setCount(String count) { this.count = count; }
	public void setCount(int count) { this.level = count; }
	public String getCourse() { return kc; }
	public void setCourse(String course) { this.kc = course; }
	public String getCourseId() { return id; }
	public String getCourseName() { return kcmc; }
	public void setCourseName(String courseName) { this.kcmc = courseName; }
	public String getCurrentMonth() { return uprq; }
	public String getDangqianzhuangtai() { return zt; }
	public String getDate() { return rq; }
	public void setDate(String date) { this.rq = date; }
	public String getDay() { return day; }
	public void setDay(String day) { this.day = day; }
	public void setDayLeave(String dayLeave) { this.qj0 = dayLeave; }
	public void setDd(String dd) { this.dd = dd; }
	public String getDengji() { return dengji; }
	public void setDengji(String dengji) { this.dengji = dengji; }
	public String getDetail() { return js; }
	public void setDetail(String detail) { this.js = detail; }
	public String getDeviation() { return wc; }
	public String getDidian() { return sqjsnum; }
	public String getDiff() { return zdf; }
	public void setDiff(String diff) { this.zdf = diff; }
	public String getDispatchPlace() { return xm; }
	public String getDistance() { return jl; }
	public void setDistance(String distance) { this.jl = distance; }
	public String getDistrict() { return shi; }
	public void setDjkb(String djkb) { this.djkb = djkb; }
	public String getDkjs() { return dkjs; }
	public void setDkjs(String dkjs) { this.dkjs = dkjs; }
	public void setDklxLabel(String dklxLabel) { this.dklxLabel = dklxLabel; }
	public void setDksj(String dksj) { this.dksj = dksj; }
	public String getDlshmcbh() { return dlshmcbh; }
	public void setDlshmcbh(String dlshmcbh) { this.dlshmcbh = dlshmcbh; }
	public void setDlsqrrq(String dlsqrrq) { this.dlsqrrq = dlsqrrq; }
	public String getDlssqjsbh() { return dlssqjsbh; }
	public void setDlssqjsbh(String dlssqjsbh) { this.dlssqjsbh = dlssqjsbh; }
	public String getDlssqjslqrwbh() { return dlssqjslqrwbh; }
	public void setDlssqjslqrwbh(String dlssqjslqrwbh) { this.dlssqjslqrwbh = dlssqjslqrwbh; }
	public void setDlssum(String dlssum) { this.dlssum = dlssum; }
	public void setDz(String dz) { this.dz = dz; }
	public void setEarlyLeaveCount(String earlyLeaveCount) { this.ztcs = earlyLeaveCount; }
	public String getEarlyLeaveDays() { return ztcs; }
	public String getEndDate() { return jzrq; }
	public void setEndDate(String endDate) { this.jzrq = endDate; }
	public String getEndTime() { return res; }
	public String getExtra() { return dklx; }
	public void setExtra(String extra) { this.dklx = extra; }
	public String getFaburen() { return fbr; }
	public String getFbr() { return fbr; }
	public void setFbr(String fbr) { this.fbr = fbr; }
	public String getFbrq() { return fbrq; }
	public void setFbrq(String fbrq) { this.fbrq = fbrq; }
	public void setFfk(String ffk) { this.fx = ffk; }
	public void setFj(String fj) { this.fj = fj; }
	public String getFlag() { return flag; }
	public void setFlag(String flag) { this.flag = flag; }
	public String getFollowedId() { return bgzr; }
	public String getFollowNumber() { return gzbh; }
	public String getFollowState() { return ifhy; }
	public String getFollowSummary() { return gzfm; }
	public String getFollowType() { return followType; }
	public String getFriendAvatar() { return yhtx; }
	public void setFriendAvatar(String friendAvatar) { this.yhtx = friendAvatar; }
	public String getFriendCount() { return hycount; }
	public void setFriendCount(String friendCount) { this.hycount = friendCount; }
	public String getFriendId() { return hybh; }
	public String getFriendNickname() { return yhnc; }
	public void setFriendNickname(String friendNickname) { this.yhnc = friendNickname; }
	public String getFromIds() { return cc; }
	public void setFromIds(String fromIds) { this.cc = fromIds; }
	public void setFromyhlx(String fromyhlx) { this.type = fromyhlx; }
	public String getFwjjbh() { return fwjjbh; }
	public void setFwjjbh(String fwjjbh) { this.fwjjbh = fwjjbh; }
	public String getFx() { return fx; }
	public void setFx(String fx) { this.fx = fx; }
	public String getGgbh() { return ggbh; }
	public void setGgbh(String ggbh) { this.ggbh = ggbh; }
	public String getGgbt() { return ggbt; }
	public void setGgbt(String ggbt) { this.ggbt = ggbt; }
	public String getGgnr() { return ggnr; }
	public void setGgnr(String ggnr) { this.ggnr = ggnr; }
	public void setGj(String gj) { this.gj = gj; }
	public void setGjrq(String gjrq) { this.gjrq = gjrq; }
	public String getGk() { return gk; }
	public String getGlzz() { return glzz; }
	public void setGlzz(String glzz) { this.glzz = glzz; }
	public String getGradeIds() { return jd; }
	public String getGroupAvatar() { return img; }
	public String getGroupCount() { return qzcount; }
	public String getGroupId() { return qzbh; }
	public void setGroupId(String groupId) { this.qzbh = groupId; }
	public String getGroupName() { return zzmc; }
	public void setGroupName(String groupName) { this.zzmc = groupName; }
	public String getGroupPortrait() { return img; }
	public void setGtgz(int gtgz) { this.gtgz = gtgz; }
	public void setGtnl(String gtnl) { this.gtnl = gtnl; }
	public void setGuardianCount(String guardianCount) { this.jzcount = guardianCount; }
	public void setGuardianId(String guardianId) { this.jzbh = guardianId; }
	public void setGuardianName(String guardianName) { this.jzxm = guardianName; }
	public void setGzbh(String gzbh) { this.gzbh = gzbh; }
	public void setGzfm(String gzfm) { this.gzfm = gzfm; }
	public void setH(String h) { this.zt = h; }
	public void setHfnr(String hfnr) { this.nr = hfnr; }
	public String getHmcbh() { return hmcbh; }
	public void setHmcbh(String hmcbh) { this.hmcbh = hmcbh; }
	public String getHttp() { return url; }
	public String getHybh() { return hybh; }
	public void setHybh(String hybh) { this.hybh = hybh; }
	public void setHycount(String hycount) { this.hycount = hycount; }
	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getIfdl() { return ifdl; }
	public void setIfdl(String ifdl) { this.ifdl = ifdl; }
	public String getIffx() { return iffx; }
	public void setIffx(String iffx) { this.iffx = iffx; }
	public void setIfhy(String ifhy) { this.ifhy = ifhy; }
	public void setIfjr(String ifjr) { this.ifjr = ifjr; }
	public String getImage() { return img; }
	public void setImage(String image) { this.img = image; }
	public String getImageUrl() { return img; }
	public void setImageUrl(String imageUrl) { this.img = imageUrl; }
	public String getImg() { return img; }
	public void setImg(String img) { this.img = img; }
	public String getInfo() { return info; }
	public void setInfo(String info) { this.info = info; }
	public String getIsAsker() { return zt; }
	public String getIsFriend() { return ifhy; }
	public void setIsFriend(String isFriend) { this.ifhy = isFriend; }
	public String getIssave() { return issave; }
	public void setIssave(String issave) { this.issave = issave; }
	public String getIsShare() { return isShare; }
	public void setIsShare(String isShare) { this.isShare = isShare; }
	public String getItemDate() { return day; }
	public String getItemKey() { return cjrq; }
	public String getItemName() { return sb0; }
	public String getItemStatus() { return qj0; }
	public String getItemType() { return xb0; }
	public void setJbcount(String jbcount) { this.jbcount = jbcount; }
	public void setJbnl(String jbnl) { this.jbnl = jbnl; }
	public void setJd(String jd) { this.jd = jd; }
	public String getJibie() { return jslx; }
	public void setJie(String jie) { this.jie = jie; }
	public String getJieshushijian() { return dlsqrrq; }
	public void setJieshushijian(String jieshushijian) { this.dlsqrrq = jieshushijian; }
	public String getJoinStatus() { return ifjr; }
	public void setJs(String js) { this.js = js; }
	public void setJslx(String jslx) { this.jslx = jslx; }
	public void setJstjbh(String jstjbh) { this.jstjbh = jstjbh; }
	public String getJstjNumber() { return jstjbh; }
	public void setJszt(String jszt) { this.jszt = jszt; }
	public void setJudgeSqrq(String judgeSqrq) { this.sqrq = judgeSqrq; }
	public void setJzbh(String jzbh) { this.jzbh = jzbh; }
	public String getJzrq() { return jzrq; }
	public void setJzrq(String jzrq) { this.jzrq = jzrq; }
	public void setJzxm(String jzxm) { this.jzxm = jzxm; }
	public String getKaishishijian() { return lqrq; }
	public void setKaishishijian(String kaishishijian) { this.lqrq = kaishishijian; }
	public String getKbType() { return type; }
	public void setKbType(String kbType) { this.type = kbType; }
	public String getKc() { return kc; }
	public void setKc(String kc) { this.kc = kc; }
	public String getKebiaoId() { return id; }
	public String getLabel() { return zhou; }
	public void setLateCount(String lateCount) { this.cdcs = lateCount; }
	public String getLateDays() { return cdcs; }
	public void setLeave(String leave) { this.qj = leave; }
	public String getLeaveDays() { return qjts; }
	public void setLeaveDays(String leaveDays) { this.qjts = leaveDays; }
	public void setLeaveFormId(String leaveFormId) { this.qjtbh = leaveFormId; }
	public void setLeaveFormStatus(String leaveFormStatus) { this.qjtzt = leaveFormStatus; }
	public String getLeaveId() { return qjtbh; }
	public String getLeaveInfo() { return qj; }
	public void setLeaveReason(String leaveReason) { this.qjyy = leaveReason; }
	public String getLeaveTripInfo() { return qj; }
	public String getLeaveType() { return qjlx; }
	public int getLevel() { return level; }
	public void setLevel(String level) { this.gk = level; }
	public String getLocation() { return gj; }
	public void setLocation(String location) { this.gj = location; }
	public void setLqr(String lqr) { this.lqr = lqr; }
	public void setLqrq(String lqrq) { this.lqrq = lqrq; }
	public void setLx(String lx) { this.lx = lx; }
	public String getMachineNo() { return hmcbh; }
	public String getMatter() { return qjyy; }
	public void setMc(String mc) { this.xm = mc; }
	public void setMdrsz(String mdrsz) { this.mdrsz = mdrsz; }
	public String getMemberCount() { return hycount; }
	public void setMemberCount(String memberCount) { this.hycount = memberCount; }
	public String getMemberName() { return xm; }
	public String getMemberNo() { return hybh; }
	public void setMemberNo(String memberNo) { this.hybh = memberNo; }
	public String getMessage() { return xx; }
	public void setMessage(String message) { this.xx = message; }
	public String getMethodScore() { return fx; }
	public String getMkbh() { return mkbh; }
	public void setMkbh(String mkbh) { this.mkbh = mkbh; }
	public String getMkmc() { return mkmc; }
	public void setMkmc(String mkmc) { this.mkmc = mkmc; }
	public void setMyself(String myself) { this.type = myself; }
	public String getName() { return xm; }
	public void setName(String name) { this.xm = name; }
	public String getNc() { return nc; }
	public void setNc(String nc) { this.nc = nc; }
	public String getNetworkType() { return wllx; }
	public void setNetworkType(String networkType) { this.wllx = networkType; }
	public String getNickname() { return nc; }
	public void setNickname(String nickname) { this.nc = nickname; }
	public void setNormalCount(String normalCount) { this.zccs = normalCount; }
	public String getNormalDays() { return zccs; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }
	public String getNoticeContent() { return ggnr; }
	public void setNoticeContent(String noticeContent) { this.ggnr = noticeContent; }
	public String getNoticeId() { return ggbh; }
	public void setNoticeId(String noticeId) { this.ggbh = noticeId; }
	public String getNoticeTitle() { return ggbt; }
	public void setNoticeTitle(String noticeTitle) { this.ggbt = noticeTitle; }
	public void setNr(String nr) { this.nr = nr; }
	public String getNumber() { return hybh; }
	public void setNumber(String number) { this.hybh = number; }
	public String getOnlineStatus() { return status; }
	public String getOpinion() { return shyj; }
	public String[] getOptions() { return options; }
	public void setOptions(String[] options) { this.options = options; }
	public void setOptionsText(String optionsText) { this.xxnr = optionsText; }
	public void setOptionText(String optionText) { this.xxnr = optionText; }
	public String getOrder() { return px; }
	public void setOrder(String order) { this.px = order; }
	public String getOrgId() { return zzbh; }
	public void setOrgId(String orgId) { this.zzbh = orgId; }
	public String getOrgName() { return zzmc; }
	public void setOrgName(String orgName) { this.zzmc = orgName; }
	public int getOtherFollowerCount() { return gtgz; }
	public void setOutnum(String outnum) { this.outnum = outnum; }
	public String getOwnerFlag() { return zt; }
	public String getOwnerId() { return hmcbh0; }
	public String getOwnFlag() { return type; }
	public void setOwnFlag(String ownFlag) { this.type = ownFlag; }
	public String getParentCount() { return jzcount; }
	public String getParentId() { return jzbh; }
	public void setParentId(String parentId) { this.jzbh = parentId; }
	public String getParentName() { return jzxm; }
	public void setParentName(String parentName) { this.jzxm = parentName; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getPeriod() { return jie; }
	public String getPhone() { return dh; }
	public void setPhone(String phone) { this.dh = phone; }
	public String getPhotoName() { return tx; }
	public void setPhotoName(String photoName) { this.tx = photoName; }
	public String getPhotoUrl() { return tx; }
	public void setPhotoUrl(String photoUrl) { this.tx = photoUrl; }
	public String getPickerId() { return hmcbh; }
	public String getPlace() { return dz; }
	public void setPlace(String place) { this.dz = place; }
	public String getPoints() { return df; }
	public String getPortrait() { return tx; }
	public String getPreviousMonth() { return upuprq; }
	public void setProvince(String province) { this.sheng = province; }
	public String getPublishDate() { return fbrq; }
	public void setPublishDate(String publishDate) { this.fbrq = publishDate; }
	public String getPublisher() { return fbr; }
	public void setPublisher(String publisher) { this.fbr = publisher; }
	public String getPublishTime() { return rq; }
	public void setQd(String qd) { this.qd = qd; }
	public void setQh(String qh) { this.qh = qh; }
	public String getQingjiaCount() { return qjtcount; }
	public void setQj(String qj) { this.qj = qj; }
	public String getQj0() { return qj0; }
	public void setQj0(String qj0) { this.qj0 = qj0; }
	public void setQjlx(String qjlx) { this.qjlx = qjlx; }
	public void setQjtbh(String qjtbh) { this.qjtbh = qjtbh; }
	public void setQjtcount(String qjtcount) { this.qjtcount = qjtcount; }
	public void setQjts(String qjts) { this.qjts = qjts; }
	public String getQjtzt() { return qjtzt; }
	public void setQjtzt(String qjtzt) { this.qjtzt = qjtzt; }
	public void setQjyy(String qjyy) { this.qjyy = qjyy; }
	public String getQm() { return qm; }
	public void setQm(String qm) { this.qm = qm; }
	public String getQrrq() { return qrrq; }
	public void setQrrq(String qrrq) { this.qrrq = qrrq; }
	public void setQsrq(String qsrq) { this.qsrq = qsrq; }
	public String getQuestion() { return wt; }
	public void setQuestion(String question) { this.wt = question; }
	public void setQuestionAnswer(String questionAnswer) { this.tmda = questionAnswer; }
	public String getQuestionContent() { return tmms; }
	public String getQuestionNo() { return tmxh; }
	public String getQuestionNumber() { return tmxh; }
	public void setQuestionNumber(String questionNumber) { this.tmxh = questionNumber; }
	public void setQuestionState(String questionState) { this.tmzt = questionState; }
	public String getQuestionText() { return tmms; }
	public void setQuestionText(String questionText) { this.tmms = questionText; }
	public String getQuestionTitle() { return tmms; }
	public String getQuestionType() { return tmlx; }
	public void setQuestionType(String questionType) { this.tmlx = questionType; }
	public void setQzbh(String qzbh) { this.qzbh = qzbh; }
	public void setQzcount(String qzcount) { this.qzcount = qzcount; }
	public String getQzmc() { return qzmc; }
	public void setQzmc(String qzmc) { this.qzmc = qzmc; }
	public void setRating(String rating) { this.pj = rating; }
	public String getReadCount() { return ydcount; }
	public void setReadCount(String readCount) { this.ydcount = readCount; }
	public String getReaderCount() { return ydrs; }
	public void setReaderCount(String readerCount) { this.ydrs = readerCount; }
	public void setRealName(String realName) { this.xm = realName; }
	public String getReason() { return qjyy; }
	public String getReceivedCount() { return yjscount; }
	public void setReceivedCount(String receivedCount) { this.yjscount = receivedCount; }
	public String getReceiverCount() { return yjscount; }
	public String getRecordNumber() { return bh; }
	public String getRegion() { return sheng; }
	public void setRemark(String remark) { this.bz = remark; }
	public String getReplyContent() { return nr; }
	public void setReplyContent(String replyContent) { this.nr = replyContent; }
	public String getReplyUserName() { return yhmc; }
	public void setReplyUserName(String replyUserName) { this.yhmc = replyUserName; }
	public String getRequestDate() { return sqrq; }
	public void setRes(String res) { this.res = res; }
	public String getResult() { return res; }
	public void setResult(String result) { this.res = result; }
	public void setReviewComment(String reviewComment) { this.shyj = reviewComment; }
	public String getReviewDate() { return shrq; }
	public void setReviewDate(String reviewDate) { this.shrq = reviewDate; }
	public String getReviewer() { return shr; }
	public void setReviewer(String reviewer) { this.shr = reviewer; }
	public String getReviewOpinion() { return shyj; }
	public String getReviewSqrq() { return sqrq; }
	public void setReviewSqrq(String reviewSqrq) { this.sqrq = reviewSqrq; }
	public String getReviewStatus() { return qjtzt; }
	public String getRi() { return ri; }
	public void setRi(String ri) { this.ri = ri; }
	public String getRoom() { return bj; }
	public String getRosterId() { return hmcbh; }
	public void setRosterId(String rosterId) { this.hmcbh = rosterId; }
	public void setRosterId0(String rosterId0) { this.hmcbh0 = rosterId0; }
	public void setRosterNumber(String rosterNumber) { this.hmcbh = rosterNumber; }
	public String getRowId() { return rowId; }
	public void setRowId(String rowId) { this.rowId = rowId; }
	public String getRq() { return rq; }
	public void setRq(String rq) { this.rq = rq; }
	public String getSb0() { return sb0; }
	public void setSb0(String sb0) { this.sb0 = sb0; }
	public void setSbcs(String sbcs) { this.sbcs = sbcs; }
	public void setSbsj(String sbsj) { this.sbsj = sbsj; }
	public String getSchool() { return school; }
	public void setSchool(String school) { this.school = school; }
	public void setScjs(String scjs) { this.scjs = scjs; }
	public void setScore(String score) { this.df = score; }
	public void setSelected(boolean selected) { this.selected = selected; }
	public String getSelfFlag() { return type; }
	public void setSelfFlag(String selfFlag) { this.type = selfFlag; }
	public String getSelfReview() { return pj; }
	public String getSenderType() { return type; }
	public void setSenderType(String senderType) { this.type = senderType; }
	public String getSendTime() { return rq; }
	public void setSendTime(String sendTime) { this.rq = sendTime; }
	public String getSf() { return sf; }
	public void setSf(String sf) { this.sf = sf; }
	public String getShareFlag() { return iffx; }
	public void setShareFlag(String shareFlag) { this.iffx = shareFlag; }
	public String getSharer() { return yhmc; }
	public void setSharer(String sharer) { this.yhmc = sharer; }
	public String getShareStatus() { return fx; }
	public void setShareStatus(String shareStatus) { this.fx = shareStatus; }
	public String getSheng() { return sheng; }
	public void setSheng(String sheng) { this.sheng = sheng; }
	public String getShengmc() { return shengmc; }
	public void setShengmc(String shengmc) { this.shengmc = shengmc; }
	public String getShenqingshijian() { return sqrq; }
	public String getShi() { return shi; }
	public void setShi(String shi) { this.shi = shi; }
	public String getShijian() { return jzrq; }
	public String getShimc() { return shimc; }
	public void setShimc(String shimc) { this.shimc = shimc; }
	public void setShr(String shr) { this.shr = shr; }
	public void setShrq(String shrq) { this.shrq = shrq; }
	public void setShyj(String shyj) { this.shyj = shyj; }
	public void setSignInTime(String signInTime) { this.sbsj = signInTime; }
	public void setSignOutTime(String signOutTime) { this.xbsj = signOutTime; }
	public String getSjmc() { return sjmc; }
	public void setSjmc(String sjmc) { this.sjmc = sjmc; }
	public void setSknl(String sknl) { this.sknl = sknl; }
	public String getSource() { return cc; }
	public void setSource(String source) { this.cc = source; }
	public String getSourceCodes() { return cc; }
	public String getSourceDetail() { return yhmc; }
	public void setSourceDetail(String sourceDetail) { this.yhmc = sourceDetail; }
	public String getSourceType() { return cc; }
	public String getSourceTypes() { return cc; }
	public String getSpecialCourses() { return kc; }
	public String getSpjsnum() { return spjsnum; }
	public void setSpjsnum(String spjsnum) { this.spjsnum = spjsnum; }
	public void setSpjsxm(String spjsxm) { this.spjsxm = spjsxm; }
	public String getSpzt() { return spzt; }
	public void setSpzt(String spzt) { this.spzt = spzt; }
	public void setSqjsnum(String sqjsnum) { this.sqjsnum = sqjsnum; }
	public void setSqjsxm(String sqjsxm) { this.sqjsxm = sqjsxm; }
	public void setSqr(String sqr) { this.sqr = sqr; }
	public void setSqrq(String sqrq) { this.sqrq = sqrq; }
	public String getStageCodes() { return jd; }
	public String getStartDate() { return qsrq; }
	public void setStartDate(String startDate) { this.qsrq = startDate; }
	public String getStartTime() { return lqrq; }
	public String getState() { return fx; }
	public void setState(String state) { this.fx = state; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getStopDate() { return jzrq; }
	public String getStudentCount() { return xscount; }
	public void setStudentCount(String studentCount) { this.xscount = studentCount; }
	public String getStudentName() { return xm; }
	public void setStudentName(String studentName) { this.xm = studentName; }
	public String getSubmittedCount() { return ytjcount; }
	public void setSubmittedCount(String submittedCount) { this.ytjcount = submittedCount; }
	public String getSubtitle() { return js; }
	public String getSurveyCode() { return wjbh; }
	public void setSurveyId(String surveyId) { this.wjbh = surveyId; }
	public void setSurveyLinkId(String surveyLinkId) { this.wjglbh = surveyLinkId; }
	public String getSurveyManageCode() { return wjglbh; }
	public String getSurveyTitle() { return wjtm; }
	public void setSurveyTitle(String surveyTitle) { this.wjtm = surveyTitle; }
	public void setSxbzt(String sxbzt) { this.sxbzt = sxbzt; }
	public String getTargetName() { return xm; }
	public String getTeacherCode() { return hmcbh; }
	public String getTeachingScore() { return sknl; }
	public String getText() { return tmda; }
	public String getTextbookScore() { return djkb; }
	public String getTime() { return rq; }
	public void setTime(String time) { this.rq = time; }
	public String getTitle() { return bt; }
	public void setTitle(String title) { this.bt = title; }
	public void setTmda(String tmda) { this.tmda = tmda; }
	public void setTmlx(String tmlx) { this.tmlx = tmlx; }
	public void setTmms(String tmms) { this.tmms = tmms; }
	public void setTmxh(String tmxh) { this.tmxh = tmxh; }
	public void setTohmcbh(String tohmcbh) { this.tohmcbh = tohmcbh; }
	public String getTongxing() { return scjs; }
	public void setTongxing(String tongxing) { this.scjs = tongxing; }
	public String getTopic() { return nr; }
	public String getTotalScore() { return dlssum; }
	public void setToxm(String toxm) { this.toxm = toxm; }
	public String getTrackLocation() { return gj; }
	public void setTrackLocation(String trackLocation) { this.gj = trackLocation; }
	public String getTrackTime() { return gjrq; }
	public void setTrackTime(String trackTime) { this.gjrq = trackTime; }
	public void setTripDays(String tripDays) { this.ccts = tripDays; }
	public String getTripStatus() { return ccdzt; }
	public void setTripStatus(String tripStatus) { this.ccdzt = tripStatus; }
	public String getTripTypeName() { return cclxmc; }
	public void setTripTypeName(String tripTypeName) { this.cclxmc = tripTypeName; }
	public String getTx() { return tx; }
	public void setTx(String tx) { this.tx = tx; }
	public void setTxjs(String txjs) { this.txjs = txjs; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getTypeIndex() { return lx; }
	public String getUnreadCount() { return count; }
	public void setUnreadCount(String unreadCount) { this.count = unreadCount; }
	public void setUprq(String uprq) { this.uprq = uprq; }
	public void setUpuprq(String upuprq) { this.upuprq = upuprq; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getUserId() { return hybh; }
	public void setUserId(String userId) { this.hybh = userId; }
	public String getUserName() { return yhmc; }
	public void setUserName(String userName) { this.yhmc = userName; }
	public void setUserNo(String userNo) { this.hybh = userNo; }
	public String getUserNumber() { return hybh; }
	public void setUserNumber(String userNumber) { this.hybh = userNumber; }
	public String getUserType() { return type; }
	public void setUserType(String userType) { this.type = userType; }
	public String getWaipaicishu() { return outnum; }
	public String getWaipaididian() { return dd; }
	public void setWaipaididian(String waipaididian) { this.dd = waipaididian; }
	public void setWd(String wd) { this.count = wd; }
	public void setWeather(String weather) { this.wc = weather; }
	public String getWeek() { return xingqi; }
	public String getWjbh() { return wjbh; }
	public void setWjbh(String wjbh) { this.wjbh = wjbh; }
	public String getWjdx() { return wjdx; }
	public void setWjdx(String wjdx) { this.wjdx = wjdx; }
	public String getWjglbh() { return wjglbh; }
	public void setWjglbh(String wjglbh) { this.wjglbh = wjglbh; }
	public String getWjjbh() { return wjjbh; }
	public void setWjjbh(String wjjbh) { this.wjjbh = wjjbh; }
	public String getWjjmc() { return wjjmc; }
	public void setWjjmc(String wjjmc) { this.wjjmc = wjjmc; }
	public String getWjmc() { return wjmc; }
	public void setWjmc(String wjmc) { this.wjmc = wjmc; }
	public String getWjms() { return wjms; }
	public void setWjms(String wjms) { this.wjms = wjms; }
	public String getWjtm() { return wjtm; }
	public void setWjtm(String wjtm) { this.wjtm = wjtm; }
	public void setWorkCount(String workCount) { this.sbcs = workCount; }
	public String getWorkDays() { return sbcs; }
	public String getXb0() { return xb0; }
	public void setXb0(String xb0) { this.xb0 = xb0; }
	public void setXbsj(String xbsj) { this.xbsj = xbsj; }
	public void setXingqi(String xingqi) { this.xingqi = xingqi; }
	public String getXm() { return xm; }
	public void setXm(String xm) { this.xm = xm; }
	public String getXx() { return xx; }
	public void setXx(String xx) { this.xx = xx; }
	public void setXxnr(String xxnr) { this.xxnr = xxnr; }
	public void setXzrs(String xzrs) { this.xzrs = xzrs; }
	public void setXztnr(String xztnr) { this.nr = xztnr; }
	public String getYd() { return yd; }
	public void setYd(String yd) { this.yd = yd; }
	public String getYdcount() { return ydcount; }
	public void setYdcount(String ydcount) { this.ydcount = ydcount; }
	public void setYdrs(String ydrs) { this.ydrs = ydrs; }
	public String getYearMonth() { return yearmoth; }
	public void setYearMonth(String yearMonth) { this.yearmoth = yearMonth; }
	public String getYhbh() { return hybh; }
	public void setYhbh(String yhbh) { this.hybh = yhbh; }
	public void setYhmc(String yhmc) { this.yhmc = yhmc; }
	public String getYhsj() { return yhsj; }
	public void setYhsj(String yhsj) { this.yhsj = yhsj; }
	public void setYhtx(String yhtx) { this.yhtx = yhtx; }
	public String getYhyx() { return yhyx; }
	public void setYhyx(String yhyx) { this.yhyx = yhyx; }
	public String getYjs() { return yjscount; }
	public String getYjscount() { return yjscount; }
	public void setYjscount(String yjscount) { this.yjscount = yjscount; }
	public String getYs() { return ys; }
	public void setYs(String ys) { this.ys = ys; }
	public String getYtj() { return ytjcount; }
	public String getYtjcount() { return ytjcount; }
	public void setYtjcount(String ytjcount) { this.ytjcount = ytjcount; }
	public void setZan(String zan) { this.zan = zan; }
	public void setZccs(String zccs) { this.zccs = zccs; }
	public void setZhou(String zhou) { this.zhou = zhou; }
	public String getZhuangtai() { return jszt; }
	public void setZhuangtai(String zhuangtai) { this.jszt = zhuangtai; }
	public String getZt() { return zt; }
	public void setZt(String zt) { this.zt = zt; }
	public void setZtcs(String ztcs) { this.ztcs = ztcs; }
	public String getZz() { return zz; }
	public void setZz(String zz) { this.zz = zz; }
	public String getZzbh() { return zzbh; }
	public void setZzbh(String zzbh) { this.zzbh = zzbh; }
	public String getZzmc() { return zzmc; }
	public void setZzmc(String zzmc) { this.zzmc = zzmc; }
}
