/*
 * Counts down a fixed number of sub-jobs and reports progress to a Callback2. start hands the job
 * to onJobExec, which launches the work and calls onSubJobFinished for each finished sub-job. Each
 * call stores the result, reports the remaining count and, once the count reaches zero, passes all
 * results to onAllJobFinished.
 */
package app.core;

import com.zenrivan.android.ui.ALog;

import java.util.ArrayList;
import java.util.List;

//并发任务，当所有子任务都结束的时候，回调onAllJobFinished
public class ParallelJob<T>{

    public Callback2<T> callback;
    public List<T> results;

    //子任务数量
    public volatile int remaining;


    public ParallelJob(int jobNum,Callback2<T> cb){
        callback = cb;
        remaining = jobNum;
        results = new ArrayList<>();
    }
    public void notifyJobFailed(String errMsg){
        callback.onJobFailed(errMsg);
    }
    /**
     * Synchronized so the decrement and the list add happen together when sub-jobs finish on
     * different threads; results come in finishing order, not launch order.
     */
    public synchronized void onSubJobFinished(T result){
        remaining--;
        ALog.d(this,"---onSubWorkFinished---> remain:" + remaining);
        callback.onJobTick(remaining);
        results.add(result);
        if(remaining <= 0){
            callback.onAllJobFinished(results);
        }
    }

    //start jobs
    public void start(){
        // A count of zero is reported through onJobFailed, and onJobExec is not called.
        if(remaining == 0) {
            callback.onJobFailed("job number must >0");
            return;
        }
        callback.onJobExec(this);
    }

    public static abstract class Callback2<T> {
        public void onJobTick(int remain){

        }
        public void onJobFailed(String reason){

        }
        //子任务都完成后回调函数
        public abstract void onAllJobFinished(List<T> results);
        //执行任务，parent为当前并发任务
        public abstract void onJobExec(ParallelJob<T> parent);
    }
}
