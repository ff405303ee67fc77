/*
 * Wraps a ThreadPoolExecutor whose queue and thread limits are fixed by the chosen constructor,
 * and tasks enter through addCommand. The no-argument form runs tasks singly in order, the bounded
 * one can reject work when full, and the synchronous one hands tasks straight to threads.
 */
package com.dravotix.android.util

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 描述：线程池操作类
 */

open class CXThreadPoolManager {
    var blockingQueue: BlockingQueue<Runnable>
    var executorService: ThreadPoolExecutor

    /**
     * 默认创建一个核心线程，当有新任务来的时候，会先看当前线程数是否达到核心线程数，达到了就会放到
     * LinkedBlockingQueue中。LinkedBlockingQueue中的任务，会等待核心线程任务执行完毕后，进行执行
     * 这样就保证在已有线程执行完毕后，再执行，同时只有一个工作线程执行
     */
    constructor() {
        blockingQueue = LinkedBlockingQueue()
        executorService = ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                blockingQueue)
    }

    /**
     * 添加任务，即将任务加入到任务队列中，并在空闲线程中执行
     *
     * @param runnable Runnable对象
     */
    fun addCommand(runnable: Runnable) {
        // When the bounded queue is full and maximumPoolSize threads are busy, the default abort
        // policy makes this throw RejectedExecutionException.
        executorService.execute(runnable)
    }


    /**
     * 使用有界公平队列
     *
     * @param corePoolSize       核心线程数：线程池中常驻的线程个数
     * @param maximumPoolSize    最大线程数
     * @param queueSize       缓冲队列容量。当线程池接受一个新任务，并且正在运行的线程数量不小于corePoolSize时，则线程池会把新任务加入到缓冲队列中去（等待核心线程执行完毕，取出任务执行）
     * @param keepAliveTime  非核心线程闲置时的超时时间（毫秒），超时后回收该线程
     */

    constructor(corePoolSize: Int, maximumPoolSize: Int, queueSize: Int, keepAliveTime: Long) {
        // With core 2, max 4 and queue 10, tasks 1-2 start core threads, 3-12 wait in the queue,
        // 13-14 start extra threads, and the 15th is rejected while all are busy.
        blockingQueue = ArrayBlockingQueue(queueSize, true)
        executorService = ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                TimeUnit.MILLISECONDS, blockingQueue)
    }

    /**
     * 根据参数选择同步队列或链表队列
     *
     * @param corePoolSize 线程池大小
     * @param isSyncQueue  是否同步队列
     */
    constructor(corePoolSize: Int, isSyncQueue: Boolean) {
        if (isSyncQueue) {// 同步队列，内部无存储空间
            blockingQueue = SynchronousQueue()
            // corePoolSize is ignored here, and idle threads exit at once since keep-alive is
            // zero.
            executorService = ThreadPoolExecutor(0, Integer.MAX_VALUE, 0,
                    TimeUnit.MILLISECONDS, blockingQueue)
        } else {// 链表队列
            blockingQueue = LinkedBlockingQueue()
            executorService = ThreadPoolExecutor(corePoolSize, corePoolSize, 0,
                    TimeUnit.MILLISECONDS, blockingQueue)
        }
    }

}
