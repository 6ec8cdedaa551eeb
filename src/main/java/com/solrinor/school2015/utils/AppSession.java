package com.solrinor.school2015.utils;

import android.content.Context;

/**
 * Process-wide holder for the logged-in user's profile and app state, reached through
 * getInstance(). Fields start at Java defaults (null, 0, false) until a setter runs.
 */
public class AppSession {
	private Context context;
	static AppSession instance;

	private int mode;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * The Context is kept for the life of this object, so an Activity passed here stays referenced
	 * until it is replaced or the instance is cleared.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	private String userId;
	private boolean loggedIn = false;
	private int userType;
	private String loginName;
	private int grade;
	private String studentNo;
	private String classNo;
	private String teacherNo;
	private String phone;
	private String email;
	private String address;
	private String nickname;
	private String avatarUrl;
	private String token;
	private String schoolName;
	private String campus;
	private int age;
	private String department;
	private int semester;
	private String className;
	private String courseName;
	private String roomNo;
	private String seatNo;
	private String title;
	private String subject;
	private String remark;

	/**
	 * Creates the instance on first use. After clearInstance(), the next call builds a fresh one
	 * with every field back at its default, including loggedIn false.
	 */
	public static AppSession getInstance() {
		if (instance == null)
			instance = new AppSession();
		return instance;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public Context getContext() {
		return context;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}

	public boolean isLoggedIn() {
		return this.loggedIn;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setClassNo(String classNo) {
		this.classNo = classNo;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getLoginName() {
		return this.loginName;
	}

	public void setTeacherNo(String teacherNo) {
		this.teacherNo = teacherNo;
	}

	public void setSemester(int semester) {
		this.semester = semester;
	}

	public int getGrade() {
		return this.grade;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getStudentNo() {
		return this.studentNo;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return this.email;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return this.address;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return this.nickname;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getAvatarUrl() {
		return this.avatarUrl;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getAge() {
		return this.age;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getSchoolName() {
		return this.schoolName;
	}

	public String getDepartment() {
		return this.department;
	}

	public void setCampus(String campus) {
		this.campus = campus;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public int getSemester() {
		return this.semester;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public String getTitle() {
		return title;
	}

	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}

	public String getSubject() {
		return subject;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRemark() {
		return remark;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Only drops the static reference. Callers that still hold the old object keep reading its
	 * values, so fetch again through getInstance() after clearing.
	 */
	public void clearInstance() {
		AppSession.instance = null;
	}
}
