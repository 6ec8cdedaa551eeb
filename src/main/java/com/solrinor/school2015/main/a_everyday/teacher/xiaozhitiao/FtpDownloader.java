/*
 * Downloads one remote file over FTP into a local directory, resuming from a partial local copy,
 * reporting progress through a status callback and posting the saved file's name and path to a
 * Handler. All methods share one FTPClient created in the constructor. download runs the whole
 * sequence: connect, list the remote path, choose a restart offset, stream the bytes, confirm the
 * transfer and disconnect.
 */
package com.solrinor.school2015.main.a_everyday.teacher.xiaozhitiao;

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

public class FtpDownloader {
	private String host;
	/**
	 * Parsed when the object is built, so a non-numeric port setting makes construction throw
	 * NumberFormatException.
	 */
	private int port = Integer.parseInt(com.solrinor.school2015.utils.JPushApplication.setting(com.solrinor.school2015.R.string.ftp_port));
	private String username = com.solrinor.school2015.utils.JPushApplication.setting(com.solrinor.school2015.R.string.ftp_user);
	private String password = com.solrinor.school2015.utils.JPushApplication.setting(com.solrinor.school2015.R.string.ftp_password);
	private FTPClient client;
	/** Receives the 200 message with the saved file's name and path. */
	private Handler handler;

	public FtpDownloader(Handler handler) {
		client = new FTPClient();
		host = com.solrinor.school2015.utils.JPushApplication.setting(com.solrinor.school2015.R.string.ftp_host);
		this.handler = handler;
	}

	public void connect() throws IOException {
		// Set before connecting so commands and replies, including file names, use GBK.
		client.setControlEncoding("GBK");
		client.connect(host, port);
		int replyCode = client.getReplyCode();
		if (!FTPReply.isPositiveCompletion(replyCode)) {
			client.disconnect();
			throw new IOException("connect fail: " + replyCode);
		}
		client.login(username, password);
		replyCode = client.getReplyCode();
		if (!FTPReply.isPositiveCompletion(replyCode)) {
			client.disconnect();
			throw new IOException("connect fail: " + replyCode);
		}
		String system = client.getSystemName();
		// The first word of the system reply, such as "UNIX" from "UNIX Type: L8", selects the
		// server type used to parse listings.
		String lang = system.split(" ")[0];
		FTPClientConfig conf = new FTPClientConfig(lang);
		conf.setServerLanguageCode("zh");
		client.configure(conf);
		// Binary mode keeps bytes unchanged, with no line-ending conversion.
		client.enterLocalPassiveMode();
		client.setFileType(FTP.BINARY_FILE_TYPE);
	}

	public void download(String dir, String saveDirectory, String fileName,
			FtpStatusCallback callback) throws Exception {
		try {
			connect();
			callback.onStatus("ftp连接成功", 0l, null);
			System.out.println("=========打开FTP服务  成功=========");
		} catch (IOException exception) {
			exception.printStackTrace();
			callback.onStatus("ftp连接失败", 0l, null);
			System.out.println("=========打开FTP服务  失败=========");
			return;
		}
		// dir is the remote file path itself; an empty listing counts as a missing file, and the
		// first entry's size is used below.
		FTPFile[] filesInfo = client.listFiles(dir);
		if (filesInfo.length == 0) {
			callback.onStatus("ftp上文件不存在", 0, null);
			System.out.println("=========服务器文件不存在  =========");
			disconnect();
			return;
		}
		System.out.println("========服务器文件存在  ==========");
		String saveDirectoryPath = saveDirectory;
		File log = new File(saveDirectoryPath);
		if (!log.exists()) {
			log.mkdirs();
		}
		// Plain concatenation, so saveDirectory must end with a path separator.
		String savePath = saveDirectoryPath + fileName;
		long fileSize = (filesInfo[0]).getSize();
		File downloadFile = new File(savePath);
		long offset = 0;
		// Example: a 300-byte local copy of a 1000-byte file resumes at offset 300; a local copy
		// of 1000 bytes or more is deleted and the download restarts at 0.
		if (downloadFile.exists()) {
			offset = downloadFile.length();
			if (offset >= fileSize) {
				new File(savePath).delete();
				offset = 0;
			}
		}
		// Example: fileSize 250 gives onepercent 2; the floor of 1 keeps files under 100 bytes
		// from dividing by zero.
		long onepercent = Math.max(fileSize / 100, 1);
		long communicated = 0;
		long n = 0;
		InputStream input = null;
		OutputStream output = null;
		try {
		// appends to a partial file, resuming the transfer at its current length
		output = new FileOutputStream(downloadFile, true);
		client.setRestartOffset(offset);
		input = client.retrieveFileStream(dir);
		System.out.println("============" + input);
		byte[] bytes = new byte[1024];
		int c;
		while ((c = input.read(bytes)) != -1) {
			output.write(bytes, 0, c);
			communicated += c;
			// report progress at every fifth percent
			if ((communicated / onepercent) != n) {
				n = communicated / onepercent;
				if ((n % 5) == 0) {
					callback.onStatus("ftp文件正在下载", n, null);
				}
			}
		}
		} catch (Exception e) {
			// Streams and connection are closed before the exception reaches the caller.
			if (output != null) {
				output.close();
			}
			if (input != null) {
				input.close();
			}
			client.disconnect();
			throw e;
		}
		System.out.println("==========下载成功===========");
		// The handler is notified before the server confirms the transfer.
		Message msg = new Message();
		msg.what = 200;
		Bundle bundle = new Bundle();
		bundle.putString("name", fileName);
		bundle.putString("path", savePath);
		msg.setData(bundle);
		handler.sendMessage(msg);
		output.flush();
		output.close();
		input.close();
		// Reads the server's final reply to the retrieval, which needs the stream already closed;
		// its result chooses the success or failure status.
		if (client.completePendingCommand()) {
			callback.onStatus("ftp文件下载成功", 0l, new File(savePath));
		} else {
			callback.onStatus("ftp文件下载失败", 0l, null);
		}
		disconnect();
		callback.onStatus("ftp断开连接", 0l, null);
	}

	public void disconnect() throws IOException {
		if (client != null) {
			client.logout();
			client.disconnect();
		}
	}

	/**
	 * communicated carries the progress percent, or 0 for other statuses; file is non-null only on
	 * success.
	 */
	public interface FtpStatusCallback {
		void onStatus(String msg, long communicated, File file);
	}
}
