/*
 * Reads job settings from PropertyManager once, when the class loads, and startTimer then
 * schedules a TimerTaskTest memory sampler with them. appID is public so MemoryDAO can tag its
 * rows.
 */
package com.zenvitix.memory;

import com.zenvitix.PropertyManager;

import java.util.Timer;

public class TimerManager {
    private static boolean isRunning=false; //是否运行定时任务

    /**
     * Delay before the first run, in milliseconds: 60*1000 is one minute, and intervalTime
     * defaults to six seconds.
     */
    private static int startTime = 60*1000; // 开始运行时间
    private static int intervalTime = 6*1000; //运行间隔时间
    public static String appID="YW001";
    static{
        if(PropertyManager.getProperty("isRunning") != null 
                && "true".equalsIgnoreCase(PropertyManager.getProperty("isRunning"))){
            isRunning = true;                
        }
        // A non-numeric startTime or intervalTime makes parseInt throw here, which fails
        // initialization of the class.
        if(PropertyManager.getProperty("startTime") != null){
            startTime = Integer.parseInt(PropertyManager.getProperty("startTime"));           
        }
        if(PropertyManager.getProperty("intervalTime") != null){
            intervalTime = Integer.parseInt(PropertyManager.getProperty("intervalTime"));           
        }
        if(PropertyManager.getProperty("appID") != null){
            appID = PropertyManager.getProperty("appID");
        }
    }
    
    
    public void startTimer(){
        if(isRunning){
            Timer timer = new Timer();

            timer.schedule(new TimerTaskTest(), startTime, intervalTime);  
            // Clearing the shared static flag means only the first call schedules a task; later
            // calls print the not-running message.
            isRunning = false;
            System.out.println("::::::::::::start memory job," +startTime +","+intervalTime+":::::::::::::::");
        }else{
            System.out.println("::::::::::::not memory job:::::::::::::::");
        }
    }
    
    public static void main (String [] args){
        System.out.println("::::::::::::"+ "true".equalsIgnoreCase(PropertyManager.getProperty("isRunning"))+":::::::::::::::");
    }

}
