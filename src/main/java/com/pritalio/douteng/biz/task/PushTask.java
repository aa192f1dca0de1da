/*
 * Runs a repeating HTTP POST loop on whatever thread executes run. The constructor fixes the
 * callback, the target and the period in seconds, setPost supplies the form fields, and start
 * releases the loop from its first wait. Each pass posts, hands the response to dater.onResult and
 * then sleeps for the period. stop ends the loop after the pass in progress.
 */
package com.pritalio.douteng.biz.task;

import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.HttpUtils;

import org.apache.http.NameValuePair;

/**
 * 包含一个定时器的线程类
 * http 协议的post请求服务器定时发送数据
 */
public class PushTask implements Runnable{

    private String urlStr;
    private boolean isRunning;
    private boolean isStart;
    private BaseTask.Dater dater;
    private NameValuePair[] params;
    /**
     * Gap between posts in seconds; run multiplies it by 1000, so a value of 5 sleeps 5000 ms.
     */
    private long perid;

    public
    PushTask(BaseTask.Dater dater,String urlStr,long perid){
        this.dater=dater;
        this.urlStr=urlStr;
        this.perid=perid;
    }

    public void setPost(NameValuePair... params){
        this.params=params;
    }

    /**
     * Wakes run if it is blocked in its first wait; calling it before run starts also works,
     * because isStart is then already true when the loop checks it.
     */
    public synchronized void start(){
        isStart=true;
        notify();
    }

    public synchronized void stop(){
        isRunning=false;
        notify();
    }


    @Override
    public void run() {
        // This is set here rather than in the constructor, so a stop call made before run begins
        // is overwritten and the loop still runs.
        isRunning=true;
        while (isRunning){

            // The loop blocks only until the first start, because isStart is never cleared and
            // later passes don't wait again.
            if(!isStart){
                synchronized (this){
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // This is checked again because stop also wakes the wait; in that case nothing is
            // posted, but the log line and one more sleep still happen before the loop exits.
            if (isRunning)
                dater.onResult(HttpUtils.post(urlStr, params));
            BugLoger.ii("dater定时器");

            try {
                Thread.sleep(perid*1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
