/*
 * Wraps an Apache Commons Net FTPClient so that each upload or download call logs in with the
 * host, port and credentials read from the app settings, reports text status to a listener, and
 * disconnects at the end. Upload outcomes go to the caller's Handler as what 400 or 500. A
 * successful download posts what 200, with the name and local path, to MainMyTeacherActivity's
 * static handler. login must run before any other FTP command, because it also sets passive mode
 * and binary file type.
 */
package com.solrinor.school2015.main.a_everyday.students.my_teachers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 初始化FTP服务器，传入数据<br>
 * login方法打开ftp服务器<br>
 * upload方法上传文件<br>
 * download方法下载FTP服务器上的文件<br>
 * disconnect方法断开ftp服务器
 *
 */
public class FtpClient {

	private String ftphost = com.solrinor.school2015.utils.JPushApplication.setting(com.solrinor.school2015.R.string.ftp_host);
	private int ftpport = Integer.parseInt(com.solrinor.school2015.utils.JPushApplication.setting(com.solrinor.school2015.R.string.ftp_port));
	private String ftpname = com.solrinor.school2015.utils.JPushApplication.setting(com.solrinor.school2015.R.string.ftp_user);
	private String ftppassword = com.solrinor.school2015.utils.JPushApplication.setting(com.solrinor.school2015.R.string.ftp_password);
	private FTPClient ftpClient = new FTPClient();

	private void disconnectAndNotify(FtpUploadListener l) throws IOException {
		disconnect();
		l.onStatus("ftp断开连接", 0, null);
	}

	/**
	 * On a login failure this reports it, closes the socket and returns without throwing, so
	 * callers must use isConnected to detect the failure. The makeDirectory result is not checked,
	 * which means a directory that already exists is fine.
	 */
	private void connectAndPrepare(String remoteDir, FtpUploadListener l)
			throws IOException {
		try {
			login();
			l.onStatus("ftp连接成功", 0, null);
		} catch (IOException e) {
			e.printStackTrace();
			l.onStatus("ftp连接失败", 0, null);
			ftpClient.disconnect();
			return;
		}
		ftpClient.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
		ftpClient.makeDirectory(remoteDir);
		ftpClient.changeWorkingDirectory(remoteDir);
	}

	/**
	 * Stores the file in the current remote directory under its bare local name. The stream is
	 * closed in finally even when storeFile throws.
	 */
	private boolean uploadFile(File multipartFile, FtpUploadListener l)
			throws IOException {
		InputStream inputStream = new FileInputStream(multipartFile);
		boolean uploadFlag;
		try {
			uploadFlag = (ftpClient.storeFile(multipartFile.getName(),
					inputStream));
		} finally {
			inputStream.close();
		}
		return uploadFlag;
	}

	/**
	 * ftp登录
	 * 
	 * @throws IOException
	 */
	public void login() throws IOException {
		ftpClient.setControlEncoding("GBK");
		try {
			ftpClient.connect(ftphost, ftpport);
			int reply = ftpClient.getReplyCode();
			// Both the connect reply and the login reply must be 2xx. Any other code closes the
			// socket and is thrown as an IOException that carries the code.
			if (FTPReply.isPositiveCompletion(reply) != true) {
				ftpClient.disconnect();
				throw new IOException("connect fail: " + reply);
			}
			ftpClient.login(ftpname, ftppassword);
			reply = ftpClient.getReplyCode();
			if (FTPReply.isPositiveCompletion(reply) != true) {
				ftpClient.disconnect();
				throw new IOException("connect fail: " + reply);
			}
			// Only the first word of the SYST reply picks the listing parser; for example, "UNIX
			// Type: L8" becomes "UNIX".
			String[] serverFeatures = ftpClient.getSystemName().split(" ");
			FTPClientConfig f = new FTPClientConfig(serverFeatures[0]);
			f.setServerLanguageCode("zh");
			ftpClient.configure(f);
			ftpClient.enterLocalPassiveMode();
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * 上传文件
	 * 
	 * @throws IOException
	 */
	public void upload(File multipartFile, FtpUploadListener l, Handler handler,
			String path) throws IOException {
		connectAndPrepare("/hlxy/tomcat/apk/hdzw/", l);
		// A closed connection here means connectAndPrepare's login failed. The handler gets 500
		// and no disconnect notice is sent.
		if (!ftpClient.isConnected()) {
			handler.sendEmptyMessage(500);
			return;
		}
		boolean uploadFlag = uploadFile(multipartFile, l);
		if (uploadFlag) {
			l.onStatus("ftp文件上传成功", 0, multipartFile);
			System.out.println("成功");

			handler.sendEmptyMessage(400);
		} else {
			l.onStatus("ftp文件上传失败", 0, multipartFile);
			System.out.println("失败");

			handler.sendEmptyMessage(500);
		}

		disconnectAndNotify(l);
	}

	/**
	 * 下载文件
	 * 
	 * @param remoteFileName
	 *            待下载文件名称
	 * @param localDires
	 *            下载到当地那个路径下
	 * @param remoteDownLoadPath
	 *            保存到本地的文件名
	 * @throws Exception
	 */
	public void download(String remoteFileName, String localDires,
			String remoteDownLoadPath, FtpDownloadListener l) throws Exception {

		try {
			login();
			l.onStatus("ftp连接成功", 0, null);
			System.out.println("=========打开FTP服务  成功=========");
		} catch (IOException e) {
			e.printStackTrace();
			l.onStatus("ftp连接失败", 0, null);
			System.out.println("=========打开FTP服务  失败=========");

			return;
		}
		// An empty listing counts as the remote file not existing. Only fs[0]'s size is used
		// afterwards.
		FTPFile[] fs = ftpClient.listFiles(remoteFileName);
		if (fs.length != 0) {
			System.out.println("========服务器文件存在  ==========");

			File file_out = new File(localDires);
			if (!file_out.exists()) {
				file_out.mkdirs();
			}
			String path = localDires + remoteDownLoadPath;
			// path is plain concatenation, so localDires needs a trailing separator. This check
			// rejects a name whose canonical path leaves localDires, such as one containing ../,
			// before anything is written.
			if (!isInsideDir(file_out, new File(path))) {
				l.onStatus("ftp文件下载失败", 0L, null);
				disconnect();
				l.onStatus("ftp断开连接", 0L, null);
				return;
			}
			long Size = fs[0].getSize();// 文件大小
			long download = 0;
			long d;
			File file = new File(path);
			download = 0;
			// If the local file is shorter, the transfer resumes at its length; for example, 3000
			// of 5000 bytes resumes at 3000 and appends. If it is at least the remote size, it is
			// deleted and fetched again from 0.
			if (file.exists()) {
				download = file.length();
				if (download >= Size) {// 控制重复下载
					new File(path).delete();
					download = 0;
				}
			}
			// step is one percent of the size, with a floor of 1 so that a file under 100 bytes
			// never divides by zero; for example, Size 2000 gives a step of 20.
			long step = Math.max(Size / 100, 1);
			long process = 0;
			long currentSize = 0;
			OutputStream out = null;
			InputStream input = null;
			try {
			// 开始从新下载
			out = new FileOutputStream(file, true);
			// 通知服务器接着上次下载文件
			ftpClient.setRestartOffset(download);
			// setRestartOffset must come before retrieveFileStream so the server starts at byte
			// download, which matches the append-mode output.
			input = ftpClient
					.retrieveFileStream(remoteFileName);
			System.out.println("============" + input);
			// A null stream means the server refused the transfer. The finally block still closes
			// the streams and the connection.
			if (input == null) {
				l.onStatus("ftp文件下载失败", 0L, null);
				return;
			}
			int len;
			byte[] buffer = new byte[1024];
			while ((len = input.read(buffer)) != -1) {
				out.write(buffer, 0, len);

				currentSize = currentSize + len;
				// process is the whole percent reached, and it is reported only when it changes to
				// a multiple of 5. With step 20, currentSize 100 gives 5 and is reported, while
				// 120 gives 6 and is not.
				d = currentSize / step;
				if (d != process) {
					process = d;
					if (process % 5 == 0) { // 过滤部分调试信息
						l.onStatus("ftp文件正在下载", process, null);
					}
				}
			}
			out.flush();
			out.close();
			input.close();

			// This reads the server's final transfer reply, so it must come after the data stream
			// is closed.
			if (ftpClient.completePendingCommand()) {
				// 下载成功后或者全部下载成功
				System.out.println("==========下载成功===========");
				Message msg = new Message();
				msg.what = 200;
				Bundle data = new Bundle();
				data.putString("name", remoteDownLoadPath);
				data.putString("path", path);
				msg.setData(data);
				// The handler is static and set in MainMyTeacherActivity.onCreate, so that
				// activity must already have been created. The "name" value becomes the key in its
				// avatar map.
				MainMyTeacherActivity.getHandler().sendMessage(msg);
				l.onStatus("ftp文件下载成功", 0L, new File(path));
			} else {
				l.onStatus("ftp文件下载失败", 0L, null);
			}
			disconnect();
			l.onStatus("ftp断开连接", 0L, null);
			} finally {
				if (out != null) {
					out.close();
				}
				if (input != null) {
					input.close();
				}
				if (ftpClient.isConnected()) {
					ftpClient.disconnect();
				}
			}
		} else {
			l.onStatus("ftp上文件不存在", 0L, null);
			System.out.println("=========服务器文件不存在  =========");
			disconnect();
			l.onStatus("ftp断开连接", 0L, null);
		}
	}

	/**
	 * Canonical paths resolve . and .. segments and symbolic links. The trailing separator keeps a
	 * sibling such as /sdcard/txx from matching the base /sdcard/tx.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * 关闭FTP方法
	 * 
	 * @throws IOException
	 */
	public void disconnect() throws IOException {
		if (ftpClient != null) {
			ftpClient.logout();
			ftpClient.disconnect();
		}
	}

	public static interface FtpUploadListener {
		void onStatus(String msg, long process, File file);
	}

	public static interface FtpDownloadListener {
		void onStatus(String msg, long process, File file);
	}

}
