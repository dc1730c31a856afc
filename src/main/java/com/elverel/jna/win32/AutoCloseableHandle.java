package com.elverel.jna.win32;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.Win32Exception;
import com.sun.jna.platform.win32.WinBase;
import com.sun.jna.platform.win32.WinError;
import com.sun.jna.platform.win32.WinNT;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handle that is closed at most once. Once closed, getPointer returns NULL, so the handle reads as
 * invalid.
 */
public class AutoCloseableHandle extends WinNT.HANDLE implements AutoCloseable {

    /**
     * Shared NULL handle. close() on it only logs, because isValid() is false.
     */
    public static final AutoCloseableHandle NULL_HANDLE = new AutoCloseableHandle(null);

    protected final Logger m_logger;
    private boolean m_isClosed;

    public AutoCloseableHandle() {
        super();
        m_logger = LoggerFactory.getLogger(this.getClass());
    }

    public AutoCloseableHandle(WinNT.HANDLE handle) {
        // A null argument becomes a NULL pointer, so construction never fails.
        super(handle == null ? Pointer.NULL : handle.getPointer());
        m_logger = LoggerFactory.getLogger(this.getClass());
        m_logger.debug("Created {} {}", this.getClass(), this.toString());
    }

    public static AutoCloseableHandle newInstanceFromApiCall(WinNT.HANDLE handle) {
        // Functions report failure with either NULL or INVALID_HANDLE_VALUE, so both are rejected.
        // The last error is read before any other native call.
        if (handle == null || handle.getPointer() == Pointer.NULL || handle.equals(WinBase.INVALID_HANDLE_VALUE)) {
            throw new Win32Exception(Native.getLastError());
        }
        return new AutoCloseableHandle(handle);
    }

    /**
     * Returning NULL after close stops the stale handle value from reaching later native calls.
     */
    @Override
    public Pointer getPointer() {
        if (isClosed()) {
            return Pointer.NULL;
        }
        return super.getPointer();
    }

    public boolean isValid() {
        final boolean isNull = getPointer() == Pointer.NULL;
        final boolean isInvalid = this.equals(WinBase.INVALID_HANDLE_VALUE);
        return !isNull && !isInvalid && !isClosed();
    }

    @Override
    public void close() {
        if (!isValid()) {
            m_logger.debug("Skipping close of {} {}", this.getClass(), this.toString());
        } else if (Kernel32Ext.INSTANCE.CloseHandle(this)) {
            m_logger.debug("Closed {} {}", this.getClass(), this.toString());
        } else if (Native.getLastError() != WinError.ERROR_INVALID_HANDLE) {
            throw new Win32Exception(Native.getLastError());
        } else {
            m_logger.warn("Tried to close invalid handle {} {}", this.getClass(), this.toString());
        }
        setClosed();
    }

    protected void setClosed() {
        m_isClosed = true;
    }

    protected boolean isClosed() {
        return m_isClosed;
    }

}
