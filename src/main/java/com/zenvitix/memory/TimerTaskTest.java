/*
 * Each run writes a memory sample through MemoryDAO and then sleeps two minutes, in a loop with no
 * exit.
 */
package com.zenvitix.memory;

import java.util.TimerTask;

public class TimerTaskTest extends TimerTask {

    public TimerTaskTest(){
    }
    
    public void run(){
        while(true){
        	MemoryDAO memoryDAO=new MemoryDAO();
        	memoryDAO.addData();
			try {
				Thread.sleep(1000*60*2);
			} catch (Exception e) {
			}
        }
    }
}
