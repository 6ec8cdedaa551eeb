/*
 * Shows two grids after a round: one cell for each user answer, paired with the question entry at
 * the same index, and one cell for each correct answer. onCreate reads all three lists from the
 * launching Intent, fills wrongItems, then attaches both adapters and closes the loading dialog.
 * Both adapters inflate the same cell layout and share one rule that puts a short range caption on
 * certain positions.
 */
package com.solrinor.school2015.main.a_everyday.Shuzijiyi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;

public class CuowuActivity extends Activity
  implements View.OnClickListener
{
  CorrectAnswerAdapter correctAdapter;
  LayoutInflater inflater;
  ImageButton backButton;
  GridView wrongGrid;
  GridView correctGrid;
  ArrayList<String> questions = new ArrayList();
  ArrayList<String> userAnswers = new ArrayList();
  /**
   * One item per user answer, built in onCreate; WrongQuestionAdapter reads each cell's text and
   * flag from it by grid position.
   */
  ArrayList<NoticeItem> wrongItems = new ArrayList();
  ArrayList<String> correctAnswers = new ArrayList<String>();
  WrongQuestionAdapter wrongAdapter;
  String timeText;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cuowuactivity);
    // Sends code 200 to ShuZijitihuidaActivity's static handler before any view is set up;
    // getHandler must return a handler here or onCreate throws.
    Message message = new Message();
    message.what = 200;
    ShuZijitihuidaActivity.getHandler().sendMessage(message);
    this.inflater = LayoutInflater.from(this);
    Intent intent = getIntent();
    this.timeText = intent.getStringExtra("shijian");
    this.backButton = ((ImageButton)findViewById(R.id.back));
    this.backButton.setOnClickListener(this);
    // These extras replace the initial empty lists. If "shuju1" is absent the loop throws on the
    // null list, and "shuju" needs at least as many entries as "shuju1", or get(i) goes out of
    // range.
    this.questions = intent.getStringArrayListExtra("shuju");
    this.userAnswers = intent.getStringArrayListExtra("shuju1");
    this.correctAnswers = intent.getStringArrayListExtra("zhengquedaan");
    // The loop leaves only through the size check, so the grids get their adapters after every
    // NoticeItem exists.
    for (int i = 0; ; ++i)
    {
      if (i >= this.userAnswers.size())
      {
          this.wrongGrid = ((GridView)findViewById(R.id.gridview));
          this.correctGrid = ((GridView)findViewById(R.id.gridview_zhengque));
          this.wrongAdapter = new WrongQuestionAdapter();
          this.wrongGrid.setAdapter(this.wrongAdapter);
          this.correctAdapter = new CorrectAnswerAdapter();
          this.correctGrid.setAdapter(this.correctAdapter);
          // Dismissed last, so the loading dialog stays up until both grids have adapters.
          LoadingDialogHelper.dismissDialog();
          return;
      }
      NoticeItem item = new NoticeItem();
      // The question entry becomes the flag that getView compares with "2" to pick the cell
      // background.
      item.setAnswer(this.userAnswers.get(i));
      item.setFlag(this.questions.get(i));
      this.wrongItems.add(item);
    }
  }

  @Override
  public void onClick(View view)
  {
    // Only the back button reaches finish(): other ids return at default, while the empty back
    // case falls out of the switch.
    switch (view.getId())
    {
    default:
      return;
    case R.id.back:
    }
    finish();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Returns true without adding any items, so the menu stays empty.
    return true;
  }

  /**
   * Feeds wrongGrid with one cell per wrongItems entry, showing the item's text on a background
   * chosen by its flag.
   */
  class WrongQuestionAdapter extends BaseAdapter
  {
    WrongQuestionAdapter()
    {
    }

    @Override
    public int getCount()
    {
      return CuowuActivity.this.wrongItems != null ? CuowuActivity.this.wrongItems.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
      return CuowuActivity.this.wrongItems != null ? CuowuActivity.this.wrongItems.get(position) : Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent)
    {
      // A recycled cell keeps its old caption state, so every branch below sets the caption's
      // visibility again.
      if (convertView == null)
        convertView = CuowuActivity.this.inflater.inflate(R.layout.shuzijiyicuowudanxiang, null);
      TextView numberTextView = (TextView)convertView.findViewById(R.id.danxiang);
      TextView textView = (TextView)convertView.findViewById(R.id.gaibian);
      // Positions 0 to 9 never show a caption. From 10 to 39 only 30 to 39 show one, with text at
      // three cells: 33 gives 33-32 = "1", 34 gives "--", 35 gives 35+5 = "40".
      if ((position != 0) && (position != 1) && (position != 2) && (position != 3) && (position != 4) && (position != 5) && (position != 6) && (position != 7) && (position != 8) && (position != 9))
      {
        if (position < 40)
        {
          if (position % 30 == 3)
            textView.setText(String.valueOf(position - 32));
          else if (position % 30 == 4)
            textView.setText("--");
          else if (position % 30 == 5)
            textView.setText(String.valueOf(position + 5));
          else
            textView.setText("");

          if ((position % 30 != 0) && (position % 30 != 1) && (position % 30 != 2) && (position % 30 != 3)
           && (position % 30 != 4) && (position % 30 != 5) && (position % 30 != 6) && (position % 30 != 7)
           && (position % 30 != 8) && (position % 30 != 9))
            textView.setVisibility(View.GONE);
          else
            textView.setVisibility(View.VISIBLE);
        }
        else
        {
          // From 40 on, (position-30)%40 repeats every 40 cells from 30: 70 to 79 show a caption,
          // where 73 gives "41", 74 "--" and 75 gives "80"; 40 to 69 hide it.
          if ((position - 30) % 40 == 3)
            textView.setText(String.valueOf(position - 32));
          else if ((position - 30) % 40 == 4)
            textView.setText("--");
          else if ((position - 30) % 40 == 5)
            textView.setText(String.valueOf(position + 5));
          else
            textView.setText("");

          if (((position - 30) % 40 != 0) && ((position - 30) % 40 != 1) && ((position - 30) % 40 != 2) && ((position - 30) % 40 != 3)
           && ((position - 30) % 40 != 4) && ((position - 30) % 40 != 5) && ((position - 30) % 40 != 6) && ((position - 30) % 40 != 7)
           && ((position - 30) % 40 != 8) && ((position - 30) % 40 % 40 != 9))
            textView.setVisibility(View.GONE);
          else
            textView.setVisibility(View.VISIBLE);
        }
      }
      else
        textView.setVisibility(View.GONE);
      // Flag "2" picks the yuan background and any other flag picks spiner10; a null flag would
      // throw in equals.
      if (CuowuActivity.this.wrongItems.get(position).getFlag().equals("2"))
        numberTextView.setBackgroundResource(R.drawable.yuan);
      else
        numberTextView.setBackgroundResource(R.drawable.spiner10);
      numberTextView.setText(CuowuActivity.this.wrongItems.get(position).getText());
      return convertView;
    }
  }

  /**
   * Feeds correctGrid with one cell per correct answer, using the same layout and caption rule as
   * WrongQuestionAdapter but no background chosen by flag.
   */
  class CorrectAnswerAdapter extends BaseAdapter
  {
    CorrectAnswerAdapter()
    {
    }

    @Override
    public int getCount()
    {
      int i;
      if (CuowuActivity.this.correctAnswers != null)
        i = CuowuActivity.this.correctAnswers.size();
      else
        i = 0;
      return i;
    }

    @Override
    public Object getItem(int position)
    {
        return CuowuActivity.this.correctAnswers != null ? CuowuActivity.this.correctAnswers.get(position) : Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent)
    {
      if (convertView == null)
        convertView = CuowuActivity.this.inflater.inflate(R.layout.shuzijiyicuowudanxiang,null);
      TextView numberTextView = (TextView)convertView.findViewById(R.id.danxiang);
      TextView textView = (TextView)convertView.findViewById(R.id.gaibian);

      // Same caption rule as above: positions 30 to 39 and 70 to 79 carry captions such as "1 --
      // 40" and "41 -- 80", and all others hide theirs.
      if ((position != 0) && (position != 1) && (position != 2) && (position != 3) && (position != 4) && (position != 5) && (position != 6) && (position != 7) && (position != 8) && (position != 9))
      {
        if (position < 40)
        {
          if (position % 30 == 3)
            textView.setText(String.valueOf(position - 32));
          else if (position % 30 == 4)
            textView.setText("--");
          else if (position % 30 == 5)
            textView.setText(String.valueOf(position + 5));
          else
            textView.setText("");

          if ((position % 30 != 0) && (position % 30 != 1) && (position % 30 != 2) && (position % 30 != 3)
           && (position % 30 != 4) && (position % 30 != 5) && (position % 30 != 6) && (position % 30 != 7)
           && (position % 30 != 8) && (position % 30 != 9))
            textView.setVisibility(View.GONE);
          else
            textView.setVisibility(View.VISIBLE);
        }
        else
        {
          if ((position - 30) % 40 == 3)
            textView.setText(String.valueOf(position - 32));
          else if ((position - 30) % 40 == 4)
            textView.setText("--");
          else if ((position - 30) % 40 == 5)
            textView.setText(String.valueOf(position + 5));
          else
            textView.setText("");

          if (((position - 30) % 40 != 0) && ((position - 30) % 40 != 1) && ((position - 30) % 40 != 2) && ((position - 30) % 40 != 3)
           && ((position - 30) % 40 != 4) && ((position - 30) % 40 != 5) && ((position - 30) % 40 != 6) && ((position - 30) % 40 != 7)
           && ((position - 30) % 40 != 8) && ((position - 30) % 40 % 40 != 9))
            textView.setVisibility(View.GONE);
          else
            textView.setVisibility(View.VISIBLE);
        }
      }
      else
        textView.setVisibility(View.GONE);
      // The cell shows the correct-answer string itself; no background is set here, so cells keep
      // the layout's own.
      numberTextView.setText(CuowuActivity.this.correctAnswers.get(position));
      return convertView;
    }
  }
}
