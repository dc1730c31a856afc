package com.elverel.jna.win32;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.jna.platform.win32.WinBase;

import org.junit.Test;

public class AutoCloseableHandleTest {

    // Kernel32Ext cannot load here, so a close that made a system call would fail
    @Test
    public void nullAndInvalidHandlesAreNotValidAndCloseWithoutASystemCall() {
        // Covers both handle classes, each with both null and INVALID_HANDLE_VALUE.
        final AutoCloseableHandle[] handles = {
                new AutoCloseableHandle(null),
                new AutoCloseableHandle(WinBase.INVALID_HANDLE_VALUE),
                new AutoCloseableWaitObject(null),
                new AutoCloseableWaitObject(WinBase.INVALID_HANDLE_VALUE)};
        for (final AutoCloseableHandle handle : handles) {
            assertFalse(handle.isValid());
            handle.close();
            assertTrue(handle.isClosed());
            // Closing leaves no pointer behind, even when there was none to close.
            assertNull(handle.getPointer());
        }
    }
}
