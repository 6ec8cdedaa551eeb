/*
 * Shows a questionnaire so the user can answer it, save it or submit it, and tells two list
 * fragments about the result. onCreate reads ids from the Intent, starts a JsonResponseParser
 * request for the questionnaire detail and shows a loading dialog. ResponseHandler receives code
 * 100 with the question list and calls renderQuestions, which builds radio buttons, check boxes or
 * an edit box for each question and records them in answerViews. The save and submit buttons read
 * those views back into answer strings, lock them, and send a URL with ten answer slots through
 * the same handler. Codes 200 and 300 notify the fragments and close the screen; 2000 and 3000
 * show an error and pass answerViews to Jz_WenJuanweiduActivity.unlockAnswers.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.wenjuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 学生或老师答题界面
 **/
public class AnswerQuestionnaireActivity extends Activity implements OnClickListener, OnCheckedChangeListener {

    /**
     * These widget fields hold only the view most recently created in renderQuestions; the
     * per-question views that save and submit read live in answerViews.
     */
    TextView questionText;
    Button submitButton, saveButton;
    ImageButton backButton;
    RadioGroup radioGroup;
    RadioButton radioButton;
    CheckBox checkBox;
    EditText answerEdit;
    LinearLayout answerContainer;

    ConnectivityManager connectivityManager;
    /**
     * A no-argument Handler binds to the looper of the thread that builds it, and the activity is
     * built on the main thread. Every JsonResponseParser started here reports to this one handler.
     */
    ResponseHandler handler = new ResponseHandler();

    /**
     * Stays null until code 100 arrives, so onClick checks it before it lets save or submit run.
     */
    ArrayList<NoticeItem> questions;
    Dialog loadingDialog;
    /**
     * Holds one list per rendered question, in question order. Type 1 holds its RadioButtons, type
     * 2 its CheckBoxes, both in option order, and type 3 holds a single EditText at position 0.
     */
    ArrayList<ArrayList<Object>> answerViews;
    ArrayList<Object> currentViews;
    ViewGroup.LayoutParams titleParams, optionParams;
    int checkedFlag = 0;//是否已经为回答了选择题,用来判断是否提交
    HashMap<Integer, String> optionLabels;//用来存放选择题选项的字母标签A,B,C,D...
    ArrayList<String> answers;//存放问卷中所有问题的答案
    StringBuffer answerBuffer;//每个问题的答案

    TextView noticeText;
    String manageId;//问卷管理编号：wjglbh
    String questionnaireId;//问卷编号：wjbh
    String instructions;//问卷须知
    String surveyCode;//jzbh

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadData runs before setContentView and bindViews, so the request and the loading dialog
        // start first. renderQuestions needs answerContainer, which bindViews sets, and it is
        // called only from the handler on code 100.
        super.onCreate(savedInstanceState);
        loadData();
        setContentView(R.layout.wenjuan_dati);

        bindViews();
        // Maps an option's position to its letter, 0 to A through 9 to J. renderQuestions uses it
        // to find a stored single answer, and both save paths use it to turn checked positions
        // back into letters, so checking the first and third options gives "AC".
        optionLabels = new HashMap<Integer, String>();
        optionLabels.put(0, "A");
        optionLabels.put(1, "B");
        optionLabels.put(2, "C");
        optionLabels.put(3, "D");
        optionLabels.put(4, "E");
        optionLabels.put(5, "F");
        optionLabels.put(6, "G");
        optionLabels.put(7, "H");
        optionLabels.put(8, "I");
        optionLabels.put(9, "J");
    }

    private void loadData() {
        manageId = getIntent().getStringExtra("wjglbh");
        questionnaireId = getIntent().getStringExtra("wjbh");
        surveyCode = getIntent().getStringExtra("jzbh");
        // The roster id from AppSession fills both jzhmcbh and hlxytj, and the user type fills
        // hlxylx. manageId is appended as it is, with no encoding.
        StringBuffer url = new StringBuffer().append(getResources().getString(R.string.http_ip))
                .append("JzWjServlet.hlxy?method=HlxyJzgetWjMessage&jzhmcbh=").append(AppSession.getInstance().getRosterId())
                .append("&wjglbh=").append(manageId).append("&hlxytj=").append(AppSession.getInstance().getRosterId())
                .append("&hlxylx=").append(AppSession.getInstance().getUserType());
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result goes to handler. ResponseHandler's case 100 takes the question list from
        // msg.obj and the instructions from the wjxznr bundle key.
        new JsonResponseParser(connectivityManager, this, url.toString(), "TeatherWenJuanXiangQing", handler).start();
        // This dialog is kept in a field, apart from LoadingDialogHelper's wait dialog, so
        // ResponseHandler can dismiss it directly.
        loadingDialog = new Dialog(this, R.style.MyDialogStyle);
        loadingDialog.setContentView(R.layout.loading);
        loadingDialog.show();
    }

    private void bindViews() {
        submitButton = (Button) this.findViewById(R.id.bt_wenjuantijiao);
        saveButton = (Button) this.findViewById(R.id.bt_wenjuanbaocun);
        answerContainer = (LinearLayout) this.findViewById(R.id.linearLayout);
        backButton = (ImageButton) this.findViewById(R.id.back);

        // All three buttons share onClick, which tells them apart by view id.
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    private void renderQuestions() {
        titleParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 100);
        // Only optionParams is applied below, to each radio button and check box, so options fill
        // the width and wrap their height.
        optionParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rebuilt on each render. One entry is added per question of type 1, 2 or 3, so index i of
        // answerViews matches question i only while every question has one of those types.
        answerViews = new ArrayList<ArrayList<Object>>();

        //问卷须知
        noticeText = new TextView(this);
        noticeText.setPadding(0, 30, 0, 0);
        noticeText.setTextSize(16f);
        noticeText.setTextColor(getResources().getColor(R.color.biaoti));
        noticeText.setText("答卷须知：" + instructions);
        // The notice is added before the loop so it sits above the numbered questions.
        answerContainer.addView(noticeText);

        for (int i = 0; i < questions.size(); i++) {
            String type = questions.get(i).getQuestionType();
            System.out.println("=====题目题号======="+questions.get(i).getQuestionNumber());
            questionText = new TextView(this);
            questionText.setPadding(0, 20, 0, 20);
            questionText.getPaint().setFakeBoldText(true);
            questionText.setTextSize(16);
            questionText.setTextColor(getResources().getColor(R.color.biaoti));
            // Displayed numbers start at 1, so question index 0 is shown as "1.".
            questionText.setText((i + 1) + "." + questions.get(i).getQuestionText());
            answerContainer.addView(questionText);

            currentViews = new ArrayList<Object>();
            // Type "1" builds radio buttons, "2" check boxes and "3" a text box. Any other type
            // gets a title but no answer views.
            if ("1".equals(type)) {

                int index = -1;

                // Compares the stored answer with each label ignoring case, so "b" or "B" gives
                // index 1. An empty or unmatched answer leaves index at -1, and then no button
                // starts checked.
                for (int j = 0; j < optionLabels.size(); j++) {
                    if (questions.get(i).getAnswer().equalsIgnoreCase(optionLabels.get(j))){
                        index = j;
                    }
                }
                radioGroup = new RadioGroup(this);
                radioGroup.setOnCheckedChangeListener(this);
                String[] options = questions.get(i).getOptions();
                for (int j = 0; j < options.length; j++) {
                    radioButton = new RadioButton(this);
                    radioButton.setLayoutParams(optionParams);
                    // The id is i + j + 10, so question 0, option 2 gets 12. That id is what
                    // radioGroup.check uses below when this option is the stored answer.
                    radioButton.setId(i + j + 10);
                    radioButton.setTextSize(16f);

                    // Reads the major and minor digits by position from Build.VERSION.RELEASE.
                    // "4.1.2" gives 4 and 1 and takes the else path, so the left padding is the
                    // selector drawable's intrinsic width plus 10. "4.4" has three characters,
                    // goes to the second branch and gets 10. A one- or two-character release
                    // matches neither branch and keeps the default padding.
                    if (Build.VERSION.RELEASE.length() > 3) {
                        int release_first = Integer.parseInt(Build.VERSION.RELEASE.substring(0, 1));
                        int release_second = Integer.parseInt(Build.VERSION.RELEASE.substring(2, 3));
                        int release_third = Integer.parseInt(Build.VERSION.RELEASE.substring(4));
                        if (release_first > 4 || (release_first == 4 && release_second > 1)) {
                            radioButton.setPadding(10, 10, 0, 10);
                        } else {
                            int width = getResources().getDrawable(R.drawable.radiobutton_selector).getIntrinsicWidth();
                            radioButton.setPadding(width + 10, 10, 0, 10);
                        }
                    } else if (Build.VERSION.RELEASE.length() > 2) {
                        int release_first = Integer.parseInt(Build.VERSION.RELEASE.substring(0, 1));
                        int release_second = Integer.parseInt(Build.VERSION.RELEASE.substring(2, 3));

                        if (release_first > 4 || (release_first == 4 && release_second > 1)) {
                            radioButton.setPadding(10, 10, 0, 10);
                        } else {
                            int width = getResources().getDrawable(R.drawable.radiobutton_selector).getIntrinsicWidth();
                            radioButton.setPadding(width + 10, 10, 0, 10);
                        }
                    }

                    radioButton.setBackgroundResource(R.drawable.wj_radiobutton);
                    radioButton.setButtonDrawable(R.drawable.radiobutton_selector);
                    radioButton.setText(options[j]);
                    radioButton.setTextColor(getResources().getColor(R.color.biaoti));
                    if (index == j) {
                        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@" + radioButton.getId());
                        radioGroup.check(radioButton.getId());
                        radioButton.setChecked(true);
                    }

                    // Buttons are kept in option order, and saveAnswers and submitAnswers rely on
                    // that to map position j back to a letter.
                    currentViews.add(radioButton);
                    radioGroup.addView(radioButton);
                }
                answerViews.add(currentViews);
                answerContainer.addView(radioGroup);
            } else if ("2".equals(type)) {
                String trueAnswer = questions.get(i).getAnswer();
                ArrayList<Integer> answerIndexs = new ArrayList<Integer>();
                // Preselects the stored multiple-choice answer one character at a time, so "ACE"
                // gives indexes 0, 2 and 4. Only uppercase A to J are recognised here, the same
                // letters optionLabels can produce when saving.
                for (int j = 0; j < trueAnswer.length(); j++) {
                    if ('A' == trueAnswer.charAt(j)) {
                        answerIndexs.add(0);
                    }
                    if ('B' == trueAnswer.charAt(j)) {
                        answerIndexs.add(1);
                    }
                    if ('C' == trueAnswer.charAt(j)) {
                        answerIndexs.add(2);
                    }
                    if ('D' == trueAnswer.charAt(j)) {
                        answerIndexs.add(3);
                    }
                    if ('E' == trueAnswer.charAt(j)) {
                        answerIndexs.add(4);
                    }
                    // The remaining letters are computed rather than listed: 'H' gives 'H' - 'A' =
                    // 7.
                    if (trueAnswer.charAt(j) >= 'F' && trueAnswer.charAt(j) <= 'J') {
                        answerIndexs.add(trueAnswer.charAt(j) - 'A');
                    }
                }
                String[] options = questions.get(i).getOptions();
                for (int j = 0; j < options.length; j++) {
                    checkBox = new CheckBox(this);
                    checkBox.setLayoutParams(optionParams);
                    checkBox.setText(options[j]);
                    checkBox.setTextSize(16f);
                    /*
                     * 判断系统版本 现在4.2以下版本和以上版本长度不一样，所以要分别取
					 * */
                    String release = Build.VERSION.RELEASE;
                    System.out.println(release);
                    if (release.length() > 3) {
                        int release_first = Integer.parseInt(release.substring(0, 1));
                        int release_second = Integer.parseInt(release.substring(2, 3));
                        int release_third = Integer.parseInt(release.substring(4));
                        // The same 4.2 cut-off as for radio buttons, but the extra width comes
                        // from checkbox_checked, not from the checkbox_selector set as the button
                        // drawable below.
                        if (release_first > 4 || (release_first == 4 && release_second > 1)) {
                            checkBox.setPadding(10, 10, 0, 10);
                        } else {
                            int width = getResources().getDrawable(R.drawable.checkbox_checked).getIntrinsicWidth();
                            checkBox.setPadding(width + 10, 10, 0, 10);
                        }
                    } else if (release.length() > 2) {
                        int release_first = Integer.parseInt(release.substring(0, 1));

                        int release_second = Integer.parseInt(release.substring(2, 3));

                        if (release_first > 4 || (release_first == 4 && release_second > 1)) {
                            checkBox.setPadding(10, 10, 0, 10);
                        } else {
                            int width = getResources().getDrawable(R.drawable.checkbox_checked).getIntrinsicWidth();

                            checkBox.setPadding(width + 10, 10, 0, 10);
                        }
                    }
                    checkBox.setBackgroundResource(R.drawable.wj_radiobutton);
                    checkBox.setButtonDrawable(R.drawable.checkbox_selector);
                    checkBox.setTextColor(getResources().getColor(R.color.biaoti));
                    // A box starts checked when any parsed index equals its position. A letter
                    // repeated in the stored answer just checks the same box again.
                    for (int k = 0; k < answerIndexs.size(); k++) {
                        if (answerIndexs.get(k) == j) {
                            checkBox.setChecked(true);
                        }

                    }
                    currentViews.add(checkBox);
                    // Check boxes go straight into answerContainer with no group around them, so
                    // each one toggles on its own.
                    answerContainer.addView(checkBox);
                }
                answerViews.add(currentViews);
            } else if ("3".equals(type)) {
                answerEdit = new EditText(this);
                answerEdit.setTextSize(16f);
                answerEdit.setMinLines(3);
                answerEdit.setGravity(Gravity.TOP);
                answerEdit.setText(questions.get(i).getAnswer());
                answerEdit.setTextColor(getResources().getColor(R.color.biaoti));

                answerContainer.addView(answerEdit);
                // The single EditText sits at position 0 of its list, which is where both save
                // paths read it from.
                currentViews.add(answerEdit);
                answerViews.add(currentViews);
            }
        }
    }

    private void saveAnswers() {

        // Every text question is checked for length first, so an answer over 200 trimmed
        // characters stops the save before any view is locked or any request is built. Saving
        // needs no other answers: an unchosen question becomes an empty string.
        for (int i = 0; i < questions.size(); i++) {
            if ("3".equals(questions.get(i).getQuestionType())
                    && ((EditText) answerViews.get(i).get(0)).getText().toString().trim().length() > 200) {
                Toast.makeText(AnswerQuestionnaireActivity.this, "答案不能超过200字！", 1000).show();
                LoadingDialogHelper.dismissDialog();
                return;
            }
        }
        // One string per rendered question, in order: the letters of the checked options for
        // choice questions, such as "BD", or the double-encoded text.
        answers = new ArrayList<String>();
        for (int i = 0; i < questions.size(); i++) {

            String type = questions.get(i).getQuestionType();
            answerBuffer = new StringBuffer();
            if ("1".equals(type)) {
                for (int j = 0; j < answerViews.get(i).size(); j++) {
                    RadioButton radioButton = (RadioButton) answerViews.get(i).get(j);
                    if (radioButton.isChecked()) {
                        answerBuffer.append(optionLabels.get(j));
                    }
                    // Each view is made unclickable as it is read, so answers cannot change while
                    // the request runs. Error codes 2000 and 3000 pass answerViews on to
                    // unlockAnswers.
                    radioButton.setClickable(false);
                }
                answers.add(answerBuffer.toString());

            } else if ("2".equals(type)) {
                for (int j = 0; j < answerViews.get(i).size(); j++) {
                    CheckBox checkBox = (CheckBox) answerViews.get(i).get(j);
                    if (checkBox.isChecked()) {
                        answerBuffer.append(optionLabels.get(j));
                    }
                    checkBox.setClickable(false);
                }
                answers.add(answerBuffer.toString());
            } else if ("3".equals(type)) {
                EditText answerEdit = (EditText) answerViews.get(i).get(0);
                    /*问卷答案限制200字处理*/
                if (answerEdit.getText().toString().trim().length() > 200) {
                    Toast.makeText(AnswerQuestionnaireActivity.this, "答案不能超过200字！", 1000).show();
                    System.out.println(answerEdit.getText().toString().trim().length());
                    LoadingDialogHelper.dismissDialog();
                    return;
                }

                if (answerEdit.getText().toString() != null) {
                    try {
                        // Encoded twice with UTF-8: "a b" becomes "a+b" and then "a%2Bb" before it
                        // is put into the URL.
                        answers.add(
                                URLEncoder.encode(URLEncoder.encode(answerEdit.getText().toString(), "UTF-8"), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    answers.add("");
                }

                // Losing focus stops further typing, in the same way the choice views are made
                // unclickable.
                answerEdit.setFocusable(false);
            }
        }

        // The wait dialog appears only after validation has passed. ResponseHandler dismisses it
        // on every response.
        LoadingDialogHelper.showWaitDialog(this);//显示WaitDialog

        StringBuffer url = new StringBuffer();
        url.append(getResources().getString(R.string.http_ip)).append("JzWjServlet.hlxy?method=")
                .append("HlxyJzTijiaoOrBaocunWj&wjzt=3").append("&hlxytj=")
                .append(AppSession.getInstance().getRosterId()).append("&hlxylx=")
                .append(AppSession.getInstance().getUserType()).append("&wjbh=");
        url.append(questionnaireId);
        // Always appends ten tmda/tmzt/fbrq triples numbered 1 to 10. Slot n takes answers entry
        // n-1, or an empty tmda once the answers run out, so a three-question survey sends tmda4
        // to tmda10 empty. Every tmzt is 0 and every fbrq is empty.
        for (int i = 0; i < 10; i++) {
            if (i < answers.size()) {
                if (answers.get(i).equals("")) {
                    url.append("&tmda".concat(String.valueOf(i + 1)) + "=");
                } else {
                    url.append("&tmda".concat(String.valueOf(i + 1)) + "=" + answers.get(i));
                }
                url.append("&tmzt".concat(String.valueOf(i + 1)) + "=0");
                url.append("&fbrq".concat(String.valueOf(i + 1)) + "=");
            } else {
                url.append("&tmda".concat(String.valueOf(i + 1)) + "=" + "");
                url.append("&tmzt".concat(String.valueOf(i + 1)) + "=0");
                url.append("&fbrq".concat(String.valueOf(i + 1)) + "=");
            }
        }
        System.out.println("======" + url.toString());
        String uri = url.toString().trim();
        // ResponseHandler treats code 300 as the saved result: it shows a toast, tells the list
        // fragment and closes the screen.
        new JsonResponseParser(connectivityManager, this, uri, "TeatherWenJuanBa0CunChengGong",
                handler).start();
    }

    private void submitAnswers() {
        // Unlike saving, every choice question needs at least one checked option, and every text
        // question needs non-blank text of at most 200 trimmed characters. The first question that
        // fails shows a toast and returns before the wait dialog appears or any view is locked.
        for (int i = 0; i < questions.size(); i++) {
            String type = questions.get(i).getQuestionType();
            if ("1".equals(type)) {
                for (int j = 0; j < answerViews.get(i).size(); j++) {
                    RadioButton radioButton = (RadioButton) answerViews.get(i).get(j);
                    if (radioButton.isChecked()) {

                        checkedFlag = 1;
                    }

                }
                if (checkedFlag == 0) {
                    checkedFlag = 0;
                    Toast.makeText(AnswerQuestionnaireActivity.this, "有未选择的单选题", 1000).show();
                    return;
                } else {
                    // The flag is cleared after each choice question passes, so the next question
                    // starts from 0 and is judged on its own options.
                    checkedFlag = 0;
                }
            } else if ("2".equals(type)) {
                for (int j = 0; j < answerViews.get(i).size(); j++) {

                    CheckBox checkBox = (CheckBox) answerViews.get(i).get(j);
                    if (checkBox.isChecked()) {
                        checkedFlag = 1;
                    }
                }


                if (checkedFlag == 0) {
                    checkedFlag = 0;
                    Toast.makeText(AnswerQuestionnaireActivity.this, "有未选择的多选题", 1000).show();
                    return;
                } else {
                    checkedFlag = 0;
                }
            } else if ("3".equals(type)) {
                EditText answerEdit = (EditText) answerViews.get(i).get(0);
                if ("".equals(answerEdit.getText().toString().trim())) {
                    Toast.makeText(AnswerQuestionnaireActivity.this, "有未答的填空题", 1000).show();
                    return;
                }
                if (answerEdit.getText().toString().trim().length() > 200) {
                    Toast.makeText(AnswerQuestionnaireActivity.this, "答案不能超过200字！", 1000).show();
                    return;
                }
            }
        }
        LoadingDialogHelper.showWaitDialog(this);//显示WaitDialog
        // Answers are built as in saveAnswers, but with no length check here, since the validation
        // loop above has already done it.
        answers = new ArrayList<String>();
        for (int i = 0; i < questions.size(); i++) {

            String type = questions.get(i).getQuestionType();
            answerBuffer = new StringBuffer();
            if ("1".equals(type)) {
                for (int j = 0; j < answerViews.get(i).size(); j++) {
                    RadioButton radioButton = (RadioButton) answerViews.get(i).get(j);
                    if (radioButton.isChecked()) {
                        answerBuffer.append(optionLabels.get(j));
                    }
                    radioButton.setClickable(false);

                }
                answers.add(answerBuffer.toString());
            } else if ("2".equals(type)) {

                for (int j = 0; j < answerViews.get(i).size(); j++) {
                    CheckBox checkBox = (CheckBox) answerViews.get(i).get(j);
                    if (checkBox.isChecked()) {
                        answerBuffer.append(optionLabels.get(j));
                    }
                    checkBox.setClickable(false);
                }
                answers.add(answerBuffer.toString());
            } else if ("3".equals(type)) {
                // Same double UTF-8 encoding as in saveAnswers; the non-blank check above means
                // the value is never empty here.
                EditText answerEdit = (EditText) answerViews.get(i).get(0);

                try {
                    answers.add(
                            URLEncoder.encode(URLEncoder.encode(answerEdit.getText().toString(), "UTF-8"), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                answerEdit.setFocusable(false);
            }

        }

        StringBuffer url = new StringBuffer();
        url.append(getResources().getString(R.string.http_ip)).append("JzWjServlet.hlxy?method=").
                append("HlxyJzTijiaoOrBaocunWj&wjzt=2").append("&hlxytj=")
                .append(AppSession.getInstance().getRosterId()).append("&hlxylx=")
                .append(AppSession.getInstance().getUserType()).append("&wjbh=");
        url.append(questionnaireId);
        // Same ten-slot layout as the save request, but with wjzt=2, while saving sends wjzt=3.
        for (int i = 0; i < 10; i++) {
            if (i < answers.size()) {
                if (answers.get(i).equals("")) {
                    url.append("&tmda".concat(String.valueOf(i + 1)) + "=");
                } else {
                    url.append("&tmda".concat(String.valueOf(i + 1)) + "=" + answers.get(i));
                }
                url.append("&tmzt".concat(String.valueOf(i + 1)) + "=0");
                url.append("&fbrq".concat(String.valueOf(i + 1)) + "=");
            } else {
                url.append("&tmda".concat(String.valueOf(i + 1)) + "=" + "");
                url.append("&tmzt".concat(String.valueOf(i + 1)) + "=0");
                url.append("&fbrq".concat(String.valueOf(i + 1)) + "=");
            }
        }
        System.out.println("======" + url.toString());
        String uri = url.toString().trim();
        // ResponseHandler treats code 200 as the submitted result.
        new JsonResponseParser(connectivityManager, this, uri, "TeatherWenJuanTiJiaoChengGong",
                handler).start();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~");
    }

    @Override
    public void onClick(View v) {
        // The null and size checks make save and submit do nothing until the detail response has
        // filled questions.
        switch (v.getId()) {
            case R.id.bt_wenjuantijiao://点击提交按钮
                if (questions != null && questions.size() > 0) {
                    submitAnswers();
                }
                break;
            case R.id.back:
                this.finish();
                break;
            case R.id.bt_wenjuanbaocun://点击保存按钮
                if (questions != null && questions.size() > 0) {
                    saveAnswers();
                }
                break;
        }
    }

    /**
     * Runs on the looper the handler was built on. Every network result from this activity arrives
     * here, keyed by msg.what.
     */
    class ResponseHandler extends Handler {


        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int code = msg.what;
            // Any response, including errors, closes the wait dialog opened by save or submit. The
            // initial loading dialog is closed on 100 and on the error codes 2000 and 3000.
            LoadingDialogHelper.dismissDialog();
            switch (code) {
                case 100://获取问卷详情返回结果，显示
                    loadingDialog.dismiss();
                    // msg.obj is cast unchecked to the question list. instructions must be set
                    // before renderQuestions, because the notice text is built from it.
                    questions = (ArrayList<NoticeItem>) msg.obj;
                    Bundle bundle = msg.getData();
                    instructions = bundle.getString("wjxznr");//获取问卷须知
                    if (questions != null) {
                        renderQuestions();
                    }

                    break;
                case 200://问卷提交成功返回码
                    // Sends 12506 to SubmittedWenjuanFragment's handler, then 300 with the list
                    // position from the Intent (0 if absent) to WenjuanListFragment's handler when
                    // one exists.
                    Message message1 = new Message();
                    message1.what = 12506;
                    System.out.println(
                            "lidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidoulidou");
                    SubmittedWenjuanFragment.getHandler().sendMessage(message1);

                    Message message2 = new Message();
                    message2.what = 300;
                    message2.arg1 = getIntent().getIntExtra("position", 0);
                    if (WenjuanListFragment.getHandler() != null) {
                        WenjuanListFragment.getHandler().sendMessage(message2);
                    }
                    Toast.makeText(AnswerQuestionnaireActivity.this, "提交成功", 2000).show();

                    finish();
                    break;


                // After a save the list fragment gets code 200, a different code from the 300 it
                // gets after a submit; the screen closes in both cases.
                case 300://问卷保存成功返回码
                    Toast.makeText(AnswerQuestionnaireActivity.this, "保存成功", 2000).show();
                    Message message = new Message();
                    message.what = 200;
                    WenjuanListFragment.getHandler().sendMessage(message);
                    finish();
                    break;
                // Both error codes close the loading dialog and pass answerViews to unlockAnswers.
                // answerViews is still null if the detail request failed before anything was
                // rendered.
                case 2000:
                    loadingDialog.dismiss();
                    Toast.makeText(AnswerQuestionnaireActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT)
                            .show();
                    System.out.println("=====服务器无响应=====");
                    Jz_WenJuanweiduActivity.unlockAnswers(answerViews);

                    break;
                case 3000:
                    loadingDialog.dismiss();
                    Toast.makeText(AnswerQuestionnaireActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
                    System.out.println("=====无网络=====");
                    Jz_WenJuanweiduActivity.unlockAnswers(answerViews);
                    break;
            }
        }
    }
}
