/*
 * Submits the text in JJ_TeacherActivity's comment box as a HlxyAddPy request, addressed from
 * userId to teacherId and carrying the activity's hlxyTj and userType. The started parser delivers
 * the reply to the activity's messageHandler.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import android.view.View;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.JsonResponseParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class CommentSubmitListener implements View.OnClickListener {
	final JJ_TeacherActivity teacherActivity;

	CommentSubmitListener(JJ_TeacherActivity activity) {
		teacherActivity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			teacherActivity.encodedComment = URLEncoder.encode(teacherActivity.commentEdit.getText().toString(),
					"UTF-8");
			// The text is encoded twice. A space becomes "+" and then "%2B", and "%" signs from
			// the first pass become "%25".
			teacherActivity.encodedComment = URLEncoder.encode(teacherActivity.encodedComment,
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder builder = new StringBuilder();
		builder.append(teacherActivity.getResources().getString(R.string.http_ip)).append("BjServlet.hlxy?")
				.append("method=HlxyAddPy").append("&hlxytj=").append(teacherActivity.hlxyTj).append("&hlxylx=")
				.append(teacherActivity.userType).append("&toyhbh=").append(teacherActivity.teacherId)
				.append("&fromyhbh=").append(teacherActivity.userId).append("&py=")
				.append(teacherActivity.encodedComment);
		String url = builder.toString();
		JsonResponseParser parser = new JsonResponseParser(null, teacherActivity, url,
				"HlxyAddPy", teacherActivity.messageHandler);
		parser.start();
	}
}
