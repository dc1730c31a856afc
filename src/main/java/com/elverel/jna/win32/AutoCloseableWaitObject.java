package com.elverel.jna.win32;

import com.google.common.base.Preconditions;
import com.sun.jna.Native;
import com.sun.jna.platform.win32.Win32Exception;
import com.sun.jna.platform.win32.WinBase;
import com.sun.jna.platform.win32.WinError;
import com.sun.jna.platform.win32.WinNT;

/**
 * A wait handle returned from the RegisterWaitForSingleObject function of the windows API.
 * Closing it unregisters the wait instead of closing a handle.
 */
public final class AutoCloseableWaitObject extends AutoCloseableHandle {

    // keeps the callback's native stub alive while the wait is registered
    private Kernel32Ext.WAITORTIMERCALLBACK m_callback;

    /**
     * No-argument constructor, required by JNA.
     */
    public AutoCloseableWaitObject() {
    }

    public AutoCloseableWaitObject(WinNT.HANDLE handle) {
        super(handle);
    }

    /**
     * Registers a one-shot wait with no timeout and a null context. The callback runs once when h
     * is signaled.
     */
    public static AutoCloseableWaitObject registerCallbackForHandle(WinNT.HANDLE h, Kernel32Ext.WAITORTIMERCALLBACK callback) {
        final WinNT.HANDLEByReference asyncWaitHandleByReference = new WinNT.HANDLEByReference();
        if (!Kernel32Ext.INSTANCE.RegisterWaitForSingleObject(asyncWaitHandleByReference, h, callback, null, WinBase.INFINITE, Kernel32Ext.WT_EXECUTEONLYONCE)) {
            throw new Win32Exception(Native.getLastError());
        }
        Preconditions.checkState(asyncWaitHandleByReference.getValue() != null, "Handle is null");
        Preconditions.checkState(asyncWaitHandleByReference.getValue().getPointer() != null, "Handle pointer is null");
        final AutoCloseableWaitObject waitObject = new AutoCloseableWaitObject(asyncWaitHandleByReference.getValue());
        waitObject.m_callback = callback;
        return waitObject;
    }

    @Override
    public void close() {
        if (!isValid()) {
            m_logger.debug("Skipping close of {} {}", this.getClass(), this.toString());
        } else if (Kernel32Ext.INSTANCE.UnregisterWaitEx(this, WinBase.INVALID_HANDLE_VALUE)) {
            m_logger.debug("Closed {} {}", this.getClass(), this.toString());
        } else if (Native.getLastError() != WinError.ERROR_IO_PENDING) {
            throw new Win32Exception(Native.getLastError());
        } else {
            m_logger.warn("Pending {} {}", this.getClass(), this.toString());
        }
        setClosed();
    }
}
