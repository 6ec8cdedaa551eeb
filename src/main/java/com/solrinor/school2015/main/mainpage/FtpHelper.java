/*
 * Uploads a local file to, or downloads a remote file from, an FTP server whose host, port,
 * account and password come from app settings. upload runs connectAndEnter, storeFile and
 * closeConnectAndNotify in that order. download opens its own connection, checks the remote file
 * with a listing, then appends the remote bytes to a local file, resuming from its current length.
 * Both report each stage to a listener as a Chinese status string, and all methods of one instance
 * share the single client connection.
 */
package com.solrinor.school2015.main.mainpage;

import android.os.Message;

import com.solrinor.school2015.main.a_everyday.teacher.gonggao.DetailsActivity;
import com.solrinor.school2015.main.a_everyday.teacher.guan_zhu.GuanzhuXqActivity;
import com.solrinor.school2015.main.a_everyday.teacher.tuijian.ItemDetailFragment;
import com.solrinor.school2015.main.a_everyday.teacher.tuijian.TuijianActivity;
import com.solrinor.school2015.main.a_everyday.teacher.ziliaoku.MaterialsDetailsMessageHub;
import com.solrinor.school2015.main.a_everyday.teacher.ziliaoku.MaterialsMessageHub;
import com.solrinor.school2015.main.a_everyday.teacher.zuoye.ZuoYeDetailsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FtpHelper {
    public   int  fileSizeKb;
    /**
     * Field initializers read the settings when the helper is constructed, before the constructor
     * body runs.
     */
    private String host = com.solrinor.school2015.utils.JPushApplication.setting(com.solrinor.school2015.R.string.ftp_host);//服务器地址
    /**
     * Integer.parseInt throws NumberFormatException if the ftp_port setting is not a decimal
     * integer, so construction itself fails.
     */
    private int  port = Integer.parseInt(com.solrinor.school2015.utils.JPushApplication.setting(com.solrinor.school2015.R.string.ftp_port));//服务器端口
    private String username = com.solrinor.school2015.utils.JPushApplication.setting(com.solrinor.school2015.R.string.ftp_user);//帐号
    private String password = com.solrinor.school2015.utils.JPushApplication.setting(com.solrinor.school2015.R.string.ftp_password);//密码
    public FTPClient client;
    /**
     * Upload calls always pass value 0; file is the uploaded file only for the success or failure
     * result, and null for connection events.
     */
    public interface UploadListener {
        void onStatus(String info, long value, File file);
    }
    /**
     * For downloads, value carries progress in hundredths of the remote size; file is the saved
     * file only on success.
     */
    public interface DownloadListener {
        /**
         * 回掉过程中的实时状态
         */
        void onStatus(String info,long value,File file);

    }
    public FtpHelper() {
        client = new FTPClient();

    }
    public void openConnection() throws IOException {
        System.out.println("==========openConnect============");
        //编码,支持中文
        client.setControlEncoding("GBK");
        //连接服务器
        client.connect(host, port);
        // Reads the server greeting's reply code; anything but 2xx closes the socket and throws,
        // so a half-open connection is never left behind.
        int replyCode = client.getReplyCode();
        System.out.println("=======FTP=Code=========");
        if (!FTPReply.isPositiveCompletion(replyCode)) {
            client.disconnect();
            throw new IOException("connect fail: " + replyCode);
        }
        //登录服务器
        client.login(username, password);
        // login's boolean result is not used; the reply code is checked instead, so a rejected
        // login also disconnects and throws.
        replyCode = client.getReplyCode();
        if (!FTPReply.isPositiveCompletion(replyCode)) {
            client.disconnect();
            throw new IOException("connect fail: " + replyCode);
        }
        // getSystemType returns the SYST reply, such as "UNIX Type: L8"; its first word selects
        // the listing parser that listFiles uses, and "zh" sets the language for parsing month
        // names.
        FTPClientConfig clientConfig = new FTPClientConfig(client.getSystemType().split(" ")[0]);
        clientConfig.setServerLanguageCode("zh");
        client.configure(clientConfig);
        // In passive mode the device opens each data connection to the server rather than waiting
        // for the server to connect back.
        client.enterLocalPassiveMode();
        // Binary type keeps bytes unchanged, so the local file length matches the remote size used
        // for resuming.
        client.setFileType(FTP.BINARY_FILE_TYPE);
    }
    /**
     * Stores the file under its bare name in the current working directory set by connectAndEnter,
     * and returns whether the server accepted it; the input stream is closed even if the transfer
     * throws.
     */
    private boolean storeFile(File file,UploadListener listener) throws IOException{
        InputStream inputStream = new FileInputStream(file);
        System.out.println(file.getName()+"-------------------"+file);
        boolean result;
        try {
            result = client.storeFile(file.getName(),inputStream);
        } finally {
            inputStream.close();
        }
        return result;
    }
    /**
     * A connection failure is reported to the listener and swallowed, leaving the client
     * unconnected; upload detects this with isConnected.
     */
    private void connectAndEnter(String chupath,UploadListener listener)
            throws IOException{
        try {
            openConnection();
            listener.onStatus("ftp连接成功",0,null);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onStatus("ftp连接失败",0,null);
            return;
        }
        client.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
        // makeDirectory's result is not checked, so an already existing directory does not stop
        // the upload.
        client.makeDirectory(chupath);
        client.changeWorkingDirectory(chupath);
    }
    private void closeConnectAndNotify(UploadListener listener) throws IOException{
        System.out.println("=========closeConnect=========");
        // Disconnects before notifying, so the listener's last status arrives after the socket is
        // closed.
        disconnect();
        listener.onStatus("ftp断开连接",0,null);
    }
    public void upload(File file, String chupath,UploadListener listener)
            throws IOException {
        connectAndEnter(chupath,listener);
        if (!client.isConnected()) {
            return;
        }
        if(storeFile(file,listener)){
            listener.onStatus("ftp文件上传成功",0,file);
        }else{
            listener.onStatus("ftp文件上传失败",0,file);
        }
        closeConnectAndNotify(listener);
    }
    /**
     * Sends QUIT and then closes the socket; download's error path calls client.disconnect
     * directly instead, skipping QUIT.
     */
    public void disconnect() throws IOException {
        if (client != null) {
            client.logout();
            client.disconnect();
        }
    }


    /**
     * 描述：从ftp下载文件
     * */
    public void download(String serverPath, String localDir,String localPath,DownloadListener listener,int targetType)
            throws Exception {
        // Handled like connectAndEnter: the failure is reported and the method returns without
        // throwing.
        try {
            openConnection();
            listener.onStatus("ftp连接成功",0,null);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onStatus("ftp连接失败",0,null);
            return;
        }
        System.out.println(serverPath);
        //判断ftp上的文件是否存在
        FTPFile[]   files = client.listFiles(serverPath);
        System.out.println("======serverPath======"+serverPath);
        System.out.println("-------大小-----"+files.length);
        //如果大小为0说明文件不存在
        if(files.length == 0){
            // An empty listing is treated as a missing file; the connection is closed before the
            // screen is told.
            listener.onStatus("ftp上文件不存在",0,null);
            disconnect();
            // targetType picks the screen's static handler: 1 and 4 share DetailsActivity, 5 and 6
            // share ZuoYeDetailsActivity, and 10 sends -3 instead of -2 to ItemDetailFragment.
            if(targetType == 0){
                // sendMessage queues the message on the handler's looper thread, so the screen
                // reacts there, not on this download thread.
                Message msg = new Message();
                msg.what = -2;
                MyInfoFragment.getMessageHandler().sendMessage(msg);
                return;
            }else if(targetType == 1){
                Message msg = new Message();
                msg.what = -2;
                DetailsActivity.getHandler().sendMessage(msg);
                return;
            }else if(targetType == 2){
                Message msg = new Message();
                msg.what = -2;
                MaterialsDetailsMessageHub.getHandler().sendMessage(msg);
                return;

            }else if(targetType == 3){
                Message msg = new Message();
                msg.what = -2;
                MaterialsMessageHub.getHandler().sendMessage(msg);
                return;
            }else if(targetType == 4){
                Message msg = new Message();
                msg.what = -2;
                DetailsActivity.getHandler().sendMessage(msg);
                return;
            }else if(targetType == 5){
                Message msg = new Message();
                msg.what = -2;
                ZuoYeDetailsActivity.getHandler().sendMessage(msg);
                return;
            }else if(targetType == 6){
                Message msg = new Message();
                msg.what = -2;
                ZuoYeDetailsActivity.getHandler().sendMessage(msg);
                return;
            }else if(targetType == 7){
                Message msg = new Message();
                msg.what = -2;
                GuanzhuXqActivity.getHandler().sendMessage(msg);
                return;
            }else if(targetType == 8){
                Message msg = new Message();
                msg.what = -2;
                TuijianActivity.getHandler().sendMessage(msg);
                return;
            }else if(targetType == 9){
                Message msg = new Message();
                msg.what = -2;
                ItemDetailFragment.getHandler().sendMessage(msg);
                return;
            }else if(targetType == 10){
                Message msg = new Message();
                msg.what = -3;
                ItemDetailFragment.getHandler().sendMessage(msg);
                return;
            }
            long remoteSize = files[0].getSize();
            System.out.println("----远程文件的长度-----"+remoteSize);
            DecimalFormat format = new DecimalFormat("#.##");
            System.out.println(remoteSize / 1024);
            System.out.println(format.format(remoteSize / 1024));
            fileSizeKb = Integer.parseInt(format.format(remoteSize / 1024));
            if(targetType == 0){
                Message msg = new Message();
                msg.what = -3;
                msg.arg1 = fileSizeKb;
                MainActivity.getMainHandler().sendMessage(msg);
                return;
            }else if(targetType == 1){
                Message msg = new Message();
                msg.what = -3;
                msg.arg1 = fileSizeKb;
                DetailsActivity.getHandler().sendMessage(msg);
                return;
            }else if(targetType == 2){
                Message msg = new Message();
                msg.what = -3;
                msg.arg1 = fileSizeKb;
                MaterialsDetailsMessageHub.getHandler().sendMessage(msg);
                return;
            }else if(targetType == 3){
                Message msg = new Message();
                msg.what = -3;
                msg.arg1 = fileSizeKb;
                MaterialsMessageHub.getHandler().sendMessage(msg);
                return;
            }else if(targetType == 4){
                Message msg = new Message();
                msg.what = -3;
                msg.arg1 = fileSizeKb;
                DetailsActivity.getHandler().sendMessage(msg);
                return;
            }else if(targetType == 5){
                Message msg = new Message();
                msg.what = -3;
                msg.arg1 = fileSizeKb;
                ZuoYeDetailsActivity.getHandler().sendMessage(msg);
                return;
            }else if(targetType == 6){
                Message msg = new Message();
                msg.what = -3;
                msg.arg1 = fileSizeKb;
                ZuoYeDetailsActivity.getHandler().sendMessage(msg);
                return;
            }
        }
        // mkdirs creates any missing parent folders of the download directory.
        File pathFile = new File(localDir);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        // The path is a plain string join, so localDir must end with a separator: "/sdcard/dl/" +
        // "a.pdf" gives "/sdcard/dl/a.pdf".
        String savefileName = localDir+localPath;
        long lRemoteSize = files[0].getSize();
        File localFile = new File(savefileName);
        long localSize = 0;
        // A partial file is kept for resuming; for example, 400 local bytes of a 1000-byte remote
        // file resume at offset 400. A local file at least as large as the remote one is deleted
        // and the download starts again from 0.
        if (localFile.exists()) {
            localSize = localFile.length();
            if (localSize >= lRemoteSize) {
                File file = new File(savefileName);
                file.delete();
                localSize = 0;
            }
        }
        // Bytes per percent: a 10000-byte file gives step 100.
        long step = lRemoteSize / 100;
        // Opened in append mode so that resumed bytes land after the existing partial data.
        OutputStream output = new FileOutputStream(localFile,true);
        InputStream input = null;
        boolean done = false;
        try {
        // REST makes the server start sending at localSize, matching where the append stream
        // writes.
        client.setRestartOffset(localSize);
        input = client.retrieveFileStream(serverPath);
        // A null stream means the server refused the transfer; the return still runs the finally
        // block, which closes the file and drops the connection.
        if (input == null) {
            listener.onStatus("ftp文件下载失败",0,null);
            return;
        }
        byte[] buffer = new byte[1024];
        int len = -1;
        long progress = 0;
        long currentSize = 0;
        while ((len = input.read(buffer)) != -1) {
            output.write(buffer, 0, len);
            currentSize = currentSize + len;
            // 小于100字节的文件没有进度步长
            if (step > 0 && currentSize / step != progress) {
                // With step 100, 500 bytes give progress 5, which is reported; a single 1024-byte
                // read can cross several steps, so some multiples of 5 are never reported.
                progress = currentSize / step;
                if (progress % 5 == 0) {
                    listener.onStatus("ftp文件正在下载",progress,null);
                }
            }
        }
        output.flush();
        done = true;
        } finally {
            output.close();
            if (input != null) {
                input.close();
            }
            // done is still false after an exception or a null stream; the connection is dropped
            // without QUIT, and any exception still propagates.
            if (!done) {
                client.disconnect();
            }
        }
        // completePendingCommand reads the server's transfer-complete reply; it has to come after
        // the data stream is closed, which the finally block has already done.
        if(client.completePendingCommand()){
            listener.onStatus("ftp文件下载成功",0,new File(savefileName));
        }else{
            listener.onStatus("ftp文件下载失败",0,null);
        }
        // Logs out and closes after a completed transfer, then sends the final status.
        disconnect();
        listener.onStatus("ftp断开连接",0,null);
    }


}
