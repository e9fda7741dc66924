/*
 * On every timer tick, moves each entry of the inbound directory into the outbound directory by
 * rename. run calls moveFile with the src and dst fields set in the constructor, while the delete,
 * create and copy helpers take explicit paths and share no state with the move.
 */
package cn.gov.alvelio.common.information.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.TimerTask;

public class FileListenerTask extends TimerTask {

	public String src = "";

	public String dst = "";

	public String error = "";

	public String archive = "";

	/**
	 * Only src and dst are set here; error and archive stay empty strings, and a failing root
	 * lookup leaves all four empty.
	 */
	public FileListenerTask() {
		System.out.println("Information File Listener Move Start!");
		try {
			this.src = ServerContext.getTransDirRoot() + System.getProperty("file.separator") + "in";
			this.dst = ServerContext.getTransDirRoot() + System.getProperty("file.separator") + "out";
		}
		catch (Exception e) {
			System.out.println("Information File Listener Move failure!please check directory or file! ");
		}
	}

	public void run() {
		try {
			// Exceptions are discarded here; moveFile itself reports problems only by printing.
			moveFile(src, dst);
		}
		catch (IOException ex) {

		}
	}

	public void moveFile(String src, String dst) throws IOException {
		File srcDir = new File(src);
		File dstDir = new File(dst);
		String[] srcFileName = srcDir.list();
		// list returns null when the path is not a readable directory, so the tick ends without
		// moving anything.
		if (srcFileName == null) {
			System.out.println("Information File Listener Move failure!please check directory or file! ");
			return;
		}
		for (int i = 0; i < srcFileName.length; i++) {
			File srcfile = new File(src + System.getProperty("file.separator") + srcFileName[i]);
			// A failed rename is logged and the loop goes on, so one stuck file does not block the
			// rest.
			boolean success = srcfile.renameTo(new File(dstDir, srcfile.getName()));
			if (success) {
				System.out.println("[ COMMON ] File Listener copy success");
			}
			else {
				System.out.println("Information File Listener Move failure!");
			}
		}
	}

	public void deleteFile(String src) throws IOException {
		boolean success = (new File(src)).delete();
		if (success) {
			System.out.println("[ COMMON ] File Listener Deletion success");
		}
		else {
			throw new IOException();
		}
	}

	public void createFile(String src) throws IOException {
		try {
			File file = new File(src);
			// createNewFile returns false when the file exists; an IOException it throws is
			// swallowed by the empty catch.
			boolean success = file.createNewFile();
			if (success) {
				System.out.println("[ COMMON ] File Listener create success");
			}
			else {
				System.out.println("[ COMMON ] File Listener create File already exists");
			}
		}
		catch (java.io.IOException e) {

		}
	}

	public void copyFile(String src, String dst) throws IOException {
		File srcfile = new File(src);
		File dstfile = new File(dst);
		InputStream in = new FileInputStream(srcfile);
		try {
			OutputStream out = new FileOutputStream(dstfile);
			try {
				byte[] buf = new byte[2048];
				int len;
				// A read returning 0 or -1 ends the copy; the nested finally blocks close the
				// output before the input.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			}
			finally {
				out.close();
			}
		}
		finally {
			in.close();
		}
	}

	public void copyFileByChannel(String src, String dst) throws Exception {
		File srcfile = new File(src);
		File dstfile = new File(dst);
		FileChannel sourceChannel = new FileInputStream(srcfile).getChannel();
		try {
			FileChannel destinationChannel = new FileOutputStream(dstfile).getChannel();
			try {
				// A single transferTo call copies from position 0 over the source size measured at
				// that moment.
				sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);
			}
			finally {
				destinationChannel.close();
			}
		}
		finally {
			sourceChannel.close();
		}
	}
}
