/*
 * Click handler for a draft row: the row's tag must hold its Integer position, which is stored as
 * selectedPosition before showDeleteConfirm is called.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.view.View;

class CaoGaoItemClickListener
  implements android.view.View.OnClickListener
{
  final GongGaoCaoGaoActivity.DraftAdapter adapter;

  CaoGaoItemClickListener(GongGaoCaoGaoActivity.DraftAdapter draftAdapter)
  {
    adapter = draftAdapter;
  }

  @Override
  public void onClick(View view)
  {
    // A null tag throws NullPointerException on unboxing, and a tag that is not an Integer throws
    // ClassCastException.
    adapter.activity.selectedPosition = ((Integer)view.getTag()).intValue();
    adapter.activity.showDeleteConfirm();
  }
}
