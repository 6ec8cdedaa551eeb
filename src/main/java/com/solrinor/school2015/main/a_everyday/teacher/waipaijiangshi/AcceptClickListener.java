/*
 * Handles a tap on a row's accept button: it stores the row position from the button tag on the
 * fragment, shows the loading dialog and starts a JsonResponseParser request that is given the
 * fragment's messageHandler. The stored position is what the handler's code 300 branch later uses
 * to rewrite that row.
 */
package com.solrinor.school2015.main.a_everyday.teacher.waipaijiangshi;

import android.view.View;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

class AcceptClickListener implements View.OnClickListener {
    final WaipaijiangshiFragment.TaskAdapter adapter;

    AcceptClickListener(WaipaijiangshiFragment.TaskAdapter adapter1) {
        super();
        adapter = adapter1;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.operationState = 2;
        // The tag holds the adapter position set in getView. It must be stored before the path is
        // built, because the three task ids below are read from tasks at this index.
        adapter.fragment.selectedPosition = (Integer) v.getTag();
        LoadingDialogHelper.showDialog(adapter.fragment.context);
        // The session roster id is sent twice, as hlxytj and as hmcbh. The user type goes in
        // hlxylx, and the remaining ids come from the selected task.
        String path = new StringBuilder(String.valueOf(adapter.fragment.context.getResources().getString(R.string.http_ip)))
                .append("WpjsWllServlet.hlxy?method=HlxyupdateWpjszt")
                .append("&hlxytj=").append(AppSession.getInstance().getRosterId())
                .append("&hlxylx=").append(AppSession.getInstance().getUserType())
                .append("&dlssqjslqrwbh=").append(adapter.fragment.tasks.get(adapter.fragment.selectedPosition).getDlssqjslqrwbh())
                .append("&hmcbh=").append(AppSession.getInstance().getRosterId())
                .append("&dlshmcbh=").append(adapter.fragment.tasks.get(adapter.fragment.selectedPosition).getDlshmcbh())
                .append("&dlssqjsbh=").append(adapter.fragment.tasks.get(adapter.fragment.selectedPosition).getDlssqjsbh())
                .toString();
        System.out.println("============" + path);
        JsonResponseParser parser = new JsonResponseParser(LoginActivity.getConnectivityManager(), adapter.fragment.context, path, "waipaijiangshijieshourenwu", adapter.fragment.messageHandler);
        parser.start();
    }
}
