/*
 * Holds the logged-in user's profile and session flags in one object shared across the process,
 * which any screen reads and writes through getInstance. Each field is a plain value with a
 * getter, a setter or both, and the class does no validation or saving, so values last only as
 * long as the process and the current instance. clearInstance drops the shared reference, and the
 * next getInstance call then builds a fresh object with every field back at its default.
 */
package com.solrinor.school2015.utils;

import android.content.Context;

public class AppSession {
	/**
	 * Set only through setContext, so getContext returns null until a caller supplies one.
	 */
	private Context context;
	/**
	 * Created lazily by getInstance and reset to null by clearInstance; it is package-private, so
	 * classes in this package can also reach it directly.
	 */
	static AppSession instance;

	private int loginDay;

	public int getLoginDay() {
		return loginDay;
	}

	public void setLoginDay(int loginDay) {
		this.loginDay = loginDay;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Several fields have only a setter here (email, phone, nickname, cityName, provinceName,
	 * managedOrg, date), so they can be written but not read back through this class.
	 */
	private String orgIds;
	/**
	 * Starts false, so a new session, including one rebuilt after clearInstance, reads as logged
	 * out until setLoggedIn(true) is called.
	 */
	private boolean loggedIn = false;
	private int date;
	private String realName;
	private int userType;
	private String admin;
	private String email;
	private String provinceName;
	private String managedOrg;
	private String token;
	private String cityCode;
	private String provinceCode;
	private String signature;
	private String phone;
	private String childName;
	private String cityName;
	private int noDisturb;
	private String department;
	private int signedIn;
	private String coinCount;
	private String schoolCode;
	private String avatar;
	private String nickname;
	private String userName;
	private String rosterId;
	private String userNumber;

	/**
	 * Creates the instance on the first call and returns that same object on later calls, until
	 * clearInstance makes the next call create another.
	 */
	public static AppSession getInstance() {
		if (instance == null)
			instance = new AppSession();
		return instance;
	}

	public void setOrgIds(String orgIds) {
		this.orgIds = orgIds;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public Context getContext() {
		return context;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setAdmin(String admin) {
		this.admin = admin;
	}

	public boolean isLoggedIn() {
		return this.loggedIn;
	}

	public String getOrgIds() {
		return this.orgIds;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setNoDisturb(int noDisturb) {
		this.noDisturb = noDisturb;
	}

	public String getRealName() {
		return this.realName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setSignedIn(int signedIn) {
		this.signedIn = signedIn;
	}

	public int getUserType() {
		return this.userType;
	}

	public void setManagedOrg(String managedOrg) {
		this.managedOrg = managedOrg;
	}

	public String getAdmin() {
		return this.admin;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return this.token;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityCode() {
		return this.cityCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getProvinceCode() {
		return this.provinceCode;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignature() {
		return this.signature;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getNoDisturb() {
		return this.noDisturb;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

	public String getChildName() {
		return this.childName;
	}

	public String getDepartment() {
		return this.department;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public int getSignedIn() {
		return this.signedIn;
	}

	public String getCoinCount() {
		return coinCount;
	}

	public void setCoinCount(String coinCount) {
		this.coinCount = coinCount;
	}

	public String getSchoolCode() {
		return schoolCode;
	}

	public void setSchoolCode(String schoolCode) {
		this.schoolCode = schoolCode;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUserName() {
		return userName;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRosterId() {
		return rosterId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserNumber() {
		return userNumber;
	}

	public void setRosterId(String rosterId) {
		this.rosterId = rosterId;
	}

	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}

	/**
	 * Only the static reference is cleared, so callers still holding the old object keep its
	 * values; after this, getInstance().isLoggedIn() returns false and getToken() returns null.
	 */
	public void clearInstance() {
		AppSession.instance = null;
	}
}
