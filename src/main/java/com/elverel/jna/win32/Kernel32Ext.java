package com.elverel.jna.win32;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;

/**
 * kernel32 calls not declared in JNA's Kernel32. UNICODE_OPTIONS passes Strings as UTF-16 and
 * binds unsuffixed names to the W variants.
 */
public interface Kernel32Ext extends Kernel32 {

    Kernel32Ext INSTANCE = Native.load("kernel32", Kernel32Ext.class, W32APIOptions.UNICODE_OPTIONS);

    /**
     * Size in characters, large enough for the longest extended-length path.
     */
    int MAX_UNC_PATH = 32768;
    /**
     * DuplicateHandle option bits, which can be OR-ed together.
     */
    int DUPLICATE_CLOSE_SOURCE = 1;
    int DUPLICATE_SAME_ACCESS = 2;

    // int JobObjectInfoType
    public static final int JobObjectBasicAccountingInformation = 1;
    public static final int JobObjectBasicLimitInformation = 2;
    public static final int JobObjectBasicProcessIdList = 3;
    public static final int JobObjectBasicUIRestrictions = 4;
    public static final int JobObjectSecurityLimitInformation = 5;
    public static final int JobObjectEndOfJobTimeInformation = 6;
    public static final int JobObjectAssociateCompletionPortInformation = 7;
    public static final int JobObjectBasicAndIoAccountingInformation = 8;
    public static final int JobObjectExtendedLimitInformation = 9;
    public static final int JobObjectJobSetInformation = 10;
    public static final int JobObjectGroupInformation = 11;
    public static final int JobObjectNotificationLimitInformation = 12;
    public static final int JobObjectLimitViolationInformation = 13;
    public static final int JobObjectGroupInformationEx = 14;
    public static final int JobObjectCpuRateControlInformation = 15;
    public static final int JobObjectCompletionFilter = 16;
    public static final int JobObjectCompletionCounter = 17;

    // Job limits flags
    int JOB_OBJECT_LIMIT_PROCESS_MEMORY = 0x00000100;
    int JOB_OBJECT_LIMIT_JOB_MEMORY = 0x00000200;
    int JOB_OBJECT_LIMIT_DIE_ON_UNHANDLED_EXCEPTION = 0x00000400;
    int JOB_OBJECT_LIMIT_BREAKAWAY_OK = 0x00000800;
    int JOB_OBJECT_LIMIT_SILENT_BREAKAWAY_OK = 0x00001000;
    int JOB_OBJECT_LIMIT_KILL_ON_JOB_CLOSE = 0x00002000;
    int JOB_OBJECT_LIMIT_SUBSET_AFFINITY = 0x00004000;

    /**
     * Bits for RegisterWaitForSingleObject's dwFlags, which can be OR-ed together.
     */
    int WT_EXECUTEINTIMERTHREAD = 0x00000020;
    int WT_EXECUTELONGFUNCTION = 0x00000010;
    int WT_EXECUTEINIOTHREAD = 0x00000001;
    int WT_EXECUTEONLYONCE  = 0x00000008;
    int WT_EXECUTEINWAITTHREAD = 0x00000004;
    int WT_EXECUTEINPERSISTENTIOTHREAD = 0x00000040;
    int WT_EXECUTEINPERSISTENTTHREAD = 0x00000080;
    int WT_TRANSFER_IMPERSONATION =  0x00000100;
    int WT_EXECUTEINUITHREAD = 0x00000002;
    int WT_EXECUTEDEFAULT = 0x00000000;

    /**
     * Retrieves the fully qualified path for the file that contains the specified module. The module must have been loaded by the current process.
     *
     * @param hModule    A handle to the loaded module whose path is being requested. If this parameter is NULL, GetModuleFileName retrieves the path of the executable file of the current process.
     * @param lpFilename A buffer that receives the fully qualified path of the module.
     * @param nSize      The size of the lpFilename buffer, in characters. The lpFilename buffer can be of any size. If it is too small to hold the module name, the string is truncated to nSize characters including the terminating null character and GetLastError returns ERROR_INSUFFICIENT_BUFFER
     * @return If the function succeeds, the return value is the length of the string that is copied to the buffer, in characters. If the length is nSize, the function has truncated the module name, but the buffer is still null-terminated.
     *          If the function fails, the return value is 0 (zero). To get extended error information, call GetLastError.
     */
    int GetModuleFileName(HMODULE hModule, char[] lpFilename, int nSize);

    /**
     * Returns the previous suspend count, or -1 on failure. The thread runs only once the count
     * reaches zero.
     */
    int ResumeThread(HANDLE hThread);

    HANDLE CreateJobObject(SECURITY_ATTRIBUTES lpJobAttributes, String lpName);

    boolean AssignProcessToJobObject(HANDLE hJob, HANDLE hProcess);

    /**
     * cbJobObjectInfoLength is the structure's byte size, as given by size().
     */
    boolean SetInformationJobObject(HANDLE hJob, int JobObjectInfoClass, JobObjectInfo lpJobObjectInfo, int cbJobObjectInfoLength);

    /**
     * The handle written to handleByReference is released with UnregisterWait or UnregisterWaitEx,
     * not CloseHandle.
     */
    boolean RegisterWaitForSingleObject(HANDLEByReference handleByReference, HANDLE h, WAITORTIMERCALLBACK callback, Pointer context, int dwMilliseconds, int dwFlags);

    boolean UnregisterWait(HANDLE handle);

    boolean UnregisterWaitEx(HANDLE handle, HANDLE completionEvent);

    boolean IsProcessInJob(HANDLE ProcessHandle, HANDLE JobHandle, IntByReference result);

    /**
     * The callback object must stay reachable while it is registered, or JNA may free its native
     * stub.
     */
    boolean SetConsoleCtrlHandler(StdCallLibrary.StdCallCallback HandlerRoutine, boolean Add);

    abstract class JobObjectInfo extends Structure {
    }

    @Structure.FieldOrder({"PerProcessUserTimeLimit", "PerJobUserTimeLimit",
            "LimitFlags", "MinimumWorkingSetSize", "MaximumWorkingSetSize",
            "ActiveProcessLimit", "Affinity", "PriorityClass",
            "SchedulingClass"})
    class JOBOBJECT_BASIC_LIMIT_INFORMATION extends Structure {

        // Time limits are counted in 100-nanosecond ticks.
        public long PerProcessUserTimeLimit;
        public long PerJobUserTimeLimit;
        public int LimitFlags;
        public long MinimumWorkingSetSize;
        public long MaximumWorkingSetSize;
        public int ActiveProcessLimit;
        // Pointer makes this field's width follow the process, as the native ULONG_PTR does.
        public Pointer Affinity;
        public int PriorityClass;
        public int SchedulingClass;
    }

    /**
     * Extends JobObjectInfo so it can be passed to SetInformationJobObject. The nested structures
     * are embedded inline, in this order.
     */
    @Structure.FieldOrder({"BasicLimitInformation", "IoInfo", "ProcessMemoryLimit",
            "JobMemoryLimit", "PeakProcessMemoryUsed", "PeakJobMemoryUsed"})
    class JOBOBJECT_EXTENDED_LIMIT_INFORMATION extends JobObjectInfo {

        public JOBOBJECT_BASIC_LIMIT_INFORMATION BasicLimitInformation = new JOBOBJECT_BASIC_LIMIT_INFORMATION();
        public IO_COUNTERS IoInfo = new IO_COUNTERS();
        // Byte limit, read only when JOB_OBJECT_LIMIT_PROCESS_MEMORY is set in LimitFlags.
        public long ProcessMemoryLimit;
        public long JobMemoryLimit;
        public long PeakProcessMemoryUsed;
        public long PeakJobMemoryUsed;
    }

    public interface WAITORTIMERCALLBACK extends StdCallLibrary.StdCallCallback {
        /**
         * TimerOrWaitFired is true on timeout and false when the handle was signaled, so it is
         * always false with INFINITE.
         */
        void apply(Pointer lpParameter, boolean TimerOrWaitFired);
    }
}
