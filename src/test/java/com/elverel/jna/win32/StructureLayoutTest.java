package com.elverel.jna.win32;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StructureLayoutTest {

    @Test
    public void restrictedTokenAndAclStructuresHaveTheWindowsX64Sizes() {
        // Expected sizes are those of Windows x64; other pointer widths give other sizes.
        assertEquals(32, new AccCtrlExt.TRUSTEE().size());
        assertEquals(48, new AccCtrlExt.EXPLICIT_ACCESS().size());
        assertEquals(6, new WinNTExt.SID_IDENTIFIER_AUTHORITY().size());
    }
}
