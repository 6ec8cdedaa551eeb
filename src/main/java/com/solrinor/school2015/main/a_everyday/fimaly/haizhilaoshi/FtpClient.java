/*
 * Downloads one file from the FTP server named in app settings and resumes a partial local copy
 * when that copy is shorter than the remote file. download connects and logs in, checks that the
 * remote path exists, and appends the rest of the stream to the local file. It reports progress
 * through TransferCallback. On success it posts message 200 with the file name and local path to
 * getTargetHandler, then disconnects. Each instance holds one commons-net FTPClient.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.haizhilaoshi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FtpClient {
	private String host = com.solrinor.school2015.utils.JPushApplication.setting(com.solrinor.school2015.R.string.ftp_host);
	private int port = Integer.parseInt(com.solrinor.school2015.utils.JPushApplication.setting(com.solrinor.school2015.R.string.ftp_port));
	private String user = com.solrinor.school2015.utils.JPushApplication.setting(com.solrinor.school2015.R.string.ftp_user);
	private String password = com.solrinor.school2015.utils.JPushApplication.setting(com.solrinor.school2015.R.string.ftp_password);
	private FTPClient client = new FTPClient();
	
	/**
	 * 下载回调接口
	 *
	 */
	public interface TransferCallback{
		public void onProgress(final String msg, final long progress, File result);
	}
	
	/**
	 * 连接并登录FTP服务器
	 * 
	 * @throws IOException
	 */
	public  void connect() throws IOException {
		// The encoding is set before connecting so that GBK applies to paths and listings. Both
		// the connect reply and the login reply are checked, and any non-2xx code disconnects and
		// throws with that code.
		client.setControlEncoding("GBK");
		// 连接到ftp服务器
		client.connect(host, port);
		// 判断是否连接成功
		int reply = client.getReplyCode();
		if (!FTPReply.isPositiveCompletion(reply)) {
			client.disconnect();
			throw new IOException("connect fail: " + reply);
		} else {
			// 连接成功，登录
			client.login(user, password);
			// 是否成功登录服务器      
			reply = client.getReplyCode();
			if (!FTPReply.isPositiveCompletion(reply)) {
				client.disconnect();
				throw new IOException("connect fail: " + reply);
			}
			FTPClientConfig param = new FTPClientConfig(client.getSystemName().split(" ")[0]);//服务器系统
			param.setServerLanguageCode("zh"); //服务器语言，中文
			client.configure(param);
			// 设置被动模式
			client.enterLocalPassiveMode();
			// 设置以二进制方式传输
			client.setFileType(FTP.BINARY_FILE_TYPE);
		}
	}

	/**
	 * 下载文件
	 * 
	 * @param remotePath 服务器上文件的路径
	 * @param localPath  下载后文件本地存放路径
	 * @param fileName  下载后文件  的名字
	 * @throws Exception
	 */
	public  void download(String remotePath, String localPath,String fileName, TransferCallback callback) throws Exception {
	// 打开FTP服务
		try {
			// A failed connect is reported through the callback and returns normally, so the
			// caller sees no exception.
			this.connect();
			callback.onProgress("ftp连接成功", 0, null);
			System.out.println("=========打开FTP服务  成功=========");
		} catch (IOException e1) {
			e1.printStackTrace();
			callback.onProgress("ftp连接失败", 0, null);
			System.out.println("=========打开FTP服务  失败=========");
			return;
		}
		// 先判断服务器文件是否存在
		FTPFile[] files = client.listFiles(remotePath);
		// An empty listing means the path is missing. Otherwise the first entry's size is the
		// total used for resuming and for progress.
		if(files.length == 0){
			callback.onProgress("ftp上文件不存在", 0, null);
			System.out.println("=========服务器文件不存在  =========");
			disconnect();
			return ;
		}		
		System.out.println("========服务器文件存在  ==========");		
		// 创建本地存储文件路径的文件夹
		File filed = new File(localPath);
		if (!filed.exists()) {
			filed.mkdirs();
		}
		//创建下载后存储的文件
		localPath+=fileName;
		//服务器文件总大小
		long FileSize=files[0].getSize();//读到的文件大小(Byte)
		
		// localPath must end with a separator because the name is appended directly, as in
		// "/sdcard/hlxy/tx/" + "a.jpg". The canonical check rejects names such as "../x" that
		// resolve outside the folder.
		File tempDownload =new File(localPath);//下载后存储的文件
		if (!isInsideDir(filed, tempDownload)) {
			disconnect();
			throw new IOException("invalid file name: " + fileName);
		}
		long DownloadSize = 0;//已下载文件大小
		// Resume example: with a remote file of 1000 bytes and a local copy of 400, the restart
		// offset is 400 and counting starts at 400. A local copy of 1000 bytes or more is deleted
		// and fetched again from 0.
		if(tempDownload.exists()){//表示临时文件存在，那么已经下载过一部分了，走断点下载的逻辑	  
			//读取该文件已有长度 并设置DownloadSize为已经读取的内容长度
			DownloadSize =tempDownload.length();	
			if(DownloadSize >= FileSize){//已下载内容不小于服务器文件大小时认为本地文件有误，删除后重新下载
				new File(localPath).delete();
				DownloadSize = 0;
			}	
		}
		//这就是占总进度条几分之几的感觉，如果赋值为100，那就和百分比一样了，越大越精确
		long DownloadPceent = Math.max(FileSize/100, 1);
		String  remoteFileName = fileName;
		//打开本地设备输出流 生成新文件到本地。初始时DownloadSize的大小为0  走续传的话断点开始续传、
		OutputStream dos = new FileOutputStream(localPath, true);
		//断点续传，ftp支持 客户端.a(this.offset);，就是将offset传递给ftp告诉ftp客户端从哪开始下载啦
		client.setRestartOffset(DownloadSize);
		//ftp服务器设置好续传位置后才可以调用开始下载ftp的方法，要不然就断点传输无效了
		InputStream dis = client.retrieveFileStream(remotePath);
		System.out.println("============"+dis);
		byte[] bytes = new byte[1024];
		int c;
		long count=DownloadSize,p = 0L;
		try {
			while ((c = dis.read(bytes)) != -1) {
				dos.write(bytes, 0, c);
				count=count+c;
				if((count/DownloadPceent)!=p){
					p =count/DownloadPceent;
					if( p%5 == 0){
						callback.onProgress("ftp文件正在下载", p, null);
					}
				}
			}
		} catch (IOException e) {
			// On a read error all three resources are closed, each ignoring its own failure, and
			// the original exception is rethrown.
			try {
				dos.close();
			} catch (IOException ignored) {
			}
			try {
				dis.close();
			} catch (IOException ignored) {
			}
			try {
				client.disconnect();
			} catch (IOException ignored) {
			}
			throw e;
		}
		System.out.println("==========下载成功===========");
		
		// Streams are closed before completePendingCommand, which reads the server's final
		// transfer reply and decides success or failure.
		dos.flush();
		dos.close();
		dis.close();
		// 查看操作是否成功
		if (client.completePendingCommand()) {
			Message msg=new Message();
			msg.what=200;
			Bundle data = new Bundle();
			data.putString("name", remoteFileName); //设置参数
			data.putString("path", localPath);
			msg.setData(data);
			getTargetHandler().sendMessage(msg);
			callback.onProgress("ftp文件下载成功", 0, new File(localPath));
		} else {
			callback.onProgress("ftp文件下载失败", 0, null);
		}
		//断开连接
		disconnect();
		callback.onProgress("ftp断开连接", 0, null);
		
	}


	/**
	 * The screen that receives message 200; subclasses serving another screen return its handler.
	 */
	protected Handler getTargetHandler() {
		return HaizilaoshiActivity.getHandler();
	}

	/**
	 * Appending the separator stops a sibling such as "/tx2" from passing as inside "/tx".
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base += File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * 终止连接
	 * 
	 * @throws IOException
	 */
	public  void disconnect() throws IOException {
		if (client != null) {
			client.logout();
			client.disconnect();
		}
	}
}
