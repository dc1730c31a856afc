package com.elverel.jna.win32;

import static org.junit.Assert.assertEquals;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.WinNT;

import org.junit.Test;

public class WinsvcExtTest {

    @Test
    public void queryServiceConfigHasTheWindowsX64Layout() {
        // Three ints take 12 bytes, padded to 16. Pointers sit at 16 and 24, dwTagId at 32 padded
        // to 40, and pointers at 40, 48 and 56, for 64 bytes.
        assertEquals(64, new WinsvcExt.QUERY_SERVICE_CONFIG().size());
    }

    @Test
    public void queryServiceConfigReadsTheBufferThatQueryServiceConfigFills() {
        final WinsvcExt.QUERY_SERVICE_CONFIG config = new WinsvcExt.QUERY_SERVICE_CONFIG(512);
        final Pointer buffer = config.getPointer();
        buffer.setInt(0, WinNT.SERVICE_WIN32_OWN_PROCESS);
        buffer.setInt(4, WinNT.SERVICE_AUTO_START);
        buffer.setInt(8, WinNT.SERVICE_ERROR_NORMAL);
        buffer.setInt(32, 7);
        // Strings start right after the fields, as QueryServiceConfig lays them out.
        long offset = config.size();
        offset = putWideString(buffer, 16, offset, "C:\\Services\\service.exe -k");
        offset = putWideString(buffer, 24, offset, "NetworkProvider");
        // The embedded nulls plus the terminator from setWideString give the double null that ends
        // the list.
        offset = putWideString(buffer, 40, offset, "Tcpip\0Afd\0");
        offset = putWideString(buffer, 48, offset, "NT AUTHORITY\\LocalService");
        putWideString(buffer, 56, offset, "Example Service");

        config.read();

        assertEquals(WinNT.SERVICE_WIN32_OWN_PROCESS, config.dwServiceType);
        assertEquals(WinNT.SERVICE_AUTO_START, config.dwStartType);
        assertEquals(WinNT.SERVICE_ERROR_NORMAL, config.dwErrorControl);
        assertEquals("C:\\Services\\service.exe -k", config.lpBinaryPathName);
        assertEquals("NetworkProvider", config.lpLoadOrderGroup);
        assertEquals(7, config.dwTagId);
        assertEquals("Tcpip", config.lpDependencies.getWideString(0));
        // "Afd" starts after "Tcpip" and its null: 6 characters, 12 bytes.
        assertEquals("Afd", config.lpDependencies.getWideString(("Tcpip".length() + 1) * Native.WCHAR_SIZE));
        assertEquals("NT AUTHORITY\\LocalService", config.lpServiceStartName);
        assertEquals("Example Service", config.lpDisplayName);
    }

    private static long putWideString(Pointer buffer, long pointerOffset, long offset, String value) {
        buffer.setPointer(pointerOffset, buffer.share(offset));
        buffer.setWideString(offset, value);
        // Advances past the characters and their null, e.g. "Afd" takes (3 + 1) * 2 = 8 bytes.
        return offset + (value.length() + 1) * Native.WCHAR_SIZE;
    }
}
