/*
 * Polls an inbound directory on each timer tick, reads each file into memory, publishes its bytes
 * as a JMS bytes message, then deletes the file. run drives the loop and readFile supplies the
 * content. The lazy getters chain factory, connection and session: the factory and connection are
 * cached for the object's life, while a new session is opened for each message. Unreadable files
 * go to the error directory. Sent files whose deletion fails are kept in sentFiles, so a later
 * tick deletes them without sending them again.
 */
package cn.gov.alvelio.common.information.server;

import cn.gov.alvelio.common.information.engine.ISender;
import cn.gov.alvelio.common.util.exception.ContextException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.TimerTask;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.naming.NamingException;

public class FileListenerSender extends TimerTask {

	public String src = "";

	public String dst = "";

	public String error = "";

	public String archive = "";

	/**
	 * Derives all four directories from the transfer root; if that lookup throws, the fields keep
	 * their empty strings and only a message is printed.
	 */
	public FileListenerSender() {
		System.out.println("Information File Listener Start! ");
		try {
			this.src = ServerContext.getTransDirRoot() + System.getProperty("file.separator") + "in";
			this.dst = ServerContext.getTransDirRoot() + System.getProperty("file.separator") + "out";
			this.error = ServerContext.getTransDirRoot() + System.getProperty("file.separator") + "error";
			this.archive = ServerContext.getTransDirRoot() + System.getProperty("file.separator") + "archive";
		}
		catch (Exception e) {
			System.out.println("[ COMMON ] [ERROR] Information File Listener Send init failure! ");
		}
	}

	private QueueConnectionFactory factory = null;

	private QueueConnection connection = null;

	private QueueSession session = null;

	/**
	 * Holds paths already sent whose delete failed; it is shared across ticks, so an entry stays
	 * until a later delete succeeds.
	 */
	private final Set sentFiles = new HashSet();

	public void run() {
		try {
			File srcDir = new File(src);
			String[] srcFileName = srcDir.list();
			for (int i = 0; i < srcFileName.length; i++) {
				String srcfile = src + System.getProperty("file.separator") + srcFileName[i];
				// A remembered path is only deleted here, never resent, so a file does not produce
				// a second message.
				if (sentFiles.contains(srcfile)) {
					if (new File(srcfile).delete()) {
						sentFiles.remove(srcfile);
					}
					continue;
				}
				byte[] data = readFile(srcfile);
				if (data == null) {
					// A null result covers both unreadable and oversized files; they are moved
					// into the error directory under the same name.
					new File(srcfile).renameTo(new File(error, srcFileName[i]));
					continue;
				}
				BytesMessage message = this.getQueueSession().createBytesMessage();
				message.writeBytes(data);
				ISender sender = new Sender(getQueueSession());
				sender.send(message);
				// Closing and clearing the session makes the next getQueueSession call open a
				// fresh session from the cached connection.
				session.close();
				session = null;
				boolean success = new File(srcfile).delete();
				if (!success) {
					sentFiles.add(srcfile);
					// Throwing leaves the loop, so the remaining files wait for the next tick; the
					// catch below only logs.
					throw new IOException();
				}
			}
		}
		catch (Exception e) {
			System.out.println("[ COMMON ] [ERROR] Information File Listener Send  failure!");
		}
	}

	/**
	 * @param srcFileName path of the file to read
	 * @return the file content, or null if the file could not be read
	 * @throws IOException
	 */
	public byte[] readFile(String srcFileName) throws IOException {
		FileInputStream fin = null;
		BufferedInputStream in = null;
		ByteArrayOutputStream content = null;
		byte[] buf = new byte[1024];
		try {
			File srcfile = new File(srcFileName);
			fin = new FileInputStream(srcfile);
			in = new BufferedInputStream(fin, 1024);
			// Presizes the output buffer to the stream's available byte count.
			content = new ByteArrayOutputStream(fin.available());
			// Rejects a file larger than a third of the maximum heap, compared in KB: a 1536 MB
			// heap allows up to 512 MB. The IOException is logged below and null is returned.
			if ((fin.available() / 1024) > ((Runtime.getRuntime().maxMemory() / 1024) / 3)) {
				System.out.println("[ COMMON ] 文件超过消息大小限制：");
				throw new IOException("文件超过消息大小限制异常！");
			}
			int len = 0;
			while ((len = in.read(buf)) >= 0) {
				content.write(buf, 0, len);
			}
			return content.toByteArray();
		}
		catch (FileNotFoundException e) {
			System.out.println("[ COMMON ] [ERROR] 文件异常：" + e);
		}
		catch (IOException e) {
			System.out.println("[ COMMON ] [ERROR] 文件I/O异常：" + e);
		}
		finally {
			try {
				if (content != null) {
					content.close();
				}
				if (in != null) {
					in.close();
				}
				if (fin != null) {
					fin.close();
				}
			}
			catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		// Reached only after one of the catches, so null is the failure signal that run checks.
		return null;
	}

	/**
	 * @return QueueConnectionFactory
	 */
	private QueueConnectionFactory getQueueConnectionFactory() throws NamingException,
			ContextException {
		if (factory == null) {
			factory = (QueueConnectionFactory) ServerContext.getInitialContextInstance().lookup(
					ServerContext.getConnectionFactory());
		}
		return factory;
	}

	/**
	 * @return QueueConnection
	 */
	private QueueConnection getQueueConnection() throws NamingException, JMSException,
			ContextException {
		if (connection == null) {
			connection = getQueueConnectionFactory().createQueueConnection();
		}
		return connection;
	}

	private QueueSession getQueueSession() throws NamingException, JMSException, ContextException {
		if (session == null) {
			session = getQueueConnection().createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
		}
		return session;
	}

	/**
	 * Only constructs an instance, which resolves the directories and prints; nothing is scheduled
	 * or run.
	 */
	public static void main(String args[]) {
		new FileListenerSender();
	}
}
