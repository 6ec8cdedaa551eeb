/*
 * Keeps the teacher list and the avatar-name-to-local-path map for the life of the process, so
 * MainMyTeacherActivity can show them again without a new request; getInstance creates the single
 * instance on first use, and the setters store the caller's collections rather than copies.
 */
package com.solrinor.school2015.main.a_everyday.students.my_teachers;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class DataCache {

	static DataCache instance;
	public ArrayList<Bundle> teachers;
	public  HashMap<String, String> avatarPaths;

	public static DataCache getInstance() {
		if (instance == null)
			instance = new DataCache();
		return instance;
	}

	public void setTeachers(ArrayList<Bundle> teachers) {
		this.teachers = teachers;
	}
	public void setAvatarPaths(HashMap<String, String> avatarPaths) {
		this.avatarPaths = avatarPaths;
	}
	public ArrayList<Bundle> getTeachers() {
		return teachers;
	}
	public HashMap<String, String> getAvatarPaths() {
		return avatarPaths;
	}

}
