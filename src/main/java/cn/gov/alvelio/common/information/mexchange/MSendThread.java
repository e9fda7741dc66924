package cn.gov.alvelio.common.information.mexchange;

import cn.gov.alvelio.common.information.mexchange.control.MSend;

public class MSendThread extends Thread {

	/**
	 * Sends pending rows, then waits one minute (60,000 ms). An interrupt ends the thread; any
	 * other exception ends the loop, and after another minute a new thread takes over.
	 */
	public void run() {
		System.out.println( "[ COMMON ] Message Send Thread Start." );
		try {
			MSend sender = new MSend();
			while( true ){
				sender.send();
				this.sleep( 1000 * 60 );
			}
		} catch ( InterruptedException e ) {
			return;
		} catch ( Exception e ) {
			System.out.println( "[ COMMON ] Message Send Thread Will  ReStart." );
			try {
				this.sleep( 1000 * 60 );
			} catch ( InterruptedException e1 ) {
				return;
			}
			MSendThread sendthread = new MSendThread();
			sendthread.start();
			this.interrupt();
		}
	}
}
