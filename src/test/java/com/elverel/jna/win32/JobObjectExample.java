package com.elverel.jna.win32;

import com.sun.jna.Native;
import com.sun.jna.platform.win32.Win32Exception;
import com.sun.jna.platform.win32.WinBase;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.ptr.IntByReference;

import java.util.concurrent.CountDownLatch;

/**
 * Example, Windows only: starts the command line given as arguments in a job object that kills it when the job is
 * closed, and reports its exit through a wait callback.
 */
public class JobObjectExample {

    private static final CountDownLatch EXITED = new CountDownLatch(1);

    // held in a field so that it outlives the registered wait
    private static final Kernel32Ext.WAITORTIMERCALLBACK ON_EXIT = (lpParameter, timerOrWaitFired) -> {
        System.out.println("Child process exited");
        EXITED.countDown();
    };

    public static void main(String[] args) throws InterruptedException {
        final WinBase.PROCESS_INFORMATION processInformation = new WinBase.PROCESS_INFORMATION();
        // The child starts suspended so it cannot run or start processes of its own before it is
        // in the job.
        if (!Kernel32Ext.INSTANCE.CreateProcess(null, String.join(" ", args), null, null, false,
                new WinDef.DWORD(WinBase.CREATE_SUSPENDED), null, null, new WinBase.STARTUPINFO(), processInformation)) {
            throw new Win32Exception(Native.getLastError());
        }
        // Resources close in reverse order, so the job closes first and, through
        // KILL_ON_JOB_CLOSE, ends a child still running.
        try (AutoCloseableHandle process = new AutoCloseableHandle(processInformation.hProcess);
             AutoCloseableHandle thread = new AutoCloseableHandle(processInformation.hThread);
             AutoCloseableHandle job = AutoCloseableHandle.newInstanceFromApiCall(Kernel32Ext.INSTANCE.CreateJobObject(null, null))) {
            final Kernel32Ext.JOBOBJECT_EXTENDED_LIMIT_INFORMATION limits = new Kernel32Ext.JOBOBJECT_EXTENDED_LIMIT_INFORMATION();
            limits.BasicLimitInformation.LimitFlags = Kernel32Ext.JOB_OBJECT_LIMIT_KILL_ON_JOB_CLOSE;
            if (!Kernel32Ext.INSTANCE.SetInformationJobObject(job, Kernel32Ext.JobObjectExtendedLimitInformation, limits, limits.size())
                    || !Kernel32Ext.INSTANCE.AssignProcessToJobObject(job, process)) {
                throw new Win32Exception(Native.getLastError());
            }
            final IntByReference inJob = new IntByReference();
            if (!Kernel32Ext.INSTANCE.IsProcessInJob(process, job, inJob)) {
                throw new Win32Exception(Native.getLastError());
            }
            System.out.println("Child process " + processInformation.dwProcessId + " in job: " + (inJob.getValue() != 0));
            // The wait is registered before the thread resumes, so even an immediate exit reaches
            // the callback.
            try (AutoCloseableWaitObject wait = AutoCloseableWaitObject.registerCallbackForHandle(process, ON_EXIT)) {
                Kernel32Ext.INSTANCE.ResumeThread(thread);
                // Blocks until the callback fires; returning earlier would close the job and kill
                // the child.
                EXITED.await();
            }
        }
    }
}
